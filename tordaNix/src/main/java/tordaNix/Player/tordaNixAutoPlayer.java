package tordaNix.Player;

import tordaNix.RabinoCards.Card;
import tordaNix.RabinoCards.Rb55Card;
import tordaNix.Server.Trace;
import tordaNix.Server.tordaNixServerI;

import java.rmi.RemoteException;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Implementation of tordaNixPlayer that plays ``alone&#146;&#146; and according to
 * tordaNixAutoHand evaluation.
 */
public class tordaNixAutoPlayer extends tordaNixPlayer implements Runnable {

    protected Vector turnActions;
    protected CardMap knownCards;
    protected boolean takeDiscard;
    protected int passedCards=0;

    
    /**
     * Constructor of an player specifying a tordaNixServer name and an host name.
     * 
     * @param n Name of the tordaNixServer.
     * @param h Name of the host where the tordaNixServer is runing.
     */
    public tordaNixAutoPlayer(String n,String h) throws Exception {
	super(n,h);
	isExtended=false;
	Trace.setLogLevel(Trace.LOG_NO);
    }

      /**
     * Constructor of an player using a fixed tordaNixServer name and the
     * local host.
     * 
     */
    public tordaNixAutoPlayer() throws Exception 
    {
    	super("pruebas","127.0.0.1");
    }

    
    /**
     * RMI execution code.
     * 
     */
    public void run() {
	connect();
    }


    /**
     * When receiving a hand, some auxiliary tasks are performed.
     * 
     * @param cards New cards of the player.
     * @throws RemoteException Problems communicating with the server.
     */
    public void receiveCards(Card[] cards) throws RemoteException {
	super.receiveCards(cards);
	// A new hand resets the count of declined openings that openDecision1 limits to three.
	passedCards=0;
    }


    /**
     * Takes the turn. The goal of the player is to extend all its cards (and
     * obtain a minimum of 51 points in so doing). When the player has finished
     * a partial analysis of the situation (if it has not extended its cards
     * yet) or a complete extension-discard analysis is performed (if it has
     * extended its cards yet it has not finished the turn). 
     *
     * @return Vector of actions performed by the player.
     */
    public Vector play() throws RemoteException {
    try
    {
		this.printAll();
		turnActions=new Vector();
		// Every turn's action list starts with this entry carrying the player name, before any
		// draw or discard.
		turnActions.add(new Action(ACTION_INIT_TURN, name));
		
		// The cards this player can see (discard pile, own hand and every laid meld) feed every
		// hand evaluation, so this map is rebuilt at the start of each turn.
		knownCards=new CardMap(historyCards);
		knownCards.addCards(playerCards);
		if (melds!=null) {
		    Enumeration e=melds.elements();
		    while (e.hasMoreElements()) {
			Meld m=(Meld)e.nextElement();
			knownCards.addCards(m.getCards());
		    }
		}

		if (!isExtended)
		    extendAnalysis();
		else 
		    yetExtendedAnalysis();
		
		printActions();
	}
    catch(Exception excp)
    {
    	System.out.println("Autoplayer*****Error: "+excp);
    	System.out.println(excp.getMessage());
    	excp.printStackTrace(System.out);
    	// Any error during a turn terminates the JVM rather than returning a partial action list.
    	System.exit(1);
    }
		return turnActions;
    }
    
    

    /**
     * Performs a complete extension-discard analysis of the situation (the
     * player has not extended its cards yet).
     */
    public void extendAnalysis() {
	tordaNixAutoHand hand=selectBestHand();

	if (takeDiscard) {
	    takeFromDiscard();
	    hand=extendCards(hand);
	    hand=placeCards(hand);
	}
	else {
	    hand=takeFromStock();
	    if (openDecision2(hand)) {
		hand=extendCards(hand);
		hand=placeCards(hand);
	    }
	}
	// If the hand has no discard card, only the closing action is recorded and playerCards is left
	// unchanged.
	discard(hand.getDiscardCard());
    }


    /**
     * Performs a complete extension-discard analysis of the situation (the
     * player has extended its cards yet and it is finishing the turn).
     */
    public void yetExtendedAnalysis() {
	tordaNixAutoHand hand=selectBestHand();
	if (takeDiscard)
	    takeFromDiscard();
	else
	    hand=takeFromStock();
	hand=extendCards(hand);
	hand=placeCards(hand);
	discard(hand.getDiscardCard());
    }
    
    
    /**
     * Selects the best hand between the hand without discard and the hand discard.
     * 
     * @return best hand
     */
    protected tordaNixAutoHand selectBestHand() {
		tordaNixAutoHand hand1=new tordaNixAutoHand(new CardMap(playerCards),knownCards,isExtended, melds);
		takeDiscard=false;
		// With an empty discard pile there is nothing to take, so the player draws from the stock.
		if (historyCards.size()==0) {
		    return hand1;
		}

		// Element 0 is the top of the discard pile: discard inserts there and takeFromDiscard
		// removes from there.
		Card c=(Card)historyCards.elementAt(0);
		CardMap m2=new CardMap(playerCards);
		m2.addCards(c);
		tordaNixAutoHand hand2=new tordaNixAutoHand(m2,knownCards,isExtended, melds);
		Trace.logln("====>Mano sin descarte:");
		hand1.printHand();
		Trace.logln("====>Mano con descarte:");
		hand2.printHand();
	
		// Before opening, the discard is only worth taking if the hand with it reaches 51 points.
		// A joker on top is then always taken.
		if (!isExtended) {
		    if (hand2.getHandValue()<POINTS_TO_OPEN)
		    	return hand1;
		    else if (c.isJocker()) {
		    	takeDiscard=true;
		    	return hand2;
		    }
		    else if (openDecision1(hand1,hand2)) {
		    	takeDiscard=true;
		    	return hand2;
		    }
		    else
		    	return hand1;
		}
		else {
		    if (c.isJocker()) {
		    	takeDiscard=true;
		    	return hand2;
		    }
		    else if (hand2.getHandValue()>hand1.getHandValue()) {
		    	takeDiscard=true;
		    	return hand2;
		    }
		    else if (hand2.getHandValue()<hand1.getHandValue())
		    	return hand1;
		    else if (hand2.getEvaluatedCardsValue()-400>hand1.getEvaluatedCardsValue()) {
		    	takeDiscard=true;
		    	return hand2;
		    }
		    else
		    	return hand1;
		}
    }
    
    
    /**
     * Takes the decision of open (in case of have the same hand value)  when the discard is not having the same hand value.
     * @param h1 hand without discard
     * @param h2 hand with discard
     * 
     * @return true: open.
     *         false: no open.
     */
    protected boolean openDecision1(tordaNixAutoHand h1, tordaNixAutoHand h2) {
        // The margin is the points still allowed before reaching the maximum, and the tolerance is
        // a tenth of it. For example, with a maximum of 101 and a score of 61, bet is 40 and error
        // is 4, so opening is declined while more than 44 points remain.
        int bet=getMargin();
        int error=bet/10;
        int p2=h2.remainingPoints();
        boolean open=false;

        // If the discard does not raise the hand value, this returns false and passedCards is
        // unchanged.
        if (h2.getHandValue()>h1.getHandValue()) {
            if (p2>bet+error && passedCards<3 && minimumCards>=4 && !h2.canChangeJocker()) {
                // Each decline is counted, so after three declines in one hand the player always
                // opens.
                passedCards++;
            }
            else 
            	open=true;
        }
        return open;
    }


    /**
     * Takes the decision of open (in case of have the same hand value) 
     * when the discard is having the same hand value.
     * @param h1 hand without discard
     * 
     * @return true: open.
     *         false: no open.
     */
    protected boolean openDecision2(tordaNixAutoHand h1) {
        int bet=getMargin();
        int error=bet/10;
        int p1=h1.remainingPoints();
        boolean open=false;

        // This needs at least 51 points. Declining here does not increase passedCards.
        if (h1.getHandValue()>=POINTS_TO_OPEN) {
            if (p1>bet+error && minimumCards>=4 && !h1.canChangeJocker()) {
             }
            else 
            	open=true;
        }
        return open;
    }


    /**
     * Change jokers and add cards beginning with higher value cards. 
     * When there are no hand changes it turn to end, when the turn is over it order of jokers in the combination and add jokers if it is necessary.
     * @param hand taken from selectBestHand method.
     * @return hand Changed hand.
     */
    protected tordaNixAutoHand placeCards(tordaNixAutoHand hand) {
		// A joker change puts a joker back in the hand, so the hand is re-evaluated and extended
		// again before adding cards.
		if (changeJockers(hand)) {
		    hand=new tordaNixAutoHand(new CardMap(playerCards),knownCards,isExtended,melds);
		    hand=extendCards(hand);
		}
	
		while (addCards(hand)) {
		    // Each change to playerCards makes the previous evaluation stale, so a fresh hand is
		    // built before the next step.
		    hand=new tordaNixAutoHand(new CardMap(playerCards),knownCards,isExtended,melds);
		    if (changeJockers(hand)) {
		    	hand=new tordaNixAutoHand(new CardMap(playerCards),knownCards,isExtended,melds);
		    	hand=extendCards(hand);
		    }
		}
	
		while (extraJockers(hand)) 
		    hand=new tordaNixAutoHand(new CardMap(playerCards),knownCards,isExtended,melds);
	
		// lastJocker applies at most one action per call, so this loops until no action is
		// returned.
		while (lastJocker(hand))       
	 	    hand=new tordaNixAutoHand(new CardMap(playerCards),knownCards,isExtended,melds);
		
		return hand;
	}
    
    
    /**
     * When player takes a card from discard pile.
     */
    protected void takeFromDiscard() {
		Card c=null;
		if (historyCards.size()>0)
	    	c=(Card)historyCards.remove(0);
	
		if (c!=null) {
	    	playerCards.add(c);
	    	turnActions.add(new Action(ACTION_TAKE_FROM_DISCARD, c));
		}
    }

    
    /**
     * When player takes a card from stock.
     * @return hand.
     */
    public tordaNixAutoHand takeFromStock() {
		Card c=null;
		tordaNixServerI rs;
		
		// If no server reference exists, this falls back to rabinoServer, which simulatePlay sets.
		// Any failure here ends the whole process.
		rs=(tordaNixServerI)server;
		if (rs==null)
			rs=this.rabinoServer;
		
		try {
			c = rs.getPileCard();
		} catch (Exception e) {
			System.out.println("Error takeFromStock"+e);
			System.exit(1);
		}
		Trace.logln("4.Robo carta: "+c.toString());
		playerCards.add(c);
		turnActions.add(new Action(ACTION_TAKE_FROM_STOCK, c));
		tordaNixAutoHand hand=new tordaNixAutoHand(new CardMap(playerCards),knownCards,isExtended,melds);
		Trace.logln("====>Mano después de robar:");
		hand.printHand();
		return hand;
    }
    
    
    /**
     * Manages the discard of a card.
     * If you close down there can't be discard.
     * @param c discarded card
     */
    protected void discard(Card c) {
		if (c==null) {
	    	turnActions.add(new Action(ACTION_END_PLAY, null));
	    	return;
		}
		playerCards.remove(c);
		historyCards.insertElementAt(c,0);		
		turnActions.add(new Action(ACTION_DISCARD, c));
		// The remaining card count is reported after every discard. An empty hand also records the
		// closing action.
		turnActions.add(new Action(ACTION_CARDS_REMAINNING, new Integer(playerCards.size())));
	
		if (playerCards.size()==0)    
	    	turnActions.add(new Action(ACTION_END_PLAY, null));
    }
    
    /**
     * Managment of extend cards.
     *  @param hand.hand. 
     *  @return actual play hand.
     */

    protected tordaNixAutoHand extendCards(tordaNixAutoHand hand) {
    	
	Vector handMelds=hand.getMelds();
	
	Enumeration e=handMelds.elements();
	while (e.hasMoreElements()) {
	    Meld m=(Meld)e.nextElement();
	    layMeld(m);
	}
	
	// This is set even when the hand offered no melds to lay.
	isExtended=true;
	hand=new tordaNixAutoHand(new CardMap(playerCards),knownCards,isExtended,melds);
	return hand;
    }
 /**
    * Manages the changes of jokers in all melds beginning with lower valuless.
    * @param hand.hand. 
    * @return boolean.
    */
    protected boolean changeJockers(tordaNixAutoHand hand) {
	
    boolean jockerChanged=false;
	tordaNixAutoHand.EvaluatedCardIterator it=hand.getIterator(tordaNixAutoHand.EvaluatedCardIterator.CHANGE_JOCKER);
	EvaluatedCard ec=null;
	while ((ec=it.next())!=null) {
	    Meld m=(Meld)melds.elementAt(ec.idxMeld);
	    
	    int idxCard;
	    if ((idxCard=m.tryChangeJocker(ec.getCard(), false))!=-1){
		jockerChanged=true;
		// The card that replaces the joker leaves the hand and the joker joins it.
		playerCards.remove(ec.getCard());
		playerCards.add(Rb55Card.C_COMODIN);
		
		Vector details=new Vector();
		details.add(ec.getCard());
		// The position is encoded as 1000 + 100 × meld index + card index. For example, meld 2,
		// card 3 gives 1203. This stays unambiguous only while the card index is below 100.
		details.add(new Integer(1000+100*ec.idxMeld+idxCard));
		details.add(new Boolean(false));
		changeJocker(ec.getCard(), 1000+100*ec.idxMeld+idxCard);
		turnActions.add(new Action(ACTION_CHANGE_CARD,details));
	    }
	}
	return jockerChanged;
    }
    

    /**
     * Manages addition of cards beginning with higher valued cards.
     * @param hand.hand. 
     * @return boolean.
     */
    protected boolean addCards(tordaNixAutoHand hand) {
	
	boolean cardAdded=false;
	tordaNixAutoHand.EvaluatedCardIterator it=hand.getIterator(tordaNixAutoHand.EvaluatedCardIterator.CARD_ADD);
	EvaluatedCard ec=null;
	while ((ec=it.next())!=null) {
	    Meld m=(Meld)melds.elementAt(ec.idxMeld);
	    
	    int idxCard;
	    if ((idxCard=m.tryAddCard(ec.getCard(), false))!=-1) {
		cardAdded=true;
		playerCards.remove(ec.getCard());
		turnActions.add(actionForAddCard(ec.getCard(),ec.idxMeld,idxCard));
	    }
	}
	return cardAdded;
    }
    
    protected Action actionForAddCard(Card c,int idxMeld, int idxCard) {
    Vector details=new Vector();
		details.add(c);
		boolean shift=false;
		// Inserting at index 0 is sent as position 0 with shift set. Any other index is sent as
		// the preceding card's position, so idxCard 3 in meld 1 gives 1102 with no shift.
		if(idxCard==0)
		    shift=true;
		int idxCard2=idxCard-1;
		if(idxCard2<0)
		    idxCard2=0;
		details.add(new Integer(1000+100*idxMeld+idxCard2));
		details.add(new Boolean(shift));
		addCardMeld(c, 1000+100*idxMeld+idxCard2, shift);
		
		return new Action(ACTION_ADD_CARD_MELD,details);
    }
    

    /**
     * Manages the management of calls in a combination and lets cards extra.
     * @param hand.hand. 
     * @return boolean.
     */
     protected boolean extraJockers(tordaNixAutoHand hand) {
	boolean extraJockers=false;
	Vector actions=hand.extraJockers(melds);
	Enumeration e=actions.elements();
	while (e.hasMoreElements()) {
	    extraJockers=true;
	    Action act=(Action)e.nextElement();
	    Vector details=(Vector)act.details;
	    Card card=(Card)details.elementAt(0);
	    Integer idx=(Integer)details.elementAt(1);
	    Boolean shiftDown=(Boolean)details.elementAt(2);
	    playerCards.remove(card);
	    turnActions.add(act);
	    addCardMeld(card,idx,shiftDown);
	}
        return extraJockers;
    }
    


    /**
     * Managment of last jockers.
     * @param hand.hand. 
     * @return boolean.
     */
    protected boolean lastJocker(tordaNixAutoHand hand) {
	boolean lastJocker=false;
	Vector actions=hand.lastJocker(melds);
	if (actions.size()>0) {
	    lastJocker=true;
	    Action act=(Action)actions.elementAt(0);
	    Vector details=(Vector)act.details;
	    Card card=(Card)details.elementAt(0);
	    Integer idx=(Integer)details.elementAt(1);
	    Boolean shiftDown=(Boolean)details.elementAt(2);
	    playerCards.remove(card);
	    turnActions.add(act);
	    addCardMeld(card,idx,shiftDown);	    
	}
		
	return lastJocker;
    }
    
    /**
     * lays a combination, add the catds to the list of combinations and remove them from the list of active player cards.
     * The action is addded to the list of actions .
     * @param m combination to lay.
     */
     protected void layMeld(Meld m) {
	
	Vector cards=m.getCards();
	Enumeration e=cards.elements();

	while (e.hasMoreElements()) {
	    Card c=(Card)e.nextElement();
	    playerCards.remove(c);
	}
	melds.add(m);
	// The recorded action holds a separate Meld object built from the same cards, not the instance
	// added to melds.
	turnActions.add(new Action(ACTION_LAY_MELD,new Meld(m.getCards())));
    }
    
    public Vector simulatePlay(Vector pc, Vector hc,Vector m,tordaNixServerI s,boolean isE) {
    	// This replaces the player's whole game state with the supplied vectors before playing one
    	// turn. It returns null if play throws.
    	playerCards=pc;
    	historyCards=hc;
    	melds=m;
    	rabinoServer=s;
    	isExtended=isE;
    	Vector actions=null;
    	try
    	{
    		actions=play();
    	}
    	catch(Exception e) 
    	{
    		System.out.println("Excepcion en simulatePlay"+e.getMessage());
    	}
    	
    	return actions;
    }
    
    protected int getMargin() {
        int maxPoints = 0;
        int actualPoints = 0;
        tordaNixServerI rs;
        
        rs=(tordaNixServerI)server;
        if (rs==null)
        	rs=this.rabinoServer;

        try {
            actualPoints = rs.getScore(name);
            maxPoints = rs.getMaxPoints();
        } catch (Exception e) {
            System.out.println("Error getMargin"+e);
            System.exit(1);
        }

        // Example: a maximum of 101 and a current score of 61 give a margin of 40.
        return maxPoints - actualPoints;
    }
 
    public void printCards()
    {
    	Trace.logln("1. Cartas mano:");
    	Enumeration e = playerCards.elements();
    	while (e.hasMoreElements()){
    		Card c = (Card)e.nextElement();
    		Trace.log("*" +c.toString());
    	}
    	Trace.logln("**");
    }
    
    public void printHistory()
    {
    	Trace.logln("2. Descartes:");
    	Enumeration e = historyCards.elements();
    	while (e.hasMoreElements()){
    		Card c = (Card)e.nextElement();
    		Trace.log("*" +c.toString());
    	}
    	Trace.logln("**");
    }
    
    public void printMelds()
    {
    	Trace.logln("3. Combinaciones:");
    	Enumeration e = melds.elements();
    	while (e.hasMoreElements()){
    		Meld m = (Meld)e.nextElement();
    		m.printMeld();
    	}
    	Trace.logln("**");
    }
    

    
    public void printAll()
    {
    	Trace.logln("******* Datos de: "+name+"**********");
    	printCards();
    	printHistory();
    	printMelds();
    }
    
    public void printActions()
    {
        Enumeration e2 = turnActions.elements();
        while (e2.hasMoreElements())
        	Trace.logln(e2.nextElement().toString());
    }
}
