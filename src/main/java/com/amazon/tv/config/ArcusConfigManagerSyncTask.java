/*
 * Checks whether the remote configuration is due for a sync and, if it is, runs one through a
 * decorated RemoteConfigurationManager. The next sync time is kept in SharedPreferences under a
 * key derived from the config name. Each of the four sync outcomes (modified, unmodified, failure,
 * throttle) writes a new expiry before asking the ISyncStatusCallback to schedule the next sync.
 * Only a modified result also hands the new JSON to the callback. When the stored time has not yet
 * passed, no sync is made and the stored time goes straight to scheduleForSync.
 */
package com.amazon.tv.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.amazon.tv.config.factory.RemoteConfigurationAndroidClientContextDecorator_Factory;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.utils.LauncherUtilsLibraryMinervaMetricsGroup2;
import com.amazon.tv.utils.Utils;
import com.amazonaws.mobileconnectors.remoteconfiguration.Configuration;
import com.amazonaws.mobileconnectors.remoteconfiguration.ConfigurationSyncCallback;
import com.amazonaws.mobileconnectors.remoteconfiguration.RemoteConfigurationManager;

import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class ArcusConfigManagerSyncTask {

    private static final String TAG = Utils.safeTag(ArcusConfigManagerSyncTask.class
            .getSimpleName());

    /**
     * Fallback TTL of 120 minutes. It is used when the configuration has no usable "TTL" entry and
     * as the retry delay after a failed sync.
     */
    private static final long MIN_CONFIGURATION_TTL_MINUTES = TimeUnit.HOURS.toMinutes(2);

    private final RemoteConfigurationAndroidClientContextDecorator_Factory
            remoteConfigurationAndroidClientContextDecoratorFactory;

    /**
     * Per-config preferences key. For example, the name "launcher" gives
     * "launcherNextSyncTimeInMillis", so several configs can keep separate schedules in the same
     * preferences.
     */
    private final String mConfigExpiryKey;

    /**
     * Assigned only when a sync actually starts, so it stays null until the first due sync.
     */
    private Context mContext;

    /**
     * May be null; each metric call below checks it first.
     */
    private final IMetricsReporter mMetricReporter;

    public ArcusConfigManagerSyncTask(String remoteConfigName,
                                      RemoteConfigurationAndroidClientContextDecorator_Factory remoteConfigurationAndroidClientContextDecoratorFactory,
                                      IMetricsReporter metricsReporter) {
        mConfigExpiryKey = remoteConfigName + "NextSyncTimeInMillis";
        this.remoteConfigurationAndroidClientContextDecoratorFactory = remoteConfigurationAndroidClientContextDecoratorFactory;
        this.mMetricReporter = metricsReporter;
    }

    /**
     * The outcome arrives asynchronously through the ConfigurationSyncCallback below.
     * scheduleForSync is reached once per sync outcome, or at once when no sync is needed.
     */
    void syncIfNeeded(final SharedPreferences sharedPreferences,
                      RemoteConfigurationManager remoteConfigurationManager,
                      final Context context,
                      final ISyncStatusCallback callback) {
        // A missing key reads as 0, so the first call with fresh preferences always syncs.
        long configExpirationTime = sharedPreferences.getLong(mConfigExpiryKey, 0);

        if (System.currentTimeMillis() > configExpirationTime) {

            Log.i(TAG, "Trying to sync remote configuration from Arcus");

            mContext = context;

            // The passed-in manager is replaced by a decorated one built from the context. The DSN
            // attribute and the sync both go through the decorated instance.
            remoteConfigurationManager =
                    remoteConfigurationAndroidClientContextDecoratorFactory.
                            createRemoteConfigurationAndroidClientContextDecorator(mContext)
                            .decorate(remoteConfigurationManager);
            // Adds the device serial to the request attributes as "DSN".
            remoteConfigurationManager.openAttributes().addAttribute("DSN", Utils.getSerial());
            remoteConfigurationManager.sync(new ConfigurationSyncCallback() {
                @Override
                public void onConfigurationModified(Configuration configuration) {
                    Log.i(TAG, "Sync remote configuration from Arcus returned as modified." +
                            " Setting configuration expiry time");

                    JSONObject config = configuration.getAsJsonObject();
                    // TTL is read in minutes. For example, "TTL": 30 gives now + 1,800,000 ms, and
                    // a missing or non-numeric TTL gives now + 7,200,000 ms.
                    long configExpiryTime = System.currentTimeMillis() + TimeUnit.MINUTES.toMillis
                            (config.optLong("TTL", MIN_CONFIGURATION_TTL_MINUTES));
                    // The expiry is stored before the callbacks run, so a syncIfNeeded call made
                    // from them already sees the new time.
                    sharedPreferences.edit().putLong(mConfigExpiryKey, configExpiryTime).apply();
                    if (null != mMetricReporter) {
                        mMetricReporter.recordCounterMetric(LauncherUtilsLibraryMinervaMetricsGroup2.Arcus.ArcusSyncRemoteConfigSuccess);
                    }
                    // The new config is delivered before the next sync is scheduled.
                    callback.onConfigurationModified(config);
                    callback.scheduleForSync(configExpiryTime, true);
                }

                @Override
                public void onConfigurationUnmodified(Configuration configuration) {
                    Log.i(TAG, "Sync remote configuration from Arcus returned as unmodified." +
                            " Setting configuration expiry time");

                    // Same TTL rule as the modified case, but no metric is recorded and no config
                    // is delivered; only the expiry is refreshed.
                    JSONObject config = configuration.getAsJsonObject();
                    long configExpiryTime = System.currentTimeMillis() + TimeUnit.MINUTES.toMillis
                            (config.optLong("TTL", MIN_CONFIGURATION_TTL_MINUTES));
                    sharedPreferences.edit().putLong(mConfigExpiryKey, configExpiryTime).apply();
                    callback.scheduleForSync(configExpiryTime, true);
                }

                @Override
                public void onFailure(Exception e) {
                    Log.e(TAG, "Sync remote configuration from Arcus returned as failure." +
                            " Setting configuration expiry time based on Min TTL.", e);

                    // A failure ignores any TTL and retries after the fixed two hours, with false
                    // passed to scheduleForSync.
                    long configExpiryTime = System.currentTimeMillis() +
                            TimeUnit.MINUTES.toMillis(MIN_CONFIGURATION_TTL_MINUTES);

                    if(null != mMetricReporter){
                        mMetricReporter.recordCounterMetric(LauncherUtilsLibraryMinervaMetricsGroup2.Arcus.ArcusSyncRemoteConfigFailure);
                    }
                    sharedPreferences.edit().putLong(mConfigExpiryKey, configExpiryTime).apply();
                    callback.scheduleForSync(configExpiryTime, false);
                }

                @Override
                public void onThrottle(long waitTime) {
                    Log.w(TAG, "Remote configuration was Throttled by Arcus." +
                            " Setting configuration expiry time based on wait period received " +
                            "from Arcus: " + waitTime);

                    // waitTime is added as milliseconds, unlike TTL, which is converted from
                    // minutes.
                    long configExpiryTime = System.currentTimeMillis() + waitTime;
                    if (null != mMetricReporter) {
                        mMetricReporter.recordCounterMetric(LauncherUtilsLibraryMinervaMetricsGroup2.Arcus.ArcusSyncRemoteConfigThrottle);
                    }
                    sharedPreferences.edit().putLong(mConfigExpiryKey, configExpiryTime).apply();
                    callback.scheduleForSync(configExpiryTime, false);
                }
            });
        } else {
            // Not yet due, so the stored expiry is reused unchanged with true.
            callback.scheduleForSync(configExpirationTime, true);
        }



    }

    /**
     * The boolean is true after a modified or unmodified result, or when no sync was needed. It is
     * false after a failure or a throttle.
     */
    interface ISyncStatusCallback {

        void onConfigurationModified(JSONObject configuration);

        void scheduleForSync(long configExpiryTime, boolean setConfigTTLWithValueFromArcusOrUseCurrentValue);
    }
}
