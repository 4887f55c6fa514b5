/*
 * Static helpers that read and write boolean, int, string and long values in a single private
 * SharedPreferences file named "lajinpaida". Every helper except ClearShared uses the context kept
 * in a static field that only the constructor fills. An instance must therefore be created before
 * the first call, which AppContext does in onCreate; until then those calls throw
 * NullPointerException. Setters save with commit, which writes to storage before returning.
 * Getters return the given default when the key is absent.
 */
package com.dorsario.lajinpaida.manager;

import android.content.Context;
import android.content.SharedPreferences;

public class CacheManager {
    public static final String FILE_NAME      = "lajinpaida";
    public static final String LGOIN_DATA     = "login_data";

    /**
     * Shared by all static helpers. Each new CacheManager replaces it, so the most recently passed
     * context is the one used.
     */
    private static Context context;


    public CacheManager(Context context1) {
        context = context1;
    }

    public static void setBooleanValue(String key, boolean value) {
        SharedPreferences preference = context.getSharedPreferences(FILE_NAME,
                Context.MODE_PRIVATE);
        // commit is synchronous, so calling this on the main thread blocks until the write
        // finishes.
        preference.edit().putBoolean(key, value).commit();
    }

    public static boolean getBooleanValue(String key, boolean defaultValue) {
        SharedPreferences preference = context.getSharedPreferences(FILE_NAME,
                Context.MODE_PRIVATE);
        // SharedPreferences throws ClassCastException if the key was stored with a different type,
        // for example with setIntValue.
        return preference.getBoolean(key, defaultValue);
    }

    public static void setIntValue(String key, int value) {
        SharedPreferences preference = context.getSharedPreferences(FILE_NAME,
                Context.MODE_PRIVATE);
        preference.edit().putInt(key, value).commit();
    }

    public static int getIntValue(String key, int defaultValue) {
        SharedPreferences preference = context.getSharedPreferences(FILE_NAME,
                Context.MODE_PRIVATE);
        return preference.getInt(key, defaultValue);
    }

    public static void setStringValue(String key, String value) {
        SharedPreferences preference = context.getSharedPreferences(FILE_NAME,
                Context.MODE_PRIVATE);
        preference.edit().putString(key, value).commit();
    }

    public static String getStringValue(String key, String defaultValue) {
        SharedPreferences preference = context.getSharedPreferences(FILE_NAME,
                Context.MODE_PRIVATE);
        return preference.getString(key, defaultValue);
    }
    public static void setLongValue(String key, long value) {
        SharedPreferences preference = context.getSharedPreferences(FILE_NAME,
                Context.MODE_PRIVATE);
        preference.edit().putLong(key, value).commit();
    }

    public static long getLongValue(String key, long defaultValue) {
        SharedPreferences preference = context.getSharedPreferences(FILE_NAME,
                Context.MODE_PRIVATE);
        return preference.getLong(key, defaultValue);
    }
    /**
     * Uses the context passed in rather than the static field, so it works even before any
     * CacheManager exists. It deletes every key in the "lajinpaida" file at once.
     */
    public static void ClearShared(Context context){
        SharedPreferences share = context.getSharedPreferences(FILE_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = share.edit();
        ed.clear().commit();
    }


}
