package tordaNix.RabinoCards;

/**
 * Valor de las cartas en el Rabino, indexado por el valueNumber de la carta:
 * el comodín (0) vale 25, el as 11, del dos al diez su número y las figuras 10.
 */
public class tordaNixValueCards {

  public static final int values[] = {25, 11, 2, 3, 4, 5, 6, 7, 8, 9, 10, 10, 10, 10};

  public static int getRabinoValue(Card c) {
    return values[c.getFacialValue().valueNumber];
  }
}
