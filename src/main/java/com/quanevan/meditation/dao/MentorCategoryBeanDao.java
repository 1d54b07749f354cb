/*
 * Stores MentorCategoryBean objects in an eight-column table whose primary key, _id, is the fourth
 * column, not the first. Because of that, every place that touches the key uses position 3:
 * parameter index 4 in bindValues and offset + 3 in readKey and readEntity. Text fields may be
 * NULL, and all other number fields are primitive NOT NULL columns. Moving any column means
 * updating Properties, createTable, both bind overloads and both read methods together.
 */
package com.quanevan.meditation.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.quanevan.meditation.module.consult.bean.MentorCategoryBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "MENTOR_CATEGORY_BEAN".
*/
public class MentorCategoryBeanDao extends AbstractDao<MentorCategoryBean, Long> {

    public static final String TABLENAME = "MENTOR_CATEGORY_BEAN";

    /**
     * Properties of entity MentorCategoryBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
*/
    public static class Properties {
        /**
         * Ordinals follow the table's column order, so CREATED_AT comes first and the key Id is
         * only at ordinal 3.
         */
        public final static Property CreatedAt = new Property(0, long.class, "createdAt", false, "CREATED_AT");
        public final static Property SortOrder = new Property(1, int.class, "sortOrder", false, "SORT_ORDER");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        /**
         * Id is the only boxed field and the only property marked as the primary key, even though
         * it is not at ordinal 0.
         */
        public final static Property Id = new Property(3, Long.class, "id", true, "_id");
        public final static Property Hot = new Property(4, int.class, "hot", false, "HOT");
        public final static Property Title = new Property(5, String.class, "title", false, "TITLE");
        public final static Property ParentId = new Property(6, int.class, "parentId", false, "PARENT_ID");
        public final static Property UpdatedAt = new Property(7, long.class, "updatedAt", false, "UPDATED_AT");
    }

    public MentorCategoryBeanDao(DaoConfig config) {
        super(config);
    }
    
    public MentorCategoryBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Because _id is declared INTEGER PRIMARY KEY, it aliases the rowid wherever it appears in
        // the column list. Without AUTOINCREMENT, a null id takes one more than the current
        // largest.
        db.execSQL("CREATE TABLE " + constraint + "\"MENTOR_CATEGORY_BEAN\" (" + //
                "\"CREATED_AT\" INTEGER NOT NULL ," + // 0: createdAt
                "\"SORT_ORDER\" INTEGER NOT NULL ," + // 1: sortOrder
                "\"NAME\" TEXT," + // 2: name
                "\"_id\" INTEGER PRIMARY KEY ," + // 3: id
                "\"HOT\" INTEGER NOT NULL ," + // 4: hot
                "\"TITLE\" TEXT," + // 5: title
                "\"PARENT_ID\" INTEGER NOT NULL ," + // 6: parentId
                "\"UPDATED_AT\" INTEGER NOT NULL);"); // 7: updatedAt
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MENTOR_CATEGORY_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, MentorCategoryBean entity) {
        // Clearing the bindings first makes a skipped name, id or title bind as NULL, not as a
        // value left from an earlier entity.
        stmt.clearBindings();
        // Parameters follow ordinal + 1, so createdAt is 1 and sortOrder is 2.
        stmt.bindLong(1, entity.getCreatedAt());
        stmt.bindLong(2, entity.getSortOrder());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        Long id = entity.getId();
        if (id != null) {
            // The id goes to parameter 4 because _id is the fourth column. When it is null, SQLite
            // assigns the id on insert.
            stmt.bindLong(4, id);
        }
        stmt.bindLong(5, entity.getHot());
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(6, title);
        }
        // parentId is an int while the other number fields here are longs. Both are bound with
        // bindLong, which widens the int.
        stmt.bindLong(7, entity.getParentId());
        stmt.bindLong(8, entity.getUpdatedAt());
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, MentorCategoryBean entity) {
        // Same bindings as the DatabaseStatement overload. The two must use the same parameter
        // indexes.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getCreatedAt());
        stmt.bindLong(2, entity.getSortOrder());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(4, id);
        }
        stmt.bindLong(5, entity.getHot());
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(6, title);
        }
        stmt.bindLong(7, entity.getParentId());
        stmt.bindLong(8, entity.getUpdatedAt());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is read at offset + 3, not offset + 0. For example, with offset 2 the id is
        // cursor column 5.
        return cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3);
    }    

    /** @inheritdoc */
    @Override
    public MentorCategoryBean readEntity(Cursor cursor, int offset) {
        // Arguments follow column order with the id fourth. With offset 0, the name comes from
        // column 2, the id from 3 and updatedAt from 7.
        MentorCategoryBean entity = new MentorCategoryBean( //
            cursor.getLong(offset + 0), // createdAt
            cursor.getInt(offset + 1), // sortOrder
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // id
            cursor.getInt(offset + 4), // hot
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // title
            cursor.getInt(offset + 6), // parentId
            cursor.getLong(offset + 7) // updatedAt
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, MentorCategoryBean entity, int offset) {
        entity.setCreatedAt(cursor.getLong(offset + 0));
        entity.setSortOrder(cursor.getInt(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        // The id is the only boxed number, so it alone maps a NULL column to null.
        entity.setId(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setHot(cursor.getInt(offset + 4));
        entity.setTitle(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setParentId(cursor.getInt(offset + 6));
        entity.setUpdatedAt(cursor.getLong(offset + 7));
     }
    
    /** @inheritdoc */
    @Override
    public final Long updateKeyAfterInsert(MentorCategoryBean entity, long rowId) {
        // Stores the rowid SQLite assigned on insert in the entity, so later updates and deletes
        // target that row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(MentorCategoryBean entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(MentorCategoryBean entity) {
        // Dereferences entity without a null check, while getKey returns null for a null entity.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override    
    public final boolean isEntityUpdateable() {
        return true;
    }
    
}
