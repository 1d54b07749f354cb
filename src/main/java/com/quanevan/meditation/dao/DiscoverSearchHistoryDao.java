/*
 * Maps DiscoverSearchEntry to the two-column DISCOVER_SEARCH_HISTORY table for greenDAO: an
 * autoincrement _id key and a nullable KEYWORD text column. bindValues writes an entity into a
 * reused statement, and readEntity builds or refills one from a cursor row at a given offset.
 * updateKeyAfterInsert copies the new row id back into the entity. The entity's id is also the
 * primary key, so an entity with a null id is treated as new.
 */
package com.quanevan.meditation.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.database.entity.DiscoverSearchEntry;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "DISCOVER_SEARCH_HISTORY".
*/
public class DiscoverSearchHistoryDao extends AbstractDao<DiscoverSearchEntry, Long> {

    /**
     * greenDAO reads this constant by reflection when it builds the DaoConfig.
     */
    public static final String TABLENAME = "DISCOVER_SEARCH_HISTORY";

    /**
     * Properties of entity DiscoverSearchEntry.<br/>
     * Can be used for QueryBuilder and for referencing column names.
*/
    public static class Properties {
        /**
         * Ordinal 0 is the key column _id and ordinal 1 is KEYWORD. Cursor offsets use the
         * ordinal, and bind indexes use the ordinal plus one.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Keyword = new Property(1, String.class, "keyword", false, "KEYWORD");
    }

    public DiscoverSearchHistoryDao(DaoConfig config) {
        super(config);
    }
    
    public DiscoverSearchHistoryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // An empty prefix gives a plain CREATE TABLE, which fails if the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"DISCOVER_SEARCH_HISTORY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"KEYWORD\" TEXT);"); // 1: keyword
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without IF EXISTS, the drop fails when the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DISCOVER_SEARCH_HISTORY\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, DiscoverSearchEntry entity) {
        // Statements are reused, so clearing keeps a previous entity's keyword from staying bound
        // when this keyword is null. An entity with a null keyword still writes NULL after a
        // non-null one was bound.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 as NULL, so SQLite assigns the next autoincrement id.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String keyword = entity.getKeyword();
        if (keyword != null) {
            stmt.bindString(2, keyword);
        }
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, DiscoverSearchEntry entity) {
        // Same binding for the platform SQLiteStatement. Keep it in step with the version above.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String keyword = entity.getKeyword();
        if (keyword != null) {
            stmt.bindString(2, keyword);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL key yields null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DiscoverSearchEntry readEntity(Cursor cursor, int offset) {
        // offset lets this entity's columns start at any position in the row. The key is at offset
        // and the keyword at offset plus one, and SQL NULL becomes null.
        DiscoverSearchEntry entity = new DiscoverSearchEntry( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // keyword
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DiscoverSearchEntry entity, int offset) {
        // Refills an existing instance in place, in the same column order.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setKeyword(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }
    
    /** @inheritdoc */
    @Override
    public final Long updateKeyAfterInsert(DiscoverSearchEntry entity, long rowId) {
        // Writes the row id back, so the entity afterwards has a key for hasKey, update and
        // delete.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(DiscoverSearchEntry entity) {
        // A null entity yields null instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(DiscoverSearchEntry entity) {
        // save() uses this to choose between update and insert. A null id means the entity is not
        // stored yet.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override    
    public final boolean isEntityUpdateable() {
        // Returning true allows update and refresh calls for these entities.
        return true;
    }
    
}
