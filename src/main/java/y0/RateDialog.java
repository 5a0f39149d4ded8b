/*
 * Builds a two-button rate prompt from string resources. The positive button passes the dialog's
 * construction context to DeviceUtil.openRatePage; the negative one has no listener, so it only
 * closes the dialog.
 */
package y0;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.paint.coloring.book.pixel.color.number.puzzle.R;

import c0.DeviceUtil;

/** Asks the user to rate the app; "Rate" opens the app's store page. */
public class RateDialog extends AlertDialog {
    public RateDialog(Context context) {
        super(context);
        setTitle(context.getString(R.string.rate_title));
        setMessage(context.getString(R.string.rate_message));
        setButton(BUTTON_POSITIVE, context.getString(R.string.rate_now),
                (dialog, which) -> DeviceUtil.openRatePage(context));
        setButton(BUTTON_NEGATIVE, context.getString(R.string.rate_later), (OnClickListener) null);
    }
}
