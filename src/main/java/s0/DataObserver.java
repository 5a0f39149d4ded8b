package s0;

import com.calvofen.colorpaint.data.bean.Category;

import java.util.List;

/** Hands the categories, each time they are loaded, to the library tab's presenter. */
public class DataObserver {
    private final PaintContainerPresenter presenter;

    public DataObserver(PaintContainerPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Each call merges again into the tabs, only while the tab's view exists.
     */
    public void onChanged(List<Category> categories) {
        presenter.showCategories(categories);
    }
}
