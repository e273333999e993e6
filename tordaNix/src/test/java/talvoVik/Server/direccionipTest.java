/*
 * Runs direccionip.main with System.out captured and checks that it prints this machine's address
 * and then its host name, each on its own line.
 */
package talvoVik.Server;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.InetAddress;

import org.junit.jupiter.api.Test;

class direccionipTest {

    @Test
    void printsThisMachinesAddressAndHostName() throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        // The finally block puts System.out back even if main throws.
        try {
            direccionip.main(new String[0]);
        } finally {
            System.setOut(out);
        }
        InetAddress local = InetAddress.getLocalHost();
        assertEquals("La direccion IP es: " + local.getHostAddress() + System.lineSeparator()
                + "El nombre del host es: " + local.getHostName() + System.lineSeparator(), printed.toString());
    }
}
