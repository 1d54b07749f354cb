/*
 * Holds one process-wide greenDAO master and session for the app's database file and hands out
 * each table's DAO from the current session. openDatabase must run before any getter: it opens a
 * writable database through DaoOpenHelper, creates the session, then moves rows from the
 * deprecated chat-order-tip table into the push content table. Every getter reads the shared
 * daoSession field, so a later openSession changes the session that all later callers get.
 */
package app.database;

import android.database.sqlite.SQLiteOpenHelper;

import com.quanevan.meditation.dao.ChatOrderTipEntryDao;
import com.quanevan.meditation.dao.DaoMaster;
import com.quanevan.meditation.dao.DaoSession;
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
import com.quanevan.meditation.module.bean.PushCustomContentBean;

import app.database.entity.PushContentEntry;
import app.util.AppContextHolder;
import app.util.EmptyUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于数据库统一管理
 */
public class DatabaseManager {
    /**
     * volatile makes the double-checked locking in getInstance hand other threads a fully
     * constructed instance.
     */
    private static volatile DatabaseManager INSTANCE = null;
    private static final String DB_NAME = "dao.db";
    private DaoMaster daoMaster;
    private DaoSession daoSession;

    private DatabaseManager() {
    }

    /**
     * The outer check skips locking once the instance exists. The inner check, under the lock,
     * stops two threads that both saw null from creating two instances. The instance is created
     * without opening the database.
     */
    public static DatabaseManager getInstance() {
        if (INSTANCE == null) {
            synchronized (DatabaseManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new DatabaseManager();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * 将旧表中的记录迁移为推送内容记录
     */
    private void syncPushContent() {
        // Goes through getInstance rather than this; the private constructor leaves one instance,
        // so both reach the same daoSession.
        List<PushContentEntry> contentEntries = DatabaseManager.getInstance().getChatOrderTipEntryDao().loadAll();
        // With no old rows nothing is deleted or inserted. After the first migration the old table
        // is empty, so later calls from openDatabase return here.
        if (EmptyUtils.isNullOrEmpty(contentEntries)) {
            return;
        }
        // The old rows are cleared before the new records are written; the loaded list still holds
        // them in memory for the conversion below.
        DatabaseManager.getInstance().getChatOrderTipEntryDao().deleteAll();
        List<PushCustomContentBean> pushContentRecords = new ArrayList<>(contentEntries.size());

        for (PushContentEntry contentEntry : contentEntries) {
            PushCustomContentBean pushContentRecord = new PushCustomContentBean();
            // Every migrated record gets type 14, the same value as PushSettings.PUSH_CODE_14.
            pushContentRecord.setType(14);
            pushContentRecord.setMasterId(contentEntry.getMasterId());
            pushContentRecord.setTitle(contentEntry.getTitle());
            pushContentRecord.setContent(contentEntry.getContent());
            pushContentRecord.setTime(contentEntry.getTime());
            pushContentRecord.setId((int) contentEntry.getId());
            pushContentRecord.setNumber(contentEntry.getNumber());
            pushContentRecords.add(pushContentRecord);
        }
        // insertOrReplaceInTx writes all converted records in one transaction and replaces any
        // existing row that has the same key.
        DatabaseManager.getInstance().getPushCustomContentBeanDao().insertOrReplaceInTx(pushContentRecords);
    }

    /**
     * The DAO for the old table that syncPushContent drains; its rows load as PushContentEntry
     * objects.
     */
    @Deprecated
    public ChatOrderTipEntryDao getChatOrderTipEntryDao() {
        return daoSession.getChatOrderTipEntryDao();
    }

    public IMGroupMessagePushDao getIMGroupMessagePushDao() {
        return daoSession.getIMGroupMessagePushDao();
    }

    public IndexV2DataEntryDao getIndexV2DataEntryDao() {
        return daoSession.getIndexV2DataEntryDao();
    }

    public MediaPlayHistoryEntryDao getMediaPlayHistoryEntryDao() {
        return daoSession.getMediaPlayHistoryEntryDao();
    }

    public MentorCategoryBeanDao getMentorCategoryBeanDao() {
        return daoSession.getMentorCategoryBeanDao();
    }

    public MentorListDataEntryDao getMentorListDataEntryDao() {
        return daoSession.getMentorListDataEntryDao();
    }

    public DiscoverSearchHistoryDao getDiscoverSearchHistoryDao() {
        return daoSession.getDiscoverSearchHistoryDao();
    }

    /**
     * Replaces the shared session, so every getter called afterwards returns DAOs from the new
     * session instead of the one openDatabase created.
     */
    public DaoSession openSession() {
        daoSession = daoMaster.newSession();
        return daoSession;
    }

    public PushCustomContentBeanDao getPushCustomContentBeanDao() {
        return daoSession.getPushCustomContentBeanDao();
    }

    public RadioSearchHistoryDao getRadioSearchHistoryDao() {
        return daoSession.getRadioSearchHistoryDao();
    }

    public SplashEntryDao getSplashEntryDao() {
        return daoSession.getSplashEntryDao();
    }

    public TIMSoundMsgReadDao getTIMSoundMsgReadDao() {
        return daoSession.getTIMSoundMsgReadDao();
    }

    public UserDao getUserDao() {
        return daoSession.getUserDao();
    }

    /**
     * Needs AppContextHolder to return the application already. Calling this again builds a new
     * helper and master and runs the migration check once more.
     */
    public void openDatabase() {
        SQLiteOpenHelper helper = new DaoOpenHelper(AppContextHolder.getApplication(), DB_NAME, null);
        daoMaster = new DaoMaster(helper.getWritableDatabase());
        // 获取到daoSession
        daoSession = daoMaster.newSession();
        // The migration runs last because syncPushContent reads through daoSession, which is null
        // until the line above sets it.
        syncPushContent();
    }
}
