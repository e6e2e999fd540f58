/*
 * Broadcasts one message over the Wearable Data Layer to every node connected at call time, using
 * the given path and payload. Node lookup and each send are asynchronous, and their results are
 * only logged, so callers get no success or failure signal.
 */
package com.eldalix.android.geotagphotospro.helper;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.Wearable;

import java.util.List;

public class MessageSender {
    private static final String TAG = "MessageSender";

    public static void sendMessageToHandHeld(final String MESSAGE_PATH, byte[] message, Activity activity){
        // Send message to hand held
        Wearable.getNodeClient(activity).getConnectedNodes().addOnSuccessListener(new OnSuccessListener<List<Node>>() {
            @Override
            public void onSuccess(final List<Node> nodes) {
                // An empty node list sends nothing.
                for (Node node : nodes) {
                    Wearable.getMessageClient(activity.getApplicationContext()).sendMessage(node.getId(), MESSAGE_PATH, message
                    ).addOnCompleteListener(task -> Log.i(TAG, "sent message = " + task.isSuccessful()));
                }
            }
        }).addOnFailureListener(e -> Log.d(TAG, "onConnectionFailed: " + e));
    }
}
