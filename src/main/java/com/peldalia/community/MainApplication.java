/*
 * At process start, stores the static context and initialises the DBManager singleton. It then
 * adds every activity to the list when it is created and removes it when it is destroyed, so the
 * list holds the living activities in creation order. getTopActivity reads the last entry, and
 * clearStack finishes each one.
 */
package com.peldalia.community;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.peldalia.community.db.DBManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the application context and the stack of living activities, in creation order, and
 * opens the local database.
 */
public class MainApplication extends Application {
    private static Context context;
    /**
     * 当前存活的页面，最后一个在最上层
     */
    public static List<Activity> activities = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the database is opened and before any activity exists, so getContext returns
        // the application context rather than an activity.
        context = this;
        DBManager.getInstance().init(this);
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Appending on creation puts the most recently created living activity last. This
                // is creation order, not focus order.
                activities.add(activity);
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

            @Override
            public void onActivityDestroyed(Activity activity) {
                activities.remove(activity);
            }
        });
    }

    public static Context getContext() {
        return context;
    }

    /**
     * 栈顶页面，没有页面时为 null
     */
    public static Activity getTopActivity() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    /**
     * 关闭所有页面
     */
    public static void clearStack() {
        // Iterates over a copy because each finished activity is later removed from the list by
        // onActivityDestroyed. finish only requests destruction, so the list empties after this
        // method returns, not during it.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
    }
}
