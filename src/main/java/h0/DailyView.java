package h0;

import com.calvofen.colorpaint.data.bean.PaintInfo;

/** The daily tab as its presenter and listeners use it. */
public interface DailyView {
    /** Shows the picture's thumbnail as today's picture. */
    void loadThumbnail(PaintInfo info);

    /** Opens the picture on the screen its state calls for. */
    void navigateToPaint(PaintInfo paintInfo);
}
