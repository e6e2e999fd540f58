/*
 * Renders the watch's trip-recording screen from a CommunicationState and sends the user's start,
 * stop and log-now taps to the phone through MessageSender. Views are bound only after the
 * WatchViewStub has inflated its round or square layout. Until then readyViews stays false and
 * setFragmentViews only stores the state. setFragmentViews fills the labels for the disconnected,
 * no-trip and trip cases on the UI thread, then setViewState chooses which buttons, countdown bars
 * and position-search indicators are visible. Between onResume and onPause a Handler re-renders
 * the stored state every 500 ms, which also moves the countdown computed in setWaitingCircle
 * forward.
 */
package com.eldalix.android.geotagphotospro.fragment;

import android.app.Fragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.wearable.view.WatchViewStub;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import ch.halcyon.squareprogressbar.SquareProgressBar;

import com.eldalix.android.geotagphotospro.R;
import com.eldalix.android.geotagphotospro.activity.ChooseAutologActivity;
import com.eldalix.android.geotagphotospro.custom.DashedView;
import com.eldalix.android.geotagphotospro.helper.Constants;
import com.eldalix.android.geotagphotospro.helper.MessageSender;
import com.eldalix.android.geotagphotospro.helper.SharedPrefsHelper;
import com.eldalix.android.geotagphotospro.service.ListenerService;
import com.eldalix.android.wear.tools.CommunicationState;

import java.util.Date;

public class MainFragment extends Fragment {

    private static final String TAG = "MainFragment";

    private TextView mTvLogCount;
    private TextView mTvTripName;
    /**
     * Stays false until the stub's layout listener has bound every view field. setFragmentViews
     * returns early while it is false, because the view fields are still null.
     */
    public boolean readyViews = false;
    /**
     * Bundle key under which lastWaitingCircleTime is saved in onSaveInstanceState and read back
     * in onCreateView.
     */
    private static final String LAST_WAITING_TIME = "last_waiting_time";

    private ImageButton mBtnLog;
    private ImageButton mBtnStartStop;
    private ImageButton mBtnChangeLogInterval;
    private LinearLayout llRecordingInfo;
    private LinearLayout mllChangeLogInterval;
    private LinearLayout mllManualLog;
    private ProgressBar circle_progress_bar_active;
    private SquareProgressBar squareProgressBar;
    private DashedView progressGettingPosSquare;
    private ImageView progressGettingPosCircle;
    private View whiteShortLine;



    private TextView tv_autolog_label;
    private ImageView noTripImage;
    private LinearLayout ll_topsegment;
    private LinearLayout llContainer;
    private CommunicationState mFullState;
    private String[] entriesAutolog;
    private String[] valuesAutolog;

    /**
     * Cleared only when the inflated layout contains the square progress bar. setViewState uses it
     * to choose between the rotating circle and the dashed square search indicator.
     */
    private boolean roundWatch = true;
    private long lastWaitingCircleTime;

    /**
     * Interval at which checkViews re-renders the fragment from the stored state.
     */
    private static final long CHECK_VIEWS_PERIOD = 500; //ms
    /**
     * Added to the remaining time in setWaitingCircle, so the countdown runs 500 ms behind the
     * last log time reported by the phone.
     */
    private static final long COMUNICATION_DELAY_WEAR_HANDHELD = 500; //ms
    private SharedPrefsHelper mPrefsHelper;

    /**
     * Runs on the thread that created the fragment. checkViews is posted in onResume and removed
     * in onPause.
     */
    Handler h = new Handler();
    /**
     * Re-renders from mFullState and then reposts itself, so it keeps running every
     * CHECK_VIEWS_PERIOD until onPause removes it.
     */
    Runnable checkViews = new Runnable() {
        @Override
        public void run() {
            setFragmentViews(mFullState);
            h.postDelayed(this, CHECK_VIEWS_PERIOD);
        }
    };
    View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // On recreation, restores the value saved under LAST_WAITING_TIME; on a first creation the
        // field keeps its default of 0.
        if (savedInstanceState != null) {
            lastWaitingCircleTime = savedInstanceState.getLong(LAST_WAITING_TIME);
        }
        rootView = inflater.inflate(R.layout.main_fragment, container, false);

        mPrefsHelper = new SharedPrefsHelper(getActivity());

        // The round or square child layout exists only once the stub fires this listener, so every
        // findViewById for the screen's views happens inside it rather than directly after
        // inflate.
        final WatchViewStub stub = (WatchViewStub) rootView.findViewById(R.id.watch_view_stub);
        stub.setOnLayoutInflatedListener(new WatchViewStub.OnLayoutInflatedListener() {
            @Override
            public void onLayoutInflated(WatchViewStub stub) {

                mTvTripName = (TextView) rootView.findViewById(R.id.tv_trip_name);
                mTvLogCount = (TextView) rootView.findViewById(R.id.tv_log_count_value);
                mBtnLog = (ImageButton) rootView.findViewById(R.id.btn_log);
                mBtnStartStop = (ImageButton) rootView.findViewById(R.id.btn_stop);
                mBtnChangeLogInterval = (ImageButton) rootView.findViewById(R.id.btn_change_log_interval);
                llRecordingInfo = (LinearLayout) rootView.findViewById(R.id.ll_log_info);
                mllChangeLogInterval = (LinearLayout) rootView.findViewById(R.id.ll_btn_change_log_interval);
                mllManualLog = (LinearLayout) rootView.findViewById(R.id.ll_btn_log);
                whiteShortLine = rootView.findViewById(R.id.white_short_line);
                tv_autolog_label = (TextView) rootView.findViewById(R.id.tv_autolog_label);
                progressGettingPosCircle = (ImageView) rootView.findViewById(R.id.progress_getting_position_circle);

                 // Takes the service's current state so the first render below has something to
                 // show before any update arrives.
                 mFullState = ListenerService.getFullState();
                entriesAutolog = getResources().getStringArray(R.array.autolog_entries);
                valuesAutolog = getResources().getStringArray(R.array.autolog_values);

                circle_progress_bar_active = (ProgressBar) rootView.findViewById(R.id.circle_progress_bar_active);
                llContainer = (LinearLayout) rootView.findViewById(R.id.ll_container);
                noTripImage = (ImageView) rootView.findViewById(R.id.no_trip_img);
                ll_topsegment = (LinearLayout) rootView.findViewById(R.id.ll_topsegment);
                Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/RobotoCondensed-Light.ttf");
                mTvLogCount.setTypeface(typeface);
                mTvTripName.setTypeface(typeface);
                tv_autolog_label.setTypeface(typeface);

                squareProgressBar =
                        (SquareProgressBar)rootView.findViewById(R.id.sprogressbar);


                // The square progress bar is present only in the square layout, so finding it
                // marks the watch as square. It is given a transparent bitmap 5 px smaller than
                // the display in each direction, for example 315×315 on a 320×320 screen, so only
                // its green outline is drawn.
                if (squareProgressBar != null) {
                    roundWatch = false;
                    Display display = getActivity().getWindowManager().getDefaultDisplay();
                    Point size = new Point();
                    display.getSize(size);
                    Bitmap mbitmap = Bitmap.createBitmap(size.x-5, size.y-5, Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(mbitmap);
                    canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                    squareProgressBar.setImageBitmap(mbitmap);
                    squareProgressBar.setColor("#8BC34A");

                    squareProgressBar.setWidth((int)
                            getResources().getDimension(R.dimen.fragment_main_square_outline_padding));
                    squareProgressBar.setClearOnHundred(true);

                }

                progressGettingPosSquare =
                        (DashedView) rootView.findViewById(R.id.progress_getting_position_square);

                // The round layout has no dashed view. A detached DashedView is created instead,
                // so setViewState and colorGettingPositionAnimation can call it without null
                // checks, and it is never shown.
                if (progressGettingPosSquare == null) {
                    progressGettingPosSquare = new DashedView(getActivity());
                }

                // readyViews must be true before setFragmentViews runs, or that call returns
                // without rendering. setViewState also runs here directly, in addition to its run
                // inside the runnable that setFragmentViews hands to the UI thread.
                readyViews = true;
                setFragmentViews(mFullState);
                setButtonListeners(mBtnChangeLogInterval, mBtnLog, mBtnStartStop);
                setViewState();
            }
        });

        return rootView;
    }

    /**
     * Requires mFullState and all views to be set. When not recording, everything but the start
     * button is hidden. When recording, autolog type 0 with no search shows only the log button
     * and returns. Any other type except 1, with no search, shows the countdown. A search or type
     * 1 hides the countdown. A search then disables the log button and shows the position
     * indicator.
     */
    private void setViewState() {

        colorGettingPositionAnimation();

        if (!mFullState.isRecording()) {
            mBtnStartStop.setImageResource(R.drawable.ic_action_record);
            mBtnStartStop.setBackground(getResources().getDrawable(R.drawable.bg_start_stop_green));
            mBtnLog.setVisibility(View.GONE);
            mllManualLog.setVisibility(View.GONE);
            llRecordingInfo.setVisibility(View.GONE);
            circle_progress_bar_active.setVisibility(View.GONE);
            whiteShortLine.setVisibility(View.GONE);
            if (squareProgressBar != null) {
                squareProgressBar.setVisibility(View.GONE);
            }
            progressGettingPosCircle.clearAnimation();
            progressGettingPosCircle.setVisibility(View.GONE);
            progressGettingPosSquare.setVisibility(View.GONE);

            return;

        } else {
            mBtnStartStop.setImageResource(R.drawable.ic_action_stop_record);
            mBtnStartStop.setBackground(getResources().getDrawable(R.drawable.bg_start_stop_red));
            mBtnLog.setVisibility(View.VISIBLE);
            mllManualLog.setVisibility(View.VISIBLE);
            llRecordingInfo.setVisibility(View.VISIBLE);
            mllChangeLogInterval.setVisibility(View.VISIBLE);
            // For example, a recording with autolog type 3 and no search takes this branch and
            // then the countdown branch below. Type 1 or an active search goes to the outer else.
            if (!mFullState.isTripSearching() && mFullState.getAutoLogType() != 1) {
                //Continuous recording is off

                mBtnLog.setEnabled(true);
                mBtnLog.setImageDrawable(getResources().getDrawable(R.drawable.btn_lognow));

                if (mFullState.getAutoLogType() == 0) {
                    progressGettingPosCircle.clearAnimation();
                    progressGettingPosCircle.setVisibility(View.GONE);
                    progressGettingPosSquare.setVisibility(View.GONE);
                    whiteShortLine.setVisibility(View.GONE);
                    circle_progress_bar_active.setVisibility(View.GONE);

                    if (squareProgressBar != null) {
                        squareProgressBar.setVisibility(View.GONE);
                    }
                    //Manual Log only = set off (0)
                    return;
                } else {
                    progressGettingPosCircle.clearAnimation();
                    progressGettingPosCircle.setVisibility(View.GONE);
                    progressGettingPosSquare.setVisibility(View.GONE);

                    whiteShortLine.setVisibility(View.VISIBLE);
                    circle_progress_bar_active.setVisibility(View.VISIBLE);
                    if (squareProgressBar != null) {
                        squareProgressBar.setVisibility(View.VISIBLE);
                    }
                    setWaitingCircle();
                }
            } else {
                // searching for a position or continuous recording
                circle_progress_bar_active.setVisibility(View.GONE);
                whiteShortLine.setVisibility(View.GONE);
                if (squareProgressBar != null) {
                    squareProgressBar.setVisibility(View.GONE);

                }
                // A search that has ended in continuous mode no longer shows its indicator.
                if (!mFullState.isTripSearching()) {
                    progressGettingPosCircle.clearAnimation();
                    progressGettingPosCircle.setVisibility(View.GONE);
                    progressGettingPosSquare.setVisibility(View.GONE);
                }
            }



            // Position is being searched - manual log is disabled
            if (mFullState.isTripSearching()) {

                mBtnLog.setImageDrawable(getResources().getDrawable(R.drawable.btn_lognow_disabled));
                mBtnLog.setEnabled(false);
                whiteShortLine.setVisibility(View.GONE);

                progressGettingPosCircle.setVisibility(View.VISIBLE);
                // The rotation starts only when none is attached, so the 500 ms polling does not
                // restart it on every tick. On a square watch no animation is ever attached, so
                // each tick swaps the circle for the dashed square.
                if (progressGettingPosCircle.getAnimation() == null){

                    if (roundWatch) {
                        progressGettingPosCircle.clearAnimation();
                        progressGettingPosCircle.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.rotate));
                    }else {
                        progressGettingPosCircle.setVisibility(View.GONE);
                        progressGettingPosSquare.setVisibility(View.VISIBLE);
                    }
                    return;

                }


            }

        }

    }

    /**
     * Sets only colors and speed, not visibility. The battery-saving check comes second, so when
     * both flags are set the orange style and SAVING_BATTERY_SPEED win.
     */
    private void colorGettingPositionAnimation() {
        if (mFullState.isTripSearching()) {
            progressGettingPosSquare.setLineColor(getResources().getColor(R.color.geotag_green));
            progressGettingPosSquare.setRotationSpeed(Constants.GETTING_POSITION_SPEED);
            progressGettingPosCircle.setImageDrawable(getResources().getDrawable(R.drawable.dashed_circle_green));
        }
        if (mFullState.isSavingBattery()) {
            progressGettingPosSquare.setLineColor(getResources().getColor(R.color.orange_saving_battery));
            progressGettingPosSquare.setRotationSpeed(Constants.SAVING_BATTERY_SPEED);
            progressGettingPosCircle.setImageDrawable(getResources().getDrawable(R.drawable.dashed_circle_orange));
        }
    }

    /**
     * Called at the end of onLayoutInflated and again on each connected, trip-present render, so
     * every call replaces the buttons' previous click listeners. The first parameter has the same
     * name as the field, and callers pass that field.
     */
    private void setButtonListeners(ImageButton mBtnChangeLogInterval,final ImageButton btnLog, final ImageButton btnStartStop) {
        mBtnChangeLogInterval.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent mActivityIntent = new Intent(getActivity(),
                        ChooseAutologActivity.class);

                startActivityForResult(mActivityIntent,1);
            }
        });

        btnLog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Log now

                MessageSender.sendMessageToHandHeld("/wear/make_log_position", null, getActivity());
                // Marks the fragment's state as searching right after the request is sent. The log
                // button is then disabled and the search indicator shown without waiting for the
                // phone's reply.
                mFullState.setTripSearching(true);
                setFragmentViews(mFullState);

            }
        });

        // Sends stop or start according to the current isRecording flag without changing local
        // state. The button's icon and color change only when a later render sees a different
        // flag.
        btnStartStop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Start / stop trip recording
                if (mFullState.isRecording()) {
                    MessageSender.sendMessageToHandHeld("/wear/stop_trip_recording", null, getActivity());
                } else {
                    MessageSender.sendMessageToHandHeld("/wear/start_trip_recording", null, getActivity());
                }

            }
        });
    }


    /**
     * The state is stored before the readiness checks, so a state that arrives before the views
     * exist is still the one rendered later by the stub listener or by checkViews. The view work
     * is handed to the activity's UI thread, which runs it at once when the caller is already on
     * that thread.
     */
    public void setFragmentViews(CommunicationState fullState) {

        mFullState = fullState;

        if (getActivity() == null || getActivity().isFinishing() || !readyViews)
            return;

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // When disconnected, only the trip name, description and disconnected image are
                // updated. setViewState is not called in this branch, so the buttons below keep
                // whatever visibility they had before.
                if (!ListenerService.connected) {
                    setTripName(getString(R.string.wear_phone_disconnected));
                    tv_autolog_label.setText(getString(R.string.wear_connect_watches_desc));
                    noTripImage.setVisibility(View.VISIBLE);
                    noTripImage.setImageDrawable(getResources().getDrawable(R.drawable.phone_disconnected));
                    ll_topsegment.setVisibility(View.GONE);
                    mBtnStartStop.setVisibility(View.GONE);
                } else {
                    mBtnChangeLogInterval.setClickable(true);
                    mBtnChangeLogInterval.setBackground(getResources().getDrawable(R.drawable.rounded_ripple_background));
                    mBtnChangeLogInterval.setImageDrawable(getResources().getDrawable(R.drawable.btn_interval));

                    noTripImage.setVisibility(View.GONE);
                    ll_topsegment.setVisibility(View.VISIBLE);

                    // With no trip, the method returns before setButtonListeners and setViewState,
                    // so the recording views keep their last state apart from those hidden here.
                    if (mFullState.isNotrip()) {
                        setTripName(getString(R.string.wear_no_trip));
                        tv_autolog_label.setText(getString(R.string.wear_no_trip_desc));
                        noTripImage.setImageDrawable(getResources().getDrawable(R.drawable.no_trip_tourist));
                        noTripImage.setVisibility(View.VISIBLE);
                        ll_topsegment.setVisibility(View.GONE);
                        mBtnLog.setVisibility(View.GONE);
                        mBtnStartStop.setVisibility(View.GONE);
                        llRecordingInfo.setVisibility(View.GONE);

                        circle_progress_bar_active.setVisibility(View.GONE);
                        if (squareProgressBar != null) {
                            squareProgressBar.setVisibility(View.GONE);
                        }
                        return;
                    } else {
                        mBtnLog.setVisibility(View.VISIBLE);
                        mBtnStartStop.setVisibility(View.VISIBLE);

                        if (ListenerService.connected) {
                            mBtnStartStop.setEnabled(true);
                        } else {
                            mBtnStartStop.setEnabled(false);
                        }
                        // The autolog type is used directly as an index into the entries array. A
                        // type at or beyond its length leaves the label unchanged.
                        if (mFullState.getAutoLogType() < entriesAutolog.length) {
                            setAutologValue(entriesAutolog[mFullState.getAutoLogType()]);
                        }

                        setTripName(mFullState.getTripName());
                        setLogCount(mFullState.getPartLogsCount());
                    }

                    setButtonListeners(mBtnChangeLogInterval, mBtnLog, mBtnStartStop);

                    setViewState();
                }
            }
        });

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putLong(LAST_WAITING_TIME, lastWaitingCircleTime);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the state from the service before polling restarts, so the first tick does not
        // render a state left over from before the pause.
        mFullState = ListenerService.getFullState();

        h.post(checkViews);

    }



    /**
     * Converts the count to text by string concatenation; 0 shows as "0".
     */
    private void setLogCount(int logCount) {

        mTvLogCount.setText(logCount + "");

    }

    /**
     * The values array holds intervals in milliseconds, compared with Date.getTime(). Progress
     * works out to now − lastLogTime − 500. For example, a 60000 ms interval with the last log
     * 20000 ms ago gives a waiting time of 40500 and progress of 19500, which is 32.5 % on the
     * square bar.
     */
    public void setWaitingCircle() {
        // An autolog type beyond the values array leaves the progress unchanged, as the label.
        if (!mFullState.isTripSearching() && mFullState.getAutoLogType() < valuesAutolog.length) {
            circle_progress_bar_active.setMax(Integer.parseInt(valuesAutolog[mFullState.getAutoLogType()]));
            circle_progress_bar_active.setProgress(0);
            if (squareProgressBar != null) {
                squareProgressBar.setProgress(0);
            }

            long curTime = new Date().getTime();
            long waitingTime = mFullState.getLastLogTime() + Long.parseLong(valuesAutolog[mFullState.getAutoLogType()]) - curTime + COMUNICATION_DELAY_WEAR_HANDHELD;
            int currentProgress = (int) (Long.parseLong(valuesAutolog[mFullState.getAutoLogType()]) - waitingTime);
            // Within 500 ms of the last log the progress is negative, and both bars stay at the 0
            // set above.
            if (currentProgress >= 0) {
                circle_progress_bar_active.setProgress(currentProgress);
                float percent = (((float) currentProgress) / Long.parseLong(valuesAutolog[mFullState.getAutoLogType()])) * 100f;
                if (squareProgressBar != null) {
                    squareProgressBar.setProgress(percent);
                }
            }

        }

    }

    private void setTripName(String tripName) {

        mTvTripName.setText(tripName);

    }

    /**
     * While recording in battery-saving mode, the label shows the saving-battery text and the
     * given interval name is ignored.
     */
    public void setAutologValue(String mAutologValue) {

        if (mFullState.isRecording() && mFullState.isSavingBattery()) {
            tv_autolog_label.setText(getString(R.string.wear_saving_battery));

        } else {
            tv_autolog_label.setText(getString(R.string.logging_interval) + " " + mAutologValue);
        }

    }


    @Override
    public void onPause() {
        super.onPause();
        // Stops the periodic re-render while paused. onResume posts it again.
        h.removeCallbacks(checkViews);

    }


}
