/*
 * Remote callbacks that the chat server calls to push messages and user-list changes to a client.
 */
package jChat.Client;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface ChatClientI
	extends Remote {

  public void receiveMessage(String source, String msg)
	  throws RemoteException;

  public void usersChanged()
	throws RemoteException;
}
