package result;

import com.calvofen.colorpaint.data.bean.PbnActivity;
import com.calvofen.colorpaint.main.activity.PokerHstoryActivity;
import com.google.android.gms.tasks.OnFailureListener;

import java.util.List;

/**
 * Answers of the past cards query, one job per code. 9: a page of cards is added to (or, with
 * replace, replaces) PokerHstoryActivity's list, and the loading ends; a failure only ends the
 * loading. 4: a failed query goes on to the target HistoryCallback.
 */
public class HistoryCallback implements OnFailureListener {
    public final Object target;
    public final int code;

    public HistoryCallback(Object target, int code) {
        this.target = target;
        this.code = code;
    }

    public void onHistoryLoaded(List<PbnActivity> page, boolean replace) {
        // Other codes ignore loaded pages.
        if (code == 9) {
            PokerHstoryActivity activity = (PokerHstoryActivity) target;
            // replace empties the list before the page is added.
            if (replace) {
                activity.historyAdapter.activities.clear();
            }
            activity.historyAdapter.activities.addAll(page);
            activity.historyAdapter.notifyDataSetChanged();
            endLoading(activity, true);
        }
    }

    @Override
    public void onFailure(Exception e) {
        // Code 9 keeps the list and marks the load-more as failed; code 4 needs a HistoryCallback
        // target and passes the failure on unchanged.
        if (code == 9) {
            endLoading((PokerHstoryActivity) target, false);
        } else if (code == 4) {
            ((HistoryCallback) target).onFailure(e);
        }
    }

    private static void endLoading(PokerHstoryActivity activity, boolean success) {
        activity.loadingView.hide();
        // success false tells the refresh layout that loading more failed.
        activity.refreshLayout.finishLoadMore(success);
    }
}
