package gesture;

/** A tap on the picture, at fractions (0..1) of its width and height. */
public interface RegionTapListener {
    /**
     * Both values lie in 0..1 inclusive; multiply by picture size for pixels.
     */
    void onRegionTap(float x, float y);
}
