/*
 * Drives the main page through the full states that show() delivers. The first call also opens
 * MainWearActivity, so the screen is built from that state and later calls redraw it in place. The
 * tests read texts, visibility and the resource ids that images were created from. They check the
 * progress views of both the square and the round layout, and the paths StandInPhone receives
 * after the start/stop and log buttons are clicked.
 */
package com.eldalix.android.geotagphotospro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.eldalix.android.geotagphotospro.activity.MainWearActivity;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.StandInPhone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

/** The main page's states, its progress, and its start / stop and log buttons. */
@RunWith(WearTestRunner.class)
public class MainFragmentTest {
    private MainWearActivity activity;

    @Before
    public void setUp() {
        WatchHost.reset();
    }

    /**
     * The state is delivered before the first open, so it is already in the shared state when the
     * activity builds. activity stays null until then, because setUp does not open it.
     */
    private void show(DataMap state) {
        WatchHost.deliver(state);
        if (activity == null) {
            activity = WatchHost.openMainScreen();
        }
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private boolean shown(int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /**
     * Robolectric records the resource a drawable was loaded from, so the checks compare resource
     * ids rather than pixels.
     */
    private int drawableId(Drawable drawable) {
        return shadowOf(drawable).getCreatedFromResId();
    }

    @Test
    public void showsEachStateOfTheTrip() {
        // A trip that is not recording shows the record icon on a green start/stop button and
        // hides the log button.
        show(WatchHost.trip("Alps", false, 0, 0));
        assertEquals("Alps", text(R.id.tv_trip_name));
        ImageButton startStop = activity.findViewById(R.id.btn_stop);
        assertTrue(shown(R.id.btn_stop));
        assertEquals(R.drawable.ic_action_record, drawableId(startStop.getDrawable()));
        assertEquals(R.drawable.bg_start_stop_green, drawableId(startStop.getBackground()));
        assertFalse(shown(R.id.btn_log));

        // Recording with type 4 labels the interval "1 min", turns the button's background red and
        // shows the log button.
        show(WatchHost.trip("Alps", true, 7, 4));
        assertEquals("Logging interval 1 min", text(R.id.tv_autolog_label));
        assertEquals("7", text(R.id.tv_log_count_value));
        assertEquals(R.drawable.bg_start_stop_red, drawableId(startStop.getBackground()));
        assertTrue(shown(R.id.btn_log));

        DataMap savingBattery = WatchHost.trip("Alps", true, 7, 4);
        savingBattery.putBoolean("is_saving_battery", true);
        // is_saving_battery replaces the interval text with the battery label.
        show(savingBattery);
        assertEquals("Saving battery", text(R.id.tv_autolog_label));

        // A null trip name with is_no_trip shows the tourist image and the prompt, and hides both
        // buttons.
        DataMap noTrip = WatchHost.trip(null, false, 0, 0);
        noTrip.putBoolean("is_no_trip", true);
        show(noTrip);
        assertEquals("No trip", text(R.id.tv_trip_name));
        assertEquals("Create a trip on your phone", text(R.id.tv_autolog_label));
        assertEquals(R.drawable.no_trip_tourist, drawableId(((ImageView) activity.findViewById(R.id.no_trip_img)).getDrawable()));
        assertFalse(shown(R.id.btn_stop));
        assertFalse(shown(R.id.btn_log));

        // A disconnect overrides the no-trip look. The phone-disconnected image replaces the
        // tourist, and the top segment is hidden as well.
        WatchHost.service().onPeerDisconnected(StandInPhone.NODE);
        WatchHost.idle(0);
        assertEquals("Phone disconnected", text(R.id.tv_trip_name));
        assertEquals(R.drawable.phone_disconnected, drawableId(((ImageView) activity.findViewById(R.id.no_trip_img)).getDrawable()));
        assertFalse(shown(R.id.ll_topsegment));
        assertFalse(shown(R.id.btn_stop));
    }

    @Test
    public void squareScreenShowsTheIntervalRunSinceTheLastLog() {
        DataMap state = WatchHost.trip("Alps", true, 2, 4);
        // The last log was 20 s ago and type 4's interval is 60 000, so the bar's max is 60 000
        // and its progress is about 20 000. The check allows 19 500 ± 1 000 because time passes
        // between building the state and reading the bar.
        state.putLong("last_log_time", System.currentTimeMillis() - 20_000);
        show(state);
        ProgressBar circle = activity.findViewById(R.id.circle_progress_bar_active);
        assertTrue(shown(R.id.circle_progress_bar_active));
        assertTrue(shown(R.id.sprogressbar));
        assertEquals(60_000, circle.getMax());
        assertEquals(19_500, circle.getProgress(), 1_000);

        // Type 0 hides both progress views.
        show(WatchHost.trip("Alps", true, 2, 0));
        assertFalse(shown(R.id.circle_progress_bar_active));
        assertFalse(shown(R.id.sprogressbar));

        // A type the interval arrays don't hold leaves the progress as it is.
        show(WatchHost.trip("Alps", true, 3, 10));
        // The log count still updates with type 10, so a type the arrays don't hold does not stop
        // the redraw.
        assertEquals("3", text(R.id.tv_log_count_value));
    }

    @Test
    public void squareScreenShowsTheDashedSquareWhileSearching() {
        DataMap state = WatchHost.trip("Alps", true, 2, 4);
        state.putBoolean("is_trip_searching", true);
        show(state);
        // With is_trip_searching on a square screen, the log button is disabled and only the
        // dashed square shows.
        assertFalse(activity.findViewById(R.id.btn_log).isEnabled());
        assertTrue(shown(R.id.progress_getting_position_square));
        assertFalse(shown(R.id.progress_getting_position_circle));
        assertFalse(shown(R.id.circle_progress_bar_active));

        // The dashed square is drawn opaque green along the view's own edges.
        View square = activity.findViewById(R.id.progress_getting_position_square);
        // Layout at (10,20)-(110,120) gives a 100 × 100 view. The path's bounds come out as
        // 0,0-100,100 because a view draws in its own coordinates.
        square.layout(10, 20, 110, 120);
        final RectF bounds = new RectF();
        final int[] color = new int[1];
        // The anonymous Canvas records the bounds and paint colour of each path passed to
        // drawPath, overwriting them on every call. The last path drawn is therefore the one
        // checked.
        square.draw(new Canvas() {
            @Override
            public void drawPath(Path path, Paint paint) {
                path.computeBounds(bounds, true);
                color[0] = paint.getColor();
            }
        });
        assertEquals(new RectF(0, 0, 100, 100), bounds);
        // The top byte 0xFF is the alpha channel, so the stroke is fully opaque.
        assertEquals(0xFF8BC34A, color[0]);
    }

    @Test
    @Config(qualifiers = "round")
    public void roundScreenRotatesTheCircleWhileSearching() {
        DataMap state = WatchHost.trip("Alps", true, 2, 4);
        state.putBoolean("is_trip_searching", true);
        show(state);
        assertNull(activity.findViewById(R.id.sprogressbar));
        assertNull(activity.findViewById(R.id.progress_getting_position_square));
        ImageView circle = activity.findViewById(R.id.progress_getting_position_circle);
        assertTrue(shown(R.id.progress_getting_position_circle));
        assertNotNull(circle.getAnimation());
        assertEquals(R.drawable.dashed_circle_green, drawableId(circle.getDrawable()));
    }

    @Test
    public void startStopSendsStartOrStopToThePhone() {
        show(WatchHost.trip("Alps", false, 0, 4));
        // idle(100) lets the screen's own trip-name request reach the phone first. That puts the
        // start command at index 1 and the stop command at index 2.
        WatchHost.idle(100);
        activity.findViewById(R.id.btn_stop).performClick();
        assertEquals("/wear/start_trip_recording", WatchHost.receivedPaths().get(1));

        // Delivering a recording state makes the same button send stop.
        show(WatchHost.trip("Alps", true, 0, 4));
        activity.findViewById(R.id.btn_stop).performClick();
        assertEquals("/wear/stop_trip_recording", WatchHost.receivedPaths().get(2));
    }

    @Test
    public void logNowAsksThePhoneAndShowsTheSearch() {
        show(WatchHost.trip("Alps", true, 2, 4));
        // Same idle as above. The click disables the log button and shows the square at once,
        // before any state with is_trip_searching arrives.
        WatchHost.idle(100);
        activity.findViewById(R.id.btn_log).performClick();
        assertFalse(activity.findViewById(R.id.btn_log).isEnabled());
        assertTrue(shown(R.id.progress_getting_position_square));
        assertEquals("/wear/make_log_position", WatchHost.receivedPaths().get(1));
    }
}
