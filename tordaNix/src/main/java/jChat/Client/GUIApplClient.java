/*
 * Swing window for the chat client, with a read-only message log in the centre, the user list to
 * the east and, to the south, a panel holding a message field and three buttons at fixed
 * coordinates. The send buttons pass the typed text through the client's server, either to
 * everyone or to the selected users. The exit button and closing the window both disconnect the
 * client and end the process. ChatClient uses messageDialog and nameDialog while connecting, and
 * appendMessage and setUserList when the server calls back.
 */
package jChat.Client;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public
class
	GUIApplClient
	extends JFrame
{
	/**
	 * El cliente de chat asociado
	 */
	protected ChatClient client;

	public GUIApplClient(ChatClient c)
	{
		super("jChat v0.0 por R. Soto");
		
		// Components must exist before pack, which sizes the window from their preferred sizes.
		initComponents();

		pack();

		// Set after the UI is built; handlers only read it on user events, which come after
		// construction.
		client=c;
	}

	public void messageDialog(String msg)
	{
		javax.swing.JOptionPane.showMessageDialog(this,msg,"Aviso",javax.swing.JOptionPane.WARNING_MESSAGE);
	}

	public String nameDialog(String name)
	{
		// Modal dialog pre-filled with the current name; it returns null on cancel.
		String n = (String)javax.swing.JOptionPane.showInputDialog(this,"Nombre del usuario:","Identificación",javax.swing.JOptionPane.QUESTION_MESSAGE,null,null,name);

		// On cancel the old name is kept, so connect retries with the same one.
		if(n!=null)return(n);
		else return(name);
	}

	/**
	 * Actualiza la lista de usuarios disponible
	 */
	public void setUserList(String[] users)
	{
		// setListData replaces the whole list content with the given array.
		jlUserList.setListData(users);
	}
	
	/**
	 * Añade una nueva linea de mensaje en la consola y desplaza la
	 * vista al final 
	 */
	public void appendMessage(String txt)
	{
		jtaMessageLog.append(txt);

		// Llevar el JScrollBar vertical al final para mostrar el último mensaje
		JScrollBar scbV = jScrollPane1.getVerticalScrollBar();
		// Moving the value to the maximum scrolls to the bottom, so the newest line is visible.
		if(scbV!=null)scbV.setValue(scbV.getMaximum());

		jtaMessageLog.repaint();
	}

	
// Generated code
	private JScrollPane jScrollPane1;
	private JTextArea jtaMessageLog;
	private JScrollPane jScrollPane2;
	private JList jlUserList;
	private JPanel jPanel1;
	private JLabel jLabel1;
	private JTextArea jtaMessageArea;
	private JButton jbSendAll;
	private JButton jbSendSelected;
	private JButton jbEnd;

	
	private void initComponents() {//GEN-BEGIN:initComponents
		jScrollPane1 = new JScrollPane();
		jtaMessageLog = new JTextArea();
		jScrollPane2 = new JScrollPane();
		jlUserList = new JList();
		jPanel1 = new JPanel();
		jLabel1 = new JLabel();
		jtaMessageArea = new JTextArea();
		jbSendAll = new JButton();
		jbSendSelected = new JButton();
		jbEnd = new JButton();
		// Closing the window goes through exitForm, so the client is disconnected just as with the
		// exit button.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent evt) {
				exitForm(evt);
			}
		});

		jtaMessageLog.setEditable(false);
		jScrollPane1.setViewportView(jtaMessageLog);

		// "Center", "East" and "South" are BorderLayout positions in the content pane.
		getContentPane().add(jScrollPane1, "Center");

		// Width is fixed at 75 pixels. The East region stretches the list vertically, so the zero
		// height has no effect.
		jlUserList.setPreferredSize(new Dimension(75, 0));
		jlUserList.setMaximumSize(new Dimension(75, 0));
		jlUserList.setMinimumSize(new Dimension(75, 0));
		jScrollPane2.setViewportView(jlUserList);

		getContentPane().add(jScrollPane2, "East");

		jPanel1.setLayout(new AbsoluteLayout());

		jLabel1.setText("Area de mensaje");
		jLabel1.setFont(new Font("SansSerif", 0, 11));
		// AbsoluteConstraints are x, y, width and height. The message area below, for example,
		// sits at x 0 and y 20 and is 270 by 40.
		jPanel1.add(jLabel1, new AbsoluteConstraints(0, 0, 100, 20));

		jPanel1.add(jtaMessageArea, new AbsoluteConstraints(0, 20, 270, 40));

		jbSendAll.setFont(new Font("SansSerif", 0, 11));
		jbSendAll.setText("Enviar a todos");
		jbSendAll.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				jbSendAllActionPerformed(evt);
			}
		});

		jPanel1.add(jbSendAll, new AbsoluteConstraints(330, 10, 110, 20));

		jbSendSelected.setFont(new Font("SansSerif", 0, 11));
		jbSendSelected.setText("Enviar a los seleccionados");
		jbSendSelected.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				jbSendSelectedActionPerformed(evt);
			}
		});

		jPanel1.add(jbSendSelected, new AbsoluteConstraints(280, 40, 200, 20));

		jbEnd.setFont(new Font("SansSerif", 0, 11));
		jbEnd.setText("Salir de jChat");
		jbEnd.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				jbEndActionPerformed(evt);
			}
		});

		jPanel1.add(jbEnd, new AbsoluteConstraints(320, 70, 140, 20));

		getContentPane().add(jPanel1, "South");

	}//GEN-END:initComponents

	private void jbEndActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jbEndActionPerformed

		// remove this client from RMI registry
		client.disconnect();

		// Reached after disconnect returns, and disconnect itself exits with status 1 if it fails.
		System.exit(0);

	}//GEN-LAST:event_jbEndActionPerformed

	private void jbSendSelectedActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jbSendSelectedActionPerformed
		try
		{
			// The items are the String names given to setUserList, so the casts hold.
			Object[] u=jlUserList.getSelectedValues();
			String[] su=new String[u.length];
			for(int i=0;i<u.length;i++)su[i]=(String)u[i];
			// Sends only to the selected names, through the server's overload that takes a
			// recipient array.
			if(u!=null)client.getServer().sendMessage(client.getName(),su,jtaMessageArea.getText());
		}
		catch ( Exception e )
		{
			// A failure is only printed, and the window stays open.
			System.out.println( "Error sendMessage " + e);
		}
	}//GEN-LAST:event_jbSendSelectedActionPerformed

	private void jbSendAllActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jbSendAllActionPerformed
		
		// ENVIAR MENSAJE AL CHAT SERVER-------------------------------------------------
		try
		{
			// The text is sent as typed, and the field is not cleared.
			client.getServer().sendMessage(client.getName(),jtaMessageArea.getText());
		}
		catch ( Exception e )
		{
			System.out.println( "Error sendMessage " + e.getMessage() );
		}
			
		
	}//GEN-LAST:event_jbSendAllActionPerformed

	/** Exit the Application */
	final void exitForm(WindowEvent evt) {//GEN-FIRST:event_exitForm

		// remove this client from RMI registry
		client.disconnect();

		// Same order as the exit button: unregister first, then end the process.
		System.exit(0);
	}//GEN-LAST:event_exitForm

// End of generated code
	

}
