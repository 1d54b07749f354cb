/*
 * Stores IndexDataEntry objects in a table that holds several lists as serialized TEXT columns
 * next to an auto-increment id. On write, bindValues passes each non-null list through its own
 * converter field and binds the resulting string. On read, readEntity sends each non-NULL column
 * back through the same converter to rebuild the list. The column positions in Properties,
 * createTable, both bindValues overloads and both readEntity methods must all change together. The
 * entity class name differs from the DAO and table name, so it is found through the generic type,
 * not by name.
 */
package com.quanevan.meditation.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.quanevan.meditation.module.course.bean.CourseBaseBean;
import com.quanevan.meditation.module.index.bean.BannerListV2Bean;
import com.quanevan.meditation.module.index.bean.GrowthJournalV2Bean;
import com.quanevan.meditation.module.index.bean.GrowthStationV2Bean;
import com.quanevan.meditation.module.index.bean.MentorsV2Bean;
import com.quanevan.meditation.module.index.bean.OnlineQuestionsV2Bean;

import app.database.BannerListConverter;
import app.database.CourseBaseListConverter;
import app.database.DynamicsConverter;
import app.database.GrowthJournalListConverter;
import app.database.GrowthStationListConverter;
import app.database.MentorsListConverter;
import app.database.entity.IndexDataEntry;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "INDEX_V2_DATA_ENTRY".
*/
public class IndexV2DataEntryDao extends AbstractDao<IndexDataEntry, Long> {

    /**
     * Name of the table created and dropped below. Note that it carries V2 while the entity class
     * is IndexDataEntry.
     */
    public static final String TABLENAME = "INDEX_V2_DATA_ENTRY";

    /**
     * Properties of entity IndexDataEntry.<br/>
     * Can be used for QueryBuilder and for referencing column names.
*/
    public static class Properties {
        /**
         * Ordinal 0, stored in the _id column. This is the only property marked as the primary
         * key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Each list property is declared as String.class because it is stored as the text its
         * converter produces, not as the list type the entity exposes.
         */
        public final static Property Banners = new Property(1, String.class, "banners", false, "BANNERS");
        public final static Property OnlineQuestions = new Property(2, String.class, "onlineQuestions", false, "ONLINE_QUESTIONS");
        public final static Property GrowthJournals = new Property(3, String.class, "growthJournals", false, "GROWTH_JOURNALS");
        public final static Property GrowthStations = new Property(4, String.class, "growthStations", false, "GROWTH_STATIONS");
        public final static Property Mentors = new Property(5, String.class, "mentors", false, "MENTORS");
        public final static Property Courses = new Property(6, String.class, "courses", false, "COURSES");
    }

    /**
     * Each converter is created once per DAO and shared by every bind and read call. The pairing
     * must stay fixed, for example onlineQuestions always goes through DynamicsConverter, or saved
     * text will be parsed with the wrong format.
     */
    private final BannerListConverter bannersConverter = new BannerListConverter();
    private final DynamicsConverter onlineQuestionsConverter = new DynamicsConverter();
    private final GrowthJournalListConverter growthJournalsConverter = new GrowthJournalListConverter();
    private final GrowthStationListConverter growthStationsConverter = new GrowthStationListConverter();
    private final MentorsListConverter mentorsConverter = new MentorsListConverter();
    private final CourseBaseListConverter coursesConverter = new CourseBaseListConverter();

    public IndexV2DataEntryDao(DaoConfig config) {
        super(config);
    }
    
    public IndexV2DataEntryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT makes SQLite hand out ids larger than any it has used before in this
        // table, so ids of deleted rows are not reused.
        db.execSQL("CREATE TABLE " + constraint + "\"INDEX_V2_DATA_ENTRY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"BANNERS\" TEXT," + // 1: banners
                "\"ONLINE_QUESTIONS\" TEXT," + // 2: onlineQuestions
                "\"GROWTH_JOURNALS\" TEXT," + // 3: growthJournals
                "\"GROWTH_STATIONS\" TEXT," + // 4: growthStations
                "\"MENTORS\" TEXT," + // 5: mentors
                "\"COURSES\" TEXT);"); // 6: courses
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"INDEX_V2_DATA_ENTRY\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, IndexDataEntry entity) {
        // Clearing the bindings makes every list skipped below bind as NULL, not as the last
        // entity's value on a reused statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 unbound. On insert SQLite then picks the id, and
        // updateKeyAfterInsert copies it back to the entity.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        List<BannerListV2Bean> banners = entity.getBanners();
        // Only a null list is stored as NULL. Any non-null list, whatever its size, is handed to
        // the converter, and the converter decides its text.
        if (banners != null) {
            stmt.bindString(2, bannersConverter.convertToDatabaseValue(banners));
        }
 
        List<OnlineQuestionsV2Bean> onlineQuestions = entity.getOnlineQuestions();
        if (onlineQuestions != null) {
            stmt.bindString(3, onlineQuestionsConverter.convertToDatabaseValue(onlineQuestions));
        }
 
        List<GrowthJournalV2Bean> growthJournals = entity.getGrowthJournals();
        if (growthJournals != null) {
            stmt.bindString(4, growthJournalsConverter.convertToDatabaseValue(growthJournals));
        }
 
        List<GrowthStationV2Bean> growthStations = entity.getGrowthStations();
        if (growthStations != null) {
            stmt.bindString(5, growthStationsConverter.convertToDatabaseValue(growthStations));
        }
 
        List<MentorsV2Bean> mentors = entity.getMentors();
        if (mentors != null) {
            stmt.bindString(6, mentorsConverter.convertToDatabaseValue(mentors));
        }
 
        List<CourseBaseBean> courses = entity.getCourses();
        if (courses != null) {
            stmt.bindString(7, coursesConverter.convertToDatabaseValue(courses));
        }
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, IndexDataEntry entity) {
        // Same binding as the DatabaseStatement overload, but for Android's SQLiteStatement. Both
        // must bind the same index for each column.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        List<BannerListV2Bean> banners = entity.getBanners();
        if (banners != null) {
            stmt.bindString(2, bannersConverter.convertToDatabaseValue(banners));
        }
 
        List<OnlineQuestionsV2Bean> onlineQuestions = entity.getOnlineQuestions();
        if (onlineQuestions != null) {
            stmt.bindString(3, onlineQuestionsConverter.convertToDatabaseValue(onlineQuestions));
        }
 
        List<GrowthJournalV2Bean> growthJournals = entity.getGrowthJournals();
        if (growthJournals != null) {
            stmt.bindString(4, growthJournalsConverter.convertToDatabaseValue(growthJournals));
        }
 
        List<GrowthStationV2Bean> growthStations = entity.getGrowthStations();
        if (growthStations != null) {
            stmt.bindString(5, growthStationsConverter.convertToDatabaseValue(growthStations));
        }
 
        List<MentorsV2Bean> mentors = entity.getMentors();
        if (mentors != null) {
            stmt.bindString(6, mentorsConverter.convertToDatabaseValue(mentors));
        }
 
        List<CourseBaseBean> courses = entity.getCourses();
        if (courses != null) {
            stmt.bindString(7, coursesConverter.convertToDatabaseValue(courses));
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // readKey reads only the id column at offset + 0 and returns null when that column is
        // NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public IndexDataEntry readEntity(Cursor cursor, int offset) {
        // Each column is read at offset + ordinal, so the entity can begin at any cursor column.
        // For example, with offset 3 the mentors list comes from cursor column 8. A NULL column
        // gives a null list, and the converter is not called.
        IndexDataEntry entity = new IndexDataEntry( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : bannersConverter.convertToEntityProperty(cursor.getString(offset + 1)), // banners
            cursor.isNull(offset + 2) ? null : onlineQuestionsConverter.convertToEntityProperty(cursor.getString(offset + 2)), // onlineQuestions
            cursor.isNull(offset + 3) ? null : growthJournalsConverter.convertToEntityProperty(cursor.getString(offset + 3)), // growthJournals
            cursor.isNull(offset + 4) ? null : growthStationsConverter.convertToEntityProperty(cursor.getString(offset + 4)), // growthStations
            cursor.isNull(offset + 5) ? null : mentorsConverter.convertToEntityProperty(cursor.getString(offset + 5)), // mentors
            cursor.isNull(offset + 6) ? null : coursesConverter.convertToEntityProperty(cursor.getString(offset + 6)) // courses
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, IndexDataEntry entity, int offset) {
        // Fills an existing instance in place with the same conversions as the constructor path.
        // Every field is overwritten, so a NULL column clears the list that was there before.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setBanners(cursor.isNull(offset + 1) ? null : bannersConverter.convertToEntityProperty(cursor.getString(offset + 1)));
        entity.setOnlineQuestions(cursor.isNull(offset + 2) ? null : onlineQuestionsConverter.convertToEntityProperty(cursor.getString(offset + 2)));
        entity.setGrowthJournals(cursor.isNull(offset + 3) ? null : growthJournalsConverter.convertToEntityProperty(cursor.getString(offset + 3)));
        entity.setGrowthStations(cursor.isNull(offset + 4) ? null : growthStationsConverter.convertToEntityProperty(cursor.getString(offset + 4)));
        entity.setMentors(cursor.isNull(offset + 5) ? null : mentorsConverter.convertToEntityProperty(cursor.getString(offset + 5)));
        entity.setCourses(cursor.isNull(offset + 6) ? null : coursesConverter.convertToEntityProperty(cursor.getString(offset + 6)));
     }
    
    /** @inheritdoc */
    @Override
    public final Long updateKeyAfterInsert(IndexDataEntry entity, long rowId) {
        // rowId is the id SQLite assigned on insert. Writing it into the entity lets later updates
        // and deletes find the row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(IndexDataEntry entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(IndexDataEntry entity) {
        // An entity counts as having a key only once its id is set, either by the caller or by
        // updateKeyAfterInsert after an insert.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override    
    public final boolean isEntityUpdateable() {
        // Returning true lets the framework refresh an existing instance through the
        // three-argument readEntity instead of always building a new object.
        return true;
    }
    
}
