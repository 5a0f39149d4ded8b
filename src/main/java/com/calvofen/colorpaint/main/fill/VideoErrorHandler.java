/*
 * Marks every playback error as handled, so VideoView shows no error dialog and skips its
 * completion callback.
 */
package com.calvofen.colorpaint.main.fill;

import android.media.MediaPlayer;

public final class VideoErrorHandler implements MediaPlayer.OnErrorListener {
  @Override
  public final boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
    return true;
  }
}
