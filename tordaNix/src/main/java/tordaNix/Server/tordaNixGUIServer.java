/*
 * A Swing form where the user sets the player count, the number of automatic players and the point
 * limit, arranges the play order, and then starts the server. The settings arrive in a Properties
 * object and are parsed into NumPlayers, NumAutoPlayers and MaxPoints. Each accepted edit is
 * written back into that same object. Two vectors share the player entries: vLeft holds the
 * unordered pool and vRight the chosen order, and the arrow buttons move one entry at a time
 * between them. Starting stores the order as numbered properties and passes everything to Rabino,
 * while addLog lets other code append server messages to the log area.
 */
package tordaNix.Server;

import tordaNix.Player.AboutDialog;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.URL;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

public class tordaNixGUIServer extends JFrame {
    
    
    /**
     * Shared settings object: it is read at start-up, and every accepted change plus the play
     * order is written back into it before it is saved.
     */
    protected Properties initialValues;
    protected int NumPlayers;
    protected int NumAutoPlayers;
    protected int MaxPoints;
    /**
     * vLeft and vRight back jlLeft and jlRight. Building the lists fills vLeft with NumPlayers
     * entries and empties vRight, and moves only shift entries across, so together they keep
     * NumPlayers entries.
     */
    protected Vector vLeft;
    protected Vector vRight;
    /**
     * Guard that is true while a check method runs. The field handlers skip their check while it
     * is set, so the warning dialog and the focus request made inside a check cannot start a
     * second, nested check through a focus-lost event.
     */
    protected boolean checkActivated=false;
	/** Creates new form tordaNixGUIServer */
    public tordaNixGUIServer(Properties props) {
        // initComponents must run first because initData and setValues use the components; pack
        // sizes the frame, but initData then replaces the bounds.
        initComponents ();
	pack ();
        // initialValues has to be assigned before initData, because setValues reads from it.
        initialValues=props;
        initData();
   }
    
    protected void initData(){
        // set window size & position 
	Dimension paneSize = Toolkit.getDefaultToolkit().getScreenSize();
	// Centres a fixed 410 by 475 window; on a 1920 by 1080 screen the origin is 960-205=755 and
	// 540-237=303, since 475/2 truncates to 237.
	int p_width = 410;
	int p_height = 475;
	setBounds(paneSize.width/2-p_width/2, paneSize.height/2-p_height/2, p_width, p_height);
        URL image_url=this.getClass().getResource("/images/Comodin_S.jpg");
        jButton1.setIcon(new ImageIcon(image_url));
        setValues();
    }
    protected void setValues(){
        // Integer.parseInt throws NumberFormatException for a missing or non-numeric property, so
        // all three keys must hold integers before the form can open.
        NumPlayers=Integer.parseInt(initialValues.getProperty("NumPlayers"));
        NumAutoPlayers=Integer.parseInt(initialValues.getProperty("NumAutoPlayers"));
        MaxPoints=Integer.parseInt(initialValues.getProperty("MaxPoints"));
        jtfNumPlayers.setText(initialValues.getProperty("NumPlayers"));
        jtfNumAutoPlayers.setText(initialValues.getProperty("NumAutoPlayers"));
        jtfPointsToWin.setText(initialValues.getProperty("MaxPoints"));
        vRight=new Vector();
        vLeft=new Vector();
        // Automatic players go first in the pool: with 4 players and 1 auto it holds auto, player,
        // player, player.
        for (int i=1;i<=NumAutoPlayers;i++)
            vLeft.addElement("auto");
        for (int i=NumAutoPlayers+1;i<=NumPlayers;i++)
            vLeft.addElement("player");
        jlLeft.setListData(vLeft);
    }
    
    public void messageDialog(String msg){
        JOptionPane.showMessageDialog(this,msg,"Aviso",JOptionPane.WARNING_MESSAGE);
    }
    
    /**
     * Validates and applies the player-count field. Text that does not parse is replaced by the
     * current value, which then goes through the same checks. A value outside 2 to 4, or one below
     * the current automatic count, shows a warning and returns focus to the field without changing
     * state. An unchanged value returns early, so an order already arranged is kept. Every exit
     * clears checkActivated.
     */
    protected void checkNumPlayers(){
        checkActivated=true;
        int np=0;
        try{
            np=Integer.parseInt(jtfNumPlayers.getText());
        }
        catch (Exception e){
            jtfNumPlayers.setText(String.valueOf(NumPlayers));
            np=NumPlayers;
        }
        if ( np < 2 || np >4 ){
            messageDialog("El numero de jugadores debe ser 2, 3 o 4");
            jtfNumPlayers.requestFocus();
            checkActivated=false;
            return;
        }
        // Compares against the stored automatic count rather than the other field's text, so with
        // 2 autos, lowering the total to 1 is rejected by the range check and 2 is still accepted.
        if (NumAutoPlayers>np) {
            messageDialog("El número de jugadores automaticos no puede ser mayor que el total");
            jtfNumPlayers.requestFocus();
            checkActivated=false;
            return;
        }
        if (np==NumPlayers){
            checkActivated=false;
            return;
        }
        NumPlayers=np;
        // A new count rebuilds both lists, which discards any order the user had already set.
        resetListData();
        initialValues.setProperty("NumPlayers",String.valueOf(NumPlayers));
        checkActivated=false;
    }
    
    /**
     * Same pattern as checkNumPlayers for the automatic count: the value must be 0 to 3 and never
     * above NumPlayers, so with NumPlayers at 2, entering 3 is rejected even though it is in
     * range.
     */
    protected void checkAutoNumPlayers(){
        checkActivated=true;
        int np=0;
        try{
            np=Integer.parseInt(jtfNumAutoPlayers.getText());
        }
        catch (Exception e){
            jtfNumAutoPlayers.setText(String.valueOf(NumAutoPlayers));
            np=NumAutoPlayers;
        }
        if ( np < 0 || np >3 ){
            messageDialog("El numero de jugadores automaticos debe estar entre 0 y 3");
            jtfNumAutoPlayers.requestFocus();
            checkActivated=false;
            return;
        }
        if (np>NumPlayers) {
            messageDialog("El número de jugadores automaticos no puede ser mayor que el total");
            jtfNumAutoPlayers.requestFocus();
            checkActivated=false;
            return;
        }
        if (np==NumAutoPlayers){
            checkActivated=false;
            return;
        }
        NumAutoPlayers=np;
        resetListData();
        initialValues.setProperty("NumAutoPlayers",String.valueOf(NumAutoPlayers));
        checkActivated=false;
    }
    
    /**
     * Empties the order list and refills the pool from the current counts. Unlike setValues it
     * also refreshes jlRight, which may already show entries at this point.
     */
    protected void resetListData(){
        vRight=new Vector();
        vLeft=new Vector();
        jlRight.setListData(vRight);
        for (int i=1;i<=NumAutoPlayers;i++)
            vLeft.addElement("auto");
        for (int i=NumAutoPlayers+1;i<=NumPlayers;i++)
            vLeft.addElement("player");
        jlLeft.setListData(vLeft);
    }
    
    /**
     * Parses the point limit. Unparsable text reverts to MaxPoints, and zero or a negative value
     * is rejected with focus returned to the field. An accepted value is stored even when
     * unchanged, and no list reset is needed because the lists do not depend on it.
     */
    protected void checkMaxPoints(){
        checkActivated=true;
        int np=0;
        try{
            np=Integer.parseInt(jtfPointsToWin.getText());
        }
        catch (Exception e){
            jtfPointsToWin.setText(String.valueOf(MaxPoints));
            np=MaxPoints;
        }
        if ( np <= 0 ){
            messageDialog("El limite de puntos debe ser mayor que 0");
            jtfPointsToWin.requestFocus();
            checkActivated=false;
            return;
        }
        MaxPoints=np;
        initialValues.setProperty("MaxPoints",String.valueOf(MaxPoints));
        checkActivated=false;
    }
    
    /**
     * Appends the selected pool entry to the end of the order list, so the sequence of clicks sets
     * the play order. Nothing happens when no row is selected, because getSelectedIndex then
     * returns -1. Both views are re-fed with setListData so they show the changed vectors.
     */
    protected void moveToRight(){
        int sel=jlLeft.getSelectedIndex();
        if (sel>-1){
            vRight.add(vLeft.remove(sel));
            jlRight.setListData(vRight);
            jlLeft.setListData(vLeft);
        }
    }
    
    /**
     * Reverse of moveToRight: the selected order entry goes back to the end of the pool.
     */
    protected void moveToLeft(){
        int sel=jlRight.getSelectedIndex();
        if (sel>-1){
            vLeft.add(vRight.remove(sel));
            jlRight.setListData(vRight);
            jlLeft.setListData(vLeft);
        }
    }
    
    /**
     * Refuses to start until every entry is in the order list; because both lists share NumPlayers
     * entries, a shorter vRight means some entries are still in the pool.
     */
    protected void initServer(){
        if (vRight.size()<NumPlayers){
            messageDialog("Tienes que fijar el orden de juego");
            return;
        }
        // Writes the order as Order1, Order2 and so on; with vRight holding player, auto, the
        // result is Order1=player and Order2=auto.
        int i=1;
        for (Enumeration e=vRight.elements();e.hasMoreElements();){
            initialValues.setProperty("Order" + i++, (String)e.nextElement());
        }
        // The properties are saved first; the server is then run with the parsed values and the
        // ordered list.
        Rabino.saveProperties(initialValues);
        Rabino.runRabinoServer(NumPlayers,NumAutoPlayers,MaxPoints,vRight);
    }
    
    /**
     * Appends one line, then moves the vertical scroll bar to its maximum so the newest line stays
     * in view.
     */
    public void addLog(String msg) {
	jtaLog.append(msg + "\n");
	JScrollBar scbV = jScrollPane1.getVerticalScrollBar();
	if (scbV != null) scbV.setValue(scbV.getMaximum());
	jtaLog.repaint ();
    }
    
    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents ()//GEN-BEGIN:initComponents
    {
        jtfNumPlayers = new JTextField ();
        jtfNumAutoPlayers = new JTextField ();
        jtfPointsToWin = new JTextField ();
        jlLeft = new JList ();
        jbToRight = new JButton ();
        jbToLeft = new JButton ();
        jlRight = new JList ();
        jbIniciar = new JButton ();
        jbTerminar = new JButton ();
        jLabel1 = new JLabel ();
        jLabel2 = new JLabel ();
        jLabel4 = new JLabel ();
        jLabel5 = new JLabel ();
        jLabel6 = new JLabel ();
        jScrollPane1 = new JScrollPane ();
        jtaLog = new JTextArea ();
        jButton1 = new JButton ();
        
        AbsoluteConstraints constraints;
        
        // With the absolute layout, each component is placed by the x, y, width and height given
        // in its AbsoluteConstraints.
        getContentPane ().setLayout (new AbsoluteLayout ());
        
        setTitle ("El juego del rabino francés. Parámetros del servidor.");
        // exitForm decides: the window stays unless the user confirms.
        setDefaultCloseOperation (DO_NOTHING_ON_CLOSE);
        addWindowListener (new WindowAdapter ()
        {
            public void windowClosing (WindowEvent evt)
            {
                exitForm (evt);
            }
        }
        );
        
        // Each text field is checked both on Enter and on focus loss, and each path goes through a
        // handler that respects checkActivated.
        jtfNumPlayers.addActionListener (new ActionListener ()
        {
            public void actionPerformed (ActionEvent evt)
            {
                jtfNumPlayersActionPerformed (evt);
            }
        }
        );
        jtfNumPlayers.addFocusListener (new FocusAdapter ()
        {
            public void focusLost (FocusEvent evt)
            {
                jtfNumPlayersFocusLost (evt);
            }
        }
        );
        
        constraints = new AbsoluteConstraints (140, 10, 60, 20);
        getContentPane ().add (jtfNumPlayers, constraints);
        
        jtfNumAutoPlayers.addActionListener (new ActionListener ()
        {
            public void actionPerformed (ActionEvent evt)
            {
                jtfNumAutoPlayersActionPerformed (evt);
            }
        }
        );
        jtfNumAutoPlayers.addFocusListener (new FocusAdapter ()
        {
            public void focusLost (FocusEvent evt)
            {
                jtfNumAutoPlayersFocusLost (evt);
            }
        }
        );
        
        constraints = new AbsoluteConstraints (200, 40, 60, 20);
        getContentPane ().add (jtfNumAutoPlayers, constraints);
        
        jtfPointsToWin.addActionListener (new ActionListener ()
        {
            public void actionPerformed (ActionEvent evt)
            {
                jtfPointsToWinActionPerformed (evt);
            }
        }
        );
        jtfPointsToWin.addFocusListener (new FocusAdapter ()
        {
            public void focusLost (FocusEvent evt)
            {
                jtfPointsToWinFocusLost (evt);
            }
        }
        );
        
        constraints = new AbsoluteConstraints (130, 70, 60, 20);
        getContentPane ().add (jtfPointsToWin, constraints);
        
        jlLeft.setFont (new Font ("SansSerif", 0, 11));
        // Single selection matches the single getSelectedIndex read in moveToRight and moveToLeft.
        jlLeft.setSelectionMode (ListSelectionModel.SINGLE_SELECTION);
        constraints = new AbsoluteConstraints (10, 130, 150, 110);
        getContentPane ().add (jlLeft, constraints);
        
        jbToRight.setFont (new Font ("SansSerif", 1, 14));
        jbToRight.setText (">");
        jbToRight.setMargin (new Insets (2, 5, 2, 5));
        jbToRight.addActionListener (new ActionListener ()
        {
            public void actionPerformed (ActionEvent evt)
            {
                jbToRightActionPerformed (evt);
            }
        }
        );
        
        constraints = new AbsoluteConstraints (180, 140, 40, 30);
        getContentPane ().add (jbToRight, constraints);
        
        jbToLeft.setFont (new Font ("SansSerif", 1, 14));
        jbToLeft.setText ("<");
        jbToLeft.setMargin (new Insets (2, 5, 2, 5));
        jbToLeft.addActionListener (new ActionListener ()
        {
            public void actionPerformed (ActionEvent evt)
            {
                jbToLeftActionPerformed (evt);
            }
        }
        );
        
        constraints = new AbsoluteConstraints (180, 190, 40, 30);
        getContentPane ().add (jbToLeft, constraints);
        
        jlRight.setFont (new Font ("SansSerif", 0, 11));
        jlRight.setSelectionMode (ListSelectionModel.SINGLE_SELECTION);
        constraints = new AbsoluteConstraints (240, 130, 150, 110);
        getContentPane ().add (jlRight, constraints);
        
        jbIniciar.setFont (new Font ("SansSerif", 0, 11));
        jbIniciar.setText ("Iniciar servidor");
        jbIniciar.addActionListener (new ActionListener ()
        {
            public void actionPerformed (ActionEvent evt)
            {
                jbIniciarActionPerformed (evt);
            }
        }
        );
        
        constraints = new AbsoluteConstraints (20, 420, 170, 20);
        getContentPane ().add (jbIniciar, constraints);
        
        jbTerminar.setFont (new Font ("SansSerif", 0, 11));
        jbTerminar.setText ("Cancelar servidor");
        jbTerminar.addActionListener (new ActionListener ()
        {
            public void actionPerformed (ActionEvent evt)
            {
                jbTerminarActionPerformed (evt);
            }
        }
        );
        
        constraints = new AbsoluteConstraints (230, 420, 130, 20);
        getContentPane ().add (jbTerminar, constraints);
        
        jLabel1.setText ("Numero de jugadores:");
        jLabel1.setFont (new Font ("SansSerif", 0, 11));
        constraints = new AbsoluteConstraints (10, 10, 130, 20);
        getContentPane ().add (jLabel1, constraints);
        
        jLabel2.setText ("Numero de jugadores automaticos:");
        jLabel2.setFont (new Font ("SansSerif", 0, 11));
        constraints = new AbsoluteConstraints (10, 40, 190, 20);
        getContentPane ().add (jLabel2, constraints);
        
        jLabel4.setText ("Puntos para ganar:");
        jLabel4.setFont (new Font ("SansSerif", 0, 11));
        constraints = new AbsoluteConstraints (10, 70, 110, 20);
        getContentPane ().add (jLabel4, constraints);
        
        jLabel5.setText ("Orden de juego");
        jLabel5.setFont (new Font ("SansSerif", 0, 11));
        constraints = new AbsoluteConstraints (10, 110, 120, 20);
        getContentPane ().add (jLabel5, constraints);
        
        jLabel6.setText ("Mensajes del servidor");
        jLabel6.setFont (new Font ("SansSerif", 0, 11));
        constraints = new AbsoluteConstraints (10, 250, 180, 20);
        getContentPane ().add (jLabel6, constraints);
        
        // Read-only log area, filled only through addLog.
        jtaLog.setEditable (false);
        jtaLog.setFont (new Font ("Courier New", 0, 11));
        jScrollPane1.setViewportView (jtaLog);
        
        constraints = new AbsoluteConstraints (10, 270, 380, 140);
        getContentPane ().add (jScrollPane1, constraints);
        
        jButton1.addActionListener (new ActionListener ()
        {
            public void actionPerformed (ActionEvent evt)
            {
                jButton1ActionPerformed (evt);
            }
        }
        );
        
        constraints = new AbsoluteConstraints (340, 10, 40, 50);
        getContentPane ().add (jButton1, constraints);
        
    }//GEN-END:initComponents
    
	final void jButton1ActionPerformed (ActionEvent evt)
	{//GEN-FIRST:event_jButton1ActionPerformed
		// The dialog is passed to a new Thread as a Runnable and started there, rather than shown
		// directly from this handler.
		AboutDialog about=new AboutDialog(this,true);
		Thread dialogThread=new Thread(about,"AboutDialog");
		dialogThread.start();
	}//GEN-LAST:event_jButton1ActionPerformed
	
	final void jtfPointsToWinFocusLost (FocusEvent evt)
	{//GEN-FIRST:event_jtfPointsToWinFocusLost
		// The Enter and focus-loss handlers below all skip their check while another check is
		// running.
		if (!checkActivated)
			checkMaxPoints();
	}//GEN-LAST:event_jtfPointsToWinFocusLost
	
	final void jtfNumAutoPlayersFocusLost (FocusEvent evt)
	{//GEN-FIRST:event_jtfNumAutoPlayersFocusLost
		if (!checkActivated)
			checkAutoNumPlayers();
	}//GEN-LAST:event_jtfNumAutoPlayersFocusLost
	
	final void jtfNumPlayersActionPerformed (ActionEvent evt)
	{//GEN-FIRST:event_jtfNumPlayersActionPerformed
		if (!checkActivated)
			checkNumPlayers();
	}//GEN-LAST:event_jtfNumPlayersActionPerformed
	
	final void jtfNumPlayersFocusLost (FocusEvent evt)
	{//GEN-FIRST:event_jtfNumPlayersFocusLost
		if (!checkActivated)
			checkNumPlayers();
	}//GEN-LAST:event_jtfNumPlayersFocusLost
	
	final void jtfPointsToWinActionPerformed (ActionEvent evt)
	{//GEN-FIRST:event_jtfPointsToWinActionPerformed
		if (!checkActivated)
			checkMaxPoints();
	}//GEN-LAST:event_jtfPointsToWinActionPerformed
	
	final void jtfNumAutoPlayersActionPerformed (ActionEvent evt)
	{//GEN-FIRST:event_jtfNumAutoPlayersActionPerformed
		if (!checkActivated)
			checkAutoNumPlayers();
	}//GEN-LAST:event_jtfNumAutoPlayersActionPerformed
	
	final void jbTerminarActionPerformed (ActionEvent evt)
	{//GEN-FIRST:event_jbTerminarActionPerformed
		// Only a Yes answer ends the whole JVM with System.exit(0); any other answer leaves the
		// form open.
		int option=JOptionPane.showConfirmDialog(this,"Seguro que quieres terminar el servidor?","Atencion",JOptionPane.YES_NO_OPTION);
		if (option==JOptionPane.YES_OPTION)
			System.exit(0);
	}//GEN-LAST:event_jbTerminarActionPerformed
	
	final void jbIniciarActionPerformed (ActionEvent evt)
	{//GEN-FIRST:event_jbIniciarActionPerformed
		initServer();
	}//GEN-LAST:event_jbIniciarActionPerformed
	
	final void jbToLeftActionPerformed (ActionEvent evt)
	{//GEN-FIRST:event_jbToLeftActionPerformed
		moveToLeft();
	}//GEN-LAST:event_jbToLeftActionPerformed
	
	final void jbToRightActionPerformed (ActionEvent evt)
	{//GEN-FIRST:event_jbToRightActionPerformed
		moveToRight();
	}//GEN-LAST:event_jbToRightActionPerformed
	
	/** Exit the Application */
	final void exitForm (WindowEvent evt)
	{//GEN-FIRST:event_exitForm
		// Closing the window asks the same question as the cancel button, so answering No keeps
		// the server form on screen.
		int option=JOptionPane.showConfirmDialog(this,"Seguro que quieres terminar el servidor?","Atencion",JOptionPane.YES_NO_OPTION);
		if (option==JOptionPane.YES_OPTION)
			System.exit(0);
	}//GEN-LAST:event_exitForm
	
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JTextField jtfNumPlayers;
    private JTextField jtfNumAutoPlayers;
    private JTextField jtfPointsToWin;
    /**
     * jlLeft shows vLeft, the pool, and jlRight shows vRight, the play order.
     */
    private JList jlLeft;
    private JButton jbToRight;
    private JButton jbToLeft;
    private JList jlRight;
    private JButton jbIniciar;
    private JButton jbTerminar;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JScrollPane jScrollPane1;
    private JTextArea jtaLog;
    private JButton jButton1;
    // End of variables declaration//GEN-END:variables
    
}
