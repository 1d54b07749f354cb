/*
 * Maps PushContentEntry objects to the CHAT_ORDER_TIP_ENTRY table for greenDAO. createTable and
 * dropTable manage the schema, bindValues writes an entity into an insert or update statement, and
 * readEntity builds or refills an entity from a cursor row. Column order comes from the Properties
 * ordinals, and every bind index and cursor offset must match it. The key is the entity's unique
 * id, which is null before insert and is filled by updateKeyAfterInsert from the new row id.
 */
package com.quanevan.meditation.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.database.entity.PushContentEntry;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "CHAT_ORDER_TIP_ENTRY".
*/
public class ChatOrderTipEntryDao extends AbstractDao<PushContentEntry, Long> {

    /**
     * greenDAO reads this constant by reflection when it builds the DaoConfig.
     */
    public static final String TABLENAME = "CHAT_ORDER_TIP_ENTRY";

    /**
     * Properties of entity PushContentEntry.<br/>
     * Can be used for QueryBuilder and for referencing column names.
*/
    public static class Properties {
        /**
         * Ordinals 0 to 6 are column positions. They serve as cursor offsets, and ordinal plus one
         * gives the bind index. Only Id is the primary key, stored in _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property OwnerId = new Property(1, long.class, "ownerId", false, "OWNER_ID");
        public final static Property ItemId = new Property(2, long.class, "itemId", false, "ITEM_ID");
        public final static Property Title = new Property(3, String.class, "title", false, "TITLE");
        public final static Property Subtitle = new Property(4, String.class, "subtitle", false, "SUBTITLE");
        public final static Property Extra = new Property(5, String.class, "extra", false, "EXTRA");
        public final static Property SortOrder = new Property(6, long.class, "sortOrder", false, "SORT_ORDER");
    }

    public ChatOrderTipEntryDao(DaoConfig config) {
        super(config);
    }
    
    public ChatOrderTipEntryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, running this against an existing table does nothing instead of
        // failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"CHAT_ORDER_TIP_ENTRY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"OWNER_ID\" INTEGER NOT NULL ," + // 1: ownerId
                "\"ITEM_ID\" INTEGER NOT NULL ," + // 2: itemId
                "\"TITLE\" TEXT," + // 3: title
                "\"SUBTITLE\" TEXT," + // 4: subtitle
                "\"EXTRA\" TEXT," + // 5: extra
                "\"SORT_ORDER\" INTEGER NOT NULL);"); // 6: sortOrder
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CHAT_ORDER_TIP_ENTRY\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, PushContentEntry entity) {
        // Statements are reused. A null field is skipped below, so without clearing it would keep
        // the previous entity's value instead of binding NULL.
        stmt.clearBindings();
 
        // A null unique id leaves parameter 1 as NULL, so the AUTOINCREMENT key assigns a new row
        // id on insert.
        Long id = entity.getUniqueId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Bind index is ordinal plus one. OWNER_ID takes getMasterId and ITEM_ID takes getId.
        // Below, SUBTITLE takes getContent, EXTRA takes getNumber and SORT_ORDER takes getTime.
        stmt.bindLong(2, entity.getMasterId());
        stmt.bindLong(3, entity.getId());
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }
 
        String subtitle = entity.getContent();
        if (subtitle != null) {
            stmt.bindString(5, subtitle);
        }
 
        String extra = entity.getNumber();
        if (extra != null) {
            stmt.bindString(6, extra);
        }
        stmt.bindLong(7, entity.getTime());
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, PushContentEntry entity) {
        // Same bindings as the DatabaseStatement version, for the raw platform statement. The two
        // must change together.
        stmt.clearBindings();
 
        Long id = entity.getUniqueId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getMasterId());
        stmt.bindLong(3, entity.getId());
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }
 
        String subtitle = entity.getContent();
        if (subtitle != null) {
            stmt.bindString(5, subtitle);
        }
 
        String extra = entity.getNumber();
        if (extra != null) {
            stmt.bindString(6, extra);
        }
        stmt.bindLong(7, entity.getTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column after offset, and a NULL _id yields null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public PushContentEntry readEntity(Cursor cursor, int offset) {
        // Arguments follow column order. The NOT NULL integer columns are read directly, while the
        // id and text columns turn SQL NULL into null.
        PushContentEntry entity = new PushContentEntry( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // ownerId
            cursor.getLong(offset + 2), // itemId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // title
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // subtitle
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // extra
            cursor.getLong(offset + 6) // sortOrder
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, PushContentEntry entity, int offset) {
        // Refills an existing instance in place, in the same column order. Reading fills ownerId
        // through setOwnerId, while writing takes OWNER_ID from getMasterId.
        entity.setUniqueId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setOwnerId(cursor.getLong(offset + 1));
        entity.setId(cursor.getLong(offset + 2));
        entity.setTitle(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSubtitle(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setExtra(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setSortOrder(cursor.getLong(offset + 6));
     }
    
    /** @inheritdoc */
    @Override
    public final Long updateKeyAfterInsert(PushContentEntry entity, long rowId) {
        // Stores the SQLite row id as the unique id, so later updates and deletes find the row.
        // For example, the first insert into an empty table gets 1.
        entity.setUniqueId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(PushContentEntry entity) {
        // A null entity yields null instead of throwing.
        if(entity != null) {
            return entity.getUniqueId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(PushContentEntry entity) {
        // An entity with no unique id counts as not yet inserted.
        return entity.getUniqueId() != null;
    }

    /** @inheritdoc */
    @Override    
    public final boolean isEntityUpdateable() {
        // Returning true allows update and refresh calls for these entities.
        return true;
    }
    
}
