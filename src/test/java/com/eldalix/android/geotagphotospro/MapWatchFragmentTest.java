/*
 * Checks the map page against the points stored from flagged full states. logPoint delivers three
 * points; the test then swipes to the map page, takes its GoogleMap and reads back the polyline,
 * marker and camera. A state with no logs then clears the map and the stored points. A later state
 * with logs but no flagged point leaves the map empty.
 */
package com.eldalix.android.geotagphotospro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;

import com.eldalix.android.geotagphotospro.activity.MainWearActivity;
import com.eldalix.android.geotagphotospro.helper.SharedPrefsHelper;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.wearable.DataMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.List;

/** The map page. */
@RunWith(WearTestRunner.class)
public class MapWatchFragmentTest {
    /**
     * A one-element array lets the lambda hand back the map. The next line reads it straight away,
     * so the callback must have run synchronously.
     */
    private final GoogleMap[] map = new GoogleMap[1];
    private MainWearActivity activity;

    @Before
    public void setUp() {
        WatchHost.reset();
        activity = WatchHost.openMainScreen();
    }

    /**
     * Each call delivers a recording state with new_location_added set, so exactly one point with
     * these coordinates is stored per call.
     */
    private void logPoint(int logsCount, double lat, double lon) {
        DataMap state = WatchHost.trip("Alps", true, logsCount, 4);
        state.putBoolean("new_location_added", true);
        state.putDouble("last_log_lat", lat);
        state.putDouble("last_log_lon", lon);
        WatchHost.deliver(state);
    }

    @Test
    public void drawsTheStoredPointsAndClearsWithNoLogs() {
        logPoint(1, 46.0, 7.0);
        logPoint(2, 46.1, 7.1);
        logPoint(3, 46.2, 7.2);
        WatchHost.swipeLeft(activity.findViewById(R.id.pager));
        ((SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.map))
                .getMapAsync(googleMap -> map[0] = googleMap);

        // The three points form one red polyline in logging order. The "Last location" marker and
        // the camera, at zoom 16, both sit on the last point, 46.2, 7.2.
        List<PolylineOptions> lines = map[0].getPolylines();
        assertEquals(1, lines.size());
        assertEquals(Color.RED, lines.get(0).getColor());
        List<LatLng> points = lines.get(0).getPoints();
        assertEquals(3, points.size());
        assertEquals(46.0, points.get(0).latitude, 0);
        assertEquals(7.1, points.get(1).longitude, 0);
        MarkerOptions marker = map[0].getMarkers().get(0);
        assertEquals("Last location", marker.getTitle());
        assertEquals(46.2, marker.getPosition().latitude, 0);
        assertEquals(46.2, map[0].getCameraTarget().latitude, 0);
        assertEquals(7.2, map[0].getCameraTarget().longitude, 0);
        assertEquals(16f, map[0].getCameraZoom(), 0);

        // A logs count of 0 removes the polyline, the marker and the stored points.
        WatchHost.deliver(WatchHost.trip("Alps", true, 0, 4));
        assertTrue(map[0].getPolylines().isEmpty());
        assertTrue(map[0].getMarkers().isEmpty());
        assertTrue(new SharedPrefsHelper(activity).getLocations().isEmpty());

        // Logs counted before any point is stored leave the map empty.
        WatchHost.deliver(WatchHost.trip("Alps", true, 2, 4));
        // A count of 2 with no flagged point stores nothing, so no polyline is drawn.
        assertTrue(map[0].getPolylines().isEmpty());
    }
}
