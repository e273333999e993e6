package talvoVik.Server;

/** <B> Clase direccionip </B>
 *  <P> Esta clase nos muestra la dirección IP y el nombre del host local.
 */
public class direccionip {
    /**
     * Prints the same address that jClient sends to the server as localHost.
     */
    public static void main(String[] args) throws java.lang.Exception {
        System.out.println("La direccion IP es: "+ java.net.InetAddress.getLocalHost().getHostAddress());
        System.out.println("El nombre del host es: "+ java.net.InetAddress.getLocalHost().getHostName());
    }
}
