/*
 * Upgrades a greenDAO SQLite schema while keeping existing rows. onUpgrade passes a fixed list of
 * DAO classes to migrate. migrate copies each existing table into a temporary "_TEMP" table, then
 * drops and recreates every listed table through each DAO's static dropTable and createTable,
 * called by reflection. Last, it copies back only the columns that the copy and the new DAO
 * properties share, and drops the copy. The stages must run in that order: the copies must exist
 * before the drop, and the new tables before the restore. No stage rethrows; failures are logged
 * or printed.
 */
package app.database;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.quanevan.meditation.dao.ChatOrderTipEntryDao;
import com.quanevan.meditation.dao.DaoMaster;
import com.quanevan.meditation.dao.DiscoverSearchHistoryDao;
import com.quanevan.meditation.dao.IMGroupMessagePushDao;
import com.quanevan.meditation.dao.IndexV2DataEntryDao;
import com.quanevan.meditation.dao.MediaPlayHistoryEntryDao;
import com.quanevan.meditation.dao.MentorCategoryBeanDao;
import com.quanevan.meditation.dao.MentorListDataEntryDao;
import com.quanevan.meditation.dao.PushCustomContentBeanDao;
import com.quanevan.meditation.dao.RadioSearchHistoryDao;
import com.quanevan.meditation.dao.SplashEntryDao;
import com.quanevan.meditation.dao.TIMSoundMsgReadDao;
import com.quanevan.meditation.dao.UserDao;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoOpenHelper extends DaoMaster.OpenHelper {
    private static String tag = "MigrationHelper";

    private static final String SQLITE_MASTER = "sqlite_master";
    /**
     * Gates only the debug messages sent through log(); the Log.e failure messages in
     * generateTempTables and restoreData are written whatever its value.
     */
    public static boolean enableLogging = true;

    /**
     * Catalog of tables made with CREATE TEMPORARY TABLE; the _TEMP copies live there, so
     * restoreData looks them up here rather than in sqlite_master.
     */
    private static final String SQLITE_TEMP_MASTER = "sqlite_temp_master";

    public DaoOpenHelper(Context context, String name) {
        super(context, name);
    }

    public DaoOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    /**
     * Calls each DAO class's static createTable(Database, boolean), passing isCreate unchanged;
     * migrate passes false, right after those same tables were dropped.
     */
    private void createAllTables(Database db, boolean isCreate, @NonNull Class<? extends AbstractDao<?, ?>>... daoClasses) {
        invokeDaoStatic(db, "createTable", isCreate, daoClasses);
        log("【Create all table】");
    }

    /**
     * Calls each DAO class's static dropTable(Database, boolean) with isThrow as its flag; migrate
     * passes true. Which tables go comes only from the classes given.
     */
    private void dropAllTables(Database db, boolean isThrow, @NonNull Class<? extends AbstractDao<?, ?>>... daoClasses) {
        invokeDaoStatic(db, "dropTable", isThrow, daoClasses);
        log("【Drop all table】");
    }



    /**
     * Snapshots each existing table a DAO maps to, before the drop. A table missing from
     * sqlite_master is new and has no rows to keep, so it is skipped and restoreData finds no copy
     * for it.
     */
    private void generateTempTables(Database db, Class<? extends AbstractDao<?, ?>>... daoClasses) {
        DaoConfig daoConfig;

        for (int i = 0; i < daoClasses.length; i++) {
            String tempTableName = null;

            daoConfig = new DaoConfig(db, daoClasses[i]);
            String tableName = daoConfig.tablename;
            if (!tableExists(db, false, tableName)) {
                this.log("【New Table】" + tableName);
                continue;
            }

            try {
                // A table USER is copied to USER_TEMP; restoreData derives the same name, so the
                // suffix must match there.
                tempTableName = daoConfig.tablename.concat("_TEMP");
                StringBuilder dropTableStringBuilder = new StringBuilder();
                dropTableStringBuilder.append("DROP TABLE IF EXISTS ").append(tempTableName).append(";");
                // Clears any copy left under this name on the same connection, because CREATE
                // TEMPORARY TABLE fails when the name is taken.
                db.execSQL(dropTableStringBuilder.toString());

                StringBuilder insertTableStringBuilder = new StringBuilder();
                insertTableStringBuilder.append("CREATE TEMPORARY TABLE ").append(tempTableName);
                insertTableStringBuilder.append(" AS SELECT * FROM ").append(tableName).append(";");
                db.execSQL(insertTableStringBuilder.toString());
                this.log("【Table】" + tableName + "\n ---Columns-->" + columnsToString(daoConfig));
                this.log("【Generate temp table】" + tempTableName);
            } catch (SQLException e) {
                Log.e(tag, "【Failed to generate temp table】" + tempTableName, e);
            }
        }
    }

    /**
     * Joins the column names with commas for logging only; _id and NAME give "_id,NAME". The
     * trailing comma is removed, and no columns give an empty string.
     */
    private String columnsToString(DaoConfig daoConfig) {
        if (daoConfig == null) {
            return "no columns";
        }
        StringBuilder builder = new StringBuilder();

        for (int i = 0; i < daoConfig.allColumns.length; i++) {
            builder.append(daoConfig.allColumns[i]).append(",");
        }
        if (builder.length() > 0) {
            builder.deleteCharAt(builder.length() - 1);
        }
        return builder.toString();
    }

    /**
     * Counts entries of type 'table' with this name in sqlite_master, or in sqlite_temp_master
     * when isTemp is set. The name is bound as a parameter. Returns false for a null database, an
     * empty name, an empty cursor or any exception, since count then stays 0. The finally block
     * closes the cursor on every path, including the early return.
     */
    private boolean tableExists(Database db, boolean isTemp, String tableName) {
        if (db == null || TextUtils.isEmpty(tableName)) {
            return false;
        }
        String dbName = isTemp ? SQLITE_TEMP_MASTER : SQLITE_MASTER;
        String sql = "SELECT COUNT(*) FROM " + dbName + " WHERE type = ? AND name = ?";
        Cursor cursor = null;
        int count = 0;
        try {
            cursor = db.rawQuery(sql, new String[]{"table", tableName});
            if (cursor == null || !cursor.moveToFirst()) {
                return false;
            }
            count = cursor.getInt(0);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return count > 0;
    }

    private List<String> getColumnNames(Database db, String tableName) {
        List<String> columns = null;
        Cursor cursor = null;
        try {
            // LIMIT 0 fetches no rows, but the cursor still carries the column header, which is
            // all that is read.
            cursor = db.rawQuery("SELECT * FROM " + tableName + " limit 0", null);
            if (null != cursor && cursor.getColumnCount() > 0) {
                columns = Arrays.asList(cursor.getColumnNames());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
            // Never returns null: a failed query or a table with no columns yields an empty list.
            if (null == columns) columns = new ArrayList<>();
        }
        return columns;
    }




    /**
     * Wraps the raw SQLiteDatabase in greenDAO's StandardDatabase so DaoConfig and the DAO static
     * methods can use it.
     */
    private void migrate(SQLiteDatabase db, Class<? extends AbstractDao<?, ?>>... daoClasses) {
        Database database = new StandardDatabase(db);
        log("【The Old Database Version】" + db.getVersion());
        log("【Generate temp table】start");
        generateTempTables(database, daoClasses);
        log("【Generate temp table】complete");
        dropAllTables(database, true, daoClasses);
        createAllTables(database, false, daoClasses);
        log("【Restore data】start");
        restoreData(database, daoClasses);
        log("【Restore data】complete");
    }

    private void log(String message) {
        if (enableLogging) {
            Log.d(tag, message);
        }
    }

    /**
     * Invokes the declared static method name(Database, boolean) on each class with a null
     * receiver; an empty list returns at once. One try wraps the whole loop, so a missing method
     * or an exception in one call stops the loop and leaves the remaining classes untouched.
     */
    private void invokeDaoStatic(Database db, String name, boolean isThrow, @NonNull Class<? extends AbstractDao<?, ?>>... daoClasses) {
        if (daoClasses.length < 1) {
            return;
        }
        try {
            for (Class cls : daoClasses) {
                Method m = cls.getDeclaredMethod(name, Database.class, boolean.class);
                m.invoke(null, db, isThrow);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies rows back from each _TEMP table using only the columns that the copy and the new DAO
     * properties share, in DAO property order. New columns are left out of the INSERT and take
     * their default value or NULL. If USER_TEMP has _id, NAME and AGE and the DAO has _id, NAME
     * and PHONE, this gives INSERT INTO USER (_id,NAME) SELECT _id,NAME FROM USER_TEMP.
     */
    private void restoreData(Database db, Class<? extends AbstractDao<?, ?>>... daoClasses) {
        DaoConfig daoConfig;
        for (int i = 0; i < daoClasses.length; i++) {
            daoConfig = new DaoConfig(db, daoClasses[i]);
            String tableName = daoConfig.tablename;
            String tempTableName = daoConfig.tablename.concat("_TEMP");
            if (!tableExists(db, true, tempTableName)) {
                continue;
            }

            try {
                // get all columns from tempTable, take careful to use the columns list
                List<String> columns = getColumnNames(db, tempTableName);
                ArrayList<String> properties = new ArrayList<>(columns.size());
                for (int j = 0; j < daoConfig.properties.length; j++) {
                    String columnName = daoConfig.properties[j].columnName;
                    if (columns.contains(columnName)) {
                        properties.add(columnName);
                    }
                }
                // With no shared column no rows are copied, but the copy is still dropped below.
                if (properties.size() > 0) {
                    final String columnSQL = TextUtils.join(",", properties);

                    StringBuilder insertTableStringBuilder = new StringBuilder();
                    insertTableStringBuilder.append("INSERT INTO ").append(tableName).append(" (");
                    insertTableStringBuilder.append(columnSQL);
                    insertTableStringBuilder.append(") SELECT ");
                    insertTableStringBuilder.append(columnSQL);
                    insertTableStringBuilder.append(" FROM ").append(tempTableName).append(";");
                    db.execSQL(insertTableStringBuilder.toString());
                    log("【Restore data】 to " + tableName);
                }
                StringBuilder dropTableStringBuilder = new StringBuilder();
                dropTableStringBuilder.append("DROP TABLE ").append(tempTableName);
                db.execSQL(dropTableStringBuilder.toString());
                log("【Drop temp table】" + tempTableName);
            } catch (SQLException e) {
                Log.e(tag, "【Failed to restore data from temp table 】" + tempTableName, e);
            }
        }
    }

    /**
     * Ignores oldVersion and newVersion, so every upgrade runs the same full migration. Only the
     * DAO classes listed here are copied, recreated and restored.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        migrate(db, UserDao.class
                ,MentorCategoryBeanDao.class
                ,RadioSearchHistoryDao.class
                ,MediaPlayHistoryEntryDao.class
                ,IMGroupMessagePushDao.class
                ,DiscoverSearchHistoryDao.class
                ,SplashEntryDao.class
                ,ChatOrderTipEntryDao.class
                ,PushCustomContentBeanDao.class
                ,TIMSoundMsgReadDao.class
                ,IndexV2DataEntryDao.class
                ,MentorListDataEntryDao.class
        );
    }
}
