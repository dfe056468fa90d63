// Stand-in for Realm (io.realm), whose native library does not load on the JVM: see Realm.java.
package io.realm;

import java.util.ArrayList;

/**
 * A list field of a stored object. Gson fills it through the public no-argument constructor.
 */
public class RealmList<E> extends ArrayList<E> {

    public RealmList() {
    }

    /**
     * Throws IndexOutOfBoundsException when the list is empty.
     */
    public E first() {
        return get(0);
    }
}
