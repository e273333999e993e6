/*
 * Drives the server's setup window and the applet's single-player window through Swing, reading
 * warning dialogs through Gui.warning. The server test checks that closing asks first, that the
 * start button is refused until every player is placed in the play order, and that the automatic
 * player then starts and connects. The applet test checks the default fields, the refusals of
 * out-of-range values, and the values copied into initialValues once checkParms accepts them.
 */
package tordaNix.Server;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Window;
import java.awt.event.WindowEvent;
import java.util.List;
import java.util.Properties;

import javax.swing.JList;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ListModel;

import org.junit.jupiter.api.Test;

import tordaNix.Gui;

class SetupWindowsTest {

    /**
     * Joins the model's entries with spaces and trims, so a whole list compares as one string.
     */
    static String items(JList list) {
        ListModel m = list.getModel();
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < m.getSize(); i++) s.append(m.getElementAt(i)).append(' ');
        return s.toString().trim();
    }

    @Test
    void serverWindowStartsOnlyWithTheWholePlayOrder() throws Exception {
        Properties ini = new Properties();
        ini.setProperty("NumPlayers", "3");
        ini.setProperty("NumAutoPlayers", "1");
        ini.setProperty("MaxPoints", "100");
        tordaNixGUIServer gui = new tordaNixGUIServer(ini);
        Rabino.gui = gui;
        gui.show();
        // Closing the window asks first; anything but yes keeps the server's window.
        assertEquals("Seguro que quieres terminar el servidor?",
                Gui.warning(() -> gui.dispatchEvent(new WindowEvent(gui, WindowEvent.WINDOW_CLOSING))));
        assertTrue(gui.isShowing());
        List<JList> lists = Gui.find(gui, JList.class);
        // The first list holds players not yet placed; ">" moves the selection into the second,
        // which is the play order.
        JList left = lists.get(0), right = lists.get(1);
        JTextArea log = Gui.find(gui, JTextArea.class).get(0);
        assertEquals("auto player player", items(left));

        // Only the second entry moves, so the order is incomplete; starting is refused with a
        // warning and nothing is logged.
        left.setSelectedIndex(1);
        Gui.button(gui, ">").doClick();
        assertEquals("Tienes que fijar el orden de juego",
                Gui.warning(() -> Gui.button(gui, "Iniciar servidor").doClick()));
        assertEquals("", log.getText());

        right.setSelectedIndex(0);
        Gui.button(gui, "<").doClick();
        // Moving the entry back puts it at its former place, restoring the original order.
        assertEquals("auto player player", items(left));
        // Moving index 0 three times carries the players over in their original order.
        for (int i = 0; i < 3; i++) {
            left.setSelectedIndex(0);
            Gui.button(gui, ">").doClick();
        }
        assertEquals("auto player player", items(right));
        Gui.button(gui, "Iniciar servidor").doClick();
        // Waits at most 200 × 100 ms, about 20 s, for the automatic player to connect.
        for (int i = 0; i < 200 && !log.getText().contains("Jugador Auto1 conectado"); i++) Thread.sleep(100);
        assertTrue(log.getText().contains("Iniciando jugador automatico Auto1"), log.getText());
        assertTrue(log.getText().contains("Jugador Auto1 conectado"), log.getText());
    }

    @Test
    void singlePlayerWindowOfTheAppletTakesValidValuesAndRefusesBadOnes() throws Exception {
        // init opens a tordaNixGUIMono window, found by scanning every open window; the last match
        // found is kept.
        new RabinoApplet().init();
        tordaNixGUIMono gui = null;
        for (Window w : Window.getWindows())
            if (w instanceof tordaNixGUIMono) gui = (tordaNixGUIMono) w;
        List<JTextField> fields = Gui.find(gui, JTextField.class);
        assertEquals("1", fields.get(1).getText());
        assertEquals("100", fields.get(2).getText());

        fields.get(1).setText("4");
        tordaNixGUIMono mono = gui;
        assertEquals("El número de jugadores automáticos debe ser 1, 2 o 3", Gui.warning(() -> mono.checkParms()));
        // After refusing 4, the field is reset to its default of 1.
        assertEquals("1", fields.get(1).getText());
        fields.get(2).setText("0");
        assertEquals("El límite de puntos debe ser mayor que 0", Gui.warning(() -> mono.checkParms()));

        // The applet's default name is a space; typing after it must not keep that space.
        fields.get(0).setCaretPosition(fields.get(0).getText().length());
        fields.get(0).replaceSelection("Ana");
        fields.get(1).setText("3");
        fields.get(2).setText("150");
        // With 3 automatic players and the one person at the window, NumPlayers becomes 4.
        assertTrue(gui.checkParms());
        assertEquals("3", gui.initialValues.getProperty("NumAutoPlayers"));
        assertEquals("4", gui.initialValues.getProperty("NumPlayers"));
        assertEquals("150", gui.initialValues.getProperty("MaxPoints"));
        assertEquals("Ana", gui.initialValues.getProperty("PlayerName"));
    }
}
