/*
 * Runs tordaNixAutoPlayer.simulatePlay against a real tordaNixServer with fresh decks and checks
 * the shape of a turn. A turn opens with ACTION_INIT_TURN naming the player, draws exactly once,
 * and ends with the cards left or with ACTION_END_PLAY. The hand helper deals 14 cards from the
 * server's current deck, so that deck must be set first.
 */
package tordaNix.Server;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Enumeration;
import java.util.Vector;

import org.junit.jupiter.api.Test;

import tordaNix.Player.Action;
import tordaNix.Player.Meld;
import tordaNix.Player.tordaNixAutoPlayer;
import tordaNix.RabinoCards.Rb55Card;
import tordaNix.RabinoCards.tordaNixDeck;

class AutoPlayerTurnTest {

    @Test
    void aTurnStartsWithTheNameDrawsOnceAndEndsWithADiscardOrTheEndOfHand() throws Exception {
        tordaNixServer server = new tordaNixServer(2, 100, null);
        server.gameScore.initPlayer("Auto1");
        tordaNixAutoPlayer player = new tordaNixAutoPlayer("Auto1", "127.0.0.1");
        // Ten random deals, since each new deck gives a different hand.
        for (int deal = 0; deal < 10; deal++) {
            server.deck = new tordaNixDeck();
            Vector hand = hand(server);
            Vector pile = new Vector();
            pile.add(server.deck.extractRandomCard());

            Vector actions = player.simulatePlay(hand, pile, new Vector(), server, false);

            Action first = (Action) actions.firstElement();
            assertEquals(tordaNixAutoPlayer.ACTION_INIT_TURN, first.actionType);
            assertEquals("Auto1", first.details);
            // left tracks the hand size from the actions: it starts at 14, gains one per draw,
            // loses a meld's size per meld laid, and loses one per card added to a meld or
            // discarded. It must match the hand that simulatePlay has changed.
            int draws = 0, left = 14;
            for (Enumeration e = actions.elements(); e.hasMoreElements();) {
                Action a = (Action) e.nextElement();
                switch (a.actionType) {
                    case tordaNixAutoPlayer.ACTION_TAKE_FROM_DISCARD:
                    case tordaNixAutoPlayer.ACTION_TAKE_FROM_STOCK: draws++; left++; break;
                    case tordaNixAutoPlayer.ACTION_LAY_MELD: left -= ((Meld) a.details).meldSize(); break;
                    case tordaNixAutoPlayer.ACTION_ADD_CARD_MELD:
                    case tordaNixAutoPlayer.ACTION_DISCARD: left--; break;
                }
            }
            assertEquals(1, draws);
            assertEquals(left, hand.size());
            Action last = (Action) actions.lastElement();
            // ACTION_CARDS_REMAINNING carries the final hand size as its details.
            if (last.actionType == tordaNixAutoPlayer.ACTION_CARDS_REMAINNING)
                assertEquals(hand.size(), last.details);
            else
                assertEquals(tordaNixAutoPlayer.ACTION_END_PLAY, last.actionType);
        }
    }

    @Test
    void afterTakingTheDiscardAnEmptyPileMakesThePlayerDrawFromTheStock() throws Exception {
        tordaNixServer server = new tordaNixServer(2, 100, null);
        server.gameScore.initPlayer("Auto1");
        server.deck = new tordaNixDeck();
        tordaNixAutoPlayer player = new tordaNixAutoPlayer("Auto1", "127.0.0.1");
        Vector pile = new Vector();
        pile.add(Rb55Card.C_COMODIN); // an open player always takes a joker
        // With the last argument true and a joker on the pile, the second action takes the
        // discard.
        Vector actions = player.simulatePlay(hand(server), pile, new Vector(), server, true);
        assertEquals(tordaNixAutoPlayer.ACTION_TAKE_FROM_DISCARD, ((Action) actions.elementAt(1)).actionType);

        // An empty pile leaves only the stock to draw from.
        actions = player.simulatePlay(hand(server), new Vector(), new Vector(), server, true);
        assertEquals(tordaNixAutoPlayer.ACTION_TAKE_FROM_STOCK, ((Action) actions.elementAt(1)).actionType);
    }

    static Vector hand(tordaNixServer server) {
        Vector hand = new Vector();
        for (int i = 0; i < 14; i++) hand.add(server.deck.extractRandomCard());
        return hand;
    }
}
