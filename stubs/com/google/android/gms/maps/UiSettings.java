// Stand-in for Google Maps' UiSettings (the map renderer needs Play services).
package com.google.android.gms.maps;

/** Which gestures and controls the map takes. */
public class UiSettings {
    private boolean allGesturesEnabled = true;
    private boolean zoomControlsEnabled = true;

    public void setAllGesturesEnabled(boolean enabled) {
        allGesturesEnabled = enabled;
    }

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControlsEnabled = enabled;
    }
}
