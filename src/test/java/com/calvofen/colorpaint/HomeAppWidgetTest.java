/*
 * Checks the home-screen widget against a Robolectric database and widget manager. One test saves
 * a finished pack with a small thumbnail, creates two widgets, and checks that each shows the text
 * and that thumbnail. The other calls onUpdate with no ids. Both count the update events the app
 * logs.
 */
package com.calvofen.colorpaint;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvofen.colorpaint.data.bean.PackInfo;
import com.calvofen.colorpaint.data.db.AppDatabase;
import com.paint.coloring.book.pixel.color.number.puzzle.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import d0.PackRepository;
import download.PaintDownloader;

@RunWith(RobolectricTestRunner.class)
public class HomeAppWidgetTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * The database is a singleton; closing it and clearing the instance lets the next test open a
     * new one instead of reusing a closed handle.
     */
    @After
    public void closeDatabase() {
        AppDatabase.getInstance().close();
        AppDatabase.instance = null;
    }

    private static long updateEvents() {
        // ShadowLog holds the log entries of the current test, so this counts only the updates
        // logged during that test.
        return ShadowLog.getLogsForTag("EventTracker").stream()
                .filter(log -> log.msg.equals("EVENT_WIDGET_UPDATE_IMAGE")).count();
    }

    @Test
    public void updateAppliesTextAndLatestPictureToEachWidget() throws Exception {
        File thumb = new File(app.getFilesDir(), "thumb.png");
        try (FileOutputStream out = new FileOutputStream(thumb)) {
            // A 6x4 picture, so the width checked below can only come from this file.
            Bitmap.createBitmap(6, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        PackInfo pack = new PackInfo();
        pack.imgId = "done";
        pack.status = PackInfo.STATUS_FINISHED;
        pack.thumb = thumb.getPath();
        PackRepository.getInstance().savePack(pack);

        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        int[] ids = widgets.createWidgets(HomeAppWidget.class, R.layout.home_app_widget, 2);
        CountDownLatch queued = new CountDownLatch(1);
        PaintDownloader.getInstance().enqueue(queued::countDown);
        // A task is queued on the downloader, and the test waits up to 10 seconds for it to run;
        // the main looper is then drained so that work posted back to it takes effect.
        queued.await(10, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();

        // One update event for two widgets: the logging happens once per update, not once per
        // widget.
        assertEquals(1, updateEvents());
        for (int id : ids) {
            View view = widgets.getViewFor(id);
            assertEquals("Keep coloring!", ((TextView) view.findViewById(R.id.appwidget_text)).getText().toString());
            BitmapDrawable image = (BitmapDrawable) ((ImageView) view.findViewById(R.id.appwidget_image)).getDrawable();
            assertEquals(6, image.getBitmap().getWidth());
        }
    }

    @Test
    public void emptyUpdateStillLogsOnce() {
        new HomeAppWidget().onUpdate(app, AppWidgetManager.getInstance(app), new int[0]);
        assertEquals(1, updateEvents());
    }
}
