// Stand-in for Google Maps' OnMapReadyCallback (the map renderer needs Play services).
package com.google.android.gms.maps;

/** Called with the map once it is ready. */
public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
