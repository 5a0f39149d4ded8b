package q0;

import com.calvofen.colorpaint.data.bean.PaintInfo;
import com.calvofen.colorpaint.main.paint.PaintContainerFragment;
import com.youth.banner.listener.OnBannerListener;

/** A tapped banner picture is opened like a picture of the lists. */
public class BannerListener implements OnBannerListener<PaintInfo> {
    private final PaintContainerFragment fragment;

    public BannerListener(PaintContainerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void OnBannerClick(PaintInfo paint, int position) {
        // position is unused, and only the tapped paint decides what opens.
        fragment.openPaint(paint);
    }
}
