/*
 * In-memory cache for album data shared by the whole process, reached through a lazily created
 * singleton. Details go in one map and record lists in another. Both are keyed by a type prefix
 * plus the album id, so a radio album and an audio column with the same id do not collide. Getters
 * check the stored type and return null on a miss or a mismatch; AlbumRepository fills the radio
 * entries after successful network loads.
 */
package audio.album;

import android.util.ArrayMap;

import com.quanevan.meditation.module.media.bean.AudioColumnRecordDetailBean;
import com.quanevan.meditation.module.media.bean.MediaExtraJsonBean;

import app.media.model.RadioRecordDetail;
import app.util.EmptyUtils;

import java.util.List;
import java.util.Map;

public class AlbumCache {
    /**
     * volatile, so the double-checked creation in getInstance publishes a fully built object.
     */
    private static volatile AlbumCache instance;

    // Keys are prefixed with "1_" for radio albums and "0_" for audio columns.
    private Map<String, Object> objectCache;
    /**
     * Uses the same key scheme as objectCache; each value is a list of records.
     */
    private Map<String, List<?>> listCache;

    private AlbumCache() {
        objectCache = new ArrayMap<>();
        listCache = new ArrayMap<>();
    }

    public static AlbumCache getInstance() {
        if (instance == null) {
            synchronized (AlbumCache.class) {
                // The second check inside the lock stops two threads that both saw null from
                // creating two instances.
                if (instance == null) {
                    instance = new AlbumCache();
                }
            }
        }
        return instance;
    }

    /**
     * Empties both maps at once, dropping details and record lists for every album type.
     */
    public void clear() {
        objectCache.clear();
        listCache.clear();
    }


    public void removeRadioDetail(int sid) {
        objectCache.remove("1_" + sid);
    }

    public void removeRadioRecords(int sid) {
        listCache.remove("1_" + sid);
    }

    public void removeColumnDetail(int sid) {
        objectCache.remove("0_" + sid);
    }

    public void removeColumnRecords(int sid) {
        listCache.remove("0_" + sid);
    }

    public RadioRecordDetail getRadioDetail(int sid) {
        Object object = objectCache.get("1_" + sid);
        // A stored value of another type is reported as absent rather than cast.
        if (object == null || !(object instanceof RadioRecordDetail)) {
            return null;
        } else {
            return ((RadioRecordDetail) object);
        }
    }

    public List<MediaExtraJsonBean> getRadioRecords(int sid) {
        List<?> objects = listCache.get("1_" + sid);
        // An empty list reads as a miss, and only the first element's type is checked before the
        // list is handed back.
        if (EmptyUtils.isNullOrEmpty(objects) || !(objects.get(0) instanceof MediaExtraJsonBean)) {
            return null;
        } else {
            // Unchecked cast: the remaining elements are assumed to match the first one.
            return (List<MediaExtraJsonBean>)objects;
        }
    }

    public AudioColumnRecordDetailBean getColumnDetail(int sid) {
        Object object = objectCache.get("0_" + sid);
        if (object == null || !(object instanceof AudioColumnRecordDetailBean)) {
            return null;
        } else {
            return ((AudioColumnRecordDetailBean) object);
        }
    }

    public List<AudioColumnRecordDetailBean> getColumnRecords(int sid) {
        List<?> objects = listCache.get("0_" + sid);
        if (EmptyUtils.isNullOrEmpty(objects) || !(objects.get(0) instanceof AudioColumnRecordDetailBean)) {
            return null;
        } else {
            return (List<AudioColumnRecordDetailBean>)objects;
        }
    }

    public void putRadioDetail(int sid, RadioRecordDetail detail) {
        // put replaces any earlier entry under the same key. Within this class entries leave only
        // through the remove methods or clear.
        objectCache.put("1_" + sid, detail);
    }

    public void putRadioRecords(int sid, List<MediaExtraJsonBean> records) {
        listCache.put("1_" + sid, records);
    }

    public void putColumnDetail(int sid, AudioColumnRecordDetailBean detail) {
        objectCache.put("0_" + sid, detail);
    }

    public void putColumnRecords(int sid, List<AudioColumnRecordDetailBean> records) {
        listCache.put("0_" + sid, records);
    }
}
