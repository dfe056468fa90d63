// Stand-in for Realm (io.realm), whose native library does not load on the JVM: see Realm.java.
package io.realm;

/**
 * Names the store's file in the app's files folder, and whether a file it can't read is deleted.
 */
public class RealmConfiguration {

    private final String name;
    private final boolean deleteIfMigrationNeeded;

    private RealmConfiguration(String name, boolean deleteIfMigrationNeeded) {
        this.name = name;
        this.deleteIfMigrationNeeded = deleteIfMigrationNeeded;
    }

    String getName() {
        return name;
    }

    boolean deleteIfMigrationNeeded() {
        return deleteIfMigrationNeeded;
    }

    public static class Builder {

        private String name = "default.realm";
        private boolean deleteIfMigrationNeeded;

        public Builder name(String name) {
            // A null or empty name is kept here; Realm's own throws IllegalArgumentException.
            this.name = name;
            return this;
        }

        public Builder deleteRealmIfMigrationNeeded() {
            deleteIfMigrationNeeded = true;
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(name, deleteIfMigrationNeeded);
        }
    }
}
