package s0;

import com.calvofen.colorpaint.data.bean.Category;

import e0.ContentLoader;

import r0.PaintListAdapterListener;

/** Loads a category's pictures for its list, reporting them to the listener. */
public class PaintListPresenter {
    /**
     * Must be set before loading; the loader reports pages and failures to it.
     */
    public PaintListAdapterListener listener;

    /** more: load the page after those already loaded; otherwise the list from its start. */
    public void loadCategory(Category category, boolean more) {
        ContentLoader.getInstance().loadCategory(category.getcId(), more, listener);
    }
}
