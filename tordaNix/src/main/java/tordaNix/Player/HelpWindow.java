/*
 * Browses the game's HTML help inside a read-only JEditorPane, starting at a page under /Web/,
 * with back, forward and home buttons. setHTMLPage is the single path for loading: it shows the
 * URL, optionally records it in a history vector kept newest-first, and sets the back and forward
 * buttons from visitIndex, the position of the shown page in that vector. Links are followed in
 * two steps: the hyperlink listener remembers the URL under the pointer and a mouse click on the
 * pane loads it as a new entry. Back and forward move visitIndex without recording; home records a
 * new entry.
 */
package tordaNix.Player;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.URL;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

public class HelpWindow extends JFrame {

    /**
     * Classpath path of the start page, resolved against this class's resources.
     */
    protected final String helpText = "/Web/rabino.htm";   
    /**
     * Link the pointer is currently over, set by the hyperlink listener and consumed by a mouse
     * click.
     */
    protected URL currentURL;
    /**
     * History of shown pages, newest at index 0.
     */
    protected Vector urlVisited;
    protected URL   homeURL;
    /**
     * Position in urlVisited of the page on screen; 0 is the newest entry and larger values are
     * older.
     */
    protected int   visitIndex;
    
    /** Creates new form HelpWindow */
    public HelpWindow() {
        
        initComponents();
        
        urlVisited = new Vector( );
        visitIndex = 0;
            
        jepHTMLPage.setEditable( false );
        // If the resource is missing, homeURL is null and setHTMLPage does nothing, leaving a
        // blank pane without an error dialog.
        homeURL = getClass( ).getResource( helpText );
        setHTMLPage( homeURL, true );

        jbBack.setIcon( new ImageIcon( getClass( ).getResource( "/images/atras.jpg" ) ) );
        jbForward.setIcon( new ImageIcon( getClass( ).getResource( "/images/adelante.jpg" ) ) );
        jbHome.setIcon( new ImageIcon( getClass( ).getResource( "/images/inicio.jpg" ) ) );
        
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        int width = 600;
        int height = 400;
        pack( );
        // Centres a fixed 600x400 window; pack lays out the components and setBounds then
        // overrides its size.
        setBounds( (screenSize.width/2)-(width/2),(screenSize.height/2)-(height/2),width,height );
        
    }

    protected void setHTMLPage( URL url, boolean addInVector ) {
        
        if( url != null ) {
            try {
                jepHTMLPage.setPage( url );
                // Resets the pointer so the hand cursor set over the clicked link does not stay
                // after the page changes.
                jepHTMLPage.setCursor( new Cursor( Cursor.DEFAULT_CURSOR ) );

                // Runs only after setPage succeeded, so a page that fails to load never enters the
                // history. A new page is the newest entry, so the shown position goes back to 0.
                if( addInVector ) {
                    urlVisited.insertElementAt( url, 0 );
                    visitIndex = 0;
                }
                
                // Back is on only when an older entry lies past visitIndex: with three entries it
                // is off at index 2 and on at 0 or 1.
                if( urlVisited.size( ) <= visitIndex+1 ) 
                    jbBack.setEnabled( false );
                else
                    jbBack.setEnabled( true );
                // The size test holds for every valid visitIndex, so forward is on whenever the
                // shown page is not the newest.
                if( visitIndex > 0 && urlVisited.size( ) >= visitIndex ) 
                    jbForward.setEnabled( true );
                else
                    jbForward.setEnabled( false );
             }
             catch( Exception e ) {
                // On failure the history and the button states are left as they were.
                JOptionPane.showMessageDialog( this, "Error leyendo página HTML. \nAyuda no disponible" );
             }
         }
    }
    
    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        jScrollPane1 = new JScrollPane();
        jepHTMLPage = new JEditorPane();
        jPanel1 = new JPanel();
        jbBack = new JButton();
        jbForward = new JButton();
        jbHome = new JButton();

        setTitle("El juego del Rabino Francés - Ayuda");
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent evt) {
                exitForm(evt);
            }
        });

        jepHTMLPage.addHyperlinkListener(new HyperlinkListener() {
            public void hyperlinkUpdate(HyperlinkEvent evt) {
                jepHTMLPageHyperlinkUpdate(evt);
            }
        });
        jepHTMLPage.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                jepHTMLPageMouseClicked(evt);
            }
        });

        jScrollPane1.setViewportView(jepHTMLPage);

        getContentPane().add(jScrollPane1, BorderLayout.CENTER);

        jPanel1.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 5));

        jbBack.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jbBackActionPerformed(evt);
            }
        });

        jPanel1.add(jbBack);

        jbForward.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jbForwardActionPerformed(evt);
            }
        });

        jPanel1.add(jbForward);

        jbHome.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jbHomeActionPerformed(evt);
            }
        });

        jPanel1.add(jbHome);

        getContentPane().add(jPanel1, BorderLayout.NORTH);

    }//GEN-END:initComponents

    private void jbHomeActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jbHomeActionPerformed
        // Home is pushed as a new newest entry rather than a jump back through history: after A
        // (home), B, C the history [C, B, A] becomes [A, C, B, A].
        setHTMLPage( homeURL, true );
    }//GEN-LAST:event_jbHomeActionPerformed

    private void jbForwardActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jbForwardActionPerformed

        if ( visitIndex > 0 && urlVisited.size( ) >= visitIndex ) {
            // Pre-decrement moves one step toward the newest entry; passing false reloads it
            // without changing the history.
            setHTMLPage( (URL) urlVisited.elementAt(--visitIndex), false );
        }
    }//GEN-LAST:event_jbForwardActionPerformed

    private void jbBackActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jbBackActionPerformed

        // Pre-increment moves one step toward older entries: with [C, B, A] at index 0, back shows
        // B at index 1, and again shows A at index 2.
        if ( urlVisited.size( ) > visitIndex+1 ) {
            setHTMLPage( (URL) urlVisited.elementAt(++visitIndex), false );
        }
    }//GEN-LAST:event_jbBackActionPerformed

    /**
     * Al hacer click sobre el JEditorPane se carga la página del último enlace
     * notificado por hyperlinkUpdate, si lo hay.
     */
    final void jepHTMLPageMouseClicked(MouseEvent evt) {
        
        if( currentURL != null ) {
            // A link followed from an older position is inserted at the front without dropping
            // entries: at B in [C, B, A], clicking D gives [D, C, B, A] at index 0.
            setHTMLPage( currentURL, true );
            // Cleared so a second click with no new hyperlink event loads nothing.
            currentURL = null;
        }
    }
    
    private void jepHTMLPageHyperlinkUpdate(HyperlinkEvent evt) {//GEN-FIRST:event_jepHTMLPageHyperlinkUpdate

        // Stored while the pointer is on a link, so the click handler sees the link under it.
        currentURL = evt.getURL( );
        // ACTIVATED events also store the URL but start no load here; loading waits for the mouse
        // click.
        if( evt.getEventType( ) == HyperlinkEvent.EventType.ENTERED ) {
            jepHTMLPage.setCursor( new Cursor( Cursor.HAND_CURSOR ) );
        }
        if( evt.getEventType( ) == HyperlinkEvent.EventType.EXITED ) {
            jepHTMLPage.setCursor( new Cursor( Cursor.DEFAULT_CURSOR ) );
            // Clearing it means a click on plain text, off any link, loads nothing.
            currentURL = null;
        }
    }//GEN-LAST:event_jepHTMLPageHyperlinkUpdate

    /** Closes the window */
    final void exitForm(WindowEvent evt) {//GEN-FIRST:event_exitForm
        // Only this frame is disposed; the rest of the program keeps running.
        dispose( );
    }//GEN-LAST:event_exitForm
    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        // Opens the help window on its own, without the game.
        new HelpWindow( ).show( );
    }
    
    
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JScrollPane jScrollPane1;
    private JEditorPane jepHTMLPage;
    private JPanel jPanel1;
    private JButton jbBack;
    private JButton jbForward;
    private JButton jbHome;
    // End of variables declaration//GEN-END:variables
 
}
