/*
 * Builds, as static constants, every card of a 55-card Spanish deck: four suits of thirteen values
 * plus a joker. It then gathers them in allCards, where the 52 regular cards come first and the
 * single C_COMODIN object follows three times. Each constructor call derives the card's cardNumber
 * from the suit and value numbers, and Card's equals and hashCode read nothing else. It also
 * points IMAGE_PATH at the image folder so that Card.getImage can find a file. tordaNixDeck reads
 * allCards by index and does not create cards of its own.
 */
package tordaNix.RabinoCards;

public class Rb55Card extends Card {

  // Palos correspondientes a la baraja roja
  public static final Suit OROS = new Suit("Oros", (byte)1);
  public static final Suit COPAS = new Suit("Copas", (byte)2);
  public static final Suit ESPADAS = new Suit("Espadas", (byte)3);
  public static final Suit BASTOS = new Suit("Bastos", (byte)4);
  /**
   * Suit number 0 marks the joker: Card.isJocker tests for it, and it makes the cardNumber formula
   * in the constructor come out negative.
   */
  public static final Suit S_COMODIN = new Suit("Comodin", (byte)0);

  /**
   * Holds only the four playing suits and leaves S_COMODIN out, so a loop over it covers the
   * regular cards alone.
   */
  public static final Suit allSuits[] = {OROS, COPAS, ESPADAS, BASTOS};

   // Valores sobre las cartas de la baraja roja

  public static final FacialValue AS = new FacialValue("As", (byte)1);
  public static final FacialValue DOS = new FacialValue("Dos", (byte)2);
  public static final FacialValue TRES = new FacialValue("Tres", (byte)3);
  public static final FacialValue CUATRO = new FacialValue("Cuatro", (byte)4);
  public static final FacialValue CINCO = new FacialValue("Cinco", (byte)5);
  public static final FacialValue SEIS = new FacialValue("Seis", (byte)6);
  public static final FacialValue SIETE = new FacialValue("Siete", (byte)7);
  public static final FacialValue OCHO = new FacialValue("Ocho", (byte)8);
  public static final FacialValue NUEVE = new FacialValue("Nueve", (byte)9);
  public static final FacialValue DIEZ = new FacialValue("Diez", (byte)10);
  public static final FacialValue SOTA = new FacialValue("Sota", (byte)11);
  public static final FacialValue CABALLO = new FacialValue("Caballo", (byte)12);
  public static final FacialValue REY = new FacialValue("Rey", (byte)13);
  /**
   * Rank 0 is used only by C_COMODIN.
   */
  public static final FacialValue V_COMODIN = new FacialValue("", (byte)0);

  /**
   * The thirteen ranks from AS (1) to REY (13), without V_COMODIN.
   */
  public static final FacialValue[] allFacialValues = {AS, DOS, TRES, CUATRO, CINCO,
    SEIS, SIETE, OCHO, NUEVE, DIEZ, SOTA, CABALLO, REY};

  // A continuacion las cartas completas

  // Oros

  public static final Rb55Card AS_OROS = new Rb55Card(AS, OROS);
  /**
   * The card constants must stay below the suit and value constants. Static fields initialize in
   * textual order, so a card declared earlier would receive null, and the constructor would throw
   * on s.suitNumber.
   */
  public static final Rb55Card DOS_OROS = new Rb55Card(DOS, OROS);
  public static final Rb55Card TRES_OROS = new Rb55Card(TRES, OROS);
  public static final Rb55Card CUATRO_OROS = new Rb55Card(CUATRO, OROS);
  public static final Rb55Card CINCO_OROS = new Rb55Card(CINCO, OROS);
  public static final Rb55Card SEIS_OROS = new Rb55Card(SEIS, OROS);
  public static final Rb55Card SIETE_OROS = new Rb55Card(SIETE, OROS);
  public static final Rb55Card OCHO_OROS = new Rb55Card(OCHO, OROS);
  public static final Rb55Card NUEVE_OROS = new Rb55Card(NUEVE, OROS);
  public static final Rb55Card DIEZ_OROS = new Rb55Card(DIEZ, OROS);
  public static final Rb55Card SOTA_OROS = new Rb55Card(SOTA, OROS);
  public static final Rb55Card CABALLO_OROS = new Rb55Card(CABALLO, OROS);
  public static final Rb55Card REY_OROS = new Rb55Card(REY, OROS);

  // Copas

  public static final Rb55Card AS_COPAS = new Rb55Card(AS, COPAS);
  /**
   * Copas cards take cardNumbers 14 to 26.
   */
  public static final Rb55Card DOS_COPAS = new Rb55Card(DOS, COPAS);
  public static final Rb55Card TRES_COPAS = new Rb55Card(TRES, COPAS);
  public static final Rb55Card CUATRO_COPAS = new Rb55Card(CUATRO, COPAS);
  public static final Rb55Card CINCO_COPAS = new Rb55Card(CINCO, COPAS);
  public static final Rb55Card SEIS_COPAS = new Rb55Card(SEIS, COPAS);
  public static final Rb55Card SIETE_COPAS = new Rb55Card(SIETE, COPAS);
  public static final Rb55Card OCHO_COPAS = new Rb55Card(OCHO, COPAS);
  public static final Rb55Card NUEVE_COPAS = new Rb55Card(NUEVE, COPAS);
  public static final Rb55Card DIEZ_COPAS = new Rb55Card(DIEZ, COPAS);
  public static final Rb55Card SOTA_COPAS = new Rb55Card(SOTA, COPAS);
  public static final Rb55Card CABALLO_COPAS = new Rb55Card(CABALLO, COPAS);
  public static final Rb55Card REY_COPAS = new Rb55Card(REY, COPAS);

  // Espadas

  public static final Rb55Card AS_ESPADAS = new Rb55Card(AS, ESPADAS);
  /**
   * Espadas cards take cardNumbers 27 to 39.
   */
  public static final Rb55Card DOS_ESPADAS = new Rb55Card(DOS, ESPADAS);
  public static final Rb55Card TRES_ESPADAS = new Rb55Card(TRES, ESPADAS);
  public static final Rb55Card CUATRO_ESPADAS = new Rb55Card(CUATRO, ESPADAS);
  public static final Rb55Card CINCO_ESPADAS = new Rb55Card(CINCO, ESPADAS);
  public static final Rb55Card SEIS_ESPADAS = new Rb55Card(SEIS, ESPADAS);
  public static final Rb55Card SIETE_ESPADAS = new Rb55Card(SIETE, ESPADAS);
  public static final Rb55Card OCHO_ESPADAS = new Rb55Card(OCHO, ESPADAS);
  public static final Rb55Card NUEVE_ESPADAS = new Rb55Card(NUEVE, ESPADAS);
  public static final Rb55Card DIEZ_ESPADAS = new Rb55Card(DIEZ, ESPADAS);
  public static final Rb55Card SOTA_ESPADAS = new Rb55Card(SOTA, ESPADAS);
  public static final Rb55Card CABALLO_ESPADAS = new Rb55Card(CABALLO, ESPADAS);
  public static final Rb55Card REY_ESPADAS = new Rb55Card(REY, ESPADAS);

  // Bastos

  public static final Rb55Card AS_BASTOS = new Rb55Card(AS, BASTOS);
  /**
   * Bastos cards take cardNumbers 40 to 52, the top of the range.
   */
  public static final Rb55Card DOS_BASTOS = new Rb55Card(DOS, BASTOS);
  public static final Rb55Card TRES_BASTOS = new Rb55Card(TRES, BASTOS);
  public static final Rb55Card CUATRO_BASTOS = new Rb55Card(CUATRO, BASTOS);
  public static final Rb55Card CINCO_BASTOS = new Rb55Card(CINCO, BASTOS);
  public static final Rb55Card SEIS_BASTOS = new Rb55Card(SEIS, BASTOS);
  public static final Rb55Card SIETE_BASTOS = new Rb55Card(SIETE, BASTOS);
  public static final Rb55Card OCHO_BASTOS = new Rb55Card(OCHO, BASTOS);
  public static final Rb55Card NUEVE_BASTOS = new Rb55Card(NUEVE, BASTOS);
  public static final Rb55Card DIEZ_BASTOS = new Rb55Card(DIEZ, BASTOS);
  public static final Rb55Card SOTA_BASTOS = new Rb55Card(SOTA, BASTOS);
  public static final Rb55Card CABALLO_BASTOS = new Rb55Card(CABALLO, BASTOS);
  public static final Rb55Card REY_BASTOS = new Rb55Card(REY, BASTOS);
  
  // comodines
  public static final Rb55Card C_COMODIN = new Rb55Card(V_COMODIN, S_COMODIN);

  // Completamos la baraja de 55 cartas

  public static final Rb55Card[]
  allCards = {AS_OROS, DOS_OROS, TRES_OROS, CUATRO_OROS, CINCO_OROS, SEIS_OROS,
  SIETE_OROS, OCHO_OROS, NUEVE_OROS, DIEZ_OROS, SOTA_OROS, CABALLO_OROS, REY_OROS,
  AS_COPAS, DOS_COPAS, TRES_COPAS, CUATRO_COPAS, CINCO_COPAS, SEIS_COPAS, SIETE_COPAS,
  OCHO_COPAS, NUEVE_COPAS, DIEZ_COPAS, SOTA_COPAS, CABALLO_COPAS, REY_COPAS,
  AS_ESPADAS, DOS_ESPADAS, TRES_ESPADAS, CUATRO_ESPADAS, CINCO_ESPADAS, SEIS_ESPADAS,
  SIETE_ESPADAS, OCHO_ESPADAS, NUEVE_ESPADAS, DIEZ_ESPADAS, SOTA_ESPADAS, CABALLO_ESPADAS, REY_ESPADAS,
  AS_BASTOS, DOS_BASTOS, TRES_BASTOS, CUATRO_BASTOS, CINCO_BASTOS, SEIS_BASTOS,
  SIETE_BASTOS, OCHO_BASTOS, NUEVE_BASTOS, DIEZ_BASTOS, SOTA_BASTOS, CABALLO_BASTOS,
  REY_BASTOS, C_COMODIN, C_COMODIN, C_COMODIN};

  /**
   * Instance field initializers run after super returns and before the rest of the constructor
   * body, so path is already set when it is copied into IMAGE_PATH. getImage then loads, for
   * example, /images/As_Oros_S.jpg from the classpath.
   */
  public String path = "/images/";

  // constructor
  public Rb55Card(FacialValue f, Suit s) {
    // Card's constructor stores the suit and value but leaves cardNumber at 0, so this constructor
    // sets it.
    super(f, s);
    // Numbers the regular cards 1 to 52 with no gaps. SOTA of COPAS gives (2 - 1) * 13 + 11 = 24,
    // and REY of BASTOS gives 3 * 13 + 13 = 52, which still fits in a byte.
    cardNumber = (byte)((s.suitNumber - 1) * 13 + f.valueNumber);
    // Only the joker reaches this branch: (0 - 1) * 13 + 0 = -13, so it is clamped to 0, a number
    // no regular card uses.
    if (this.cardNumber < 0)
	  cardNumber = 0;
    this.IMAGE_PATH = this.path;
  }

}
