package tordaNix.Player;

import tordaNix.RabinoCards.Card;

import java.util.Iterator;
import java.util.Vector;

public class MeldList extends Vector {
    
    /**Busca la combinación que contiene la carta pasada como argumento.
     * @return Meld Combinación que contiene la carta. Null si no encuentra ninguna combinación.
     */
    public Meld searchCard(Card c){
        // Returns the first meld, in list order, that contains the card, or null when none does.
        Iterator i = iterator();
        while (i.hasNext()){
            
            Meld m = (Meld)i.next();
            if (m.contains(c))
                return m;
        }
        
        return null;
    }
}
