package tordaNix.Player;

import tordaNix.RabinoCards.Card;

/**
 * <B> Clase EvaluatedCard </B>
 * <P> Esta clase almacenará la carta que se está evaluando para su posterior descarte,
 * así como el valor que se le asignará según las normas establecidas.
 */
public class EvaluatedCard implements Comparable {
    /**
     * Instances order by accumulated value, so sorting puts the lowest-valued card first.
     */
    private Card card;
    private int cardValue = 0;
    boolean canAdd;
    boolean canChangeJocker;
    /**
     * canAdd and canChangeJocker share these indices, so the later call overwrites the earlier
     * one's position.
     */
    int idxMeld;
    int idxCard;

    public EvaluatedCard(Card c) { card = c; }

    /*
     * addValue() añade un valor a la carta.
     */
    public void addValue(int value) { cardValue = cardValue + value; }

    /*
     * canAdd() indica que esta carta se puede añadir a la combinación
     * idxMeld en la posición idxCard.
     */
    public void canAdd(int idxMeld, int idxCard) {
        canAdd = true;
        this.idxMeld = idxMeld;
        this.idxCard = idxCard;
    }

    /*
     * canChangeJocker() indica que esta carta se puede añadir a la combinación
     * idxMeld cambiándol por el comodín que está en idxCard.
     */
    public void canChangeJocker(int idxMeld, int idxCard) {
        canChangeJocker = true;
        this.idxMeld = idxMeld;
        this.idxCard = idxCard;
    }

    /*
     * getValue() devuelve el valor que se le da a la carta.
     */
    public int getValue() { return cardValue; }

    /*
     * getCard() devuelve la carta asociada.
     */
    public Card getCard() { return card; }

    /*
     * compareTo() compara dos entradas en función al valor que tienen dentro.
     * Causa el orden de valor ascendente.
     */
    public int compareTo(Object obj) {
        EvaluatedCard ev = (EvaluatedCard)obj;
        // The values are compared rather than subtracted, which avoids int overflow with extreme
        // totals. A non-EvaluatedCard argument throws ClassCastException.
        if (getValue() > ev.getValue()) return 1;
        else if (getValue() < ev.getValue()) return -1;

        return 0;
    }
}
