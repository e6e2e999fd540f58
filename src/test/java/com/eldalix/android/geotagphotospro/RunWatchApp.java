/*
 * Launches the app the way the launcher intent does, connects StandInPhone and hands a new
 * ListenerService one full state at the full-state path. It then prints the main page, two
 * info-page fields and every message the phone received. It asserts nothing, so it passes whatever
 * the screen shows; its output is meant to be read.
 */
package com.eldalix.android.geotagphotospro;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.eldalix.android.geotagphotospro.activity.MainWearActivity;
import com.eldalix.android.geotagphotospro.service.ListenerService;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.StandInPhone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * The app's start (README): the launcher opens MainWearActivity; the host connects the stand-in
 * phone and hands ListenerService one full state; prints what the main page shows and what the
 * phone received. Not a test: run it with -Dtest=RunWatchApp.
 */
@RunWith(WearTestRunner.class)
public class RunWatchApp {

    @Test
    public void run() {
        // WatchHost.reset is not called here, so only the connection is set up; the shared state
        // and the received messages are not cleared first.
        StandInPhone.connect();
        // The intent is the package manager's launch entry for this package, so the activity
        // starts the way the launcher would start it.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        MainWearActivity activity = Robolectric.buildActivity(MainWearActivity.class, launch).setup().get();
        // 200 ms covers the delayed trip-name request, so that request is among the printed
        // messages.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));

        DataMap state = new DataMap();
        state.putString("trip_name", "Lake walk");
        state.putBoolean("is_recording", true);
        state.putInt("logs_count", 5);
        state.putInt("log_type", 4);
        // The last log is 20 s back with type 4, the start is 10 minutes back, and the distance is
        // 1520 m in units "0". The tests show these values as a 1-minute interval, "10m ago" and
        // "1.52 km".
        state.putLong("last_log_time", System.currentTimeMillis() - 20_000);
        state.putLong("start_recoding_time", System.currentTimeMillis() - 600_000);
        state.putDouble("total_distance", 1520.0);
        state.putString("distance_units", "0");
        // The state goes to a new service instance, not to WatchHost's cached one.
        Robolectric.setupService(ListenerService.class)
                .onDataChanged(StandInPhone.putDataItem("/full_state_url", state));
        // 600 ms lets the posted redraws run before anything is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));

        System.out.println("== Main page");
        System.out.println("trip name:      " + text(activity, R.id.tv_trip_name));
        System.out.println("label:          " + text(activity, R.id.tv_autolog_label));
        System.out.println("log count:      " + text(activity, R.id.tv_log_count_value));
        System.out.println("start/stop:     " + shown(activity, R.id.btn_stop));
        System.out.println("log now:        " + shown(activity, R.id.btn_log));
        System.out.println("== Info page");
        System.out.println("part distance:  " + text(activity, R.id.tv_part_distance));
        System.out.println("part start:     " + text(activity, R.id.tv_part_start));
        System.out.println("== The phone received");
        for (MessageEvent message : StandInPhone.getReceivedMessages()) {
            // A message with null data prints as its path alone. Other data is appended as text
            // decoded with the platform's default charset.
            System.out.println(message.getPath()
                    + (message.getData() == null ? "" : " " + new String(message.getData())));
        }
    }

    /**
     * Returns "(not built)" for an id that has no view in the hierarchy.
     */
    private static String text(MainWearActivity activity, int id) {
        TextView view = activity.findViewById(id);
        return view == null ? "(not built)" : view.getText().toString();
    }

    /**
     * Requires the view to exist; both ids passed to it are main-page buttons.
     */
    private static String shown(MainWearActivity activity, int id) {
        View view = activity.findViewById(id);
        return view.getVisibility() == View.VISIBLE ? "shown" : "hidden";
    }
}
