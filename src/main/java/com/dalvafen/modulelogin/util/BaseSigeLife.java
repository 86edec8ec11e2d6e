/*
 * Abstract hooks that mirror an Activity's create, pause, resume, stop and destroy callbacks, its
 * permission and activity results, and a showSplash trigger. A host Activity forwards each of its
 * own callbacks to one implementation.
 */
package com.dalvafen.modulelogin.util;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;

/**
 * <p>
 * Title: BaseSigeLife
 * </p>
 * <p>
 * Description: 第三方 闪屏广告 SDK 生命周期封装信息
 * </p>
 *
 */
public abstract class BaseSigeLife {

    public abstract void onCreate(Bundle savedInstanceState);

    public abstract void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults);

    public abstract void onStop();

    public abstract void onPause();

    public abstract void onResume();

    public abstract void onDestroy();

    public abstract void onActivityResult(int requestCode, int resultCode, Intent data);

    public abstract void showSplash();
}
