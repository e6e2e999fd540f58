/*
 * Checks the main screen's pager and its start-up request. The pager has three columns, and the
 * map page's fragment exists only after a swipe to column 1. The trip-name request reaches the
 * phone only once the looper has run 100 ms after opening.
 */
package com.eldalix.android.geotagphotospro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.wearable.view.GridViewPager;
import android.widget.TextView;

import com.eldalix.android.geotagphotospro.activity.MainWearActivity;
import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.StandInPhone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.Collections;

/** The main screen. */
@RunWith(WearTestRunner.class)
public class MainWearActivityTest {

    @Before
    public void setUp() {
        WatchHost.reset();
    }

    @Test
    public void buildsThreePagesAndShowsTheTripName() {
        WatchHost.deliver(WatchHost.trip("Alps", true, 3, 4));
        MainWearActivity activity = WatchHost.openMainScreen();

        assertEquals("Alps", ((TextView) activity.findViewById(R.id.tv_trip_name)).getText().toString());
        GridViewPager pager = activity.findViewById(R.id.pager);
        assertEquals(3, pager.getAdapter().getColumnCount(0));
        assertNotNull(activity.findViewById(R.id.tv_part_points));
        // The map fragment is absent before the swipe. After one swipe it exists and the pager
        // holds 3 children.
        assertNull(activity.getSupportFragmentManager().findFragmentById(R.id.map));

        WatchHost.swipeLeft(pager);
        assertEquals(1, pager.getCurrentItem().x);
        assertEquals(3, pager.getChildCount());
        assertNotNull(activity.getSupportFragmentManager().findFragmentById(R.id.map));
    }

    @Test
    public void asksThePhoneForTheTripNameOnResume() {
        WatchHost.openMainScreen();
        // Nothing has been sent right after opening. The request is sent with a delay and appears
        // only after idling 100 ms.
        assertTrue(WatchHost.receivedPaths().isEmpty());

        WatchHost.idle(100);
        MessageEvent request = StandInPhone.getReceivedMessages().get(0);
        assertEquals(Collections.singletonList("/wear/getTripName"), WatchHost.receivedPaths());
        // The request carries a path only, with null data.
        assertNull(request.getData());
    }
}
