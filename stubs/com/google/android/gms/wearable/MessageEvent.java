// Stand-in for Google Play services' Wearable MessageEvent (needs Play services and a paired phone).
package com.google.android.gms.wearable;

/** One message: its path, payload (may be null) and the node that sent it. */
public class MessageEvent {
    private final String sourceNodeId;
    private final String path;
    private final byte[] data;

    public MessageEvent(String sourceNodeId, String path, byte[] data) {
        this.sourceNodeId = sourceNodeId;
        this.path = path;
        this.data = data;
    }

    public String getSourceNodeId() {
        return sourceNodeId;
    }

    public String getPath() {
        return path;
    }

    public byte[] getData() {
        return data;
    }
}
