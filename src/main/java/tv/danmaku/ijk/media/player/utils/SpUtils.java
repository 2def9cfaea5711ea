/*
 * Wraps one SharedPreferences file in a singleton and stores and reads values by key, choosing the
 * type from the runtime class of the value or the default. getInstance must run first, because
 * every other method uses the static preferences field that it fills.
 */
package tv.danmaku.ijk.media.player.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SpUtils {

    private static SharedPreferences sp;

    private static SpUtils instance = new SpUtils();

    /**
     * Only the first call's context opens the private "veldelin" preferences file. Later contexts
     * are ignored.
     */
    public static SpUtils getInstance(Context context) {
        if (sp == null) {
            sp = context.getSharedPreferences("veldelin", Context.MODE_PRIVATE);
        }
        return instance;
    }

    private SpUtils() {
    }

    /**
     * Only Integer, String, Boolean, Float and Long are written. Any other type, or null, falls
     * through every branch and nothing is saved. Each write uses apply, which updates memory at
     * once and writes to disk in the background.
     */
    public void put(String key, Object values) {
        if (values instanceof Integer) {
            sp.edit().putInt(key, (Integer) values).apply();
        } else if (values instanceof String) {
            sp.edit().putString(key, (String) values).apply();
        } else if (values instanceof Boolean) {
            sp.edit().putBoolean(key, (Boolean) values).apply();
        } else if (values instanceof Float) {
            sp.edit().putFloat(key, (Float) values).apply();
        } else if (values instanceof Long) {
            sp.edit().putLong(key, (Long) values).apply();
        }
    }

    /**
     * The class of the default picks the getter: get("k", 0) reads an int, and get("k", null)
     * reads a String. A default of any other type returns null without reading anything.
     */
    public <T> T get(String key, T t) {
        if (t instanceof String || t == null) {
            return (T) sp.getString(key, (String) t);
        } else if (t instanceof Integer) {
            return (T) Integer.valueOf(sp.getInt(key, (Integer) t));
        } else if (t instanceof Boolean) {
            return (T) Boolean.valueOf(sp.getBoolean(key, (Boolean) t));
        } else if (t instanceof Float) {
            return (T) Float.valueOf(sp.getFloat(key, (Float) t));
        } else if (t instanceof Long) {
            return (T) Long.valueOf(sp.getLong(key, (Long) t));
        }
        return null;
    }

    public void remove(String key) {
        sp.edit().remove(key).apply();
    }

    public boolean isContainsKey(String key) {
        return sp.contains(key);
    }
}
