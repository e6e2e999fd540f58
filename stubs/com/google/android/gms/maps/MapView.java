// Stand-in for Google Maps' MapView (the map renderer needs Play services): a plain view where
// the map would be drawn.
package com.google.android.gms.maps;

import android.content.Context;
import android.widget.FrameLayout;

/** The view that shows a map. */
public class MapView extends FrameLayout {

    public MapView(Context context) {
        super(context);
    }
}
