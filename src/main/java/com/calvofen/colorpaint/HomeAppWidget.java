/*
 * Home-screen widget provider that logs an analytics event when enabled and on each update. For
 * every widget id it builds a RemoteViews from the home_app_widget layout, sets its text from a
 * string resource, and queues a WidgetUpdateTask on the PaintDownloader singleton holding those
 * views, the manager and the id.
 */
package com.calvofen.colorpaint;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.widget.RemoteViews;

import com.paint.coloring.book.pixel.color.number.puzzle.R;

import widget.WidgetUpdateTask;

import download.PaintDownloader;

import analytics.EventTracker;

/**
 * Implementation of App Widget functionality.
 */
public class HomeAppWidget extends AppWidgetProvider {
    @Override
    public void onEnabled(Context context) {
        EventTracker.logEvent("EVENT_WIDGET_ENABLE");
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        EventTracker.logEvent("EVENT_WIDGET_UPDATE_IMAGE");
        // There may be multiple widgets active, so update all of them
        for (int appWidgetId : appWidgetIds) {
            CharSequence widgetText = context.getString(R.string.appwidget_text);
            // Construct the RemoteViews object
            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.home_app_widget);
            views.setTextViewText(R.id.appwidget_text, widgetText);

            // No updateAppWidget call is made in this method, so the queued task carries all it
            // needs to apply these views to this one widget id.
            WidgetUpdateTask task = new WidgetUpdateTask(views, appWidgetManager, appWidgetId);
            PaintDownloader.getInstance().enqueue(task);
        }
    }

    @Override
    public void onDisabled(Context context) {
    }
}
