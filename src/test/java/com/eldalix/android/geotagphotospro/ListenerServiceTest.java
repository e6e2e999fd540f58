/*
 * Drives ListenerService directly. Each delivery fills the full state that ListenerService holds
 * statically, stores logged points in SharedPrefsHelper, redraws an open MainWearActivity, and
 * posts or cancels notification 1. The peer connect and disconnect callbacks flip the static
 * connected flag and the main screen's title. MessageSender is checked to send nothing while
 * StandInPhone is disconnected. setUp resets the phone, the full state and the flag through
 * WatchHost, because these statics would otherwise carry over from one test to the next.
 */
package com.eldalix.android.geotagphotospro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.location.Location;
import android.widget.TextView;

import com.eldalix.android.geotagphotospro.activity.MainWearActivity;
import com.eldalix.android.geotagphotospro.helper.MessageSender;
import com.eldalix.android.geotagphotospro.helper.SharedPrefsHelper;
import com.eldalix.android.geotagphotospro.service.ListenerService;
import com.eldalix.android.wear.tools.CommunicationState;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.StandInPhone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

/** State from the phone, the recording notification, the phone link and the commands' sending. */
@RunWith(WearTestRunner.class)
public class ListenerServiceTest {
    /**
     * Robolectric's application context, used both for the notification manager and for reading
     * the stored points.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        WatchHost.reset();
    }

    /**
     * Reads the notification with id 1 from Robolectric's shadow of the notification manager. The
     * stop checks rely on this returning null once the notification is cancelled.
     */
    private Notification notification() {
        return shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(1);
    }

    @Test
    public void fullStateFillsTheSharedStateAndStoresAFlaggedPoint() {
        DataMap state = WatchHost.trip("Alps", true, 3, 2);
        state.putDouble("total_distance", 1520.5);
        state.putString("distance_units", "1");
        state.putBoolean("new_location_added", true);
        state.putDouble("last_log_lat", 46.5);
        state.putDouble("last_log_lon", 7.25);
        // A data item at a path other than the full-state one is ignored, so the trip name stays
        // as a fresh CommunicationState has it.
        WatchHost.service().onDataChanged(StandInPhone.putDataItem("/other_url", state));
        assertEquals("", ListenerService.getFullState().getTripName());

        // At the full-state path the keys are copied into the shared state, and the flagged
        // lat/lon become the single stored point.
        WatchHost.deliver(state);
        CommunicationState full = ListenerService.getFullState();
        assertEquals("Alps", full.getTripName());
        assertTrue(full.isRecording());
        assertEquals(3, full.getPartLogsCount());
        assertEquals(2, full.getAutoLogType());
        assertEquals(1520.5, full.getPartDistance(), 0);
        assertEquals("1", full.getDistanceUnits());
        // The flag reads false in the shared state even though it was sent true. Its effect shows
        // instead as the one stored point at 46.5, 7.25.
        assertFalse(full.isNewLocationAdded());
        List<Location> points = new SharedPrefsHelper(context).getLocations();
        assertEquals(1, points.size());
        assertEquals(46.5, points.get(0).getLatitude(), 0);
        assertEquals(7.25, points.get(0).getLongitude(), 0);
    }

    @Test
    public void fullStateRedrawsTheOpenMainScreenAndNoLogsClearThePoints() {
        // The main screen is opened before the delivery, so this checks a redraw of a live screen
        // rather than its first build.
        MainWearActivity activity = WatchHost.openMainScreen();
        DataMap state = WatchHost.trip("Lake walk", true, 4, 2);
        state.putBoolean("new_location_added", true);
        WatchHost.deliver(state);
        assertEquals("Lake walk", ((TextView) activity.findViewById(R.id.tv_trip_name)).getText().toString());
        assertEquals("4", ((TextView) activity.findViewById(R.id.tv_log_count_value)).getText().toString());
        // A flagged state with no lat/lon keys still stores one point.
        assertEquals(1, new SharedPrefsHelper(context).getLocations().size());

        // A logs count of 0 empties the stored points.
        WatchHost.deliver(WatchHost.trip("Lake walk", true, 0, 2));
        assertTrue(new SharedPrefsHelper(context).getLocations().isEmpty());
    }

    @Test
    public void recordingPostsAnOngoingNotificationUntilItStops() throws Exception {
        // A recording state posts notification 1 as ongoing. Its title is "Recording trip:", its
        // text carries the trip name and "Logs: 6", and its first action is Open, which targets
        // MainWearActivity.
        WatchHost.deliver(WatchHost.trip("Alps", true, 6, 2));
        Notification posted = notification();
        assertTrue((posted.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        assertEquals("Recording trip:", posted.extras.getString(Notification.EXTRA_TITLE));
        String text = posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString();
        assertTrue(text, text.contains("Alps") && text.contains("Logs: 6"));
        assertEquals("Open", posted.actions[0].title.toString());
        assertEquals(MainWearActivity.class.getName(),
                shadowOf(posted.actions[0].actionIntent).getSavedIntent().getComponent().getClassName());

        // A state that is not recording cancels the notification, and the next recording state
        // posts it again.
        WatchHost.deliver(WatchHost.trip("Alps", false, 6, 2));
        assertNull(notification());

        WatchHost.deliver(WatchHost.trip("Alps", true, 7, 2));
        assertNotNull(notification());

        // A second recording state posts nothing new, and the showing Open action still works.
        WatchHost.deliver(WatchHost.trip("Alps", true, 8, 2));
        // After a repeated recording state at 8 logs, the Open action's pending intent still
        // starts MainWearActivity, as read back from the application's started activities.
        notification().actions[0].actionIntent.send();
        assertEquals(MainWearActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void peerChangesSetTheLinkAndMessagesAreLogged() {
        MainWearActivity activity = WatchHost.openMainScreen();
        WatchHost.deliver(WatchHost.trip("Alps", true, 1, 2));
        // The main looper is idled after each peer callback so that any work it posted has run
        // before the flag and the title are checked.
        WatchHost.service().onPeerDisconnected(StandInPhone.NODE);
        WatchHost.idle(0);
        assertFalse(ListenerService.connected);
        // While disconnected, the trip-name view shows "Phone disconnected". Reconnecting restores
        // "Alps" from the shared state.
        assertEquals("Phone disconnected", ((TextView) activity.findViewById(R.id.tv_trip_name)).getText().toString());

        WatchHost.service().onPeerConnected(StandInPhone.NODE);
        WatchHost.idle(0);
        assertTrue(ListenerService.connected);
        assertEquals("Alps", ((TextView) activity.findViewById(R.id.tv_trip_name)).getText().toString());

        // An incoming message is only checked for the log line "MESSAGE " plus its path under the
        // tag ListenerServiceWear. Null data is accepted.
        WatchHost.service().onMessageReceived(new MessageEvent("/wear/trip_name", null));
        assertTrue(ShadowLog.getLogsForTag("ListenerServiceWear").stream()
                .anyMatch(log -> log.msg.equals("MESSAGE /wear/trip_name")));
    }

    @Test
    public void sendsNothingWithNoPhoneConnected() {
        MainWearActivity activity = WatchHost.openMainScreen();
        // The phone is disconnected only around the send and reconnected before receivedPaths. An
        // empty list therefore shows the message was dropped at send time, not held until the
        // phone returned.
        StandInPhone.disconnect();
        MessageSender.sendMessageToHandHeld("/wear/start_trip_recording", null, activity);
        StandInPhone.connect();
        assertTrue(WatchHost.receivedPaths().isEmpty());
    }
}
