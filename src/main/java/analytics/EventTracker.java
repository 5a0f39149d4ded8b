package analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.Fragment;

/**
 * The app's analytics logger. The analytics service itself is not part of this build, so events
 * and screens go to the log.
 */
public class EventTracker {
    public static final String TAG = "EventTracker";

    public static void logEvent(String event) {
        Log.i(TAG, event);
    }

    /** The screen-view parameters of a fragment shown under a screen name. */
    public static Bundle screenEvent(Fragment fragment, String screenName) {
        Bundle bundle = new Bundle();
        bundle.putString("screen_name", screenName);
        // The runtime class's simple name, so a subclass reports its own name.
        bundle.putString("screen_class", fragment.getClass().getSimpleName());
        return bundle;
    }

    public static void logScreen(Bundle screen) {
        Log.i(TAG, "screen_view " + screen.getString("screen_name") + " (" + screen.getString("screen_class") + ")");
    }

    public static int dpToPx(Context context, int dp) {
        // Rounds to the nearest pixel; for example, 16 dp at density 2.75 gives 44 px.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
