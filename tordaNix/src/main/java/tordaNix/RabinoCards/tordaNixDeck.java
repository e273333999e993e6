/*
 * Fills a 110-card deck by loading all 55 Rb55Card.allCards entries twice, so deck[i] and deck[i +
 * 55] hold the same object.
 */
package tordaNix.RabinoCards;

public class tordaNixDeck extends Deck {
  public final static int NUM_CARDS = 110;

  public tordaNixDeck() {
    super(NUM_CARDS); // NUM_CARDS = 110
    
    // cargo 110 cartas
    for (int i = 0; i < 55; i++) {
      super.initCard(Rb55Card.allCards[i]);
    }
    for (int i = 0; i < 55; i++) {
      super.initCard(Rb55Card.allCards[i]);
    }
  }
}
