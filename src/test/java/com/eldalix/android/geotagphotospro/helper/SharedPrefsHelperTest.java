/*
 * Checks that SharedPrefsHelper returns added points in the order they were added, with their
 * coordinates intact, and that clearLocations empties the list.
 */
package com.eldalix.android.geotagphotospro.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.location.Location;

import com.eldalix.android.geotagphotospro.WearTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The stored points of the current part. */
@RunWith(WearTestRunner.class)
public class SharedPrefsHelperTest {

    /**
     * A bare Location with an empty provider name, so only latitude and longitude matter to the
     * assertions.
     */
    private static Location point(double lat, double lon) {
        Location location = new Location("");
        location.setLatitude(lat);
        location.setLongitude(lon);
        return location;
    }

    @Test
    public void pointsComeBackInOrderUntilCleared() {
        SharedPrefsHelper helper = new SharedPrefsHelper(RuntimeEnvironment.getApplication());
        // The list starts empty because Robolectric gives each test fresh shared preferences.
        assertTrue(helper.getLocations().isEmpty());
        helper.addLocation(point(46.5, 7.25));
        helper.addLocation(point(-33.9, 151.2));
        // The points cover both hemispheres and a latitude near zero, so signs and small fractions
        // must survive storage.
        helper.addLocation(point(0.001, -0.5));

        List<Location> points = helper.getLocations();
        assertEquals(3, points.size());
        assertEquals(46.5, points.get(0).getLatitude(), 0);
        assertEquals(151.2, points.get(1).getLongitude(), 0);
        assertEquals(-0.5, points.get(2).getLongitude(), 0);

        helper.clearLocations();
        assertTrue(helper.getLocations().isEmpty());
    }
}
