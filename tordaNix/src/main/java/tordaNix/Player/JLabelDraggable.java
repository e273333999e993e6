package tordaNix.Player;

import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.JLabel;

import org.netbeans.lib.awtextra.AbsoluteConstraints;

/**
 * Una etiqueta que se puede desplazar (drag) y soltar (drop) sobre las demás etiquetas 
 * del contenedor (JPanel de mano o de baza). Se almacena el índice que le corresponde 
 * (disponible mediante getIndex) 
 * Solamente el botón 1 del ratón puede arrastrar. Se informa de las teclas ALT y SHIFT.
 */

public class JLabelDraggable extends JLabel implements MouseListener,MouseMotionListener {

    /** Index de esta etiqueta **/
    protected int idx;
    /** Contenedor donde deben preguntarse los eventos */
    protected Container container;
    /** Donde debe informarse de las acciones de drag&drop */
    protected ControlDrag drag;
    /** Punto inicial del drag&drop */
    protected Point pInitialDrag;
    /** Origen de la etiqueta en desplazamiento */
    protected Point pOrigin;  
    /** Pulsada la tecla SHIFT */
    protected boolean isShiftDown;
    /** Pulsada la tecla ALT */
    protected boolean isAltDown;
    /** Índice que ocupaba en el contenedor */
    protected int indexInParent;
    /** Esta etiqueta es o no susceptible de drag&drop */
    protected boolean isDraggable;
    /** El drag&drop ha empezado */
    protected boolean dragInCourse = false; 

    /**
     * Not draggable, and with no listeners, until setDragParms is called.
     */
    public JLabelDraggable() {
        super( );
        isDraggable = false;
        isShiftDown = false;
        isAltDown = false;
    }
    
    /** Debe llamarse tras la inicialización del componente, para que pueda funcionar su
     * características de drag&drop */
    public void setDragParms( int i, ControlDrag d, Container c ) {
        idx = i;
        drag = d;
        container = c;
        // After this, setDraggable(false) blocks drags while the listeners stay attached.
        addMouseListener( this );
        addMouseMotionListener( this );
        isDraggable = true;
    }
    
    /** Se indica a este componente si puede ser arrastrable */
    public void setDraggable( boolean d ) {
        
        isDraggable = d;
        // Turning dragging off also cancels a drag in course, so mouseDragged and mouseReleased
        // then ignore it.
        if( !isDraggable ) dragInCourse = false;
    }
    
    /** Soporte interno de drag&drop */
    public void mousePressed(MouseEvent evt) {
       
        if( !isDraggable ) return;
        // Only button 1 starts a drag, and labels without an icon never do.
        if( (evt.getModifiers() & InputEvent.BUTTON1_MASK) != MouseEvent.BUTTON1_MASK) return;
        if( getIcon( ) == null ) return;
        pInitialDrag = evt.getPoint( );
        pOrigin = getLocation( );

        // The label is moved to index 0 so it paints above its siblings during the drag. Its old
        // index is kept so mouseReleased can put it back.
        indexInParent = getAccessibleContext( ).getAccessibleIndexInParent( );
        container.remove( indexInParent );
        // Encima de todos los demás.
        container.add( this, new AbsoluteConstraints( pOrigin.x, pOrigin.y, 
                                                    getSize( ).width , getSize( ).height ) , 0 );
        dragInCourse = true;
    }

    /** Para el objeto contenedor es de gran utilidad saber qué etiqueta es. */
    public int getIndex( ) {
        return idx;
    }

    public boolean isShiftDown( ) {
        return isShiftDown;
    }

    public boolean isAltDown( ) {
        return isAltDown;
    }

    /** Se lee soltar el botón del ratón. */
    public void mouseReleased(MouseEvent evt) {
        
        if( !dragInCourse ) return;
        if( (evt.getModifiers() & InputEvent.BUTTON1_MASK) != MouseEvent.BUTTON1_MASK ) return; 
        if( getIcon( ) == null ) return;
        // While dragging, the label is still at index 0, so this removes the label itself. It is
        // then reinserted at its old index with its original bounds.
        container.remove( 0 );
        container.add( this, new AbsoluteConstraints( 
                                 pOrigin.x, pOrigin.y, getSize( ).width, getSize( ).height ), indexInParent );
        
        pInitialDrag = null;
        // The dragged position, read before moving back. The drop point is this plus the event
        // point, which is relative to the label: a label at 40,120 with the mouse at 10,15 probes
        // 50,135 in the container.
        Point p = getLocation( );
        setLocation( pOrigin );
        if( drag != null ) {
            Component c = container.findComponentAt( p.x+evt.getPoint( ).x,
                                               p.y+evt.getPoint( ).y );
            if( c == null ) return;
            // Drops count only on labels of exactly this class that show an icon. SHIFT and ALT
            // are saved first so ControlDrag can read them through isShiftDown and isAltDown.
            if( getClass( ).getName( ).equals( c.getClass( ).getName( ) ) ) {
                isShiftDown = evt.isShiftDown( );
                isAltDown = evt.isAltDown( );
                JLabelDraggable jld = (JLabelDraggable) c;
                if( jld.getIcon( ) == null ) return;
                drag.dragDropAction( this, jld );
            }
        }   
        dragInCourse = false;
    }

    /** Se lee entrar el ratón sobre el componente. */
    public void mouseEntered(MouseEvent evt) { 
    }

    /** Se lee haber pulsado el botón del ratón. */
    public void mouseClicked(MouseEvent evt) {
    }

    /** Se lee salir el ratón del componente. */
    public void mouseExited(MouseEvent evt) {
    }

    /** Se lee arrastrar el ratón. */
    public void mouseDragged(MouseEvent evt) {  
        if( !dragInCourse ) return;
        if( (evt.getModifiers() & InputEvent.BUTTON1_MASK) != MouseEvent.BUTTON1_MASK ) return; 
        // Null after a release, so stray drag events move nothing.
        if( pInitialDrag == null ) return;
        
        Point p = getLocation( ) ;
        Point pc = evt.getPoint( );
         //Si p es la posición anterior y pInitialDrag es la absoluta del evento entonces:
          //Nueva pos.absoluta= p+nueva pos. relativa al evento - pInitialDrag 
          //                  = p + (pc-pInitialDrag)
          //                  = p+pc-pInitialDrag
        setLocation( p.x+pc.x-pInitialDrag.x, p.y+pc.y-pInitialDrag.y );
    }

    /** Se lee mover el ratón sobre una de las etiquetas. */
    public void mouseMoved(MouseEvent evt) {
    }
    
}
