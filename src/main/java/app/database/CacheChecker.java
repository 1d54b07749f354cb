/*
 * Answers whether the home page cache exists and reads it, both through the shared DatabaseManager
 * instance. Callers can check hasCache before calling loadCache.
 */
package app.database;

import android.content.Context;

import app.database.entity.IndexDataEntry;

/**
 * Looks for the home page's cached sections (the single IndexV2DataEntry row).
 */
public class CacheChecker {

    /** The context the callers pass is not needed: the cache lives in the app's database. */
    public CacheChecker(Context context) {
    }

    public boolean hasCache() {
        // Any row count above zero counts as cached.
        return DatabaseManager.getInstance().getIndexV2DataEntryDao().count() > 0;
    }

    /**
     * The cached row, or null when nothing has been stored yet.
     */
    public IndexDataEntry loadCache() {
        // limit(1) keeps unique from throwing when more than one row exists.
        return DatabaseManager.getInstance().getIndexV2DataEntryDao().queryBuilder().limit(1).build().unique();
    }
}
