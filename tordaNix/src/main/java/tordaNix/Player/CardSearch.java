package tordaNix.Player;

import tordaNix.RabinoCards.Card;

import java.util.ListIterator;
import java.util.Vector;

/**
 * <B> Clase CardSearch </B>
 * <P> Esta clase define un objeto que permmitirá realizar busquedas
 * en todos los contenedores susceptibles de buscar cartas, es decir,
 * que implementen la interface CardSearchable.
 */

public class CardSearch {
    private ListIterator i;
    private boolean finish;

    private Card card;
    private Vector container;

    /**
     * Every element of the vector must implement CardSearchable, or next() throws
     * ClassCastException.
     */
    CardSearch(Vector v) { container = v; }

    /*
     * newSearch() establece el objeto para una nueva búsqueda.
     */
    public void newSearch(Card c) {
        // This must be called before next() or nextIndex(), which use the iterator created here.
        card = c;
        i = container.listIterator();
        finish = false;
    }

    /*
     * next() devuelve el siguiente elemento CardSearchable donde está
     * contenida la carta o null si no hay más.
     */
    public CardSearchable next() {
        // Each call resumes after the previous match, so repeated calls return each container
        // holding the card in turn.
        while (i.hasNext() && !finish) {
            CardSearchable cs = (CardSearchable)i.next();
            if (cs.containsCard(card)) return cs;
        }

        // The search stays finished until newSearch is called again.
        finish = true;
        return null;
    }

    /*
     * nextIndex() devuelve el indice en el contenedor, donde está contenida
     * la carta. -1 si no hay más.
     */
    public int nextIndex() {
        while (i.hasNext() && !finish) {
            // The index is read before next(), because next() moves past it.
            int idx = i.nextIndex();
            CardSearchable cs = (CardSearchable)i.next();
            if (cs.containsCard(card)) return idx;
        }

        finish = true;
        return -1;
    }

    /*
     * moreElements() devuelve si hay más elementos incluyendo la carta
     * buscada.
     */
    public boolean moreElements() {
        // This stays true until a call finds no further match, so it can be true when no match
        // remains.
        if (finish) return false;
        return true;
    }
}
