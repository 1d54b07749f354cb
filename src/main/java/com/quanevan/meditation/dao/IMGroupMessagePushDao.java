/*
 * Maps IMGroupMessagePush objects to rows of a one-column SQLite table whose only column,
 * GROUP_ID, is also the primary key. The framework base class calls bindValues to fill insert and
 * update statements, and readKey and readEntity to turn cursor rows back into objects. The key is
 * the group id string itself, so the database never assigns one, and a stored row is just the
 * presence of a group id.
 */
package com.quanevan.meditation.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.database.entity.IMGroupMessagePush;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "IMGROUP_MESSAGE_PUSH".
*/
public class IMGroupMessagePushDao extends AbstractDao<IMGroupMessagePush, String> {

    /**
     * Table name also used in createTable and dropTable. All three must stay the same or the DAO
     * will point at a table that does not exist.
     */
    public static final String TABLENAME = "IMGROUP_MESSAGE_PUSH";

    /**
     * Properties of entity IMGroupMessagePush.<br/>
     * Can be used for QueryBuilder and for referencing column names.
*/
    public static class Properties {
        /**
         * Ordinal 0 is both this column's position in the CREATE TABLE statement and its offset in
         * cursors. The true flag marks it as the primary key.
         */
        public final static Property GroupId = new Property(0, String.class, "groupId", true, "GROUP_ID");
    }

    public IMGroupMessagePushDao(DaoConfig config) {
        super(config);
    }
    
    public IMGroupMessagePushDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // A TEXT primary key is not an alias for the SQLite rowid, so every row must come with a
        // group id from the caller.
        db.execSQL("CREATE TABLE " + constraint + "\"IMGROUP_MESSAGE_PUSH\" (" + //
                "\"GROUP_ID\" TEXT PRIMARY KEY NOT NULL);"); // 0: groupId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"IMGROUP_MESSAGE_PUSH\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, IMGroupMessagePush entity) {
        // Statements can be reused across entities, so old bindings are cleared first. Otherwise a
        // skipped null would keep the previous entity's value.
        stmt.clearBindings();
 
        String groupId = entity.getGroupId();
        // A null groupId is left unbound, which SQLite treats as NULL. The NOT NULL constraint
        // then rejects the insert.
        if (groupId != null) {
            stmt.bindString(1, groupId);
        }
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, IMGroupMessagePush entity) {
        stmt.clearBindings();
 
        String groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindString(1, groupId);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key sits at offset + 0 because GROUP_ID is the only column.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public IMGroupMessagePush readEntity(Cursor cursor, int offset) {
        IMGroupMessagePush entity = new IMGroupMessagePush( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0) // groupId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, IMGroupMessagePush entity, int offset) {
        entity.setGroupId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
     }
    
    /** @inheritdoc */
    @Override
    public final String updateKeyAfterInsert(IMGroupMessagePush entity, long rowId) {
        // The rowId from the insert is ignored because the key is the text group id the caller
        // already supplied.
        return entity.getGroupId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(IMGroupMessagePush entity) {
        if(entity != null) {
            return entity.getGroupId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(IMGroupMessagePush entity) {
        // Unlike getKey, this has no null check on entity, so passing null throws
        // NullPointerException.
        return entity.getGroupId() != null;
    }

    /** @inheritdoc */
    @Override    
    public final boolean isEntityUpdateable() {
        return true;
    }
    
}
