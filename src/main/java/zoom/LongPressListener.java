package zoom;

/** A long press on the picture, at fractions (0..1) of its width and height. */
public interface LongPressListener {
    /**
     * ZoomAttacher calls this only for presses inside the shown picture.
     */
    void onLongPress(float x, float y);
}
