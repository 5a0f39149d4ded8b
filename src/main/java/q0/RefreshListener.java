/*
 * Holds its list fragment and, when the refresh layout reports a pull, calls the fragment
 * presenter's loadCategory with the fragment's current category.
 */
package q0;

import androidx.annotation.NonNull;

import com.calvofen.colorpaint.main.paint.PaintListFragment;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

/** Pull-to-refresh on a category list: loads the category again from its start. */
public class RefreshListener implements OnRefreshListener {
    private final PaintListFragment fragment;

    public RefreshListener(PaintListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // false asks for the list from its start, not the page after those loaded;
        // PaintListAdapterListener's answer then ends the refresh state.
        fragment.presenter.loadCategory(fragment.category, false);
    }
}
