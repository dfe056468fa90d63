// Stand-in for Merlin (com.novoda.merlin), which is not served here: see Merlin.java.
package com.novoda.merlin;

/**
 * The network's state when Merlin was bound.
 */
public class NetworkStatus {

    private final boolean available;

    NetworkStatus(boolean available) {
        this.available = available;
    }

    public boolean isAvailable() {
        return available;
    }
}
