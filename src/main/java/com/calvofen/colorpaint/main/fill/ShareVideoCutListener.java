/*
 * Passes video cutting progress to the share screen's progress bar, only ever moving it forward.
 * When cutting finishes, it posts a ShareVideoReadyTask to the main thread to share the produced
 * file.
 */
package com.calvofen.colorpaint.main.fill;

import java.io.File;

import w0.VideoCutter;

public final class ShareVideoCutListener implements VideoCutter.VideoCutListener {
  public final ShareActivity activity;
  public final File file;

  public ShareVideoCutListener(ShareActivity activity, File file) {
    this.activity = activity;
    this.file = file;
  }

  @Override
  public final void onProgress(float progress) {
    int percent = (int) (progress * 100);
    if (percent > activity.videoProgress.getProgress()) {
      activity.videoProgress.setProgress(percent);
    }
  }

  @Override
  public final void onFinish() {
    activity.runOnUiThread(new ShareVideoReadyTask(this));
  }
}
