package zoom;

/** The user dragged the picture. */
public interface ViewDragListener {
    /**
     * Called on every scroll step, after the move is applied.
     */
    void onViewDrag();
}
