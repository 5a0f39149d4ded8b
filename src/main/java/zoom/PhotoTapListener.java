package zoom;

/** A tap on the picture, at fractions (0..1) of its width and height. */
public interface PhotoTapListener {
    /**
     * Only confirmed single taps inside the shown picture arrive here.
     */
    void onPhotoTap(float x, float y);
}
