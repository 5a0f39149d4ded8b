package paintdata;

import android.util.Log;

import com.calvofen.colorpaint.data.bean.PackInfo;
import com.calvofen.colorpaint.data.bean.PaintInfo;
import com.calvofen.colorpaint.data.bean.PbnActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import c0.DeviceUtil;
import d0.PackRepository;
import download.PackLoader;
import download.PaintDownloader;

/** The play state of the events the user takes part in. */
public class PaintManager {
    /**
     * The instance is built at class load, so getInstance needs no lock. Both JSON fields below
     * are read from the preferences at that moment.
     */
    private static final PaintManager INSTANCE = new PaintManager();

    public static PaintManager getInstance() {
        return INSTANCE;
    }

    /** The event whose picture is being colored; null when a picture is colored on its own. */
    public PbnActivity currentActivity;

    /**
     * Whether the event has a picture left to color: one of its pictures but the last (the reward
     * they unlock) has no finished pack.
     */
    public boolean isPlayable(PbnActivity activity) {
        List<String> imgIds = activity.getPaintList();
        if (imgIds == null) {
            return false;
        }
        // The last picture is left out: for [a, b, c] only a and b are checked. A list of zero or
        // one pictures is never playable.
        for (String imgId : imgIds.subList(0, Math.max(0, imgIds.size() - 1))) {
            PackInfo pack = PackRepository.getInstance().getPackInfo(imgId);
            // A picture without a pack counts as still to color.
            if (pack == null || pack.status != PackInfo.STATUS_FINISHED) {
                return true;
            }
        }
        return false;
    }

    /** Gets a picture's pack ready ahead of its coloring screen: its details, then its pack. */
    public void loadPaint(String imgId) {
        // Nothing is done with a loaded pack here, and a failure is only logged.
        PaintDownloader.getInstance().loadPaints(Collections.singletonList(imgId), paints -> {
            for (PaintInfo paint : paints) {
                PackLoader.getInstance().load(paint, new PackLoader.Callback() {
                    @Override
                    public void onLoaded(PackInfo pack) {
                    }

                    @Override
                    public void onFailed(Exception e) {
                        Log.w("PaintManager", "pack of " + imgId + " not loaded ahead", e);
                    }
                });
            }
        });
    }

    /** Coins of each card event, by event id; kept in the preferences under "adc_coin_key". */
    public JSONObject coinData = read("adc_coin_key");
    /** The pictures drawn in each card event: event id to a JSONArray of imgIds ("adc_data_key"). */
    public JSONObject finishedData = read("adc_data_key");

    /**
     * Stored data that can't be parsed is replaced by an empty object, so the next save overwrites
     * it.
     */
    private static JSONObject read(String key) {
        try {
            return new JSONObject(DeviceUtil.getString(key, "{}"));
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    /** Gives an event its free coins, the first time the user enters it. */
    public void initCoins(long freeCoins, String eventId) {
        try {
            // put overwrites, so a second call resets the event's coins to freeCoins.
            coinData.put(eventId, freeCoins);
        } catch (JSONException e) {
            // If put fails, nothing is saved.
            return;
        }
        saveCoins();
    }

    public long getCoins(String eventId) {
        // An event with no entry has 0 coins.
        return coinData.optLong(eventId, 0L);
    }

    public void saveCoins() {
        DeviceUtil.putString("adc_coin_key", coinData.toString());
    }

    /** The event's drawn pictures, as it keeps them (null while it has none). */
    public JSONArray getFinishedArray(String eventId) {
        // This is the stored array itself, not a copy, so changes to it end up in finishedData.
        return finishedData.optJSONArray(eventId);
    }

    /** A copy of the imgIds of the event's drawn pictures. */
    public ArrayList<String> getFinishedIds(String eventId) {
        ArrayList<String> ids = new ArrayList<>();
        JSONArray array = getFinishedArray(eventId);
        // An event with no entry gives an empty list.
        for (int i = 0; array != null && i < array.length(); i++) {
            ids.add(array.optString(i));
        }
        return ids;
    }
}
