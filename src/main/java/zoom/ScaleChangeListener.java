package zoom;

/** The zoom changed. */
public interface ScaleChangeListener {
    /**
     * Also called when update() refits the picture, not only on gestures.
     */
    void onScaleChanged();
}
