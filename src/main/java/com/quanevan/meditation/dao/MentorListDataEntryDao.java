/*
 * Maps MentorListDataEntry objects to a SQLite table with an auto-incremented _id and two TEXT
 * columns, each holding a whole list turned into text by a converter. Writes go through
 * bindValues, which clears the statement and then binds the id and the text form of each list.
 * Reads go through readKey and readEntity, which use the same converters to turn the text back
 * into lists. After an insert, updateKeyAfterInsert copies the new row id into the entity, so
 * getKey and hasKey then report it.
 */
package com.quanevan.meditation.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.quanevan.meditation.module.index.bean.AreasExpertiseStrategyBean;
import com.quanevan.meditation.module.index.bean.CustomerSayBean;

import app.database.AreasExpertiseStrategyListConverter;
import app.database.CustomerSayListConverter;
import app.database.entity.MentorListDataEntry;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "MENTOR_LIST_DATA_ENTRY".
*/
public class MentorListDataEntryDao extends AbstractDao<MentorListDataEntry, Long> {

    /**
     * The createTable and dropTable SQL spell this name out literally, so renaming the table means
     * changing all three.
     */
    public static final String TABLENAME = "MENTOR_LIST_DATA_ENTRY";

    /**
     * Properties of entity MentorListDataEntry.<br/>
     * Can be used for QueryBuilder and for referencing column names.
*/
    public static class Properties {
        /**
         * The first argument is the column position. The bind index is that position plus one, and
         * the cursor column is offset plus that position, so Id is bound at 1 and read at offset +
         * 0.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property CustomerSay = new Property(1, String.class, "customerSay", false, "CUSTOMER_SAY");
        public final static Property BeGood = new Property(2, String.class, "beGood", false, "BE_GOOD");
    }

    /**
     * Each converter is created once per DAO and used in both directions, so the text it writes
     * must be text it can parse back into the same list.
     */
    private final CustomerSayListConverter customerSayConverter = new CustomerSayListConverter();
    private final AreasExpertiseStrategyListConverter beGoodConverter = new AreasExpertiseStrategyListConverter();

    public MentorListDataEntryDao(DaoConfig config) {
        super(config);
    }
    
    public MentorListDataEntryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT lets SQLite choose the _id when that column is bound as NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"MENTOR_LIST_DATA_ENTRY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"CUSTOMER_SAY\" TEXT," + // 1: customerSay
                "\"BE_GOOD\" TEXT);"); // 2: beGood
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MENTOR_LIST_DATA_ENTRY\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, MentorListDataEntry entity) {
        // Clearing first sets every parameter to NULL, so a field skipped below because it is null
        // is stored as NULL rather than as a value left over from the previous entity.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id stays unbound, so SQLite assigns the next _id on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        List<CustomerSayBean> customerSay = entity.getCustomerSays();
        if (customerSay != null) {
            stmt.bindString(2, customerSayConverter.convertToDatabaseValue(customerSay));
        }
 
        List<AreasExpertiseStrategyBean> beGood = entity.getAreasExpertiseStrategies();
        if (beGood != null) {
            stmt.bindString(3, beGoodConverter.convertToDatabaseValue(beGood));
        }
    }

    /**
     * Does the same binding as the DatabaseStatement overload, for the Android statement type; the
     * two must change together.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, MentorListDataEntry entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        List<CustomerSayBean> customerSay = entity.getCustomerSays();
        if (customerSay != null) {
            stmt.bindString(2, customerSayConverter.convertToDatabaseValue(customerSay));
        }
 
        List<AreasExpertiseStrategyBean> beGood = entity.getAreasExpertiseStrategies();
        if (beGood != null) {
            stmt.bindString(3, beGoodConverter.convertToDatabaseValue(beGood));
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public MentorListDataEntry readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the row, so with offset 4 the id comes
        // from column 4 and the lists from columns 5 and 6. A NULL column becomes a null list
        // without calling the converter.
        MentorListDataEntry entity = new MentorListDataEntry( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : customerSayConverter.convertToEntityProperty(cursor.getString(offset + 1)), // customerSay
            cursor.isNull(offset + 2) ? null : beGoodConverter.convertToEntityProperty(cursor.getString(offset + 2)) // beGood
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, MentorListDataEntry entity, int offset) {
        // Fills an existing entity from the same columns, in the same order as the constructor
        // call above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCustomerSays(cursor.isNull(offset + 1) ? null : customerSayConverter.convertToEntityProperty(cursor.getString(offset + 1)));
        entity.setAreasExpertiseStrategies(cursor.isNull(offset + 2) ? null : beGoodConverter.convertToEntityProperty(cursor.getString(offset + 2)));
     }
    
    /** @inheritdoc */
    @Override
    public final Long updateKeyAfterInsert(MentorListDataEntry entity, long rowId) {
        // Stores the insert's row id in the entity and also returns it as the key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(MentorListDataEntry entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(MentorListDataEntry entity) {
        // Unlike getKey, this reads entity without a null check, so the caller must pass a
        // non-null entity.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override    
    public final boolean isEntityUpdateable() {
        return true;
    }
    
}
