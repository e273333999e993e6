package jChat.Server;

import jChat.Client.ChatClientI;

import java.rmi.AlreadyBoundException;
import java.rmi.Naming;
import java.rmi.NotBoundException;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.ExportException;
import java.rmi.server.UnicastRemoteObject;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Vector;

public class ChatServer extends UnicastRemoteObject implements ChatServerI, Runnable
{  
   //Usuarios locales al servidor
   public class LocalUser
   {
      public String name;
      public String host;
      public ChatClientI user;

      protected LocalUser(String host, String name, ChatClientI user)
      {
         this.host = host;
         this.name = name;
         this.user = user;
      }
   }

   public static void main(String args[]) throws Exception
   {
      //Utiliza una politica de seguridad para acceder a los sockets de cualquier host
      System.setSecurityManager(new CustomRMISecurityManager());
      ChatServer server = new ChatServer();
      
      server.runServer();
   }

   public ChatServer() throws RemoteException
   {
   REGISTRY_REMOTE_OBJECT = "ChatServer";
   
   users = new Vector(); //Crea el vector de usuarios
   canConnect = true;
   }

   public static final int REGISTRY_PORT = 2005;
   
   public static String REGISTRY_REMOTE_OBJECT = "DefaultServer";

   //Variables miembro del servidor
   protected Registry reg;    
	protected Vector users;
   boolean canConnect;

   public void run()
   {
   try
   {  
      runServer();
   }
   catch(Exception e)
   {
   System.out.println("Error en run() de Chat Server "+e);
   e.printStackTrace(System.out);
   }
   }
	protected void runServer() throws RemoteException
   {
   //*********************************************************************************
   //Crea el registro RMI o se conecta a el si ya lo esta. RMI utiliza el 1099 por defecto.
   try{  
	reg = LocateRegistry.createRegistry(REGISTRY_PORT);
	}
   catch(ExportException e)
   { 
   	reg = LocateRegistry.getRegistry(REGISTRY_PORT); //Se conecta al registro existente
   }
   
   // Registra el objeto remoto. Si ya existe uno entonces el servidor muere
   try {  
   reg.bind(REGISTRY_REMOTE_OBJECT, this); 
   System.out.println(getTime()+REGISTRY_REMOTE_OBJECT+": En marcha. Esperando conexiones");
   }
   catch(AlreadyBoundException e)
   {
   System.out.println(getTime()+REGISTRY_REMOTE_OBJECT+": Ya hay otro servidor en este Host");
   System.exit(1);
   }
   //********************************************************************************* 
   }


   //******************************************************************************************
	//Interface ChatServerI
   //******************************************************************************************
   protected LocalUser getUser(String name)
   {
	Enumeration e = users.elements();
   LocalUser lu;
   while(e.hasMoreElements())
   {
   lu=(LocalUser) e.nextElement();
   if(lu.name.equals(name)) return lu;
   }
   return null;
   }

	// Synchronized, so two clients with one name cannot both pass the check below.
	public synchronized void connect(String host, String name) throws RemoteException, ChatException
   {
   if(canConnect)
   {
   LocalUser lu = getUser(name);
   if(lu == null)
   {
      try
      {
      //Obtiene la conexion con el cliente
      ChatClientI u = (ChatClientI) Naming.lookup("//"+host+":"+REGISTRY_PORT+"/"+name);
      //Agrega el objeto cliente a la lista de usuarios locales
      LocalUser locu = new LocalUser(host, name, u);
      users.add(locu);
      System.out.println(getTime()+REGISTRY_REMOTE_OBJECT+": Conexion de "+name+" aceptada");
      notifyChanges();
      }
      catch(NotBoundException e)
      {
      throw new ChatException(ChatException.USER_NAME_NOT_REGISTERED, name);
      }
      catch(Exception e)
      {
      throw new ChatException(ChatException.OTHER_ERROR, e.getMessage());
      }
   }
   else //Error usuario duplicado
   {
   throw new ChatException(ChatException.DUPLICATE_USER_NAME, name);
   }
   }
   else
   {
   System.out.println(getTime()+REGISTRY_REMOTE_OBJECT+": Conexion de "+name+" rechazada");
   throw new ChatException(ChatException.SERVER_CANNOT_CONNECT);
   }
   }


   public void disconnect(String name) throws RemoteException
   {
   LocalUser lu = getUser(name);
   if(lu != null)
   {
      users.removeElement(lu);
      notifyChanges();
      System.out.println(getTime()+REGISTRY_REMOTE_OBJECT+": Usuario "+name+" desconectado"); 
   }
   }

   public String[] getUsers() throws RemoteException
   {
   // Held on the vector, so no user comes or goes between sizing the array and filling it.
   synchronized(users) {
	if(users.size()==0) return null;
	String p[] = new String[users.size()];
   int i=0;
	Enumeration e = users.elements();
   LocalUser lu;
	while(e.hasMoreElements())
	{
	lu=(LocalUser) e.nextElement();
	p[i++]=lu.name;
   }
	return p;
   }
   }

   public void sendMessage(String source, String name, String message) throws RemoteException, ChatException
   {
   LocalUser lu = getUser(name);
   if(lu != null)
   {
   lu.user.receiveMessage(source,message);
   }
   else
   {
   throw new ChatException(ChatException.USER_NOT_CONNECTED,name);
   }
   }

   public void sendMessage(String source, String names[], String message) throws RemoteException, ChatException
   {
   LocalUser lu;
   for(int i=0; i<names.length; i++)
   {
   lu = getUser(names[i]);
   if(lu != null)
   {
   lu.user.receiveMessage(source,message);
   }
   else
   {
   throw new ChatException(ChatException.USER_NOT_CONNECTED,names[i]);
   }
   }
   }

   public void sendMessage(String source, String message) throws RemoteException, ChatException
   {
	Enumeration e = users.elements();
   LocalUser lu;
	while(e.hasMoreElements())
	{
	lu=(LocalUser) e.nextElement();
   // A client that has gone away does not stop the message for the users after it.
   try
   {
	lu.user.receiveMessage(source,message);
   }
   catch(RemoteException exc)
   {
   System.out.println("error sendMessage: "+exc.getMessage());
   }
   }
   }

   protected void notifyChanges()
   {
   Enumeration e = users.elements();
   LocalUser lu;
   while(e.hasMoreElements())
   {
   lu=(LocalUser) e.nextElement();
   try
   {
   lu.user.usersChanged();
   }
   catch(Exception exc)
   {
   System.out.println("error notifyChanges: "+exc.getMessage());
   }
   }
   }
   
   protected String getTime()
   {
   SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yy-HH.mm.ss.");
    
   return formatter.format(new Date());
   }  
   
}
