package tordaNix.Player;

import tordaNix.RabinoCards.Card;

/**
 * <B> Clase CardSearchable </B>
 * <P> Se utilizará esta interface para que objetos más complejos, puedan
 * ser buscables independientemente del tipo de objeto que se trate.
 */
public interface CardSearchable {
    /**
     * This lets CardSearch scan mixed containers for a card.
     */
    public boolean containsCard(Card c);
    public int indexCard(Card c);
}
