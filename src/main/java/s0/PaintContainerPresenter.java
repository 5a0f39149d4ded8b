package s0;

import com.calvofen.colorpaint.data.bean.Category;
import com.calvofen.colorpaint.data.bean.PaintInfo;
import com.calvofen.colorpaint.main.paint.PaintContainerFragment;

import java.util.List;

/** Puts the loaded categories and banner pictures on the library tab while its view exists. */
public class PaintContainerPresenter {
    private final PaintContainerFragment fragment;

    public PaintContainerPresenter(PaintContainerFragment fragment) {
        this.fragment = fragment;
    }

    /** Merges the categories into the tabs, and lets the pager show the pages added for them. */
    public void showCategories(List<Category> categories) {
        // Answers that arrive after the view is destroyed are dropped.
        if (fragment.getView() != null) {
            fragment.addCategories(categories);
            // Notified after the pages are added, so the pager's count matches them.
            fragment.pagerAdapter.notifyDataSetChanged();
        }
    }

    public void showBanner(List<PaintInfo> paints) {
        if (fragment.getView() != null) {
            fragment.banner.setDatas(paints);
        }
    }
}
