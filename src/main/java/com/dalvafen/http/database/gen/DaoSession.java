/*
 * Builds one greenDAO session over an open database, holding one DAO per entity type for the
 * fifteen registered types. The constructor clones each shared DaoConfig from the DaoMaster's map,
 * gives the clone an identity scope of the requested type, builds the DAO with that config and
 * this session, and registers it under its entity class so the base session can route entity
 * operations to it. Configs are all cloned before any DAO is built, and DAOs are built before they
 * are registered. clear() empties every identity scope without touching stored rows, and the
 * getters return the DAOs built in the constructor.
 */
package com.dalvafen.http.database.gen;

import com.dalvafen.http.pojo.cloud.database.CloudVideoInfo;
import com.dalvafen.http.pojo.device.database.GlobalDeviceInfo;
import com.dalvafen.http.pojo.device.database.LocalCameraInfo;
import com.dalvafen.http.pojo.device.database.LocalDeviceFishParam;
import com.dalvafen.http.pojo.device.database.LocalDeviceInfo;
import com.dalvafen.http.pojo.device.database.LocalGroupInfo;
import com.dalvafen.http.pojo.device.database.LocalGroupJoinCameraInfo;
import com.dalvafen.http.pojo.device.database.LocalListInfo;
import com.dalvafen.http.pojo.device.database.LocalThumbsMapInfo;
import com.dalvafen.http.pojo.device.database.PresetInfo;
import com.dalvafen.http.pojo.device.database.SettingTopInfo;
import com.dalvafen.http.pojo.message.database.LocalLogInfo;
import com.dalvafen.http.pojo.message.database.LocalMessageInfo;
import com.dalvafen.http.pojo.user.LocalPrivateStoreInfo;
import com.dalvafen.http.pojo.user.database.LocalUsualLoginUser;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session config copies, kept as fields so clear() can reach each DAO's identity scope.
     */
    private final DaoConfig cloudVideoInfoDaoConfig;
    private final DaoConfig globalDeviceInfoDaoConfig;
    private final DaoConfig localCameraInfoDaoConfig;
    private final DaoConfig localDeviceFishParamDaoConfig;
    private final DaoConfig localDeviceInfoDaoConfig;
    private final DaoConfig localGroupInfoDaoConfig;
    private final DaoConfig localGroupJoinCameraInfoDaoConfig;
    private final DaoConfig localListInfoDaoConfig;
    private final DaoConfig localThumbsMapInfoDaoConfig;
    private final DaoConfig presetInfoDaoConfig;
    private final DaoConfig settingTopInfoDaoConfig;
    private final DaoConfig localLogInfoDaoConfig;
    private final DaoConfig localMessageInfoDaoConfig;
    private final DaoConfig localUsualLoginUserDaoConfig;
    private final DaoConfig localPrivateStoreInfoDaoConfig;

    /**
     * Built once in the constructor and never replaced, so every getter call returns the same DAO
     * for the life of the session.
     */
    private final CloudVideoInfoDao cloudVideoInfoDao;
    private final GlobalDeviceInfoDao globalDeviceInfoDao;
    private final LocalCameraInfoDao localCameraInfoDao;
    private final LocalDeviceFishParamDao localDeviceFishParamDao;
    private final LocalDeviceInfoDao localDeviceInfoDao;
    private final LocalGroupInfoDao localGroupInfoDao;
    private final LocalGroupJoinCameraInfoDao localGroupJoinCameraInfoDao;
    private final LocalListInfoDao localListInfoDao;
    private final LocalThumbsMapInfoDao localThumbsMapInfoDao;
    private final PresetInfoDao presetInfoDao;
    private final SettingTopInfoDao settingTopInfoDao;
    private final LocalLogInfoDao localLogInfoDao;
    private final LocalMessageInfoDao localMessageInfoDao;
    private final LocalUsualLoginUserDao localUsualLoginUserDao;
    private final LocalPrivateStoreInfoDao localPrivateStoreInfoDao;

    /**
     * daoConfigMap must hold an entry for each of the fifteen DAO classes, as DaoMaster's
     * constructor registers them; a missing entry returns null and the clone call throws.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps the identity scope set up here private to this session, so two sessions
        // from one DaoMaster do not share cached entities.
        cloudVideoInfoDaoConfig = daoConfigMap.get(CloudVideoInfoDao.class).clone();
        // The type chosen by DaoMaster.newSession, Session by default, decides how this DAO caches
        // loaded entities by key.
        cloudVideoInfoDaoConfig.initIdentityScope(type);

        globalDeviceInfoDaoConfig = daoConfigMap.get(GlobalDeviceInfoDao.class).clone();
        globalDeviceInfoDaoConfig.initIdentityScope(type);

        localCameraInfoDaoConfig = daoConfigMap.get(LocalCameraInfoDao.class).clone();
        localCameraInfoDaoConfig.initIdentityScope(type);

        localDeviceFishParamDaoConfig = daoConfigMap.get(LocalDeviceFishParamDao.class).clone();
        localDeviceFishParamDaoConfig.initIdentityScope(type);

        localDeviceInfoDaoConfig = daoConfigMap.get(LocalDeviceInfoDao.class).clone();
        localDeviceInfoDaoConfig.initIdentityScope(type);

        localGroupInfoDaoConfig = daoConfigMap.get(LocalGroupInfoDao.class).clone();
        localGroupInfoDaoConfig.initIdentityScope(type);

        localGroupJoinCameraInfoDaoConfig = daoConfigMap.get(LocalGroupJoinCameraInfoDao.class).clone();
        localGroupJoinCameraInfoDaoConfig.initIdentityScope(type);

        localListInfoDaoConfig = daoConfigMap.get(LocalListInfoDao.class).clone();
        localListInfoDaoConfig.initIdentityScope(type);

        localThumbsMapInfoDaoConfig = daoConfigMap.get(LocalThumbsMapInfoDao.class).clone();
        localThumbsMapInfoDaoConfig.initIdentityScope(type);

        presetInfoDaoConfig = daoConfigMap.get(PresetInfoDao.class).clone();
        presetInfoDaoConfig.initIdentityScope(type);

        settingTopInfoDaoConfig = daoConfigMap.get(SettingTopInfoDao.class).clone();
        settingTopInfoDaoConfig.initIdentityScope(type);

        localLogInfoDaoConfig = daoConfigMap.get(LocalLogInfoDao.class).clone();
        localLogInfoDaoConfig.initIdentityScope(type);

        localMessageInfoDaoConfig = daoConfigMap.get(LocalMessageInfoDao.class).clone();
        localMessageInfoDaoConfig.initIdentityScope(type);

        localUsualLoginUserDaoConfig = daoConfigMap.get(LocalUsualLoginUserDao.class).clone();
        localUsualLoginUserDaoConfig.initIdentityScope(type);

        localPrivateStoreInfoDaoConfig = daoConfigMap.get(LocalPrivateStoreInfoDao.class).clone();
        localPrivateStoreInfoDaoConfig.initIdentityScope(type);

        // Each DAO gets its own cloned config, so its cache is the scope initialized above, and
        // gets this session so it belongs to it.
        cloudVideoInfoDao = new CloudVideoInfoDao(cloudVideoInfoDaoConfig, this);
        globalDeviceInfoDao = new GlobalDeviceInfoDao(globalDeviceInfoDaoConfig, this);
        localCameraInfoDao = new LocalCameraInfoDao(localCameraInfoDaoConfig, this);
        localDeviceFishParamDao = new LocalDeviceFishParamDao(localDeviceFishParamDaoConfig, this);
        localDeviceInfoDao = new LocalDeviceInfoDao(localDeviceInfoDaoConfig, this);
        localGroupInfoDao = new LocalGroupInfoDao(localGroupInfoDaoConfig, this);
        localGroupJoinCameraInfoDao = new LocalGroupJoinCameraInfoDao(localGroupJoinCameraInfoDaoConfig, this);
        localListInfoDao = new LocalListInfoDao(localListInfoDaoConfig, this);
        localThumbsMapInfoDao = new LocalThumbsMapInfoDao(localThumbsMapInfoDaoConfig, this);
        presetInfoDao = new PresetInfoDao(presetInfoDaoConfig, this);
        settingTopInfoDao = new SettingTopInfoDao(settingTopInfoDaoConfig, this);
        localLogInfoDao = new LocalLogInfoDao(localLogInfoDaoConfig, this);
        localMessageInfoDao = new LocalMessageInfoDao(localMessageInfoDaoConfig, this);
        localUsualLoginUserDao = new LocalUsualLoginUserDao(localUsualLoginUserDaoConfig, this);
        localPrivateStoreInfoDao = new LocalPrivateStoreInfoDao(localPrivateStoreInfoDaoConfig, this);

        // Maps each entity class to its DAO so the base session's generic methods, given an
        // entity, can pick the DAO from the entity's class.
        registerDao(CloudVideoInfo.class, cloudVideoInfoDao);
        registerDao(GlobalDeviceInfo.class, globalDeviceInfoDao);
        registerDao(LocalCameraInfo.class, localCameraInfoDao);
        registerDao(LocalDeviceFishParam.class, localDeviceFishParamDao);
        registerDao(LocalDeviceInfo.class, localDeviceInfoDao);
        registerDao(LocalGroupInfo.class, localGroupInfoDao);
        registerDao(LocalGroupJoinCameraInfo.class, localGroupJoinCameraInfoDao);
        registerDao(LocalListInfo.class, localListInfoDao);
        registerDao(LocalThumbsMapInfo.class, localThumbsMapInfoDao);
        registerDao(PresetInfo.class, presetInfoDao);
        registerDao(SettingTopInfo.class, settingTopInfoDao);
        registerDao(LocalLogInfo.class, localLogInfoDao);
        registerDao(LocalMessageInfo.class, localMessageInfoDao);
        registerDao(LocalUsualLoginUser.class, localUsualLoginUserDao);
        registerDao(LocalPrivateStoreInfo.class, localPrivateStoreInfoDao);
    }
    
    /**
     * Emptying the identity scopes makes later loads read from the database instead of returning
     * cached objects; rows in the tables are not changed.
     */
    public void clear() {
        // Calls getIdentityScope() on each config, the same scopes that were initialized in the
        // constructor.
        cloudVideoInfoDaoConfig.getIdentityScope().clear();
        globalDeviceInfoDaoConfig.getIdentityScope().clear();
        localCameraInfoDaoConfig.getIdentityScope().clear();
        localDeviceFishParamDaoConfig.getIdentityScope().clear();
        localDeviceInfoDaoConfig.getIdentityScope().clear();
        localGroupInfoDaoConfig.getIdentityScope().clear();
        localGroupJoinCameraInfoDaoConfig.getIdentityScope().clear();
        localListInfoDaoConfig.getIdentityScope().clear();
        localThumbsMapInfoDaoConfig.getIdentityScope().clear();
        presetInfoDaoConfig.getIdentityScope().clear();
        settingTopInfoDaoConfig.getIdentityScope().clear();
        localLogInfoDaoConfig.getIdentityScope().clear();
        localMessageInfoDaoConfig.getIdentityScope().clear();
        localUsualLoginUserDaoConfig.getIdentityScope().clear();
        localPrivateStoreInfoDaoConfig.getIdentityScope().clear();
    }

    /**
     * Returns the DAO tied to this session's cache, not a new instance.
     */
    public CloudVideoInfoDao getCloudVideoInfoDao() {
        return cloudVideoInfoDao;
    }

    public GlobalDeviceInfoDao getGlobalDeviceInfoDao() {
        return globalDeviceInfoDao;
    }

    public LocalCameraInfoDao getLocalCameraInfoDao() {
        return localCameraInfoDao;
    }

    public LocalDeviceFishParamDao getLocalDeviceFishParamDao() {
        return localDeviceFishParamDao;
    }

    public LocalDeviceInfoDao getLocalDeviceInfoDao() {
        return localDeviceInfoDao;
    }

    public LocalGroupInfoDao getLocalGroupInfoDao() {
        return localGroupInfoDao;
    }

    public LocalGroupJoinCameraInfoDao getLocalGroupJoinCameraInfoDao() {
        return localGroupJoinCameraInfoDao;
    }

    public LocalListInfoDao getLocalListInfoDao() {
        return localListInfoDao;
    }

    public LocalThumbsMapInfoDao getLocalThumbsMapInfoDao() {
        return localThumbsMapInfoDao;
    }

    public PresetInfoDao getPresetInfoDao() {
        return presetInfoDao;
    }

    public SettingTopInfoDao getSettingTopInfoDao() {
        return settingTopInfoDao;
    }

    public LocalLogInfoDao getLocalLogInfoDao() {
        return localLogInfoDao;
    }

    public LocalMessageInfoDao getLocalMessageInfoDao() {
        return localMessageInfoDao;
    }

    public LocalUsualLoginUserDao getLocalUsualLoginUserDao() {
        return localUsualLoginUserDao;
    }

    /**
     * A new entity type needs its config field, DAO field, cloned config, registerDao call,
     * clear() line and getter added alongside these.
     */
    public LocalPrivateStoreInfoDao getLocalPrivateStoreInfoDao() {
        return localPrivateStoreInfoDao;
    }

}
