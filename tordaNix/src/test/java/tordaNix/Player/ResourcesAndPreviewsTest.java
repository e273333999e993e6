/*
 * Checks that the card images and the listed images and sounds are on the classpath. It drives
 * HelpWindow's link history by setting currentURL and calling its click handler, and it runs the
 * main of each form and of Meld and MeldProject. previewOpens starts a main on a daemon thread,
 * waits for its window, disposes it and expects the thread to end.
 */
package tordaNix.Player;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Window;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.URL;

import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.event.HyperlinkEvent;

import org.junit.jupiter.api.Test;

import tordaNix.Gui;
import tordaNix.RabinoCards.tordaNixDeck;

class ResourcesAndPreviewsTest {

    @Test
    void everyCardImageAndSoundIsThere() {
        tordaNixDeck deck = new tordaNixDeck();
        for (int i = 0; i < tordaNixDeck.NUM_CARDS; i++)
            assertEquals(60, deck.getCard(i).getImage().getIconWidth(), deck.getCard(i).toString());
        for (String name : new String[] {"Comodin_S.jpg", "Reverso_Rojo_S.jpg", "PilaVacia.jpg", "EmptyMeld.jpg",
                "atras.jpg", "adelante.jpg", "inicio.jpg"})
            assertNotNull(getClass().getResource("/images/" + name), name);
        assertNotNull(getClass().getResource("/sounds/"));
        for (String name : new String[] {"Balloud.wav", "TRIALDNG.WAV", "APPLAUSE.WAV", "BATHIT1.WAV"})
            assertNotNull(getClass().getResource("/sounds/" + name), name);
    }

    @Test
    void helpWindowFollowsALinkAndGoesBackForwardAndHome() throws Exception {
        HelpWindow help = new HelpWindow();
        help.show();
        JEditorPane page = Gui.find(help, JEditorPane.class).get(0);
        assertEquals(help.homeURL, page.getPage());
        assertTrue(page.getText().contains("Rabino"));
        java.util.List<JButton> buttons = Gui.find(help, JButton.class);
        // The last three buttons in tree order are back, forward and home. Back starts disabled
        // because there is no history yet.
        buttons = buttons.subList(buttons.size() - 3, buttons.size()); // back, forward, home after the scroll bars
        assertFalse(buttons.get(0).isEnabled());

        // Setting currentURL and then calling the click handler acts as a click on a link to that
        // anchor, and the page scrolls down from the top.
        help.currentURL = new URL(help.homeURL, "#abrir");
        help.jepHTMLPageMouseClicked(null);
        assertTrue(page.getVisibleRect().y > 0);
        // Back returns to the top and enables forward; forward scrolls to the anchor again; home
        // goes back to the top.
        buttons.get(0).doClick();
        assertEquals(0, page.getVisibleRect().y);
        assertTrue(buttons.get(1).isEnabled());
        buttons.get(1).doClick();
        assertTrue(page.getVisibleRect().y > 0);
        buttons.get(2).doClick();
        assertEquals(0, page.getVisibleRect().y);

        // A link, back, another link: back goes to the first link.
        help.currentURL = new URL(help.homeURL, "#combinaciones");
        help.jepHTMLPageMouseClicked(null);
        int firstLink = page.getVisibleRect().y;
        buttons.get(0).doClick();
        help.currentURL = new URL(help.homeURL, "#mesa");
        help.jepHTMLPageMouseClicked(null);
        assertNotEquals(firstLink, page.getVisibleRect().y);
        buttons.get(0).doClick();
        assertEquals(firstLink, page.getVisibleRect().y);

        // The pointer passes over a link and leaves it: a click on plain text goes nowhere.
        URL link = new URL(help.homeURL, "#puntos");
        // ENTERED followed by EXITED leaves no link under the pointer, so the click handler keeps
        // the page where it was.
        page.fireHyperlinkUpdate(new HyperlinkEvent(page, HyperlinkEvent.EventType.ENTERED, link));
        page.fireHyperlinkUpdate(new HyperlinkEvent(page, HyperlinkEvent.EventType.EXITED, link));
        help.jepHTMLPageMouseClicked(null);
        assertEquals(firstLink, page.getVisibleRect().y);
    }

    @Test
    void formPreviewsOpenAndMeldMainsPrintTheirAnalysis() throws Exception {
        previewOpens(() -> tordaNixGUIPlayer.main(new String[0]), tordaNixGUIPlayer.class);
        previewOpens(() -> HelpWindow.main(new String[0]), HelpWindow.class);
        previewOpens(() -> AboutDialog.main(new String[0]), AboutDialog.class);
        previewOpens(() -> PlayerDialog.main(new String[0]), PlayerDialog.class);
        previewOpens(() -> FinalDialog.main(new String[0]), FinalDialog.class);

        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            // Both mains print to the captured stream; the analysis must show a score of 30 and a
            // probability.
            Meld.main(new String[0]);
            MeldProject.main(new String[0]);
        } finally {
            System.setOut(out);
        }
        assertTrue(printed.toString().contains("Puntos: 30"), printed.toString());
        assertTrue(printed.toString().contains("Probabilidad:"), printed.toString());
    }

    static void previewOpens(Runnable main, Class<? extends Window> type) throws Exception {
        Thread t = new Thread(main, "preview");
        // Daemon, so a preview whose main never returns cannot keep the JVM alive; the assertion
        // below still fails it.
        t.setDaemon(true);
        t.start();
        Gui.waitWindow(type).dispose();
        t.join(10000);
        assertFalse(t.isAlive(), type.getSimpleName());
    }
}
