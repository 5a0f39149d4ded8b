package c6;

import com.calvofen.colorpaint.main.fill.ShareActivity;

import io.reactivex.functions.Consumer;

/** Saves the picture to the gallery once the storage permission is granted. */
public final class SaveImageAction implements Consumer<Boolean> {
    public final ShareActivity activity;

    public SaveImageAction(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void accept(Boolean granted) {
        // A denied permission does nothing.
        if (granted) {
            activity.saveImageToGallery();
        }
    }
}
