package tordaNix.RabinoCards;

import java.io.Serializable;
import java.net.URL;

import javax.swing.ImageIcon;

/**
 * A card's identity is its cardNumber alone: equals and hashCode use nothing else, and the
 * constructor here leaves it at 0 for subclasses to set.
 */
public class Card implements Serializable {

  public String IMAGE_PATH;
  protected Suit suit;
  protected FacialValue value;
  protected byte cardNumber;

  public Card(FacialValue f, Suit s) {
    suit = s;
    value = f;
  }

  public Suit getSuit() {
    return suit;
  }

  public FacialValue getFacialValue() {
    return value;
  }

  public byte getNumber() {
    return cardNumber;
  }

  public ImageIcon getImage() {
	// With IMAGE_PATH "/images/", the ace of Oros loads "/images/As_Oros_S.jpg". IMAGE_PATH must
	// be set first, or the name begins with "null".
	URL url = this.getClass().getResource(IMAGE_PATH + value.toString() + "_" +
	  suit.toString() + "_S" + ".jpg");
	ImageIcon icon = new ImageIcon(url);
    return(icon);
  }

  public String toString() {
    return (value.toString() + "-" + suit.toString());
  }

  @Override
  public boolean equals(Object o) {
    boolean equal = false;
    // A null or non-Card argument ends up in the catch, so it compares unequal instead of
    // throwing.
    try {
      Card c = (Card) o;
      if (this.getNumber() == c.getNumber()) {
        equal = true;
      }
    }
    catch (Exception e) {}
    return(equal);
  }

  // Equal cards have the same cardNumber, so they hash alike.
  @Override
  public int hashCode() {
    return(cardNumber);
  }
  
  // devuelve si es comodin
  public boolean isJocker() {
    // Suit number 0 is reserved for jokers.
    if (this.suit.suitNumber == 0) {
	  return(true);
	} else
	  return(false);
  }
}
