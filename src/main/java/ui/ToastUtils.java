package ui;

import android.content.Context;
import android.widget.Toast;

/** Short toasts; the caller places and shows them. */
public class ToastUtils {
    public static Toast makeToast(Context context, String text) {
        // Not shown here; the caller calls show.
        return Toast.makeText(context, text, Toast.LENGTH_SHORT);
    }
}
