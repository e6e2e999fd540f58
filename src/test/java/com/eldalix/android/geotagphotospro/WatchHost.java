/*
 * The shared host the tests go through. reset returns StandInPhone, ListenerService's static full
 * state and the connected flag to a connected, empty start. trip builds the four base keys of a
 * full state, and deliver pushes a state through one lazily created service at the full-state
 * path. The other helpers open the main screen, swipe, run the main looper and list the received
 * paths. Callers reset before use because the cached service and the phone's messages are static.
 */
package com.eldalix.android.geotagphotospro;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.eldalix.android.geotagphotospro.activity.MainWearActivity;
import com.eldalix.android.geotagphotospro.service.ListenerService;
import com.eldalix.android.wear.tools.CommunicationState;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.StandInPhone;

import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The tests' host: the stand-in phone's states, the service that gets them, the main screen. */
final class WatchHost {
    /**
     * Cached so that every delivery in a test reaches the same service. reset drops it so that
     * each test creates its own.
     */
    private static ListenerService service;

    private WatchHost() {
    }

    /** A connected phone that has received nothing, and a fresh shared state. */
    static void reset() {
        StandInPhone.reset();
        StandInPhone.connect();
        // A new instance, so that keys from a previous test's states don't show up in this one.
        ListenerService.mFullState = new CommunicationState();
        ListenerService.connected = true;
        service = null;
    }

    /**
     * Holds only the four keys every test needs; callers add any others. A null name is stored as
     * given.
     */
    static DataMap trip(String name, boolean recording, int logsCount, int logType) {
        DataMap state = new DataMap();
        state.putString("trip_name", name);
        state.putBoolean("is_recording", recording);
        state.putInt("logs_count", logsCount);
        state.putInt("log_type", logType);
        return state;
    }

    static ListenerService service() {
        if (service == null) {
            service = Robolectric.setupService(ListenerService.class);
        }
        return service;
    }

    /** The phone puts the state at the full-state path, and the data layer hands it on. */
    static void deliver(DataMap state) {
        service().onDataChanged(StandInPhone.putDataItem("/full_state_url", state));
        // Running posted work here means views and stored points already reflect the state when
        // the caller asserts.
        idle(0);
    }

    static MainWearActivity openMainScreen() {
        MainWearActivity activity = Robolectric.setupActivity(MainWearActivity.class);
        idle(0);
        return activity;
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** A finger moving right to left across the view. */
    static void swipeLeft(View view) {
        // The finger travels from x 250 to 50 at y 100 over 20 ms. The pager reads this as a move
        // to the next column, which takes x from 0 to 1. All three events share the same down
        // time.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 250, 100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, 150, 100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, 50, 100, 0));
        idle(0);
    }

    static List<String> receivedPaths() {
        // Idling first delivers any sends still queued, so they are included in the list.
        idle(0);
        List<String> paths = new ArrayList<>();
        StandInPhone.getReceivedMessages().forEach(message -> paths.add(message.getPath()));
        return paths;
    }
}
