// Stand-in for Google Play services' Wearable DataEvent (needs Play services and a paired phone).
package com.google.android.gms.wearable;

/** A data item that was changed. */
public class DataEvent {
    private final DataItem dataItem;

    public DataEvent(DataItem dataItem) {
        this.dataItem = dataItem;
    }

    public DataItem getDataItem() {
        return dataItem;
    }
}
