/*
 * Runs on the main thread after cutting: fills the progress bar to 100 and shares the file held by
 * the listener.
 */
package com.calvofen.colorpaint.main.fill;

public final class ShareVideoReadyTask implements Runnable {
  public final ShareVideoCutListener listener;

  public ShareVideoReadyTask(ShareVideoCutListener shareVideoCutListener) {
    listener = shareVideoCutListener;
  }

  @Override
  public final void run() {
    listener.activity.videoProgress.setProgress(100);
    listener.activity.shareVideoFile(listener.file);
  }
}
