/*
 * Converts dp to whole pixels by the application's display density.
 */
package q1;

import com.calvofen.colorpaint.MainApplication;

/** Display sizes. */
public class DisplayUtils {
    public static int dpToPx(int dp) {
        // For example, 10 dp at density 1.5 rounds to 15 px.
        return Math.round(dp * MainApplication.appContext.getResources().getDisplayMetrics().density);
    }
}
