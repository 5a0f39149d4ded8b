package h0;

import com.calvofen.colorpaint.data.bean.PaintInfo;
import com.calvofen.colorpaint.main.daily.DailyFragment;
import com.calvofen.colorpaint.main.daily.adapter.DailyRecyclerViewAdapter;

import e0.ContentLoader;

import java.util.List;

/**
 * Loads the daily pictures for the daily tab: the newest is today's picture, shown at the top,
 * the others go into the list; either way the loading and refresh states end.
 */
public class DailyPresenter implements ContentLoader.PaintsListener {
    public DailyFragment view;

    public void loadData() {
        ContentLoader.getInstance().loadDaily(this);
    }

    @Override
    public void onPaints(List<PaintInfo> paints, boolean more) {
        view.loadingView.hide();
        view.refreshLayout.finishRefresh();
        // An empty list leaves today's picture and the list as they were.
        if (paints.isEmpty()) {
            return;
        }
        view.paintInfo = paints.get(0);
        view.dateView.setText(DailyRecyclerViewAdapter.formatDate(view.paintInfo.date, "MMMM d"));
        view.loadThumbnail(view.paintInfo);
        // Index 0 is shown above, so it is left out; subList is a view backed by paints.
        view.adapter.setPaints(paints.subList(1, paints.size()));
    }

    @Override
    public void onFailed(Exception e) {
        view.loadingView.hide();
        // false reports the refresh to the refresh layout as failed.
        view.refreshLayout.finishRefresh(false);
    }
}
