package tordaNix.Server;

import tordaNix.Player.tordaNixAutoPlayer;
import tordaNix.Player.tordaNixHumanPlayer;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.util.Properties;
import java.util.Vector;

/***
 * Clase Rabino, contiene el método *main* que arranca el servidor
 * y el resto de métodos estáticos de inicialización.
 * <br/>
 */

public class Rabino  {
	protected static int numPlayers;
	protected static int numAutoPlayers;
	protected static int maxPoints;
	protected static String localHost;
	protected static tordaNixGUIServer gui = null;
	protected static Properties initialValues;
	protected static boolean silent = false;				//Juego en modo silencioso		
	protected static boolean mono = false;					//Juego en modo -un jugador-
	protected static boolean isApplet = true; 
	
	public static boolean monoGame = false;				//Juego en modo *mono*: El servidor es también jugador
	//y viceversa, uno solo ejerce ambos roles
	
	/**
	 * Punto de acceso al programa
	 * @param args Parámetros suministrados al comienzo desde la línea de comandos (-silent, -mono).
	 */
	public static void main(String[] args) {
		// Starts as true so an applet launch keeps default properties; clearing it here makes
		// loadProperties read rabino.ini.
		isApplet = false;
	
		initialValues = loadProperties();
		// Flags can come in any order or be repeated. Unknown arguments are ignored.
		for(int i = 0; i < args.length; i++) {
			if (args[i].equals("-silent"))
				silent = true;
			if (args[i].equals("-mono"))
				mono = true;
		}
				
		if (mono) {
			monoGame = true;
			if (silent) {
				startSilentServer();
				startSilentPlayer();
			}
			else {
				// This local variable hides the static gui field, so log() keeps printing to
				// standard output in this mode.
				tordaNixGUIMono gui = new tordaNixGUIMono(initialValues);
				gui.show();
			}
		}
		else {
			if(silent) {
				startSilentServer();
			}
			else {
				gui = new tordaNixGUIServer(initialValues);
				gui.show();
			}
		}
	}//main
	

	public static boolean isApplet() {
		return isApplet;
	}
	
	public static void startSilentServer() { 
		String[] args = new String[3];
		args[0] = initialValues.getProperty("NumPlayers");
		args[1] = initialValues.getProperty("NumAutoPlayers");
		args[2] = initialValues.getProperty("MaxPoints");
		
		log("Iniciando servidor en modo silencioso");

		// checkParms fills numPlayers, numAutoPlayers and maxPoints, and ends the process on an
		// out-of-range value. The call below therefore only gets validated numbers.
		checkParms(args);
		runRabinoServer(numPlayers,numAutoPlayers,maxPoints,null);
	}
		
	public static void startSilentPlayer() {
		
			String playerName = initialValues.getProperty("PlayerName");
			log("Iniciando jugador humano en modo -mono");
			runRabinoPlayer(playerName);
		
	}
	
	/**
	 * Always connects to "localhost". The thread is started and this method returns at once.
	 */
	public static void runRabinoPlayer(String playerName) {
		
		//Crear un thread para el jugador humano:
			try {
				tordaNixHumanPlayer player = new tordaNixHumanPlayer(playerName,"localhost");
				Thread serverThread = new Thread(player,"tordaNixPlayer");
				serverThread.start();
			} 
			catch(Exception e) {
				System.out.println("Excepcion en el Thread Player " + e);
				System.exit(1);
			}
		
		
	}
	/**
	 * order is passed to tordaNixServer unchanged; silent mode passes null. The server is
	 * registered before any automatic player starts. Any failure ends the process with status 1.
	 */
	public static void runRabinoServer(int nPlayers, int nAutoPlayers, int mPoints, Vector order) {
		
		try {
			log("Iniciando servidor");
			tordaNixServer server = new tordaNixServer(nPlayers, mPoints,order);
			Thread serverThread = new Thread(server,"tordaNixServer");
			serverThread.start();
			serverThread.join();
		} 
		catch(Exception e) {
			System.out.println("Excepcion en el Thread Servidor " + e);
			System.exit(1);
		}
		
		//Obtener la dirección IP local para lanzar un host para cada jugador automático:
		try {
			localHost = InetAddress.getLocalHost().getHostAddress();
		}
		catch (Exception e) {
			System.out.println("Error al obtener la direccion IP" + e);
			System.exit(1);
		}

		String name = null;
		
		//Crear un thread para cada jugador automático:
		for(int i = 1; i <= nAutoPlayers; i++) {
			try {
				name= "Auto" + String.valueOf(i);
				log("Iniciando jugador automatico " + name);
				tordaNixAutoPlayer player = new tordaNixAutoPlayer(name,localHost);
				Thread playerThread = new Thread(player,"AutoPlayer_" + name  );
				playerThread.start();
			} 
			catch(Exception e) {
				System.out.println("Excepcion en el Thread para " + name + e);
				System.exit(1);
			}
		}
	}
	
	public static boolean isMonoMode() {
		return mono;
	}
	
	public static boolean isSilentMode() {
		return silent;
	}
	
	/**
	 * Goes to the server window once it exists, and to the console before that.
	 */
	public static void log(String msg) {
		if(gui != null)
			gui.addLog(msg);
		else
			System.out.println(msg);
		
	}
	/**
	 * Lee del fichero "rabino.ini" 
	 * @return Propiedades de lectura del fichero de parámetros iniciales del juego ("rabino.ini")
	 */
	protected static Properties loadProperties() {
		Properties ini = new Properties();
		
		// An applet never touches the file system and always gets the defaults.
		if(isApplet)
			return defaultProperties();
		
		try {
			FileInputStream in = new FileInputStream("rabino.ini");
			ini.load(in);
			in.close();
		} 
		catch (FileNotFoundException e) {
			// A missing file is not fatal: an empty Properties is returned. Any other I/O error
			// ends the process.
			log("Fichero rabino.ini no encontrado");
		}
		catch (IOException e) {
			System.out.println("I/O error" + e);
			System.exit(1);
		}
		return ini;
	}
	
	/**
	 * Escribe en  el fichero "rabino.ini" 
	 * @param ini Propiedades a escribir en el fichero de parámetros iniciales del juego ("rabino.ini")
	 */
	public static void saveProperties(Properties ini) {
		
		// Does nothing in an applet.
		if(isApplet)
			return;
		
		try {
			FileOutputStream out = new FileOutputStream("rabino.ini");
			ini.store(out, "--- rabino: Parametros de inicio");
            out.close();			
		} 
		catch (FileNotFoundException e) {
			log("Fichero rabino.ini no encontrado");
		}
		catch (IOException e) {
			System.out.println("I/O error" + e);
			System.exit(1);
		}		
	}
	
	/**
	 * Valores por defecto para el fichero de parámetros iniciales del juego ("rabino.ini")
	 * @return Propiedades por defecto
	 */
	public static Properties defaultProperties() {
		// Only the keys read by tordaNixGUIMono are set. There is no NumPlayers entry.
		Properties ini = new Properties();
		ini.setProperty("PlayerName"," ");
		ini.setProperty("NumAutoPlayers","1");
		ini.setProperty("MaxPoints","100");
		return ini;
	}

	

	
	/**
	 * Valida los parámetros de inicialización
	 * @param args el array de argumentos de inicialización
	 */
	
	protected static void checkParms(String[] args) { 
		// Valid ranges are 2..4 players, 0..4 automatic players but no more than the total, and
		// more than 0 points. For example, 3 players with 2 automatic leaves one human seat.
		// Non-numeric text makes parseInt throw, and that is not caught here.
		numPlayers = Integer.parseInt(args[0]);
		if(numPlayers < 2 || numPlayers > 4) {
			log("Error en fichero rabino.ini");
			log("El numero de jugadores debe estar entre 2 y 4");
			log("y has puesto "+ String.valueOf(numPlayers));
			System.exit(1);
		}
		
		numAutoPlayers = Integer.parseInt(args[1]);
		if(numAutoPlayers < 0 || numAutoPlayers > 4) {
			log("Error en fichero rabino.ini");
			log("El numero de jugadores automaticos debe estar entre 0 y 4");
			log("y has puesto "+ String.valueOf(numAutoPlayers));
			System.exit(1);
		}
		
		if(numAutoPlayers > numPlayers) {
			log("Error en fichero rabino.ini");
			log("El número de jugadores automaticos no puede ser mayor");
			log("que el total de jugadores");
			System.exit(1);
		}
		
		maxPoints = Integer.parseInt(args[2]);
		if(maxPoints <= 0) {
			log("Error en fichero rabino.ini");
			log("El limite de puntos debe ser mayor que 0");
			log("y has puesto "+ String.valueOf(maxPoints));
			System.exit(1);
		}

		log("Valores en efecto:");
		log("- Numero de jugadores: " + String.valueOf(numPlayers));
		log("- Numero de jugadores automaticos : " + String.valueOf(numAutoPlayers));
		log("- Limite de puntos: " + String.valueOf(maxPoints));
		
	}	//checkParms
	
}//class Rabino
