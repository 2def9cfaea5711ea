/*
 * Stores and reads single typed values in one private SharedPreferences file. getInstance must run
 * once with a Context before any other method, because the static sp it fills is used directly;
 * contexts passed on later calls are ignored.
 */
package com.im.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Process-wide wrapper over the "veldelin" preferences file.
 */
public class SpUtils {

    private static SharedPreferences sp;
    private static SpUtils instance = new SpUtils();

    private SpUtils(){}

    public static SpUtils getInstance(Context context){
        if (sp == null){
            sp = context.getSharedPreferences("veldelin", Context.MODE_PRIVATE);
        }
        return instance;
    }

    /**
     * The value's runtime type picks the editor call; null and unsupported types such as Double
     * are dropped without error. Each write uses apply, so it is saved asynchronously.
     */
    public void put(String key,Object object){
        if (object instanceof Integer) {
            sp.edit().putInt(key,(int) object).apply();
        } else if (object instanceof String) {
            sp.edit().putString(key, (String) object).apply();
        } else if (object instanceof Boolean) {
            sp.edit().putBoolean(key,(boolean) object).apply();
        } else if (object instanceof Float){
            sp.edit().putFloat(key,(float) object).apply();
        }else if (object instanceof Long){
            sp.edit().putLong(key,(long) object).apply();
        }
    }

    /**
     * The default's type picks the getter, e.g. get("n", 0) reads an int; a null default reads a
     * String, and an unsupported type returns null.
     */
    public  <T> T get(String key , T t){
        if (t instanceof String || t == null){
            return (T) sp.getString(key,(String) t);
        }else if (t instanceof Integer){
            return (T) (Integer)sp.getInt(key,(Integer) t);
        }else if (t instanceof Boolean){
            return (T) (Boolean)sp.getBoolean(key,(Boolean) t);
        }else if (t instanceof Float){
            return (T) (Float)sp.getFloat(key,(Float) t);
        }else if (t instanceof Long){
            return (T)(Long)sp.getLong(key,(Long)t);
        }
        return null;
    }

    public void remove(String key){
        sp.edit().remove(key).apply();
    }

    public boolean isContainsKey(String key){
        return sp.contains(key);
    }
}
