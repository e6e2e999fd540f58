// Stand-in for Google Play services' Wearable NodeClient (needs Play services and a paired phone).
package com.google.android.gms.wearable;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.List;

/** Lists the nodes this watch is connected to. */
public class NodeClient {

    public Task<List<Node>> getConnectedNodes() {
        return Tasks.forResult(StandInPhone.connectedNodes());
    }
}
