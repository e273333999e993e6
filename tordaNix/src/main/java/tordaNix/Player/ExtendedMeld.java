/*
 * Shows one table slot for a laid-down meld as a green panel inside a borderless scroll pane,
 * where card labels stack downward with overlap. Each new slot takes the next number from a static
 * counter shared by all instances, and that number, combined with the card position, gives each
 * label its drag id. The constructor and clearMeld leave a single placeholder label; addMeld then
 * puts the first card's image on that label and appends one label per further card, unless the
 * meld's type is MELD_NOT_VALID. clearMeld must run before a slot is reused, and
 * deleteExtendedMeld lowers the shared counter.
 */
package tordaNix.Player;

import tordaNix.RabinoCards.Card;

import java.awt.Color;
import java.awt.Point;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

public class ExtendedMeld{

    /**
     * Seventeen points, one per slot up to MAX_EXTENDEDS, in three rows at y 100, 270 and 440; the
     * middle row has no entries at x 250 and 330, and the last row holds only three.
     */
    public static final Point positions [] = { new Point( 10,100), new Point( 90,100), new Point(170,100), new Point(250,100), new Point(330,100), 
                                               new Point(410,100), new Point(490,100), new Point(570,100), new Point( 10,270), new Point( 90,270),
                                               new Point(170,270), new Point(410,270), new Point(490,270), new Point(570,270), new Point( 10,440),
                                               new Point( 90,440), new Point(170,440) };
    public static final int WIDTH = 75;
    public static final int HIGH = 160;
    public static final int MAX_EXTENDEDS = 17;
    
    /** Creates new ExtendedMeld */
    public ExtendedMeld(tordaNixGUIPlayer p) {
        
        player = p;
        // Slots number themselves in creation order from the shared counter, so the first is 0 and
        // the next 1; this index feeds the drag ids given in newLabel.
        index = totalExtendeds++;
        
        panel = new JPanel();
        
        scrollPane = new JScrollPane();
        scrollPane.setBorder(null);
        scrollPane.setOpaque(false);

        panel.setLayout( new AbsoluteLayout() );
        panel.setBackground( new Color(0, 102, 0));
        scrollPane.setViewportView( panel );
        
        vLabels = new Vector();
        
        // Label 0 starts as the empty-meld placeholder; addMeld later swaps its icon for the first
        // card instead of adding a new label.
        newLabel( 0, null );
        
        meld = null;
    }

    private static int     totalExtendeds = 0;
    
    protected int          index;
    protected JPanel       panel;
    protected JScrollPane  scrollPane;
    protected Vector       vLabels;
    protected tordaNixGUIPlayer player;
    
    protected Meld         meld;
    
    public JScrollPane getScrollPane( ) {
        return scrollPane;
    }
    
    public int  getIndex( ) {
        return index;
    }
    
    public Meld getMeld( ) {
        return meld;
    }
    
    public void addMeld( Meld m ) {
        
        meld = m;
        
        // A MELD_NOT_VALID meld is stored, but the placeholder stays shown.
        if( meld.getMeldType( ) == Meld.MELD_NOT_VALID ) {
            return;
        }
        
        Vector mCards = m.getCards( );
        
        // Relies on exactly one label, the placeholder, being present: card 0 reuses it through
        // newIconLabel and cards 1 onward are appended, so a three-card meld ends with labels 0, 1
        // and 2.
        for( int i = 0; i < mCards.size( ); i++ ) {
            Card c = (Card) mCards.elementAt( i );
            
            if( i > 0 ) {
                newLabel( i, c );
            }
            else {
                newIconLabel( i, c );
            }
        }
    }
    
    // Crea y añade un nuevo JLabelDraggable al panel con la imagen asociada a la carta.
    protected void newLabel( int i, Card c ) {
        
        JLabelDraggable label = new JLabelDraggable( );
        
        label.setHorizontalAlignment( SwingConstants.CENTER );
        label.setVerticalAlignment( SwingConstants.CENTER );
        if( c == null ) {
            label.setIcon( new ImageIcon( getClass().getResource( "/images/EmptyMeld.jpg" ) ) );
        }
        else {
            label.setIcon( c.getImage( ) );
        }

        // Drag id is 1000 plus 100 per slot plus the card position, e.g. slot 2, card 3 gives
        // 1203; setDragParms also turns dragging on, which is why setDraggable(false) must come
        // after it.
        label.setDragParms( 1000+ 100*index +i, player, panel );
        
        // Las etiquetas que conforman el meld no son arrastrables.
        label.setDraggable( false );
        label.setName( tordaNixGUIPlayer.EXTENDED_CARD );
        
        // Each card is 60x80 and sits 25 pixels below the previous one, so card 3 is at y 75 and
        // the cards overlap; inserting at z-order 0 puts the newest label on top.
        panel.add( label, new AbsoluteConstraints( 0, 25*i, 60, 80 ), 0 );
        label.revalidate( );
        vLabels.add( label );
    } 
    
    
    // Actualiza el icono de una de las etiquetas del panel.
    protected void newIconLabel( int i, Card c ) {
        
        // Assumes label i already exists in vLabels; only index 0 is used this way.
        JLabelDraggable label = (JLabelDraggable) vLabels.elementAt( i );
       
        if( c == null ) {
            
            label.setIcon( new ImageIcon( getClass().getResource( "/images/EmptyMeld.jpg" ) ) );
        }
        else {
            label.setIcon( c.getImage( ) );
        }
       
        label.repaint( );
    }
    
    public void clearMeld( ) {
        
        meld = null;
        // Panel and vLabels are emptied together so vLabels positions keep matching the cards; the
        // placeholder is then recreated so a later addMeld finds label 0.
        panel.removeAll( );
        vLabels.removeAllElements( );
        newLabel( 0, null );
        panel.repaint( );
    }
    
    public static void deleteExtendedMeld( ) {
        
        // Only lowers the shared counter: existing slots keep their index, and the next slot
        // created takes the freed number.
        ExtendedMeld.totalExtendeds--;
    }
}
