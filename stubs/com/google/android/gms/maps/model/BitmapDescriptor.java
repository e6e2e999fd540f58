// Stand-in for Google Maps' BitmapDescriptor (the map renderer needs Play services).
package com.google.android.gms.maps.model;

/** An image for the map, by its drawable resource id. */
public class BitmapDescriptor {
    private final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
