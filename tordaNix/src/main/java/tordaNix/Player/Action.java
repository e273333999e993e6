/*
 * Pairs an action code from tordaNixPlayer with a details object whose class depends on that code,
 * and turns the pair into a readable log line. toString casts details according to the code, so
 * whoever builds an Action must supply details of the matching shape.
 */
package tordaNix.Player;

import tordaNix.RabinoCards.Card;

import java.io.Serializable;
import java.util.Vector;

/**
 * <B> Clase Action </B>
 * <P> Esta clase recoge la información de la acción (movimiento) que
 * realiza el jugador la cual se trasmitirá al servidor para que gestione
 * mejor cada caso.
 *
 */

public class Action implements Serializable {
    public int actionType;
    public Object details;

    /**
     * Nothing here checks that d fits t; a mismatch only appears as a ClassCastException when
     * toString casts details.
     */
    public Action (int t, Object d) {
        actionType = t;
        details = d;
    }

    public String toString() {
        Vector det;
        Card c;
        Integer idx;
        Boolean shiftDown;
        Meld m;
        // This text is returned unchanged when actionType matches no case.
        String actionText = "Error. Accion desconocida";

        switch (actionType) {
            // details must be a Vector holding the Card, its Integer index and a Boolean, in that
            // order.
            case tordaNixPlayer.ACTION_ADD_CARD_MELD:
                det = (Vector)details;
                c = (Card)det.elementAt(0);
                idx = (Integer)det.elementAt(1);
                shiftDown = (Boolean)det.elementAt(2);
                actionText = "Ha añadido carta: "+c.toString()+" indice "+idx.toString()+shiftDown;
                break;
            case tordaNixPlayer.ACTION_LAY_MELD:
                m = (Meld)details;
                actionText = "Ha extendido combinación: "+m.toString();
                break;
            // Taking from the discard pile, drawing from the stock and discarding all expect a
            // single Card as details.
            case tordaNixPlayer.ACTION_TAKE_FROM_DISCARD:
                c = (Card)details;
                actionText = "Toma carta del descarte: "+c.toString();
                break;
            case tordaNixPlayer.ACTION_TAKE_FROM_STOCK:
                c = (Card)details;
                actionText = "Ha robado carta: "+c.toString();
                break;
            case tordaNixPlayer.ACTION_DISCARD:
                c = (Card)details;
                actionText = "Ha tirado: "+c.toString();
                break;
            // details is the player's name; the asterisk line opens a turn block that
            // ACTION_CARDS_REMAINNING closes.
            case tordaNixPlayer.ACTION_INIT_TURN:
                actionText = "****************************\n";
                actionText += "Inicio de turno para: "+(String)details;
                break;
            case tordaNixPlayer.ACTION_END_PLAY:
                actionText = "Partida terminada\n";
                break;
            // This Vector holds only the Card and its Integer index.
            case tordaNixPlayer.ACTION_CHANGE_CARD:
                det = (Vector)details;
                c = (Card)det.elementAt(0);
                idx = (Integer)det.elementAt(1);
                actionText = "Ha cogido el comodin en : "+c.toString()+" indice "+idx.toString();
                break;
            // With details 5 the result is "Num. cartas restante: 5", a newline and then a row of
            // asterisks.
            case tordaNixPlayer.ACTION_CARDS_REMAINNING:
                Integer numCards = (Integer)details;
                actionText = "Num. cartas restante: "+numCards.toString()+"\n";
                actionText += "****************************";
                break;
            default:
                break;
        }

        return actionText;
    }
}
