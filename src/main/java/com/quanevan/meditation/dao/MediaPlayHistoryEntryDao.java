/*
 * Stores MediaPlayHistory records in a thirteen-column table of ids, text labels, an author
 * reference, a last-played time and a duration in milliseconds. The id is an optional Long and is
 * the primary key. The number fields are primitives stored in NOT NULL columns, and the text
 * fields may be NULL. bindValues turns an entity into statement parameters in column order, and
 * readEntity reads the row back in the same order starting at a cursor offset.
 * updateKeyAfterInsert then copies the id SQLite assigned into the entity.
 */
package com.quanevan.meditation.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.database.entity.MediaPlayHistory;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "MEDIA_PLAY_HISTORY_ENTRY".
*/
public class MediaPlayHistoryEntryDao extends AbstractDao<MediaPlayHistory, Long> {

    /**
     * Used only by createTable and dropTable here, and must match the table name quoted in them.
     */
    public static final String TABLENAME = "MEDIA_PLAY_HISTORY_ENTRY";

    /**
     * Properties of entity MediaPlayHistory.<br/>
     * Can be used for QueryBuilder and for referencing column names.
*/
    public static class Properties {
        /**
         * Only the id is a boxed Long, so it alone can be missing before the row is stored.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Primitive types such as int.class and long.class match the NOT NULL INTEGER columns, so
         * these fields always have a value to write.
         */
        public final static Property MediaType = new Property(1, int.class, "mediaType", false, "MEDIA_TYPE");
        public final static Property ItemId = new Property(2, long.class, "itemId", false, "ITEM_ID");
        public final static Property ParentId = new Property(3, long.class, "parentId", false, "PARENT_ID");
        public final static Property Title = new Property(4, String.class, "title", false, "TITLE");
        public final static Property ParentTitle = new Property(5, String.class, "parentTitle", false, "PARENT_TITLE");
        public final static Property ImageUrl = new Property(6, String.class, "imageUrl", false, "IMAGE_URL");
        public final static Property ParentImageUrl = new Property(7, String.class, "parentImageUrl", false, "PARENT_IMAGE_URL");
        public final static Property Author = new Property(8, String.class, "author", false, "AUTHOR");
        public final static Property AuthorUserId = new Property(9, long.class, "authorUserId", false, "AUTHOR_USER_ID");
        public final static Property AuthorUserType = new Property(10, int.class, "authorUserType", false, "AUTHOR_USER_TYPE");
        public final static Property LastPlayedAt = new Property(11, long.class, "lastPlayedAt", false, "LAST_PLAYED_AT");
        public final static Property DurationMs = new Property(12, long.class, "durationMs", false, "DURATION_MS");
    }

    public MediaPlayHistoryEntryDao(DaoConfig config) {
        super(config);
    }
    
    public MediaPlayHistoryEntryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // INTEGER PRIMARY KEY without AUTOINCREMENT aliases the SQLite rowid. An unset id gets one
        // more than the current largest id, so deleting the newest row can lead to its id being
        // used again.
        db.execSQL("CREATE TABLE " + constraint + "\"MEDIA_PLAY_HISTORY_ENTRY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"MEDIA_TYPE\" INTEGER NOT NULL ," + // 1: mediaType
                "\"ITEM_ID\" INTEGER NOT NULL ," + // 2: itemId
                "\"PARENT_ID\" INTEGER NOT NULL ," + // 3: parentId
                "\"TITLE\" TEXT," + // 4: title
                "\"PARENT_TITLE\" TEXT," + // 5: parentTitle
                "\"IMAGE_URL\" TEXT," + // 6: imageUrl
                "\"PARENT_IMAGE_URL\" TEXT," + // 7: parentImageUrl
                "\"AUTHOR\" TEXT," + // 8: author
                "\"AUTHOR_USER_ID\" INTEGER NOT NULL ," + // 9: authorUserId
                "\"AUTHOR_USER_TYPE\" INTEGER NOT NULL ," + // 10: authorUserType
                "\"LAST_PLAYED_AT\" INTEGER NOT NULL ," + // 11: lastPlayedAt
                "\"DURATION_MS\" INTEGER NOT NULL);"); // 12: durationMs
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MEDIA_PLAY_HISTORY_ENTRY\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, MediaPlayHistory entity) {
        // Reused statements must be cleared, or a null title or author would keep a value bound
        // for the previous entity.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Primitive getters cannot return null, so these columns are always bound and the NOT NULL
        // constraints are met. Parameter index is ordinal + 1, for example mediaType at ordinal 1
        // binds to parameter 2.
        stmt.bindLong(2, entity.getMediaType());
        stmt.bindLong(3, entity.getItemId());
        stmt.bindLong(4, entity.getParentId());
 
        String title = entity.getTitle();
        // A null title is left unbound and stored as NULL, which the nullable TEXT column allows.
        // The same rule holds for the four text fields that follow.
        if (title != null) {
            stmt.bindString(5, title);
        }
 
        String parentTitle = entity.getParentTitle();
        if (parentTitle != null) {
            stmt.bindString(6, parentTitle);
        }
 
        String imageUrl = entity.getImageUrl();
        if (imageUrl != null) {
            stmt.bindString(7, imageUrl);
        }
 
        String parentImageUrl = entity.getParentImageUrl();
        if (parentImageUrl != null) {
            stmt.bindString(8, parentImageUrl);
        }
 
        String author = entity.getAuthor();
        if (author != null) {
            stmt.bindString(9, author);
        }
        stmt.bindLong(10, entity.getAuthorUserId());
        stmt.bindLong(11, entity.getAuthorUserType());
        stmt.bindLong(12, entity.getLastPlayedAt());
        // durationMs is parameter 13, the last one, matching the thirteen columns in createTable.
        stmt.bindLong(13, entity.getDurationMs());
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, MediaPlayHistory entity) {
        // Mirror of the DatabaseStatement overload for Android's SQLiteStatement. Any change to
        // the column order must be made in both.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getMediaType());
        stmt.bindLong(3, entity.getItemId());
        stmt.bindLong(4, entity.getParentId());
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(5, title);
        }
 
        String parentTitle = entity.getParentTitle();
        if (parentTitle != null) {
            stmt.bindString(6, parentTitle);
        }
 
        String imageUrl = entity.getImageUrl();
        if (imageUrl != null) {
            stmt.bindString(7, imageUrl);
        }
 
        String parentImageUrl = entity.getParentImageUrl();
        if (parentImageUrl != null) {
            stmt.bindString(8, parentImageUrl);
        }
 
        String author = entity.getAuthor();
        if (author != null) {
            stmt.bindString(9, author);
        }
        stmt.bindLong(10, entity.getAuthorUserId());
        stmt.bindLong(11, entity.getAuthorUserType());
        stmt.bindLong(12, entity.getLastPlayedAt());
        stmt.bindLong(13, entity.getDurationMs());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is read from offset + 0 and is null when the row has no id.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public MediaPlayHistory readEntity(Cursor cursor, int offset) {
        // Columns are read at offset + ordinal. For example, with offset 0 the author comes from
        // column 8 and lastPlayedAt from column 11.
        MediaPlayHistory entity = new MediaPlayHistory( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // mediaType
            cursor.getLong(offset + 2), // itemId
            cursor.getLong(offset + 3), // parentId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // title
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // parentTitle
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // imageUrl
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // parentImageUrl
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // author
            cursor.getLong(offset + 9), // authorUserId
            cursor.getInt(offset + 10), // authorUserType
            cursor.getLong(offset + 11), // lastPlayedAt
            cursor.getLong(offset + 12) // durationMs
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, MediaPlayHistory entity, int offset) {
        // Overwrites every field of an existing instance, so the entity ends up as a full copy of
        // the row, with no fields kept from before.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMediaType(cursor.getInt(offset + 1));
        entity.setItemId(cursor.getLong(offset + 2));
        entity.setParentId(cursor.getLong(offset + 3));
        entity.setTitle(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setParentTitle(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setImageUrl(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setParentImageUrl(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setAuthor(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setAuthorUserId(cursor.getLong(offset + 9));
        entity.setAuthorUserType(cursor.getInt(offset + 10));
        entity.setLastPlayedAt(cursor.getLong(offset + 11));
        entity.setDurationMs(cursor.getLong(offset + 12));
     }
    
    /** @inheritdoc */
    @Override
    public final Long updateKeyAfterInsert(MediaPlayHistory entity, long rowId) {
        // Copies the rowid that SQLite assigned into the entity and returns it as the key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(MediaPlayHistory entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(MediaPlayHistory entity) {
        // Throws NullPointerException for a null entity. getKey returns null in that case instead.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override    
    public final boolean isEntityUpdateable() {
        return true;
    }
    
}
