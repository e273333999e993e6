package tordaNix.Player;

import tordaNix.RabinoCards.Card;
import tordaNix.RabinoCards.Rb55Card;
import tordaNix.Server.Trace;

import java.util.Enumeration;
import java.util.Vector;

/**
 * <B> Clase CardMap </B>
 * <P> Esta clase define una mapa de cartas donde se mantendrá
 * control de las cartas que tiene un jugador en cada momento.
 * Y también de las cartas que han salido de la circulación.
 * Cada columna se corresponde con el valor de la carta (A, 2, 3,..., K).
 * Cada fila se corresponde con un palo.
 */
public class CardMap implements Cloneable {

    // Almacenamos comodines
    protected int numJockers;
    // 4 palos x 17 columnas (13 valores; la columna 13 repite el as)
    protected int cardMap[][];
    /**
     * Rows are suits (suitNumber 1..4 map to rows 0..3) and columns are facial values (valueNumber
     * 1..13 map to columns 0..12).
     */
    public final static int NUM_ROWS = 4;
    public final static int NUM_COLS = 13;

    class CardMapIterator {
        private int i;   // Primer indice.
        private int j;   // Segundo indice.
        private boolean finish;  // True cuando ya no hay elementos.
        private int numCards; // Numero de cartas en la entrada.

        /**
         * Skips empty cells and returns null once the last cell has been passed.
         */
        public Card next() {
            Card c = null;      // Devolvemos la carta.

            // Nos colocamos en el primer puesto con carta != null
            // o hasta que finish sea TRUE.
            while ((c == null) && (!finish)) {
                c = getCard(i, j);
                // The count is saved before advancing, so isDouble refers to the card just
                // returned.
                numCards = cardMap[i][j];
                nextElement();
            }

            return c;
        }

        /*
         * isDouble() indica si la entrada es doble.
         */
        public boolean isDouble() {
            if (numCards == 2) {
                return true;
            }

            return false;
        }

        /*
         * moreElements() indica si existen mas elementos.
         */
        public boolean moreElements() {
            // finish becomes true only after the last cell is passed, so this can be true while
            // only empty cells remain. next() then returns null.
            if (finish) {
                return false;
            }

            return true;
        }

        /*
         * nextElement() va pasando al siguiente elemento.
         * Coloca el iterador en la ultima posición si ya no hay mas cartas.
         */
        private void nextElement() {
            // Only columns 0..12 are visited, so the ace mirror in column 13 is never returned
            // twice.
            j++;
            if (j == NUM_COLS) {
                j = 0;
                i++;
                if (i == NUM_ROWS) {
                    finish = true;
                }
            }
        }
    }

    /*
     * Constructor por defecto.
     */
    public CardMap(Vector cards) {
        // Inicializamos mapa.
        numJockers = 0;
        // There are 17 columns. Column 13 (NUM_COLS) mirrors the ace count so an ace can also
        // follow a king; addCards and updateElement never write columns 14 to 16.
        cardMap = new int[NUM_ROWS][NUM_COLS + 4];
        for (int i = 0; i < NUM_ROWS; i++) {
            for (int j = 0; j < (NUM_COLS + 4); j++) {
                cardMap[i][j] = 0;
            }
        }

        // Ahora colocamos las cartas del jugador
        addCards(cards);
    }


    /*
     * Constructor.
     * Crea un objeto copia de otro objeto CardMap.
     */
    public CardMap(CardMap map) {
        // Inicializamos mapa.
        numJockers = map.numJockers;
        cardMap = new int[NUM_ROWS][NUM_COLS + 4];
        for (int i = 0; i < NUM_ROWS; i++) {
            // The grid is copied cell by cell, so later changes to either map do not affect the
            // other.
            for (int j = 0; j < (NUM_COLS + 4); j++) cardMap[i][j] = map.getElement(i, j);
        }
    }

    /*
     * getIterator() devuelve un iterador sobre la tabla.
     */
    public CardMapIterator getIterator() { return new CardMapIterator(); }

    /*
     * addCards() añade un conjunto de cartas al objeto CarMap.
     */
    public void addCards(Vector cards) {
        // A null vector adds nothing.
        if (cards == null) return;

        Enumeration e = cards.elements();
        while (e.hasMoreElements()) {
            Card c = (Card)e.nextElement();
            addCards(c);
        }
    }

    /*
     * addCards() añade una carta al objeto CardMap.
     */
    public void addCards(Card c) {
        if (c == null) return;
        // Jokers are counted apart in numJockers and never occupy a grid cell.
        if (c.isJocker()) { numJockers++; }
        else {
            int row = c.getSuit().suitNumber - 1;
            int col = c.getFacialValue().valueNumber - 1;
            cardMap[row][col]++;

            // Each ace added increments both column 0 and column 13.
            if (col == 0) cardMap[row][NUM_COLS]++;
        }
    }

    /*
     * numCards() devuelve el numero de cartas almacenadas en el mapa.
     */
    public int numCards() {
        int numCards = 0;
        for (int i = 0; i < NUM_ROWS; i++) {
            // Only the 13 value columns: the ace mirror would count each ace twice.
            for (int j = 0; j < NUM_COLS; j++) {
                numCards = numCards + cardMap[i][j];
            }
        }

        return (numCards + numJockers);
    }

    /*
     * numJockers() devuelve el numero de cartas comodin almacenadas.
     */
    public int numJockers() { return numJockers; }

    /*
     * getElement() devuelve el numero de cartas de esa combinación
     * que hay en el mapa.
     */
    public int getElement(int i, int j) { return cardMap[i][j]; }

    /*
     * getCard() devuelve la carta correspondiente al indice indicado
     * o null si no existe carta.
     */
    public Card getCard(int i, int j) {
        // allCards holds 13 cards per suit in row order. For example, row 2, column 4 is
        // allCards[30].
        if (cardMap[i][j] > 0) return Rb55Card.allCards[(i * NUM_COLS) + j];
        else return null;
    }

    /*
     * getElement() devuelve el numero de cartas que hay en el mapa
     * de la carta "c".
     */
    public int getElement(Card c) {
        // For a joker, the joker count is returned whatever its suit.
        if (c.isJocker()) return numJockers;

        int row = c.getSuit().suitNumber - 1;
        int col = c.getFacialValue().valueNumber - 1;
        return cardMap[row][col];
    }


    /*
     * updateElement() actualiza en el mapa, el valor "value" a la
     * carta "c".
     * Actualiza tambien la columna que repite el as.
     */
    public void updateElement(Card c, int value) {
        if (c.isJocker()) {
            numJockers = numJockers + value;
            return;
        }

        int row = c.getSuit().suitNumber - 1;
        int col = c.getFacialValue().valueNumber - 1;
        cardMap[row][col] = cardMap[row][col] + value;

        if (col == 0) cardMap[row][NUM_COLS] += value;
        if (col == 13) cardMap[row][0]--;
    }

    /*
     * getMap() devuelve el mapa de las cartas.
     */
    public int[][] getMap() { return cardMap; }

    /*
     * printMap() muestra el contenido del mapa de cartas.
     */
    public void printMap() {
        for (int i = 0; i < NUM_ROWS; i++) {
            // Only the 13 value columns are printed; the ace mirror is not shown.
            for (int j = 0; j < NUM_COLS; j++) Trace.log("*" + cardMap[i][j]);
            Trace.logln("*");
        }
        Trace.logln("* Comodines: " + numJockers);
    }
}
