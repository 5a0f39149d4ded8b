package e0;

import android.text.format.DateUtils;
import android.util.Log;

import com.calvofen.colorpaint.data.bean.Category;
import com.calvofen.colorpaint.data.bean.PaintInfo;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import c0.DeviceUtil;

import s0.DataCallback;
import s0.DataObserver;

/**
 * The app's content loader: reads the categories, the banner and the pictures from the content
 * server ("categories" and "paints" collections) and hands them to their listeners. Lists of
 * pictures are loaded a page at a time under a key (a category id), each key with its own
 * listener and paging position; the daily pictures are listed whole under their own key. It also
 * counts the days the app is opened on (the sign-in days).
 */
public class ContentLoader {
    public static final String TAG = "ContentLoader";
    /** Pictures in one page of a list. */
    public static final int PAGE_SIZE = 20;
    /**
     * One instance, so each key's listener and paging position are kept across screens.
     */
    private static final ContentLoader INSTANCE = new ContentLoader();
    /** Preferences: the sign-in days after the first, and the last sign-in day (days since 1970, local time). */
    private static final String DAY_COUNT_KEY = "cp_day_count_key";
    private static final String LAST_DAY_KEY = "cp_last_day_key";

    /** Receives the pictures of a list, a page at a time. */
    public interface PaintsListener {
        /** more: the page follows those already given; otherwise it starts the list. */
        void onPaints(List<PaintInfo> paints, boolean more);

        void onFailed(Exception e);
    }

    private DataObserver observer;
    /**
     * One listener per key. Registering again replaces the earlier listener.
     */
    private final Map<String, PaintsListener> listeners = new HashMap<>();
    /** The last picture loaded under each key, where its next page starts. */
    private final Map<String, DocumentSnapshot> lastPaints = new HashMap<>();

    public static ContentLoader getInstance() {
        return INSTANCE;
    }

    /** The observer that receives the categories each time they are loaded; it replaces the last one. */
    public void observeData(DataObserver observer) {
        this.observer = observer;
    }

    /** Loads the categories, given to the observer, and the banner's pictures, given to the callback. */
    public void loadData(DataCallback callback) {
        FirebaseFirestore store = FirebaseFirestore.getInstance();
        // Categories come in ascending "order". Firestore leaves out any document that lacks the
        // field it orders by.
        store.collection("categories").orderBy("order").get()
                .addOnSuccessListener(snapshot -> {
                    List<Category> categories = new ArrayList<>();
                    for (DocumentSnapshot document : snapshot) {
                        categories.add(new Category(document.getId(), document.getString("sName"), document.getString("name")));
                    }
                    if (observer != null) {
                        // A failure is only logged, and the observer gets nothing. With no
                        // observer set, loaded categories are dropped.
                        observer.onChanged(categories);
                    }
                })
                .addOnFailureListener(e -> Log.w(TAG, "categories not loaded", e));
        // Only pictures marked as banner, in ascending "order". On failure the callback is never
        // called.
        store.collection("paints").whereEqualTo("banner", true).orderBy("order").get()
                .addOnSuccessListener(snapshot -> callback.onLoaded(snapshot.toObjects(PaintInfo.class)))
                .addOnFailureListener(e -> Log.w(TAG, "banner not loaded", e));
    }

    /** Loads the first page of a category's pictures, or with more the page after the last one loaded. */
    public void loadCategory(String cId, boolean more, PaintsListener listener) {
        Query query = FirebaseFirestore.getInstance().collection("paints").whereEqualTo("category", cId).orderBy("order").limit(PAGE_SIZE);
        loadPaints(cId, query, more, listener);
    }

    /** Loads all the daily pictures ("daily" collection), newest first, under the key "Daily_key". */
    public void loadDaily(PaintsListener listener) {
        Query query = FirebaseFirestore.getInstance().collection("daily").orderBy("date", Query.Direction.DESCENDING);
        // The query has no limit and more is always false, so each call reloads the whole list and
        // resets the key's paging position.
        loadPaints("Daily_key", query, false, listener);
    }

    /** Loads the query's pictures (a page, if it is limited) under the key; it reaches the key's listener at that time. */
    private void loadPaints(String key, Query query, boolean more, PaintsListener listener) {
        // The listener is stored before the request and looked up again when the answer arrives.
        // An answer therefore goes to whichever listener holds the key then, which may belong to a
        // later call, or to nobody after a removal.
        listeners.put(key, listener);
        DocumentSnapshot last = lastPaints.get(key);
        // With more but no saved position, the query starts from the beginning, yet the answer
        // still goes out with more set.
        if (more && last != null) {
            query = query.startAfter(last);
        }
        query.get()
                .addOnSuccessListener(snapshot -> {
                    List<DocumentSnapshot> documents = snapshot.getDocuments();
                    if (!documents.isEmpty()) {
                        // The next page starts after the last document of this page.
                        lastPaints.put(key, documents.get(documents.size() - 1));
                    } else if (!more) {
                        lastPaints.remove(key);
                    }
                    PaintsListener current = listeners.get(key);
                    if (current != null) {
                        current.onPaints(snapshot.toObjects(PaintInfo.class), more);
                    }
                })
                .addOnFailureListener(e -> {
                    PaintsListener current = listeners.get(key);
                    if (current != null) {
                        current.onFailed(e);
                    }
                });
    }

    /** Stops giving a category's pictures to its listener; its paging position stays. */
    public void removeCategoryListener(String cId) {
        // The paging position stays, so a new listener can go on loading with more.
        listeners.remove(cId);
    }

    /** Records today as a sign-in day, once a day; the launcher calls it at start. */
    public void signIn() {
        long now = System.currentTimeMillis();
        // Local day number: UTC milliseconds plus the zone offset, divided by 86,400,000. For
        // example, 23:00 UTC on day 999 with an offset of +2 h gives 86,396,400,000 + 7,200,000,
        // which lands in day 1000.
        long today = (now + TimeZone.getDefault().getOffset(now)) / DateUtils.DAY_IN_MILLIS;
        // -1 means no sign-in has been recorded yet.
        long lastDay = DeviceUtil.getLong(LAST_DAY_KEY, -1L);
        // Any other day counts, including an earlier one after a clock or time-zone change.
        if (lastDay != today) {
            // The very first sign-in only records the day, so the count stays 0.
            if (lastDay >= 0) {
                DeviceUtil.putLong(DAY_COUNT_KEY, getDayCount() + 1);
            }
            DeviceUtil.putLong(LAST_DAY_KEY, today);
        }
    }

    /** The sign-in days after the first one (0 on the first day); the milestone row adds the first. */
    public long getDayCount() {
        return DeviceUtil.getLong(DAY_COUNT_KEY, 0L);
    }

    /** Stops giving a key's pictures to its listener and forgets its paging position. */
    public void clear(String key) {
        listeners.remove(key);
        lastPaints.remove(key);
    }
}
