package click;

import android.app.Activity;
import android.view.View;

/** Clicks on a screen's views, one job per code. 8: the back button closes the screen. */
public class CardClickListener implements View.OnClickListener {
    public final Activity activity;
    public final int code;

    public CardClickListener(Activity activity, int code) {
        this.activity = activity;
        this.code = code;
    }

    @Override
    public void onClick(View v) {
        // Other codes do nothing.
        if (code == 8) {
            activity.finish();
        }
    }
}
