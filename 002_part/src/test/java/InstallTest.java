import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.jar.JarFile;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class InstallTest {

    @Test
    void installsEveryFileOfInstallerIniIntoANewFolder(@TempDir Path tmp) throws Exception {
        Install install = new Install();
        String folder = tmp.resolve("juego").toString();
        Path file = Files.createFile(tmp.resolve("fichero"));
        assertEquals(Install.DIR_NOT_EXIST, install.checkInstallPath(folder));
        assertEquals(Install.PATH_IS_NOT_DIR, install.checkInstallPath(file.toString()));
        assertEquals(Install.PATH_OK, install.checkInstallPath(tmp.toString()));

        // As InstallerGUI does for a folder that does not exist.
        assertTrue(install.createDir(folder));
        install.setInstallPath(folder);
        assertTrue(install.install());

        assertEquals(Files.readString(Path.of("../001_tordaNix/rabino.ini")),
                Files.readString(Path.of(folder, "rabino.ini")));
        try (JarFile jar = new JarFile(new File(folder, "tordaNix.jar"))) {
            assertEquals("tordaNix.Server.Rabino", jar.getManifest().getMainAttributes().getValue("Main-Class"));
            assertNotNull(jar.getEntry("org/netbeans/lib/awtextra/AbsoluteLayout.class"));
            assertNotNull(jar.getEntry("Web/rabino.htm"));
        }
    }
}
