/*
 * Plays one whole hand between two automatic players over RMI and checks how it was scored. The
 * test sets Rabino's static settings, creates the registry on port 2005 and starts the server,
 * then polls the registry until the server and both players are bound. It waits until some score
 * is non-zero and then until a thread is parked in waitNewPlay. Finally it recounts each player's
 * remaining cards and compares the count with endPlay and the server's score.
 */
package tordaNix.Server;

import static org.junit.jupiter.api.Assertions.*;

import java.rmi.Naming;
import java.rmi.registry.LocateRegistry;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

import org.junit.jupiter.api.Test;

import tordaNix.Player.tordaNixPlayerI;
import tordaNix.RabinoCards.Card;
import tordaNix.RabinoCards.tordaNixValueCards;

class RmiHandTest {

    @Test
    void twoAutomaticPlayersPlayAHandToItsEndOverRmi() throws Exception {
        Rabino.monoGame = true;
        Properties ini = new Properties();
        // NumPlayers equals NumAutoPlayers, so both seats are taken by the players looked up below
        // as Auto1 and Auto2.
        ini.setProperty("NumPlayers", "2");
        ini.setProperty("NumAutoPlayers", "2");
        ini.setProperty("MaxPoints", "1000");
        Rabino.initialValues = ini;
        // A registry already on 2005 answers the automatic players before the server is bound.
        LocateRegistry.createRegistry(2005);
        Rabino.startSilentServer();

        tordaNixServerI server = (tordaNixServerI) waitLookup("tordaNixServer");
        tordaNixPlayerI[] players = {(tordaNixPlayerI) waitLookup("Auto1"), (tordaNixPlayerI) waitLookup("Auto2")};
        long end = System.currentTimeMillis() + 400000; // a hand of 81 draws at about 4 s a turn
        // The sum stays 0 while score() hides the server's missing table, so this loop also covers
        // start-up; at 500 ms a poll the deadline allows about 800 polls.
        while (score(server, "Auto1") + score(server, "Auto2") == 0) {
            assertTrue(System.currentTimeMillis() < end, "the hand did not end");
            Thread.sleep(500);
        }
        // Cards are read only after the server thread waits in waitNewPlay, so the vectors below
        // belong to the finished hand.
        waitInWaitNewPlay();

        int closed = 0;
        for (tordaNixPlayerI p : players) {
            Vector cards = p.getPlayerCards();
            int points = 0;
            for (Enumeration e = cards.elements(); e.hasMoreElements();)
                points += tordaNixValueCards.getRabinoValue((Card) e.nextElement());
            assertEquals(points, p.endPlay());
            assertEquals(points, server.getScore(p.getName()));
            if (cards.isEmpty()) closed++;
        }
        // Of the two players, exactly one must have ended with an empty hand.
        assertEquals(1, closed);
    }

    /** 0 until the game thread has put the players in its score table. */
    static int score(tordaNixServerI server, String name) throws Exception {
        try {
            return server.getScore(name);
        } catch (NullPointerException e) {
            return 0;
        }
    }

    static Object waitLookup(String name) throws Exception {
        // Retries every 100 ms and rethrows the last failure on the 101st attempt, about 10 s in
        // all.
        for (int i = 0; ; i++) {
            try {
                return Naming.lookup("//127.0.0.1:2005/" + name);
            } catch (Exception e) {
                if (i == 100) throw e;
                Thread.sleep(100);
            }
        }
    }

    static void waitInWaitNewPlay() throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            // Succeeds as soon as any WAITING thread has a waitNewPlay frame anywhere on its
            // stack; after 100 rounds of 100 ms the test fails.
            for (java.util.Map.Entry<Thread, StackTraceElement[]> t : Thread.getAllStackTraces().entrySet())
                for (StackTraceElement s : t.getValue())
                    if (s.getMethodName().equals("waitNewPlay") && t.getKey().getState() == Thread.State.WAITING)
                        return;
            Thread.sleep(100);
        }
        fail("the server does not wait for continuePlay");
    }
}
