/*
 * Runs a networked card game on top of a chat server: it waits until the configured number of
 * players have connected, then drives the whole game on a thread of its own. startGame orders the
 * players, then loops over hands; each hand deals a fresh deck, asks players in turn for actions,
 * broadcasts those actions and scores the hand once a player ends it. Players are remote objects
 * held in the inherited users vector, and every broadcast walks that vector in order. The game
 * thread pauses after each hand in waitNewPlay until a client calls continuePlay, and a failed
 * remote call in any broadcast ends the process.
 */
package tordaNix.Server;

import jChat.Server.ChatException;
import jChat.Server.ChatServer;

import tordaNix.Player.Action;
import tordaNix.Player.tordaNixPlayer;
import tordaNix.Player.tordaNixPlayerI;
import tordaNix.RabinoCards.Card;
import tordaNix.RabinoCards.tordaNixDeck;

import java.rmi.RemoteException;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Two kinds of thread meet here: remote-call threads entering connect and continuePlay, and the
 * single game thread started from connect. They coordinate through the monitor of this object.
 */
public class tordaNixServer extends ChatServer implements Runnable, tordaNixServerI{
	protected int numPlayers;
	protected int maxPoints;
	protected Vector playOrder; //Determines the order in which the players will participate.
	protected int playersPending;  //Connections pending
	protected tordaNixGameScore gameScore;
	protected tordaNixDeck deck;
	/**
	 * Index in users of the player who opens the next hand; nextPlayer moves it one seat on,
	 * wrapping to 0, each time a hand starts.
	 */
	protected int handPlayer = 0;
	/**
	 * Index in users of the player whose turn it is within the current hand.
	 */
	protected int currentPlayerIndex;

	/**
	 * Status codes sent to every player through playStatus; in the calls shown, only
	 * STATUS_PLAYER_SHIFT and STATUS_PLAY_ENDED carry a player name.
	 */
	static final public int STATUS_GAME_STARTED=1;
	static final public int STATUS_NEW_PLAY=2;
	static final public int STATUS_PLAYER_SHIFT=3;
	static final public int STATUS_PLAY_ENDED=5;
	static final public int STATUS_GAME_ENDED=6;
	static final public int STATUS_WINNER_IS=7;
	public tordaNixServer(int nPlayers, int maxpt, Vector po) throws Exception{
		// Trace goes to the console when running as an applet and to a file otherwise.
		if (Rabino.isApplet())
			Trace.setTraceLevel(Trace.TRACE_CONSOLE);
        else
        	Trace.setTraceLevel(Trace.TRACE_FILE);
		// REGISTRY_REMOTE_OBJECT is static on ChatServer, so this name applies to every ChatServer
		// in the JVM.
		ChatServer.REGISTRY_REMOTE_OBJECT="tordaNixServer";
		numPlayers=nPlayers;
		// playersPending starts at the player count and connect counts it down; run uses it to
		// choose between serving connections and playing.
		playersPending=nPlayers;
		maxPoints=maxpt;
		playOrder = po;
    	gameScore=new tordaNixGameScore(numPlayers, maxPoints);
	}

	public void run(){
		try{
			// Before all players have connected, this thread serves connections; the thread that
			// connect starts sees playersPending at 0 and plays the game instead.
			if (playersPending > 0) runServer(); else startGame();
		} catch(Exception e){
			System.out.println("Excepcion en runServer "+e);
			e.printStackTrace(System.out);
			System.exit(1);
		}
	}
	// Synchronized: each client connects on its own remote-call thread, and no decrement is lost.
	public synchronized void connect(String host, String name) throws java.rmi.RemoteException, ChatException{
			super.connect(host, name);
			Rabino.log(getTime()+" Jugador "+name+" conectado");
			try{
				// Only the connect that brings the count to exactly 0 starts the game thread;
				// later connects push it below zero and start nothing.
				if (--playersPending == 0){
					Thread serverThread = new Thread(this, "tordaNixGame");
					serverThread.start();
				} else
		    		Rabino.log(getTime()+" Esperando mas conexiones.");
			} catch(Exception e){
				System.out.println("Error runGame");
				e.printStackTrace(System.out);
				System.exit(1);
			}
	}

/************/
	public void startGame(){
		// Players are reordered before scores are registered and names are sent, so both follow
		// the play order.
		setPlayOrder();
		initScore();
		Rabino.log(getTime()+" Comienza la partida");
		sendGameStatus(tordaNixServer.STATUS_GAME_STARTED, null);
		initGame();

		tordaNixPlayerI currentPlayer = null;
		// Game loop
		while (gameScore.getWinnerName()==null){
			sendGameStatus(tordaNixServer.STATUS_NEW_PLAY, null);
			sendTotalScores();
			// Each hand uses a new deck: 14 cards are dealt to each player and one more starts the
			// discard pile, so 4 players take 57 cards before play begins.
			deck=new tordaNixDeck();
			sendPlayerCards();
			sendDiscardPile(deck.extractRandomCard());
			sendNumCardsInStock();
			Vector actions;
			// Resetting to null makes nextPlayer open the hand at handPlayer instead of continuing
			// after the last player.
			currentPlayer=null;
			// Play loop
			boolean endPlay=false;
			while (!endPlay){
				currentPlayer = nextPlayer(currentPlayer);
				// play blocks until the remote player returns its list of actions.
				actions = play(currentPlayer);
				// The stock size is sent again because the player may have drawn through
				// getPileCard during its turn.
				sendNumCardsInStock();
				endPlay = processTurnActions(actions, currentPlayer);
			}
			// currentPlayer is the player whose actions held the end-of-hand action.
			endPlay(currentPlayer); // send info to all players
		}
		sendGameStatus(tordaNixServer.STATUS_GAME_ENDED, null);
		endGame(gameScore.getWinnerName());
		// Unless monoGame is set, the process exits once the game is over.
		if (!Rabino.monoGame)
    		System.exit(0);
	}

	/* Initialization */
	protected void initScore(){
		LocalUser lu;
		// Every connected user gets a score entry, keyed by name, before any hand is scored.
		for(Enumeration e = users.elements(); e.hasMoreElements();){
			lu=(LocalUser) e.nextElement();
			gameScore.initPlayer(lu.name);
		}
	}
	protected void initGame(){
		// names follows users order, which is the play order once setPlayOrder has run.
		String[] names=new String[users.size()];
		int i=0;
		LocalUser lu;
		for(Enumeration en = users.elements(); en.hasMoreElements();){
			lu=(LocalUser) en.nextElement();
			names[i++]=lu.name;
		}

		tordaNixPlayerI p;
		try{
			for(Enumeration e = users.elements(); e.hasMoreElements();){
				lu=(LocalUser) e.nextElement();	
				p = (tordaNixPlayerI) lu.user;
				p.initGame(names);
			}
		} 
        catch (Exception e) {
        	System.out.println("Error initGame"+e);
			e.printStackTrace(System.out);
		    System.exit(1);
		}
	}
	protected void sendGameStatus(int status, String name){
	    LocalUser lu;
	    tordaNixPlayerI p;
	    try {
	    	for(Enumeration e = users.elements(); e.hasMoreElements();){
				lu=(LocalUser) e.nextElement();	
				p = (tordaNixPlayerI) lu.user;
				p.playStatus(status, name);
			}
	    } catch(Exception e) {
	    	System.out.println("Error sendGameStatus"+e);
	    	System.exit(1);
	    }
	}
	/* Orders the players according to the game setup */
	protected void setPlayOrder(){
		if (playOrder==null) return;
		LocalUser lu; 
		tordaNixPlayerI p;
		Vector orderedPlayers = new Vector();
		for(Enumeration e = playOrder.elements(); e.hasMoreElements();){
			// Any entry other than "auto" asks for a human player.
			String type=(String)e.nextElement();
			boolean btype=true; // true: human player, false: auto
			if (type.equals("auto"))
				btype=false;
			boolean endSearch=false;
			int idx=0;
			// Scans users from the front for the first one whose kind matches this entry; idx is
			// stepped back before remove because it was already advanced past the match.
			while (!endSearch){
				lu = (LocalUser)users.elementAt(idx++);
				p = (tordaNixPlayerI) lu.user;
				try{
					if (btype==p.isHumanPlayer()){
						orderedPlayers.add(users.remove(--idx));
						endSearch=true;	}
				}catch(Exception ex){
					System.out.println("Error setPlayOrder"+ex);
					System.exit(1);
				}
			}
		}
		// users becomes just the picked players, in playOrder order. Example: entries human, auto,
		// auto with users auto A, human H, auto B give H, A, B.
		users=orderedPlayers;
	}
	/* Sends the global score to all players */
	protected void sendTotalScores(){
		String totalScores[] = gameScore.getTotalScores();
		LocalUser lu;
		tordaNixPlayerI p;
		try{
	    	for(Enumeration e = users.elements(); e.hasMoreElements();){
				lu = (LocalUser)e.nextElement();
				p = (tordaNixPlayerI) lu.user;
				p.receiveTotalScores(totalScores);
			}
		} catch(Exception e){
			System.out.println("Error sendTotalScores"+e);
			System.exit(1);
		}		
			
	}
	/* Sends the partial scores at the end of a turn. Waits for confirm players */
	protected void sendPartialScores(){
		// getLastScores holds this hand's scores as set by endPlay; each player also receives
		// every player's hand.
		String totalScores[] = gameScore.getLastScores();
		Vector allCards = getAllCards();
    	LocalUser lu;
		tordaNixPlayerI p;
		try{
	    	for(Enumeration e = users.elements(); e.hasMoreElements();){
				lu = (LocalUser)e.nextElement();
				p = (tordaNixPlayerI) lu.user;
				p.receivePartialScores(totalScores, allCards);				
			}
		} catch(Exception e){
			System.out.println("Error sendPartialScores"+e);
			System.exit(1);
		}
		// Blocks the game thread until some client calls continuePlay.
		waitNewPlay();		
	}	
	/* Allows the players to view the other players' cards */
	protected Vector getAllCards(){
		// One entry per player, each being that player's own card Vector, in users order.
		Vector allCards = new Vector();
		LocalUser lu;
		tordaNixPlayerI p;
		try{
	    	for(Enumeration e = users.elements(); e.hasMoreElements();){
				lu = (LocalUser)e.nextElement();
				p = (tordaNixPlayerI) lu.user;
				Vector cards = p.getPlayerCards();
				allCards.add(cards);
			}
			return allCards;
		} catch(Exception e){
			System.out.println("Error getAllCards"+e);
			System.exit(1);
			return allCards; 
		}		
	}	
	/**
	 * Waits on this object's monitor with no timeout; wait releases the monitor, so continuePlay
	 * can enter and wake it. An interrupt or other exception just returns.
	 */
	protected synchronized void waitNewPlay(){
		try{
			wait();
		} catch(Exception e){
			
		} 
	}
	// Called from the client 
	public synchronized void continuePlay() throws RemoteException{
		   // A single call from any client resumes the game thread; it can also cut short a
		   // pending timed wait in processTurnActions.
		   notifyAll();
	}	
	/* Assigns 14 cards to each player */
	protected void sendPlayerCards(){
		LocalUser lu;
		tordaNixPlayerI p;
		try{
	    	for(Enumeration e = users.elements(); e.hasMoreElements();){
				lu = (LocalUser)e.nextElement();
				p = (tordaNixPlayerI) lu.user;
				// Cards are drawn one player at a time, so each player gets 14 consecutive random
				// draws from the same deck.
				Card[] cards = new Card[14];
				for(int i=0; i<14; i++)
					cards[i] = deck.extractRandomCard();
				p.receiveCards(cards);
			}
		} catch(Exception e) {
			System.out.println("Error sendPlayerCards"+e);
			System.exit(1);
		}
	}
	/* Sends the actions to all players and updates them on the other players' actions */
	protected synchronized boolean processTurnActions(Vector actions, tordaNixPlayerI player){
		Action act;
		Enumeration e = actions.elements();
		while (e.hasMoreElements()){
			java.util.Date dateBefore, dateAfter;
			dateBefore = new java.util.Date();
			act = (Action)e.nextElement();
			// ACTION_END_PLAY ends the hand. That action and any after it in the vector are not
			// broadcast.
			if (act.actionType == tordaNixPlayer.ACTION_END_PLAY)
				return true;
			try{
				LocalUser lu;
				tordaNixPlayerI p;
				for(Enumeration e2 = users.elements(); e2.hasMoreElements();) {
					lu = (LocalUser)e2.nextElement();
					p = (tordaNixPlayerI) lu.user;
					p.receiveAction(act);
				} 
			} catch(Exception ex){
				System.out.println("Error processTurnActions"+ex);
				ex.printStackTrace(System.out);
				System.exit(1);
			}
			// Asegura que pasan, al menos, un segundo
			dateAfter = new java.util.Date();
			long mils = dateAfter.getTime() - dateBefore.getTime();
			// When broadcasting one action took under 2000 ms, the thread waits up to 1000 ms
			// before the next; wait releases the monitor, and notifyAll from continuePlay can end
			// the pause early.
			if ( mils < 2000){
				try{
					wait(1000);
				} catch(Exception ex){}
			}
		}
		// No end-of-hand action came in this turn, so the play loop moves to the next player.
		return false;
	}
	// Updates the state of the game, shows the number of cards in the deck
	protected void sendNumCardsInStock(){
		LocalUser lu;
		tordaNixPlayerI p;
		try{
	    	for(Enumeration e = users.elements(); e.hasMoreElements();) {
				lu = (LocalUser)e.nextElement();
				p = (tordaNixPlayerI) lu.user;
				p.numCardsInStock(deck.dinDeckSize());
			} 
		} catch(Exception ex){
			System.out.println("Error sendNumCardsInStock"+ex);
			System.exit(1);
		}			
	}
	/* Sends the pile card at the start of every hand */
	protected void sendDiscardPile(Card c){
		LocalUser lu;
		tordaNixPlayerI p;
		try{
	    	for(Enumeration e = users.elements(); e.hasMoreElements();) {
				lu = (LocalUser)e.nextElement();
				p = (tordaNixPlayerI) lu.user;
				p.receiveDiscardPile(c);
			}
		} catch(Exception e){
			System.out.println("Error sendDiscardPile"+e);
			System.exit(1);
		}	
	}
	
	protected tordaNixPlayerI nextPlayer(tordaNixPlayerI p){
		LocalUser lu;
		// Start of a hand: the turn begins at handPlayer, which then moves one seat on, wrapping,
		// so the next hand opens with the next player. Example with 3 players and handPlayer 2:
		// this hand starts at index 2 and handPlayer becomes 0.
		if (p==null) { currentPlayerIndex=handPlayer;
			           lu = (LocalUser)users.elementAt(handPlayer++);
			           if (handPlayer >= numPlayers) handPlayer = 0; }
		else if ( ++currentPlayerIndex >= numPlayers) { currentPlayerIndex=0;
			           lu = (LocalUser)users.elementAt(currentPlayerIndex); }
		else           lu = (LocalUser)users.elementAt(currentPlayerIndex);
		// Every player is told whose turn it is before that player's play is called.
		sendGameStatus(tordaNixServer.STATUS_PLAYER_SHIFT, lu.name);
		return (tordaNixPlayerI)lu.user;			
	}
	protected Vector play(tordaNixPlayerI p){
		Vector actions=null;
		try{
			actions = p.play();
		} catch (Exception e){System.out.println("*****Error play"+e);e.printStackTrace(System.out);System.exit(1); }
		return actions;
	}
	protected synchronized void endPlay(tordaNixPlayerI player){
		String name=null;
		try{
			name = player.getName();
		} catch(Exception e) {
			System.out.println("Error endPlay - getName"+e);
			System.exit(1);
		}
		sendGameStatus(tordaNixServer.STATUS_PLAY_ENDED, name);
		// Last-hand scores are cleared before each player's endPlay result is added and
		// computeScore folds them into the totals.
		gameScore.resetLastScore();
	  	tordaNixPlayerI p;
		LocalUser lu;
		try{
			for(Enumeration e = users.elements(); e.hasMoreElements();){
				lu = (LocalUser)e.nextElement();
				p = (tordaNixPlayerI)lu.user;
				gameScore.addScore(lu.name, p.endPlay());
			}
			gameScore.computeScore();
			// sendPartialScores waits for continuePlay; because endPlay is synchronized, this
			// relies on wait releasing the monitor.
			sendPartialScores();
			sendTotalScores();
		} catch(Exception e) {
			System.out.println("Error endPlay"+e);
			System.exit(1);
		}		
	}
	protected void endGame(String winner){
		// Final totals go out before each player is told the winner.
		sendTotalScores();
		tordaNixPlayerI p;
		LocalUser lu;
		try{
	    	for(Enumeration e = users.elements(); e.hasMoreElements();){
				lu = (LocalUser)e.nextElement();
				p = (tordaNixPlayerI)lu.user;
				p.endGame(winner);
			}
		} catch(Exception e) {
			System.out.println("Error endGame"+e);
			System.exit(1);
		}		
	}
	/* Remote methods called by the clients */
	public Card getPileCard() throws RemoteException{
		// Draws from the deck of the current hand; deck stays null until the first hand starts.
		return deck.extractRandomCard();
	}
	public int getScore(String name) throws RemoteException{
		return gameScore.getScore(name);
	}
	public int getMaxPoints() throws RemoteException{
		return maxPoints;
	}
	public String[] getUsers() throws RemoteException{
		LocalUser lu;
		tordaNixPlayerI p;
		// Four slots: names of human players fill them in users order and the rest stay null, so 2
		// humans and 2 automatic players give [h1, h2, null, null].
		String [] names = {null, null, null, null};	
		int i=0;
    	for(Enumeration e = users.elements(); e.hasMoreElements();){
			lu = (LocalUser)e.nextElement();
			p = (tordaNixPlayerI)lu.user;
			if (p.isHumanPlayer())
				names[i++]=lu.name;
		}
		return names;
	}
}
