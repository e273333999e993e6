/*
 * Checks tordaNixGameScore over two hands with a 100-point limit, and checks that
 * tordaNixPlayer.endPlay counts a hand by Rabino card values.
 */
package tordaNix.Server;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import tordaNix.Player.tordaNixPlayer;
import tordaNix.RabinoCards.Card;
import tordaNix.RabinoCards.Rb55Card;

class ScoringTest {

    @Test
    void overTheLimitLosesReentersAtTheHighestTotalAndTheLastOneLeftWins() {
        tordaNixGameScore score = new tordaNixGameScore(3, 100);
        score.initPlayer("A");
        score.initPlayer("B");
        score.initPlayer("C");
        // Hand 1: A goes over the limit.
        score.addScore("A", 101);
        score.addScore("B", 50);
        score.addScore("C", 30);
        // A is past the limit, and the total line marks the loss, but two players remain, so there
        // is no winner yet.
        assertEquals("A: 101 Ha perdido", score.getTotalScores()[0]);
        assertNull(score.getWinnerName());
        score.computeScore();
        // computeScore lets A re-enter at 50, the highest total among the players still in: B 50,
        // C 30.
        assertEquals(50, score.getScore("A"));
        assertEquals("C: 30 Total: 30", score.getTotalScores()[2]);
        // Hand 2: A and B go over, C is the only one left.
        score.resetLastScore();
        score.addScore("A", 60);
        score.addScore("B", 51);
        score.addScore("C", 0);
        // A reaches 110 and B 101, both over 100, so C is the only player left and is the winner
        // even before computeScore.
        assertEquals("C", score.getWinnerName());
        score.computeScore();
        // B goes over in the hand that ends the game and reads -1 instead of re-entering.
        assertEquals(-1, score.getScore("B"));
        assertEquals("C: 0 puntos", score.getLastScores()[2]);
    }

    @Test
    void endPlayCountsTheHandByRabinoValues() throws Exception {
        tordaNixPlayer player = new tordaNixPlayer("p", "127.0.0.1");
        player.receiveCards(new Card[] {Rb55Card.AS_OROS, Rb55Card.SOTA_COPAS, Rb55Card.C_COMODIN,
                Rb55Card.SIETE_BASTOS, Rb55Card.REY_ESPADAS});
        // 11 + 10 + 25 + 7 + 10 = 63 points for the five cards.
        assertEquals(11 + 10 + 25 + 7 + 10, player.endPlay());
        player.receiveCards(new Card[0]);
        assertEquals(0, player.endPlay());
    }
}
