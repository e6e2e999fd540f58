// Stand-in for Google Maps' LatLng (the map renderer needs Play services).
package com.google.android.gms.maps.model;

/** A point in degrees. */
public class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
