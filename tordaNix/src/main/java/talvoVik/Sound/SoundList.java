package talvoVik.Sound;

import java.applet.Applet;
import java.applet.AudioClip;
import java.net.URL;
import java.util.Hashtable;

/**
 * Lista de sonidos cargados desde una URL base. Cada sonido se carga en su
 * propio thread; getClip devuelve null mientras no esté cargado.
 */
public class SoundList extends Hashtable {
    protected URL baseURL;

    public SoundList(URL baseURL) {
        this.baseURL = baseURL;
    }

    public void startLoading(final String name) {
        new Thread("SoundList_" + name) {
            public void run() {
                try {
                    put(name, Applet.newAudioClip(new URL(baseURL, name)));
                } catch (Exception e) {
                    System.out.println("Error cargando sonido " + name + " " + e);
                }
            }
        }.start();
    }

    public AudioClip getClip(String name) {
        return (AudioClip) get(name);
    }
}
