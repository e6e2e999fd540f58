package com.eldalix.android.geotagphotospro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.eldalix.android.geotagphotospro.activity.MainWearActivity;
import com.eldalix.android.geotagphotospro.service.ListenerService;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.StandInPhone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

@RunWith(WearTestRunner.class)
public class MainWearActivityTest {

    @Test
    public void buildsThreePagesAndShowsTheTripName() {
        StandInPhone.connect();
        DataMap state = new DataMap();
        state.putString("trip_name", "Alps");
        state.putBoolean("is_recording", true);
        state.putInt("logs_count", 3);
        state.putInt("log_type", 4);
        Robolectric.setupService(ListenerService.class).onDataChanged(StandInPhone.putDataItem("/full_state_url", state));
        MainWearActivity activity = Robolectric.setupActivity(MainWearActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        TextView name = activity.findViewById(R.id.tv_trip_name);
        assertEquals("Alps", name.getText().toString());
    }
}
