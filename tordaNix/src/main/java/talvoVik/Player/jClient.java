package talvoVik.Player;

import jChat.Server.ChatServer;
import jChat.Server.ChatServerI;

import java.io.Serializable;
import java.net.InetAddress;
import java.rmi.Naming;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.UnicastRemoteObject;

/** <B> Clase jClient </B>
 *  <P> Esta clase define un cliente que se conecta a un servidor
 *  y se registra en un registro RMI local.
 *  <P> Para ello se fundamenta en la interface ChatClientI
 *  de la libreria jChat.
 */
public class jClient extends UnicastRemoteObject implements jClientI, Serializable {
    /**
     * Set by locateServer(); stays null if the lookup never runs, so connect() must come before
     * any call that uses it.
     */
    protected ChatServerI server;
    protected String serverHost, localHost;
    protected Registry reg;
    protected String name;

    /** Constructor por defecto.
     *  Recibe como parametros:
     *  - el nombre del jugador
     *  - el host de la maquina donde estara el servidor
     *  Nota: El servicio RMI debe estar levantado en esa
     *  maquina (port 2005).
     */
    public jClient(String n, String h) throws Exception {
        // The UnicastRemoteObject constructor exports this object so the server can call it back;
        // it throws if the export fails.
        super();
        serverHost = h;
        // A null name falls back to the operating-system login name from the "user.name" property.
        if (n == null) 	name = System.getProperty("user.name");
        else 		name = n;
    }

    /** connect()
     *  Realiza la conexion al servidor.
     */
    protected void connect() {
        // Localiza el Servidor y obtiene una referencia al objeto
        locateServer();
        // Establece el registro y obtiene la direccion IP
        setRegistry();
        // Conexion al Servidor
        try 	{ server.connect(localHost, name);
            // This is reached only after locateServer and setRegistry have run, because
            // server.connect needs both the server reference and localHost.
            System.out.println("Usuario conectado al Server.");
        }
        catch (Exception e) 	{
            errorMessage("Error al conectar con el Servidor", e); }
    }

    /** locateServer()
     *  Localiza el Servidor y obtiene una referencia al objeto
     */
    protected void locateServer() {
        try {
            // The URL has the form "//host:2005/talvoVikServer", so an RMI registry must already be
            // listening on port 2005 of serverHost.
            server = (ChatServerI)Naming.lookup("//"+serverHost+":"+ ChatServer.REGISTRY_PORT+"/"+ "talvoVikServer");
        } catch (Exception e) {
            errorMessage("Error al localizar el Servidor", e);
        }
    }

    /** setRegistry()
     *  -establece un registro independiente
     *  -registra el cliente con el nombre del usuario
     *  -obtiene la direccion local
     */
    protected void setRegistry() {
        // Crea un registro independiente o accede a uno existente.
        try       {    reg = LocateRegistry.createRegistry(ChatServer.REGISTRY_PORT); }
        catch (Exception e) {
            // createRegistry fails if a registry already exists on port 2005 in this JVM; the
            // client then reuses the existing one.
            try    {    reg = LocateRegistry.getRegistry(ChatServer.REGISTRY_PORT); }
            catch (Exception ex) { 	errorMessage("Error al localizar el Registro local", ex);	}
        }
        // Registra el cliente con el nombre del usuario.
        try    {    reg.bind(name,this);
            System.out.println("Usuario "+name+" En marcha.");
        }
        catch (Exception e) { 	errorMessage("Error al registrar el Cliente", e); }

        // Obtiene la direccion IP local.
        try    { 	localHost = InetAddress.getLocalHost().getHostAddress();	}
        catch (Exception e)    {  errorMessage("Error al obtener la direccion IP", e); }
    }

    /** disconnect()
     * Nos desconectamos del servidor y terminamos la ejecucion del
     * jugador.
     */
    protected void disconnect() {
        try {
            server.disconnect(name);
            // The client is unbound only after the server has dropped it. Any failure here ends
            // the process with status 1.
            reg.unbind(name);
            System.out.println("*** jCLient terminado ***");
        } catch (Exception e) {
            System.out.println("Error en disconnect: "+e);
            System.exit(1);
        }
    }

    public String getName() throws RemoteException { return name; }

    /** getServer() devuelve la referencia al servidor.
     */
    public ChatServerI getServer() {
        return server;
    }

    /**
     * This always ends the JVM with status 1, so callers never continue after it.
     */
    public void errorMessage(String txt, Exception e) {
        System.out.println("jClient: "+txt);
        System.out.println(e);
        e.printStackTrace(System.out);
        System.exit(1);
    }

    /** receiveMessage() llegada de un mensaje desde el Servidor.
     */
    public void receiveMessage(String from, String message) throws RemoteException {}

    /** usersChanged() informa de que se ha registrado una conexion.
     */
    public void usersChanged() throws RemoteException {
        System.out.println("Conexion registrada");
    }
}
