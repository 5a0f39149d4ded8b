package r0;

import com.calvofen.colorpaint.data.bean.PaintInfo;
import com.calvofen.colorpaint.main.paint.PaintListFragment;

import e0.ContentLoader;

import java.util.List;

import q0.PaintOpener;

/**
 * A category list's results and taps: pages of pictures go into the list and end the loading and
 * refresh states; a tapped picture is opened by the tab that holds the list.
 */
public class PaintListAdapterListener implements ContentLoader.PaintsListener {
    private final PaintListFragment fragment;

    public PaintListAdapterListener(PaintListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPaints(List<PaintInfo> paints, boolean more) {
        // Answers can come after the fragment's view is gone; its views are then left alone.
        if (fragment.getView() == null) {
            return;
        }
        fragment.loadingView.hide();
        fragment.adapter.setPaints(paints, more);
        fragment.refreshLayout.finishRefresh();
        fragment.refreshLayout.finishLoadMore();
        // A page shorter than a full one is the list's last.
        fragment.refreshLayout.setEnableLoadMore(paints.size() == ContentLoader.PAGE_SIZE);
    }

    @Override
    public void onFailed(Exception e) {
        if (fragment.getView() == null) {
            return;
        }
        fragment.loadingView.hide();
        // false marks both the refresh and the load-more as failed in the layout.
        fragment.refreshLayout.finishRefresh(false);
        fragment.refreshLayout.finishLoadMore(false);
    }

    /**
     * The fragment's parent must implement PaintOpener, or the cast throws.
     */
    public void onItemClick(PaintInfo paint) {
        ((PaintOpener) fragment.getParentFragment()).openPaint(paint);
    }
}
