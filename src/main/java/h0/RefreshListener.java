/*
 * Hands each pull on the daily tab to its presenter, which reloads the daily pictures.
 */
package h0;

import androidx.annotation.NonNull;

import com.calvofen.colorpaint.main.daily.DailyFragment;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

/** Pull-to-refresh on the daily tab: loads the daily pictures again. */
public class RefreshListener implements OnRefreshListener {
    private final DailyFragment fragment;

    public RefreshListener(DailyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // The refresh indicator is not stopped here; the presenter's onPaints or onFailed calls
        // finishRefresh once the load answers.
        fragment.presenter.loadData();
    }
}
