/*
 * Receives state updates from the paired phone over the Wearable Data Layer and mirrors them on
 * the watch. onDataChanged copies each "/full_state_url" data item into the static mFullState and
 * appends any newly reported location to shared preferences. It then updates the ongoing
 * notification and hands the state to the main activity registered on MyApp. While recording, one
 * ongoing notification with id NOTIF_ID is built once and afterwards only its text is refreshed;
 * when recording stops, it is cancelled and the cached builders are cleared. The static connected
 * flag follows the peer connect and disconnect callbacks.
 */
package com.eldalix.android.geotagphotospro.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.google.android.gms.wearable.DataEvent;
import com.google.android.gms.wearable.DataEventBuffer;
import com.google.android.gms.wearable.DataMapItem;
import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.WearableListenerService;
import com.eldalix.android.geotagphotospro.MyApp;
import com.eldalix.android.geotagphotospro.R;
import com.eldalix.android.geotagphotospro.activity.MainWearActivity;
import com.eldalix.android.geotagphotospro.helper.SharedPrefsHelper;
import com.eldalix.android.wear.tools.CommunicationState;

public class ListenerService extends WearableListenerService {

    private static final String TAG = "ListenerServiceWear";
    /**
     * Builder created by displayNotification; while it is non-null, no second build happens, until
     * showNotification clears it.
     */
    NotificationCompat.Builder notificationBuilder;

    private boolean showNotif = false;
    private SharedPrefsHelper prefHelper;

    private static final int NOTIF_ID = 1;
    private static final String CHANNEL_ID = "geotagphotos2";

    /**
     * Must run before notify on API 26+, because the builder posts to CHANNEL_ID; recreating a
     * channel with the same id does not duplicate it.
     */
    private void createNotificationChannel() {
        // Create the NotificationChannel, but only on API 26+ because
        // the NotificationChannel class is new and not in the support library
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = "Geotag Photos Pro 2";
            String description = "Wear notifications";
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, name, importance);
            channel.setDescription(description);
            // Register the channel with the system; you can't change the importance
            // or other notification behaviors after this
            NotificationManager notificationManager = getApplicationContext().getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }
    }

    /**
     * Builds and posts the notification only when no builder is cached, so repeated calls while
     * recording do nothing; the title stays empty unless mFullState reports recording.
     */
    public void displayNotification(final Context ctx, final boolean start) {

        final NotificationCompat.WearableExtender wearableExtender = new NotificationCompat.WearableExtender();

        final Bitmap backgroundImage = BitmapFactory.decodeResource(ctx.getResources(), R.drawable.bg_img);
        wearableExtender.setBackground(backgroundImage);
        String title = "";

        if (mFullState.isRecording()) {
            title = ctx.getString(R.string.wear_recording_trip) + ":";
        }

        final NotificationManagerCompat notificationManager = NotificationManagerCompat.from(ctx);
        if (notificationBuilder == null) {
            final Intent startApp = new Intent(ctx, MainWearActivity.class);
            // FLAG_CANCEL_CURRENT replaces any earlier pending intent with the same request code,
            // so the Open action always carries this intent.
            final PendingIntent pendingIntent =
                    PendingIntent.getActivity(ctx,
                            0,
                            startApp,
                            PendingIntent.FLAG_CANCEL_CURRENT);
            createNotificationChannel();
            final NotificationCompat.Builder notifBuilder = new NotificationCompat.Builder(ctx, CHANNEL_ID)
                    .setSmallIcon(R.drawable.ic_launcher_geotag)
                    .setAutoCancel(false)
                    .setOngoing(true)
                    .extend(wearableExtender)
                    .setContentTitle(title)
                    .addAction(new NotificationCompat.Action(R.drawable.ic_pin, "Open", pendingIntent));

            notificationBuilder = notifBuilder;

            // The content text puts the trip name on one line and the log count label plus the
            // part log count on the next.
            notifBuilder.setContentText(mFullState.getTripName() + "\n" +
                    ctx.getString(R.string.wear_log_count) + " " + mFullState.getPartLogsCount());

            notificationManager.notify(NOTIF_ID, notifBuilder.build());
            // Also cached statically so showNotification can refresh the text later.
            sNotificationBuilder = notifBuilder;
        }
    }

    /**
     * Single shared state, mutated in place by parseData and exposed through getFullState.
     */
    public static CommunicationState mFullState = new CommunicationState();
    public static boolean connected = true;

    public static CommunicationState getFullState() {
        return mFullState;
    }

    private static NotificationCompat.Builder sNotificationBuilder;

    MainWearActivity mainWearActivity;

    @Override
    public void onDataChanged(DataEventBuffer dataEvents) {
        // The activity reference is fetched only here, so the peer callbacks push state only after
        // at least one data change on this service instance.
        mainWearActivity = ((MyApp) getApplicationContext()).getMainWearActivity();
        connected = true;
        // State is parsed before the notification is updated so the recording check sees the new
        // value.
        parseData(dataEvents);
        showNotification();
        if (mainWearActivity != null) {
            mainWearActivity.setFullState(mFullState);
        }
    }

    @Override
    public void onPeerConnected(Node peer) {
        super.onPeerConnected(peer);
        connected = true;
        if (mainWearActivity != null) {
            mainWearActivity.setFullState(mFullState);
        }
    }

    @Override
    public void onPeerDisconnected(Node peer) {
        super.onPeerDisconnected(peer);
        connected = false;
        if (mainWearActivity != null) {
            mainWearActivity.setFullState(mFullState);
        }
    }

    private void showNotification() {
        final NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this);
        // When recording stops, both cached builders are dropped so the next recording builds a
        // fresh notification.
        if (!mFullState.isRecording()) {
            notificationManager.cancel(NOTIF_ID);
            sNotificationBuilder = null;
            notificationBuilder = null;
            return;
        }
        // Recording is known to be true here, so the branch depends only on whether an activity is
        // registered: with one, the cached builder's text is refreshed if it exists and nothing is
        // posted otherwise; without one, displayNotification is used.
        if (mainWearActivity != null || !mFullState.isRecording()) {
            if (sNotificationBuilder != null) {
                sNotificationBuilder.setContentText(mFullState.getTripName() + "\n" +
                        getString(R.string.wear_log_count) + " " + mFullState.getPartLogsCount());
                sNotificationBuilder.setOngoing(true);
                notificationManager.notify(NOTIF_ID, sNotificationBuilder.build());
            }
        } else {
            displayNotification(this, false);
        }

    }

    @Override
    public void onMessageReceived(MessageEvent messageEvent) {
        super.onMessageReceived(messageEvent);
        Log.d(TAG, "MESSAGE " + messageEvent.getPath());

    }

    /**
     * Missing keys in the data map read as DataMap defaults (null, false, 0), and events on other
     * paths are ignored.
     */
    private void parseData(DataEventBuffer dataEvents) {
        // Created once on first use and reused for later events.
        if (prefHelper == null) {
            prefHelper = new SharedPrefsHelper(this);
        }

        for (DataEvent event : dataEvents) {
            String path = event.getDataItem().getUri().getPath();

            if (path.equals("/full_state_url")) {
                final DataMapItem dataMapItem = DataMapItem.fromDataItem(event.getDataItem());

                mFullState.setTripName(dataMapItem.getDataMap().getString("trip_name"));
                mFullState.setRecording(dataMapItem.getDataMap().getBoolean("is_recording"));
                mFullState.setPartLogsCount(dataMapItem.getDataMap().getInt("logs_count"));
                mFullState.setAutoLogType(dataMapItem.getDataMap().getInt("log_type"));
                mFullState.setPartDistance(dataMapItem.getDataMap().getDouble("total_distance"));
                mFullState.setPartStart(dataMapItem.getDataMap().getLong("start_recoding_time"));
                mFullState.setLastLogTime(dataMapItem.getDataMap().getLong("last_log_time"));
                mFullState.setLastLocLocationLat(dataMapItem.getDataMap().getDouble("last_log_lat"));
                mFullState.setLastLocLocationLon(dataMapItem.getDataMap().getDouble("last_log_lon"));
                mFullState.setTripSearching(dataMapItem.getDataMap().getBoolean("is_trip_searching"));
                mFullState.setIsSavingBattery(dataMapItem.getDataMap().getBoolean("is_saving_battery"));
                mFullState.setDistanceUnit(dataMapItem.getDataMap().getString("distance_units"));
                mFullState.setNotrip(dataMapItem.getDataMap().getBoolean("is_no_trip"));
                mFullState.setNewLocationAdded(dataMapItem.getDataMap().getBoolean("new_location_added"));
                mFullState.setTripDistance(dataMapItem.getDataMap().getDouble("trip_distance"));
                mFullState.setTripStart(dataMapItem.getDataMap().getLong("trip_start"));
                mFullState.setTripPointsCount(dataMapItem.getDataMap().getInt("trip_points_count"));

                // Each flagged update appends the last logged position once; the flag is then
                // reset in mFullState, so readers of the shared state see it as false.
                if (mFullState.isNewLocationAdded()) {
                    saveLocation();
                    mFullState.setNewLocationAdded(false);
                }
            }
        }
    }

    /**
     * Builds a provider-less Location from the last logged coordinates and appends it to the
     * stored lists; prefHelper is set by parseData, its only caller.
     */
    private void saveLocation() {

        Location loc = new Location("");
        loc.setLatitude(mFullState.getLastLocLat());
        loc.setLongitude(mFullState.getLastLocLon());

        prefHelper.addLocation(loc);
    }


}
