/*
 * Wraps one named SharedPreferences file for subclasses: init stores the context, name and mode,
 * and getSharedPreferences opens the file lazily on first use and keeps it. Each typed getter
 * returns its default, and each setter does nothing, until init has supplied a context. Reads and
 * writes lock on the class object, so every instance of every subclass shares one lock, and each
 * write is queued with apply() and then reported through onValueChanged.
 */
package com.amazon.tv.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.Set;

public abstract class SettingsBase {
    private static final String TAG = SettingsBase.class.getSimpleName();

    private Context mContext;
    private int mMode;
    private String mName;
    private SharedPreferences mPrefs;

    /**
     * Falls back to def when no context has been set; this check runs outside the lock, and the
     * read below fetches the preferences again under it.
     */
    protected boolean getBoolean(String key, boolean def) {
        if (getSharedPreferences() == null) {
            Log.e(TAG, "getBoolean: missing mPrefs; was init() never called?");
            return def;
        }
        synchronized (SettingsBase.class) {
            return getSharedPreferences().getBoolean(key, def);
        }
    }

    protected float getFloat(String key, float def) {
        if (getSharedPreferences() == null) {
            return def;
        }
        synchronized (SettingsBase.class) {
            return getSharedPreferences().getFloat(key, def);
        }
    }

    protected int getInt(String key, int def) {
        if (getSharedPreferences() == null) {
            return def;
        }
        synchronized (SettingsBase.class) {
            return getSharedPreferences().getInt(key, def);
        }
    }

    protected long getLong(String key, long def) {
        if (getSharedPreferences() == null) {
            return def;
        }
        synchronized (SettingsBase.class) {
            return getSharedPreferences().getLong(key, def);
        }
    }

    /**
     * Opens the file named by init with its mode on the first call after a context is set, then
     * returns the cached instance; once opened it is kept, so a later init call changes the stored
     * name and mode but not the file returned here.
     */
    protected SharedPreferences getSharedPreferences() {
        synchronized (SettingsBase.class) {
            if (mContext == null) {
                Log.e(TAG, "no context was init() never called?");
                return null;
            }
            if (mPrefs == null) {
                mPrefs = mContext.getSharedPreferences(mName, mMode);
            }
            return mPrefs;
        }
    }

    protected String getString(String key, String def) {
        if (getSharedPreferences() == null) {
            Log.e(TAG, "getString: missing mPrefs; was init() never called?");
            return def;
        }
        synchronized (SettingsBase.class) {
            return getSharedPreferences().getString(key, def);
        }
    }

    /**
     * Returns def unchanged when the preferences are unavailable or the key is absent.
     */
    protected Set getStringSet(String key, Set def) {
        if (getSharedPreferences() == null) {
            return def;
        }
        synchronized (SettingsBase.class) {
            return getSharedPreferences().getStringSet(key, def);
        }
    }

    protected void init(Context context, String name, int mode) {
        mContext = context;
        mName = name;
        mMode = mode;
    }

    /**
     * Called while the class lock is still held, right after apply() has queued the write, so
     * overrides run inside the shared lock and block every other settings read and write until
     * they return.
     */
    protected void onValueChanged(String key) {
        // Overridable method that clients can use to respond to preference changes.
    }

    protected void setBoolean(String key, boolean value) {
        if (getSharedPreferences() == null) {
            return;
        }
        synchronized (SettingsBase.class) {
            // apply() updates the in-memory values at once and writes to disk in the background,
            // so a get right after this sees the new value, and so does the onValueChanged
            // callback.
            getSharedPreferences().edit().putBoolean(key, value).apply();
            onValueChanged(key);
        }
    }

    protected void setFloat(String key, float value) {
        if (getSharedPreferences() == null) {
            return;
        }
        synchronized (SettingsBase.class) {
            getSharedPreferences().edit().putFloat(key, value).apply();
            onValueChanged(key);
        }
    }

    protected void setInt(String key, int value) {
        if (getSharedPreferences() == null) {
            return;
        }
        synchronized (SettingsBase.class) {
            getSharedPreferences().edit().putInt(key, value).apply();
            onValueChanged(key);
        }
    }

    protected void setLong(String key, long value) {
        if (getSharedPreferences() == null) {
            return;
        }
        synchronized (SettingsBase.class) {
            getSharedPreferences().edit().putLong(key, value).apply();
            onValueChanged(key);
        }
    }

    protected void setString(String key, String value) {
        if (getSharedPreferences() == null) {
            return;
        }
        synchronized (SettingsBase.class) {
            getSharedPreferences().edit().putString(key, value).apply();
            onValueChanged(key);
        }
    }

    protected void setStringSet(String key, Set value) {
        if (getSharedPreferences() == null) {
            return;
        }
        synchronized (SettingsBase.class) {
            getSharedPreferences().edit().putStringSet(key, value).apply();
            onValueChanged(key);
        }
    }
}
