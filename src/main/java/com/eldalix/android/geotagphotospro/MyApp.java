package com.eldalix.android.geotagphotospro;

import android.app.Application;

import com.eldalix.android.geotagphotospro.activity.MainActivity;

/**
 * Holds the last registered MainActivity; null until one registers and after it pauses or is
 * destroyed.
 */
public class MyApp extends Application {
    private MainActivity mainActivity = null;

    public void onCreate() {
        super.onCreate();
    }

    public MainActivity getMainActivity() {
        return mainActivity;
    }

    public void setCurrentActivity(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

}
