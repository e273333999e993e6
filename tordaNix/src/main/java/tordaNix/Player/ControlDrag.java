package tordaNix.Player;

/**
 * <B> Clase ControlDrag </B>
 * <P> Esta interface indica que la clase que la implementa gestiona el comportamiento
 * DRAG'n DROP de un contenedor de objetos JLabelDraggable.
 */
public interface ControlDrag {
    /**
     * Called after a drop, with the label the drag started from and the label it was dropped on.
     */
    public void dragDropAction(JLabelDraggable fromContainer, JLabelDraggable toContainer);
}
