/*
 * Keeps an app's remote configuration as a JSONObject and answers typed lookups from it. load
 * parses the default JSON, then on an AsyncTask thread it builds the remote configuration manager,
 * opens the stored configuration and starts a sync. If that fails, the defaults become the
 * configuration. Each sync reports through a callback that swaps in new configuration under
 * mLockObject, tells the sync listener, and posts message 1 to a main-looper Handler at the expiry
 * time, which then runs the next sync. The getters throw IllegalStateException until load has
 * filled the cache.
 */
package com.amazon.tv.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.amazon.tv.config.factory.RemoteConfigurationManager_Factory;
import com.amazon.tv.config.wrapper.PreferenceManagerWrapper;
import com.amazon.tv.utils.Utils;
import com.amazonaws.mobileconnectors.remoteconfiguration.RemoteConfigurationManager;

import java.util.ArrayList;
import java.util.Collection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ArcusConfigManager implements IConfigManager, Handler.Callback {
    private static final String TAG = Utils.safeTag(ArcusConfigManager.class.getSimpleName());
    private final String mAppCfgId;
    private JSONObject mCachedConfig;
    private Context mContext;
    /**
     * Bound to the main looper, so syncs triggered by its messages run on the main thread, while
     * the first sync from load runs on the AsyncTask thread.
     */
    Handler mHandler;
    /**
     * Guards the getters' reads of mCachedConfig against the sync callback replacing it.
     */
    private final Object mLockObject = new Object();
    private final PreferenceManagerWrapper mPreferenceManagerWrapper;
    private final RemoteConfigurationManager_Factory mRemoteConfigurationManagerFactory;
    private RemoteConfigurationManager mRemoteConfigurationManager;
    private SharedPreferences mSharedPreferences;
    private ISyncListener mSyncListener = null;
    private final ArcusConfigManagerSyncTask mSyncTask;

    public ArcusConfigManager(String appCfgId, ArcusConfigManagerSyncTask arcusConfigManagerSyncTask, RemoteConfigurationManager_Factory remoteConfigurationManagerFactory, PreferenceManagerWrapper preferenceManagerWrapper) {
        this.mHandler = new Handler(Looper.getMainLooper(), this);
        this.mAppCfgId = appCfgId;
        this.mSyncTask = arcusConfigManagerSyncTask;
        this.mRemoteConfigurationManagerFactory = remoteConfigurationManagerFactory;
        this.mPreferenceManagerWrapper = preferenceManagerWrapper;
    }

    @Override // com.amazon.tv.config.IConfigManager
    public boolean getBoolean(String key, boolean defaultValue) {
        boolean optBoolean;
        synchronized (this.mLockObject) {
            // optBoolean returns defaultValue when the key is missing or its value can't be read
            // as a boolean.
            optBoolean = getConfig().optBoolean(key, defaultValue);
        }
        return optBoolean;
    }

    public JSONObject getConfig() {
        // Reads the field once, so the null check and the return see the same object.
        JSONObject config = this.mCachedConfig;
        if (config != null) {
            return config;
        }
        // Thrown until load's background task has stored either the opened configuration or the
        // default one.
        throw new IllegalStateException("Configuration not loaded");
    }

    @Override // com.amazon.tv.config.IConfigManager
    public double getDouble(String key, double defaultValue) {
        double optDouble;
        synchronized (this.mLockObject) {
            optDouble = getConfig().optDouble(key, defaultValue);
        }
        return optDouble;
    }

    @Override // com.amazon.tv.config.IConfigManager
    public int getInt(String key, int defaultValue) {
        int optInt;
        synchronized (this.mLockObject) {
            optInt = getConfig().optInt(key, defaultValue);
        }
        return optInt;
    }

    @Override // com.amazon.tv.config.IConfigManager
    public JSONObject getJSONObject(String key) {
        JSONObject optJSONObject;
        synchronized (this.mLockObject) {
            // Returns null when the key is missing or its value is not a JSON object.
            optJSONObject = getConfig().optJSONObject(key);
        }
        return optJSONObject;
    }

    @Override // com.amazon.tv.config.IConfigManager
    public long getLong(String key, long defaultValue) {
        long optLong;
        synchronized (this.mLockObject) {
            optLong = getConfig().optLong(key, defaultValue);
        }
        return optLong;
    }

    @Override // com.amazon.tv.config.IConfigManager
    public String getString(String key, String defaultValue) {
        String optString;
        synchronized (this.mLockObject) {
            optString = getConfig().optString(key, defaultValue);
        }
        return optString;
    }

    @Override // com.amazon.tv.config.IConfigManager
    public Collection getStringCollection(String key, Collection defaultValue) {
        Collection result;
        synchronized (this.mLockObject) {
            JSONArray optJSONArray = getConfig().optJSONArray(key);
            // A missing key, or a value that is not a JSON array, returns defaultValue itself.
            // Otherwise a new list is built, so an empty array gives an empty list rather than the
            // default.
            if (optJSONArray != null) {
                int length = optJSONArray.length();
                result = new ArrayList(length);
                for (int i = 0; i < length; i++) {
                    String optString = optJSONArray.optString(i);
                    // Entries that optString returns as null are left out, so the list can be
                    // shorter than the array.
                    if (optString != null) {
                        result.add(optString);
                    }
                }
            } else {
                result = defaultValue;
            }
        }
        return result;
    }

    @Override // android.os.Handler.Callback
    public boolean handleMessage(Message message) {
        // Only message 1, which scheduleForSync posts, triggers a sync, and that sync uses the
        // Context saved by load. Returning false also passes the message on to the Handler's own
        // handleMessage.
        if (message.what != 1) {
            return false;
        }
        syncIfNeeded(this.mContext);
        return false;
    }

    public void load(Context context, String defaultConfigJSON, ILoadListener loadListener, ISyncListener syncListener, ILoadListener startupLoadListener) {
        // Saved before the task starts, so later syncs and their listener calls can use them.
        this.mSyncListener = syncListener;
        this.mContext = context;
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voidArr) {
                JSONObject defaultConfig;
                try {
                    defaultConfig = new JSONObject(defaultConfigJSON);
                } catch (JSONException unused) {
                    Log.e(ArcusConfigManager.TAG, "Parsing error while parsing default Configuration");
                    // A malformed default falls back to an empty object, so every getter then
                    // returns its defaultValue.
                    defaultConfig = new JSONObject();
                }
                try {
                    try {
                        // These steps run in order. If one throws an Exception before
                        // syncIfNeeded, the default replaces the cache and no sync starts, so none
                        // is scheduled later either.
                        ArcusConfigManager.this.mRemoteConfigurationManager = ArcusConfigManager.this.mRemoteConfigurationManagerFactory.createRemoteConfigurationManager(context, ArcusConfigManager.this.mAppCfgId, defaultConfig);
                        Log.i(ArcusConfigManager.TAG, "RemoteConfiguration Initialized");
                        ArcusConfigManager.this.mSharedPreferences = ArcusConfigManager.this.mPreferenceManagerWrapper.getSharedPreferences(context);
                        ArcusConfigManager.this.mCachedConfig = ArcusConfigManager.this.mRemoteConfigurationManager.openConfiguration().getAsJsonObject();
                        ArcusConfigManager.this.syncIfNeeded(context);
                    } catch (Exception e) {
                        Log.wtf(ArcusConfigManager.TAG, "Unable to create remote configuration manager, use default config instead", e);
                        ArcusConfigManager.this.mCachedConfig = defaultConfig;
                    }
                } catch (Throwable th) {
                    // An Error gets past the inner catch, but both listeners are still told before
                    // it is rethrown, so they hear of completion in every outcome.
                    if (loadListener != null) {
                        loadListener.onLoadCompleted(ArcusConfigManager.this);
                    }
                    if (startupLoadListener != null) {
                        startupLoadListener.onLoadCompleted(null);
                    }
                    throw th;
                }
                // Both listeners run on the background thread; loadListener gets this manager,
                // while startupLoadListener gets null.
                if (loadListener != null) {
                    loadListener.onLoadCompleted(ArcusConfigManager.this);
                }
                if (startupLoadListener != null) {
                    startupLoadListener.onLoadCompleted(null);
                }
                return null;
            }
        }.execute(new Void[0]);
    }

    void syncIfNeeded(Context context) {
        // Hands the sync task the preferences and remote manager that load set up; the callback
        // below is how the result comes back.
        this.mSyncTask.syncIfNeeded(this.mSharedPreferences, this.mRemoteConfigurationManager, context, new ArcusConfigManagerSyncTask.ISyncStatusCallback() {
            @Override // com.amazon.tv.config.ArcusConfigManagerSyncTask.ISyncStatusCallback
            public void onConfigurationModified(JSONObject configuration) {
                synchronized (ArcusConfigManager.this.mLockObject) {
                    // Replaced under the lock, so a getter sees either the whole old configuration
                    // or the whole new one.
                    ArcusConfigManager.this.mCachedConfig = configuration;
                }
            }

            @Override // com.amazon.tv.config.ArcusConfigManagerSyncTask.ISyncStatusCallback
            public void scheduleForSync(long configExpiryTime, boolean syncSucceeded) {
                // The listener hears of success or failure before the next sync is queued.
                if (ArcusConfigManager.this.mSyncListener != null) {
                    if (syncSucceeded) {
                        ArcusConfigManager.this.mSyncListener.onSyncSuccessful(ArcusConfigManager.this);
                    } else {
                        ArcusConfigManager.this.mSyncListener.onSyncFailed(ArcusConfigManager.this);
                    }
                }
                // configExpiryTime is an absolute wall-clock time in ms. For example, now + 60000 retries in
                // 60 s, and a time already past retries at once. Every call queues one more sync.
                ArcusConfigManager.this.mHandler.sendEmptyMessageDelayed(1, Math.max(0L, configExpiryTime - System.currentTimeMillis()));
            }
        });
    }
}
