/*
 * Stores single values in private named SharedPreferences files. Writes choose the typed putter
 * from the runtime class of the value, and reads choose the typed getter from the class of the
 * default. A key written as an Integer must therefore be read back with an Integer default. Every
 * change is committed before the call returns.
 */
package com.misalia.college.framework.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes one key of a named preferences file; the default value's type decides which
 * getter is used, so callers cast the result back to that type.
 */
public class SPUtils {

    public static void put(Context context, String fileName, String key, Object value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Any other type falls through to here, Double and null included. It is stored as
            // String.valueOf text, so 2.5d becomes "2.5" and null becomes "null".
            editor.putString(key, String.valueOf(value));
        }
        // commit finishes the write on the calling thread before returning.
        editor.commit();
    }

    public static Object get(Context context, String fileName, String key, Object defaultValue) {
        SharedPreferences sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sp.getFloat(key, (Float) defaultValue);
        }
        // A String or null default reaches getString. With null, a missing key returns null.
        return sp.getString(key, (String) defaultValue);
    }

    public static void remove(Context context, String fileName, String key) {
        context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit().remove(key).commit();
    }

    public static void clear(Context context, String fileName) {
        // Wipes every key in the named file, including keys not written through this class.
        context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit().clear().commit();
    }
}
