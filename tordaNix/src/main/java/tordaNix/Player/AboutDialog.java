/*
 * Shows a non-resizable dialog centred on the screen, with a joker card image and text labels
 * about the game placed at absolute positions on a green panel. Continuar and closing the window
 * both hide and dispose the dialog; Ayuda opens a HelpWindow and then disposes this dialog.
 * Because it implements Runnable, the dialog can be handed to a thread whose run shows it.
 */
package tordaNix.Player;

import tordaNix.RabinoCards.Rb55Card;

import java.awt.Color;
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
import javax.swing.JPanel;
import javax.swing.border.LineBorder;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

/**
 * <B> Clase AboutDialog </B>
 * <P> Esta clase muestra un cuadro de dialogo con información sobre el
 * autor y el juego.
 */
public class AboutDialog extends JDialog implements Runnable {
    private JPanel jPanel1;
    private JButton jbContinue;
    private JButton jbHelp;
    private JLabel jLabel1;
    private JLabel jLabel7;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel8;

    public AboutDialog(Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        // The icon is set after initComponents because jLabel1 only exists from then on; it fills
        // the 60x80 label with a white border.
        jLabel1.setIcon(Rb55Card.C_COMODIN.getImage());

        // Ajustamos la posicion y tamaño de la ventana.
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        int width = 450;
        int height = 225;
        // pack lays out the components first, and setBounds then overrides the packed size with
        // the fixed 450x225.
        pack();
        // Centring subtracts half the window size from half the screen size: on a 1920x1080
        // screen, x = 960 - 225 = 735 and y = 540 - 112 = 428, because 225 / 2 truncates to 112.
        setBounds((screenSize.width / 2) - (width / 2), (screenSize.height / 2) - (height / 2), width, height);
    }

    /** run() visualiza el cuadro de dialogo.
     */
    public void run() { show(); }

    private void initComponents(){//GEN-BEGIN:initComponents
        jPanel1 = new JPanel();
        jbContinue = new JButton();
        jbHelp = new JButton();
        jLabel1 = new JLabel();
        jLabel7 = new JLabel();
        jLabel4 = new JLabel();
        jLabel5 = new JLabel();
        jLabel8 = new JLabel();

        getContentPane().setLayout(new AbsoluteLayout());

        setTitle("tordaNix");
        setResizable(false);
        setBackground(new Color(19, 141, 57));
        // Closing the window runs closeDialog through the listener below as well as this default,
        // and both dispose the dialog.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent evt) {
                closeDialog(evt);
            }
        });

        jPanel1.setLayout(new AbsoluteLayout());

        jPanel1.setBackground(new Color(20, 140, 57));
        jbContinue.setText("Continuar");
        jbContinue.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jbContinueActionPerformed(evt);
            }
        });

        // AbsoluteConstraints take x, y, width and height; -1 keeps the preferred size, so both
        // buttons sit on the row at y 150.
        jPanel1.add(jbContinue, new AbsoluteConstraints(120, 150, -1, -1));

        jbHelp.setText("Ayuda");
        jbHelp.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jbHelpActionPerformed(evt);
            }
        });

        jPanel1.add(jbHelp, new AbsoluteConstraints(310, 150, -1, -1));

        jLabel1.setBorder(new LineBorder(Color.white));
        jPanel1.add(jLabel1, new AbsoluteConstraints(20, 20, 60, 80));

        jLabel7.setText("2000 - Juan Ejemplo");
        jLabel7.setForeground(Color.black);
        jLabel7.setFont(new Font("Papyrus LET", 0, 18));
        jPanel1.add(jLabel7, new AbsoluteConstraints(150, 50, 240, 40));

        jLabel4.setText("tordaNix - El Juego del Rabino Francés");
        jLabel4.setForeground(Color.black);
        jLabel4.setFont(new Font("Papyrus LET", 0, 18));
        jPanel1.add(jLabel4, new AbsoluteConstraints(110, 20, 320, 40));

        jLabel5.setText("autor@correo.example");
        jLabel5.setForeground(Color.black);
        jLabel5.setFont(new Font("SansSerif", 0, 14));
        jPanel1.add(jLabel5, new AbsoluteConstraints(200, 110, -1, -1));

        jLabel8.setText("http://www.juegos.example/rabino/rabino.htm");
        jLabel8.setForeground(Color.black);
        jLabel8.setFont(new Font("SansSerif", 0, 14));
        jPanel1.add(jLabel8, new AbsoluteConstraints(120, 90, 310, 30));

        // Every label and button lives on jPanel1, which covers a 460x200 area at the content
        // pane's origin.
        getContentPane().add(jPanel1, new AbsoluteConstraints(0, 0, 460, 200));

    }//GEN-END:initComponents

    private void jbHelpActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jbHelpActionPerformed
        // The help window is shown first and this dialog is disposed afterwards, so pressing Ayuda
        // replaces the about box with the help.
        HelpWindow jHelp = new HelpWindow();
        jHelp.show();
        dispose();
    }//GEN-LAST:event_jbHelpActionPerformed


    private void jbContinueActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jbContinueActionPerformed
        // For a modal dialog, hiding it also lets the earlier show call return to its caller.
        setVisible(false);
        dispose();
    }//GEN-LAST:event_jbContinueActionPerformed


    /** Closes the dialog */
    final void closeDialog(WindowEvent evt) {//GEN-FIRST:event_closeDialog
        setVisible (false);
        dispose();
    }//GEN-LAST:event_closeDialog


    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        // The new JFrame only serves as the owner of the modal dialog, and show blocks until the
        // dialog is closed.
        new AboutDialog(new JFrame (), true).show();
    }
}
