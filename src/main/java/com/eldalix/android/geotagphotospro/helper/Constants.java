/*
 * Holds two public float constants, 3.0 and 1.0, named as speeds.
 */
package com.eldalix.android.geotagphotospro.helper;

public class Constants {
    public static final float GETTING_POSITION_SPEED = 3.0f;
    public static final float SAVING_BATTERY_SPEED = 1.0f;
}
