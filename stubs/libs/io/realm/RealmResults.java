// Stand-in for Realm (io.realm), whose native library does not load on the JVM: see Realm.java.
package io.realm;

import java.util.ArrayList;

/**
 * The rows a query found, as copies; deleteAllFromRealm removes those rows from the store.
 */
public class RealmResults<E extends RealmObject> extends ArrayList<E> {

    private final Realm realm;

    RealmResults(Realm realm) {
        this.realm = realm;
    }

    /**
     * Realm's own needs a write transaction.
     */
    public boolean deleteAllFromRealm() {
        boolean deleted = false;
        for (E row : this) {
            deleted |= realm.delete(row);
        }
        clear();
        return deleted;
    }
}
