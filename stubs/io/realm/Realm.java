/*
 * Stand-in for io.realm.Realm. Realm is served, but it needs its native library built for Android
 * devices, which this JVM cannot load. This keeps, in memory and per configuration name, what is
 * copied into a realm; it holds only the members the app calls.
 */
package io.realm;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Realm {
    private static final Map<String, Realm> realms = new HashMap<>();
    private static Context applicationContext;
    private final List<RealmObject> objects = new ArrayList<>();

    private Realm() {
    }

    public static synchronized void init(Context context) {
        applicationContext = context.getApplicationContext();
    }

    /**
     * The same realm for every configuration of the same name.
     */
    public static synchronized Realm getInstance(RealmConfiguration configuration) {
        if (applicationContext == null) {
            throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
        }
        Realm realm = realms.get(configuration.getRealmFileName());
        if (realm == null) {
            realm = new Realm();
            realms.put(configuration.getRealmFileName(), realm);
        }
        return realm;
    }

    /**
     * Stores and returns the very object with no transaction needed, whereas Realm requires a
     * write transaction and returns a managed copy.
     */
    public synchronized <E extends RealmObject> E copyToRealm(E object) {
        objects.add(object);
        return object;
    }

    public interface Transaction {
        void execute(Realm realm);
    }
}
