/*
 * Adds a fragment into a container view within a single FragmentManager transaction and commits
 * it. The tagged variant also registers the fragment under its class's simple name, so
 * findFragmentByTag can later retrieve it.
 */
package com.bravora.commonutils.utils;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

public class ActivityUtils {
    public static void addFragmentToActivity(
            @NonNull FragmentManager fragmentManager,
            @NonNull Fragment fragment,
            int containerViewId) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(containerViewId, fragment);
        transaction.commit();
    }

    public static void addFragmentToActivityWithTag(
            @NonNull FragmentManager fragmentManager,
            @NonNull Fragment fragment,
            int containerViewId) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Two fragments of the same class get the same tag, so a lookup by that tag returns only
        // one of them.
        transaction.add(containerViewId, fragment, fragment.getClass().getSimpleName());
        transaction.commit();
    }
}
