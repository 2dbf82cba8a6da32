package com.zalsalia.fireworksphone.manager;

import android.app.Activity;

import java.util.ArrayList;

/**
 * Keeps the activities that must close after a password change, so the user ends on the login
 * screen. Its name clashes with android.app.ActivityManager, so callers import it explicitly.
 */
public class ActivityManager {

    private static ActivityManager instance = null;
    private ArrayList<Activity> updatePasswordActivities = new ArrayList<>();

    public synchronized static ActivityManager getInstance() {
        if (null == instance) {
            instance = new ActivityManager();
        }
        return instance;
    }

    public void addUpdatePasswordActivity(Activity activity) {
        updatePasswordActivities.add(activity);
    }

    /**
     * Finishes every registered activity and empties the list.
     */
    public void finishUpdatePasswordActivities() {
        for (Activity activity : updatePasswordActivities) {
            activity.finish();
        }
        updatePasswordActivities.clear();
    }
}
