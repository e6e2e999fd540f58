// Stand-in for Google Play services' Wearable API (needs Play services and a paired phone).
package com.google.android.gms.wearable;

import android.content.Context;

/** Entry point of the data layer: its clients, all talking to the one StandInPhone. */
public class Wearable {

    public static NodeClient getNodeClient(Context context) {
        return new NodeClient();
    }

    public static MessageClient getMessageClient(Context context) {
        return new MessageClient();
    }
}
