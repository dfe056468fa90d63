// Stand-in for Realm (io.realm): Realm's native library is built for Android only and does not load
// on the JVM, so this small store takes its place with the members the app calls. Objects are kept
// as JSON (Gson) in one file of the app's files folder under the configuration's name, a row per
// @PrimaryKey value, so the offline cache outlives the process as it does on a device.
package io.realm;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import io.realm.annotations.PrimaryKey;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * An open store. Every instance reads and writes the same file, so what one screen saves the next
 * query of another sees; queries hand back copies.
 */
public class Realm {

    private static final Object LOCK = new Object();
    private static final Gson GSON = new Gson();
    private static Context context;
    private static RealmConfiguration defaultConfiguration;

    private final File file;
    private final boolean deleteIfUnreadable;
    private boolean closed;

    private Realm(RealmConfiguration configuration) {
        file = new File(context.getFilesDir(), configuration.getName());
        deleteIfUnreadable = configuration.deleteIfMigrationNeeded();
    }

    public static void init(Context context) {
        Realm.context = context.getApplicationContext();
    }

    public static void setDefaultConfiguration(RealmConfiguration configuration) {
        defaultConfiguration = configuration;
    }

    public static Realm getDefaultInstance() {
        if (context == null || defaultConfiguration == null) {
            throw new IllegalStateException("Call Realm.init and setDefaultConfiguration first");
        }
        return new Realm(defaultConfiguration);
    }

    /**
     * A closed instance refuses every further use, as Realm's own does.
     */
    public void close() {
        closed = true;
    }

    private void checkOpen() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed");
        }
    }

    /**
     * Each change is written as it is made, so the transaction needs no commit of its own.
     */
    public void executeTransaction(Transaction transaction) {
        checkOpen();
        synchronized (LOCK) {
            // A throw here leaves the earlier changes saved; Realm's own cancels the whole
            // transaction.
            transaction.execute(this);
        }
    }

    /**
     * Replaces the row with the same primary key, or adds one.
     */
    public void insertOrUpdate(RealmObject object) {
        // This works outside a transaction here; Realm's own throws unless a write transaction is
        // open.
        checkOpen();
        synchronized (LOCK) {
            JsonObject tables = load();
            String table = object.getClass().getName();
            if (!tables.has(table)) {
                tables.add(table, new JsonObject());
            }
            tables.getAsJsonObject(table).add(primaryKey(object), GSON.toJsonTree(object));
            save(tables);
        }
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> type) {
        checkOpen();
        return new RealmQuery<>(this, type);
    }

    public void deleteAll() {
        checkOpen();
        synchronized (LOCK) {
            save(new JsonObject());
        }
    }

    <E extends RealmObject> List<E> rows(Class<E> type) {
        synchronized (LOCK) {
            List<E> rows = new ArrayList<>();
            JsonObject table = load().getAsJsonObject(type.getName());
            if (table == null) {
                return rows;
            }
            try {
                for (Map.Entry<String, JsonElement> row : table.entrySet()) {
                    rows.add(GSON.fromJson(row.getValue(), type));
                }
            } catch (JsonParseException e) {
                // Rows written under another shape of the class: the schema changed.
                unreadable(e);
                rows.clear();
            }
            return rows;
        }
    }

    boolean delete(RealmObject object) {
        synchronized (LOCK) {
            JsonObject tables = load();
            JsonObject table = tables.getAsJsonObject(object.getClass().getName());
            if (table == null || table.remove(primaryKey(object)) == null) {
                return false;
            }
            save(tables);
            return true;
        }
    }

    static Object fieldValue(Object object, String fieldName) {
        for (Class<?> type = object.getClass(); type != null; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(fieldName);
                field.setAccessible(true);
                return field.get(object);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new IllegalArgumentException("No field " + fieldName + " in " + object.getClass().getName());
    }

    private static String primaryKey(RealmObject object) {
        for (Field field : object.getClass().getDeclaredFields()) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                return String.valueOf(fieldValue(object, field.getName()));
            }
        }
        // Realm's own inserts objects without a primary key instead of throwing.
        throw new IllegalArgumentException(object.getClass().getName() + " has no primary key");
    }

    private JsonObject load() {
        if (!file.exists()) {
            return new JsonObject();
        }
        try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        } catch (IOException | JsonParseException | IllegalStateException e) {
            unreadable(e);
            return new JsonObject();
        }
    }

    /**
     * This is checked on each read here; Realm's own checks the schema when the instance opens and
     * throws RealmMigrationNeededException there.
     */
    private void unreadable(Exception cause) {
        if (!deleteIfUnreadable) {
            throw new IllegalStateException("Can't read " + file, cause);
        }
        file.delete();
    }

    private void save(JsonObject tables) {
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
            GSON.toJson(tables, writer);
        } catch (IOException e) {
            throw new IllegalStateException("Can't write " + file, e);
        }
    }

    public interface Transaction {
        void execute(Realm realm);
    }
}
