/*
 * Keeps a growing list of latitude/longitude pairs in the default shared preferences as two
 * parallel semicolon-separated strings. addLocation appends to both strings, getLocations splits
 * them back and pairs entries by index, and clearLocations removes both keys.
 */
package com.eldalix.android.geotagphotospro.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.preference.PreferenceManager;

import java.util.ArrayList;
import java.util.List;

public class SharedPrefsHelper {
    private SharedPreferences mPrefs;
    private Context mCtx;
    private static final String LATITUDES = "Latitudes";
    private static final String LONGITUDES = "Longitudes";
    private static final String DELIMITER = ";";


    public SharedPrefsHelper(Context ctx) {
        mCtx = ctx;
        mPrefs = PreferenceManager.getDefaultSharedPreferences(mCtx);
    }

    /**
     * Both strings are written through one editor and committed together, which keeps the i-th
     * latitude aligned with the i-th longitude; for example, after two calls LATITUDES holds
     * "48.1;48.2".
     */
    public void addLocation(Location loc){
        SharedPreferences.Editor editor = mPrefs.edit();

        String stored = mPrefs.getString(LATITUDES, "");
        String lats = "";

        // The first value is stored without a leading delimiter, so splitting never yields an
        // empty first entry.
        if (stored.length() > 0) {
            lats = stored + DELIMITER + loc.getLatitude();
        } else {
            lats = "" + loc.getLatitude();
        }
        editor.putString(LATITUDES, lats);

        stored = mPrefs.getString(LONGITUDES, "");
        String longs = "";

        if (stored.length() > 0) {
            longs = stored + DELIMITER + loc.getLongitude();
        } else {
            longs = "" + loc.getLongitude();
        }
        editor.putString(LONGITUDES, longs);
        // commit writes synchronously on the calling thread.
        editor.commit();
    }

    /**
     * Only latitude and longitude are restored; each Location has an empty provider and no time or
     * accuracy.
     */
    public List<Location> getLocations() {
        mPrefs = PreferenceManager.getDefaultSharedPreferences(mCtx);

        List<Location> locs = new ArrayList<Location>();

        String lats = mPrefs.getString(LATITUDES, "");
        String longs = mPrefs.getString(LONGITUDES, "");

        // Nothing stored yet
        if (lats.isEmpty()) {
            return locs;
        }

        String[] latArr = lats.split(DELIMITER);
        String[] longArr = longs.split(DELIMITER);

        for (int i=0; i<latArr.length; i++) {
            Location loc = new Location("");
            loc.setLatitude(Double.parseDouble(latArr[i]));
            loc.setLongitude(Double.parseDouble(longArr[i]));
            locs.add(loc);
        }
        return locs;
    }

    public void clearLocations() {
        SharedPreferences.Editor editor = mPrefs.edit();
        editor.remove(LATITUDES);
        editor.remove(LONGITUDES);
        editor.commit();
    }

}
