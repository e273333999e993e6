/*
 * Remote contract the chat server exports: clients join and leave by name, list the connected
 * names, and send a message to one name, to several, or to all.
 */
package jChat.Server;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface ChatServerI extends Remote
{
   public void connect(String host, String name) throws RemoteException, ChatException;
   public void disconnect(String name) throws RemoteException;
   public String[] getUsers() throws RemoteException;
   public void sendMessage(String src, String name, String msg) throws RemoteException, ChatException;
   public void sendMessage(String source, String name[], String msg) throws RemoteException, ChatException;
   public void sendMessage(String name, String msg) throws RemoteException, ChatException;
}
