/*
 * Tracks activities from creation to destruction in one list. The callbacks are registered on the
 * application the first time getInstance() runs, so activities created before that are never in
 * the list. finishAllActivity asks each tracked activity to finish and then empties the list.
 */
package com.calvevan.corecomponent.base.activity;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.calvevan.corecomponent.CoreHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stack of the live activities, kept through the application's lifecycle callbacks from the first
 * getInstance() on.
 */
public class ActivityManager implements Application.ActivityLifecycleCallbacks {

    private static ActivityManager instance;
    private final List<Activity> activities = new ArrayList<>();

    /**
     * Synchronized so that concurrent first calls cannot register the callbacks twice.
     */
    public static synchronized ActivityManager getInstance() {
        if (instance == null) {
            instance = new ActivityManager();
            CoreHelper.getApplication().registerActivityLifecycleCallbacks(instance);
        }
        return instance;
    }

    public void finishAllActivity() {
        // Iterates over a copy so that changes to the list during the loop cannot throw
        // ConcurrentModificationException. Destroy callbacks that arrive later find nothing to
        // remove.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        activities.clear();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activities.add(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Removing an activity that is not in the list leaves the list unchanged.
        activities.remove(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
