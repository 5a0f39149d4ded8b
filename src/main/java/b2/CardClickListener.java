package b2;

import android.view.View;

import com.calvofen.colorpaint.main.activity.widget.PokerCard;
import com.calvofen.colorpaint.main.activity.widget.WallpaperCard;

/**
 * The click handler of the event screens' card views. A PokerCard ("H" or "V") whose picture is
 * drawn (its lock is gone) offers that picture again in the popup of its shape. Code 10: a
 * wallpaper card tells its listener it was tapped.
 */
public class CardClickListener implements View.OnClickListener {
    public final PokerCard card;
    public final String type;
    public final WallpaperCard wallpaperCard;
    /**
     * The PokerCard constructor sets code 0; only the wallpaper constructor can set 10.
     */
    public final int code;

    public CardClickListener(PokerCard card, String type) {
        this.card = card;
        this.type = type;
        this.wallpaperCard = null;
        this.code = 0;
    }

    public CardClickListener(WallpaperCard wallpaperCard, int code) {
        this.card = null;
        this.type = null;
        this.wallpaperCard = wallpaperCard;
        this.code = code;
    }

    @Override
    public void onClick(View v) {
        // Code 10 can only come from the wallpaper constructor, so wallpaperCard is set here.
        if (code == 10) {
            wallpaperCard.listener.onCardClick(wallpaperCard);
        } else if (card != null && card.actionListener != null && card.paintInfo != null
                && card.lockImage.getVisibility() == View.GONE) {
            // A card whose lock is only INVISIBLE does not count as drawn; the lock must be GONE.
            card.actionListener.showPopup(card.paintInfo, type);
        }
    }
}
