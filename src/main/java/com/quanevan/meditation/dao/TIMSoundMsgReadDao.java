/*
 * Maps TIMSoundMsgRead objects to rows of the TIMSOUND_MSG_READ table for greenDAO's AbstractDao.
 * Each row is keyed by a text UUID and carries a READ flag stored as an integer. bindValues writes
 * the uuid and the flag into a statement, and readKey and readEntity turn a cursor row back into
 * the uuid key and entity. Because the key is text chosen by the caller, updateKeyAfterInsert
 * returns the entity's own uuid and ignores the SQLite row id.
 */
package com.quanevan.meditation.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.database.entity.TIMSoundMsgRead;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "TIMSOUND_MSG_READ".
*/
public class TIMSoundMsgReadDao extends AbstractDao<TIMSoundMsgRead, String> {

    public static final String TABLENAME = "TIMSOUND_MSG_READ";

    /**
     * Properties of entity TIMSoundMsgRead.<br/>
     * Can be used for QueryBuilder and for referencing column names.
*/
    public static class Properties {
        /**
         * Primary key with column name UUID rather than _id, read at cursor index 0 and bound at
         * position 1.
         */
        public final static Property Uuid = new Property(0, String.class, "uuid", true, "UUID");
        /**
         * A Java boolean kept in an INTEGER column as 1 or 0.
         */
        public final static Property Read = new Property(1, boolean.class, "read", false, "READ");
    }

    public TIMSoundMsgReadDao(DaoConfig config) {
        super(config);
    }
    
    public TIMSoundMsgReadDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Both columns are NOT NULL, so an insert fails if the uuid is missing. The flag is always
        // bound, so it can never be missing.
        db.execSQL("CREATE TABLE " + constraint + "\"TIMSOUND_MSG_READ\" (" + //
                "\"UUID\" TEXT PRIMARY KEY NOT NULL ," + // 0: uuid
                "\"READ\" INTEGER NOT NULL);"); // 1: read
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TIMSOUND_MSG_READ\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, TIMSoundMsgRead entity) {
        // Clearing matters because a null uuid is skipped below and would otherwise keep the
        // previous entity's value.
        stmt.clearBindings();
 
        String uuid = entity.getUuid();
        // A null uuid stays unbound, so NULL reaches the NOT NULL key column and the insert is
        // rejected.
        if (uuid != null) {
            stmt.bindString(1, uuid);
        }
        // true is stored as 1 and false as 0.
        stmt.bindLong(2, entity.isRead() ? 1L: 0L);
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, TIMSoundMsgRead entity) {
        stmt.clearBindings();
 
        String uuid = entity.getUuid();
        if (uuid != null) {
            stmt.bindString(1, uuid);
        }
        stmt.bindLong(2, entity.isRead() ? 1L: 0L);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the uuid string at offset + 0, or null if that column is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public TIMSoundMsgRead readEntity(Cursor cursor, int offset) {
        TIMSoundMsgRead entity = new TIMSoundMsgRead( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // uuid
            cursor.getShort(offset + 1) != 0 // read
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, TIMSoundMsgRead entity, int offset) {
        // Refills an existing entity in place using the same column positions as the constructor
        // form.
        entity.setUuid(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setRead(cursor.getShort(offset + 1) != 0);
     }
    
    /** @inheritdoc */
    @Override
    public final String updateKeyAfterInsert(TIMSoundMsgRead entity, long rowId) {
        // rowId is SQLite's hidden integer id and is not this table's key, so the entity's uuid is
        // returned unchanged.
        return entity.getUuid();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(TIMSoundMsgRead entity) {
        // Tolerates a null entity by returning a null key.
        if(entity != null) {
            return entity.getUuid();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(TIMSoundMsgRead entity) {
        // The entity must not be null here, and a key exists only once a uuid has been set.
        return entity.getUuid() != null;
    }

    /** @inheritdoc */
    @Override    
    public final boolean isEntityUpdateable() {
        return true;
    }
    
}
