/*
 * Runs a chat client that finds the chat server through an RMI registry, binds itself under the
 * user's name in a registry on the same port on this machine, and then registers with the server.
 * Control runs from main to runClient to connect, and connect keeps asking for a name until both
 * the local bind and server.connect succeed. The server then calls receiveMessage and
 * usersChanged, which push text and the user list into the GUI. disconnect undoes the server
 * registration and the bind. gui has to exist before connect runs, because connect shows its
 * dialogs.
 */
package jChat.Client;

import jChat.Server.ChatException;
import jChat.Server.ChatServer;
import jChat.Server.ChatServerI;
import jChat.Server.CustomRMISecurityManager;

import java.io.Serializable;
import java.rmi.AlreadyBoundException;
import java.rmi.Naming;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.ExportException;
import java.rmi.server.UnicastRemoteObject;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.SwingUtilities;

public class ChatClient
		extends UnicastRemoteObject
		implements ChatClientI, Serializable {

	public static void main(String[] args) throws Exception {
		// Installed before any RMI lookup or export happens in this process.
		System.setSecurityManager(new CustomRMISecurityManager());
		String host;
		
		// With no argument, the server is looked for at this machine's own address.
		if (args.length >= 1)
			host = args[0];
		else
			host = java.net.InetAddress.getLocalHost().getHostAddress();
		
		ChatClient client = new ChatClient();
		client.runClient(host);
	}

	public ChatClient() throws Exception {
	}

	protected GUIApplClient gui = null;
	protected ChatServerI server;
	protected String serverHost = null;
	protected String localHost;
	protected Registry reg;
	protected String name = null;

	protected void runClient(String h) throws Exception {

		// Built first because connect and the server callbacks all use gui.
		gui = new GUIApplClient(this);
		
		serverHost = h;

		// The OS login name is the default offered in the first name dialog.
		name = System.getProperty("user.name");

		connect();

		gui.show();

		// This is reached only after connect succeeded, so server is set and the name is
		// registered.
		server.sendMessage(name, "Usuario " + 
				name + " conectado");
	}
	
	protected void connect() throws Exception{
		
		locateServer();

		boolean connect = false;
		String msg = null;
		// Each pass asks for a name. If the local registry or the server refuses it, msg is set
		// and shown at the start of the next pass.
		while (!connect) {
			if (msg != null) {
				gui.messageDialog(msg);
			}
			name = gui.nameDialog(name);
			if (setRegistry()) {
				try {
					server.connect(localHost, name);
					System.out.println("Usuario conectado a ChatServer.");
					connect = true;
				} catch (ChatException e) {
					// The refused name is given up here too, so that it stays free for others.
					reg.unbind(name);
					msg = errorConnecting(e);
				}
			} else {
				msg = "Nombre de usuario ya existe";
			}
		}
	}
	
	protected void disconnect() {

		try {
			// notify the server that the client has disconnected

			server.sendMessage(name, "Usuario " +
					name + " desconectando");

			// unregister from server
			server.disconnect(name);
			// unregister from RMI registry
			reg.unbind(name);
			
			System.out.println("*** jChat terminado ***");
			
		} catch (Exception e) {
			System.out.println("Error en disconnect: " + e);
			System.exit(1);
		}
	}
	
	protected void locateServer() {
		String regURL = "//" + serverHost + ":" + 
				String.valueOf(ChatServer.REGISTRY_PORT) + "/" + 
				"ChatServer";

		try {
			server = (ChatServerI) Naming.lookup(regURL);
		} catch (Exception e) {
			System.out.println("ChatClient: Error al localizar el Servidor");
			System.out.println(e.getMessage());
			// Any lookup failure ends the process, so server is non-null after a normal return.
			System.exit(1);
		}
	}
	
	protected boolean setRegistry() throws Exception {

		/**
		 * @todo mejor con LocateRegistry.getRegistry()???
		 */
		try {
			// *** PUEDE HABER PROBLEMAS SI EL SERVICIO DE NOMBRES
			// *** NO SE HA PARADO CORRECTAMENTE...
			reg = LocateRegistry.createRegistry(ChatServer.REGISTRY_PORT);
		} catch (ExportException e) {
			// When creating the registry throws ExportException, this falls back to the registry
			// already served on this host at that port.
			reg = LocateRegistry.getRegistry(ChatServer.REGISTRY_PORT);
		}

		try {
			// AlreadyBoundException means another object on this host holds the name, and connect
			// then asks for another.
			reg.bind(name, this);
				System.out.println("Usuario: " + name + " En marcha.");
		} catch (AlreadyBoundException e) {
			return false;
		}
		// This address is what server.connect receives to reach this client's registry.
		localHost = java.net.InetAddress.getLocalHost().getHostAddress();
		System.out.println(localHost);
		return true;
	}

	/**
	 * Only DUPLICATE_USER_NAME returns a message to retry with. Every other code ends the process.
	 */
	protected String errorConnecting(ChatException e) {
		// System.exit does not return normally, so the two exiting cases never reach the final
		// return.
		switch (e.getNumber()) {
		case ChatException.DUPLICATE_USER_NAME:
			return "Ese nombre de usuario ya existe. Prueba otro";
		case ChatException.SERVER_CANNOT_CONNECT:
			System.out.println("El servidor no admite conexiones.");
			System.exit(1);
		default:
			System.out.println(e.getMessage());
			System.exit(1);
		}
		return null;
	}

	public String getName() {
		return name;
	}

	public ChatServerI getServer() {
		return server;
	}

	public void receiveMessage(String source, String msg)
			throws java.rmi.RemoteException {

		// A 24-hour clock: 1 pm prints like "13.05.09.".
		String time = new SimpleDateFormat("HH.mm.ss.").format(new Date());

		gui.appendMessage(time + " (" + source + ") " + msg + "\n");
	}

	public void usersChanged() throws java.rmi.RemoteException {

		// The remote call runs on the calling RMI thread, and only the widget update is deferred.
		final String[] users = server.getUsers();
		// The list is Swing's, so it is changed on the event thread.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				gui.setUserList(users);
			}
		});

	}

}
