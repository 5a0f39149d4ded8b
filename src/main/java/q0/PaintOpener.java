package q0;

import com.calvofen.colorpaint.data.bean.PaintInfo;

/** Opens a picture on the screen its state calls for. */
public interface PaintOpener {
    /**
     * Called with a tapped picture; the implementer decides which screen opens it.
     */
    void openPaint(PaintInfo paint);
}
