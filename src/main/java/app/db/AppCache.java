/*
 * Holds a process-wide map from string keys to arbitrary objects, and every caller shares it
 * through the static get and put.
 */
package app.db;

import java.util.concurrent.ConcurrentHashMap;

abstract public class AppCache {
    private static ConcurrentHashMap cache = new ConcurrentHashMap();

    public static Object get(String key) {
        return cache.get(key);
    }

    public static Object put(String key, Object value) {
        return cache.put(key, value);
    }
}
