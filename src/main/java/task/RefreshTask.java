/*
 * Forwards the loaded card events to the DownloadCallback's onCardsLoaded only when the task was
 * built with code 9.
 */
package task;

import com.calvofen.colorpaint.data.bean.PbnActivity;

import java.util.List;

import callback.DownloadCallback;
import download.PaintDownloader;

/** A task of PaintDownloader.request. 9: the card events go to the callback. */
public class RefreshTask implements PaintDownloader.ActivitiesListener {
    public final DownloadCallback callback;
    public final int code;

    public RefreshTask(DownloadCallback callback, int code) {
        this.callback = callback;
        this.code = code;
    }

    @Override
    public void onActivitiesLoaded(List<PbnActivity> activities) {
        // With any other code the list is dropped and the callback is never called.
        if (code == 9) {
            callback.onCardsLoaded(activities);
        }
    }
}
