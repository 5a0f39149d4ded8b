/*
 * Builds a two-button AlertDialog from plain fields. The caller sets the strings and the listener
 * on the builder, calls build, then shows the result.
 */
package n0;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

/** A question with a cancel and a confirm button; confirming runs the listener. */
public class ConfirmDialog {
    public static class AlertDialogBuilder {
        private final Context context;
        public String title;
        public String message;
        public String cancelText;
        public String confirmText;
        public DialogInterface.OnClickListener listener;

        public AlertDialogBuilder(Context context) {
            this.context = context;
        }

        /**
         * Creates the dialog but does not show it. Cancel has no listener, so it only closes the
         * dialog; confirm passes BUTTON_POSITIVE as which.
         */
        public AlertDialog build() {
            return new AlertDialog.Builder(context)
                    .setTitle(title)
                    .setMessage(message)
                    .setNegativeButton(cancelText, null)
                    .setPositiveButton(confirmText, listener)
                    .create();
        }
    }
}
