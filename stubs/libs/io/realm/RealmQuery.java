// Stand-in for Realm (io.realm), whose native library does not load on the JVM: see Realm.java.
package io.realm;

import java.util.ArrayList;
import java.util.List;

/**
 * A query over the stored objects of one class; every equalTo must match.
 */
public class RealmQuery<E extends RealmObject> {

    private final Realm realm;
    private final Class<E> type;
    private final List<String[]> conditions = new ArrayList<>();

    RealmQuery(Realm realm, Class<E> type) {
        this.realm = realm;
        this.type = type;
    }

    /**
     * Matches rows whose field, as text, equals the value (case-sensitive).
     */
    public RealmQuery<E> equalTo(String fieldName, String value) {
        // Any field matches by its text here; Realm's own accepts only string fields.
        conditions.add(new String[]{fieldName, value});
        return this;
    }

    public RealmResults<E> findAll() {
        RealmResults<E> results = new RealmResults<>(realm);
        for (E row : realm.rows(type)) {
            if (matches(row)) {
                results.add(row);
            }
        }
        return results;
    }

    /**
     * Null when no row matches.
     */
    public E findFirst() {
        RealmResults<E> results = findAll();
        return results.isEmpty() ? null : results.get(0);
    }

    private boolean matches(E row) {
        for (String[] condition : conditions) {
            Object value = Realm.fieldValue(row, condition[0]);
            if (!condition[1].equals(value == null ? null : String.valueOf(value))) {
                return false;
            }
        }
        return true;
    }
}
