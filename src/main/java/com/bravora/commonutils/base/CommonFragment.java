package com.bravora.commonutils.base;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.Fragment;

import com.bravora.commonutils.odm.JAODMManager;

/**
 * Root of the app's fragments: gives text from resource ids, also while detached (from the
 * application context it was last attached to).
 */
public abstract class CommonFragment extends Fragment {

    private Context mAppContext;

    /**
     * The ODM configuration, taken when the fragment is attached.
     */
    protected JAODMManager mODMManager;

    /**
     * The ODM theme colour (refresh indicators and highlights); white when the configuration
     * holds none or a malformed one.
     */
    protected int mThemeColorId = Color.WHITE;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mAppContext = context.getApplicationContext();
        mODMManager = JAODMManager.mJAODMManager;
        if (mODMManager != null && mODMManager.getJaodmConfigInfo() != null) {
            try {
                mThemeColorId = Color.parseColor(mODMManager.getJaodmConfigInfo().getThemeColor());
            } catch (IllegalArgumentException | NullPointerException e) {
                mThemeColorId = Color.WHITE;
            }
        }
    }

    /**
     * The text of a string resource.
     */
    protected String getSourceString(int resId) {
        Context context = getContext() != null ? getContext() : mAppContext;
        return context.getResources().getString(resId);
    }
}
