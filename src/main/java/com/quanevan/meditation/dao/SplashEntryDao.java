/*
 * Maps SplashEntry objects, each holding a single nullable IMG_URL text, to rows of the
 * SPLASH_ENTRY table for greenDAO's AbstractDao. The entity has no primary key, which is why the
 * key type is Void. readKey and getKey always return null, hasKey always returns false, and
 * updateKeyAfterInsert discards the row id. Rows can therefore be written and read back, but this
 * DAO never gives a stored row an identity.
 */
package com.quanevan.meditation.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.database.entity.SplashEntry;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "SPLASH_ENTRY".
*/
public class SplashEntryDao extends AbstractDao<SplashEntry, Void> {

    public static final String TABLENAME = "SPLASH_ENTRY";

    /**
     * Properties of entity SplashEntry.<br/>
     * Can be used for QueryBuilder and for referencing column names.
*/
    public static class Properties {
        /**
         * IMG_URL is the only column, so its cursor index is 0 and its bind position is 1.
         */
        public final static Property ImgUrl = new Property(0, String.class, "imgUrl", false, "IMG_URL");
    }

    public SplashEntryDao(DaoConfig config) {
        super(config);
    }
    
    public SplashEntryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // No key column is declared. SQLite still keeps its hidden rowid, but nothing here reads
        // or binds it.
        db.execSQL("CREATE TABLE " + constraint + "\"SPLASH_ENTRY\" (" + //
                "\"IMG_URL\" TEXT);"); // 0: imgUrl
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SPLASH_ENTRY\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, SplashEntry entity) {
        // Clearing stops a statement reused from an earlier entity from keeping that entity's URL
        // when this one's is null.
        stmt.clearBindings();
 
        String imgUrl = entity.getImgUrl();
        // A null URL stays unbound and is stored as NULL.
        if (imgUrl != null) {
            stmt.bindString(1, imgUrl);
        }
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, SplashEntry entity) {
        stmt.clearBindings();
 
        String imgUrl = entity.getImgUrl();
        if (imgUrl != null) {
            stmt.bindString(1, imgUrl);
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // There is no key column to read, so the cursor is not touched.
        return null;
    }    

    /** @inheritdoc */
    @Override
    public SplashEntry readEntity(Cursor cursor, int offset) {
        // IMG_URL is read at offset + 0, and a NULL column gives a null URL.
        SplashEntry entity = new SplashEntry( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0) // imgUrl
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, SplashEntry entity, int offset) {
        // Refills an existing entity from the same single column.
        entity.setImgUrl(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
     }
    
    /** @inheritdoc */
    @Override
    public final Void updateKeyAfterInsert(SplashEntry entity, long rowId) {
        // The entity has no primary key
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(SplashEntry entity) {
        // Always null because the entity has no key field.
        return null;
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(SplashEntry entity) {
        // Always false, even after an insert, since no id is written back.
        return false;
    }

    /** @inheritdoc */
    @Override    
    public final boolean isEntityUpdateable() {
        return true;
    }
    
}
