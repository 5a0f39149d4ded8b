package org.chromium.net;

import android.content.Context;

import com.calvofen.colorpaint.data.bean.PbnActivity;

import java.util.List;

import callback.DownloadCallback;
import common.RouteBuilder;
import download.PaintDownloader;

/**
 * The app's own dispatcher (only its name sits in Cronet's package), one job per code. 12: a
 * tapped card opens its card screen from the target Context. 13: the wallpaper events of a
 * PaintDownloader request go to the target DownloadCallback.
 */
public class b implements PaintDownloader.ActivitiesListener {
    public final Object target;
    public final int code;

    public b(Object target, int code) {
        this.target = target;
        this.code = code;
    }

    @Override
    public void onActivitiesLoaded(List<PbnActivity> activities) {
        if (code == 13) {
            ((DownloadCallback) target).onWallpapersLoaded(activities);
        }
    }

    public void onItemClick(PbnActivity card) {
        if (code == 12) {
            RouteBuilder builder = new RouteBuilder((Context) target);
            builder.path = "/main/activity/poker";
            builder.group = "type_activity";
            builder.withObject(card, "cardInfo");
            builder.navigate();
        }
    }
}
