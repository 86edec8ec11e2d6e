package com.dalvafen.modulelist.helper.wrapper;

import android.text.TextUtils;

import com.dalvafen.modulelist.absInterface.ApAPI;
import com.dalvafen.modulelist.pojo.list.ApInfo;
import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;
import com.bravora.commonutils.cache.UserCache;
import com.bravora.commonutils.utils.FileUtil;
import com.bravora.commonutils.utils.JAGson;
import com.bravora.commonutils.utils.encryption.EncryptionUtil;

import java.io.File;

/**
 * Reads the access point cached for a device when it was added. The file lives under tmp/ in the
 * cache directory and is named by the encoded "AP" + user name + device ID, as the add-device
 * screens write it.
 */
public class ApHelper implements ApAPI {

    private final DeviceWrapper mWrapper;
    private ApInfo mApInfo;
    private boolean mLoaded;

    public ApHelper(DeviceWrapper wrapper) {
        mWrapper = wrapper;
    }

    private String getCacheFilePath() {
        String name = EncryptionUtil.encode(("AP" + UserCache.getInstance().getUserName()
                + mWrapper.getUID()).getBytes());
        return FileUtil.getCacheDir("tmp/" + name);
    }

    private ApInfo load() {
        if (!mLoaded) {
            refresh();
        }
        return mApInfo;
    }

    @Override
    public boolean isEnable() {
        ApInfo info = load();
        return info != null && !TextUtils.isEmpty(info.getSsid());
    }

    @Override
    public String getSsid() {
        ApInfo info = load();
        return info == null ? null : info.getSsid();
    }

    @Override
    public void refresh() {
        mLoaded = true;
        mApInfo = null;
        String path = getCacheFilePath();
        if (path == null || !new File(path).exists()) {
            return;
        }
        String content = FileUtil.readFileToString(path);
        if (TextUtils.isEmpty(content)) {
            return;
        }
        try {
            ApInfo info = JAGson.getInstance().fromJson(content, ApInfo.class);
            if (info != null && (info.getEseeid() == null || info.getEseeid().equals(mWrapper.getUID()))) {
                mApInfo = info;
            }
        } catch (RuntimeException e) {
            // A damaged cache file counts as no access point.
            mApInfo = null;
        }
    }

    @Override
    public void clear() {
        String path = getCacheFilePath();
        if (path != null) {
            FileUtil.deleteFile(path);
        }
        mApInfo = null;
        mLoaded = true;
    }
}
