/*
 * Adds a fragment into the container with the given id in one committed transaction that is not
 * put on the back stack.
 */
package com.ralledor.baselibrary.utils;

import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

public class ActivityUtil {

    public static void addFragmentToActivity(FragmentManager fragmentManager, Fragment fragment, @IdRes int frameId) {
        fragmentManager.beginTransaction().add(frameId, fragment).commit();
    }
}
