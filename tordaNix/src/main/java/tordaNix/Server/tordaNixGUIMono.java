/*
 * Validates and runs a game in which one human plays one to three automatic players inside this
 * process. The constructor fills the text fields from a Properties object. The start button calls
 * checkParms, which stores the accepted values and saves them. Only when that succeeds does
 * runGame start the server with the human seated first, wait a second, start the human player and
 * close the window. Cancel or closing the window ends the process.
 */
package tordaNix.Server;

import tordaNix.RabinoCards.Rb55Card;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Properties;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.border.LineBorder;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

public class tordaNixGUIMono extends JFrame {

	/**
	 * Shared with the caller; checkParms writes the accepted values into it before saving.
	 */
	protected Properties initialValues;
	/**
	 * Last accepted automatic-player count and point limit, used by checkParms as the fallback
	 * when a field does not parse.
	 */
	protected int nAutoPlayers;
	protected int mPoints;
	protected String playerName; //Se guarda como campo para no tener que validar siempre
	
    /** Creates new form JFrame */
    public tordaNixGUIMono(Properties parms) {
        super("El juego del rabino francés. Modalidad -un jugador-");
        initialValues = parms;
        
        // initComponents must run first since it creates the controls filled below. NumAutoPlayers
        // and MaxPoints must be numeric or parseInt throws here.
        initComponents();
        
        //Asignar valores iniciales a los controles:
        nAutoPlayers = Integer.parseInt(initialValues.getProperty("NumAutoPlayers"));
        playerName 	 = initialValues.getProperty("PlayerName");
        mPoints = Integer.parseInt(initialValues.getProperty("MaxPoints"));
        jtfName.setText(playerName);
        jtfNumAutoPlayers.setText(initialValues.getProperty("NumAutoPlayers"));
        jtfMaxPoints.setText(initialValues.getProperty("MaxPoints"));
        jLabel1.setIcon(Rb55Card.C_COMODIN.getImage());
        
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        int width = 450;
        int height = 250;
        // setBounds replaces the packed size with a fixed 450 by 250, centred: on a 1920 by 1080
        // screen the corner lands at 960-225=735, 540-125=415.
        pack();
	    setBounds(screenSize.width/2-width/2, screenSize.height/2-height/2,width, height);
        

    }
    
    protected void runGame() {
        // Seat order for the server: human first, then one "auto" each, so 2 automatic players
        // give [player, auto, auto] and 3 seats.
        Vector order = new Vector();
        order.add("player");
		for (int i = 0; i<nAutoPlayers ; i++) 
			order.add("auto");
		// This blocks the event thread until the server thread's run returns, and only then are
		// the automatic players started.
		Rabino.runRabinoServer(nAutoPlayers+1, nAutoPlayers, mPoints, order);
		
		//Dar tiempo al servidor para arrancar antes de lanzar el jugador
		try {
			Thread.sleep(1000);
		}
		catch(Exception e) {}
		// The human player connects to localhost only after the pause.
		Rabino.runRabinoPlayer(playerName);
		dispose();    	
    }
    
    protected boolean checkParms() {
    	//Verificar Num Auto
    	int n;
    	
    	// Unparsable text falls back to the last accepted count, so "abc" after a previous 2
    	// passes as 2.
    	try {
    			n = Integer.parseInt(jtfNumAutoPlayers.getText());
    		}
    	catch (Exception e) {
    		jtfNumAutoPlayers.setText(String.valueOf(nAutoPlayers));
    		n = nAutoPlayers;
    	}
    	// Values such as 0 or 4 warn, restore the field and reject the form.
    	if (n > 3 || n < 1) {
    		messageDialog("El número de jugadores automáticos debe ser 1, 2 o 3");
    		jtfNumAutoPlayers.setText(String.valueOf(nAutoPlayers));
    		return false;
    	}
    	// Kept even if the point check below then rejects the form, though nothing is saved in
    	// that case.
    	nAutoPlayers = n;
    	
    	//Verificar Max Points
    	try {
    		n = Integer.parseInt(jtfMaxPoints.getText());
    	}
    	catch (Exception e) {
    		jtfMaxPoints.setText(String.valueOf(mPoints));
    		n = mPoints;
    	}
    	// Same fallback as above; any limit of 1 or more passes.
    	if (n <= 0) {
    		messageDialog("El límite de puntos debe ser mayor que 0");
    		jtfMaxPoints.setText(String.valueOf(mPoints));
    		return false;
    	}
    	mPoints = n;
    	
    	//Obtener nombre y actualizar valores por defecto
    	playerName = jtfName.getText().trim();
    	// The trimmed name is not checked, so an empty one is saved. NumPlayers is stored as
    	// automatic players plus one, as the silent server reads it.
    	initialValues.setProperty("MaxPoints",String.valueOf(mPoints));
        initialValues.setProperty("NumAutoPlayers",String.valueOf(nAutoPlayers));
        initialValues.setProperty("NumPlayers",String.valueOf(nAutoPlayers+1));
        initialValues.setProperty("PlayerName",String.valueOf(playerName));
        Rabino.saveProperties(initialValues);
    	return true;
    }

    public void messageDialog(String msg) {
            JOptionPane.showMessageDialog(this,msg,"Aviso",JOptionPane.WARNING_MESSAGE);
    }
        
    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
    	jLabel1 = new JLabel();
    	jLabel2 = new JLabel();
    	jtfName = new JTextField();
    	jLabel3 = new JLabel();
    	jtfNumAutoPlayers = new JTextField();
    	jLabel4 = new JLabel();
    	jtfMaxPoints = new JTextField();
    	jbRunGame = new JButton();
    	jbCancel = new JButton();
    	// Each control sits at the fixed pixel position of its AbsoluteConstraints.
    	getContentPane().setLayout(new AbsoluteLayout());
    	addWindowListener(new WindowAdapter() {
    		public void windowClosing(WindowEvent evt) {
    			closeDialog(evt);
    		}
    	});
    	
    	jLabel1.setBorder(new LineBorder(Color.black));
    	getContentPane().add(jLabel1, new AbsoluteConstraints(10, 40, 60, 80));
    	
    	jLabel2.setText("Límite puntos:");
    	jLabel2.setFont(new Font("SansSerif", Font.PLAIN, 11));
    	getContentPane().add(jLabel2, new AbsoluteConstraints(110, 110, 80, 20));
    	getContentPane().add(jtfName, new AbsoluteConstraints(210, 30, 100, 20));
    	
    	jLabel3.setText("Nombre jugador:");
    	jLabel3.setFont(new Font("SansSerif", Font.PLAIN, 11));
    	getContentPane().add(jLabel3, new AbsoluteConstraints(110, 30, 90, 20));
    	getContentPane().add(jtfNumAutoPlayers, new AbsoluteConstraints(270, 70, 40, 20));
    	
    	jLabel4.setText("Num. Jugadores automáticos:");
    	jLabel4.setFont(new Font("SansSerif", Font.PLAIN, 11));
    	getContentPane().add(jLabel4, new AbsoluteConstraints(110, 70, 150, 20));
    	getContentPane().add(jtfMaxPoints, new AbsoluteConstraints(210, 110, 40, 20));
    	
    	jbRunGame.setText("Comenzar partida");
    	jbRunGame.addActionListener(new ActionListener() {
    		public void actionPerformed(ActionEvent evt) {
    			jbRunGameActionPerformed(evt);
    		}
    	});
    	
    	// Width and height of -1 give the button its preferred size.
    	getContentPane().add(jbRunGame, new AbsoluteConstraints(80, 160, -1, -1));
    	
    	jbCancel.setText("Cancelar");
    	jbCancel.addActionListener(new ActionListener() {
    		public void actionPerformed(ActionEvent evt) {
    			jbCancelActionPerformed(evt);
    		}
    	});
    	
    	getContentPane().add(jbCancel, new AbsoluteConstraints(220, 160, -1, -1));
    	
    }//GEN-END:initComponents
    
    /**
     * Ends the whole process with status 0, not just this window.
     */
    private void jbCancelActionPerformed(ActionEvent evt) {
    	System.exit(0);
    }
    
    private void jbRunGameActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jbRunGameActionPerformed
    	if(checkParms())    	
    		runGame();
    }//GEN-LAST:event_jbRunGameActionPerformed
    
    /** Closes the dialog */
    final void closeDialog(WindowEvent evt) {//GEN-FIRST:closeDialog
    	System.exit(0);
    }//GEN-LAST:closeDialog
    
    
    /**
    * @param args the command line arguments
    */
    public static void main(String args[]) {
    }
    
    // Variables declaration - do not modify
    private JButton jbRunGame;
    private JLabel jLabel1;
    private JTextField jtfName;
    private JTextField jtfMaxPoints;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JTextField jtfNumAutoPlayers;
    private JButton jbCancel;
    private JLabel jLabel2;

    // End of variables declaration
    
}
