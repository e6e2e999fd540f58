/*
 * Gathers string constants that name trip-state values, most matching a field of
 * CommunicationState, so code that stores or reads these values uses one shared literal instead of
 * repeating it.
 */
package com.eldalix.android.wear.tools;

public class Tools {

    public static final String IS_TRIP_SEARGING = "is_trip_searching";
    public static final String IS_SAVING_BATTERY = "is_saving_battery";
    public static final String IS_RECORDING = "is_recording";
    public static final String TRIP_NAME = "trip_name";
    public static final String LOGS_COUNT = "logs_count";
    public static final String AUTOLOG_TYPE = "log_type";
    public static final String TOTAL_DISTANCE = "total_distance";
    public static final String LAST_LOG_TIME = "last_log_time";
    public static final String LAST_LOC_LAT = "last_log_lat";
    public static final String LAST_LOC_LON = "last_log_lon";
    public static final String DISTANCE_UNITS = "distance_units";


    /**
     * A constant's name and its value are independent: renaming a constant keeps its text, but
     * changing the value changes the text that any reader must match.
     */
    public static final String START_RECODING_TIME = "start_recoding_time";
    public static final String NO_TRIP = "is_no_trip";
    /**
     * IMAGE_TO_WEAR_URL and FULL_STATE_URL begin with a slash, in the same path form as the
     * CommunicationState constants, unlike the other values here.
     */
    public static final String IMAGE_TO_WEAR_URL = "/image_to_wear_url";
    public static final String MAP_IMAGE_TO_WEAR = "map_image_to_wear";

    public static final String NEW_LOCATION_ADDED = "new_location_added";
    public static final String TRIP_START = "trip_start";
    public static final String TRIP_DISTANCE = "trip_distance";
    public static final String HIGHEST_POINT = "highest_point";
    public static final String FULL_STATE_URL = "/full_state_url";
    public static final String TRIP_POINT_COUNT = "trip_points_count";
}
