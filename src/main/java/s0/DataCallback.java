package s0;

import com.calvofen.colorpaint.data.bean.PaintInfo;

import java.util.List;

/** Hands the loaded banner pictures to the library tab's presenter. */
public class DataCallback {
    private final PaintContainerPresenter presenter;

    public DataCallback(PaintContainerPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Shown only while the tab's view exists.
     */
    public void onLoaded(List<PaintInfo> paints) {
        presenter.showBanner(paints);
    }
}
