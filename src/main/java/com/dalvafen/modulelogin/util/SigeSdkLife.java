/*
 * A BaseSigeLife in which every lifecycle hook and showSplash is empty, so forwarding calls to it
 * changes nothing. It only stores the Context given to the constructor and the AdListener from
 * setAdvertListener, and no shown method reads either one.
 */
package com.dalvafen.modulelogin.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;

public class SigeSdkLife extends BaseSigeLife {
    private Context mContext;
    private AdListener mAdListener;

    public SigeSdkLife(Context context) {
        mContext = context;
    }

    /**
     * Each call replaces the previous listener, and passing null clears it.
     */
    public void setAdvertListener(AdListener listener) {
        mAdListener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void showSplash() {
    }
}
