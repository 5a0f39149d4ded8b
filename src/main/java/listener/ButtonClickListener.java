package listener;

import android.view.View;

import com.calvofen.colorpaint.main.activity.WallpaperActivity;

/**
 * Clicks on the wallpaper screen's buttons, one job per code. 0: close leaves the screen. 1: start
 * opens the selected picture, keeping the event as the current one.
 */
public class ButtonClickListener implements View.OnClickListener {
    public final WallpaperActivity activity;
    public final int code;

    public ButtonClickListener(WallpaperActivity activity, int code) {
        this.activity = activity;
        this.code = code;
    }

    @Override
    public void onClick(View v) {
        // Codes other than 0 and 1 do nothing.
        if (code == 0) {
            activity.finish();
        } else if (code == 1) {
            // The request runs first, then selectedPaint opens.
            activity.requestSelectedPaint();
            activity.openPaint(activity.selectedPaint, false);
        }
    }
}
