/*
 * Wraps one private preferences file named "PIXILAR" behind a lazily created singleton. Each
 * setter writes through a single shared editor and commits at once, and returns the helper so
 * calls can be chained. The file is opened through NetworkController.getContext(), so that context
 * must be available before the first getInstance call.
 */
package com.dorrelin.imageeditor.support;

import android.content.Context;
import android.content.SharedPreferences;

import com.dorrelin.imageeditor.ws.controllers.NetworkController;

public class SharedPreferencesHelper {

    public static SharedPreferencesHelper instance;
    private SharedPreferences settings;
    private SharedPreferences.Editor editor;


    private SharedPreferencesHelper() {
        // The context comes from NetworkController, not from the caller.
        settings = NetworkController.getContext().getSharedPreferences("PIXILAR",Context.MODE_PRIVATE);
        editor = settings.edit();

    }



    public static SharedPreferencesHelper getInstance() {
        if (instance == null) {
            instance = new SharedPreferencesHelper();
        }
        return instance;
    }

    /**
     * The context argument is ignored; both overloads return the same instance.
     */
    public static SharedPreferencesHelper getInstance(Context context) {
        if (instance == null) {
            instance = new SharedPreferencesHelper();
        }
        return instance;
    }

    public String getString(String key, String defaultValue) {
        return settings.getString(key, defaultValue);
    }

    public SharedPreferencesHelper setString(String key, String value) {
        editor.putString(key, value);
        // commit() writes synchronously on the calling thread before returning.
        editor.commit();
        return this;
    }

    /**
     * Stores a boolean just as setBoolean does; getBoolean reads it back.
     */
    public SharedPreferencesHelper setStatus(String key, boolean value) {
        editor.putBoolean(key, value);
        editor.commit();
        return this;
    }


    public int getInt(String key, int value) {
        return settings.getInt(key, value);
    }

    public SharedPreferencesHelper setInt(String key, int value) {
        editor.putInt(key, value);
        editor.commit();
        return this;
    }


    public boolean getBoolean(String key, boolean value) {
        return settings.getBoolean(key, value);
    }

    public SharedPreferencesHelper setBoolean(String key, boolean value) {
        editor.putBoolean(key, value);
        editor.commit();
        return this;
    }

    public SharedPreferencesHelper setLong(String key, long value) {
        editor.putLong(key, value);
        editor.commit();
        return this;
    }



    public long getLong(String key, long value) {
        return settings.getLong(key, value);
    }

    /**
     * Removes every key in the file, including the click counters and the ad settings.
     */
    public void clearData()
    {
        editor.clear();
        editor.commit();
    }
}
