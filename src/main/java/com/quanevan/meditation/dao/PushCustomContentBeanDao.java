/*
 * Stores PushCustomContentBean objects in a twenty-two-column table. The primary key is a separate
 * auto-increment UNIQUE_ID column, while the entity's own id field is stored as an ordinary NOT
 * NULL column named ID. bindValues writes every primitive field and each non-null text field at
 * parameter ordinal + 1. readEntity rebuilds the object from offset + ordinal. After an insert,
 * updateKeyAfterInsert writes the new key into uniqueId, not into id, and getKey and hasKey also
 * use uniqueId. Any change to the column order must be made in Properties, createTable, both bind
 * overloads and both read methods.
 */
package com.quanevan.meditation.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.quanevan.meditation.module.bean.PushCustomContentBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "PUSH_CUSTOM_CONTENT_BEAN".
*/
public class PushCustomContentBeanDao extends AbstractDao<PushCustomContentBean, Long> {

    /**
     * Used only by createTable and dropTable here. It must match the name quoted inside them.
     */
    public static final String TABLENAME = "PUSH_CUSTOM_CONTENT_BEAN";

    /**
     * Properties of entity PushCustomContentBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
*/
    public static class Properties {
        /**
         * Ordinal 0 and the only key. It is boxed so that it can be null until an insert assigns
         * it.
         */
        public final static Property UniqueId = new Property(0, Long.class, "uniqueId", true, "UNIQUE_ID");
        public final static Property MasterId = new Property(1, long.class, "masterId", false, "MASTER_ID");
        public final static Property Type = new Property(2, int.class, "type", false, "TYPE");
        public final static Property Title = new Property(3, String.class, "title", false, "TITLE");
        public final static Property Content = new Property(4, String.class, "content", false, "CONTENT");
        public final static Property Time = new Property(5, long.class, "time", false, "TIME");
        public final static Property CreatedAt = new Property(6, long.class, "createdAt", false, "CREATED_AT");
        public final static Property UpdatedAt = new Property(7, long.class, "updatedAt", false, "UPDATED_AT");
        public final static Property Nickname = new Property(8, String.class, "nickname", false, "NICKNAME");
        public final static Property AccountType = new Property(9, int.class, "accountType", false, "ACCOUNT_TYPE");
        public final static Property UserId = new Property(10, long.class, "userId", false, "USER_ID");
        public final static Property Number = new Property(11, String.class, "number", false, "NUMBER");
        /**
         * This id is a primitive long and is not marked as a key. Two entities may share it,
         * because it has no unique constraint.
         */
        public final static Property Id = new Property(12, long.class, "id", false, "ID");
        /**
         * mentorUserId is an int while the other id-like fields are longs. It is read back with
         * getInt.
         */
        public final static Property MentorUserId = new Property(13, int.class, "mentorUserId", false, "MENTOR_USER_ID");
        public final static Property DynamicId = new Property(14, long.class, "dynamicId", false, "DYNAMIC_ID");
        public final static Property CommentId = new Property(15, long.class, "commentId", false, "COMMENT_ID");
        public final static Property NoticeCount = new Property(16, String.class, "noticeCount", false, "NOTICE_COUNT");
        public final static Property SignCount = new Property(17, String.class, "signCount", false, "SIGN_COUNT");
        public final static Property Data = new Property(18, String.class, "data", false, "DATA");
        public final static Property DetailUrl = new Property(19, String.class, "detailUrl", false, "DETAIL_URL");
        public final static Property PourCoupon = new Property(20, String.class, "pourCoupon", false, "POUR_COUPON");
        public final static Property HeartCoupon = new Property(21, String.class, "heartCoupon", false, "HEART_COUPON");
    }

    public PushCustomContentBeanDao(DaoConfig config) {
        super(config);
    }
    
    public PushCustomContentBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // UNIQUE_ID uses AUTOINCREMENT, so SQLite never hands out a key again after its row is
        // deleted. The plain ID column carries no uniqueness.
        db.execSQL("CREATE TABLE " + constraint + "\"PUSH_CUSTOM_CONTENT_BEAN\" (" + //
                "\"UNIQUE_ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: uniqueId
                "\"MASTER_ID\" INTEGER NOT NULL ," + // 1: masterId
                "\"TYPE\" INTEGER NOT NULL ," + // 2: type
                "\"TITLE\" TEXT," + // 3: title
                "\"CONTENT\" TEXT," + // 4: content
                "\"TIME\" INTEGER NOT NULL ," + // 5: time
                "\"CREATED_AT\" INTEGER NOT NULL ," + // 6: createdAt
                "\"UPDATED_AT\" INTEGER NOT NULL ," + // 7: updatedAt
                "\"NICKNAME\" TEXT," + // 8: nickname
                "\"ACCOUNT_TYPE\" INTEGER NOT NULL ," + // 9: accountType
                "\"USER_ID\" INTEGER NOT NULL ," + // 10: userId
                "\"NUMBER\" TEXT," + // 11: number
                "\"ID\" INTEGER NOT NULL ," + // 12: id
                "\"MENTOR_USER_ID\" INTEGER NOT NULL ," + // 13: mentorUserId
                "\"DYNAMIC_ID\" INTEGER NOT NULL ," + // 14: dynamicId
                "\"COMMENT_ID\" INTEGER NOT NULL ," + // 15: commentId
                "\"NOTICE_COUNT\" TEXT," + // 16: noticeCount
                "\"SIGN_COUNT\" TEXT," + // 17: signCount
                "\"DATA\" TEXT," + // 18: data
                "\"DETAIL_URL\" TEXT," + // 19: detailUrl
                "\"POUR_COUPON\" TEXT," + // 20: pourCoupon
                "\"HEART_COUPON\" TEXT);"); // 21: heartCoupon
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PUSH_CUSTOM_CONTENT_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, PushCustomContentBean entity) {
        // The reset is needed because the ten nullable text fields below are simply skipped when
        // null. Without it, a reused statement would store the previous push's values for them.
        stmt.clearBindings();
 
        Long uniqueId = entity.getUniqueId();
        if (uniqueId != null) {
            // When uniqueId is null, parameter 1 stays unbound and SQLite picks the next key on
            // insert.
            stmt.bindLong(1, uniqueId);
        }
        // Primitive fields are bound with no null check, which the NOT NULL columns require. For
        // example, masterId at ordinal 1 goes to parameter 2.
        stmt.bindLong(2, entity.getMasterId());
        stmt.bindLong(3, entity.getType());
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(5, content);
        }
        // The three timestamps are bound in column order as parameters 6, 7 and 8.
        stmt.bindLong(6, entity.getTime());
        stmt.bindLong(7, entity.getCreatedAt());
        stmt.bindLong(8, entity.getUpdatedAt());
 
        String nickname = entity.getNickname();
        if (nickname != null) {
            stmt.bindString(9, nickname);
        }
        // The int accountType is widened to a long by bindLong, and readEntity narrows it back
        // with getInt.
        stmt.bindLong(10, entity.getAccountType());
        stmt.bindLong(11, entity.getUserId());
 
        String number = entity.getNumber();
        if (number != null) {
            stmt.bindString(12, number);
        }
        // The entity's own id goes to parameter 13, the ID column. The key parameter is number 1.
        stmt.bindLong(13, entity.getId());
        stmt.bindLong(14, entity.getMentorUserId());
        stmt.bindLong(15, entity.getDynamicId());
        stmt.bindLong(16, entity.getCommentId());
 
        // noticeCount and signCount are held as strings, not numbers, so they are bound with
        // bindString and a null one is stored as NULL.
        String noticeCount = entity.getNoticeCount();
        if (noticeCount != null) {
            stmt.bindString(17, noticeCount);
        }
 
        String signCount = entity.getSignCount();
        if (signCount != null) {
            stmt.bindString(18, signCount);
        }
 
        String data = entity.getData();
        if (data != null) {
            stmt.bindString(19, data);
        }
 
        String detailUrl = entity.getDetailUrl();
        if (detailUrl != null) {
            stmt.bindString(20, detailUrl);
        }
 
        String pourCoupon = entity.getPourCoupon();
        if (pourCoupon != null) {
            stmt.bindString(21, pourCoupon);
        }
 
        String heartCoupon = entity.getHeartCoupon();
        if (heartCoupon != null) {
            // heartCoupon is parameter 22, the last one, matching the twenty-two columns in
            // createTable.
            stmt.bindString(22, heartCoupon);
        }
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, PushCustomContentBean entity) {
        // Android SQLiteStatement version of the same binding. Its parameter indexes must match
        // the DatabaseStatement overload exactly.
        stmt.clearBindings();
 
        Long uniqueId = entity.getUniqueId();
        if (uniqueId != null) {
            stmt.bindLong(1, uniqueId);
        }
        stmt.bindLong(2, entity.getMasterId());
        stmt.bindLong(3, entity.getType());
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(5, content);
        }
        stmt.bindLong(6, entity.getTime());
        stmt.bindLong(7, entity.getCreatedAt());
        stmt.bindLong(8, entity.getUpdatedAt());
 
        String nickname = entity.getNickname();
        if (nickname != null) {
            stmt.bindString(9, nickname);
        }
        stmt.bindLong(10, entity.getAccountType());
        stmt.bindLong(11, entity.getUserId());
 
        String number = entity.getNumber();
        if (number != null) {
            stmt.bindString(12, number);
        }
        stmt.bindLong(13, entity.getId());
        stmt.bindLong(14, entity.getMentorUserId());
        stmt.bindLong(15, entity.getDynamicId());
        stmt.bindLong(16, entity.getCommentId());
 
        String noticeCount = entity.getNoticeCount();
        if (noticeCount != null) {
            stmt.bindString(17, noticeCount);
        }
 
        String signCount = entity.getSignCount();
        if (signCount != null) {
            stmt.bindString(18, signCount);
        }
 
        String data = entity.getData();
        if (data != null) {
            stmt.bindString(19, data);
        }
 
        String detailUrl = entity.getDetailUrl();
        if (detailUrl != null) {
            stmt.bindString(20, detailUrl);
        }
 
        String pourCoupon = entity.getPourCoupon();
        if (pourCoupon != null) {
            stmt.bindString(21, pourCoupon);
        }
 
        String heartCoupon = entity.getHeartCoupon();
        if (heartCoupon != null) {
            stmt.bindString(22, heartCoupon);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is read from offset + 0 and is null when UNIQUE_ID is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public PushCustomContentBean readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow column order. With offset 0, title comes from column 3, the
        // entity's id from column 12 and heartCoupon from column 21. Text columns map NULL to
        // null, while primitive columns are read directly because they are NOT NULL.
        PushCustomContentBean entity = new PushCustomContentBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // uniqueId
            cursor.getLong(offset + 1), // masterId
            cursor.getInt(offset + 2), // type
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // title
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // content
            cursor.getLong(offset + 5), // time
            cursor.getLong(offset + 6), // createdAt
            cursor.getLong(offset + 7), // updatedAt
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // nickname
            cursor.getInt(offset + 9), // accountType
            cursor.getLong(offset + 10), // userId
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // number
            cursor.getLong(offset + 12), // id
            cursor.getInt(offset + 13), // mentorUserId
            cursor.getLong(offset + 14), // dynamicId
            cursor.getLong(offset + 15), // commentId
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // noticeCount
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // signCount
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // data
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // detailUrl
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // pourCoupon
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21) // heartCoupon
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, PushCustomContentBean entity, int offset) {
        // Overwrites every field of an existing instance with the row's values. A NULL text column
        // clears the field instead of keeping the old value.
        entity.setUniqueId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMasterId(cursor.getLong(offset + 1));
        entity.setType(cursor.getInt(offset + 2));
        entity.setTitle(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setContent(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setTime(cursor.getLong(offset + 5));
        entity.setCreatedAt(cursor.getLong(offset + 6));
        entity.setUpdatedAt(cursor.getLong(offset + 7));
        entity.setNickname(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setAccountType(cursor.getInt(offset + 9));
        entity.setUserId(cursor.getLong(offset + 10));
        entity.setNumber(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        // Restores the entity's id from the ID column, which is separate from uniqueId.
        entity.setId(cursor.getLong(offset + 12));
        entity.setMentorUserId(cursor.getInt(offset + 13));
        entity.setDynamicId(cursor.getLong(offset + 14));
        entity.setCommentId(cursor.getLong(offset + 15));
        entity.setNoticeCount(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setSignCount(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setData(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setDetailUrl(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setPourCoupon(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setHeartCoupon(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
     }
    
    /** @inheritdoc */
    @Override
    public final Long updateKeyAfterInsert(PushCustomContentBean entity, long rowId) {
        // The new rowid goes into uniqueId because that is the primary key. The entity's id field
        // is left as it was.
        entity.setUniqueId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(PushCustomContentBean entity) {
        if(entity != null) {
            // The key is uniqueId, so two pushes that share the same id are still separate rows.
            return entity.getUniqueId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(PushCustomContentBean entity) {
        // Reports a key only when uniqueId is set. The id field plays no part here.
        return entity.getUniqueId() != null;
    }

    /** @inheritdoc */
    @Override    
    public final boolean isEntityUpdateable() {
        // Returning true allows an instance to be refreshed in place through the three-argument
        // readEntity.
        return true;
    }
    
}
