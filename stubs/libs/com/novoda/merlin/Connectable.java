// Stand-in for Merlin (com.novoda.merlin), which is not served here: see Merlin.java.
package com.novoda.merlin;

public interface Connectable {
    void onConnect();
}
