package com.bravora.commonutils.base;

import android.content.Context;
import android.support.v4.app.Fragment;

/**
 * Root of the app's fragments: gives text from resource ids, also while detached (from the
 * application context it was last attached to).
 */
public abstract class CommonFragment extends Fragment {

    private Context mAppContext;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mAppContext = context.getApplicationContext();
    }

    /**
     * The text of a string resource.
     */
    protected String getSourceString(int resId) {
        Context context = getContext() != null ? getContext() : mAppContext;
        return context.getResources().getString(resId);
    }
}
