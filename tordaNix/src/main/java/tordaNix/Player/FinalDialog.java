/*
 * Ends a game with a dialog that names the winner beside the joker card image and offers two
 * buttons: one plays an applause clip, the other exits the program. The constructor builds the
 * layout, fills in the winner and icon, centres the window at 450x250 and starts loading the clip
 * from the /sounds/ resources into a SoundList; the applause button later fetches that clip by
 * name. As a Runnable, run() shows the dialog, so a caller can show a modal dialog on its own
 * thread, as main does. Closing the window by its frame control only disposes it, while the end
 * button stops the JVM.
 */
package tordaNix.Player;

import talvoVik.Sound.SoundList;

import tordaNix.RabinoCards.Rb55Card;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

/**
 * Diálogo que muestra el ganador del juego y ofrece la posibilidad de escuchar
 * un aplauso para el ganador.
 * @see SoundList
 */

public class FinalDialog extends JDialog implements Runnable {

    protected SoundList soundList;
    /**
     * Name under which the applause clip is loaded and later fetched from soundList.
     */
    protected String applause = "APPLAUSE.WAV";
    
    /** Creates new form FinalDialog */
    public FinalDialog( Frame parent, boolean modal, String winner ) {
        
        super(parent, modal);
        
        setTitle( "Fin del juego" );
        
        // Must run before the winner text and joker icon are set, since it creates those labels.
        initComponents();
        
        jlWinner.setText( winner );
        
        jLabel4.setIcon( Rb55Card.C_COMODIN.getImage( ) );
        
         Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        int width = 450;
        int height = 250;
        pack( );
        // Centres a fixed 450x250 window: on a 1280x1024 screen x is 640-225=415 and y is
        // 512-125=387; pack lays out the components first and setBounds then overrides its size.
        setBounds( (screenSize.width/2)-(width/2),(screenSize.height/2)-(height/2),width,height );

        try {
            // Clips are looked up relative to the /sounds/ resource folder; a failure here is only
            // printed to the console.
            soundList = new SoundList( getClass().getResource("/sounds/") );
        }
        catch( Exception e ) {
           System.out.println("url mala"); 
        }
        // Loading begins at construction; the applause button later fetches the clip under this
        // same name.
        soundList.startLoading( applause );
   
    }

    public void run( ) {
         // Shows the dialog on the thread that runs this; for a modal dialog the call blocks that
         // thread until the dialog is hidden.
         show( );
    }
    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        jLabel1 = new JLabel();
        jlWinner = new JLabel();
        jButton3 = new JButton();
        jButton4 = new JButton();
        jLabel4 = new JLabel();
        getContentPane().setLayout(new AbsoluteLayout());
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent evt) {
                // Closing the window only hides and disposes the dialog; unlike the end button it
                // does not stop the program.
                closeDialog(evt);
            }
        });

        jLabel1.setVerticalAlignment(SwingConstants.BOTTOM);
        jLabel1.setText("El juego ha terminado y el ganador ha sido:");
        jLabel1.setFont(new Font("SansSerif", 0, 18));
        // Width and height of -1 make AbsoluteLayout use the component's preferred size.
        getContentPane().add(jLabel1, new AbsoluteConstraints(30, 20, -1, -1));

        jlWinner.setText("jLabel2");
        // The name is centred in its fixed 240x60 box.
        jlWinner.setHorizontalAlignment(SwingConstants.CENTER);
        jlWinner.setFont(new Font("Arial Black", 0, 36));
        getContentPane().add(jlWinner, new AbsoluteConstraints(80, 70, 240, 60));

        jButton3.setText("Un aplauso para el ganador");
        jButton3.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton3ActionPerformed(evt);
            }
        });
        getContentPane().add(jButton3, new AbsoluteConstraints(40, 160, -1, -1));

        jButton4.setText("Fin juego");
        jButton4.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton4ActionPerformed(evt);
            }
        });
        getContentPane().add(jButton4, new AbsoluteConstraints(240, 160, -1, -1));

        // The joker image gets a 60x80 box to the left of the winner's name.
        getContentPane().add(jLabel4, new AbsoluteConstraints(30, 60, 60, 80));

    }//GEN-END:initComponents

    private void jButton4ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton4ActionPerformed
        setVisible( false );
        dispose( );
        // Ends the whole JVM, not just the dialog, so every other window of the game closes as
        // well.
        System.exit(0);
    }//GEN-LAST:event_jButton4ActionPerformed

    private void jButton3ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton3ActionPerformed
        try{ 
            // Any failure to fetch or play the clip is swallowed, so the button then simply does
            // nothing.
            soundList.getClip(applause).play();
        }
        catch(Exception e){}
         
    }//GEN-LAST:event_jButton3ActionPerformed

    private void jButton2ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton2ActionPerformed
        setVisible( false );
        dispose( );
        System.exit(0);
    }//GEN-LAST:event_jButton2ActionPerformed
    
    /** Closes the dialog */
    final void closeDialog(WindowEvent evt) {//GEN-FIRST:event_closeDialog
        setVisible( false );
        dispose( );
        
    }//GEN-LAST:event_closeDialog
    
    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        
        FinalDialog f = new FinalDialog( new JFrame(), true, "Marcos" );
        // Runs the dialog on its own thread so the blocking modal show happens there rather than
        // on the main thread.
        Thread t = new Thread( f, "xx" );
        t.start( );
    }
    
    
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JLabel jLabel1;
    private JLabel jlWinner;
    private JButton jButton3;
    private JButton jButton4;
    private JLabel jLabel4;
    // End of variables declaration//GEN-END:variables
    
}
