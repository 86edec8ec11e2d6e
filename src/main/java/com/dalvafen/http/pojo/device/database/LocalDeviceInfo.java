/*
 * Stores a locally saved device as a greenDAO entity: plain fields with getters and setters, plus
 * active-record methods that reach the database through a DAO taken from the session.
 * __setDaoSession attaches the object to a DaoSession and must run before refresh, update, delete
 * or the first getCameralist, and each of these throws DaoException otherwise. The camera list is
 * a to-many relation loaded lazily by device_id on first access and cached until resetCameralist
 * clears it. Changes made to that list are not written back.
 */
package com.dalvafen.http.pojo.device.database;

import com.dalvafen.http.database.gen.DaoSession;
import com.dalvafen.http.database.gen.LocalDeviceInfoDao;

import java.util.List;

import org.greenrobot.greendao.DaoException;

public class LocalDeviceInfo {

    /**
     * Cache for the to-many relation. A null value means not yet loaded or reset, and
     * getCameralist treats null as the signal to query again.
     */
    private List<LocalCameraInfo> cameralist;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient LocalDeviceInfoDao myDao;

    /**
     * _id is a boxed Long and may be null, while device_id is a primitive long that defaults to 0.
     * The camera relation is keyed on device_id, not _id.
     */
    private Long _id;
    private String serial_id;
    private String eseeid;
    private String verify;
    private int status;
    private int channel_count;
    private String nickname;
    private String imgurl;
    private int devicetype;
    private String tutkid;
    private String detail;
    private String device_password;
    private int is_editpwd;

    private String monopoly;
    private String device_user;
    private long device_id;
    private int real_type;

    private String id_system;

    private String capabilities;//设备能力集
    private boolean isTemp;
    private String token;
    private String account;

    /**
     * The parameter order differs from the field order: device_id is second, eseeid comes before
     * serial_id, account before token, and id_system is last. Since most arguments are Strings or
     * ints, a positional mix-up compiles without error.
     */
    public LocalDeviceInfo(Long _id, long device_id, String eseeid, String serial_id, int status, String verify, int channel_count, String nickname, String imgurl, int devicetype, String tutkid, String detail, String device_user, String device_password, String monopoly, int is_editpwd, int real_type, String capabilities, boolean isTemp, String account, String token, String id_system) {
        this._id = _id;
        this.device_id = device_id;
        this.eseeid = eseeid;
        this.serial_id = serial_id;
        this.status = status;
        this.verify = verify;
        this.channel_count = channel_count;
        this.nickname = nickname;
        this.imgurl = imgurl;
        this.devicetype = devicetype;
        this.tutkid = tutkid;
        this.detail = detail;
        this.device_user = device_user;
        this.device_password = device_password;
        this.monopoly = monopoly;
        this.is_editpwd = is_editpwd;
        this.real_type = real_type;
        this.capabilities = capabilities;
        this.isTemp = isTemp;
        this.account = account;
        this.token = token;
        this.id_system = id_system;
    }

    /**
     * Leaves the object detached, with daoSession and myDao null, so the active operations throw
     * until __setDaoSession is called.
     */
    public LocalDeviceInfo() {
    }


    /** Causes the entity data holder to be refreshed with the current values from the database. */
    public void refresh() {
        // myDao is set only by __setDaoSession, so null here means the entity was never attached
        // or was attached with a null session.
        if (myDao != null) {
            myDao.refresh(this);
        } else {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

    /** Causes the entity data holder to be updated with the current values of the object. */
    public void update() {
        if (myDao != null) {
            myDao.update(this);
        } else {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

    /** Deletes the entity. */
    public void delete() {
        if (myDao != null) {
            myDao.delete(this);
        } else {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

    /**
     * Synchronized on this, like the assignment in getCameralist, so clearing and a concurrent
     * lazy load do not interleave. The next getCameralist call queries the database again.
     */
    public synchronized void resetCameralist() {
        cameralist = null;
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<LocalCameraInfo> getCameralist() {
        if (cameralist == null) {
            // Copies the field into a local so that the null check and the query use the same
            // session even if __setDaoSession runs at the same time.
            DaoSession ldaoSession = daoSession;
            if (ldaoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            // The query runs outside the lock, so two threads may both query. The second null
            // check keeps only the first result, and both threads then return that stored list.
            List<LocalCameraInfo> cameralistLocal = ldaoSession.getLocalCameraInfoDao()._queryLocalDeviceInfo_Cameralist(device_id);
            synchronized (this) {
                if (cameralist == null) {
                    cameralist = cameralistLocal;
                }
            }
        }
        return cameralist;
    }

    public int getIs_editpwd() {
        return is_editpwd;
    }

    public void setIs_editpwd(int is_editpwd) {
        this.is_editpwd = is_editpwd;
    }

    public String getMonopoly() {
        return monopoly;
    }

    public void setMonopoly(String monopoly) {
        this.monopoly = monopoly;
    }

    public String getDevice_password() {
        return device_password;
    }

    public void setDevice_password(String device_password) {
        this.device_password = device_password;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getTutkid() {
        return tutkid;
    }

    public void setTutkid(String tutkid) {
        this.tutkid = tutkid;
    }

    public int getDevicetype() {
        return devicetype;
    }

    public void setDevicetype(int devicetype) {
        this.devicetype = devicetype;
    }

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getChannel_count() {
        return channel_count;
    }

    public void setChannel_count(int channel_count) {
        this.channel_count = channel_count;
    }

    public String getVerify() {
        return verify;
    }

    public void setVerify(String verify) {
        this.verify = verify;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getSerial_id() {
        return serial_id;
    }

    public void setSerial_id(String serial_id) {
        this.serial_id = serial_id;
    }

    public String getEseeid() {
        return eseeid;
    }

    public void setEseeid(String eseeid) {
        this.eseeid = eseeid;
    }

    public Long get_id() {
        return _id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    public long getDevice_id() {
        return device_id;
    }

    public void setDevice_id(long device_id) {
        this.device_id = device_id;
    }

    public String getDevice_user() {
        return device_user;
    }

    public void setDevice_user(String device_user) {
        this.device_user = device_user;
    }

    public String getCapabilities() {
        return capabilities;
    }

    public void setCapabilities(String capabilities) {
        this.capabilities = capabilities;
    }

    public int getReal_type() {
        return real_type;
    }

    public void setReal_type(int real_type) {
        this.real_type = real_type;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        // Sets the session and the DAO together. Passing null detaches the entity, so refresh,
        // update, delete and an unloaded getCameralist throw again.
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getLocalDeviceInfoDao() : null;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public boolean getIsTemp() {
        return isTemp;
    }

    public void setIsTemp(boolean temp) {
        isTemp = temp;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getId_system() {
        return id_system;
    }

    public void setId_system(String id_system) {
        this.id_system = id_system;
    }
}
