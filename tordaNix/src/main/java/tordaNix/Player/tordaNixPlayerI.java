/*
 * Declares the remote calls the server makes on each player during a game, on top of those from
 * jClientI; any of them can throw RemoteException.
 */
package tordaNix.Player;

import talvoVik.Player.jClientI;

import tordaNix.RabinoCards.Card;

import java.rmi.RemoteException;
import java.util.Vector;

/**
 * Interfaz remota de un jugador del Rabino: las llamadas que el servidor
 * hace sobre cada jugador durante la partida.
 */
public interface tordaNixPlayerI extends jClientI {
    public void endGame(String winner) throws RemoteException;
    public int endPlay() throws RemoteException;
    public Vector getPlayerCards() throws RemoteException;
    public void initGame(String[] names) throws RemoteException;
    public boolean isHumanPlayer() throws RemoteException;
    public void numCardsInStock(int numCards) throws RemoteException;
    /**
     * The tests cast each element to Action; a human player's call returns only after the person
     * discards.
     */
    public Vector play() throws RemoteException;
    public void playStatus(int status, String name) throws RemoteException;
    public void receiveAction(Action act) throws RemoteException;
    public void receiveCards(Card[] cards) throws RemoteException;
    public void receiveDiscardPile(Card c) throws RemoteException;
    public void receivePartialScores(String totalScores[], Vector allCards) throws RemoteException;
    public void receiveTotalScores(String totalScores[]) throws RemoteException;
}
