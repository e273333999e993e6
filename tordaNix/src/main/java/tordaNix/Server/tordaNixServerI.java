/*
 * Declares the remote calls clients make on the game server: drawing a card, reading scores and
 * the point limit, and resuming play.
 */
package tordaNix.Server;

import tordaNix.RabinoCards.Card;

import java.rmi.RemoteException;

public interface tordaNixServerI extends java.rmi.Remote{
	public Card getPileCard() throws RemoteException;
	public int getScore(String name) throws RemoteException;
	public int getMaxPoints() throws RemoteException;
	public void continuePlay() throws RemoteException;
}
