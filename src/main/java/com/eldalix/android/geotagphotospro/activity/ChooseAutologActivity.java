/*
 * Shows the autolog choices on the watch as a scrolling list and sends the picked logging interval
 * to the handheld. onCreate reads two parallel string arrays: the entries shown and the values
 * sent. It wraps each entry with its index. Once the watch layout inflates, the list is bound to
 * the adapter and scrolled to the current autolog type from the service's shared state. A tap maps
 * the row position into the values array, sends that value over the message path and closes the
 * activity.
 */
package com.eldalix.android.geotagphotospro.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.wearable.view.WatchViewStub;
import android.support.wearable.view.WearableListView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eldalix.android.geotagphotospro.R;
import com.eldalix.android.geotagphotospro.helper.AutoLogItem;
import com.eldalix.android.geotagphotospro.helper.MessageSender;
import com.eldalix.android.geotagphotospro.service.ListenerService;
import com.eldalix.android.wear.tools.CommunicationState;

import java.util.ArrayList;
import java.util.List;

public class ChooseAutologActivity extends Activity implements WearableListView.ClickListener {
    private static final String TAG = "ChooseAutologActivity";
    /**
     * Shared state from the service; only its autolog type is read here, to choose the initial
     * scroll position.
     */
    private CommunicationState mFullState;
    /**
     * Values sent to the handheld, paired index by index with entriesAutolog, so both arrays need
     * the same order and length for a tap to send the value that was shown.
     */
    private String[] autologValues;
    String[] entriesAutolog;
    public List<AutoLogItem> autoLogItemList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_autolog);
        autologValues = getResources().getStringArray(R.array.autolog_values);
        autoLogItemList = new ArrayList<>();
        entriesAutolog = getResources().getStringArray(R.array.autolog_entries);
        mFullState = ListenerService.getFullState();
        // Each item keeps its array index, so row i stands for entriesAutolog[i] and
        // autologValues[i].
        for (int i = 0; i < entriesAutolog.length; i++) {
            autoLogItemList.add(new AutoLogItem(entriesAutolog[i], i));
        }

        final WatchViewStub stub = (WatchViewStub) findViewById(R.id.watch_view_stub);
        // The list only exists after the stub inflates its layout, so binding waits for this
        // callback.
        stub.setOnLayoutInflatedListener(new WatchViewStub.OnLayoutInflatedListener() {
            @Override
            public void onLayoutInflated(WatchViewStub stub) {
                WearableListView v = (WearableListView) findViewById(R.id.list);
                AutoLogsAdapter autoLogsAdapter = new AutoLogsAdapter(ChooseAutologActivity.this, autoLogItemList);
                v.setAdapter(autoLogsAdapter);
                v.setClickListener(ChooseAutologActivity.this);
                // The autolog type is used directly as a row index, so it must fall inside the
                // entries array.
                v.scrollToPosition(mFullState.getAutoLogType());
            }
        });
    }

    @Override
    public void onClick(WearableListView.ViewHolder v) {
        Log.d(TAG, "Clicked " + v.getPosition());
        // Position 2, for example, sends autologValues[2], the value paired with the third entry
        // shown.
        String selectedInterval = autologValues[v.getPosition()];
        sendLoggingIntervalToPhone(selectedInterval);
        finish();
    }

    /**
     * Taps in the empty region above the list do nothing.
     */
    @Override
    public void onTopEmptyRegionClick() {
    }

    public void sendLoggingIntervalToPhone(final String intervalTo) {
        // The interval string is sent as bytes in the platform default charset.
        MessageSender.sendMessageToHandHeld("/wear/change_logging_interval", intervalTo.getBytes(), this);
    }

    /**
     * Draws one text row per item. Rows are bound from the activity's autoLogItemList while the
     * count comes from the list passed in, which is the same list here.
     */
    public class AutoLogsAdapter extends WearableListView.Adapter {
        private final LayoutInflater mInflater;
        private final Context context;
        private final List<AutoLogItem> items;

        // Provide a suitable constructor (depends on the kind of dataset)
        public AutoLogsAdapter(Context context, List<AutoLogItem> items) {
            this.context = context;
            this.items = items;
            mInflater = LayoutInflater.from(context);
        }

        // Create new views for list items
        // (invoked by the WearableListView's layout manager)
        @Override
        public WearableListView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                              int viewType) {
            // Inflate our custom layout for list items
            return new WearableListView.ViewHolder(mInflater.inflate(R.layout.autolog_list_item, null));
        }

        // Replace the contents of a list item
        // Instead of creating new views, the list tries to recycle existing ones
        // (invoked by the WearableListView's layout manager)
        @Override
        public void onBindViewHolder(WearableListView.ViewHolder holder,
                                     int position) {
            // retrieve the text view
            TextView view = (TextView) holder.itemView.findViewById(R.id.name);
            // replace text contents
            view.setText(autoLogItemList.get(position).getName());

        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

}
