// Stand-in for Google Maps' BitmapDescriptorFactory (the map renderer needs Play services).
package com.google.android.gms.maps.model;

/** Makes map images. */
public class BitmapDescriptorFactory {

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}
