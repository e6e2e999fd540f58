/*
 * Checks the logging-interval picker built by ChooseAutologActivity. setUp delivers a recording
 * trip with log type 4 through WatchHost, starts the activity and runs the main looper. It then
 * takes the list view's first child as the container that holds one child per row. One test
 * compares each row's name, fade and circle images with the autolog_entries array and the current
 * type. The other taps a row and reads what reached StandInPhone.
 */
package com.eldalix.android.geotagphotospro;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.eldalix.android.geotagphotospro.activity.ChooseAutologActivity;
import com.google.android.gms.wearable.StandInPhone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** The logging-interval list. */
@RunWith(WearTestRunner.class)
public class ChooseAutologActivityTest {
    private ChooseAutologActivity activity;
    private ViewGroup rows;

    @Before
    public void setUp() {
        WatchHost.reset();
        // Log type 4 makes entry 4 the current one, which is why row index 4 is expected to be the
        // highlighted row below.
        WatchHost.deliver(WatchHost.trip("Alps", true, 2, 4));
        activity = Robolectric.setupActivity(ChooseAutologActivity.class);
        // Runs the work posted to the main looper, so the list has built its rows before they are
        // read.
        WatchHost.idle(0);
        // Assumes the list's first child holds every entry as a direct child, in the same order as
        // the string array.
        rows = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.list)).getChildAt(0);
    }

    @Test
    public void listsTheEntriesWithTheCurrentOneCentred() {
        String[] entries = activity.getResources().getStringArray(R.array.autolog_entries);
        String[] names = new String[rows.getChildCount()];
        for (int i = 0; i < names.length; i++) {
            TextView name = rows.getChildAt(i).findViewById(R.id.name);
            names[i] = name.getText().toString();
            ImageButton circle = rows.getChildAt(i).findViewById(R.id.circle);
            // Only index 4 matches the delivered type: full alpha, the interval icon and a green
            // background. Every other row is faded to 0.4, has no icon and has a grey background.
            if (i == 4) {
                assertEquals(1f, name.getAlpha(), 0f);
                assertEquals(R.drawable.btn_interval, shadowOf(circle.getDrawable()).getCreatedFromResId());
                assertEquals(R.drawable.bg_start_stop_green, shadowOf(circle.getBackground()).getCreatedFromResId());
            } else {
                assertEquals(0.4f, name.getAlpha(), 0.001f);
                assertNull(circle.getDrawable());
                assertEquals(R.drawable.bg_autolog_grey, shadowOf(circle.getBackground()).getCreatedFromResId());
            }
        }
        assertArrayEquals(entries, names);
    }

    @Test
    public void tappingARowSendsItsIntervalAndCloses() {
        // Row 3 sends the text "30000" as data on the change_logging_interval path, and the
        // activity then finishes. receivedPaths idles the looper first, so the send has finished
        // before the next line reads StandInPhone's messages directly.
        rows.getChildAt(3).performClick();
        assertEquals("/wear/change_logging_interval", WatchHost.receivedPaths().get(0));
        assertEquals("30000", new String(StandInPhone.getReceivedMessages().get(0).getData()));
        assertTrue(activity.isFinishing());
    }
}
