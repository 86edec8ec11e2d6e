package com.bravora.commonutils.odm;

import com.bravora.commonutils.odm.round2.JACloudStore;
import com.bravora.commonutils.odm.round2.JAGeneral;
import com.bravora.commonutils.odm.round2.JAIndex;
import com.bravora.commonutils.odm.round2.JALoginRegisterForgot;
import com.bravora.commonutils.odm.round2.JAMe;
import com.bravora.commonutils.odm.round2.JAPreviewPlayback;

/**
 * The app's ODM configuration, parsed: one object a section of the configuration file. Built by
 * ODMUtil.initODM when the app starts; until then mJAODMManager is null. A section missing from
 * the file is null.
 */
public class JAODMManager {

    public static JAODMManager mJAODMManager;

    private final JAODMConfigInfo mJaodmConfigInfo;
    private final JAAddDeviceKinds mJaAddDeviceKinds;
    private final JAHelp mJaHelp;
    private final JAGeneral mJaGeneral;
    private final JAIndex mJaIndex;
    private final JALoginRegisterForgot mJaLoginRegisterForgot;
    private final JAMe mJaMe;
    private final JAPreviewPlayback mJaPreviewPlayback;

    JAODMManager(JAODMConfigInfo configInfo, JAAddDeviceKinds addDeviceKinds, JAHelp help, JAGeneral general,
                 JAIndex index, JALoginRegisterForgot loginRegisterForgot, JAMe me, JAPreviewPlayback previewPlayback) {
        mJaodmConfigInfo = configInfo;
        mJaAddDeviceKinds = addDeviceKinds;
        mJaHelp = help;
        mJaGeneral = general;
        mJaIndex = index;
        mJaLoginRegisterForgot = loginRegisterForgot;
        mJaMe = me;
        mJaPreviewPlayback = previewPlayback;
    }

    public JAODMConfigInfo getJaodmConfigInfo() {
        return mJaodmConfigInfo;
    }

    public JAAddDeviceKinds getJaAddDeviceKinds() {
        return mJaAddDeviceKinds;
    }

    public JAHelp getJaHelp() {
        return mJaHelp;
    }

    public JAGeneral getJaGeneral() {
        return mJaGeneral;
    }

    /**
     * The section that holds the build configuration (application id); it is the general one.
     */
    public JAGeneral getJaBuildConfig() {
        return mJaGeneral;
    }

    public JAIndex getJaIndex() {
        return mJaIndex;
    }

    public JALoginRegisterForgot getJaLoginRegisterForgot() {
        return mJaLoginRegisterForgot;
    }

    public JAMe getJaMe() {
        return mJaMe;
    }

    public JAPreviewPlayback getJaPreviewPlayback() {
        return mJaPreviewPlayback;
    }
}
