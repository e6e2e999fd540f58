/*
 * Shows the watch's main screen as a one-row pager of three fragments, with a dot indicator, once
 * the shape-specific layout inflates. Each resume reads the CommunicationState held by
 * ListenerService, pushes it into all three fragments and asks the handheld for the trip name. The
 * readyViews flag gates these updates, because the fragments exist only after inflation. The
 * activity registers itself with MyApp and unregisters on pause or destroy.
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

public class MainActivity extends FragmentActivity {

    /**
     * Latest state from the handheld, replaced by both setFullState and onResumeFragments.
     */
    private CommunicationState mFullState;

    private static final String TAG = "MainActivity";
    private MainFragment mMainFragment;
    private InfoFragment mInfoFragment;
    private MapWatchFragment mMapFragment;
    private MyPagerAdapter mMyPagerAdapter;
    protected MyApp mMyApp;
    /**
     * Stays false until the stub inflates; before that, the three fragment fields are null.
     */
    boolean readyViews = false;
    ArrayList<Fragment> fList;
    private SharedPrefsHelper prefHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefHelper = new SharedPrefsHelper(this);
        setContentView(R.layout.activity_main);
        mMyApp = ((MyApp) getApplicationContext());
        final WatchViewStub stub = (WatchViewStub) findViewById(R.id.watch_view_stub_activity_main);
        // WatchViewStub inflates its layout asynchronously, so pager and fragment setup must wait
        // for this callback.
        stub.setOnLayoutInflatedListener(new WatchViewStub.OnLayoutInflatedListener() {
            @Override
            public void onLayoutInflated(WatchViewStub watchViewStub) {
                mMainFragment = new MainFragment();
                mInfoFragment = new InfoFragment();
                mMapFragment = new MapWatchFragment();
                fList = new ArrayList<Fragment>();
                // The add order fixes the pager columns: main at 0, info at 1, map at 2.
                fList.add(mMainFragment);
                fList.add(mInfoFragment);
                fList.add(mMapFragment);
                mMyApp.setCurrentActivity(MainActivity.this);
                FragmentViewPager pager = (FragmentViewPager) findViewById(R.id.pager);
                // Keeps one page on each side of the visible one alive.
                pager.setOffscreenPageCount(1);
                mMyPagerAdapter = new MyPagerAdapter(getFragmentManager(), fList);
                pager.setAdapter(mMyPagerAdapter);
                DotsPageIndicator dotsPageIndicator = (DotsPageIndicator) findViewById(R.id.page_indicator);
                dotsPageIndicator.setPager(pager);
                readyViews = true;
                // The first state push can only happen here, once the fragments exist.
                setFullState(ListenerService.mFullState);

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMyApp.setCurrentActivity(this);
        // On the first resume the stub may not have inflated yet; the inflation callback then does
        // the push.
        if (readyViews) {
            setFullState(ListenerService.mFullState);
        }
    }

    public void setFullState(CommunicationState communicationState) {
        this.mFullState = communicationState;
        Log.d(TAG, "Setting fragments from mainA");
        // A state reporting zero part logs also clears the saved locations before any fragment is
        // updated.
        if (mFullState.getPartLogsCount() == 0)
            prefHelper.clearLocations();

        mMapFragment.setFragmentViews(mFullState);
        mMainFragment.setFragmentViews(mFullState);
        mInfoFragment.setFragmentViews(mFullState);

    }

    @Override
    protected void onResumeFragments() {
        mFullState = ListenerService.getFullState();
        // Asks the handheld for the trip name 100 ms after resume; any reply is not handled in
        // this class.
        new Handler().postDelayed(() -> MessageSender.sendMessageToHandHeld("/wear/getTripName", null, MainActivity.this), 100);
        // Unlike setFullState, this refresh never clears saved locations.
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
        MainActivity currActivity = mMyApp.getMainActivity();
        // Only clears MyApp's reference if it still points to this instance, so a newer
        // MainActivity is not unregistered; the cast selects the MainActivity overload.
        if (currActivity != null && currActivity.equals(this))
            mMyApp.setCurrentActivity((MainActivity) null);
    }

    /**
     * Ignores the row and indexes the list by column, so (0, 2) returns the map fragment.
     */
    public class MyPagerAdapter extends FragmentGridPagerAdapter {

        private final List<Fragment> mFragmentList;

        public MyPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            mFragmentList = fragments;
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
        public int getColumnCount(int i) {
            return mFragmentList.size();
        }
    }


}
