/*
 * Writes splash covers, search keywords and play history through the DAOs of the shared
 * DatabaseManager, then calls openDatabase. It reads each one back with filtered and ordered
 * queries. TestBackend is started first, so the app's API host is already set when Robolectric
 * builds the application.
 */
package app.database;

import static org.junit.Assert.assertEquals;

import com.quanevan.meditation.dao.MediaPlayHistoryEntryDao;
import com.quanevan.meditation.dao.RadioSearchHistoryDao;

import java.util.List;

import app.database.entity.MediaPlayHistory;
import app.database.entity.RadioSearchEntry;
import app.database.entity.SplashEntry;
import com.quanevan.meditation.TestBackend;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app's local store (dao.db), written and read the way its callers do, across a reopen. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseManagerTest {

    @BeforeClass
    public static void backend() throws Exception {
        TestBackend.start();
    }

    @Test
    public void splashCoverSearchKeywordAndPlayHistorySurviveAReopen() {
        DatabaseManager db = DatabaseManager.getInstance();
        // SplashActivity keeps one cover
        db.getSplashEntryDao().deleteAll();
        db.getSplashEntryDao().insertOrReplace(new SplashEntry("http://127.0.0.1/cover-1.png"));
        // Clearing the table before each insert leaves exactly one row, so the limit(1) query
        // below can only return the second cover.
        db.getSplashEntryDao().deleteAll();
        db.getSplashEntryDao().insertOrReplace(new SplashEntry("http://127.0.0.1/cover-2.png"));
        // RadioSearchPresenter keeps keywords, newest first
        db.getRadioSearchHistoryDao().insertOrReplace(new RadioSearchEntry(null, "sleep"));
        db.getRadioSearchHistoryDao().insertOrReplace(new RadioSearchEntry(null, "breathing"));
        // the player keeps a history per media type, newest first
        db.getMediaPlayHistoryEntryDao().insertOrReplace(history(1L, 1, 11, 1_000));
        // Media type 1 gets item 11 at 1000 and item 12 at 3000, while type 0 gets item 13 at
        // 2000. Filtering on type 1 and sorting by lastPlayedAt descending must yield [12, 11], so
        // item 13 is left out even though its time falls between the other two.
        db.getMediaPlayHistoryEntryDao().insertOrReplace(history(2L, 1, 12, 3_000));
        db.getMediaPlayHistoryEntryDao().insertOrReplace(history(3L, 0, 13, 2_000));

        db.openDatabase();

        assertEquals("http://127.0.0.1/cover-2.png",
                db.getSplashEntryDao().queryBuilder().limit(1).build().unique().getImgUrl());
        List<RadioSearchEntry> keywords = db.getRadioSearchHistoryDao().queryBuilder()
                .orderDesc(RadioSearchHistoryDao.Properties.Id).list();
        assertEquals("breathing", keywords.get(0).getKeyword());
        assertEquals(2, keywords.size());
        List<MediaPlayHistory> radios = db.getMediaPlayHistoryEntryDao().queryBuilder()
                .where(MediaPlayHistoryEntryDao.Properties.MediaType.eq(1))
                .orderDesc(MediaPlayHistoryEntryDao.Properties.LastPlayedAt).list();
        assertEquals(2, radios.size());
        assertEquals(12, radios.get(0).getItemId());
        assertEquals(3_000, radios.get(0).getLastPlayedAt());
    }

    /**
     * Builds a history row with the given id and a title derived from itemId; for example, item 12
     * gets "track 12".
     */
    private static MediaPlayHistory history(Long id, int mediaType, long itemId, long lastPlayedAt) {
        MediaPlayHistory history = new MediaPlayHistory();
        history.setId(id);
        history.setMediaType(mediaType);
        history.setItemId(itemId);
        history.setTitle("track " + itemId);
        history.setLastPlayedAt(lastPlayedAt);
        return history;
    }
}
