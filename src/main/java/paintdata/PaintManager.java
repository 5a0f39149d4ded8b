package paintdata;

/** The play state of the events the user takes part in. */
public class PaintManager {
    private static final PaintManager INSTANCE = new PaintManager();

    public static PaintManager getInstance() {
        return INSTANCE;
    }
}
