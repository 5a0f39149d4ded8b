package anim;

import com.calvofen.colorpaint.data.bean.Region;
import com.calvofen.colorpaint.main.fill.view.FillListener;
import com.calvofen.colorpaint.main.fill.view.PaintView;

/**
 * Completes one fill: paints the region into the picture (texture mode painted it when tapped)
 * and tells the listener.
 */
public class FillCallback implements Runnable {
    private final PaintView view;
    private final Region region;
    private final FillListener listener;

    public FillCallback(PaintView view, Region region, FillListener listener) {
        this.view = view;
        this.region = region;
        this.listener = listener;
    }

    @Override
    public void run() {
        // The constant comes first, so a null fillType still paints the region.
        if (!"texture".equals(view.fillType)) {
            view.paintRegion(region);
        }
        listener.onFilled();
    }
}
