package tordaNix;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;

/** Finds the components of a window in tree order, as a person sees them on screen. */
public class Gui {

    public static <T> List<T> find(Container root, Class<T> type) {
        List<T> found = new ArrayList<T>();
        for (Component c : root.getComponents()) {
            if (type.isInstance(c)) found.add(type.cast(c));
            if (c instanceof Container) found.addAll(find((Container) c, type));
        }
        return found;
    }

    public static AbstractButton button(Container root, String text) {
        for (AbstractButton b : find(root, AbstractButton.class))
            if (text.equals(b.getText())) return b;
        throw new AssertionError("no button " + text);
    }

    /** Waits up to 20 s for a visible window of the given type, e.g. a modal dialog shown by another thread. */
    public static <T extends Window> T waitWindow(Class<T> type) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            for (Window w : Window.getWindows())
                if (type.isInstance(w) && w.isShowing()) return type.cast(w);
            Thread.sleep(100);
        }
        throw new AssertionError("no window " + type.getSimpleName());
    }

    /** Runs action on its own thread, closes the modal message it opens and returns the message. */
    public static String warning(Runnable action) throws InterruptedException {
        Thread t = new Thread(action, "warning");
        t.start();
        JDialog dialog = waitWindow(JDialog.class);
        String message = String.valueOf(find(dialog, JOptionPane.class).get(0).getMessage());
        dialog.dispose();
        t.join(10000);
        return message;
    }
}
