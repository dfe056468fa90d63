// Stand-in for Realm (io.realm), whose native library does not load on the JVM: see Realm.java.
package io.realm;

/**
 * Base of the objects the store keeps; here a plain object, copied in and out of the store.
 */
public abstract class RealmObject {
}
