/*
 * A three-tab Swing wizard wraps an Install object: the first tab shows an HTML help page, the
 * second collects a target folder (typed or picked with a folder chooser), and the third shows the
 * installation log. Everything Install prints goes to System.out, which the constructor redirects
 * into an in-memory buffer. After copying, that buffer is copied into the log area. The Install
 * button calls install(), which checks the folder, creates it if missing, and sets it on Install
 * before copying, because Install.install prefixes every listed resource with that path.
 */
import java.awt.Dimension;
import java.awt.Toolkit;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.URL;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

public class InstallerGUI extends javax.swing.JFrame {

	protected final String helpText = "installText.htm";

	public InstallerGUI() {
		// Redirection comes first so the buffer captures output for the whole session; the buffer
		// is never cleared, so after a retry the log also shows the messages of earlier attempts.
		System.setOut(new PrintStream(sysOut));
		initComponents();
		jepInfo.setEditable(false);
		// Titles can only be set after initComponents has added the three tabs, which it adds with
		// placeholder names at indexes 0 to 2.
		jTabbedPane1.setTitleAt(0, "Información");
		jTabbedPane1.setTitleAt(1, "Datos Instalación");
		jTabbedPane1.setTitleAt(2, "Mensajes Instalación");
		// The help page is looked up relative to this class's location; any failure to load it
		// only shows a dialog, and the wizard stays usable without help.
		URL url = this.getClass().getResource(helpText);
		try {
			jepInfo.setPage(url);
		} catch (Exception e) {
			JOptionPane.showMessageDialog(this,
					"Error leyendo página HTML. \nAyuda no disponible");
		}
		// The path field starts with Install's default, and selectedPath keeps it so the Explore
		// handler can restore the field if a choice is rejected.
		selectedPath = install.getDefaultInstallPath();
		jtfInstallPath.setText(selectedPath);
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		int width = 500;
		int height = 350;
		// pack lays out the components first; setBounds then replaces the packed size with 500x350
		// centred on screen, e.g. on 1920x1080 the origin is (960-250, 540-175) = (710, 365).
		this.pack();
		setBounds(screenSize.width / 2 - width / 2,
				screenSize.height / 2 - height / 2, width, height);
		fc = new JFileChooser();
		// The target is a folder, so the chooser approves folders.
		fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);

	}

	/**
	 * The single Install instance shared by the constructor, the Explore handler and install(), so
	 * the path set here is the one its copy step uses.
	 */
	Install install = new Install();
	protected JFileChooser fc;
	protected String selectedPath;
	protected ByteArrayOutputStream sysOut = new ByteArrayOutputStream();
	
	/**
	 * Reads the text field rather than selectedPath, so a path typed by hand wins over the last
	 * chooser pick; returns false at once for an existing non-folder, otherwise the result of the
	 * copy.
	 */
	protected boolean install() {
		selectedPath = jtfInstallPath.getText();
		switch (install.checkInstallPath(selectedPath)) {
		case Install.PATH_OK:
			install.setInstallPath(selectedPath);
			break;
		case Install.PATH_IS_NOT_DIR:
			JOptionPane.showMessageDialog(this,
					"Debes seleccionar un directorio");
			return false;
		case Install.DIR_NOT_EXIST:
			// The result of createDir is not checked; a folder that could not be created shows up
			// later as copy errors in the log.
			install.createDir(selectedPath);
			install.setInstallPath(selectedPath);
			break;
		}
		// The log tab is shown before copying, but its text is only filled after Install.install
		// returns, because output goes to the buffer rather than to the text area.
		jTabbedPane1.setSelectedIndex(2);
		boolean result = install.install();
		jtaLog.setText(sysOut.toString());
		return result;
	}
	
	/**
	 * Builds the three tab panels in order: help pane with Exit/Next buttons, a folder form placed
	 * with AbsoluteLayout pixel coordinates, and the log area with the Finish button.
	 */
	private void initComponents() { //GEN-BEGIN:initComponents
		jTabbedPane1 = new javax.swing.JTabbedPane();
		jPanel1 = new javax.swing.JPanel();
		jPanel2 = new javax.swing.JPanel();
		jbExit1 = new javax.swing.JButton();
		jbNext = new javax.swing.JButton();
		jScrollPane1 = new javax.swing.JScrollPane();
		jepInfo = new javax.swing.JEditorPane();
		jPanel3 = new javax.swing.JPanel();
		jLabel2 = new javax.swing.JLabel();
		jtfInstallPath = new javax.swing.JTextField();
		jbExit2 = new javax.swing.JButton();
		jbInstall = new javax.swing.JButton();
		jbPrevius = new javax.swing.JButton();
		jbExplore = new javax.swing.JButton();
		jPanel4 = new javax.swing.JPanel();
		jScrollPane2 = new javax.swing.JScrollPane();
		jtaLog = new javax.swing.JTextArea();
		jPanel5 = new javax.swing.JPanel();
		jbEnd = new javax.swing.JButton();

		setTitle("Instalación de tordaNix");
		addWindowListener(new java.awt.event.WindowAdapter() {
			public void windowClosing(java.awt.event.WindowEvent evt) {
				exitForm(evt);
			}
		});

		jPanel1.setLayout(new java.awt.BorderLayout());

		jbExit1.setFont(new java.awt.Font("SansSerif", 0, 11));
		jbExit1.setText("Salir");
		jbExit1.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jbExit1ActionPerformed(evt);
			}
		});

		jPanel2.add(jbExit1);

		jbNext.setFont(new java.awt.Font("SansSerif", 0, 11));
		jbNext.setText("Siguiente");
		jbNext.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jbNextActionPerformed(evt);
			}
		});

		jPanel2.add(jbNext);

		jPanel1.add(jPanel2, "South");

		jScrollPane1.setViewportView(jepInfo);

		jPanel1.add(jScrollPane1, "Center");

		jTabbedPane1.addTab("jPanel1", jPanel1);

		jPanel3.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

		jLabel2.setText("Instalar programa en:");
		jLabel2.setFont(new java.awt.Font("SansSerif", 0, 11));
		// AbsoluteConstraints take x, y, width and height in pixels, so moving one control may
		// require shifting its neighbours by hand.
		jPanel3.add(jLabel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(
				10, 20, 120, 20));

		jPanel3.add(jtfInstallPath,
				new org.netbeans.lib.awtextra.AbsoluteConstraints(130, 20, 220,
						20));

		jbExit2.setFont(new java.awt.Font("SansSerif", 0, 11));
		jbExit2.setText("Salir");
		jbExit2.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jbExit2ActionPerformed(evt);
			}
		});

		jPanel3.add(jbExit2,
				new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 130, 70,
						30));

		jbInstall.setFont(new java.awt.Font("SansSerif", 0, 11));
		jbInstall.setText("Instalar");
		jbInstall.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jbInstallActionPerformed(evt);
			}
		});

		jPanel3.add(jbInstall,
				new org.netbeans.lib.awtextra.AbsoluteConstraints(280, 130, 70,
						30));

		jbPrevius.setFont(new java.awt.Font("SansSerif", 0, 11));
		jbPrevius.setText("Anterior");
		jbPrevius.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jbPreviusActionPerformed(evt);
			}
		});

		jPanel3.add(jbPrevius,
				new org.netbeans.lib.awtextra.AbsoluteConstraints(180, 130, 80,
						30));

		jbExplore.setFont(new java.awt.Font("SansSerif", 0, 11));
		jbExplore.setText("Explorar...");
		jbExplore.setMargin(new java.awt.Insets(2, 5, 2, 5));
		jbExplore.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jbExploreActionPerformed(evt);
			}
		});

		jPanel3.add(jbExplore,
				new org.netbeans.lib.awtextra.AbsoluteConstraints(190, 50, 80,
						30));

		jTabbedPane1.addTab("jPanel3", jPanel3);

		jPanel4.setLayout(new java.awt.BorderLayout());

		jScrollPane2.setViewportView(jtaLog);

		jPanel4.add(jScrollPane2, "Center");

		jbEnd.setFont(new java.awt.Font("SansSerif", 0, 11));
		jbEnd.setText("Terminar");
		jbEnd.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jbEndActionPerformed(evt);
			}
		});

		jPanel5.add(jbEnd);

		jPanel4.add(jPanel5, "South");

		jTabbedPane1.addTab("jPanel4", jPanel4);

		getContentPane().add(jTabbedPane1, "Center");

	} //GEN-END:initComponents

	/**
	 * This handler and the other Exit handlers and the window-close handler all end the JVM with
	 * status 0 without asking for confirmation.
	 */
	private void jbEndActionPerformed(java.awt.event.ActionEvent evt) { //GEN-FIRST:event_jbEndActionPerformed
		System.exit(0);
	} //GEN-LAST:event_jbEndActionPerformed

	private void jbExploreActionPerformed(java.awt.event.ActionEvent evt) { //GEN-FIRST:event_jbExploreActionPerformed
		// When the user picks an existing non-folder, the dialog explains why and selectedPath
		// keeps its previous value; in both cases the field is reset to selectedPath, so a
		// rejected pick restores the last accepted path.
		int returnVal = fc.showOpenDialog(this);
		if (returnVal == JFileChooser.APPROVE_OPTION) {
			if (install.checkInstallPath(fc.getSelectedFile().toString()) == Install.PATH_IS_NOT_DIR)
				JOptionPane.showMessageDialog(this,
						"Debes seleccionar un directorio");
			else
				selectedPath = fc.getSelectedFile().toString();
			jtfInstallPath.setText(selectedPath);
		}

	} //GEN-LAST:event_jbExploreActionPerformed

	private void jbPreviusActionPerformed(java.awt.event.ActionEvent evt) { //GEN-FIRST:event_jbPreviusActionPerformed
		jTabbedPane1.setSelectedIndex(0);
	} //GEN-LAST:event_jbPreviusActionPerformed

	private void jbNextActionPerformed(java.awt.event.ActionEvent evt) { //GEN-FIRST:event_jbNextActionPerformed
		jTabbedPane1.setSelectedIndex(1);
	} //GEN-LAST:event_jbNextActionPerformed

	private void jbExit1ActionPerformed(java.awt.event.ActionEvent evt) { //GEN-FIRST:event_jbExit1ActionPerformed
		System.exit(0);
	} //GEN-LAST:event_jbExit1ActionPerformed

	private void jbInstallActionPerformed(java.awt.event.ActionEvent evt) { //GEN-FIRST:event_jbInstallActionPerformed
		// Success shows a dialog and exits; on failure the wizard stays open on the log tab so the
		// messages can be read and Install can be pressed again.
		if (install()) {
			JOptionPane.showMessageDialog(null, "Instalación completada");
			System.exit(0);
		} else {
			JOptionPane.showMessageDialog(null,
					"Se han producido errores. Revisa los mensajes");
		}
	} //GEN-LAST:event_jbInstallActionPerformed

	private void jbExit2ActionPerformed(java.awt.event.ActionEvent evt) { //GEN-FIRST:event_jbExit2ActionPerformed
		System.exit(0);
	} //GEN-LAST:event_jbExit2ActionPerformed

	/** Exit the Application */
	final void exitForm(java.awt.event.WindowEvent evt) { //GEN-FIRST:event_exitForm
		System.exit(0);
	} //GEN-LAST:event_exitForm

	/**
	 * @param args the command line arguments
	 */
	public static void main(String args[]) {
		// Constructing the frame loads the help page, fills the default path and sizes the window
		// before it is made visible.
		new InstallerGUI().show();
	}

	private javax.swing.JTabbedPane jTabbedPane1;

	private javax.swing.JPanel jPanel1;

	private javax.swing.JPanel jPanel2;

	private javax.swing.JButton jbExit1;

	private javax.swing.JButton jbNext;

	private javax.swing.JScrollPane jScrollPane1;

	private javax.swing.JEditorPane jepInfo;

	private javax.swing.JPanel jPanel3;

	private javax.swing.JLabel jLabel2;

	private javax.swing.JTextField jtfInstallPath;

	private javax.swing.JButton jbExit2;

	private javax.swing.JButton jbInstall;

	private javax.swing.JButton jbPrevius;

	private javax.swing.JButton jbExplore;

	private javax.swing.JPanel jPanel4;

	private javax.swing.JScrollPane jScrollPane2;

	private javax.swing.JTextArea jtaLog;

	private javax.swing.JPanel jPanel5;

	private javax.swing.JButton jbEnd;
	// End of variables declaration//GEN-END:variables
}
