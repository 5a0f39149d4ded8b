package download;

import android.icu.util.Region;
import android.os.Build;
import android.util.Log;

import com.calvofen.colorpaint.data.bean.PaintInfo;
import com.calvofen.colorpaint.data.bean.PbnActivity;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Fetches the events ("activity" collection) and their pictures ("paints" collection) from the
 * content server, and runs queued background work. Answers come on the main thread; a failed
 * request answers with an empty list.
 */
public class PaintDownloader {
    private static final String TAG = "PaintDownloader";
    /**
     * The single shared instance, so every caller shares the same paging cursors and background
     * queue.
     */
    private static final PaintDownloader INSTANCE = new PaintDownloader();

    /** Receives the events a request found. */
    public interface ActivitiesListener {
        void onActivitiesLoaded(List<PbnActivity> activities);
    }

    /** Receives the pictures of loadPaints, in the order asked for. */
    public interface PaintsListener {
        void onPaintsLoaded(List<PaintInfo> paints);
    }

    /** Paging cursors: the last document of the last page loaded, by list name. */
    public final Map<String, DocumentSnapshot> cursorCache = new HashMap<>();
    /**
     * One thread, so queued tasks run one at a time in the order given, and a task may rely on the
     * tasks queued before it having finished.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static PaintDownloader getInstance() {
        return INSTANCE;
    }

    /**
     * The user's country as its ISO 3166 numeric code (840 for the United States), from the device
     * locale; 0 when the locale names no country.
     */
    public static long getCountryId() {
        try {
            // Region.getInstance needs API 24, so older devices always get 0. An empty or unknown
            // country code makes it throw, which gives 0 below. For example, "US" gives 840.
            return Build.VERSION.SDK_INT < 24 ? 0 : Region.getInstance(Locale.getDefault().getCountry()).getNumericCode();
        } catch (IllegalArgumentException e) {
            return 0;
        }
    }

    /**
     * The newest published events (status 1) of one type (1 cards, 2 wallpapers) for the user's
     * country, newest first, at most limit of them.
     */
    public void request(long type, long limit, ActivitiesListener listener) {
        FirebaseFirestore.getInstance().collection("activity")
                .whereEqualTo("country", getCountryId()).whereEqualTo("status", 1L).whereEqualTo("type", type)
                .orderBy("start", Query.Direction.DESCENDING).limit(limit).get()
                .addOnSuccessListener(snapshot -> listener.onActivitiesLoaded(snapshot.toObjects(PbnActivity.class)))
                .addOnFailureListener(e -> {
                    Log.w(TAG, "events of type " + type + " not loaded", e);
                    // A failure reaches the listener as an empty list, the same as a query that
                    // matched nothing. Callers cannot tell the two apart.
                    listener.onActivitiesLoaded(new ArrayList<>());
                });
    }

    /** The pictures with these ids; ids the server does not know are left out. */
    public void loadPaints(List<String> imgIds, PaintsListener callback) {
        // Reads the whole "paints" collection and keeps only the ids asked for, so the cost grows
        // with the collection, not with the list.
        FirebaseFirestore.getInstance().collection("paints").get()
                .addOnSuccessListener(snapshot -> {
                    Map<String, PaintInfo> found = new HashMap<>();
                    for (DocumentSnapshot document : snapshot) {
                        PaintInfo info = document.toObject(PaintInfo.class);
                        // A document without an imgId field is keyed by its document id.
                        if (info.imgId == null) {
                            info.imgId = document.getId();
                        }
                        // If two documents share an imgId, the later one replaces the earlier.
                        found.put(info.imgId, info);
                    }
                    List<PaintInfo> paints = new ArrayList<>();
                    // The answer follows the order of imgIds. A repeated id gives the same picture
                    // twice, and an unknown id gives nothing.
                    for (String imgId : imgIds) {
                        if (found.containsKey(imgId)) {
                            paints.add(found.get(imgId));
                        }
                    }
                    callback.onPaintsLoaded(paints);
                })
                .addOnFailureListener(e -> {
                    Log.w(TAG, "pictures not loaded", e);
                    callback.onPaintsLoaded(new ArrayList<>());
                });
    }

    /** Runs the task on the downloader's background thread, after the tasks queued before it. */
    public void enqueue(Runnable task) {
        executor.execute(task);
    }
}
