package com.eldalix.android.geotagphotospro;

import android.app.Application;

import com.eldalix.android.geotagphotospro.activity.MainActivity;
import com.eldalix.android.geotagphotospro.activity.MainWearActivity;

/**
 * Holds the last registered MainActivity and MainWearActivity; each is null until one registers
 * and after it pauses or is destroyed.
 */
public class MyApp extends Application {
    private MainActivity mainActivity = null;
    private MainWearActivity mainWearActivity = null;

    public void onCreate() {
        super.onCreate();
    }

    public MainActivity getMainActivity() {
        return mainActivity;
    }

    public void setCurrentActivity(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    public MainWearActivity getMainWearActivity() {
        return mainWearActivity;
    }

    public void setCurrentActivity(MainWearActivity mainWearActivity) {
        this.mainWearActivity = mainWearActivity;
    }

}
