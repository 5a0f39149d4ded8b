package i0;

import android.text.TextUtils;

import com.calvofen.colorpaint.main.fill.ShareActivity;

import io.reactivex.functions.Consumer;

/**
 * Runs a share-screen action once the storage permission is granted; action 0 saves the video,
 * or starts the wait for it while it is still being made.
 */
public final class PermissionRequestAction implements Consumer<Boolean> {
    public final ShareActivity activity;
    public final int action;

    public PermissionRequestAction(ShareActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public final void accept(Boolean granted) {
        // Denied: nothing runs.
        if (!granted) {
            return;
        }
        // A non-empty path means the video exists; null or empty means it is still being made.
        if (!TextUtils.isEmpty(activity.packInfo.videoPath)) {
            activity.saveVideoToGallery();
        } else {
            activity.startFakeProgress();
        }
    }
}
