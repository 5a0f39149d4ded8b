/*
 * Picks a pack, opens its thumb as a URL or a local file, and decodes it into the widget image.
 * The views are applied to the widget even when no picture was found.
 */
package widget;

import android.appwidget.AppWidgetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.widget.RemoteViews;

import com.calvofen.colorpaint.data.bean.PackInfo;
import com.paint.coloring.book.pixel.color.number.puzzle.R;

import java.io.InputStream;
import java.net.URL;
import java.util.List;

import d0.PackRepository;

/**
 * Puts the user's latest picture (the last finished one, else the one being colored) into a home
 * screen widget's image and applies the views to that widget. Runs off the main thread.
 */
public class WidgetUpdateTask implements Runnable {
    private final RemoteViews views;
    private final AppWidgetManager manager;
    private final int appWidgetId;

    public WidgetUpdateTask(RemoteViews views, AppWidgetManager manager, int appWidgetId) {
        this.views = views;
        this.manager = manager;
        this.appWidgetId = appWidgetId;
    }

    @Override
    public void run() {
        List<PackInfo> finished = PackRepository.getInstance().getFinishedList();
        // The last entry of the finished list is taken as the latest. With none finished, the
        // unfinished pack is used; if that is null, the image is skipped.
        PackInfo pack = finished.isEmpty() ? PackRepository.getInstance().getUnfinishedPack()
                : finished.get(finished.size() - 1);
        if (pack != null && pack.thumb != null) {
            // A thumb containing "://" is read as a URL stream, anything else as a file path;
            // try-with-resources closes either one.
            try (InputStream in = pack.thumb.contains("://") ? new URL(pack.thumb).openStream()
                    : new java.io.FileInputStream(pack.thumb)) {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                // decodeStream gives null for data it cannot decode, and the image is then left as
                // it was.
                if (bitmap != null) {
                    views.setImageViewBitmap(R.id.appwidget_image, bitmap);
                }
            } catch (Exception e) {
                // Any failure to open or read is only logged, so the update below still runs.
                Log.w("WidgetUpdateTask", "no picture for the widget", e);
            }
        }
        // Reached in every case, with or without a new image.
        manager.updateAppWidget(appWidgetId, views);
    }
}
