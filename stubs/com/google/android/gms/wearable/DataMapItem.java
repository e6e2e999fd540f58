// Stand-in for Google Play services' Wearable DataMapItem (needs Play services and a paired phone).
package com.google.android.gms.wearable;

/** A data item read as a data map. */
public class DataMapItem {
    private final DataMap dataMap;

    private DataMapItem(DataMap dataMap) {
        this.dataMap = dataMap;
    }

    public static DataMapItem fromDataItem(DataItem dataItem) {
        return new DataMapItem(dataItem.dataMap);
    }

    public DataMap getDataMap() {
        return dataMap;
    }
}
