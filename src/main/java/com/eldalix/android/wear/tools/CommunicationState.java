/*
 * Holds one snapshot of trip-recording status as plain mutable fields with getters and setters,
 * plus five string constants whose values are slash-separated paths under /wear/. It does no
 * computation, validation or synchronization, so whatever a caller sets is returned unchanged.
 * Part-level values (part start, part log count, part distance) are kept apart from whole-trip
 * values (trip start, trip distance, trip point count), and each pair is read and written on its
 * own.
 */
package com.eldalix.android.wear.tools;

public class CommunicationState {
    /**
     * The five path values share the /wear/ prefix and differ from each other, so a receiver can
     * tell them apart by comparing the full string.
     */
    public static final String START_TRIP_RECORDING = "/wear/start_trip_recording";
    public static final String STOP_TRIP_RECORDING = "/wear/stop_trip_recording";
    public static final String MAKE_LOG_POSITION = "/wear/make_log_position";
    public static final String GET_TRIP_NAME = "/wear/getTripName";
    public static final String CHANGE_LOGGING_INTERVAL = "/wear/change_logging_interval";




    /**
     * Fields keep these initial values until set: tripName is an empty string rather than null,
     * autoLogType starts at 1, and distanceUnit stays null.
     */
    private boolean isSavingBattery;
    private String tripName = "";
    private int partlogsCount = 0;
    private int autoLogType = 1;
    private double partDistance;
    private long lastLogTime;
    private boolean isRecording = false;
    private boolean searching = false;
    private double lastLogLocationLat;
    private double lastLogLocationLon;
    private String distanceUnit;
    private long partStart = 0;
    private boolean notrip;
    private boolean newLocationAdded;
    private double lastLocationLon;
    private double lastLocationLat;
    private long tripStart;
    private double tripDistance;
    private int tripPointsCount;


    /**
     * Leaves every field at its declared initial value, so the caller must fill in the state
     * through the setters.
     */
    public CommunicationState(){

    }

    /**
     * Copies arguments into fields: logsCount becomes the part log count, startRecordingTime
     * becomes the part start, and the int totalDistance widens to the double part distance, so
     * 1500 is read back by getPartDistance as 1500.0. The whole-trip values, the distance unit,
     * the coordinates and the flags other than recording and searching keep their initial values.
     */
    public CommunicationState(String tripName, long lastLogTime, int logsCount, int autoLogType, int totalDistance, long startRecordingTime,int partcount, boolean isRecording, boolean isSearching) {
        this.tripName = tripName;
        this.partlogsCount = logsCount;
        this.autoLogType = autoLogType;
        this.partDistance = totalDistance;
        this.partStart = startRecordingTime;
        this.isRecording = isRecording;
        this.lastLogTime = lastLogTime;
        this.searching = isSearching;


    }

    public boolean isRecording() {
        return isRecording;
    }
    public String getTripName() {
        return tripName;
    }

    public void setTripName(String tripName) {
        this.tripName = tripName;
    }

    public int getPartLogsCount() {
        return partlogsCount;
    }

    public void setPartLogsCount(int logCount) {
        this.partlogsCount = logCount;

    }

    public int getAutoLogType() {
        return autoLogType;
    }

    public void setAutoLogType(int autoLogType) {
        this.autoLogType = autoLogType;
    }

    public double getPartDistance() {
        return partDistance;
    }

    public void setPartDistance(double partDistance) {
        this.partDistance = partDistance;
    }

    public long getLastLogTime() {
        return lastLogTime;
    }

    public void setLastLogTime(long lastLogTime) {
        this.lastLogTime = lastLogTime;
    }


    public void setRecording(boolean isRecording) {
        this.isRecording = isRecording;
    }

    public void setTripSearching(boolean value) {

        this.searching = value;
    }
    public boolean isTripSearching() {
        return searching;
    }

    /**
     * These two setters and getLastLocLat/getLastLocLon share the lastLogLocationLat/Lon fields,
     * so a latitude set here is exactly what getLastLocLat returns.
     */
    public void setLastLocLocationLat(double latitude) {
        this.lastLogLocationLat = latitude;
    }

    public void setLastLocLocationLon(double longitude) {
        this.lastLogLocationLon = longitude;
    }

    public double getLastLocLat() {
        return lastLogLocationLat;
    }

    public double getLastLocLon() {
        return lastLogLocationLon;
    }

    public void setDistanceUnit(String distanceUnit) {
        this.distanceUnit = distanceUnit;
    }

    /**
     * Returns null if setDistanceUnit has never been called.
     */
    public String getDistanceUnits() {
        return distanceUnit;
    }

    public void setPartStart(long partStart) {
        this.partStart = partStart;
    }

    public long getPartStart() {
        return partStart;
    }


    public void setNotrip(boolean notrip) {
        this.notrip = notrip;
    }

    public boolean isNotrip() {
        return notrip;
    }

    public boolean isSavingBattery() {
        return isSavingBattery;
    }

    public void setIsSavingBattery(boolean isSavingBattery) {
        this.isSavingBattery = isSavingBattery;
    }

    public void setNewLocationAdded(boolean newLocationAdded) {
        this.newLocationAdded = newLocationAdded;
    }

    public boolean isNewLocationAdded() {
        return newLocationAdded;
    }

    /**
     * The whole-trip start, distance and point count are set only through these setters, since the
     * argument constructor leaves them alone, so they read as zero until set.
     */
    public void setTripStart(long tripStart) {
        this.tripStart = tripStart;
    }
    public void setTripDistance(double tripDistance) {
        this.tripDistance = tripDistance;

    }

    public void setTripPointsCount(int tripPointsCount) {
        this.tripPointsCount = tripPointsCount;

    }

    public int getTripPointsCount() {
        return tripPointsCount;
    }

    public double getTripDistance() {
        return tripDistance;
    }
    public long getTripStart() {
        return tripStart;
    }
}
