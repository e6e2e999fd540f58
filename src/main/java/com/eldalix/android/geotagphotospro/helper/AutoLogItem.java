package com.eldalix.android.geotagphotospro.helper;

/**
 * One row of the logging-interval list: the entry's name and its index in the autolog arrays.
 */
public class AutoLogItem {
    private final String name;
    private final int index;

    public AutoLogItem(String name, int index) {
        this.name = name;
        this.index = index;
    }

    public String getName() {
        return name;
    }
}
