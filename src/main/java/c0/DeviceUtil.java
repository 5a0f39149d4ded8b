package c0;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import com.calvofen.colorpaint.MainApplication;

/** The app's preferences and device helpers. */
public class DeviceUtil {
    private static SharedPreferences prefs() {
        // Needs MainApplication.appContext, which is set first thing in onCreate.
        return MainApplication.appContext.getSharedPreferences("cp_prefs", Context.MODE_PRIVATE);
    }

    public static long getLong(String key, long def) {
        return prefs().getLong(key, def);
    }

    public static void putLong(String key, long value) {
        // apply writes to disk in the background; a read right after already sees the new value.
        prefs().edit().putLong(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean def) {
        return prefs().getBoolean(key, def);
    }

    public static void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public static String getString(String key, String def) {
        return prefs().getString(key, def);
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static float parseFloat(String value) {
        // Throws NumberFormatException on text that is not a number.
        return Float.parseFloat(value);
    }

    /** Tablets (smallest width of 600 dp or more) show three columns instead of two. */
    public static boolean isTablet() {
        // 600 dp is the smallest width at which a device counts as a tablet.
        return MainApplication.appContext.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    /** Opens the app's page in the store app, or in the browser when no store app is there. */
    public static void openRatePage(Context context) {
        String pkg = context.getPackageName();
        try {
            // The market: scheme opens the store app. With no app to handle it,
            // ActivityNotFoundException leads to the web page.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkg)));
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + pkg)));
        }
    }
}
