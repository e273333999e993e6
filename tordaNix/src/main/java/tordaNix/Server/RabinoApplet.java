/*
 * Applet entry that opens the one-player setup window; with Rabino.main not run, isApplet stays
 * true so loadProperties supplies built-in defaults.
 */
package tordaNix.Server;

import javax.swing.JApplet;

public class RabinoApplet extends JApplet {

    /** Creates new form RabinoApplet */
    public RabinoApplet() {
        initComponents();        
    }

	
	public void init() {
		tordaNixGUIMono gui = new tordaNixGUIMono(Rabino.loadProperties());
		gui.show();

	}
    	
     
    private void initComponents() {//GEN-BEGIN:initComponents
    }//GEN-END:initComponents
    
}
