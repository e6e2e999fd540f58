// Stand-in for Google Play services' Wearable DataItem (needs Play services and a paired phone).
package com.google.android.gms.wearable;

import android.net.Uri;

/** A data item synced between the nodes: its wear:// uri and its data map. */
public class DataItem {
    private final Uri uri;
    final DataMap dataMap;

    public DataItem(String nodeId, String path, DataMap dataMap) {
        this.uri = new Uri.Builder().scheme("wear").authority(nodeId).path(path).build();
        this.dataMap = dataMap;
    }

    public Uri getUri() {
        return uri;
    }
}
