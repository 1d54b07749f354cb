/*
 * Maps UserInfo objects to the 26-column USER table for greenDAO's AbstractDao. createTable and
 * dropTable manage the schema, and the two bindValues methods copy every field of an entity into a
 * prepared statement. readEntity rebuilds an entity from a cursor row or refills an existing one.
 * The photoAlbums list is not a native column type, so it passes through a PhotoAlbumConverter
 * that this DAO holds for both writing and reading. After an insert, updateKeyAfterInsert stores
 * the SQLite row id in the entity's id, which getKey and hasKey then report.
 */
package com.quanevan.meditation.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.quanevan.meditation.module.mine.bean.PhotoAlbumBean;

import app.database.PhotoAlbumConverter;
import app.database.entity.UserInfo;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "USER".
*/
public class UserDao extends AbstractDao<UserInfo, Long> {

    /**
     * Quoted as "USER" in the SQL strings below.
     */
    public static final String TABLENAME = "USER";

    /**
     * Properties of entity UserInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
*/
    public static class Properties {
        /**
         * Each Property's first argument is its cursor column index, and its bind position is one
         * higher. For example, FansCount has index 25 and binds at 26. Any new column must keep
         * Properties, CREATE TABLE, both bindValues methods and both readEntity methods in the
         * same order.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserType = new Property(1, int.class, "userType", false, "USER_TYPE");
        public final static Property Token = new Property(2, String.class, "token", false, "TOKEN");
        public final static Property UserKey = new Property(3, String.class, "userKey", false, "USER_KEY");
        public final static Property Phone = new Property(4, String.class, "phone", false, "PHONE");
        public final static Property ImAccount = new Property(5, String.class, "imAccount", false, "IM_ACCOUNT");
        public final static Property ImSign = new Property(6, String.class, "imSign", false, "IM_SIGN");
        public final static Property Status = new Property(7, int.class, "status", false, "STATUS");
        public final static Property Mobile = new Property(8, String.class, "mobile", false, "MOBILE");
        public final static Property ImId = new Property(9, String.class, "imId", false, "IM_ID");
        public final static Property Gender = new Property(10, int.class, "gender", false, "GENDER");
        public final static Property Age = new Property(11, int.class, "age", false, "AGE");
        public final static Property Nickname = new Property(12, String.class, "nickname", false, "NICKNAME");
        public final static Property PhotoCount = new Property(13, int.class, "photoCount", false, "PHOTO_COUNT");
        /**
         * The entity holds a List<PhotoAlbumBean>, but the column is TEXT, so values pass through
         * photoAlbumsConverter in both directions.
         */
        public final static Property PhotoAlbums = new Property(14, String.class, "photoAlbums", false, "PHOTO_ALBUMS");
        public final static Property Score = new Property(15, int.class, "score", false, "SCORE");
        public final static Property Level = new Property(16, int.class, "level", false, "LEVEL");
        public final static Property AvatarUrl = new Property(17, String.class, "avatarUrl", false, "AVATAR_URL");
        public final static Property Bio = new Property(18, String.class, "bio", false, "BIO");
        /**
         * A boolean kept in an INTEGER column as 1 or 0.
         */
        public final static Property Certified = new Property(19, boolean.class, "certified", false, "CERTIFIED");
        /**
         * A double kept in a REAL column.
         */
        public final static Property Balance = new Property(20, double.class, "balance", false, "BALANCE");
        public final static Property Remark = new Property(21, String.class, "remark", false, "REMARK");
        public final static Property Key = new Property(22, String.class, "key", false, "KEY");
        public final static Property IsMentorAnchor = new Property(23, int.class, "isMentorAnchor", false, "IS_MENTOR_ANCHOR");
        public final static Property FollowCount = new Property(24, int.class, "followCount", false, "FOLLOW_COUNT");
        public final static Property FansCount = new Property(25, int.class, "fansCount", false, "FANS_COUNT");
    }

    /**
     * One converter instance per DAO, used by bindValues to turn the album list into a String and
     * by readEntity to turn it back.
     */
    private final PhotoAlbumConverter photoAlbumsConverter = new PhotoAlbumConverter();

    public UserDao(DaoConfig config) {
        super(config);
    }
    
    public UserDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id has no AUTOINCREMENT, so SQLite picks one above the current largest id and may reuse
        // an id once the highest row is deleted. Columns backed by Java primitives are NOT NULL,
        // and String and list columns allow NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"USER\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"USER_TYPE\" INTEGER NOT NULL ," + // 1: userType
                "\"TOKEN\" TEXT," + // 2: token
                "\"USER_KEY\" TEXT," + // 3: userKey
                "\"PHONE\" TEXT," + // 4: phone
                "\"IM_ACCOUNT\" TEXT," + // 5: imAccount
                "\"IM_SIGN\" TEXT," + // 6: imSign
                "\"STATUS\" INTEGER NOT NULL ," + // 7: status
                "\"MOBILE\" TEXT," + // 8: mobile
                "\"IM_ID\" TEXT," + // 9: imId
                "\"GENDER\" INTEGER NOT NULL ," + // 10: gender
                "\"AGE\" INTEGER NOT NULL ," + // 11: age
                "\"NICKNAME\" TEXT," + // 12: nickname
                "\"PHOTO_COUNT\" INTEGER NOT NULL ," + // 13: photoCount
                "\"PHOTO_ALBUMS\" TEXT," + // 14: photoAlbums
                "\"SCORE\" INTEGER NOT NULL ," + // 15: score
                "\"LEVEL\" INTEGER NOT NULL ," + // 16: level
                "\"AVATAR_URL\" TEXT," + // 17: avatarUrl
                "\"BIO\" TEXT," + // 18: bio
                "\"CERTIFIED\" INTEGER NOT NULL ," + // 19: certified
                "\"BALANCE\" REAL NOT NULL ," + // 20: balance
                "\"REMARK\" TEXT," + // 21: remark
                "\"KEY\" TEXT," + // 22: key
                "\"IS_MENTOR_ANCHOR\" INTEGER NOT NULL ," + // 23: isMentorAnchor
                "\"FOLLOW_COUNT\" INTEGER NOT NULL ," + // 24: followCount
                "\"FANS_COUNT\" INTEGER NOT NULL );"); // 25: fansCount
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, UserInfo entity) {
        // Clearing keeps a reused statement from carrying another user's value into any nullable
        // field that is skipped below.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id stays unbound, so the insert gets NULL and SQLite assigns the row id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Primitive fields are bound unconditionally, which satisfies their NOT NULL columns.
        stmt.bindLong(2, entity.getUserType());
 
        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(3, token);
        }
 
        String userKey = entity.getUserKey();
        if (userKey != null) {
            stmt.bindString(4, userKey);
        }
 
        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(5, phone);
        }
 
        String imAccount = entity.getImAccount();
        if (imAccount != null) {
            stmt.bindString(6, imAccount);
        }
 
        String imSign = entity.getImSign();
        if (imSign != null) {
            stmt.bindString(7, imSign);
        }
        stmt.bindLong(8, entity.getStatus());
 
        String mobile = entity.getMobile();
        if (mobile != null) {
            stmt.bindString(9, mobile);
        }
 
        String imId = entity.getImId();
        if (imId != null) {
            stmt.bindString(10, imId);
        }
        stmt.bindLong(11, entity.getGender());
        stmt.bindLong(12, entity.getAge());
 
        String nickname = entity.getNickname();
        if (nickname != null) {
            stmt.bindString(13, nickname);
        }
        stmt.bindLong(14, entity.getPhotoCount());
 
        List<PhotoAlbumBean> photoAlbums = entity.getPhotoAlbums();
        // A null list is stored as NULL without calling the converter. A non-null list, even an
        // empty one, is stored as whatever String the converter produces.
        if (photoAlbums != null) {
            stmt.bindString(15, photoAlbumsConverter.convertToDatabaseValue(photoAlbums));
        }
        stmt.bindLong(16, entity.getScore());
        stmt.bindLong(17, entity.getLevel());
 
        String avatarUrl = entity.getAvatarUrl();
        if (avatarUrl != null) {
            stmt.bindString(18, avatarUrl);
        }
 
        String bio = entity.getBio();
        if (bio != null) {
            stmt.bindString(19, bio);
        }
        // true is stored as 1 and false as 0.
        stmt.bindLong(20, entity.isCertified() ? 1L: 0L);
        // Bound with bindDouble to match the REAL column.
        stmt.bindDouble(21, entity.getBalance());
 
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(22, remark);
        }
 
        String key = entity.getKey();
        if (key != null) {
            stmt.bindString(23, key);
        }
        stmt.bindLong(24, entity.getIsMentorAnchor());
        stmt.bindLong(25, entity.getFollowCount());
        // Last parameter: bind position 26 holds column index 25.
        stmt.bindLong(26, entity.getFansCount());
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, UserInfo entity) {
        // Twin of the DatabaseStatement variant for a raw Android SQLiteStatement, so both must be
        // changed together.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getUserType());
 
        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(3, token);
        }
 
        String userKey = entity.getUserKey();
        if (userKey != null) {
            stmt.bindString(4, userKey);
        }
 
        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(5, phone);
        }
 
        String imAccount = entity.getImAccount();
        if (imAccount != null) {
            stmt.bindString(6, imAccount);
        }
 
        String imSign = entity.getImSign();
        if (imSign != null) {
            stmt.bindString(7, imSign);
        }
        stmt.bindLong(8, entity.getStatus());
 
        String mobile = entity.getMobile();
        if (mobile != null) {
            stmt.bindString(9, mobile);
        }
 
        String imId = entity.getImId();
        if (imId != null) {
            stmt.bindString(10, imId);
        }
        stmt.bindLong(11, entity.getGender());
        stmt.bindLong(12, entity.getAge());
 
        String nickname = entity.getNickname();
        if (nickname != null) {
            stmt.bindString(13, nickname);
        }
        stmt.bindLong(14, entity.getPhotoCount());
 
        List<PhotoAlbumBean> photoAlbums = entity.getPhotoAlbums();
        if (photoAlbums != null) {
            stmt.bindString(15, photoAlbumsConverter.convertToDatabaseValue(photoAlbums));
        }
        stmt.bindLong(16, entity.getScore());
        stmt.bindLong(17, entity.getLevel());
 
        String avatarUrl = entity.getAvatarUrl();
        if (avatarUrl != null) {
            stmt.bindString(18, avatarUrl);
        }
 
        String bio = entity.getBio();
        if (bio != null) {
            stmt.bindString(19, bio);
        }
        stmt.bindLong(20, entity.isCertified() ? 1L: 0L);
        stmt.bindDouble(21, entity.getBalance());
 
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(22, remark);
        }
 
        String key = entity.getKey();
        if (key != null) {
            stmt.bindString(23, key);
        }
        stmt.bindLong(24, entity.getIsMentorAnchor());
        stmt.bindLong(25, entity.getFollowCount());
        stmt.bindLong(26, entity.getFansCount());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the _id at offset + 0, where offset is where this entity's columns start in
        // the cursor row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public UserInfo readEntity(Cursor cursor, int offset) {
        // String columns map NULL to null and primitive columns are read directly. The album
        // column is passed to the converter only when it is non-NULL, and certified is true for
        // any non-zero stored value.
        UserInfo entity = new UserInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // userType
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // token
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // userKey
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // phone
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // imAccount
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // imSign
            cursor.getInt(offset + 7), // status
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // mobile
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // imId
            cursor.getInt(offset + 10), // gender
            cursor.getInt(offset + 11), // age
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // nickname
            cursor.getInt(offset + 13), // photoCount
            cursor.isNull(offset + 14) ? null : photoAlbumsConverter.convertToEntityProperty(cursor.getString(offset + 14)), // photoAlbums
            cursor.getInt(offset + 15), // score
            cursor.getInt(offset + 16), // level
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // avatarUrl
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // bio
            cursor.getShort(offset + 19) != 0, // certified
            cursor.getDouble(offset + 20), // balance
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // remark
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // key
            cursor.getInt(offset + 23), // isMentorAnchor
            cursor.getInt(offset + 24), // followCount
            cursor.getInt(offset + 25) // fansCount
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, UserInfo entity, int offset) {
        // Overwrites every field of an existing entity from the row, reading the same column
        // positions as the constructor form.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserType(cursor.getInt(offset + 1));
        entity.setToken(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUserKey(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPhone(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setImAccount(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setImSign(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setStatus(cursor.getInt(offset + 7));
        entity.setMobile(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setImId(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setGender(cursor.getInt(offset + 10));
        entity.setAge(cursor.getInt(offset + 11));
        entity.setNickname(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setPhotoCount(cursor.getInt(offset + 13));
        // A NULL album column leaves photoAlbums null instead of calling the converter.
        entity.setPhotoAlbums(cursor.isNull(offset + 14) ? null : photoAlbumsConverter.convertToEntityProperty(cursor.getString(offset + 14)));
        entity.setScore(cursor.getInt(offset + 15));
        entity.setLevel(cursor.getInt(offset + 16));
        entity.setAvatarUrl(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setBio(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setActive(cursor.getShort(offset + 19) != 0);
        // Read with getDouble to match the REAL column.
        entity.setBalance(cursor.getDouble(offset + 20));
        entity.setRemark(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setKey(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setIsMentorAnchor(cursor.getInt(offset + 23));
        entity.setFollowCount(cursor.getInt(offset + 24));
        entity.setFansCount(cursor.getInt(offset + 25));
     }
    
    /** @inheritdoc */
    @Override
    public final Long updateKeyAfterInsert(UserInfo entity, long rowId) {
        // rowId is the id SQLite assigned. If it is 42, the entity's id becomes 42 and 42 is
        // returned.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(UserInfo entity) {
        // Tolerates a null entity by returning a null key.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(UserInfo entity) {
        // The entity must not be null here, and a key exists once an id has been set or written
        // back after insert.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override    
    public final boolean isEntityUpdateable() {
        return true;
    }
    
}
