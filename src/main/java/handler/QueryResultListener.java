package handler;

import com.calvofen.colorpaint.data.bean.PbnActivity;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.QuerySnapshot;

import java.util.List;

import download.PaintDownloader;
import result.HistoryCallback;

/**
 * Takes a page of query results, one job per code. 29: a page of past cards; its last document
 * is kept in the downloader as the cursor of the next page ("card_history_list"), and the cards go
 * to the callback (replacing what it shows when replace is set).
 */
public class QueryResultListener implements OnSuccessListener<QuerySnapshot> {
    public final PaintDownloader downloader;
    public final boolean replace;
    public final HistoryCallback callback;
    public final int code;

    public QueryResultListener(PaintDownloader downloader, boolean replace, HistoryCallback callback, int code) {
        this.downloader = downloader;
        this.replace = replace;
        this.callback = callback;
        this.code = code;
    }

    @Override
    public void onSuccess(QuerySnapshot snapshot) {
        // Other codes are ignored.
        if (code == 29) {
            List<PbnActivity> page = snapshot.toObjects(PbnActivity.class);
            // An empty page leaves the earlier cursor in place.
            if (!snapshot.isEmpty()) {
                // The last document of this page becomes the cursor for the next page.
                downloader.cursorCache.put("card_history_list", snapshot.getDocuments().get(snapshot.size() - 1));
            }
            // Called even for an empty page, with the same replace flag.
            callback.onHistoryLoaded(page, replace);
        }
    }
}
