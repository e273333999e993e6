/*
 * Describes a card value as a display name plus a numeric rank, and treats two values as equal
 * when their ranks match.
 */
package tordaNix.RabinoCards;

import java.io.Serializable;

public class FacialValue implements Serializable {

  public String valueName; // nombre del valor de la carta
  public byte valueNumber; // valor numérico de la carta

  public FacialValue(String name, byte number) {
    valueName = name;
    valueNumber = number;
  }

  public String toString() {
    return(valueName);
  }

  @Override
  public boolean equals(Object o) {
    boolean equal = false;
    try {
      FacialValue s = (FacialValue) o;
      // A null argument or an object of another class throws inside the try, so equals returns
      // false.
      if (this.valueNumber == s.valueNumber) {
        equal = true;
      }
    }
    catch (Exception exc) {}
    return(equal);
  }
}
