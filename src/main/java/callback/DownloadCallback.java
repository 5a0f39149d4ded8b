package callback;

import android.text.TextUtils;
import android.view.View;

import com.bumptech.glide.Glide;
import com.calvofen.colorpaint.MainApplication;
import com.calvofen.colorpaint.data.bean.PaintInfo;
import com.calvofen.colorpaint.data.bean.PbnActivity;
import com.calvofen.colorpaint.main.activity.PaintActivityFragment;
import com.calvofen.colorpaint.main.activity.PokerHstoryActivity;
import com.calvofen.colorpaint.main.activity.WallpaperActivity;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import download.PaintDownloader;
import presenter.WallpaperPresenter;

/**
 * The app's download callbacks, one job per code. 16: pull-up on PokerHstoryActivity's list loads
 * the next page of past cards. 17: the card and wallpaper events reach the PaintActivityFragment
 * held by targetRef: the newest card on top, the other cards in the history row, the wallpapers in
 * their row. 19: a wallpaper event's pictures reach the screen of the WallpaperPresenter held as
 * target: the first six on its cards, the seventh as the reward preview.
 */
public class DownloadCallback implements OnLoadMoreListener, PaintDownloader.PaintsListener {
    public final int code;
    public final Object target;
    /**
     * Set after construction; only code 17 reads it.
     */
    public WeakReference<PaintActivityFragment> targetRef;
    /** Whether an answer has come; the first one hides the loading indicator. */
    public boolean loaded;

    /**
     * The target stays null: code 17 reaches its fragment through targetRef instead.
     */
    public DownloadCallback(int code, boolean loaded) {
        this(null, code);
        this.loaded = loaded;
    }

    public DownloadCallback(Object target, int code) {
        this.target = target;
        this.code = code;
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        if (code == 16) {
            ((PokerHstoryActivity) target).loadHistory(false);
        }
    }

    public void onCardsLoaded(List<PbnActivity> cards) {
        PaintActivityFragment fragment = readyFragment();
        if (fragment == null) {
            return;
        }
        fragment.cardList = new ArrayList<>(cards);
        // The first card is the newest. An empty list clears the top card's texts.
        fragment.currentCard = cards.isEmpty() ? null : cards.get(0);
        PbnActivity card = fragment.currentCard;
        fragment.cardNameView.setText(card == null ? "" : card.getName());
        fragment.cardTimeView.setText(card == null ? "" : card.getFormatStart() + "-" + card.getFormatEnd());
        // With no banner, the top image keeps whatever it showed before.
        if (card != null && !TextUtils.isEmpty(card.getPbn_banner())) {
            Glide.with(MainApplication.appContext).load(card.getPbn_banner()).into(fragment.cardTopImage);
        }
        fragment.cardHistoryAdapter.activities.clear();
        // Everything after the first card goes to the history row; for example, 4 cards put 3
        // there.
        if (cards.size() > 1) {
            fragment.cardHistoryAdapter.activities.addAll(cards.subList(1, cards.size()));
        }
        fragment.cardHistoryAdapter.notifyDataSetChanged();
        // Only the first answer hides the indicator; later ones leave it alone.
        if (!loaded) {
            loaded = true;
            fragment.loadingIndicator.hide();
        }
    }

    public void onWallpapersLoaded(List<PbnActivity> wallpapers) {
        PaintActivityFragment fragment = readyFragment();
        if (fragment == null) {
            return;
        }
        // Both the fragment and the adapter get the whole new list; the old entries are dropped.
        fragment.wallpaperList = new ArrayList<>(wallpapers);
        fragment.wallpaperAdapter.items.clear();
        fragment.wallpaperAdapter.items.addAll(wallpapers);
        fragment.wallpaperAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPaintsLoaded(List<PaintInfo> paints) {
        // Only code 19 reads the target as a WallpaperPresenter.
        WallpaperActivity screen = code == 19 ? ((WallpaperPresenter) target).viewRef.get() : null;
        if (screen == null) {
            return;
        }
        screen.paintInfos = new ArrayList<>(paints);
        // Stops at whichever list is shorter; 7 pictures on 6 cards fill the 6 cards, and the
        // seventh is left for the preview.
        for (int i = 0; i < screen.wallpaperCards.size() && i < paints.size(); i++) {
            screen.wallpaperCards.get(i).setPaint(paints.get(i));
        }
        screen.updateMaskVisibility();
        screen.loadPreviewImage();
        screen.loadingView.setVisibility(View.GONE);
    }

    /** The fragment of code 17 while its views exist, else null. */
    private PaintActivityFragment readyFragment() {
        PaintActivityFragment fragment = code == 17 && targetRef != null ? targetRef.get() : null;
        // After the fragment's view is destroyed, getView is null and the update is dropped.
        return fragment != null && fragment.getView() != null ? fragment : null;
    }
}
