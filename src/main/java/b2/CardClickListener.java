package b2;

import android.view.View;

import com.calvofen.colorpaint.main.activity.widget.WallpaperCard;

/** Clicks on the event screens' cards, one job per code. 10: a wallpaper card tells its listener it was tapped. */
public class CardClickListener implements View.OnClickListener {
    public final WallpaperCard wallpaperCard;
    public final int code;

    public CardClickListener(WallpaperCard wallpaperCard, int code) {
        this.wallpaperCard = wallpaperCard;
        this.code = code;
    }

    @Override
    public void onClick(View v) {
        if (code == 10) {
            wallpaperCard.listener.onCardClick(wallpaperCard);
        }
    }
}
