/*
 * Shows the current trip part on a watch map as a red geodesic line with a marker at its end. Once
 * the WatchViewStub has inflated, it finds the map fragment with id map in the host activity's
 * support fragment manager and requests the map asynchronously. When the map is ready it disables
 * gestures and zoom controls and draws. After that, setFragmentViews and onAttach redraw on the UI
 * thread. Drawing takes the point count from the stored CommunicationState and the coordinates
 * from SharedPrefsHelper.
 */
package com.eldalix.android.geotagphotospro.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.support.wearable.view.WatchViewStub;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.eldalix.android.geotagphotospro.R;
import com.eldalix.android.geotagphotospro.helper.SharedPrefsHelper;
import com.eldalix.android.geotagphotospro.service.ListenerService;
import com.eldalix.android.wear.tools.CommunicationState;

import java.util.List;

public class MapWatchFragment extends Fragment {

    /**
     * Street-level camera zoom used when centering on the last location.
     */
    private static final float MAP_ZOOM = 16f;
    private static final float LINE_WIDTH = 3;
    private static final int LINE_COLOR = Color.RED;
    private static final String TAG = "MapFragment";


    private GoogleMap mMap;
    private PolylineOptions options;
    /**
     * Last point of the most recent drawing, used for the camera position and the marker.
     */
    private LatLng lastLoc;
    private MapView map;
    private boolean readyViews = false;

    private CommunicationState mFullState;
    private SharedPrefsHelper prefHelper;
    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The root view is inflated only once and reused on later onCreateView calls. The stub
        // listener is registered again on each call.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_map, container, false);
        }

        prefHelper = new SharedPrefsHelper(getActivity());

        final WatchViewStub stub = (WatchViewStub) rootView.findViewById(R.id.watch_view_stub);
        stub.setOnLayoutInflatedListener(new WatchViewStub.OnLayoutInflatedListener() {
            @Override
            public void onLayoutInflated(WatchViewStub stub) {
                mFullState = ListenerService.getFullState();
                readyViews = true;
                // Requires the host activity to be a FragmentActivity and to contain a
                // SupportMapFragment with id map. Any other host makes the cast throw.
                SupportMapFragment mapFragment = (SupportMapFragment) ((FragmentActivity) getActivity()).getSupportFragmentManager().findFragmentById(R.id.map);
                mapFragment.getMapAsync(new OnMapReadyCallback() {
                    @Override
                    public void onMapReady(GoogleMap googleMap) {
                        // The map may become ready after the fragment has been detached. Drawing
                        // then would fail on getString, so the callback stops.
                        if (getActivity() == null)
                            return;
                        Log.d(TAG, "Map loaded");
                        mMap = googleMap;
                        mMap.clear();
                        options = new PolylineOptions().width(LINE_WIDTH).color(LINE_COLOR).geodesic(true);
                        // With gestures and zoom controls off, the map stays a static view
                        // centered by drawTripPartLine.
                        mMap.getUiSettings().setAllGesturesEnabled(false);
                        mMap.getUiSettings().setZoomControlsEnabled(false);
                        drawTripPartLine();
                    }
                });
            }
        });

        return rootView;
    }

    public void setFragmentViews(final CommunicationState fullState) {
        mFullState = fullState;
        // The state is kept even before the map is ready, so the first draw in onMapReady uses the
        // newest state received.
        if (mMap == null)
            return;
        if (getActivity() == null)
            return;

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                drawTripPartLine();
            }
        });
    }

    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);
        // Redraws only when the map already exists, as when the fragment is attached again after
        // the map was loaded.
        if (mMap != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    drawTripPartLine();
                }
            });

        }
    }

    /**
     * Removes all lines and markers and redraws them. The point count comes from the state, but
     * the points come from the stored locations, which are empty until the phone flags a new one.
     * The last stored location sets the camera and marker.
     */
    private void drawTripPartLine() {
         mMap.clear();
        List<Location> locations = prefHelper.getLocations();

        // Both checks must pass to draw anything. For example, stored points with a part log count
        // of 0 leave the map cleared and the camera where it was.
        if (mFullState.getPartLogsCount() > 0 && !locations.isEmpty()) {
            options = new PolylineOptions().width(LINE_WIDTH).color(LINE_COLOR).geodesic(true);
            for (Location l : locations) {
                options.add(new LatLng(l.getLatitude(), l.getLongitude()));
            }
            // The last list element is the newest stored location.
            lastLoc = new LatLng(locations.get(locations.size()-1).getLatitude(), locations.get(locations.size()-1).getLongitude());
            mMap.addPolyline(options);
            // Moves the camera without animation, straight to the last point at MAP_ZOOM.
            mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(lastLoc, MAP_ZOOM));
            mMap.addMarker(new MarkerOptions()
                    .position(lastLoc).icon(BitmapDescriptorFactory.fromResource(R.drawable.map_finish_marker))
                    .title(getString(R.string.wear_last_location)));

        }
    }

}
