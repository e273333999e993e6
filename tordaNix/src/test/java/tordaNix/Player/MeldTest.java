/*
 * Checks how Meld classifies and scores tríos and escaleras, including jokers and the ace. It also
 * covers insertCard, tryChangeJocker, CardMap together with tordaNixAutoHand, and Card equality
 * after Java serialization. The meld helper wraps the cards, in the order given, in the Vector
 * that Meld's constructor takes.
 */
package tordaNix.Player;

import static org.junit.jupiter.api.Assertions.*;
import static tordaNix.RabinoCards.Rb55Card.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Arrays;
import java.util.HashSet;

import org.junit.jupiter.api.Test;

import tordaNix.RabinoCards.Card;

class MeldTest {

    static Meld meld(Card... cards) {
        return new Meld(new java.util.Vector(Arrays.asList(cards)));
    }

    @Test
    void trioAndEscaleraWithAJokerAreValidAndScored() {
        Meld trio = meld(SIETE_OROS, SIETE_COPAS, C_COMODIN);
        assertEquals(Meld.MELD_SEQUENCE, trio.getMeldType());
        // The joker counts as the card it stands for: 7 + 7 + 7 = 21.
        assertEquals(21, trio.meldValue());
        Meld escalera = meld(CINCO_BASTOS, C_COMODIN, SIETE_BASTOS);
        assertEquals(Meld.MELD_SET, escalera.getMeldType());
        // Here the joker stands for the six: 5 + 6 + 7 = 18.
        assertEquals(18, escalera.meldValue());
        Meld figures = meld(SOTA_OROS, SOTA_COPAS, SOTA_ESPADAS, SOTA_BASTOS);
        // Four sotas score 10 each: 40.
        assertEquals(40, figures.meldValue());
    }

    @Test
    void aceCountsOneBeforeTheTwoAndElevenAfterTheKing() {
        // Before the two the ace counts 1: 1 + 2 + 3 = 6.
        assertEquals(6, meld(AS_COPAS, DOS_COPAS, TRES_COPAS).meldValue());
        // After the king the ace only closes the escalera, and counts 11 there.
        assertEquals(31, meld(CABALLO_COPAS, REY_COPAS, AS_COPAS).meldValue());
        // An escalera does not wrap from the king through the ace to the two.
        assertEquals(Meld.MELD_NOT_VALID, meld(REY_COPAS, AS_COPAS, DOS_COPAS).getMeldType());
    }

    @Test
    void mixedMeldsAndMeldsWithFewerThanTwoRealCardsAreRefused() {
        // Refused, in turn: an escalera of mixed suits, a trío with a card of another value, two
        // jokers with one real card, only two cards, and a gap of two that one joker cannot fill.
        // An invalid meld scores 0.
        assertEquals(Meld.MELD_NOT_VALID, meld(CINCO_BASTOS, SEIS_OROS, SIETE_BASTOS).getMeldType());
        assertEquals(Meld.MELD_NOT_VALID, meld(SIETE_OROS, SIETE_COPAS, OCHO_OROS).getMeldType());
        assertEquals(Meld.MELD_NOT_VALID, meld(C_COMODIN, C_COMODIN, CINCO_BASTOS).getMeldType());
        assertEquals(Meld.MELD_NOT_VALID, meld(CINCO_BASTOS, SIETE_BASTOS).getMeldType());
        assertEquals(Meld.MELD_NOT_VALID, meld(CINCO_BASTOS, C_COMODIN, OCHO_BASTOS).getMeldType());
        assertEquals(0, meld(CINCO_BASTOS, SEIS_OROS, SIETE_BASTOS).meldValue());
    }

    @Test
    void insertCardKeepsTheMeldTypeAndRefusesACardThatWouldChangeIt() {
        Meld escalera = meld(CINCO_BASTOS, SEIS_BASTOS, SIETE_BASTOS);
        // A card of another suit and a repeated card are both refused and leave the size at 3.
        assertFalse(escalera.insertCard(OCHO_OROS, 3));
        assertFalse(escalera.insertCard(SEIS_BASTOS, 3));
        assertEquals(3, escalera.meldSize());
        assertTrue(escalera.insertCard(OCHO_BASTOS, 3));
        assertEquals(4, escalera.meldSize());
        assertEquals(Meld.MELD_SET, escalera.getMeldType());
        // OCHO_BASTOS extends the run: 5 + 6 + 7 + 8 = 26.
        assertEquals(26, escalera.meldValue());
    }

    @Test
    void tryChangeJockerSwapsAJokerForTheCardItStandsFor() {
        Meld escalera = meld(SOTA_BASTOS, C_COMODIN, REY_BASTOS);
        // A card of another suit cannot replace the joker. With false the swap is only tested: it
        // returns the joker's index 1 and the joker stays.
        assertEquals(-1, escalera.tryChangeJocker(CABALLO_OROS, true));
        assertEquals(1, escalera.tryChangeJocker(CABALLO_BASTOS, false));
        assertTrue(escalera.getCard(1).isJocker());
        assertEquals(1, escalera.tryChangeJocker(CABALLO_BASTOS, true));
        assertEquals(CABALLO_BASTOS, escalera.getCard(1));
        // A trío of three cards keeps its joker: taking it would leave two cards.
        assertEquals(-1, meld(SIETE_OROS, SIETE_COPAS, C_COMODIN).tryChangeJocker(SIETE_BASTOS, true));
    }

    @Test
    void cardMapCountsEachAceOnceAndAnAutoHandLeavesTheCallersMapAlone() {
        CardMap map = new CardMap(new java.util.Vector(Arrays.asList(AS_OROS, DOS_OROS, TRES_OROS, SIETE_COPAS)));
        assertEquals(4, map.numCards());
        map.updateElement(AS_OROS, 1);
        assertEquals(2, map.getElement(AS_OROS.getSuit().suitNumber - 1, CardMap.NUM_COLS)); // the ace after the king
        assertEquals(5, map.numCards());
        // The hand lays Ace-Dos-Tres of Oros from its own copy of the map.
        tordaNixAutoHand hand = new tordaNixAutoHand(map, new CardMap(new java.util.Vector()), false, new java.util.Vector());
        assertEquals(1, hand.getMelds().size());
        // Laying a meld does not change the caller's map, which still counts 5.
        assertEquals(5, map.numCards());
    }

    @Test
    void aCardSentOverRmiIsTheSameHashKeyAsTheLocalOne() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) { out.writeObject(SIETE_OROS); }
        Card copy = (Card) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        // The copy is a different object, yet it is equal and has the same hash, so the HashSet
        // keeps only one.
        assertNotSame(SIETE_OROS, copy);
        assertEquals(1, new HashSet<Card>(Arrays.asList(SIETE_OROS, copy)).size());
    }
}
