package tordaNix.Server;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;

/**
 * Provee de un mecanismo simple para la generación de mensajes de traza.
 * Los mensajes se pueden direccionar a un log por consola que es el valor por
 * defecto o bien a un fichero de log denominado TRACE_FILE_NAME + número + TRACE_EXT.
 * También se puede desactivar el log.
 * 
 * Los métodos son estáticos.
 * 
 * Ejemplo de uso:
 * 
 * if (traceLevel == log_data)
 * 		Trace.logln("OnPlayerReadyToServe: Inicia el juego");
 * 
 */
public class Trace {
	/**
	 * Sin traza
	 */
	public static final int TRACE_NO = 0;
	
	/**
	 * Sale por consola
	 */
	public static final int TRACE_CONSOLE = 1;
	
	/**
	 * Se guarda en fichero
	 */
	public static final int TRACE_FILE = 2;
	
	/**
	 * Prefijo y extensión de los nombres de los ficheros traza
	 */
	public static final String TRACE_FILE_NAME = "trace";
	public static final String TRACE_EXT = ".log";
	
	/**
	 * Log de mensajes informativos provenientes del juego
	 */
	public static final int LOG_DATA = 1;
	
	/**
	 * No hay log
	 */
	public static final int LOG_NO = 0;
	
	/**
	 * Nivel por defecto 
	 */
	private static int logLevel = LOG_NO;
	
	/**
	 * Nivel de traza por defecto (consola)
	 */
	private static PrintStream log = System.out;

	/**
	 * Método para cambiar el nivel de traza
	 * @param level Nivel de traza
	 */
	public static void setTraceLevel(int level){
		// TRACE_NO sets the stream to null, which silences logln and log. Unknown levels leave the
		// current stream unchanged.
		switch(level){
			case TRACE_NO:
				log = null;
				break;
			case TRACE_CONSOLE:
				log = System.out;
				break;
			case TRACE_FILE:
				try{
					int i = 0;
					boolean fileDeleted = false;
					//Borra el primer fichero de traza existente, o se queda con el primer nombre libre
					while (fileDeleted == false){
						// Numbering starts at 1. The first existing file is reused if it can be
						// deleted, otherwise the next number is tried. For example, if trace1.log
						// is undeletable and trace2.log is absent, trace2.log is used.
						File f = new File(TRACE_FILE_NAME + ++i + TRACE_EXT);
						if (f.exists() == true)
							fileDeleted = f.delete();
						else
							fileDeleted = true;
					}
					log = new PrintStream(new FileOutputStream(TRACE_FILE_NAME + i + TRACE_EXT));
					// Also sends every later System.out print, including Rabino.log console
					// output, to the file. A later TRACE_CONSOLE then keeps writing to that file.
					System.setOut(log);
				}
				catch(Exception e){
					System.out.println("Error creando fichero de trace");
					System.exit(1);
				}
				break;
		}
	}

	/**
	 * Selector del nivel de log
	 * @param level nivel
	 */
	public static void setLogLevel(int level){
		logLevel = level;
	}

	/**
	 * Logger de líneas
	 * @param line línea a loggear
	 */
	public static void logln(String line){
		// Both checks are needed. The default LOG_NO prints nothing until setLogLevel(LOG_DATA) is
		// called.
		if (log != null && logLevel == LOG_DATA)
			log.println(line);

	}

	/**
	 * Logger de caracteres
	 * @param txt texto a logear
	 */
	public static void log(String txt){
		if (log != null && logLevel == LOG_DATA)
			log.print(txt);
	}

	/**
	 * Consultor del fichero de traza
	 * @return referencia al fichero de traza 
	 */
	public static PrintStream getLog(){
		return log;
	}
}
