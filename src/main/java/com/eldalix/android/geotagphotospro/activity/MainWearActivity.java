/*
 * Hosts the watch's main screen, a one-row pager of three fragments (main, info, map) refreshed
 * from the service's shared communication state. The fragments and pager are built only after the
 * watch layout inflates, and readyViews marks that point so onResume and onResumeFragments don't
 * touch fragments that don't exist yet. The activity records itself in MyApp while shown and
 * clears that record on pause or destroy. Each time fragments resume, it also asks the handheld
 * for the trip name after a short delay.
 */
package com.eldalix.android.geotagphotospro.activity;

import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.wearable.view.DotsPageIndicator;
import android.support.wearable.view.FragmentGridPagerAdapter;
import android.support.wearable.view.WatchViewStub;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import com.eldalix.android.geotagphotospro.MyApp;
import com.eldalix.android.geotagphotospro.R;
import com.eldalix.android.geotagphotospro.custom.FragmentViewPager;
import com.eldalix.android.geotagphotospro.fragment.InfoFragment;
import com.eldalix.android.geotagphotospro.fragment.MainFragment;
import com.eldalix.android.geotagphotospro.fragment.MapWatchFragment;
import com.eldalix.android.geotagphotospro.helper.MessageSender;
import com.eldalix.android.geotagphotospro.helper.SharedPrefsHelper;
import com.eldalix.android.geotagphotospro.service.ListenerService;
import com.eldalix.android.wear.tools.CommunicationState;

import java.util.ArrayList;
import java.util.List;

public class MainWearActivity extends FragmentActivity {
    private static final String TAG = "MainActivity";
    private MainFragment mMainFragment;
    private InfoFragment mInfoFragment;
    private MapWatchFragment mMapFragment;
    private CommunicationState mFullState;
    protected MyApp mMyApp;
    private MyPagerAdapter mMyPagerAdapter;
    private SharedPrefsHelper prefHelper;
    /**
     * Pager pages in column order: 0 main, 1 info, 2 map.
     */
    ArrayList<Fragment> fList;
    /**
     * False until the stub callback has created the fragments; fragment updates are skipped while
     * it is false.
     */
    boolean readyViews = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefHelper = new SharedPrefsHelper(this);
        setContentView(R.layout.activity_main);
        mMyApp = (MyApp) getApplicationContext();
        final WatchViewStub mainWatchViewStub = (WatchViewStub) findViewById(R.id.watch_view_stub_activity_main);
        mainWatchViewStub.setOnLayoutInflatedListener(new WatchViewStub.OnLayoutInflatedListener() {
            @Override
            public void onLayoutInflated(WatchViewStub watchViewStub) {
                mMainFragment = new MainFragment();
                mInfoFragment = new InfoFragment();
                mMapFragment = new MapWatchFragment();
                fList = new ArrayList<Fragment>();
                fList.add(mMainFragment);
                fList.add(mInfoFragment);
                fList.add(mMapFragment);
                // Records this activity in MyApp; clearReferences undoes this.
                mMyApp.setCurrentActivity(MainWearActivity.this);
                final FragmentViewPager pager = (FragmentViewPager) findViewById(R.id.pager);
                pager.setOffscreenPageCount(1);
                mMyPagerAdapter = new MyPagerAdapter(getFragmentManager(), fList);
                pager.setAdapter(mMyPagerAdapter);
                DotsPageIndicator dotsPageIndicator = (DotsPageIndicator) findViewById(R.id.page_indicator);
                dotsPageIndicator.setPager(pager);
                readyViews = true;
                // Fills all three fragments with the service state as soon as they exist.
                setFullState(ListenerService.mFullState);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMyApp.setCurrentActivity(this);
        // On a first resume the stub may not have inflated yet; in that case the inflate callback
        // fills the fragments instead.
        if (readyViews) {
            setFullState(ListenerService.mFullState);
        }
    }

    /**
     * Stores the state and pushes it to every fragment. When the current part has no logs, the
     * saved locations are cleared first. The fragment fields must already be set, so this is only
     * reached after the stub callback.
     */
    public void setFullState(CommunicationState fullState) {
        mFullState = fullState;
        Log.d(TAG, "Setting fragments from mainA");
        if (mFullState.getPartLogsCount() == 0) {
            prefHelper.clearLocations();
        }
        mMapFragment.setFragmentViews(mFullState);
        mMainFragment.setFragmentViews(mFullState);
        mInfoFragment.setFragmentViews(mFullState);
    }

    /**
     * Lays the fragments out as a single row. getFragment ignores the row and returns the fragment
     * at the column, and every row reports the list size, 3 here, as its column count.
     */
    public class MyPagerAdapter extends FragmentGridPagerAdapter {
        private final List<Fragment> mFragmentList;

        public MyPagerAdapter(FragmentManager fm, List<Fragment> fragmentList) {
            super(fm);
            mFragmentList = fragmentList;
        }

        @Override
        public Fragment getFragment(int row, int col) {
            return mFragmentList.get(col);
        }

        @Override
        public int getRowCount() {
            return 1;
        }

        @Override
        public int getColumnCount(int col) {
            return mFragmentList.size();
        }
    }

    @Override
    protected void onResumeFragments() {
        mFullState = ListenerService.getFullState();
        // The trip-name request is posted to run 100 ms later on the looper of the thread that
        // created this Handler, rather than being sent immediately.
        new Handler().postDelayed(() -> MessageSender.sendMessageToHandHeld("/wear/getTripName", null, MainWearActivity.this), 100);

        if (readyViews) {
            mMainFragment.setFragmentViews(mFullState);
            mInfoFragment.setFragmentViews(mFullState);
            mMapFragment.setFragmentViews(mFullState);
        }

        super.onResumeFragments();

    }


    @Override
    protected void onPause() {
        clearReferences();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        clearReferences();
        super.onDestroy();
    }

    private void clearReferences() {
        // Clears the record only while MyApp still points at this instance, so a newer activity
        // that has already registered itself is not unset.
        MainWearActivity currentActivity = mMyApp.getMainWearActivity();
        if (currentActivity != null && currentActivity.equals(this))
            mMyApp.setCurrentActivity((MainWearActivity) null);
    }
}
