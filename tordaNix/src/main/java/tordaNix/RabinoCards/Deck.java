package tordaNix.RabinoCards;

import java.util.Vector;

public class Deck {

  /**
   * initCard fills this by index; getCard reads it, and it never shrinks.
   */
  protected Card[] deck; // deck como array -- el array en sí no va a cambiar
  protected Vector dinDeck; // va a contener cartas de 'deck' y se irá modificando
                            // en cada movimiento

  public Deck(int n) {
    deck = new Card[n];
    // crea un deck dinámico con tantos huecos como cartas hayan que almacenar
    dinDeck = new Vector(n);
  }

  protected void initCard(Card c) {
    // The index comes from dinDeck's size, so every initCard call must happen before any card is
    // removed or extracted. Otherwise two cards land in one slot.
    int i = dinDeck.size();
    deck[i] = c;
    dinDeck.add(c);
  }

  // no se utiliza vector de objetos, así que la posición que devuelva no condiciona
  public Card getCard(int i) {
    if ((i >= 0) && (i < deck.length))
   	  return(deck[i]);
    else
   	  return(null);
  }

  // saca una carta al azar de dinDeck. Va eliminando cartas del objeto Vector
  // por lo que el tamaño se irá reduciendo
  public Card extractRandomCard() {
    int numCards = dinDeck.size(), i;

    if (numCards == 0)
      return(null);

    // Math.random() is in [0, 1), so i runs from 0 to numCards - 1.
    i = (int) (Math.random() * numCards);

    return((Card) dinDeck.remove(i));
  }

  // devuelve la carta 'c' al objeto Deck, con lo que reaparecerá en dinDeck
  public boolean returnCard(Card c) {
    // contains compares by card number. With two copies in play, a card is refused while an equal
    // copy is still in the deck.
    if (dinDeck.contains(c)) {
      return(false);
    } else {
      dinDeck.add(c);
      return(true);
    }
  }
  
  // elimina la carta si ésta aparece en dinDeck
  public boolean removeCard(Card c) {
    if (dinDeck.contains(c)) {
      // Removes only the first card with an equal number, even if duplicates remain.
      dinDeck.remove(c);
      return(true);
    } else
      return(false);
  }

  public int dinDeckSize() {
    return(dinDeck.size());
  }

}
