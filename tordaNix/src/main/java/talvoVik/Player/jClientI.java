package talvoVik.Player;

import jChat.Client.ChatClientI;

import java.rmi.RemoteException;

/** <B> Clase jClientI </B>
 *  <P> Esta clase define el interface de la clase jClient.
 *  Esta a su vez es hija de la clase ChatClienteI de la libreria jChat.
 */
public interface jClientI extends ChatClientI {

    /** getName() obtiene el nombre del jugador.
     */
    public String getName() throws RemoteException;
}
