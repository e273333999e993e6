package tordaNix.Player;

import tordaNix.RabinoCards.Card;
import tordaNix.RabinoCards.Rb55Card;
import tordaNix.RabinoCards.Suit;
import tordaNix.RabinoCards.tordaNixDeck;
import tordaNix.RabinoCards.tordaNixValueCards;
import tordaNix.Server.Trace;

import java.util.Enumeration;
import java.util.Vector;

/**Clase que almacena una combinación de cartas. Tiene funciones para insertar, sacar,
 * consultar cartas de la combinación. También tiene función que calcula los puntos de
 *  la combinación y el tipo (escalera o trío). Determina si una secuencia de cartas es
 *  una combinación válida.*/
public class Meld implements java.io.Serializable, CardSearchable{

    /**No es combinación.*/
     public final static int MELD_NOT_VALID = 0;
     /**Escalera*/
     public final static int MELD_SEQUENCE = 1;
     /**Trío.*/
     public final static int MELD_SET = 2;


     /**Contiene las cartas de la combinación.*/
      Vector cards;

     /**Tipo de combinación.*/
     int meldType;

     /**Puntos de la combinación.*/
     int points;



     /**Número total de cartas no comodín en la combinación.*/
     int numCards;

     /**Número total de cartas comodín en la combinación.*/
     int numJockers;



     /**Si es una escalera, es el valor de las cartas de la combinación.*/
     int sequenceValue;

     /**Si es un trío, es el primer valor del trío.*/
     int firstValueSet;

     /**Si es un trío, es el último valor del trío.*/
     int lastValueSet;

     /**Si es un trío, es el palo del trío.*/
     Suit suitMeldSet;



     /**Contiene las cartas de la combinación completando con comodines si en su posición falta una carta, por
     * ejemplo si las cartas son el as de oros, el dos de oros y el comodín, la combinación contendrá el as de oros,
     * el dos de oros y el tres de oros.
     * Sólo se utiliza para combinaciones de tipo trío(donde el orden es importante).*/
      Vector cards2;



     /**Construye la combinación con un vector vacío.*/
      public Meld(){
         cards = new Vector(4);
      }

    /**Construye la combinación con el vector de cartas pasado como argumento.
     * @param cardList Vector de cartas que contiene las cartas que formarán la combinación.*/
    public Meld(Vector cardList){
        // The list is copied into a new Vector, so later changes to cardList do not reach the
        // meld, though the Card objects themselves are shared.
        cards = new Vector(cardList);
        analyzeMeld();
     }

    /**Averigua de que tipo es la combinación.*/
      public void analyzeMeld(){

          // Reset first so that every early return below leaves the meld marked as not valid, with
          // no points.
          meldType = MELD_NOT_VALID;
          points = 0;

          if (checkNumCards() == false)
             return;
         // The same-value check runs first, so a meld that would pass both checks is typed
         // MELD_SEQUENCE. meldType must be set before computeMeld, which branches on it.
         if (checkSequence()==true){
             meldType = MELD_SEQUENCE;
         /*me aseguro de que al llamar a la función computeMeld() meldType sea la correcta*/
             computeMeld();
             return;
         }
         // checkSet also fills cards2, suitMeldSet and the set bounds, which computeMeld reads for
         // MELD_SET. When it fails, computeMeld only sets points to 0.
         if (checkSet()==true)
             meldType = MELD_SET;
         computeMeld();
     }

    /**Devuelve el tipo de combinación (MELD_NOT_VALID, MELD_SEQUENCE, MELD_SET).
     * @return Tipo de combinación.*/
    public int getMeldType(){
         return meldType;
     }

      /**Devuelve las cartas que contiene.
       * @return Vector que contiene las cartas.*/
     public Vector getCards(){
         // Returns the live vector, not a copy. Edits made through it are not reflected in
         // meldType or points until analyzeMeld runs again.
         return cards;
     }


    /**Comprueba que haya al menos 3 cartas, y que al menos dos de ellas no sean comodines.
        * @return TRUE si cumple los requisitos. FALSE si no los cumple.*/
     protected boolean checkNumCards(){

         // A meld needs at least three cards, and at least two of them must be real. For example,
         // [joker, joker, 5] gives numCards 1 and is rejected.
         if (cards.size() < 3)
             return false;

         numCards = 0;
         numJockers = 0;

         Enumeration e = cards.elements();
         while (e.hasMoreElements()){
              Card c = (Card)e.nextElement();
                 if (c.isJocker() == false)
                    numCards++;
                 else
                    numJockers++;
         }
         if (numCards >= 2 )
             return true;
         else
             return false;
     }


     /**Comprueba si es una escalera.
     * En el caso de que sea una escalera calcula el valor de las cartas y se lo asigna
     * a sequenceValue.
     * @return TRUE si es escalera. FALSE si no es escalera.*/
    public boolean checkSequence(){

         // Accepts at most four cards. Jokers match any value, and suits are not compared here.
         if (cards.size() > 4)
             return false;

         boolean isSequence = true;
         sequenceValue=0;

         /*compruebo que las cartas son del mismo valor*/
         Enumeration e = cards.elements();
         while (e.hasMoreElements()){
              Card c = (Card)e.nextElement();
                 if (c.isJocker() == false){
                    // Zero means no value seen yet. This works because values run from 1 to 13 in
                    // this class.
                    if (sequenceValue == 0)
                        sequenceValue = c.getFacialValue().valueNumber;
                    else
                        if (sequenceValue != c.getFacialValue().valueNumber)
                            isSequence = false;
                 }
         }
         return isSequence;
     }


     /**Comprueba que las cartas tengan el mismo palo y en orden ascendente.
     * @return TRUE si hay trío. FALSE si no hay trío.*/
    protected boolean checkSet(){
         // suitMeldSet must be set before checkOrder, which uses its suitNumber to choose the card
         // each joker stands for.
         suitMeldSet = suitSet();
         if (suitMeldSet == null)
            return false;
         else
            return checkOrder();
     }

     /**Comprueba que todas las cartas son del mismo palo.
     * En el caso de que lo sean, devuelve ese palo.
     * @return palo de las cartas del trío, o null si no son del mismo palo.*/
    protected Suit suitSet(){

         Suit s=null;

         Enumeration e = cards.elements();
         while (e.hasMoreElements()){
             Card c = (Card)e.nextElement();

             // Jokers are skipped, and the first real card fixes the suit. checkNumCards already
             // guarantees at least two real cards.
             if (c.isJocker() == false)
                 if (s == null)
                     s = c.getSuit();
                 else
                     if (s.equals(c.getSuit()) == false)
                         return null;
         }
         return s;
     }

     /**Comprueba que las cartas estén en orden ascendente.
     * @return TRUE si las cartas están en orden. FALSE si las cartas no están en orden.*/
    protected boolean checkOrder(){

         try{

         Card c;

         int idxFirst = 0;
         firstValueSet = 0;
         // Only the first real card is recorded, because firstValueSet stops being 0 once it is
         // found.
         for (int i = 0; i < cards.size(); i++){
             c = (Card)cards.elementAt(i);
             if ( (c.isJocker()==false) && (firstValueSet == 0)){
                 firstValueSet = c.getFacialValue().valueNumber;
                 idxFirst = i;
             }
         }
         /*para determinar el orden de las carta se toma como referencia la primera carta del trío*/
         firstValueSet = firstValueSet - idxFirst;

         // firstValueSet is now the value that position 0 would hold. [joker, 5, joker] gives 5 -
         // 1 = 4, and [joker, joker, ace] gives 1 - 2 = -1, which is rejected.
         if (firstValueSet < 0)
            return false;

         /*vector de cartas ordenadas*/
         cards2 = new Vector();

         /*voy poniendo las cartas en orden, uniendo comodines con las carta que
         representan*/
         int valueSet = firstValueSet;
         Enumeration e = cards.elements();
         while (e.hasMoreElements()){
             c = (Card)e.nextElement();
             if (c.isJocker()==false)
                cards2.add(c);
             else{
                 // allCards holds 13 cards per suit, with suits and values counted from 1. For
                 // suit 2 and value 3 the index is 13 + 3 - 1 = 15.
                 int cardNumber = (((suitMeldSet.suitNumber - 1)*13) + valueSet)-1;

                 // This is negative only when a joker in suit 1 would stand for value 0, as in
                 // [joker, ace, 2].
                 if (cardNumber < 0)
                    return false;

                 c = Rb55Card.allCards[cardNumber];
                 cards2.add(c);
             }
             valueSet++;
             // After a king the next expected value is the ace, so a joker that follows a king
             // becomes the ace.
             if (valueSet == 14)
                valueSet = 1;
         }


         // The second pass checks that the real cards sit on consecutive values. [5, joker, 8]
         // fills to 5, 6, 8, and it fails because 8 is not 7.
         int value = 0;
         boolean flag=false;
         e = cards2.elements();
         while (e.hasMoreElements()){
            c = (Card)e.nextElement();
            if (value == 0)
                value = c.getFacialValue().valueNumber;
            else{
                value++;
                if (value == 14){
                    /*puede ocurrir si el trío tiene al rey o al as*/
                    flag = true;
                    value = 1;
                };
                if (value != c.getFacialValue().valueNumber)
                    return false;

                // This is set only from the second card on. Since there are at least three cards,
                // it always holds the value of the last card.
                lastValueSet = c.getFacialValue().valueNumber;
            }
         }

         /*si se ha pasado del rey al as, el as tiene que ser la última carta*/
         if ( (flag == true) && (lastValueSet != 1) )
            return false;

         }
         catch(ArrayIndexOutOfBoundsException excp){
             // An out-of-range index anywhere in this check ends the whole process with status 1
             // rather than returning false.
             System.out.println("error checkOrder "+excp.getMessage());
             excp.printStackTrace(System.out);
             System.out.println("Meld: "+toString());
             System.exit(1);
         }

         /*si he llegado hasta aquí todo ha ido bien y la combinación es un trío*/
         return true;
     }


     /**Devuelve los puntos calculados por la combinación.
     * @return Puntos de la combinación.*/
    public int meldValue(){
         return points;
     }

     /**Calcula los puntos de la combinación. Si no es una
     * combinación válida tiene la puntuación a 0.*/
    protected void computeMeld(){
         points = 0;
         if (meldType == MELD_NOT_VALID)
             return;

         // Every card, jokers included, scores the table value of the shared value. If the table
         // gives 10, three cards score 30.
         if (meldType == MELD_SEQUENCE){
             /*el número de puntos depende del valor de las cartas*/
             points = tordaNixValueCards.values[sequenceValue] * cards.size();
         }

         // This reads cards2 as left by checkOrder, so each joker scores as the card it stands
         // for.
         if (meldType == MELD_SET){
             /*cada carta vale su valor; una carta de valor 11 que sea la primera
             del trío vale 1*/

             for (int i = 0; i < cards2.size(); i++){
                 Card c = (Card)cards2.elementAt(i);
                 int v = tordaNixValueCards.values[c.getFacialValue().valueNumber];
                 // A table value of 11 in first place counts 1. Table values 11, 2, 3 therefore
                 // score 6 instead of 16.
                 if ( (v == 11) && (i==0))
                    v = 1;
                 points+=v;
             }
             return;
         }
     }

     /**Devuelve el número de cartas que contiene la combinación.
     * @return Número de cartas.*/
    public int meldSize(){
         return cards.size();
     }

     /**Devuelve la carta que ocupa un lugar determinado.
     * @param idx Índice de la carta dentro de la combinación.
     * @return Carta que ocupa el lugar indicado por idx.*/
    public Card getCard(int idx){
         return (Card)cards.elementAt(idx);
     }

     /**Comprueba si una carta está contenida en la combinación.
     * @return TRUE si está. FALSE si no está.*/
    public boolean contains(Card c){
         return cards.contains(c);
     }


    /**Añade la carta al final de la combinación si no está ya contenida.
     * @param c Carta a añadir a la combinación.
     * @return TRUE si se ha añadido la carta. FALSE si no se ha añadido.*/
    public boolean addCard(Card c){
         // Jokers are always appended, even repeated ones. No method here reanalyses the meld
         // after adding, so meldType and points are stale until analyzeMeld runs.
         if (c.isJocker() == true){
             cards.add(c);
             return true;
         }
         else{
             // Duplicates are detected with Card.equals through Vector.contains.
             if (cards.contains(c)==true)
                 return false;
             else{
                 cards.add(c);
                 return true;
             }
         }
     }

    /**Añade la carta en un lugar determinado de la combinación.
     * @param c Carta a añadir a la combinación.
     * @param idx Lugar donde se inserta la carta.
     * @return TRUE si se ha añadido la carta. FALSE si no se ha añadido.*/
    public boolean addCard(Card c, int idx){

         // idx may range from 0 to size. Outside that range Vector.add throws
         // ArrayIndexOutOfBoundsException.
         if (c.isJocker() == true){
             cards.add(idx, c);
             return true;
         }
         else{
             if (cards.contains(c)==true)
                 return false;
             else{
                 cards.add(idx,c);
                 return true;
             }
         }
     }

    /**Inserta la carta en el lugar especificado.
         * @param c Carta a insertar en la combinación.
         * @param idx Lugar donde se inserta la carta.
         * @return TRUE si se ha insertado la carta*/
        public boolean insertCard(Card c, int idx){
            if (c.isJocker() == true){
             cards.add(idx, c);

             // The insertion is kept only if the type stays the same. A meld that was not valid
             // and stays not valid therefore also returns true.
             int oldMeldType = meldType;

             analyzeMeld();

             if (meldType != oldMeldType){
               /*la carta insertada ha modificado el tipo de combinación,
               deshago y devuelvo false*/

               removeCard(idx);

               // Reanalysing after the removal restores cards2, points and the other cached
               // fields.
               analyzeMeld();
               return false;
             }

             return true;
            }
            else{
             int oldMeldType = meldType;

             /*compruebo si ya la contiene*/
             if (cards.contains(c)==true)
                 return false;
             else{
                 cards.add(idx, c);

                 /*analizo la combinación resultante, si no ha cambiado el tipo de
                  * combinación todo ha ido bien, si ha cambiado anulo el cambio*/
                 analyzeMeld();

                 if (meldType != oldMeldType){
                   /*la carta insertada ha modificado el tipo de combinación,
                   deshago y devuelvo false*/

                   removeCard(idx);

                   analyzeMeld();
                   return false;
                 }

                 return true;
             }
            }
        }

    /**Elimina la carta que ocupa un lugar determinado de la combinación.
     * @param idx Lugar de la carta a eliminar.
     * @return TRUE si ha eliminado la carta. FALSE si no lo ha eliminado.*/
    public boolean removeCard(int idx){
         // An out-of-range index returns false instead of throwing. The meld is not reanalysed.
         if (idx >= cards.size() || idx < 0)
             return false;
         cards.remove(idx);
         return true;
     }


     /**Imprime la traza la combinación en el Trace configurado actualmente.*/
     public void printMeld(){
         Enumeration e = cards.elements();
         while (e.hasMoreElements()){
             Card c = (Card)e.nextElement();
             Trace.log("*"+c.toString());
         }

         Trace.logln("*Tipo:"+meldType+"  Puntos: "+points);
    }

     public String toString(){
        // An empty meld yields null rather than text. Each card is prefixed with "*".
        String str = null;
        Enumeration e = cards.elements();
        while (e.hasMoreElements()){
             Card c = (Card)e.nextElement();
             if (str == null)
                str ="*"+c.toString();
             else
                 str+="*"+c.toString();
        }
        return str;
     }

     public boolean containsCard(Card c){
      return cards.contains(c);
     }

     public int indexCard(Card c){
      return cards.indexOf(c);
     }

    /**Intenta añadir una carta a la combinación para formar una combinación válida.
     * @param c Carta con la que se quiere ampliar la combinación.
     * @param change Si se añade la carta con éxito y este parámetro vale TRUE se conserva el
     * nuevo cambio, y si vale FALSE se deshace.
     * @return -1 si no puede ser ampliada. Si se puede ampliar la combinación devuelve
     * el lugar donde se ha ampliado la combinación.*/
     public int tryAddCard(Card c, boolean change){

         /*tengo que controlar si la cartas son terminales y si la combinación ya no tiene muchas cartas*/

         if (meldType == MELD_NOT_VALID)
             return -1;

         if (cards.contains(c) == true)
             return -1;

         // The bound uses <= so the card can also go after the last one. The first position that
         // gives any valid type wins, even if the type changes.
         for (int i=0; i <= cards.size(); i++){

             cards.add(i,c);

             analyzeMeld();
             if (meldType != MELD_NOT_VALID){
                 if (change == false){
                     cards.remove(i);
                     // With change false the meld is restored, but the found position is still
                     // returned.
                     analyzeMeld();
                 }
                 return i;
             }
             cards.remove(i);
         }

         // The last failed trial left the cached fields describing an invalid meld, so they are
         // recomputed here.
         analyzeMeld();
         return -1;
     }

    /**Intenta añadir la carta junto con un comodín a la combinación para formar una válida. Sólo se puede utilizar si la combinación es un trío.
     * La combinación no se modifica.
     * @param c Esta carta sumada a un comodín puede hacer que la combinación sea válida.
     * @return -1 si no puede ser ampliada con la combinación c y un comodín. Si se puede
     * hacer se devuelve la posición donde se inserta la carta c. El comodín se inserta a su lado.*/
     public int tryAddCardWithJocker(Card c){

         if (meldType != Meld.MELD_SET)
             return -1;

         if (cards.contains(c) == true)
             return -1;

        /*primero pruebo a añadir el comodín al principio*/
        cards.add(0,Rb55Card.C_COMODIN);
        // The joker goes in first and c is then pushed in front of it, leaving c at 0 and the
        // joker at 1.
        cards.add(0,c);

        analyzeMeld();
        if (meldType != MELD_NOT_VALID){
            // The meld is restored in both outcomes. Only the returned position records success.
            cards.remove(0);
            cards.remove(0);
            analyzeMeld();
            return 0;
        }
        else{
            cards.remove(0);
            cards.remove(0);

            /*pruebo a añadir el comodín al final*/
            cards.add(Rb55Card.C_COMODIN);
            cards.add(c);

            analyzeMeld();
            // This is the index of c after appending two cards, for example 4 for a three-card
            // meld. The higher index is removed first so that idx - 1 stays valid.
            int idx = cards.size()-1;
            if (meldType != MELD_NOT_VALID){
               cards.remove(idx);
               cards.remove(idx-1);
               analyzeMeld();
               return idx;
            }
            else{
                cards.remove(idx);
                cards.remove(idx-1);

                /*La combinación con la carta c no es válida, según las reglas del rabino no
                * puede añadir un comodín. */
                analyzeMeld();
                return -1;
            }
        }
     }

    /**
     * Replaces a joker with c and returns the joker's index, or -1. With change false the joker is
     * put back.
     */
    public int tryChangeJocker(Card c, boolean change){

         if (meldType == Meld.MELD_NOT_VALID)
             return -1;

         if (cards.contains(c) == true)
             return -1;

        // Swaps are refused in same-value groups of fewer than four cards.
        if (meldType == Meld.MELD_SEQUENCE)
            if (cards.size() < 4)
                /*no se puede hacer el cambio porque cambiaría el tipo de combinación*/
                return -1;

        // Each joker is tried in turn. A failed swap puts the same joker back at the same index
        // before the next one is tried.
        for (int i=0; i < cards.size(); i++){

            Card candidate = (Card)cards.elementAt(i);

            if (candidate.isJocker() == true){
                cards.remove(i);
                cards.add(i,c);

                analyzeMeld();

                if (meldType != Meld.MELD_NOT_VALID){
                    if (change == false){
                        cards.remove(i);
                        cards.add(i,candidate);
                        analyzeMeld();
                    }
                    return i;
                }else{
                    cards.remove(i);
                    cards.add(i,candidate);

                    analyzeMeld();
                }
            }
        }
        return -1;
     }




     /**
      * Demo: builds knight-less SOTA, joker, REY de bastos, swaps the joker for the knight and
      * prints the cached fields.
      */
     public static void main(String[] args) throws Exception {

         new tordaNixDeck();


         Card c1 = Rb55Card.SOTA_BASTOS;
         Card c2 = Rb55Card.CABALLO_BASTOS;
         Card c3 = Rb55Card.REY_BASTOS;
         Card c4 = Rb55Card.C_COMODIN;

         Vector v = new Vector();
         v.add(c1);
         v.add(c4);
         v.add(c3);
         Meld m = new Meld(v);

         System.out.println("Cambiar mono "+m.tryChangeJocker(c2, true));
         m.printMeld();


         System.out.println("**"+m.meldType);

         System.out.println("Cartas no comodin: "+m.numCards);
         System.out.println("Comodines: "+m.numJockers);
         if (m.meldType == MELD_SEQUENCE)
            System.out.println("Trio de: "+m.sequenceValue);

         if (m.meldType == MELD_SET){
             System.out.println("Palo del set: "+m.suitMeldSet.toString());
             System.out.println("Primer valor: "+m.firstValueSet);
             System.out.println("Ultimo valor: "+m.lastValueSet);
             Enumeration e = m.cards2.elements();
             while (e.hasMoreElements()){
                 Card c = (Card)e.nextElement();
                 System.out.println(c.toString());
             }
         }

         System.out.println("Puntos: "+m.points);
     }

}
