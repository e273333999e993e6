/*
 * Drives the installer from end to end. Install is checked on the three answers of
 * checkInstallPath, then made to create a folder, install into it and copy one nested resource,
 * and what it writes is compared with the tordaNix sources. InstallerGUI's Explorar button is
 * pressed on a second thread while the test fills in the modal file chooser, and the find and
 * button helpers search the Swing component tree for both tests.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.jar.JarFile;

import javax.swing.JButton;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class InstallTest {

    @Test
    void installsEveryFileOfInstallerIniIntoANewFolder(@TempDir Path tmp) throws Exception {
        Install install = new Install();
        String folder = tmp.resolve("juego").toString();
        Path file = Files.createFile(tmp.resolve("fichero"));
        // A missing path, an existing plain file and an existing folder each give a different
        // answer.
        assertEquals(Install.DIR_NOT_EXIST, install.checkInstallPath(folder));
        assertEquals(Install.PATH_IS_NOT_DIR, install.checkInstallPath(file.toString()));
        assertEquals(Install.PATH_OK, install.checkInstallPath(tmp.toString()));

        // As InstallerGUI does for a folder that does not exist.
        assertTrue(install.createDir(folder));
        install.setInstallPath(folder);
        assertTrue(install.install());

        // The path is relative to the working folder, so the test must run from installer with
        // tordaNix beside it.
        assertEquals(Files.readString(Path.of("../tordaNix/rabino.ini")),
                Files.readString(Path.of(folder, "rabino.ini")));
        try (JarFile jar = new JarFile(new File(folder, "tordaNix.jar"))) {
            assertEquals("tordaNix.Server.Rabino", jar.getManifest().getMainAttributes().getValue("Main-Class"));
            assertNotNull(jar.getEntry("org/netbeans/lib/awtextra/AbsoluteLayout.class"));
            assertNotNull(jar.getEntry("Web/rabino.htm"));
        }
        // A resource in a subfolder, as copyFile's comment allows, gets its subfolder.
        String sub = "org/netbeans/lib/awtextra/AbsoluteLayout.class";
        assertTrue(install.copyFile(install.getInstallPath(), sub));
        assertTrue(new File(folder, sub).isFile());
    }

    @Test
    void explorarTakesTheFolderTypedInTheChooser(@TempDir Path tmp) throws Exception {
        PrintStream out = System.out;
        InstallerGUI gui = new InstallerGUI();
        System.setOut(out);
        gui.show();
        // The click runs off the test thread because the modal chooser blocks until it closes; the
        // loop below polls every 50 ms until the chooser shows.
        Thread explore = new Thread(() -> button(gui, "Explorar...").doClick(), "explorar");
        explore.start();
        while (!gui.fc.isShowing()) Thread.sleep(50);
        // As a person does: the folder's path in the name field, then the chooser's Open button.
        find(gui.fc, JTextField.class).get(0).setText(tmp.toString());
        // The approve button is found by the text the chooser's UI gives it, so the test does not
        // depend on the label's wording.
        button(gui.fc, gui.fc.getUI().getApproveButtonText(gui.fc)).doClick();
        explore.join(5000);
        assertFalse(explore.isAlive());
        assertEquals(tmp.toString(), find(gui, JTextField.class).get(0).getText());
    }

    /**
     * Depth first: each component is listed before its children, so index 0 is the first match in
     * tree order.
     */
    static <T> List<T> find(Container root, Class<T> type) {
        List<T> found = new ArrayList<T>();
        for (Component c : root.getComponents()) {
            if (type.isInstance(c)) found.add(type.cast(c));
            if (c instanceof Container) found.addAll(find((Container) c, type));
        }
        return found;
    }

    static JButton button(Container root, String text) {
        for (JButton b : find(root, JButton.class))
            if (text.equals(b.getText())) return b;
        throw new AssertionError("no button " + text);
    }
}
