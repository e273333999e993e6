/*
 * Connects two human players to a local server and checks the Charlar window. A message sent to
 * everyone reaches both logs, and one sent to the player selected in the user list reaches only
 * that player.
 */
package tordaNix.Player;

import static org.junit.jupiter.api.Assertions.*;

import javax.swing.JList;
import javax.swing.JTextArea;

import org.junit.jupiter.api.Test;

import tordaNix.Gui;
import tordaNix.Server.tordaNixServer;

class GameChatTest {

    @Test
    void charlarSendsToAllAndToTheSelectedPlayer() throws Exception {
        // Three seats, so the game does not start with two humans connected.
        new tordaNixServer(3, 100, null).run(); // binds "tordaNixServer" and returns: no player yet
        tordaNixHumanPlayer ana = new tordaNixHumanPlayer("Ana", "127.0.0.1");
        tordaNixHumanPlayer luis = new tordaNixHumanPlayer("Luis", "127.0.0.1");
        // run connects each player to the server bound just above.
        ana.run();
        luis.run();
        // What initGame does once the game starts.
        ana.startChatThread();
        luis.startChatThread();
        Gui.button(ana.gui, "Charlar").doClick();
        Gui.button(luis.gui, "Charlar").doClick();
        assertTrue(ana.getChat().isShowing());
        // In each chat window the first JTextArea is the log and the second is where text is
        // typed.
        JTextArea anaLog = Gui.find(ana.getChat(), JTextArea.class).get(0);
        JTextArea luisLog = Gui.find(luis.getChat(), JTextArea.class).get(0);

        Gui.find(ana.getChat(), JTextArea.class).get(1).setText("hola a todos");
        Gui.button(ana.getChat(), "Enviar a todos").doClick();
        assertEquals("(Ana) hola a todos\n", anaLog.getText());
        assertEquals("(Ana) hola a todos\n", luisLog.getText());

        JList users = Gui.find(luis.getChat(), JList.class).get(0);
        // Selecting Ana before pressing Enviar makes her the only recipient.
        users.setSelectedValue("Ana", false);
        Gui.find(luis.getChat(), JTextArea.class).get(1).setText("solo para Ana");
        Gui.button(luis.getChat(), "Enviar").doClick();
        assertTrue(anaLog.getText().endsWith("(Luis) solo para Ana\n"));
        assertFalse(luisLog.getText().contains("solo para Ana"));
    }
}
