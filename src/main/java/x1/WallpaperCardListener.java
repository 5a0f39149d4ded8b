package x1;

import com.calvofen.colorpaint.main.activity.widget.WallpaperCard;

/** A screen that takes the taps of its wallpaper cards. */
public interface WallpaperCardListener {
    /**
     * Called with the card that was tapped.
     */
    void onCardClick(WallpaperCard card);
}
