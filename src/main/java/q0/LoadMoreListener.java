package q0;

import androidx.annotation.NonNull;

import com.calvofen.colorpaint.main.paint.PaintListFragment;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

/** Load-more at the end of a category list: loads the category's next page. */
public class LoadMoreListener implements OnLoadMoreListener {
    private final PaintListFragment fragment;

    public LoadMoreListener(PaintListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // true asks for the next page of fragment.category.
        fragment.presenter.loadCategory(fragment.category, true);
    }
}
