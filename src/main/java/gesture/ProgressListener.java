package gesture;

/** The zoom level of the picture changed. */
public interface ProgressListener {
    /**
     * Carries no value; the listener reads the new zoom itself.
     */
    void onProgressUpdated();
}
