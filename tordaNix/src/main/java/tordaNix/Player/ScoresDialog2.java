/*
 * Shows a dialog that lists each player's final score and lays out the cards they hold, one row
 * per player. Closing the window or pressing the button hides and disposes it, then tells the
 * server to continue play; if that call fails, the program exits. The dialog implements Runnable,
 * so another thread can open it through run().
 */
package tordaNix.Player;

import tordaNix.RabinoCards.Card;
import tordaNix.Server.tordaNixServerI;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

public class ScoresDialog2 extends JDialog implements Runnable {

    /**
     * Used only to call continuePlay once the dialog is dismissed.
     */
    tordaNixServerI server;
    
    public ScoresDialog2(Frame parent, boolean modal,String[] scores,tordaNixServerI rs,Vector allCards) {
        
        super(parent, modal);
        setTitle("Partida terminada. Los resultados son");
        server=rs;
        // Must run before initData, which writes into the jlPlayer labels created here; in the
        // other order setText would hit null.
        initComponents();
        initData(scores,allCards);
        Dimension screenSize =
            Toolkit.getDefaultToolkit().getScreenSize();
        int width=750;
        int height=450;
        // setBounds overrides the size pack chose and centres a 750x450 window; on a 1920x1080
        // screen that gives x=960-375=585 and y=540-225=315.
        pack();
        setBounds(screenSize.width/2 - width/2,                       
                  screenSize.height/2 - height/2,width, height);
    }
    
    /**
     * allCards holds one Vector of Card per player, and scores needs at least as many entries.
     * With more than four players, labelPlayers[i] throws because only four labels exist.
     */
    protected void initData(String[] scores,Vector allCards) {
        final int INI_X=150;
        final int INI_Y=10;
        final int WIDTH=60;
        final int HIGH=80;
        final int DELTA_X=40;
        final int DELTA_Y=90;
        
        JLabel[] labelPlayers={jlPlayer1,jlPlayer2,jlPlayer3,jlPlayer4};
       
        for (int i=0;i<allCards.size();i++) {
            Vector playerCards=(Vector)allCards.elementAt(i);
            labelPlayers[i].setText(scores[i]);
            // Each card label is 60 wide but steps only 40, so neighbours overlap by 20 pixels.
            // Adding them from the last card to the first gives later cards lower child indexes,
            // and Swing paints those on top. For example, row i=1, card j=2 sits at x=150+80=230,
            // y=10+90=100.
            for (int j=playerCards.size()-1;j>=0;j--) {
                Card c=(Card)playerCards.elementAt(j);
                JLabel label = new JLabel();
                getContentPane().add(label,
                 new AbsoluteConstraints(INI_X+j*DELTA_X,INI_Y+i*DELTA_Y, WIDTH, HIGH));
                label.setHorizontalAlignment(SwingConstants.CENTER);
                label.setVerticalAlignment(SwingConstants.CENTER);
                label.setIcon(c.getImage());
            }
        }
    }
    
    /**
     * show() makes the dialog visible; for a modal dialog it blocks until the dialog is disposed.
     */
    public void run() {
        this.show();
    }
    
    private void initComponents() {//GEN-BEGIN:initComponents
        jlPlayer1 = new JLabel();
        jlPlayer2 = new JLabel();
        jlPlayer3 = new JLabel();
        jlPlayer4 = new JLabel();
        jLabel2 = new JLabel();
        jLabel7 = new JLabel();
        jbOK = new JButton();
        jLabel10 = new JLabel();
        jLabel11 = new JLabel();
        getContentPane().setLayout(new AbsoluteLayout());

        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent evt) {
                closeDialog(evt);
            }
        });

        getContentPane().add(jlPlayer1,
                             new AbsoluteConstraints(0, 50, 140, 20));

        getContentPane().add(jlPlayer2,
                             new AbsoluteConstraints(0, 140, 140, 20));

        getContentPane().add(jlPlayer3,
                             new AbsoluteConstraints(0, 230, 140, 20));

        getContentPane().add(jlPlayer4,
                             new AbsoluteConstraints(0, 320, 140, 20));

        // Each "Cartas de:" caption sits 20 pixels above a player label at y=50, 140, 230 and 320,
        // matching the 90-pixel row spacing in initData. The captions are added out of row order.
        jLabel2.setText("Cartas de:");
        getContentPane().add(jLabel2,
                             new AbsoluteConstraints(0, 300, 70, 20));

        jLabel7.setText("Cartas de:");
        getContentPane().add(jLabel7,
                             new AbsoluteConstraints(0, 30, 70, 20));

        jbOK.setText("Continuar");
        jbOK.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jbOKActionPerformed(evt);
            }
        });

        getContentPane().add(jbOK,
                             new AbsoluteConstraints(100, 370, 110, 30));

        jLabel10.setText("Cartas de:");
        getContentPane().add(jLabel10,
                             new AbsoluteConstraints(0, 120, 70, 20));

        jLabel11.setText("Cartas de:");
        getContentPane().add(jLabel11,
                             new AbsoluteConstraints(0, 210, 70, 20));

    }//GEN-END:initComponents

    /**
     * Disposes first and then resumes the game, so the server continues only after the results are
     * gone. Any exception from continuePlay ends the JVM with status 1.
     */
    private void jbOKActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jbOKActionPerformed
        
        setVisible(false);
        dispose();
        try {
         server.continuePlay();
        } catch (Exception e) {
         System.out.println("error continuePlay");
         System.exit(1);
        }
    }//GEN-LAST:event_jbOKActionPerformed

    
    
    /** Closes the dialog */
    final void closeDialog(WindowEvent evt) {//GEN-FIRST:event_closeDialog
        // Does the same work as the button handler, so closing the window also resumes play.
        // Without this, a game closed this way would never continue.
        setVisible(false);
        dispose();
        try {
         server.continuePlay();
        } catch (Exception e) {
         System.out.println("error continuePlay");
         System.exit(1);
        }
    }//GEN-LAST:event_closeDialog
    
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JLabel jlPlayer1;
    private JLabel jlPlayer2;
    private JLabel jlPlayer3;
    private JLabel jlPlayer4;
    private JLabel jLabel2;
    private JLabel jLabel7;
    private JButton jbOK;
    private JLabel jLabel10;
    private JLabel jLabel11;
    // End of variables declaration//GEN-END:variables
    
}
