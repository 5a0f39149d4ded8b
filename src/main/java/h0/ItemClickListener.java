package h0;

import com.calvofen.colorpaint.data.bean.PaintInfo;
import com.calvofen.colorpaint.main.daily.DailyFragment;

/** A tapped picture of the daily list goes through the daily tab's ad rules before it opens. */
public class ItemClickListener {
    private final DailyFragment fragment;

    public ItemClickListener(DailyFragment fragment) {
        this.fragment = fragment;
    }

    public void onItemClick(PaintInfo info) {
        // Same entry point as TodayClickListener, so both taps follow one set of rules.
        DailyFragment.handlePaintClick(fragment, info);
    }
}
