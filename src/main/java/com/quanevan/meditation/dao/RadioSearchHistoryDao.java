/*
 * Maps RadioSearchEntry objects to rows of the RADIO_SEARCH_HISTORY table for greenDAO's
 * AbstractDao. Each row holds an auto-increment _id and a nullable KEYWORD text. createTable and
 * dropTable manage the schema, the two bindValues methods copy an entity into a prepared
 * statement, and readKey and the readEntity pair rebuild keys and entities from a cursor row.
 * After an insert, updateKeyAfterInsert writes the SQLite row id back into the entity, so getKey
 * and hasKey see it afterwards. Column order in Properties, CREATE TABLE, bind positions and
 * cursor indices must stay in step.
 */
package com.quanevan.meditation.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.database.entity.RadioSearchEntry;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "RADIO_SEARCH_HISTORY".
*/
public class RadioSearchHistoryDao extends AbstractDao<RadioSearchEntry, Long> {

    public static final String TABLENAME = "RADIO_SEARCH_HISTORY";

    /**
     * Properties of entity RadioSearchEntry.<br/>
     * Can be used for QueryBuilder and for referencing column names.
*/
    public static class Properties {
        /**
         * The first Property argument is the column index read from the cursor, and the bind
         * position is that index plus one because statement parameters are 1-based. For example,
         * Keyword has index 1, so it binds at 2 and is read at offset + 1.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Keyword = new Property(1, String.class, "keyword", false, "KEYWORD");
    }

    public RadioSearchHistoryDao(DaoConfig config) {
        super(config);
    }
    
    public RadioSearchHistoryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT makes SQLite hand out ids that are never reused, even after the newest row
        // is deleted.
        db.execSQL("CREATE TABLE " + constraint + "\"RADIO_SEARCH_HISTORY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"KEYWORD\" TEXT);"); // 1: keyword
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"RADIO_SEARCH_HISTORY\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, RadioSearchEntry entity) {
        // Prepared statements are reused between entities, and a parameter left unbound is NULL.
        // Clearing first stops a null field from inheriting the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id stays unbound, so the insert sends NULL and SQLite assigns the next row id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String keyword = entity.getKeyword();
        if (keyword != null) {
            stmt.bindString(2, keyword);
        }
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, RadioSearchEntry entity) {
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
        // offset is the index of this entity's first column in the cursor row, and _id is at
        // offset + 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public RadioSearchEntry readEntity(Cursor cursor, int offset) {
        // NULL columns become null fields, so a row with no KEYWORD yields an entry whose keyword
        // is null.
        RadioSearchEntry entity = new RadioSearchEntry( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // keyword
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, RadioSearchEntry entity, int offset) {
        // Refills an existing entity in place instead of allocating one, reading the same column
        // positions as the constructor form.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setKeyword(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }
    
    /** @inheritdoc */
    @Override
    public final Long updateKeyAfterInsert(RadioSearchEntry entity, long rowId) {
        // rowId is the id SQLite produced for the insert. If it is 7, the entity's id becomes 7
        // and 7 is returned as the key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(RadioSearchEntry entity) {
        // Tolerates a null entity by returning a null key.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(RadioSearchEntry entity) {
        // Unlike getKey, this dereferences entity directly, so the entity must not be null.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override    
    public final boolean isEntityUpdateable() {
        return true;
    }
    
}
