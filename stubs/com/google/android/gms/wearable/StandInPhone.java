// Stand-in for the paired phone that the Wearable data layer talks to (not part of Play services).
package com.google.android.gms.wearable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The one phone of the stand-in data layer, in this process: it connects and disconnects its
 * node, keeps the messages it receives from the watch, and makes the data items it sends.
 */
public class StandInPhone {
    public static final Node NODE = new Node("phone");

    private static boolean connected = false;
    private static final List<MessageEvent> received = new ArrayList<>();

    public static synchronized void connect() {
        connected = true;
    }

    public static synchronized void disconnect() {
        connected = false;
    }

    /** Forgets what it received and disconnects. */
    public static synchronized void reset() {
        connected = false;
        received.clear();
    }

    static synchronized List<Node> connectedNodes() {
        return connected ? Collections.singletonList(NODE) : Collections.<Node>emptyList();
    }

    static synchronized boolean receive(String nodeId, MessageEvent message) {
        if (!connected || !NODE.getId().equals(nodeId)) {
            return false;
        }
        received.add(message);
        return true;
    }

    public static synchronized List<MessageEvent> getReceivedMessages() {
        return new ArrayList<>(received);
    }

    /** The data events of one data item that this phone puts at the path. */
    public static DataEventBuffer putDataItem(String path, DataMap dataMap) {
        return new DataEventBuffer(new DataEvent(new DataItem(NODE.getId(), path, dataMap)));
    }
}
