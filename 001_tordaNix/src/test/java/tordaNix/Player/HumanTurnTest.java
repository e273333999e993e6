package tordaNix.Player;

import static org.junit.jupiter.api.Assertions.*;
import static tordaNix.RabinoCards.Rb55Card.*;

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
        tordaNixHumanPlayer player = new tordaNixHumanPlayer("Ana", "127.0.0.1");
        // What run() does before connecting to a server.
        player.gui = new tordaNixGUIPlayer(player);
        player.actionsAllowed = new boolean[5];
        // What the server sends: initGame (here without the chat, which needs the server), a new hand.
        player.gui.initPlayersSpace(new String[] {"Ana", "Auto1"});
        player.playStatus(2, null);
        Card[] hand = {SOTA_OROS, SOTA_COPAS, SOTA_ESPADAS, REY_OROS, REY_COPAS, REY_BASTOS, DOS_OROS,
                CINCO_COPAS, SIETE_ESPADAS, NUEVE_BASTOS, AS_COPAS, CUATRO_OROS, SEIS_BASTOS, OCHO_COPAS};
        player.receiveCards(hand);
        player.receiveDiscardPile(TRES_ESPADAS);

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
        player.layMeld(new Vector(Arrays.asList(SOTA_OROS, SOTA_COPAS, SOTA_ESPADAS)));
        assertFalse(player.isExtended());
        player.layMeld(new Vector(Arrays.asList(REY_OROS, REY_COPAS, REY_BASTOS)));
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
}
