package callback;

import android.content.Context;

import com.calvofen.colorpaint.data.bean.PbnActivity;

import java.util.List;

import common.RouteBuilder;
import download.PaintDownloader;

/**
 * The app's event dispatcher, one job per code. 12: a tapped card opens its card screen from the
 * target Context. 13: the wallpaper events of a PaintDownloader request go to the target
 * DownloadCallback.
 */
public class EventCallback implements PaintDownloader.ActivitiesListener {
    public final Object target;
    public final int code;

    public EventCallback(Object target, int code) {
        this.target = target;
        this.code = code;
    }

    @Override
    public void onActivitiesLoaded(List<PbnActivity> activities) {
        // The target must be a DownloadCallback with code 17, or onWallpapersLoaded drops the
        // list.
        if (code == 13) {
            ((DownloadCallback) target).onWallpapersLoaded(activities);
        }
    }

    public void onItemClick(PbnActivity card) {
        if (code == 12) {
            // Code 12 needs a Context as target.
            RouteBuilder builder = new RouteBuilder((Context) target);
            builder.path = "/main/activity/poker";
            builder.group = "type_activity";
            // The card travels under the key "cardInfo".
            builder.withObject(card, "cardInfo");
            builder.navigate();
        }
    }
}
