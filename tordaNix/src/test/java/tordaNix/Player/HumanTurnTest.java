package tordaNix.Player;

import static org.junit.jupiter.api.Assertions.*;
import static tordaNix.RabinoCards.Rb55Card.*;

import java.awt.Point;
import java.awt.Robot;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.Arrays;
import java.util.Vector;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

import tordaNix.Gui;
import tordaNix.RabinoCards.Card;

class HumanTurnTest {

    @Test
    void aTurnTakesTheDiscardOpensWithMeldsAndDiscardsAndUndoPutsTheCardBack() throws Exception {
        tordaNixHumanPlayer player = dealt(SOTA_OROS, SOTA_COPAS, SOTA_ESPADAS, REY_OROS, REY_COPAS, REY_BASTOS, DOS_OROS,
                CINCO_COPAS, SIETE_ESPADAS, NUEVE_BASTOS, AS_COPAS, CUATRO_OROS, SEIS_BASTOS, OCHO_COPAS);

        FutureTask<Vector> turn = new FutureTask<Vector>(player::play);
        Thread playing = new Thread(turn, "play");
        playing.start();
        while (playing.getState() != Thread.State.WAITING) Thread.sleep(20);

        JLabelDraggable discardPile = null;
        for (JLabelDraggable l : Gui.find(player.gui, JLabelDraggable.class))
            if (l.getIndex() == 101) discardPile = l;
        player.gui.dragDropAction(discardPile, player.gui.handCards[0]);
        assertEquals(15, player.getPlayerCards().size());
        assertTrue(player.getHistoryCards().isEmpty());
        // Not open yet: the discard pile refuses a card.
        player.gui.dragDropAction(player.gui.handCards[0], discardPile);
        assertEquals(15, player.getPlayerCards().size());

        Gui.button(player.gui, "Deshacer").doClick();
        assertEquals(14, player.getPlayerCards().size());
        assertEquals(TRES_ESPADAS, player.getHistoryCards().firstElement());

        player.takeFromDiscard();
        // What run() does next: the table is shown, and the opening melds are laid by hand.
        player.gui.show();
        Robot robot = new Robot();
        robot.setAutoDelay(30);
        robot.waitForIdle();
        layByHand(robot, player, SOTA_OROS, SOTA_COPAS, SOTA_ESPADAS);
        assertFalse(player.isExtended());
        layByHand(robot, player, REY_OROS, REY_COPAS, REY_BASTOS);
        assertTrue(player.isExtended());
        int last = player.getPlayerCards().size() - 1;
        player.gui.dragDropAction(player.gui.handCards[last], discardPile);

        Vector actions = turn.get(10, TimeUnit.SECONDS);
        int[] types = new int[actions.size()];
        for (int i = 0; i < types.length; i++) types[i] = ((Action) actions.elementAt(i)).actionType;
        assertArrayEquals(new int[] {5, 2, 1, 1, 4, 8}, types);
        assertEquals(TRES_ESPADAS, ((Action) actions.elementAt(4)).details);
        assertEquals(8, player.getPlayerCards().size());
        assertEquals(8, ((Action) actions.elementAt(5)).details);
        assertEquals(TRES_ESPADAS, player.getHistoryCards().firstElement());
    }

    @Test
    void undoingAMeldGivesBackWhatTheTurnAllowedBeforeIt() throws Exception {
        tordaNixHumanPlayer player = dealt(SOTA_OROS, SOTA_COPAS, SOTA_ESPADAS, REY_OROS, REY_COPAS, REY_BASTOS, CINCO_BASTOS,
                SEIS_BASTOS, SIETE_BASTOS, DOS_OROS, AS_COPAS, CUATRO_OROS, OCHO_COPAS, NUEVE_BASTOS);
        Vector sotas = new Vector(Arrays.asList(SOTA_OROS, SOTA_COPAS, SOTA_ESPADAS));
        Vector reyes = new Vector(Arrays.asList(REY_OROS, REY_COPAS, REY_BASTOS));
        player.initTurn();
        player.takeFromDiscard();
        // 30 points, undone: the discard pile's card still needs opening before a discard.
        player.layMeld(sotas);
        player.undo();
        assertFalse(player.actionsAllowed[4]);
        // Opened with 60, the opening meld undone: 30 is not open.
        player.layMeld(sotas);
        player.layMeld(reyes);
        player.undo();
        assertFalse(player.isExtended());
        assertFalse(player.actionsAllowed[4]);
        assertFalse(player.actionsAllowed[0]);
        // A meld laid after opening, undone: still open.
        player.layMeld(reyes);
        player.layMeld(new Vector(Arrays.asList(CINCO_BASTOS, SEIS_BASTOS, SIETE_BASTOS)));
        player.undo();
        assertTrue(player.isExtended());
        assertTrue(player.actionsAllowed[4]);
    }

    /** A table with a new hand and TRES_ESPADAS on the discard pile, as run() and the server leave it. */
    static tordaNixHumanPlayer dealt(Card... hand) throws Exception {
        tordaNixHumanPlayer player = new tordaNixHumanPlayer("Ana", "127.0.0.1");
        // What run() does before connecting to a server.
        player.gui = new tordaNixGUIPlayer(player);
        player.actionsAllowed = new boolean[5];
        // What the server sends: initGame (here without the chat, which needs the server), a new hand.
        player.gui.initPlayersSpace(new String[] {"Ana", "Auto1"});
        player.playStatus(2, null);
        player.receiveCards(hand);
        player.receiveDiscardPile(TRES_ESPADAS);
        return player;
    }

    /** Holds Ctrl, clicks the cards in the hand, drags the first onto the empty meld slot and lets Ctrl go. */
    static void layByHand(Robot robot, tordaNixHumanPlayer player, Card... cards) {
        robot.keyPress(KeyEvent.VK_CONTROL);
        for (Card c : cards) {
            moveTo(robot, player.gui.handCards[player.getPlayerCards().indexOf(c)], 20);
            robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
            robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
        }
        moveTo(robot, player.gui.handCards[player.getPlayerCards().indexOf(cards[0])], 20);
        assertEquals(cards.length, player.gui.selectedCards.size());
        robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
        ExtendedMeld empty = (ExtendedMeld) player.gui.extendedMelds.lastElement();
        moveTo(robot, (JLabelDraggable) empty.vLabels.firstElement(), 30);
        robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
        robot.keyRelease(KeyEvent.VK_CONTROL);
        robot.waitForIdle();
        assertTrue(player.gui.selectedCards.isEmpty());
    }

    /** Moves the mouse onto a label, x pixels in from its left edge (the part of a hand card that shows). */
    static void moveTo(Robot robot, JLabelDraggable label, int x) {
        robot.waitForIdle();
        Point p = label.getLocationOnScreen();
        robot.mouseMove(p.x + x, p.y + 40);
    }
}
