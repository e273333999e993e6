package tordaNix.Player;

import tordaNix.RabinoCards.Card;
import tordaNix.RabinoCards.Rb55Card;
import tordaNix.Server.Trace;
import tordaNix.Server.tordaNixServer;
import tordaNix.Server.tordaNixServerI;

import java.rmi.RemoteException;
import java.util.Enumeration;
import java.util.Vector;

/**
 *
 * Implementación de un jugador humano del Rabino.
 */

public class tordaNixHumanPlayer extends tordaNixPlayer implements Runnable {

    /**Vector de Actions del turno actual.*/
    protected Vector turnActions;
    /**Acciones que el humano puede llevar a cabo durante el turno.*/
    protected boolean [] actionsAllowed;
    /**La interfaz grafica del jugador.*/
    protected tordaNixGUIPlayer gui;
    /**El Chat.*/
    protected ChatWindow chat;
    /**Puntos ganados en la apertura.*/
    protected int openingPoints;
    /**Carta que el jugador ha tirado en el turno actual.*/
    protected Card cardDiscarded;
    /**Proviene de las acciones que iremos recibiendo.*/
    protected String actionsFromPlayer;
    /**El Thread independiente para iniciar el DialogoPuntuaciones*/
    protected Thread dialogThread;

    {
        // This field hides the actionsFromPlayer declared in tordaNixPlayer, and this class's
        // receiveAction reads only this one. It stays null until an ACTION_INIT_TURN arrives, so
        // any other action received before that makes the equals(name) checks throw.
        actionsFromPlayer = null;
    }

    /**
    * Constructor del jugador Humano
    * @param n nombre del jugador
    * @param h nombre del servidor
    */
    public tordaNixHumanPlayer(String n, String h) throws Exception {
	super(n, h);
    }

    /**
     * gui and actionsAllowed are built before connect() because server callbacks such as initGame,
     * receiveCards and initTurn write straight into them. Any failure here ends the whole process.
     */
    public void run () {
        Trace.setTraceLevel (Trace.TRACE_FILE);
        try {
	    //Lo primero es la interfaz grafica
	    gui = new tordaNixGUIPlayer(this);
	    //Le pasamos que acciones puede llevar a cabo del turno
	    actionsAllowed = new boolean[5];
	    // The five slots line up with ACTION_ADD_CARD_MELD (0) through ACTION_DISCARD (4): 0 adds
	    // to a meld, 1 lays a meld, 2 and 3 take a card, 4 discards. All start blocked until
	    // initTurn.
	    for (int i = 0; i < 5; i++) actionsAllowed[i] = false;

	    isExtended = false;
            gui.show();
            connect();
        }
        catch (Exception e) {
            System.out.println ("Error en run RabinoHumanPlayer " + e);
            e.printStackTrace (System.out);
            System.exit (1);
        }
    }

    /**
     * Para empezar el chat en un Thread independiente.
     */
    protected void startChatThread() {
	chat = new ChatWindow(this);
	try {
	    chat.setUsers(server.getUsers());
	} catch (Exception e) {
	    System.out.println ("Error en getUsers() " + e);
            e.printStackTrace (System.out);
            System.exit (1);
	}
	// The chat window gets its own thread so initGame returns to the server without waiting on it.
	Thread chatThread = new Thread (chat, "chatWindow");
        chatThread.start();
    }

    /**
     * Devuelve el objeto Chat (ventana de chat).
     */
    public ChatWindow getChat() {
	return chat;
    }

    /**
     * Método para iniciar el jugador HUMANO.
     */
    public static void main(String args[])  {
        String playerName = null;
        String serverName = null;

        // Any argument count other than exactly two falls back to asking for the player and server
        // names in a modal dialog.
        if (args.length != 2) {
            PlayerDialog nameDialog = new PlayerDialog (null, true);
            nameDialog.show ();
            playerName = nameDialog.getPlayerName ();
            serverName = nameDialog.getServerName ();
            nameDialog.dispose();
        }
        else {
            playerName = args [0];
            serverName = args [1];
        }

        try {
            System.out.println("Iniciando jugador humano");
	    System.out.println("Jugador: "+playerName);
	    System.out.println("Servidor en: "+serverName);

            tordaNixHumanPlayer player = new tordaNixHumanPlayer(playerName, serverName);
            // run() is called directly, so the GUI setup and connect() happen on the main thread
            // rather than on a new Thread.
            player.run();
        }
        catch (Exception e) {
            System.out.println ("Excepcion en main " + e);
	    System.exit(1);
        }
    }

    /**
     * Dice si el jugador es humano o no. Devuelve siempre true por ser
     * jugador humano.
     * Para el jServer.
     */
    public boolean isHumanPlayer() throws RemoteException {
	return true;
    }

    public Vector getPlayerCards() {
	return playerCards;
    }

    public Card getPlayerCard(int idx) {
	return (Card) playerCards.elementAt(idx);
    }

    public Vector getHistoryCards() {
	return historyCards;
    }

    public boolean isExtended() {
	return isExtended;
    }

    /**
     * Método para iniciar la partida. Pasa a la interfaz los nombres de los jugadores.
     * @param names array de Strings con los nombres de los jugadores
     */
    public void initGame(String names[]) throws RemoteException {
	gui.initPlayersSpace(names);
	//Iniciamos tambien el chat
	startChatThread();
    }

    /**
     * Método para pasarme el estado del juego y el nombre del jugador afectado.
     * @param name nombre del jugador que tira
     */
    public void playStatus(int status, String name) throws RemoteException {
	// Statuses with no case here, including 4, are ignored without a message.
	switch (status) {
	    case tordaNixServer.STATUS_GAME_STARTED:
		gui.writeMessage("Empezamos a jugar.\n", true);
		break;
	    case tordaNixServer.STATUS_NEW_PLAY:
		gui.writeMessage("Nueva partida.\n", true);
		gui.newPlay();
		break;
	    case tordaNixServer.STATUS_PLAYER_SHIFT:
		gui.writeMessage("Turno de " + name + ".\n", false);
		gui.newShift(name);
		break;
	    case tordaNixServer.STATUS_PLAY_ENDED:
		gui.writeMessage(name + " ha cerrado.\n", false);
		break;
	    case tordaNixServer.STATUS_GAME_ENDED:
		gui.writeMessage("Juego terminado.\n", false);
		break;
	}
    }

    public void receiveTotalScores(String totalScores []) throws RemoteException {
	gui.receiveTotalScores(totalScores);
    }

    public void receivePartialScores(String scores[], Vector allCards) throws RemoteException {
	// server and rabinoServer come from the same lookup, so this fallback gives the same object
	// whenever it is set.
	tordaNixServerI rs = (tordaNixServerI) server;
	if (rs == null) rs = rabinoServer;
	ScoresDialog2 scoresDialog = new ScoresDialog2(gui, true, scores, rs, allCards);
	// The modal scores dialog runs on its own thread so this remote call returns at once. endGame
	// waits for this thread before it opens the final dialog.
	dialogThread = new Thread (scoresDialog, "ScoresDialog");
        dialogThread.start();
    }
    /**
     * Método para recibir las cartas iniciales.
     * @param cards array de cartas
     */
    public void receiveCards(Card[] cards) throws RemoteException {
	// super resets the hand, the discard pile, the melds and isExtended before the GUI redraws the
	// new hand.
	super.receiveCards(cards);
	gui.putHandCards(playerCards);
    }

    /**
     * Método para pasarme la carta que está visible en el montón de descartes
     * @param c carta del monton
     */
    public void receiveDiscardPile(Card c) throws RemoteException {
	// super pushes the card at index 0, so the GUI shows it as the top of the pile.
	super.receiveDiscardPile(c);
	//Lo recojo aqui porque el monton me interesa
	setDiscardPile();
    }

    /**
     * Metodo para pasarme a mi (el humano) el numero de cartas restantes en el montón.
     * Desde aqui se lo paso a la Interfaz.
     * @param numCards la numero de cartas que quedan en el montón
     */
    public void numCardsInStock(int numCards) throws RemoteException {
	gui.setNumCardsInStock(numCards);
    }

    /**
     * Método para recibir una acción realizada por el otro jugador.
     * @param act Acción concreta realizada
     */
    public void receiveAction(Action act) throws RemoteException 
    {
        Card c;
	Meld m;
	// This override does not call super.receiveAction, so melds and minimumCards are never updated
	// for this player. Actions this player made come back here too. They are already shown
	// locally, so only the log message is written for them.
	switch(act.actionType) {
	    case ACTION_ADD_CARD_MELD:
	    {
		//Casteo el Vector de detalles.
		Vector details = (Vector) act.details;
		c = (Card) details.elementAt(0);
		Integer idx = (Integer) details.elementAt(1);
		Boolean shiftDown = (Boolean) details.elementAt(2);
	        if (!(actionsFromPlayer.equals(name))) gui.addCardMeld(c, idx, shiftDown);
	        gui.writeMessage(actionsFromPlayer + " ha colocado la carta:"+ "\n", false);
	        gui.writeMessage(c.toString()+"\n", false);
	        break;
	    }
	    case ACTION_LAY_MELD:
	    {
		m = (Meld) act.details;
	        if (!(actionsFromPlayer.equals(name))) gui.layMeld(m);
	        gui.writeMessage(actionsFromPlayer + " ha extendido:"+ "\n", false);
	        gui.writeMessage(m.toString()+".\n", false);
	        break;
	    }
	    case ACTION_TAKE_FROM_DISCARD: {
		if (!(actionsFromPlayer.equals(name))) {
		    //Me lo quito del discard pile
		    historyCards.remove(0);
		    setDiscardPile();
		}
		c = (Card) act.details;
	        gui.writeMessage(actionsFromPlayer+ " ha tomado la carta: "+ "\n", false);
	        gui.writeMessage(c.toString()+".\n", false);
	        break;
	    }
	    case ACTION_TAKE_FROM_STOCK: {
	        gui.writeMessage(actionsFromPlayer + " ha robado"+".\n", false);
	        break;
	    }
	    case ACTION_DISCARD: {
		c = (Card) act.details;
		if (!(actionsFromPlayer.equals(name))) {
		    historyCards.insertElementAt(c, 0);
		    setDiscardPile();
		}
	        gui.writeMessage(actionsFromPlayer + " ha echado la carta:"+ "\n", false);
	        gui.writeMessage(c.toString()+"\n", false);
	        break;
	    }
	    case ACTION_INIT_TURN:
	    {
		// Records whose turn it is. Every later action in this turn is attributed to this name
		// until the next ACTION_INIT_TURN.
		actionsFromPlayer = (String) act.details;
		break;
	    }
	    case ACTION_CHANGE_CARD:
	    {
		//Casteo el Vector de detalles.
		Vector details = (Vector) act.details;
		c = (Card) details.elementAt(0);
		Integer idx = (Integer) details.elementAt(1);
	        if (!(actionsFromPlayer.equals(name))) gui.changeJocker(c, idx);
	        gui.writeMessage(actionsFromPlayer + " ha tomado el comodin en:"+ "\n", false);
	        gui.writeMessage(c.toString()+"\n", false);
	        break;
	    }
	    case ACTION_CARDS_REMAINNING:
	    {
		//El numero de cartas que tiene cada jugador
		if (!(actionsFromPlayer.equals(name))) {
		    Integer numCards = (Integer) act.details;
		    gui.cardsRemainning(actionsFromPlayer, numCards);
		}
	        break;
	    }
	}
    }

     /**
     * Para jugar el turno. Se queda bloqueado hasta que se acabe.
     * Me devuelve las acciones que he llevado a cabo en el turno.
     * @return Vector de Actions las acciones llevadas a cabo en el turno
     */
    public synchronized Vector play() throws RemoteException {
	//Inicio el turno.
	initTurn();
	//Me quedo bloqueado
	try {
	    // Blocks the server's calling thread while the player acts through the GUI. The monitor is
	    // released during wait, so returnPlay, called from discard or after emptying the hand, can
	    // wake it. An interrupt is swallowed, and the actions gathered so far are returned.
	    wait();
	} catch (Exception e) {}

	return turnActions;
    }

    /** Libera el bloqueo del metodo play. */
    public synchronized void returnPlay() {
	// notifyAll needs this monitor, which is why the method is synchronized like play.
	notifyAll();
    }

    /**
     * Método para comunicarnos el final del juego. El servidor nos comunica
     * quien es el ganador.
     * @param winner nombre del jugador ganador
     */
    public void endGame(String winner) throws RemoteException {
	//Si el dialogo de puntuaciones parciales no se ha acabado esperamos
	if (dialogThread != null) 
	    try {
		while (dialogThread.isAlive()) Thread.sleep(1000);
	    } catch (Exception e) {System.out.println("error endgame " + e);}
	// The loop above polls once a second until the partial scores dialog thread ends, so two modal
	// dialogs never overlap.
	FinalDialog finalDialog = new FinalDialog(gui, true, winner);
	dialogThread = new Thread (finalDialog, "finalDialog");
	dialogThread.start();
    }

    /**
     * Método para comenzar el turno del jugador humano.
     */
    public void initTurn() {
	// openingPoints restarts every turn, so the POINTS_TO_OPEN total has to be reached with melds
	// laid in a single turn.
	openingPoints = 0;

	//Solo se puede coger carta (del descarte o del monton)
	actionsAllowed[ACTION_TAKE_FROM_DISCARD] = true;
	actionsAllowed[ACTION_TAKE_FROM_STOCK] = true;
	actionsAllowed[ACTION_ADD_CARD_MELD] = false;
	actionsAllowed[ACTION_DISCARD] = false;
	actionsAllowed[ACTION_LAY_MELD] = false;

	gui.setActionsAllowed(actionsAllowed);

	turnActions = new Vector();
	cardDiscarded = null;
	// The turn's action list always starts with ACTION_INIT_TURN carrying this player's name, so
	// receivers set actionsFromPlayer before the other actions.
	Action act = new Action(ACTION_INIT_TURN, name);
	turnActions.add(act);

	gui.initTurn();
    }

    //Para cambiarme las cartas de sitio.
    protected void changeHandCardOrder(int source, int target, boolean isShiftDown) {
	// Inserts a copy first and then removes the original, shifting its index by one when the copy
	// lands in front of it. Example with A,B,C,D: moving source 0 to target 2 gives B,A,C,D, and
	// with shift it gives B,C,A,D. Moving source 3 to target 1 gives A,D,B,C. When source equals
	// target the hand is unchanged.
	Object obj = playerCards.elementAt(source);
	//SI he soltado el raton con shift, pongo la carta en la siguiende posicion
	if (isShiftDown) {
	    playerCards.insertElementAt(obj, target + 1);
	}
	else {
	    playerCards.insertElementAt(obj, target);
	}
	//Si he insertado delante de mi posicion, la original se ha desplazado una posicion
	if (source > target) playerCards.removeElementAt(source + 1);
	else playerCards.removeElementAt(source);
    }

    /**
     * Método para sacar carta del montón. La carta se pide al servidor.
     */
    public void takeFromStock() {
	//Se la pido al servidor
	Card c = null;
	// If the stock request fails, the process exits, so c is never null below.
	tordaNixServerI rs = (tordaNixServerI) server;
	try {
	    c = rs.getPileCard();
	} catch (Exception e) {
	    System.out.println ("Error endGame" + e);
            System.exit(1);
	}
	//Se la paso
	gui.setNumCardsInStock(-1);
	gui.setNewHandCard(c, playerCards.size());
	playerCards.add(c);
	//Creo la acción y la guardo en el Vector de acciones del turno
	Action act = new Action(ACTION_TAKE_FROM_STOCK, c);
	turnActions.add(act);
	//De lo que puede hacer
	actionsAllowed[ACTION_TAKE_FROM_DISCARD] = false;
	// After drawing from the stock, discarding and laying melds become allowed. Adding to existing
	// melds is allowed only once the player has opened.
	actionsAllowed[ACTION_TAKE_FROM_STOCK] = false;
	actionsAllowed[ACTION_DISCARD] = true;
	//extendidas o no
	if (isExtended) actionsAllowed[ACTION_ADD_CARD_MELD] = true;
	actionsAllowed[ACTION_LAY_MELD] = true;
	gui.setActionsAllowed(actionsAllowed);
    }

    /**
     * Método para sacar carta del monton de descartes.
     */
    public void takeFromDiscard() {
	//Se la pido
	Card c = null;
	// With an empty discard pile nothing happens, and the flags stay as initTurn set them.
	if (historyCards.size() > 0) c = (Card) historyCards.remove(0);
	if (c != null) {
	    //Le pongo la que me cojo
	    gui.setNewHandCard(c, playerCards.size());
	    playerCards.add(c);
	    setDiscardPile();
	    Action act = new Action(ACTION_TAKE_FROM_DISCARD, c);
	    turnActions.add(act);
	    //De lo que puede hacer
	    actionsAllowed[ACTION_TAKE_FROM_DISCARD] = false;
	    actionsAllowed[ACTION_TAKE_FROM_STOCK] = false;
	    //extendidas o no
	    if (isExtended) {
		// Unlike drawing from the stock, taking the discard while not yet open leaves discarding
		// blocked. layMeld unblocks it once the player opens.
		actionsAllowed[ACTION_DISCARD] = true;
		actionsAllowed[ACTION_ADD_CARD_MELD] = true;
	    }
	    actionsAllowed[ACTION_LAY_MELD] = true;
	    gui.setActionsAllowed(actionsAllowed);
	}
    }

    //Establece las dos cartas superiores del montón de descartes.
    protected void setDiscardPile() {
	// Index 0 is the top of the pile. A missing card is passed as null, so a pile with 0 or 1
	// cards is shown as well.
	Card cardUnder = null;
	Card cardOver = null;
	if (historyCards.size() > 0) cardOver = (Card) historyCards.elementAt(0);
	if (historyCards.size() > 1) cardUnder = (Card) historyCards.elementAt(1);
	gui.setDiscardPile(cardOver, cardUnder);
    }

    /**
     * Método para tirar una carta (descarte). Le decimos el indice de la 
     * carta del Vector playerCards.
     * @param idx el indice de la carta que tiramos
     */
    public void discard(int idx) {
	//Bloqueo todo lo que puede hacer
	for (int i = 0; i < 5; i++) actionsAllowed[i] = false;
	// Input is blocked before the hand changes so no further GUI action can join this turn.
	gui.setActionsAllowed(actionsAllowed);
	// An index outside the hand throws before any state has changed.
	cardDiscarded = (Card) playerCards.remove(idx);
	gui.putHandCards(playerCards);
	historyCards.insertElementAt(cardDiscarded, 0);
	setDiscardPile();
	//Guardo la acción en el Vector
	turnActions.add(new Action(ACTION_DISCARD, cardDiscarded));
	//Mando Accion de cuantas cartas me quedan
	turnActions.add(new Action(ACTION_CARDS_REMAINNING, new Integer(playerCards.size())));
	// returnPlay is called last so that play() returns the complete list: DISCARD,
	// CARDS_REMAINNING and, with an empty hand, END_PLAY.
	gui.cardsRemainning (name, new Integer(playerCards.size()));
	//Si no me quedan cartas, le indico
	if (playerCards.size() == 0) turnActions.add(new Action(ACTION_END_PLAY, null));
	//Desbloqueo el play que esta esperando, de esta forma pasaremos al siguiente jugador
	returnPlay();
    }

    /**
     * Métodos para bajar combinación (ordenada tal cual me viene en
     * array).
     * @param cards vector de Card las cartas de la combinación (en el orden deseado)
     */
    public void layMeld(Vector cards) {
	Meld m;
	m = new Meld(cards);
	// MELD_NOT_VALID marks an invalid combination. In that case neither the hand nor the action
	// list changes.
	if (m.getMeldType() != Meld.MELD_NOT_VALID) {
	    //Se lo paso a la interfaz
	    gui.layMeld(m);
	    //Quito las cartas de la colección del jugador
	    Enumeration e = cards.elements();
	    while (e.hasMoreElements()) {
		Card c = (Card) e.nextElement();
		// remove(Object) drops the first card in the hand that equals c.
		playerCards.remove(c);
	    }
	    gui.putHandCards(playerCards);
	    //Modifico el estado de lo que puede hacer
	    if (!isExtended || openingPoints > 0) {
		// Melds are counted from the first one laid before opening, to the end of the turn, so
		// undoing a meld laid after opening leaves the player open. Example: melds worth 30 and
		// then 24 in one turn total 54, which reaches 51 and opens.
		openingPoints += m.meldValue();
		if (openingPoints >= POINTS_TO_OPEN) {
		    isExtended = true;
	        }
		else {
		    // Still short of the opening total, so discarding stays blocked.
		    actionsAllowed[ACTION_DISCARD] = false;
		    gui.setActionsAllowed(actionsAllowed);

		}
	    }
	    if (isExtended) {
		actionsAllowed[ACTION_ADD_CARD_MELD] = true;
		actionsAllowed[ACTION_DISCARD] = true;
		gui.setActionsAllowed(actionsAllowed);
	    }
	    //Guardo la accion en el Vector
	    Action act = new Action(ACTION_LAY_MELD, m);
	    turnActions.add(act);
	    //Si me he quedado sin cartas y he extendido, cierro
	    if (isExtended && playerCards.size() == 0) {
		// With the player open and the hand empty, the turn ends here without a discard.
		turnActions.add(new Action(ACTION_END_PLAY, null));
		returnPlay();
	    }
	}
	else /*Se avisa de que esta combinación no es válida*/
	    gui.messageDialog("Lo siento. Esto no es una combinacion valida.");
    }

    /**
     * Método para añadir una carta a una combinación.
     * @param idxSource indice de la carta de la coleccion del jugador
     * @param idxTarget indice de la combinacion a la que la agregamos
     * @param isShiftDown Dice si la tecla SHIFT esta pulsada o no.
     */
    public void addCardMeld(int idxSource, int idxTarget, boolean isShiftDown) {
	Card cardExtracted = (Card) playerCards.elementAt(idxSource);
	// The GUI both checks the placement and applies it. The hand only loses the card if it
	// accepts.
	if (gui.addCardMeld(cardExtracted, idxTarget, isShiftDown)) {
	    playerCards.remove(idxSource);
	    gui.putHandCards(playerCards);
	    //Guardo la acción en el vector de acciones
	    Vector details = new Vector();
	    details.add(cardExtracted);
	    details.add(new Integer(idxTarget));
	    details.add(new Boolean(isShiftDown));
	    Action act = new Action(ACTION_ADD_CARD_MELD, details);
	    turnActions.add(act);
	    //Si me he quedado si cartas, se acaba la partida
	    if (isExtended && playerCards.size() == 0) {
		turnActions.add(new Action(ACTION_END_PLAY, null));
		returnPlay();
	    }
	}
	else gui.messageDialog("Lo siento. No puedes poner esa carta ahi.");
    }

    /**
     * Método para cambiar un comodin de una combinación por una carta de la mano.
     * @param idxSource indice de la carta de la coleccion del jugador
     * @param idxTarget indice del comodin en la mesa
     */
    public void changeJocker(int idxSource, int idxTarget) {
	Card cardExtracted = (Card) playerCards.elementAt(idxSource);
	if (gui.changeJocker(cardExtracted, idxTarget)) {
	    playerCards.remove(idxSource);
	    // The joker taken from the table replaces the card in the hand, so the hand size is
	    // unchanged and no end of hand check is needed.
	    playerCards.add(Rb55Card.C_COMODIN);
	    gui.putHandCards(playerCards);
	    //Guardo la acción en el vector de acciones
	    Vector details = new Vector();
	    details.add(cardExtracted);
	    details.add(new Integer(idxTarget));
	    Action act = new Action(ACTION_CHANGE_CARD, details);
	    turnActions.add(act);
	}
	else gui.messageDialog("Lo siento. No puedes cambiar esa carta.");
    }

    //DESHACER.
    /**
     * Método para deshacer la última acción realizada.
     */
    public void undo() {
	// Only the last action can be undone. The entry is removed from the list only after its undo
	// helper runs.
	if (turnActions.size() == 0) {
	    gui.messageDialog("No hay nada que deshacer.");
	    return;
	}
	Action act = (Action) turnActions.lastElement();
	if (act == null) gui.messageDialog("No hay nada que deshacer.");
	else {
	    switch(act.actionType) {
		case ACTION_ADD_CARD_MELD:
		    undoAddCardMeld(act);
		    turnActions.removeElementAt(turnActions.size()-1);
		    break;
		case ACTION_LAY_MELD:
		    undoLayMeld();
		    turnActions.removeElementAt(turnActions.size()-1);
		    break;
		// Drawing from the stock and discarding cannot be undone, so they stop undo for the rest
		// of the turn. ACTION_INIT_TURN, at the bottom of the list, has no case, so undo stops
		// there without a message.
		case ACTION_TAKE_FROM_STOCK:
		    gui.messageDialog("Lo siento. No puedes deshacer.");
		    break;
		case ACTION_TAKE_FROM_DISCARD:
		    undoTakeFromDiscard(act);
		    turnActions.removeElementAt(turnActions.size()-1);
		    break;
		case ACTION_DISCARD:
		    gui.messageDialog("Lo siento. No puedes deshacer.");
		    break;
		case ACTION_CHANGE_CARD:
		    undoChangeJocker(act);
		    turnActions.removeElementAt(turnActions.size()-1);
		    break;
	    }
	}
    }

    /**
     * Método para deshacer poner una combinación en la mesa.
     */
    public void undoLayMeld() {
	// The GUI gives back the meld it removed. That meld's cards are appended to the end of the
	// hand.
	Meld m = gui.undoLayMeld();
	Vector cards = m.getCards();
	//Se la devuelvo
	for (int i=0; i<cards.size(); i++) playerCards.add(cards.elementAt(i));
	gui.putHandCards(playerCards);
	//Puedo restar los puntos abiertos, asi se si puedo tirar o no
	if (openingPoints > 0) {
	    // openingPoints is above 0 only if melds were counted this turn before opening. Example:
	    // 30 plus 24 opened at 54. Undoing the 24 leaves 30, which closes the player again.
	    openingPoints -= m.meldValue();
	    // Not open: adding to melds is blocked, and discarding is allowed again only with no counted
	    // melds left and the turn's card drawn from the stock (the discard pile's card needs opening).
	    if (openingPoints < POINTS_TO_OPEN) {
		isExtended = false;
		actionsAllowed[ACTION_DISCARD] = openingPoints == 0
		    && ((Action) turnActions.elementAt(1)).actionType == ACTION_TAKE_FROM_STOCK;
		actionsAllowed[ACTION_ADD_CARD_MELD] = false;
		gui.setActionsAllowed(actionsAllowed);
	    }
	    //Esto puede ser extendidas un montón o una que no estoy abierto
	    if (openingPoints >= POINTS_TO_OPEN) {
		actionsAllowed[ACTION_DISCARD] = true;
		gui.setActionsAllowed(actionsAllowed);
	    }
	}
    }

    /**
     * Método para deshacer coger carta del monton de descartes.
     */
    public void undoTakeFromDiscard(Action act) {
	Card c = (Card) act.details;
	playerCards.remove(c);
	gui.putHandCards(playerCards);
	// The card goes back on top of the pile, and the flags return to the start of turn state where
	// only taking a card is allowed.
	historyCards.add(0, c);
	setDiscardPile();
	//Actualizo lo que puedo hacer
	actionsAllowed[ACTION_TAKE_FROM_DISCARD] = true;
	actionsAllowed[ACTION_TAKE_FROM_STOCK] = true;
	actionsAllowed[ACTION_DISCARD] = false;
	actionsAllowed[ACTION_ADD_CARD_MELD] = false;
	actionsAllowed[ACTION_LAY_MELD] = false;
	gui.setActionsAllowed(actionsAllowed);
    }

    /**
     * Método para deshacer una acción AddCardMeld.
     */
    public void undoAddCardMeld(Action act) {
	Vector details = (Vector) act.details;
	Card card = (Card) details.elementAt(0);
	Integer idx = (Integer) details.elementAt(1);
	Boolean shiftDown = (Boolean) details.elementAt(2);
	// The card returns to the end of the hand, not to its old position.
	playerCards.add(card);
	gui.putHandCards(playerCards);
	gui.undoAddCardMeld(idx, shiftDown);
    }

    /**
     * Método para deshacer una acción ChangeJocker.
     */
    public void undoChangeJocker(Action act) {
	Vector details = (Vector) act.details;
	Card card = (Card) details.elementAt(0);
	Integer idx = (Integer) details.elementAt(1);
	Card jocker = Rb55Card.C_COMODIN;
	// remove(Object) drops the first joker equal to C_COMODIN in the hand.
	playerCards.remove(jocker);
	playerCards.add(card);
	gui.putHandCards(playerCards);
	gui.undoChangeJocker(idx);
    }

    /**
     * Método para enviarle un mensaje a los demás.
     */
    public void sendMessage(String txt) {
	try {
	    // A failed send ends the whole process.
	    server.sendMessage(name, txt);
	} catch (Exception e) {
	    System.out.println ("Error sendMessage " + e);
            System.exit(1);
	}
    }

    /**
     * Método para enviarle un mensaje a un jugador concreto.
     * @param txt el mensaje a enviar
     * @param target el jugador destino
     */
    public void sendMessage(String txt, String target) {
	try {
	    server.sendMessage(name, target, txt);
	} catch (Exception e) {
	    System.out.println ("Error sendMessage " + e);
            System.exit(1);
	}
    }

    /**
     * Método para recibir un mensaje dirigido a mi de un jugador con
     * nickname source.
     * @param source nickname del jugador que me envia el mensaje
     * @param msg el mensaje que me envia
     */
    public void receiveMessage(String source, String msg) throws RemoteException {
	// chat is created in initGame, so a message that arrives before the game starts finds it null.
	chat.appendMessage("(" + source + ") " + msg + "\n");
    }
}
