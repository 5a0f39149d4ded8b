package h0;

import android.view.View;

import com.calvofen.colorpaint.main.daily.DailyFragment;

/** Tapping today's picture opens it through the daily tab's ad rules, once it is loaded. */
public class TodayClickListener implements View.OnClickListener {
    private final DailyFragment fragment;

    public TodayClickListener(DailyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Null until the first non-empty daily load sets it, so earlier taps do nothing.
        if (fragment.paintInfo != null) {
            DailyFragment.handlePaintClick(fragment, fragment.paintInfo);
        }
    }
}
