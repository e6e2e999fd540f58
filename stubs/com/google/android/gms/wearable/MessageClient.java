// Stand-in for Google Play services' Wearable MessageClient (needs Play services and a paired phone).
package com.google.android.gms.wearable;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/** Sends messages to a connected node. */
public class MessageClient {
    private static int nextRequestId = 1;

    /** Answers the request id, or fails when no connected node has that id. */
    public Task<Integer> sendMessage(String nodeId, String path, byte[] data) {
        if (!StandInPhone.receive(nodeId, new MessageEvent(path, data))) {
            return Tasks.forException(new IllegalStateException("Node not connected: " + nodeId));
        }
        return Tasks.forResult(nextRequestId++);
    }
}
