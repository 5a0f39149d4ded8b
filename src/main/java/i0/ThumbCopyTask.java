package i0;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.calvofen.colorpaint.main.fill.ShareActivity;

import java.io.File;

/** Decodes the local thumbnail off the main thread and hands it to the screen as the picture to share. */
public final class ThumbCopyTask implements Runnable {
    public final ShareActivity activity;
    public final File file;

    public ThumbCopyTask(ShareActivity activity, File file) {
        this.activity = activity;
        this.file = file;
    }

    @Override
    public final void run() {
        // decodeFile returns null for a missing or unreadable file, and shareBitmap then keeps its
        // earlier value.
        final Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
        if (bitmap != null) {
            // Assigned on the UI thread, not this worker thread.
            activity.runOnUiThread(() -> activity.shareBitmap = bitmap);
        }
    }
}
