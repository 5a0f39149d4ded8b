package presenter;

import com.calvofen.colorpaint.main.activity.WallpaperActivity;

import java.lang.ref.WeakReference;

/** The wallpaper screen's presenter: the event's pictures reach the screen through it (DownloadCallback code 19). */
public class WallpaperPresenter {
    /**
     * The reference is weak, so the presenter does not keep a closed screen in memory.
     */
    public WeakReference<WallpaperActivity> viewRef;
}
