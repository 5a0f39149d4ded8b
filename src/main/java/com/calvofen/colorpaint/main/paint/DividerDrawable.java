/*
 * A ColorDrawable whose intrinsic width is EventTracker.dpToPx for 10 against the application
 * context. PaintContainerFragment uses it as the gap between category titles.
 */
package com.calvofen.colorpaint.main.paint;

import android.graphics.drawable.ColorDrawable;

import com.calvofen.colorpaint.MainApplication;

import analytics.EventTracker;

public final class DividerDrawable extends ColorDrawable {
  @Override
  public int getIntrinsicWidth() {
    return EventTracker.dpToPx(MainApplication.context, 10);
  }
}
