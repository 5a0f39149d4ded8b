/*
 * Lists history cards page by page. onCreate sets up a vertical list with an empty adapter,
 * attaches a load-more listener and loads the first page. loadHistory queries the Firestore
 * "activity" collection for this country, with status 1 and type 1, ordered by start, 15 per page,
 * continuing after a snapshot kept in the downloader's shared cursor map under
 * "card_history_list". Results go to a QueryResultListener that wraps a HistoryCallback, and
 * failures go to a second HistoryCallback.
 */
package com.calvofen.colorpaint.main.activity;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import click.CardClickListener;

import com.calvofen.colorpaint.main.activity.widget.CardHistoryListAdapter;
import com.calvofen.colorpaint.view.CPBasicActivity;
import com.google.firebase.firestore.FirebaseFirestore;
import com.paint.coloring.book.pixel.color.number.puzzle.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.Map;

import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.DocumentSnapshot;

import callback.EventCallback;

import callback.DownloadCallback;

import result.HistoryCallback;

import handler.QueryResultListener;

import download.PaintDownloader;

@Route(path = "/main/activity/history/poker")
public class PokerHstoryActivity extends CPBasicActivity {

    public static final int INITIAL_PAGE = 0;
    public AVLoadingIndicatorView loadingView;
    public SmartRefreshLayout refreshLayout;
    public CardHistoryListAdapter historyAdapter;
    public RecyclerView historyListView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, or they return null.
        setContentView(R.layout.activity_poker_history_layout);
        initWindow();
        this.historyListView = findViewById(R.id.history_list_rv);
        this.refreshLayout = findViewById(R.id.refreshLayout);
        this.loadingView = findViewById(R.id.loading_view);
        findViewById(R.id.history_back_img).setOnClickListener(new CardClickListener(this, 8));
        this.historyListView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        EventCallback itemListener = new EventCallback(this, 12);
        CardHistoryListAdapter adapter = new CardHistoryListAdapter();
        adapter.activities = new ArrayList<>();
        adapter.itemClickHandler = itemListener;
        this.historyAdapter = adapter;
        this.historyListView.setAdapter(adapter);
        this.refreshLayout.setOnLoadMoreListener(new DownloadCallback(this, 16));
        // Passing true clears any cursor left by an earlier visit, so the screen always opens on
        // the first page.
        loadHistory(true);
    }

    public final void loadHistory(boolean reset) {
        this.loadingView.show();
        PaintDownloader downloader = PaintDownloader.getInstance();
        HistoryCallback callback = new HistoryCallback(this, 9);
        Map<String, DocumentSnapshot> cursors = downloader.cursorCache;
        // Without reset the stored cursor stays, so each load-more call continues from where the
        // last page ended.
        if (reset) {
            cursors.remove("card_history_list");
        }
        // the last loaded snapshot is the paging cursor for the next page
        DocumentSnapshot cursor = cursors.get("card_history_list");
        long country = PaintDownloader.getCountryId();
        // Firestore needs a composite index for these equality filters combined with ordering on
        // start; when no cursor is stored the query returns the first 15 documents.
        Query query = FirebaseFirestore.getInstance().collection("activity").whereEqualTo("country", country).whereEqualTo("status", 1L).whereEqualTo("type", 1L).orderBy("start").limit(15L);
        (cursor != null ? query.startAfter(cursor) : query).get().addOnSuccessListener(new QueryResultListener(downloader, false, callback, 29))
                .addOnFailureListener(new HistoryCallback(callback, 4));
    }
}
