/*
 * Keeps two local greenDAO tables: a ranked list of remembered login accounts and a list of pinned
 * devices keyed by connect key. addLoginUser loads every stored account, moves the one being saved
 * to priority 0 and renumbers the rest in memory through sortLoginPriority so that they follow
 * without gaps. It then writes the changed rows back in one transaction. Passwords are stored
 * encrypted, with a fixed prefix joined to the plain text, and getUsualLoginUsers strips that
 * prefix after decrypting. The two list readers answer through DBRequest.callback with code 1 and
 * a JSON string built by JAGson, while the pin writers return nothing and only print exceptions.
 */
package com.dalvafen.http.database.request;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.dalvafen.http.database.gen.DaoSession;
import com.dalvafen.http.database.gen.LocalUsualLoginUserDao;
import com.dalvafen.http.database.gen.SettingTopInfoDao;
import com.dalvafen.http.pojo.device.DeviceSettingTopInfo;
import com.dalvafen.http.pojo.device.DeviceSettingTopListInfo;
import com.dalvafen.http.pojo.device.database.SettingTopInfo;
import com.dalvafen.http.pojo.user.UsualLoginUserInfo;
import com.dalvafen.http.pojo.user.UsualLoginUserList;
import com.dalvafen.http.pojo.user.database.LocalUsualLoginUser;
import com.dalvafen.http.utils.EncryptUtil;
import com.bravora.commonutils.utils.JAGson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 用户相关本地数据库请求相应工具类
 */
public class UserDBDataServer {

    private static final String TAG = "UserDBDataServer";
    /**
     * 常用登录用户数据加密混淆前缀标识
     */
    private static final String ESEE_PREFIX = "Esee3";

    /**
     * 遍历常用登录用户列表，找到对应的存储账号记录，若未找到，则返回 null
     * @param loginDBList
     * @param account
     * @return
     */
    private static LocalUsualLoginUser getLoginInfoBefore(@NonNull List<LocalUsualLoginUser> loginDBList, String account) {
        if (loginDBList.size() > 0) {
            // Linear scan with an exact, case-sensitive name match; the first match wins, so a
            // second row with the same name is never returned.
            for (LocalUsualLoginUser info : loginDBList) {
                if (info.getName().equals(account)) {
                    return info;
                }
            }
        }
        // Null means the account is not stored, which sends addLoginUser down its insert path and
        // makes removeLoginUser do nothing.
        return null;
    }

    /**
     * 对常用登录账号列表按照优先级进行排序，排序完成后，再将新的优先级记录同步到列表对应账号记录中
     * @param loginDBList
     * @param preStartI 是否已预留出新增账号记录的优先级位置，
     *                  若为 0，则说明原有列表记录优先级从 0 开始编排，若为 1，则说明预留新增账号记录的优先级位置为 0，原有列表记录优先级需要从 1 开始编排
     */
    private static boolean sortLoginPriority(@NonNull List<LocalUsualLoginUser> loginDBList, int preStartI) {
        // True when at least one priority was rewritten.
        boolean result = false;
        int listSize;
        if ((listSize = loginDBList.size()) > 0) {
            // Sorting a copy leaves the caller's list order alone, but the elements are the same
            // objects, so priorities set below land on the rows the caller later writes back.
            List<LocalUsualLoginUser> oldLoginDBList = new ArrayList<>(loginDBList);
            // 按照优先级从小到大的顺序排序
            Collections.sort(oldLoginDBList, new Comparator<LocalUsualLoginUser>() {
                @Override
                public int compare(LocalUsualLoginUser o1, LocalUsualLoginUser o2) {
                    // Collections.sort is stable, so rows with equal priorities keep their loaded
                    // order and receive consecutive numbers.
                    return Integer.compare(o1.getPriority(), o2.getPriority());
                }
            });
            // -1 marks that no row has been visited yet: the lowest row is set to preStartI and
            // each later row to the previous value plus one. Example: priorities 2, 5, 5 with
            // preStartI 1 become 1, 2, 3.
            int lastPriority = -1;
            for (LocalUsualLoginUser loginDBInfo : oldLoginDBList) {
                if (lastPriority == -1) {
                    if (loginDBInfo.getPriority() != preStartI) {
                        loginDBInfo.setPriority(preStartI);
                        result = true;
                    }
                } else {
                    // The pre-increment moves lastPriority to the expected slot before comparing,
                    // which closes both gaps and duplicates.
                    if (loginDBInfo.getPriority() != ++lastPriority) {
                        loginDBInfo.setPriority(lastPriority);
                        result = true;
                    }
                }
                lastPriority = loginDBInfo.getPriority();
            }
        }
        return result;
    }

    /**
     * 新增一条常用登录账号
     * @param account
     * @param password
     * @param maxLen
     * @param request
     * @param daoSession
     */
    protected static void addLoginUser(String account, String password, int maxLen, DBRequest request,
                                       @NonNull DaoSession daoSession) {
        // A null or empty account is ignored, with no database write.
        if (TextUtils.isEmpty(account)) {
            return;
        }
        LocalUsualLoginUserDao loginUserDao = daoSession.getLocalUsualLoginUserDao();
        // The whole table is loaded once, and every later step edits these in-memory rows before
        // writing them back.
        List<LocalUsualLoginUser> loginDBList = loginUserDao.loadAll();
        // A limit of zero or less is treated as 1, which keeps only the newest account.
        maxLen = maxLen <= 0 ? 1 : maxLen;
        String encryptPwd = null;
        // A null password is stored as null. Otherwise the prefix is joined to the plain text
        // before encryption, so getUsualLoginUsers can recognise values written here.
        if (password != null) {
            encryptPwd = EncryptUtil.encryptPassword(ESEE_PREFIX + password);
        }
        // 查询当前新增的账号记录是否已存在，若存在则更新记录，若不存在，则插入新的记录
        LocalUsualLoginUser loginDBInfo = getLoginInfoBefore(loginDBList, account);
        if (loginDBInfo != null) {
            // 更新密码
            loginDBInfo.setPassword(encryptPwd);
            // 若当前账号记录不为最优先使用，进行优先级调整并更新数据库
            if (loginDBInfo.getPriority() != 0) {
                // 重新调整非当前登录账号的优先级，将原先小于当前登录账号的优先级依次+1
                for (LocalUsualLoginUser loginDBInfoChild : loginDBList) {
                    // The chosen row is skipped so that its old priority stays the threshold for
                    // the comparison below.
                    if (loginDBInfoChild.equals(loginDBInfo)) {
                        continue;
                    }
                    int priority = loginDBInfoChild.getPriority();
                    // Only rows ranked at or ahead of the chosen one move down a place. Example:
                    // A0, B1, C2 with C logging in gives A1 and B2, and C then takes 0.
                    if (priority <= loginDBInfo.getPriority()) {
                        loginDBInfoChild.setPriority(++priority);
                    }
                }
                // 将当前登录账号的优先级赋为0，并重新排序
                loginDBInfo.setPriority(0);
                // Renumbering from 0 closes any gap or duplicate the shifts left behind, for
                // example when two rows shared the threshold value.
                sortLoginPriority(loginDBList, 0);
                // 更新数据库
                loginUserDao.updateInTx(loginDBList);
            } else {
                // 当前登录账号优先级已经为0，不需要更新优先级，更新密码记录即可
                loginUserDao.update(loginDBInfo);
            }
        } else {
            // loginDBList was loaded before this insert, so the new row is not in it and is
            // untouched by the shift loop and the renumbering below.
            LocalUsualLoginUser newLoginDBInfo = new LocalUsualLoginUser();
            newLoginDBInfo.setName(account);
            newLoginDBInfo.setPassword(encryptPwd);
            // 优先级调整为最优先使用
            newLoginDBInfo.setPriority(0);
            loginUserDao.insert(newLoginDBInfo);
            // 将原有账号的优先级+1
            for (LocalUsualLoginUser loginDBInfoChild : loginDBList) {
                int priority = loginDBInfoChild.getPriority();
                loginDBInfoChild.setPriority(++priority);
                // 若优先级等于最大值，且总列表数量已经达到最大值，则记录最小优先级账号对象
                if (priority == maxLen && loginDBList.size() == maxLen) {
                    // loginDBInfo is null on this path, so it is reused to hold the row to evict.
                    // That only happens when the stored count equals maxLen exactly. Example:
                    // maxLen 3 with priorities 0, 1, 2 shifts to 1, 2, 3, and the row now at 3 is
                    // picked, so the new row brings the total back to three.
                    loginDBInfo = loginDBInfoChild;
                }
            }
            // 删除已达到列表最大值的末尾值，并重新调整所有优先级
            if (loginDBInfo != null) {
                // It is removed from the list as well, so the batch update below does not write
                // back a deleted row.
                loginDBList.remove(loginDBInfo);
                loginUserDao.delete(loginDBInfo);
            }
            // 重新调整账号的优先级从1开始进行编排
            sortLoginPriority(loginDBList, 1);
            // 批量更新所有用户的优先级
            if (loginDBList.size() > 0) {
                // Rows are renumbered from 1 because 0 belongs to the inserted row. The size check
                // skips the transaction when the table was empty or its only row was evicted.
                loginUserDao.updateInTx(loginDBList);
            }
        }
    }

    /**
     * 删除某一个常用登录账号记录
     * @param account
     * @param request
     * @param daoSession
     */
    public static void removeLoginUser(String account, DBRequest request, @NonNull DaoSession daoSession) {
        // A null or empty account is ignored.
        if (TextUtils.isEmpty(account)) {
            return;
        }
        LocalUsualLoginUserDao loginUserDao = daoSession.getLocalUsualLoginUserDao();
        List<LocalUsualLoginUser> loginDBList = loginUserDao.loadAll();
        // 查询当前删除的账号记录是否存在，若存在，则从数据库中删除
        LocalUsualLoginUser loginDBInfo = getLoginInfoBefore(loginDBList, account);
        // The remaining rows keep their priorities, so a gap can stay until the next addLoginUser
        // renumbers them.
        if (loginDBInfo != null) {
            // 删除数据，不对优先级进行调整
            loginUserDao.delete(loginDBInfo);
        }
    }

    /**
     * 获取常用登录用户列表
     * @param request
     * @param daoSession
     */
    public static void getUsualLoginUsers(DBRequest request, @NonNull DaoSession daoSession) {
        // Rows come back in loadAll order, not sorted by rank, and each entry carries its priority
        // for the caller.
        List<LocalUsualLoginUser> loginDBList = daoSession.getLocalUsualLoginUserDao().loadAll();
        List<UsualLoginUserInfo> userList = new ArrayList<>();
        for (LocalUsualLoginUser dbInfo : loginDBList) {
            UsualLoginUserInfo userInfo = new UsualLoginUserInfo();
            String account = dbInfo.getName();
            // Rows without a name are dropped, so the count set below covers only named entries.
            if (TextUtils.isEmpty(account)) {
                continue;
            }
            userInfo.setName(account);
            String password = dbInfo.getPassword();
            if (password != null) {
                String decryptPwd = EncryptUtil.decryptPassword(password);
                // A decrypted value that starts with the prefix is returned without it. Otherwise
                // the stored value is passed on unchanged, still in its stored form.
                password = decryptPwd.startsWith(ESEE_PREFIX) ? decryptPwd.substring(ESEE_PREFIX.length()) : password;
            }
            userInfo.setPassword(password);
            userInfo.setPriority(dbInfo.getPriority());
            userList.add(userInfo);
        }
        // The list and its count go to request.callback with code 1 as JSON, so request must be
        // non-null.
        UsualLoginUserList usualLoginUserList = new UsualLoginUserList();
        usualLoginUserList.setCount(userList.size());
        usualLoginUserList.setList(userList);

        // 返回结果
        request.callback(1, JAGson.getInstance().toJson(usualLoginUserList), null);
    }

    /**
     * 获取所有当前用户置顶设备列表
     * @param request
     * @param daoSession
     */
    public static void getSettingTopList(boolean isLocalUser, String userName, DBRequest request,
                                         @NonNull DaoSession daoSession) {
        SettingTopInfoDao settingTopInfoDao = daoSession.getSettingTopInfoDao();
        List<DeviceSettingTopInfo> settingTopInfoList = new ArrayList<>();
        try {
            List<SettingTopInfo> dbInfoList;
            // Local users see every row flagged as local, whatever its name. Other users see only
            // non-local rows whose stored name matches userName, which is passed as a bound
            // argument rather than spliced into the SQL.
            if (isLocalUser) {
                String sql = "where " + SettingTopInfoDao.Properties.IsLocal.columnName + " = 1";
                dbInfoList = settingTopInfoDao.queryRaw(sql);
            } else {
                String sql = "where " + SettingTopInfoDao.Properties.IsLocal.columnName + " = 0" + " and "
                        + SettingTopInfoDao.Properties.UserName.columnName + " = ?";
                dbInfoList = settingTopInfoDao.queryRaw(sql, userName);
            }
            if (dbInfoList != null) {
                for (SettingTopInfo dbInfo : dbInfoList) {
                    DeviceSettingTopInfo settingTopInfo = new DeviceSettingTopInfo();
                    settingTopInfo.setConnectKey(dbInfo.getConnectKey());
                    settingTopInfo.setSettingTopPriority(dbInfo.getSettingTopPriority());
                    settingTopInfoList.add(settingTopInfo);
                }
            }
        } catch (Exception e) {
            // A query or mapping failure is only printed. The callback below still fires, carrying
            // whatever rows were copied before the failure, possibly none.
            e.printStackTrace();
        }

        // Only the connect key and pin priority reach the caller; the name and local flag stay in
        // the database.
        DeviceSettingTopListInfo deviceSettingTopListInfo = new DeviceSettingTopListInfo();
        deviceSettingTopListInfo.setSettingTopInfoList(settingTopInfoList);

        // 返回结果
        request.callback(1, JAGson.getInstance().toJson(deviceSettingTopListInfo), null);
    }

    /**
     * 新增一个置顶设备
     * @param isLocalUser
     * @param userName
     * @param connectKey
     * @param daoSession
     */
    public static void setSettingTop(boolean isLocalUser, String userName, String connectKey, int priority,
                                     @NonNull DaoSession daoSession) {
        // A null or empty connect key is ignored.
        if (TextUtils.isEmpty(connectKey)) {
            return;
        }

        SettingTopInfoDao settingTopInfoDao = daoSession.getSettingTopInfoDao();

        try {
            // Each call inserts a new row. The row stores isLocal and userName so that
            // getSettingTopList and cancelSettingTop can filter on them.
            SettingTopInfo settingTopInfo = new SettingTopInfo();
            settingTopInfo.setConnectKey(connectKey);
            settingTopInfo.setUserName(userName);
            settingTopInfo.setIsLocal(isLocalUser);
            settingTopInfo.setSettingTopPriority(priority);
            settingTopInfoDao.insert(settingTopInfo);
        } catch (Exception e) {
            // An insert failure is printed, and the caller is not told.
            e.printStackTrace();
        }
    }

    /**
     * 取消置顶某个设备
     * @param isLocalUser
     * @param userName
     * @param connectKey
     * @param daoSession
     */
    public static void cancelSettingTop(boolean isLocalUser, String userName, String connectKey, @NonNull DaoSession daoSession) {
        if (TextUtils.isEmpty(connectKey)) {
            return;
        }
        SettingTopInfoDao settingTopInfoDao = daoSession.getSettingTopInfoDao();
        try {
            List<SettingTopInfo> dbInfoList;
            if (isLocalUser) {
                // For local users the name is not part of the filter, so any local row with this
                // key matches.
                String sql = "where " + SettingTopInfoDao.Properties.IsLocal.columnName + " = 1" + " and "
                    + SettingTopInfoDao.Properties.ConnectKey.columnName + " = ?";
                dbInfoList = settingTopInfoDao.queryRaw(sql, connectKey);
            } else {
                String sql = "where " + SettingTopInfoDao.Properties.IsLocal.columnName + " = 0" + " and "
                        + SettingTopInfoDao.Properties.UserName.columnName + " = ?" + " and "
                        + SettingTopInfoDao.Properties.ConnectKey.columnName + " = ?";
                dbInfoList = settingTopInfoDao.queryRaw(sql, userName, connectKey);
            }
            if (dbInfoList != null) {
                for (SettingTopInfo dbInfo : dbInfoList) {
                    // 再次校验 connectKey 是否一致
                    if (connectKey.equals(dbInfo.getConnectKey())) {
                        settingTopInfoDao.delete(dbInfo);
                    }
                }
            }
        } catch (Exception e) {
            // A failure is printed, and the caller is not told.
            e.printStackTrace();
        }
    }
}
