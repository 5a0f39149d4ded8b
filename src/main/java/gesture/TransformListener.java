package gesture;

import android.graphics.RectF;

/** The picture moved or zoomed; the rectangle is where it now shows in the view. */
public interface TransformListener {
    /**
     * The rectangle is in view coordinates and may reach past the view's edges.
     */
    void onTransformChanged(RectF rect);
}
