package i0;

import android.content.DialogInterface;

import com.calvofen.colorpaint.main.fill.ShareActivity;

/** Delete confirmed: the picture's progress and files go, and the share screen closes. */
public final class DeleteConfirmListener implements DialogInterface.OnClickListener {
    public final ShareActivity activity;

    public DeleteConfirmListener(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The button index is ignored; any confirm click resets and closes.
        ShareActivity.resetFillState(activity);
        activity.closeActivity();
    }
}
