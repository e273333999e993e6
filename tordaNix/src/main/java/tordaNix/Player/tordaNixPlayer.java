package tordaNix.Player;

import jChat.Server.ChatServer;
import jChat.Server.ChatServerI;

import talvoVik.Player.jClient;

import tordaNix.RabinoCards.Card;
import tordaNix.RabinoCards.tordaNixValueCards;
import tordaNix.Server.tordaNixServerI;

import java.rmi.Naming;
import java.rmi.RemoteException;
import java.util.Enumeration;
import java.util.Vector;

/**
 *
 * Implementación genérica de un jugador para el Rabino. De esta se extiende
 * el jugador humano.
 * Implementa los métodos de la interfaz.
 */

public class tordaNixPlayer extends jClient implements tordaNixPlayerI {
    /** Vector de cartas para el jugador */
    protected Vector playerCards;
    /** Vector de cartas del montón del descarte, tratado como una pila
    * (la carta de arriba en la posicion 0).
    */
    protected Vector historyCards;
    /** Referencia al servidor. */
    protected tordaNixServerI rabinoServer;
    /** Vector con las combinaciones bajadas a la mesa (objetos Meld) */
    protected Vector melds;
    /** Indica si el jugador ha abierto. */
    protected boolean isExtended;
    /** Tipos de acciones que se pueden realizar durante el juego.
    */
    public static final int ACTION_ADD_CARD_MELD = 0;
    public static final int ACTION_LAY_MELD = 1;
    public static final int ACTION_TAKE_FROM_DISCARD = 2;
    public static final int ACTION_TAKE_FROM_STOCK = 3;
    public static final int ACTION_DISCARD = 4;
    public static final int ACTION_INIT_TURN = 5;
    public static final int ACTION_END_PLAY = 6;
    public static final int ACTION_CHANGE_CARD = 7;
    public static final int ACTION_CARDS_REMAINNING = 8;
    /** Valor de los puntos necesarios para poder abrir. */
    public static final int POINTS_TO_OPEN = 51;
    /**Proviene de las acciones que iremos recibiendo.*/
    protected String actionsFromPlayer;
    /** Número minimo de cartas que le quedan al otro jugador. */
    protected int minimumCards;

    {
        // The lowest card count reported by another player. 15 is the starting value, and
        // receiveCards resets it each hand.
        actionsFromPlayer = null;
	minimumCards = 15;
    }

    /** 
    * Constructor del jugador
    * @param n nombre del jugador
    * @param h nombre del servidor
    */
    public tordaNixPlayer(String n, String h) throws Exception {
        super(n, h);
	isExtended = false;
    }

    /**
     * Localizamos el servidor Rabino, que sera desde donde nos daran las cartas.
     */
    protected void locateServer () {
        try  {
            // Looks up the RMI name "tordaNixServer" on serverHost at port 2005. If the lookup
            // fails, rabinoServer stays null.
            server = (ChatServerI) Naming.lookup( "//" +
					          serverHost + ":" +
					          String.valueOf(ChatServer.REGISTRY_PORT) + "/" +
					          "tordaNixServer");
	    // server and rabinoServer point to the same remote object, one typed for chat and one for
	    // the game.
	    rabinoServer = (tordaNixServerI) server;
        }
        catch (Exception e) {
            errorMessage ("Error al localizar el Servidor", e);
        }
    }

    /**
     * Dice si el jugador es humano o no.
     * Para el jServer.
     */
    public boolean isHumanPlayer() throws RemoteException {
	return false;
    }

    /**
     * Método para pasarme el estado del juego y el nombre del jugador afectado.
     * Implementacion vacia.
     * @param name nombre del jugador que tira
     */
    public void playStatus(int status, String name) throws RemoteException {}

    /**
     * Me llegan las putuaciones totales de cada jugador.
     * Para jugadores automaticos a nulo.
     */
    public void receiveTotalScores(String totalScores[]) throws RemoteException {}

    /**
     * Método para borrar los vectores de cartas (para jugar nuevas manos) y
     * recibir las cartas repartidas.
     * @param cards array de Card con las cartas repartidas
     */
    public void receiveCards (Card[] cards) throws RemoteException {
	// Every hand starts from fresh vectors, so nothing from the previous hand carries over.
	// historyCards is null until the first deal, so receiveDiscardPile must come after this.
	minimumCards = 15;
	//Borro todo, por si acaso
	playerCards = new Vector();
	historyCards = new Vector();
	melds = new Vector();
	isExtended = false;
	for (int i = 0; i < cards.length; i++) {
	    playerCards.add(cards[i]);
	}
    }

    /**
     * Para jugar el turno.
     * Me devuelve las acciones que he llevado a cabo en el turno.
     * @return Vector de Actions las acciones llevadas a cabo en el turno
     */
    public Vector play() throws RemoteException { return null; }

    /**
     * Método para recoger todad las puntuaciones parciales al acabar el partida.
     * @param totalScores array de Strings las puntuaciones de los jugadores
     * @param allCards Vector de cartas me llegan de todos los jugadores
     *
     * Sin implementar.
     */
    public void receivePartialScores(String totalScores[], Vector allCards) throws RemoteException {}

    /**
     * Método para recibir una acción realizada por el otro jugador o las que
     * he llevado a cabo yo mismo.
     * @param act Acción concreta realizada
     */
    public synchronized void receiveAction(Action act) throws RemoteException 
    {
        Card c;
	Meld m;
	switch(act.actionType) {
	    case ACTION_ADD_CARD_MELD:
	    {
                // This player's own actions were already applied when it played them, so only
                // other players' actions are replayed here.
                if (!(actionsFromPlayer.equals(name))) {
		    //Casteo el Vector de detalles.
		    Vector details = (Vector) act.details;
		    c = (Card) details.elementAt(0);
		    Integer idx = (Integer) details.elementAt(1);
		    Boolean shiftDown = (Boolean) details.elementAt(2);
                    addCardMeld(c, idx, shiftDown);
                }
                
	        break;
	    }
	    case ACTION_LAY_MELD:
	    {
                if (!(actionsFromPlayer.equals(name))) {
		    m = (Meld) act.details;
                    melds.add(m);
                }
	        break;
	    }
	    case ACTION_TAKE_FROM_DISCARD: {
		if (!(actionsFromPlayer.equals(name))) {
		    // Another player took the top discard at index 0. An empty pile would throw here.
		    historyCards.remove(0);
                }
	        break;
	    }
	    case ACTION_TAKE_FROM_STOCK: {
	        break;
	    }
	    case ACTION_DISCARD: {
                if (!(actionsFromPlayer.equals(name))) {
		    c = (Card) act.details;
		    historyCards.insertElementAt(c, 0);
                }
	        break;
	    }
	    case ACTION_INIT_TURN:
	    {
		// Must arrive before the other action types, since they compare against this name.
		actionsFromPlayer = (String) act.details;
		break;
	    }
	    case ACTION_CHANGE_CARD:
	    {
                if (!(actionsFromPlayer.equals(name))) {
		    //Casteo el Vector de detalles.
		    Vector details = (Vector) act.details;
		    c = (Card) details.elementAt(0);
		    Integer idx = (Integer) details.elementAt(1);
		    changeJocker(c, idx);
	        }
	        break;
	    }
	    case ACTION_CARDS_REMAINNING:
	    {
		//Me llega el minimo de cartas.
                if (!(actionsFromPlayer.equals(name))) {
		    Integer numCards = (Integer) act.details;
                    // Only a lower count replaces the current one, so this keeps the smallest hand
                    // any opponent has reported.
                    if (numCards.intValue() < minimumCards) minimumCards = numCards.intValue();
	        }
		break;
	    }
	}
    }

    /**
     * Método para añadir una carta a una combinación.
     * @param cardExtracted Card la carta que se extrae
     * @param idxTarget indice de la combinacion a la que la agregamos
     * @param isShiftDown Dice si la tecla SHIFT esta pulsada o no.
     */
    public void addCardMeld(Card cardExtracted, int idxTarget, boolean isShiftDown) {
        //Calculo el indice (me viene indizado por 1000 con margen de 100 cada uno)
	int idxMeld = (idxTarget - 1000)/100; //hay 100 de separacion entre combinaciones
	// idxTarget encodes 1000 + 100 × meld index + card position. Each meld gets a block of 100, so
	// positions must stay under 100. Example: 1203 is meld 2, card 3.
	Meld m = (Meld) melds.elementAt(idxMeld);
	//Posicion de insercion dentro de la combinación; con SHIFT sobre la primera se inserta al principio.
	int idxCard = idxTarget - 1000 - (idxMeld*100) + 1;
	// The insert goes after the target card, so 1203 inserts at 4. Only SHIFT on the first card
	// (1200) inserts in front, at 0.
	if (idxCard == 1 && isShiftDown) idxCard = 0;
        if (!(m.insertCard(cardExtracted, idxCard))) {
            System.out.println("***Insert ha fallado*** en addCardMeld");
            System.out.println("Inserto " + cardExtracted.toString() + "idxTarget " + idxTarget + isShiftDown);
            m.printMeld();
        }
    }

    /**
     * Método para cambiar un comodin por una carta real.
     * @param cardExtracted Card la carta que se extrae
     * @param idxTarget indice de la combinacion a la que la agregamos
     */
    public void changeJocker(Card cardExtracted, int idxTarget) {
        //Calculo el indice (me viene indizado por 1000 con margen de 100 cada uno)
	int idxMeld = (idxTarget - 1000)/100; //hay 100 de separacion entre combinaciones
	// Same encoding as addCardMeld, but here the position is the joker itself. For example, 1203
	// replaces card 3 of meld 2 in place.
	Meld m = (Meld) melds.elementAt(idxMeld);
	//Posicion del comodin dentro de la combinación.
	int idxCard = idxTarget - 1000 - (idxMeld*100);
        //Quitamos el comodin
        m.removeCard(idxCard);
        //Insertamos la carta
        if (!(m.insertCard(cardExtracted, idxCard))) {
            System.out.println("***Insert ha fallado*** en changeJocker");
            System.out.println("Inserto " + cardExtracted.toString() + "idxTarget ");
            m.printMeld();
        }
    }

    /**
     * Método para decirle al jugador que acaba la partida y me devuelva los puntos.
     * @return puntos puntuación obtenida al acabar la partida
     */
    public int endPlay() throws RemoteException {
	//Si me he quedado sin cartas
	if (playerCards.size() == 0) return 0;
	//Si no, cuento mis puntos
	int points = 0;
	// An empty hand scores 0. Otherwise the score is the sum of the Rabino values of the cards
	// left in the hand.
	Enumeration e = playerCards.elements();
	while (e.hasMoreElements()) {
	    Card c = (Card) e.nextElement();
	    //la  puntuacion dependera de su valor
	    points += tordaNixValueCards.getRabinoValue(c);
	}
	return points;
    }

    /**
     * Método para comunicarnos el final del juego. El servidor nos comunica
     * quien es el ganador.
     * Para jugadores automaticos implementacion vacia.
     * @param winner nombre del jugador ganador
     */
    public void endGame(String winner) throws RemoteException {}

    /**
     * Método para pasarme la carta que está visible en el montón de descartes
     * @param c carta del monton
     */
    public void receiveDiscardPile(Card c) throws RemoteException {
	// Index 0 is the top of the pile.
	historyCards.insertElementAt(c, 0);
    }

    public void initGame(String[] names) throws RemoteException {}

    /**
     * Metodo para pasarme el numero de cartas restantes en el montón.
     * Implementacion vacia.
     * @param numCards la numero de cartas que quedan en el montón
     */
    public void numCardsInStock(int numCards) throws RemoteException {}

    /**
     * @return el vector playerCards.
     */
    public Vector getPlayerCards() throws RemoteException {
	// Returns the same Vector this player keeps changing, so callers see later changes.
	return playerCards;
    }
}
