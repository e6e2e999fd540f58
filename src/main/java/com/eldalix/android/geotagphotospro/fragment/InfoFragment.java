/*
 * Shows distance, start time and logged point counts for the current part and for the whole trip
 * on one watch page. After the watch layout inflates, the eight text views are looked up, given a
 * condensed font and filled from the service's shared state. setFragmentViews stores a new state
 * and, while the fragment is attached, refreshes every field on the UI thread. onAttach repeats
 * that refresh only once views exist, and onDetach drops the activity so later updates are not
 * posted. Digits in each field are drawn larger than the surrounding text.
 */
package com.eldalix.android.geotagphotospro.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.wearable.view.WatchViewStub;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eldalix.android.geotagphotospro.R;
import com.eldalix.android.geotagphotospro.helper.ConvertUtils;
import com.eldalix.android.geotagphotospro.service.ListenerService;
import com.eldalix.android.wear.tools.CommunicationState;

import java.text.SimpleDateFormat;
import java.util.Date;

public class InfoFragment extends Fragment {
    private static final String TAG = "DetailsFragment";
    private TextView tv_current_part;
    private TextView tv_current_trip;
    View rootView;
    private TextView mTvPartDistance;
    private TextView mTvPartStart;
    private TextView mTvPartPoints;
    private TextView mTvTripDistance;
    private TextView mTvTripStart;
    private TextView mTvTripPoints;
    /**
     * Non-null only between onAttach and onDetach. Updates are posted through it and skipped while
     * it is null.
     */
    private Activity mActivity;
    private CommunicationState mFullState;
    /**
     * Set once the stub callback has found the text views; onAttach refreshes only after this.
     */
    private boolean readyViews = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_info, container, false);
        WatchViewStub stub = (WatchViewStub) rootView.findViewById(R.id.watch_view_stub);
        stub.setOnLayoutInflatedListener(new WatchViewStub.OnLayoutInflatedListener() {
            @Override
            public void onLayoutInflated(WatchViewStub stub) {
                mTvPartDistance = (TextView) rootView.findViewById(R.id.tv_part_distance);
                mTvPartStart = (TextView) rootView.findViewById(R.id.tv_part_start);
                mTvPartPoints = (TextView) rootView.findViewById(R.id.tv_part_points);
                tv_current_trip = (TextView) rootView.findViewById(R.id.tv_current_trip);
                tv_current_part = (TextView) rootView.findViewById(R.id.tv_current_part);
                mTvTripDistance = (TextView) rootView.findViewById(R.id.tv_trip_distance);
                mTvTripStart = (TextView) rootView.findViewById(R.id.tv_trip_start);
                mTvTripPoints = (TextView) rootView.findViewById(R.id.tv_trip_points);
                // One font is loaded from the app's assets and shared by all eight text views.
                Typeface typeFace = Typeface.createFromAsset(getActivity().getAssets(),
                        "fonts/RobotoCondensed-Light.ttf");

                mTvPartDistance.setTypeface(typeFace);
                mTvPartStart.setTypeface(typeFace);
                mTvPartPoints.setTypeface(typeFace);
                mTvTripDistance.setTypeface(typeFace);
                mTvTripStart.setTypeface(typeFace);
                mTvTripPoints.setTypeface(typeFace);
                tv_current_part.setTypeface(typeFace);
                tv_current_trip.setTypeface(typeFace);
                // The service's current state replaces any stored one before the first fill.
                mFullState = ListenerService.getFullState();
                readyViews = true;
                setFragmentViews(mFullState);
            }
        });

        return rootView;
    }

    public void setFragmentViews(final CommunicationState fullState) {
        mFullState = fullState;
        if (mActivity != null) {
            // runOnUiThread runs the update at once when already on the UI thread and posts it
            // otherwise, so the view changes always happen on the UI thread.
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.d(TAG, "Setting fragments info " + getActivity().isFinishing()
                            + " " + readyViews);
                    setPartDistance(mFullState.getPartDistance());
                    setPartStart(mFullState.getPartStart());
                    setPartPoints(mFullState.getPartLogsCount());
                    setTripDistance(mFullState.getTripDistance());
                    setTripStart(mFullState.getTripStart());
                    setTripPoints(mFullState.getTripPointsCount());
                }
            });
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mActivity = null;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
        if (!readyViews) return;
        // Re-attaching after the views exist refreshes the fields with the last stored state.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "Setting fragments info attach ");
                setPartDistance(mFullState.getPartDistance());
                setPartStart(mFullState.getPartStart());
                setPartPoints(mFullState.getPartLogsCount());
                setTripDistance(mFullState.getTripDistance());
                setTripStart(mFullState.getTripStart());
                setTripPoints(mFullState.getTripPointsCount());
            }
        });
    }

    private void setPartPoints(int partPoints) {
        mTvPartPoints.setText(formatToWatchDesign("" + partPoints));
    }

    /**
     * Shows the time elapsed since the part started. For example, a start ten minutes ago gives a
     * 600000 ms difference, formatted in minutes and followed by the "ago" string. The mm:ss text
     * set first is replaced by that string. A start of 0 shows "--" rather than the time since the
     * epoch.
     */
    private void setPartStart(long partStart) {
        SimpleDateFormat format = new SimpleDateFormat("mm:ss");
        long difference = new Date().getTime() - partStart;
        mTvPartStart.setText(format.format(difference));
        String time = ConvertUtils.formatDurationToStringMinutes(getActivity(), difference) + " " + getString(R.string.wear_ago);
        mTvPartStart.setText(formatToWatchDesign(time));
        if (partStart == 0) mTvPartStart.setText("--");
    }

    private void setPartDistance(double distance) {
        // Distance units arrive as a numeric string. Null falls back to 0, and a non-numeric
        // string throws NumberFormatException.
        int units = 0;
        if (mFullState.getDistanceUnits() != null) {
            units = Integer.parseInt(mFullState.getDistanceUnits());
        }
        String distanceToDisplay = ConvertUtils.formatDistance(distance, getActivity(), units);
        mTvPartDistance.setText(formatToWatchDesign(distanceToDisplay));
    }

    private void setTripPoints(int tripPoints) {
        mTvTripPoints.setText(formatToWatchDesign("" + tripPoints));
    }

    /**
     * Same steps as setPartStart, applied to the trip start.
     */
    private void setTripStart(long tripStart) {
        SimpleDateFormat format = new SimpleDateFormat("mm:ss");
        long difference = new Date().getTime() - tripStart;
        mTvTripStart.setText(format.format(difference));

        String time = ConvertUtils.formatDurationToStringMinutes(getActivity(), difference) + " " + getString(R.string.wear_ago);
        mTvTripStart.setText(formatToWatchDesign(time));
        if (tripStart == 0)
            mTvTripStart.setText("--");
    }

    /**
     * Same unit handling as setPartDistance, applied to the trip distance.
     */
    private void setTripDistance(double distance) {
        int units = 0;
        if (mFullState.getDistanceUnits() != null) {
            units = Integer.parseInt(mFullState.getDistanceUnits());
        }
        String distanceToDisplay = ConvertUtils.formatDistance(distance, getActivity(), units);
        mTvTripDistance.setText(formatToWatchDesign(distanceToDisplay));
    }


    // Digits are drawn larger than the other characters
    private SpannableString formatToWatchDesign(String time) {
        // Null gives an empty span, so callers can still set it on a view.
        if (time == null) {
            return new SpannableString("");
        }
        SpannableString output = new SpannableString(time);
        for (int i = 0; i < time.length(); i++) {
            // Each character is tested alone, so only a single digit matches; a lone "-" does not,
            // since the pattern needs a digit. For "12 min ago", "1" and "2" get 1.4x size and
            // every other character 1.0x.
            if (("" + time.charAt(i)).matches("^-?\\d+$")) {
                output.setSpan(new RelativeSizeSpan(1.4f), i, i + 1, 0);
            } else {
                output.setSpan(new RelativeSizeSpan(1.0f), i, i + 1, 0);
            }
        }
        return output;
    }
}
