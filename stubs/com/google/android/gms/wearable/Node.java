// Stand-in for Google Play services' Wearable Node (needs Play services and a paired phone).
package com.google.android.gms.wearable;

/** A device of the Wearable network, known by its id. */
public class Node {
    private final String id;

    public Node(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
