/*
 * Keeps app-wide static state: the application context, stored once at startup, the current
 * activity and a pending-mode flag.
 */
package com.selterel.knockdownboxes;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

public class KnockdownApp extends Application {
    public static boolean gameModePending = true;

    public static Context appContext;
    public static Activity currentActivity;

    @Override
    public void onCreate() {
        super.onCreate();
        KnockdownApp.appContext = getApplicationContext();
    }
}
