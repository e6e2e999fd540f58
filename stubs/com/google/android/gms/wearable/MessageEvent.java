// Stand-in for Google Play services' Wearable MessageEvent (needs Play services and a paired phone).
package com.google.android.gms.wearable;

/** One message: its path and payload (may be null). */
public class MessageEvent {
    private final String path;
    private final byte[] data;

    public MessageEvent(String path, byte[] data) {
        this.path = path;
        this.data = data;
    }

    public String getPath() {
        return path;
    }

    public byte[] getData() {
        return data;
    }
}
