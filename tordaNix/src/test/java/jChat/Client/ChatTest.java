/*
 * Starts the chat server in this JVM and connects clients to it on 127.0.0.1. It checks the user
 * list, the refusal of duplicate names, broadcast and private messages, and the notice that a
 * disconnection sends to the others.
 */
package jChat.Client;

import static org.junit.jupiter.api.Assertions.*;

import java.rmi.server.UnicastRemoteObject;

import javax.swing.JTextArea;

import jChat.Server.ChatException;
import jChat.Server.ChatServer;

import org.junit.jupiter.api.Test;

import tordaNix.Gui;

class ChatTest {

    /** What runClient and connect do, with the name given instead of asked for. */
    static ChatClient client(String name) throws Exception {
        ChatClient c = new ChatClient();
        c.gui = new GUIApplClient(c);
        c.serverHost = "127.0.0.1";
        c.locateServer();
        c.name = name;
        assertTrue(c.setRegistry());
        c.server.connect(c.localHost, name);
        return c;
    }

    static String log(ChatClient c) {
        return Gui.find(c.gui, JTextArea.class).get(0).getText();
    }

    @Test
    void usersConnectExchangeMessagesAndLeave() throws Exception {
        ChatServer.main(new String[0]);
        ChatClient ana = client("ana");
        // pepe's program ends without leaving the chat.
        UnicastRemoteObject.unexportObject(client("pepe"), true);
        ChatClient luis = client("luis");
        assertArrayEquals(new String[] {"ana", "pepe", "luis"}, ana.server.getUsers());

        // The server refuses a second connect with a name already in use.
        ChatException duplicate = assertThrows(ChatException.class, () -> ana.server.connect("127.0.0.1", "ana"));
        assertEquals(ChatException.DUPLICATE_USER_NAME, duplicate.getNumber());
        ChatClient other = new ChatClient();
        other.name = "luis";
        // setRegistry fails for a name that another client has already bound.
        assertFalse(other.setRegistry());

        ana.server.sendMessage("ana", "hola");
        // Each line of a client's log reads (sender) text and ends with a newline.
        assertTrue(log(ana).endsWith("(ana) hola\n"));
        assertTrue(log(luis).endsWith("(ana) hola\n"));
        // Only the names in the array receive the message, so the sender's own log stays without
        // it.
        luis.server.sendMessage("luis", new String[] {"ana"}, "solo ana");
        assertTrue(log(ana).endsWith("(luis) solo ana\n"));
        assertFalse(log(luis).contains("solo ana"));

        luis.disconnect();
        assertArrayEquals(new String[] {"ana", "pepe"}, ana.server.getUsers());
        assertTrue(log(ana).endsWith("(luis) Usuario luis desconectando\n"));
        assertThrows(ChatException.class, () -> ana.server.sendMessage("ana", "luis", "?"));
    }
}
