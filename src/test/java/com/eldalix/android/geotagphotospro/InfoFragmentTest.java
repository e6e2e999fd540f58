/*
 * Checks how the info page formats distances, start times and point counts for the current part
 * and for the whole trip. show() delivers one full state through WatchHost to a main screen that
 * is already open, and the page is then read in place.
 */
package com.eldalix.android.geotagphotospro;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.eldalix.android.geotagphotospro.activity.MainWearActivity;
import com.google.android.gms.wearable.DataMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

/** The info page. */
@RunWith(WearTestRunner.class)
public class InfoFragmentTest {
    private MainWearActivity activity;

    @Before
    public void setUp() {
        WatchHost.reset();
        activity = WatchHost.openMainScreen();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Builds a recording state with 5 part logs and type 4. Its start is 10 minutes back, so the
     * part start reads "10m ago", and it reports 42 trip points.
     */
    private void show(String units, double partDistance, double tripDistance) {
        DataMap state = WatchHost.trip("Alps", true, 5, 4);
        state.putString("distance_units", units);
        state.putDouble("total_distance", partDistance);
        state.putDouble("trip_distance", tripDistance);
        state.putLong("start_recoding_time", System.currentTimeMillis() - 10 * 60_000);
        state.putInt("trip_points_count", 42);
        WatchHost.deliver(state);
    }

    @Test
    public void showsDistancesStartsAndPointsOfPartAndTrip() {
        // With units "0", 1520 reads "1.52 km" while 850 stays in metres. No trip start key is
        // put, and tv_trip_start reads "--".
        show("0", 1520, 850);
        assertEquals("1.52 km", text(R.id.tv_part_distance));
        assertEquals("850 m", text(R.id.tv_trip_distance));
        assertEquals("10m ago", text(R.id.tv_part_start));
        assertEquals("--", text(R.id.tv_trip_start));
        assertEquals("5", text(R.id.tv_part_points));
        assertEquals("42", text(R.id.tv_trip_points));

        // With units "1", 500 m reads "546 yd" (500 / 0.9144 ≈ 546.8, shown without rounding up).
        // 5000 m reads "3.11 mi" (5000 / 1609.344 ≈ 3.107).
        show("1", 500, 5000);
        assertEquals("546 yd", text(R.id.tv_part_distance));
        assertEquals("3.11 mi", text(R.id.tv_trip_distance));
    }
}
