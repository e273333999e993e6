/*
 * Provides a chat frame for a tordaNixHumanPlayer: a read-only log, a list of users, a message box
 * and two send buttons, placed at absolute positions. The owner pushes content in through setUsers
 * and appendMessage. Both buttons hand the typed text back to the player's sendMessage, either for
 * the selected user or for everyone. Closing the frame only hides it.
 */
package tordaNix.Player;

import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

/**
 * <B> Clase ChatWidow </B>
 * <P> Esta clase define una ventana o cuadro de dialogo que permitirá
 * enviar mensajes entre los jugadores.
 *
 */

public class ChatWindow extends JFrame implements Runnable {
    /**
     * Both send buttons pass their text to this player; the window itself does no network work.
     */
    protected tordaNixHumanPlayer player;

    private JScrollPane jScrollPane1;
    private JTextArea jtaLog;
    private JList jlUserList;
    private JScrollPane jScrollPane2;
    private JTextArea jtaMessage;
    private JButton jbSend;
    private JButton jbSendAll;

    /** Constructor por defecto.
     *  Recibe como parametros:
     *  - el jugador al que pertenece.
     */
    public ChatWindow(tordaNixHumanPlayer p) {
        player = p;

        // Dibujamos el GUI
        initComponents();
        // pack derives the frame size from the absolute constraints of the children, so no
        // explicit size is set.
        pack();
    }

    /**
     * run is empty, so running this window on a thread neither shows nor updates it.
     */
    public void run() {
    }

    /** setUsers() actualiza la lista de usuarios
     *  de la cuadricula.
     */
    public void setUsers(String [] users) {
        // Actualiza la lista de usuarios.
        jlUserList.setListData(users);
    }

    /** appendMessage() añade un nuevo mensaje al panel
     *  de mensajes.
     */
    public void appendMessage(String txt) {
        // No newline is added here, so callers must end each message with one to keep the lines
        // apart.
        jtaLog.append(txt );
        // Autoscroll
        JScrollBar scbV = jScrollPane1.getVerticalScrollBar();
        // Moving the vertical bar to its maximum keeps the newest text in view.
        if (scbV != null) scbV.setValue(scbV.getMaximum());
        jtaLog.repaint();
    }

    private void initComponents() {//GEN-BEGIN:initComponents
        jScrollPane1 = new JScrollPane();
        jtaLog = new JTextArea();
        jlUserList = new JList<>();
        jScrollPane2 = new JScrollPane();
        jtaMessage = new JTextArea();
        jbSend = new JButton();
        jbSendAll = new JButton();

        getContentPane().setLayout(new AbsoluteLayout());

        setTitle("Enviar mensajes");
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent evt) {
                exitForm(evt);
            }
        });

        // Users cannot type into the log; only appendMessage adds text to it.
        jtaLog.setEditable(false);
        jScrollPane1.setViewportView(jtaLog);

        getContentPane().add(jScrollPane1, new AbsoluteConstraints(10, 10, 430, 220));

        jlUserList.setFont(new Font("SansSerif", 0, 11));
        // Single selection means Enviar always targets at most one user.
        jlUserList.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        getContentPane().add(jlUserList, new AbsoluteConstraints(450, 10, 100, 120));

        jScrollPane2.setViewportView(jtaMessage);

        getContentPane().add(jScrollPane2, new AbsoluteConstraints(10, 250, 430, 50));

        jbSend.setFont(new Font("SansSerif", 0, 11));
        jbSend.setText("Enviar");
        jbSend.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jbSendActionPerformed(evt);
            }
        });

        getContentPane().add(jbSend, new AbsoluteConstraints(450, 150, 100, 30));

        jbSendAll.setFont(new Font("SansSerif", 0, 11));
        jbSendAll.setText("Enviar a todos");
        jbSendAll.setMargin(new Insets(2, 2, 2, 2));
        jbSendAll.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jbSendAllActionPerformed(evt);
            }
        });

        getContentPane().add(jbSendAll, new AbsoluteConstraints(450, 200, 100, 30));

    }//GEN-END:initComponents

    private void jbSendAllActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jbSendAllActionPerformed
        // The text is sent as typed, and the message box is not cleared after sending.
        player.sendMessage(jtaMessage.getText());

    }//GEN-LAST:event_jbSendAllActionPerformed

    private void jbSendActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jbSendActionPerformed
        // With no user selected, getSelectedValue returns null and nothing is sent.
        String target = (String)jlUserList.getSelectedValue();
        if (target != null) player.sendMessage(jtaMessage.getText(), target);

    }//GEN-LAST:event_jbSendActionPerformed

    /** Oculta la ventana */
    final void exitForm(WindowEvent evt) {//GEN-FIRST:event_exitForm
        // Hiding instead of disposing keeps the log and the user list intact, so the same window
        // can be shown again later.
        hide();
    }//GEN-LAST:event_exitForm
}
