/*
 * Per-session container for all twelve DAOs. The constructor copies each DAO's config from the map
 * DaoMaster built and gives each copy its own identity scope of the requested type. It then builds
 * the DAO over that copy and registers it under its entity class. The getters return the same DAO
 * instances for the life of the session. Because the configs are cloned, entity caches are
 * separate per session while all sessions share one database. Every DAO class used here must first
 * be registered in DaoMaster.
 */
package com.quanevan.meditation.dao;

import com.quanevan.meditation.module.bean.PushCustomContentBean;
import com.quanevan.meditation.module.consult.bean.MentorCategoryBean;

import app.database.entity.DiscoverSearchEntry;
import app.database.entity.IMGroupMessagePush;
import app.database.entity.IndexDataEntry;
import app.database.entity.MediaPlayHistory;
import app.database.entity.MentorListDataEntry;
import app.database.entity.PushContentEntry;
import app.database.entity.RadioSearchEntry;
import app.database.entity.SplashEntry;
import app.database.entity.TIMSoundMsgRead;
import app.database.entity.UserInfo;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * {@inheritDoc}
 * 
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Private clones of the master configs. Each carries this session's identity scope, so one
     * session's cache does not affect another's.
     */
    private final DaoConfig userDaoConfig;
    private final DaoConfig mentorCategoryBeanDaoConfig;
    private final DaoConfig radioSearchHistoryDaoConfig;
    private final DaoConfig mediaPlayHistoryEntryDaoConfig;
    private final DaoConfig iMGroupMessagePushDaoConfig;
    private final DaoConfig discoverSearchHistoryDaoConfig;
    private final DaoConfig splashEntryDaoConfig;
    private final DaoConfig chatOrderTipEntryDaoConfig;
    private final DaoConfig pushCustomContentBeanDaoConfig;
    private final DaoConfig tIMSoundMsgReadDaoConfig;
    private final DaoConfig indexV2DataEntryDaoConfig;
    private final DaoConfig mentorListDataEntryDaoConfig;

    /**
     * Built once in the constructor over the cloned configs and this session. They are final, so
     * every getter returns the same instance.
     */
    private final UserDao userDao;
    private final MentorCategoryBeanDao mentorCategoryBeanDao;
    private final RadioSearchHistoryDao radioSearchHistoryDao;
    private final MediaPlayHistoryEntryDao mediaPlayHistoryEntryDao;
    private final IMGroupMessagePushDao iMGroupMessagePushDao;
    private final DiscoverSearchHistoryDao discoverSearchHistoryDao;
    private final SplashEntryDao splashEntryDao;
    private final ChatOrderTipEntryDao chatOrderTipEntryDao;
    private final PushCustomContentBeanDao pushCustomContentBeanDao;
    private final TIMSoundMsgReadDao tIMSoundMsgReadDao;
    private final IndexV2DataEntryDao indexV2DataEntryDao;
    private final MentorListDataEntryDao mentorListDataEntryDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        // Gives the session the database its transactions and queries run on.
        super(db);

        // clone() is needed because daoConfigMap belongs to DaoMaster and is shared by every
        // session. Setting the scope on the shared object would make sessions share caches. A
        // class missing from the map makes get return null, and this line throws.
        userDaoConfig = daoConfigMap.get(UserDao.class).clone();
        // With IdentityScopeType.Session this creates a key-to-entity cache for this config. With
        // None, no cache is created.
        userDaoConfig.initIdentityScope(type);

        mentorCategoryBeanDaoConfig = daoConfigMap.get(MentorCategoryBeanDao.class).clone();
        mentorCategoryBeanDaoConfig.initIdentityScope(type);

        radioSearchHistoryDaoConfig = daoConfigMap.get(RadioSearchHistoryDao.class).clone();
        radioSearchHistoryDaoConfig.initIdentityScope(type);

        mediaPlayHistoryEntryDaoConfig = daoConfigMap.get(MediaPlayHistoryEntryDao.class).clone();
        mediaPlayHistoryEntryDaoConfig.initIdentityScope(type);

        iMGroupMessagePushDaoConfig = daoConfigMap.get(IMGroupMessagePushDao.class).clone();
        iMGroupMessagePushDaoConfig.initIdentityScope(type);

        discoverSearchHistoryDaoConfig = daoConfigMap.get(DiscoverSearchHistoryDao.class).clone();
        discoverSearchHistoryDaoConfig.initIdentityScope(type);

        splashEntryDaoConfig = daoConfigMap.get(SplashEntryDao.class).clone();
        splashEntryDaoConfig.initIdentityScope(type);

        chatOrderTipEntryDaoConfig = daoConfigMap.get(ChatOrderTipEntryDao.class).clone();
        chatOrderTipEntryDaoConfig.initIdentityScope(type);

        pushCustomContentBeanDaoConfig = daoConfigMap.get(PushCustomContentBeanDao.class).clone();
        pushCustomContentBeanDaoConfig.initIdentityScope(type);

        tIMSoundMsgReadDaoConfig = daoConfigMap.get(TIMSoundMsgReadDao.class).clone();
        tIMSoundMsgReadDaoConfig.initIdentityScope(type);

        indexV2DataEntryDaoConfig = daoConfigMap.get(IndexV2DataEntryDao.class).clone();
        indexV2DataEntryDaoConfig.initIdentityScope(type);

        mentorListDataEntryDaoConfig = daoConfigMap.get(MentorListDataEntryDao.class).clone();
        mentorListDataEntryDaoConfig.initIdentityScope(type);

        // DAOs are created only after all configs are ready. Passing this lets each DAO reach its
        // session.
        userDao = new UserDao(userDaoConfig, this);
        mentorCategoryBeanDao = new MentorCategoryBeanDao(mentorCategoryBeanDaoConfig, this);
        radioSearchHistoryDao = new RadioSearchHistoryDao(radioSearchHistoryDaoConfig, this);
        mediaPlayHistoryEntryDao = new MediaPlayHistoryEntryDao(mediaPlayHistoryEntryDaoConfig, this);
        iMGroupMessagePushDao = new IMGroupMessagePushDao(iMGroupMessagePushDaoConfig, this);
        discoverSearchHistoryDao = new DiscoverSearchHistoryDao(discoverSearchHistoryDaoConfig, this);
        splashEntryDao = new SplashEntryDao(splashEntryDaoConfig, this);
        chatOrderTipEntryDao = new ChatOrderTipEntryDao(chatOrderTipEntryDaoConfig, this);
        pushCustomContentBeanDao = new PushCustomContentBeanDao(pushCustomContentBeanDaoConfig, this);
        tIMSoundMsgReadDao = new TIMSoundMsgReadDao(tIMSoundMsgReadDaoConfig, this);
        indexV2DataEntryDao = new IndexV2DataEntryDao(indexV2DataEntryDaoConfig, this);
        mentorListDataEntryDao = new MentorListDataEntryDao(mentorListDataEntryDaoConfig, this);

        // Maps each entity class to its DAO, so generic session calls such as insert(entity) or
        // load(Class, key) pick the DAO by the entity's class.
        registerDao(UserInfo.class, userDao);
        registerDao(MentorCategoryBean.class, mentorCategoryBeanDao);
        // Entity and DAO names need not match. RadioSearchEntry, MediaPlayHistory and
        // DiscoverSearchEntry are served by the History-named DAOs.
        registerDao(RadioSearchEntry.class, radioSearchHistoryDao);
        registerDao(MediaPlayHistory.class, mediaPlayHistoryEntryDao);
        registerDao(IMGroupMessagePush.class, iMGroupMessagePushDao);
        registerDao(DiscoverSearchEntry.class, discoverSearchHistoryDao);
        registerDao(SplashEntry.class, splashEntryDao);
        // PushContentEntry is served by ChatOrderTipEntryDao, so session calls with that class go
        // to the CHAT_ORDER_TIP_ENTRY table.
        registerDao(PushContentEntry.class, chatOrderTipEntryDao);
        registerDao(PushCustomContentBean.class, pushCustomContentBeanDao);
        registerDao(TIMSoundMsgRead.class, tIMSoundMsgReadDao);
        // IndexDataEntry likewise goes through IndexV2DataEntryDao.
        registerDao(IndexDataEntry.class, indexV2DataEntryDao);
        registerDao(MentorListDataEntry.class, mentorListDataEntryDao);
    }

    /**
     * The getters return the instances built in the constructor and create nothing themselves.
     * Entities loaded through them are cached in this session's scope.
     */
    public UserDao getUserDao() {
        return userDao;
    }

    public MentorCategoryBeanDao getMentorCategoryBeanDao() {
        return mentorCategoryBeanDao;
    }

    public RadioSearchHistoryDao getRadioSearchHistoryDao() {
        return radioSearchHistoryDao;
    }

    public MediaPlayHistoryEntryDao getMediaPlayHistoryEntryDao() {
        return mediaPlayHistoryEntryDao;
    }

    public IMGroupMessagePushDao getIMGroupMessagePushDao() {
        return iMGroupMessagePushDao;
    }

    public DiscoverSearchHistoryDao getDiscoverSearchHistoryDao() {
        return discoverSearchHistoryDao;
    }

    public SplashEntryDao getSplashEntryDao() {
        return splashEntryDao;
    }

    /**
     * DAO for PushContentEntry rows. Its cache lives in this session only.
     */
    public ChatOrderTipEntryDao getChatOrderTipEntryDao() {
        return chatOrderTipEntryDao;
    }

    public PushCustomContentBeanDao getPushCustomContentBeanDao() {
        return pushCustomContentBeanDao;
    }

    public TIMSoundMsgReadDao getTIMSoundMsgReadDao() {
        return tIMSoundMsgReadDao;
    }

    public IndexV2DataEntryDao getIndexV2DataEntryDao() {
        return indexV2DataEntryDao;
    }

    /**
     * Like the other getters, this returns the single instance built in the constructor, so its
     * cache lasts as long as the session.
     */
    public MentorListDataEntryDao getMentorListDataEntryDao() {
        return mentorListDataEntryDao;
    }
}
