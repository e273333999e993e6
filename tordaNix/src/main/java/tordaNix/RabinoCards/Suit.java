package tordaNix.RabinoCards;

import java.io.Serializable;

public class Suit implements Serializable {

  public String suitName;// nombre del palo de la baraja
  public byte suitNumber; // para saber cuántos palos hay, numérico

  public Suit(String name, byte number) {
    this.suitName = name;
    this.suitNumber = number;
  }

  public String toString() {
    return(this.suitName);
  }

  @Override
  public boolean equals(Object o) {
    boolean equal = false;
    try {
      Suit s = (Suit) o;
      // Equality goes by suitNumber only. A null or non-Suit argument gives false.
      if (this.suitNumber == s.suitNumber) {
        equal = true;
      }
    }
    catch (Exception exc) {}
    return(equal);
  }
}
