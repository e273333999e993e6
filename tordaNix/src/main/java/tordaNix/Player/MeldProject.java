package tordaNix.Player;

import tordaNix.RabinoCards.Card;
import tordaNix.RabinoCards.FacialValue;
import tordaNix.RabinoCards.Rb55Card;
import tordaNix.RabinoCards.Suit;
import tordaNix.RabinoCards.tordaNixDeck;
import tordaNix.Server.Trace;

import java.util.Enumeration;
import java.util.Vector;

/**Guarda un proyecto de combinación.
 * Contiene las cartas del proyecto y las cartas que necesita para completarlo.
 * Contiene un método para calcular la probabilidad con la que se va a completar el proyecto teniendo en cuenta
 * las cartas que conocemos.
 */
public class MeldProject implements CardSearchable{
    
    public final static int COMPLETE_SEQUENCE = 1;
    public final static int COMPLETE_SET = 2;
    
    public final static int INCOMPLETE_SEQUENCE = 3;
    public final static int INCOMPLETE_SET = 4;
    

    public final static int ERRONEUS_PROJECT = 99;
    
    /**La combinación que se quiere completar.*/
    protected Meld meld;
    
    /**El tipo de proyecto. */
    protected int meldProjectType;
    
    /**Cartas potenciales capaces de completar el proyecto. */
    protected Vector potentialCards;
    
    /**La probabilidad que hay de sacar en las próximas jugadas una carta capaz de completar el current project*/
    protected float probability;
    
    /**Valor global del proyecto.*/
    protected int globalValue;
    
    /**Crea un nuevo proyecto inicializándolo con la combinación pasada como argumento.*/
    public MeldProject(Meld initialMeld){
        meld = initialMeld;
        potentialCards = new Vector();
        
        analizeProject();
    }
    
    /**
     * Only melds that are not already valid are analysed. A valid meld leaves the type at 0 and
     * the list of potential cards empty.
     */
    protected void analizeProject(){
        if (meld.getMeldType() != Meld.MELD_NOT_VALID)
            return;
        
        // Any size other than 2 goes to check3Cards, which reads exactly three cards.
        if (meld.meldSize() == 2)
            check2Cards();
        else
            check3Cards();
    }
    
    public Vector getPotentialCards(){
        return potentialCards;
    }
    
    public Meld getMeld(){
        return meld;
    }
    
    public void check2Cards(){
        Card c1 = meld.getCard(0);
        Card c2 = meld.getCard(1);
        
        if (c1.getFacialValue().valueNumber == c2.getFacialValue().valueNumber){
            meldProjectType = INCOMPLETE_SEQUENCE;
            computePotentialSequence(c1.getFacialValue());
        }
        
        // Both tests run independently. When two cards share both value and suit, the type ends as
        // INCOMPLETE_SET and the potential list holds the cards from both branches.
        if (c1.getSuit().suitNumber == c2.getSuit().suitNumber){
            meldProjectType = INCOMPLETE_SET;
            computePotentialSuit2(c1.getSuit());
        }
    }
    
    public void check3Cards(){
        Card c1 = meld.getCard(0);
        Card c2 = meld.getCard(1);
        Card c3 = meld.getCard(2);
        
        if ((c1.getSuit().suitNumber == c2.getSuit().suitNumber) &&
        (c1.getSuit().suitNumber == c3.getSuit().suitNumber)){
            meldProjectType = INCOMPLETE_SET;
            computePotentialSuit3(c1.getSuit());
        }else{
            /*con 3 cartas sólo se consideran proyectos del mismo palo*/
            meldProjectType = ERRONEUS_PROJECT;
        }
    }
    
    protected void computePotentialSequence(FacialValue value){
        Card c1 = meld.getCard(0);
        Card c2 = meld.getCard(1);
        
        // Adds one card of the same value for each suit not held by either card.
        for (int i = 0; i < Rb55Card.allSuits.length; i++){
            /*sólo palos distintos a los de las dos cartas del proyecto*/
            if ((Rb55Card.allSuits[i].suitNumber != c1.getSuit().suitNumber) &&
            (Rb55Card.allSuits[i].suitNumber != c2.getSuit().suitNumber)){
                potentialCards.add(new Rb55Card(value, Rb55Card.allSuits[i]));
            }
        }
    }
    
    /**Calcula las cartas potenciales de un proyecto de 2 cartas del mismo palo.*/
    protected void computePotentialSuit2(Suit s){
        int v1 = meld.getCard(0).getFacialValue().valueNumber;
        int v2 = meld.getCard(1).getFacialValue().valueNumber;
        
        // allFacialValues is indexed by value minus 1. Cards 5 and 6 give 4 (index 3) and 7 (index
        // 6), and only ascending pairs are considered.
        if (v1+1 == v2){
            if (v1 > 1)
                potentialCards.add(new Rb55Card(Rb55Card.allFacialValues[v1-2],s));
            if (v2 < 13)
                potentialCards.add(new Rb55Card(Rb55Card.allFacialValues[v2],s));
        }
        
        // A king followed by an ace asks for the queen, since index 11 holds value 12.
        if ((v1 == 13) && (v2 == 1))
            potentialCards.add(new Rb55Card(Rb55Card.allFacialValues[v1-2],s));
        
        // A gap of one asks for the middle card, so 5 and 7 give 6.
        if (v1+2 == v2){
            potentialCards.add(new Rb55Card(Rb55Card.allFacialValues[v1],s));
        }
    }
    
    protected void computePotentialSuit3(Suit s){
        int v1 = meld.getCard(0).getFacialValue().valueNumber;
        int v2 = meld.getCard(1).getFacialValue().valueNumber;
        int v3 = meld.getCard(2).getFacialValue().valueNumber;
        
        // A gap after the first card, as in 4, 6, 7, asks for 5 and then 8, or for the ace after a
        // king.
        if ((v1+2 == v2) && (v2+1 == v3)){
            potentialCards.add(new Rb55Card(Rb55Card.allFacialValues[v1],s));
            if (v3 < 13)
                potentialCards.add(new Rb55Card(Rb55Card.allFacialValues[v3], s));
            if (v3 == 13)
                potentialCards.add(new Rb55Card(Rb55Card.allFacialValues[0], s));
        }
        
        // A gap before the last card, as in 4, 5, 7, asks for 6 and then 3.
        if ((v1+1 == v2) && (v2+2 == v3)){
            potentialCards.add(new Rb55Card(Rb55Card.allFacialValues[v2],s));
            if (v1 > 1)
                potentialCards.add(new Rb55Card(Rb55Card.allFacialValues[v1-2], s));
        }
        
        // Two gaps, as in 4, 6, 8, need both 5 and 7.
        if ((v1+2 == v2) && (v2+2 == v3)){
            potentialCards.add(new Rb55Card(Rb55Card.allFacialValues[v1], s));
            potentialCards.add(new Rb55Card(Rb55Card.allFacialValues[v2], s));
        }
        
        if ((v2 == 13) && (v3 == 1))
            potentialCards.add(new Rb55Card(Rb55Card.allFacialValues[v2-2],s));
    }
    
    public void printProject(){
        Trace.logln("Tipo proyecto: "+meldProjectType);
        Trace.log("Cartas del proyecto:");meld.printMeld();
        
        Trace.logln("Cartas potenciales: *");
        Enumeration e = potentialCards.elements();
        while (e.hasMoreElements()){
            Card c = (Card)e.nextElement();
            Trace.log(c.toString()+"*");
        }
        Trace.logln("Probabilidad: "+probability);
    }
    
    
    /**Establece la probabilidad que hay de completar el proyecto en las siguientes jugadas.
     * Para cada carta potencial suma las copias que quedan por salir (2 menos las conocidas)
     * divididas entre las cartas desconocidas (110 menos las conocidas). El resultado se
     * multiplica por 1000.*/
    public float computeProbability(CardMap knownCards){
        // Example: with 20 known cards there are 90 unknown ones. If two copies of one potential
        // card and one copy of another remain, p = 3/90 and the result is about 33.3.
        int casosPosibles = (tordaNixDeck.NUM_CARDS - knownCards.numCards());

        float p = 0;
        
        Enumeration e = potentialCards.elements();
        while (e.hasMoreElements()){
            Card c = (Card)e.nextElement();
            int casosFavorables = 2 - knownCards.getElement(c);
            // The cast happens before the division so that the quotient is not truncated to 0.
            p+= (float)casosFavorables/casosPosibles;
        }
        
        probability = p * 1000;
        
        return probability;
    }
    
    public int getProbability(){
        // The value is truncated, and it stays 0 until computeProbability has been called.
        return (int)probability;
    }
    
    public static void main(String[] args){
        Trace.setLogLevel(Trace.LOG_DATA);
        Meld m = new Meld();
        m.addCard(Rb55Card.SOTA_COPAS);
        m.addCard(Rb55Card.SOTA_ESPADAS);
        m.analyzeMeld();
        
        MeldProject mp = new MeldProject(m);
        mp.computeProbability(new CardMap(new Vector()));
        
        mp.printProject();
    }
    
    public boolean containsCard(Card c){
        return meld.cards.contains(c);
    }
    
    public int indexCard(Card c){
        return meld.cards.indexOf(c);
    }
    
}
