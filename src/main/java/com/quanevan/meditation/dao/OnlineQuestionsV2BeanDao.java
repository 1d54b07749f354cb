/*
 * Maps OnlineQuestionsV2Bean objects to a SQLite table of 23 columns with no primary key: the ID
 * column is an ordinary NOT NULL integer, and the DAO's key type is Void. bindValues clears the
 * statement, binds every primitive field unconditionally, and binds each String or list field only
 * when it is non-null, leaving the rest NULL. readEntity reverses this: NULL text columns become
 * null, 0/1 integers become booleans, and CommentListConverter turns the comment text back into a
 * list. The key methods return only null or false, so rows are written and read but no entity
 * carries a key.
 */
package com.quanevan.meditation.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.quanevan.meditation.module.index.bean.CommentList;
import com.quanevan.meditation.module.index.bean.OnlineQuestionsV2Bean;

import app.database.CommentListConverter;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "ONLINE_QUESTIONS_V2_BEAN".
*/
public class OnlineQuestionsV2BeanDao extends AbstractDao<OnlineQuestionsV2Bean, Void> {

    /**
     * createTable and dropTable repeat this name as a literal, so all three must change together.
     */
    public static final String TABLENAME = "ONLINE_QUESTIONS_V2_BEAN";

    /**
     * Properties of entity OnlineQuestionsV2Bean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
*/
    public static class Properties {
        /**
         * No property has the primary-key flag (fourth argument false). Positions 0 to 22 must
         * match the column order in createTable, the bind indices 1 to 23, and the cursor offsets
         * in readEntity.
         */
        public final static Property Id = new Property(0, int.class, "id", false, "ID");
        public final static Property UserId = new Property(1, int.class, "userId", false, "USER_ID");
        public final static Property Title = new Property(2, String.class, "title", false, "TITLE");
        public final static Property Content = new Property(3, String.class, "content", false, "CONTENT");
        public final static Property AudioLength = new Property(4, int.class, "audioLength", false, "AUDIO_LENGTH");
        public final static Property AudioUrl = new Property(5, String.class, "audioUrl", false, "AUDIO_URL");
        public final static Property Anonymous = new Property(6, int.class, "anonymous", false, "ANONYMOUS");
        public final static Property Status = new Property(7, int.class, "status", false, "STATUS");
        public final static Property ReadNum = new Property(8, int.class, "readNum", false, "READ_NUM");
        public final static Property CommentsNum = new Property(9, int.class, "commentsNum", false, "COMMENTS_NUM");
        public final static Property WarmNum = new Property(10, int.class, "warmNum", false, "WARM_NUM");
        public final static Property Source = new Property(11, int.class, "source", false, "SOURCE");
        public final static Property Sort = new Property(12, int.class, "sort", false, "SORT");
        /**
         * createdAt and updatedAt are the only long properties; every other numeric field is an
         * int.
         */
        public final static Property CreatedAt = new Property(13, long.class, "createdAt", false, "CREATED_AT");
        public final static Property UpdatedAt = new Property(14, long.class, "updatedAt", false, "UPDATED_AT");
        public final static Property PhotoUrl = new Property(15, String.class, "photoUrl", false, "PHOTO_URL");
        public final static Property Nickname = new Property(16, String.class, "nickname", false, "NICKNAME");
        public final static Property Gender = new Property(17, String.class, "gender", false, "GENDER");
        public final static Property IsMentorAnchor = new Property(18, String.class, "isMentorAnchor", false, "IS_MENTOR_ANCHOR");
        public final static Property TimeStr = new Property(19, String.class, "timeStr", false, "TIME_STR");
        /**
         * Booleans are kept in INTEGER columns as 1 or 0.
         */
        public final static Property HasRead = new Property(20, boolean.class, "hasRead", false, "HAS_READ");
        public final static Property HasWarm = new Property(21, boolean.class, "hasWarm", false, "HAS_WARM");
        /**
         * Typed String because the column stores CommentListConverter's text rather than the list
         * itself.
         */
        public final static Property CommentList = new Property(22, String.class, "commentList", false, "COMMENT_LIST");
    }

    /**
     * Used both to write the comment list as text and to parse it back, so both directions must
     * agree on the format.
     */
    private final CommentListConverter commentListConverter = new CommentListConverter();

    public OnlineQuestionsV2BeanDao(DaoConfig config) {
        super(config);
    }
    
    public OnlineQuestionsV2BeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS ..., so calling
        // it on an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Primitive fields get NOT NULL columns and nullable String or list fields get plain TEXT.
        // ID has no PRIMARY KEY or UNIQUE constraint, so several rows may share the same id.
        db.execSQL("CREATE TABLE " + constraint + "\"ONLINE_QUESTIONS_V2_BEAN\" (" + //
                "\"ID\" INTEGER NOT NULL ," + // 0: id
                "\"USER_ID\" INTEGER NOT NULL ," + // 1: userId
                "\"TITLE\" TEXT," + // 2: title
                "\"CONTENT\" TEXT," + // 3: content
                "\"AUDIO_LENGTH\" INTEGER NOT NULL ," + // 4: audioLength
                "\"AUDIO_URL\" TEXT," + // 5: audioUrl
                "\"ANONYMOUS\" INTEGER NOT NULL ," + // 6: anonymous
                "\"STATUS\" INTEGER NOT NULL ," + // 7: status
                "\"READ_NUM\" INTEGER NOT NULL ," + // 8: readNum
                "\"COMMENTS_NUM\" INTEGER NOT NULL ," + // 9: commentsNum
                "\"WARM_NUM\" INTEGER NOT NULL ," + // 10: warmNum
                "\"SOURCE\" INTEGER NOT NULL ," + // 11: source
                "\"SORT\" INTEGER NOT NULL ," + // 12: sort
                "\"CREATED_AT\" INTEGER NOT NULL ," + // 13: createdAt
                "\"UPDATED_AT\" INTEGER NOT NULL ," + // 14: updatedAt
                "\"PHOTO_URL\" TEXT," + // 15: photoUrl
                "\"NICKNAME\" TEXT," + // 16: nickname
                "\"GENDER\" TEXT," + // 17: gender
                "\"IS_MENTOR_ANCHOR\" TEXT," + // 18: isMentorAnchor
                "\"TIME_STR\" TEXT," + // 19: timeStr
                "\"HAS_READ\" INTEGER NOT NULL ," + // 20: hasRead
                "\"HAS_WARM\" INTEGER NOT NULL ," + // 21: hasWarm
                "\"COMMENT_LIST\" TEXT);"); // 22: commentList
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, SQLite raises an error if the table is missing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ONLINE_QUESTIONS_V2_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, OnlineQuestionsV2Bean entity) {
        // Clearing sets every parameter to NULL, which the skipped null strings below rely on when
        // the statement is reused for another entity.
        stmt.clearBindings();
        // Parameters are 1-based: index 1 is column 0 (ID), so each index here is the Properties
        // position plus one.
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getUserId());
 
        String title = entity.getTitle();
        // A null title is left unbound and so stored as NULL, which the TEXT column allows.
        if (title != null) {
            stmt.bindString(3, title);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(4, content);
        }
        // getAudioLength returns an int that bindLong widens to long. Like every primitive here it
        // is bound unconditionally, so its NOT NULL column always gets a value.
        stmt.bindLong(5, entity.getAudioLength());
 
        String audioUrl = entity.getAudioUrl();
        if (audioUrl != null) {
            stmt.bindString(6, audioUrl);
        }
        stmt.bindLong(7, entity.getAnonymous());
        stmt.bindLong(8, entity.getStatus());
        stmt.bindLong(9, entity.getReadNum());
        stmt.bindLong(10, entity.getCommentsNum());
        stmt.bindLong(11, entity.getWarmNum());
        stmt.bindLong(12, entity.getSource());
        stmt.bindLong(13, entity.getSort());
        // These two values are already long and are stored unchanged.
        stmt.bindLong(14, entity.getCreatedAt());
        stmt.bindLong(15, entity.getUpdatedAt());
 
        String photoUrl = entity.getPhotoUrl();
        if (photoUrl != null) {
            stmt.bindString(16, photoUrl);
        }
 
        String nickname = entity.getNickname();
        if (nickname != null) {
            stmt.bindString(17, nickname);
        }
 
        String gender = entity.getGender();
        if (gender != null) {
            stmt.bindString(18, gender);
        }
 
        String isMentorAnchor = entity.getIsMentorAnchor();
        if (isMentorAnchor != null) {
            stmt.bindString(19, isMentorAnchor);
        }
 
        String timeStr = entity.getTimeStr();
        if (timeStr != null) {
            stmt.bindString(20, timeStr);
        }
        // true is stored as 1 and false as 0 in the HAS_READ and HAS_WARM columns.
        stmt.bindLong(21, entity.getHasRead() ? 1L: 0L);
        stmt.bindLong(22, entity.getHasWarm() ? 1L: 0L);
 
        List<CommentList> commentList = entity.getCommentList();
        if (commentList != null) {
            // The comment list goes in as the converter's string; a null list leaves parameter 23,
            // COMMENT_LIST, as NULL.
            stmt.bindString(23, commentListConverter.convertToDatabaseValue(commentList));
        }
    }

    /**
     * Does the same binding as the DatabaseStatement overload, for Android's own statement type.
     * If one changes without the other, the two write paths store different rows.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, OnlineQuestionsV2Bean entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getUserId());
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(4, content);
        }
        stmt.bindLong(5, entity.getAudioLength());
 
        String audioUrl = entity.getAudioUrl();
        if (audioUrl != null) {
            stmt.bindString(6, audioUrl);
        }
        stmt.bindLong(7, entity.getAnonymous());
        stmt.bindLong(8, entity.getStatus());
        stmt.bindLong(9, entity.getReadNum());
        stmt.bindLong(10, entity.getCommentsNum());
        stmt.bindLong(11, entity.getWarmNum());
        stmt.bindLong(12, entity.getSource());
        stmt.bindLong(13, entity.getSort());
        stmt.bindLong(14, entity.getCreatedAt());
        stmt.bindLong(15, entity.getUpdatedAt());
 
        String photoUrl = entity.getPhotoUrl();
        if (photoUrl != null) {
            stmt.bindString(16, photoUrl);
        }
 
        String nickname = entity.getNickname();
        if (nickname != null) {
            stmt.bindString(17, nickname);
        }
 
        String gender = entity.getGender();
        if (gender != null) {
            stmt.bindString(18, gender);
        }
 
        String isMentorAnchor = entity.getIsMentorAnchor();
        if (isMentorAnchor != null) {
            stmt.bindString(19, isMentorAnchor);
        }
 
        String timeStr = entity.getTimeStr();
        if (timeStr != null) {
            stmt.bindString(20, timeStr);
        }
        stmt.bindLong(21, entity.getHasRead() ? 1L: 0L);
        stmt.bindLong(22, entity.getHasWarm() ? 1L: 0L);
 
        List<CommentList> commentList = entity.getCommentList();
        if (commentList != null) {
            stmt.bindString(23, commentListConverter.convertToDatabaseValue(commentList));
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // With no key column there is nothing to read, so the key is null whatever the cursor
        // holds.
        return null;
    }    

    /** @inheritdoc */
    @Override
    public OnlineQuestionsV2Bean readEntity(Cursor cursor, int offset) {
        // The arguments follow the constructor's parameter order, which must match the column
        // order. With offset 3, title comes from cursor column 5 and commentList from column 25.
        OnlineQuestionsV2Bean entity = new OnlineQuestionsV2Bean( //
            cursor.getInt(offset + 0), // id
            cursor.getInt(offset + 1), // userId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // title
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // content
            cursor.getInt(offset + 4), // audioLength
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // audioUrl
            cursor.getInt(offset + 6), // anonymous
            cursor.getInt(offset + 7), // status
            cursor.getInt(offset + 8), // readNum
            cursor.getInt(offset + 9), // commentsNum
            cursor.getInt(offset + 10), // warmNum
            cursor.getInt(offset + 11), // source
            cursor.getInt(offset + 12), // sort
            cursor.getLong(offset + 13), // createdAt
            cursor.getLong(offset + 14), // updatedAt
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // photoUrl
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // nickname
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // gender
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // isMentorAnchor
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // timeStr
            cursor.getShort(offset + 20) != 0, // hasRead
            cursor.getShort(offset + 21) != 0, // hasWarm
            cursor.isNull(offset + 22) ? null : commentListConverter.convertToEntityProperty(cursor.getString(offset + 22)) // commentList
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, OnlineQuestionsV2Bean entity, int offset) {
        // Overwrites every field of an existing entity, using the same positions as the
        // constructor call above.
        entity.setId(cursor.getInt(offset + 0));
        entity.setUserId(cursor.getInt(offset + 1));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setContent(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAudioLength(cursor.getInt(offset + 4));
        entity.setAudioUrl(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setAnonymous(cursor.getInt(offset + 6));
        entity.setStatus(cursor.getInt(offset + 7));
        entity.setReadNum(cursor.getInt(offset + 8));
        entity.setCommentsNum(cursor.getInt(offset + 9));
        entity.setWarmNum(cursor.getInt(offset + 10));
        entity.setSource(cursor.getInt(offset + 11));
        entity.setSort(cursor.getInt(offset + 12));
        entity.setCreatedAt(cursor.getLong(offset + 13));
        entity.setUpdatedAt(cursor.getLong(offset + 14));
        entity.setPhotoUrl(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setNickname(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setGender(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setIsMentorAnchor(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setTimeStr(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setHasRead(cursor.getShort(offset + 20) != 0);
        entity.setHasWarm(cursor.getShort(offset + 21) != 0);
        entity.setCommentList(cursor.isNull(offset + 22) ? null : commentListConverter.convertToEntityProperty(cursor.getString(offset + 22)));
     }
    
    /** @inheritdoc */
    @Override
    public final Void updateKeyAfterInsert(OnlineQuestionsV2Bean entity, long rowId) {
        // The entity has no primary key
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(OnlineQuestionsV2Bean entity) {
        // Every entity yields a null key, including one with a non-zero id, because id is not a
        // key column here.
        return null;
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(OnlineQuestionsV2Bean entity) {
        // Returns false even when id is set, since this table has no key column.
        return false;
    }

    /** @inheritdoc */
    @Override    
    public final boolean isEntityUpdateable() {
        // Returns a fixed true that does not depend on the key methods above.
        return true;
    }
    
}
