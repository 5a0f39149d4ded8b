package zoom;

import android.graphics.RectF;

/** The picture moved or was zoomed; rect is where it now shows in the view. */
public interface MatrixChangeListener {
    /**
     * rect is reused on every call and null without a drawable; copy it to keep it.
     */
    void onMatrixChanged(RectF rect);
}
