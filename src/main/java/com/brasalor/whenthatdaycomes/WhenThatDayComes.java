/*
 * Keeps a static reference to the running Application; getInstance returns null until onCreate has
 * run.
 */
package com.brasalor.whenthatdaycomes;

import android.app.Application;

public class WhenThatDayComes extends Application {
    private static WhenThatDayComes instance = null;

    public static WhenThatDayComes getInstance() { return instance; }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
