package gesture;

/** Asked on each drag of the picture whether the hint tooltip or the free hint is due. */
public interface HintListener {
    /**
     * Runs on each scroll step of a drag, many times per drag.
     */
    void checkHint();
}
