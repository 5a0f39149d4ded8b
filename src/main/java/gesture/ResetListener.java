package gesture;

/** The picture goes back to fitting the view. */
public interface ResetListener {
    /**
     * Takes no arguments; the fitted state is implied, not passed.
     */
    void onReset();
}
