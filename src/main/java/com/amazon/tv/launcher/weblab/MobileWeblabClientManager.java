/*
 * Wraps a mobile weblab client so the launcher can ask for the A/B treatment of each registered
 * feature. initialize builds a client configuration from the Amazon account, preferred marketplace
 * and session id, then creates and updates the client on an executor and registers every injected
 * WeblabFeature. getFeatureTreatment answers from local overrides first, then from the registered
 * feature, and falls back to C_DEFAULT whenever the client, the name or the registration is
 * missing. Initialization state lives in volatile fields shared with the executor thread, and
 * queued init listeners are drained once a run ends. Per-feature update listeners hear about
 * registrations and override changes, and a sleep observer starts an asynchronous client update.
 */
package com.amazon.tv.launcher.weblab;

import android.content.Context;
import android.os.Build;
import android.os.SystemClock;

import com.amazon.tv.featureconfiguration.ABTestClientProvider;
import com.amazon.tv.featureconfiguration.ClientConfiguration;
import com.amazon.tv.featureconfiguration.FeatureTreatment;
import com.amazon.tv.featureconfiguration.IFeatureFlagsInitListener;
import com.amazon.tv.featureconfiguration.ITreatmentUpdateListener;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.common.Logger;
import com.amazon.tv.launcher.content.UserAccountManager;
import com.amazon.tv.launcher.metrics.LauncherMetrics;
import com.amazon.tv.launcher.metrics.LogWrapper;
import com.amazon.tv.launcher.ui.SleepIntentController;
import com.amazon.tv.metrics.SessionIdHandler;
import com.amazon.tv.util.UserLocationManager;
import com.amazon.tv.util.Utils;
import com.amazon.weblab.mobile.IMobileWeblabClient;
import com.amazon.weblab.mobile.model.MobileWeblabException;
import com.amazon.weblab.mobile.settings.MobileWeblabClientAttributes;
import com.amazon.weblab.mobile.settings.MobileWeblabOS;
import com.amazon.weblab.mobile.settings.MobileWeblabRuntimeConfiguration;
import com.amazon.weblab.mobile.settings.MobileWeblabServiceEndpoint;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Named;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A wrapper class around the MobileWeblabClient class. Allows to initialize the client,
 * register for updates, and get current treatment status for individual tests.
 */
public class MobileWeblabClientManager {
    private static final String TAG = Utils.safeTag(MobileWeblabClientManager.class.getSimpleName());

    /**
     * Fixed OS identity; generateClientConfiguration passes both values into the client
     * attributes.
     */
    private static final MobileWeblabOS OS_NAME = MobileWeblabOS.ANDROID;
    private static final String OS_VERSION = Integer.toString(Build.VERSION.SDK_INT);

    /**
     * Turns a directory name, endpoint and the two init flags into a runtime configuration.
     * initialize calls it with values read back from the ClientConfiguration, and any exception it
     * throws moves the manager to FAILED.
     */
    public static class RuntimeConfigurationProvider {
        MobileWeblabRuntimeConfiguration provideRuntimeConfiguration(Context context, String directoryName, MobileWeblabServiceEndpoint endpoint, boolean updateAtInit, boolean cleanUpAtInit) {
            // Context.getDir returns an app-private directory under this name and creates it if
            // absent; the configuration is rooted at its absolute path.
            File dir = context.getDir(directoryName, Context.MODE_PRIVATE);
            Logger.i(TAG, () -> "Creating a new instance of runtime configuration.");
            MobileWeblabRuntimeConfiguration runtimeConfiguration = new MobileWeblabRuntimeConfiguration(dir.getAbsolutePath());
            runtimeConfiguration.setEndpoint(endpoint);
            runtimeConfiguration.setUpdateAtInitEnabled(updateAtInit);
            runtimeConfiguration.setCleanUpAtInitEnabled(cleanUpAtInit);
            return runtimeConfiguration;
        }
    }

    /**
     * UNINITIALIZED and FAILED both let initialize start again, and IN_PROGRESS makes new calls
     * queue their listeners. Only getFeatureTreatment starts initialization on its own, and it
     * does so for UNINITIALIZED but not FAILED.
     */
    public enum MobileWeblabClientStatus {
        UNINITIALIZED,
        IN_PROGRESS,
        INITIALIZED,
        FAILED
    }

    /**
     * Runs client creation and every full update, so these never block the thread that calls
     * initialize or reinitialize.
     */
    private final ExecutorService mExecutorService;
    /**
     * Copy of the injected features: the source of the names sent in the client configuration and
     * of the objects registered after each successful update.
     */
    private final Set mFeatures;
    /**
     * Maps a feature name to its set of ITreatmentUpdateListener. Entries are created lazily and
     * are never removed, only emptied.
     */
    private final Map mFeatureUpdateListeners = new HashMap();
    private final SleepIntentController.SleepStateObservable mSleepStateObservable;

    /**
     * Our private mapping of all registered feature names with their {@link WeblabFeature} class
     */
    private final Map mActiveFeatures = new ConcurrentHashMap<>();
    /**
     * Local overrides of weblab treatments
     */
    private final Map mLocalOverrides = new ConcurrentHashMap<>();
    private final ABTestClientProvider mAbTestClientProvider;
    private final Context mContext;
    private final IMetricsReporter mMetricsReporter;
    private final LogWrapper mLogWrapper;
    private final RuntimeConfigurationProvider mRuntimeConfigurationProvider;
    private final SessionIdHandler mSessionIdHandler;
    private final UserAccountManager mUserAccountManager;
    private final UserLocationManager mUserLocationManager;
    /**
     * Listeners waiting for the current initialization to end. Access is synchronized on the list
     * itself, and each completion path notifies every entry and then clears the list, so a
     * listener is called at most once per run.
     */
    private final List mFeatureFlagsInitListeners;

    /**
     * Source of the remote override JSON read by checkForArcusWeblabOverrides.
     */
    private RemoteSettings mRemoteSettings;

    /**
     * These three fields are written on the executor thread and read by callers on other threads,
     * so they are volatile.
     */
    private volatile IMobileWeblabClient mMobileWeblabClient;
    private volatile MobileWeblabClientStatus mInitializationStatus = MobileWeblabClientStatus.UNINITIALIZED;
    private volatile boolean mWeblabClientUpdated = false;

    @Inject
    public MobileWeblabClientManager(Context context,
                              UserAccountManager userAccountManager,
                              IMetricsReporter metricsReporter,
                              UserLocationManager userLocationManager,
                              SessionIdHandler sessionIdHandler,
                              ABTestClientProvider abTestClientProvider,
                              @Named("ShortLivedSerial") ExecutorService executorService,
                              Set<WeblabFeature> weblabFeatureSet,
                              RuntimeConfigurationProvider runtimeConfigurationProvider,
                              List<IFeatureFlagsInitListener> featureFlagsInitListeners,
                              SleepIntentController.SleepStateObservable sleepStateObservable, LogWrapper logWrapper, RemoteSettings remoteSettings) {
        mContext = context;
        mUserAccountManager = userAccountManager;
        mMetricsReporter = metricsReporter;
        mUserLocationManager = userLocationManager;
        mSessionIdHandler = sessionIdHandler;
        mAbTestClientProvider = abTestClientProvider;
        mExecutorService = executorService;
        mFeatures = new HashSet<>(weblabFeatureSet);
        mRuntimeConfigurationProvider = runtimeConfigurationProvider;
        mFeatureFlagsInitListeners = featureFlagsInitListeners;
        mSleepStateObservable = sleepStateObservable;
        mLogWrapper = logWrapper;
        mRemoteSettings = remoteSettings;
    }

    /**
     * Basic checking of feature names
     *
     * @param featureName The name of the feature we are looking for
     * @throws IllegalArgumentException if the feature name is empty, or is not a registered weblab
     */
    private void checkFeatureName(String featureName) {
        if (featureName.isEmpty()) {
            throw new IllegalArgumentException("Feature name is empty");
        }
        // getActiveWeblabs holds only names passed to registerNewFeature, so before the first
        // successful initialization every name is rejected here.
        if (!getActiveWeblabs().contains(featureName)) {
            throw new IllegalArgumentException("This weblab does not exist");
        }
    }

    /**
     * Expected JSON shape: featureName maps to an object with expiryUtc in epoch seconds and
     * treatments, which maps a treatment name to an array of device serials. Each entry naming
     * this device becomes a local override.
     */
    private void checkForArcusWeblabOverrides() {
        if (mRemoteSettings.getWeblabOverrides() == null) {
            Logger.d(TAG, () -> "No Overrides Found");
            return;
        }
        JSONObject weblabOverrides = mRemoteSettings
                .getWeblabOverrides().getValue();
        String dsn = getDSN();

        weblabOverrides.keys()
                .forEachRemaining((String featureName) -> {
                    JSONObject weblabOverride =
                            weblabOverrides.optJSONObject(featureName);
                    if (featureName.isEmpty() || weblabOverride == null) {
                        return;
                    }

                    // optLong gives 0 when expiryUtc is absent, and 0 is always below the current
                    // time in seconds, so an entry with no expiry is skipped as expired. Example:
                    // with expiryUtc 1000 and currentTimeMillis 1,500,000, 1500 seconds is later
                    // and the entry is ignored.
                    long expiryUtc = weblabOverride.optLong("expiryUtc");
                    if (expiryUtc < System.currentTimeMillis() / 1000) {
                        Logger.i(TAG, () -> "Arcus overrides for " + featureName
                                + " have expired at " + expiryUtc + " (UTC)");
                        return;
                    }

                    JSONObject treatments = weblabOverride.optJSONObject("treatments");
                    if (treatments == null) {
                        return;
                    }

                    // Every treatment of the feature is scanned. If this device appears under two
                    // treatments, both overrides are added in turn and the one processed last
                    // stays.
                    treatments.keys().forEachRemaining((String treatmentName) -> {
                        JSONArray dsns = treatments.optJSONArray(treatmentName);
                        if (dsns == null) {
                            return;
                        }

                        for (int i = 0; i < dsns.length(); i++) {
                            if (dsn.equals(dsns.optString(i))) {
                                Logger.i(TAG, () -> "Arcus override for " + featureName
                                        + " with a treatment of " + treatmentName);
                                // Enum.valueOf matches the constant name exactly, so a treatment
                                // name in different case or an unknown name only logs a warning.
                                try {
                                    addLocalOverride(featureName,
                                            FeatureTreatment.valueOf(treatmentName));
                                } catch (IllegalArgumentException e) {
                                    Logger.w(TAG, () -> "Unknown treatment " + treatmentName
                                            + " for " + featureName);
                                }
                                // Leaves only this treatment's lambda after the first match in its
                                // array; the remaining treatments of the feature are still
                                // checked.
                                return;
                            }
                        }
                    });
                });
    }

    /**
     * Builds the client configuration from the current account, marketplace and session,
     * or returns null if any of them is missing.
     */
    private ClientConfiguration generateClientConfiguration() {
        // Each missing input records its own counter metric and returns null. initialize then
        // resets to UNINITIALIZED, and reinitialize does the same.
        if (mUserAccountManager.getAmazonAccount() == null) {
            mMetricsReporter.recordCounterMetric(
                    LauncherMetrics.FeatureFlags.FFlagInitFailedNoAmazonAccount);
            Logger.e(TAG, () -> "Initialization failed: No Amazon account");
            return null;
        }
        String amazonAccountId = mUserAccountManager.getAmazonAccount();

        if (mUserLocationManager.getUserLocation() == null ||
                mUserLocationManager.getUserLocation().getPreferredMarketplace() == null) {
            mMetricsReporter.recordCounterMetric(
                    LauncherMetrics.FeatureFlags.FFlagInitFailedNoPreferredMarketplace);
            Logger.e(TAG, () -> "Initialization failed: No MarketplaceId");
            return null;
        }
        String marketplaceId = mUserLocationManager.getUserLocation().getPreferredMarketplace();
        //retrieve sessionId
        String sessionId = mSessionIdHandler.getSessionId();
        Logger.i(TAG, () -> String.format("Getting the SessionID Client Configuration with session id %s", sessionId));
        // A null session id aborts the configuration, but an empty one passes.
        if (sessionId == null) {
            mMetricsReporter.recordCounterMetric(
                    LauncherMetrics.FeatureFlags.FFlagInitFailedNullSessionId);
            Logger.e(TAG, () -> "Initialization failed: No SessionId found");
            return null;
        }
        Set<String> featureNames = new HashSet<>();
        // Only the names of the injected features go into the configuration; they come back as
        // getFeatureSet in initialize and are added to the client attributes with a default
        // treatment.
        for (WeblabFeature weblabFeature : (Set<WeblabFeature>) mFeatures) {
            featureNames.add(weblabFeature.getName());
        }

        // The runtime settings given here come back through the configuration's getters in
        // initialize and feed RuntimeConfigurationProvider. The account, marketplace and session
        // are later read again by reinitialize.
        return ClientConfiguration.Builder.createBuilder(mContext)
                .setClientAttributes(
                        "FireTvLauncher",
                        "Launcher",
                        "1.0",
                        OS_NAME,
                        OS_VERSION,
                        false)
                .setRuntimeConfiguration(
                        "feature_weblab",
                        MobileWeblabServiceEndpoint.PROD,
                        true,
                        true)
                .registerExistingFeatures(featureNames)
                .addAccountId(amazonAccountId)
                .addMarketplaceId(marketplaceId)
                .addSessionId(sessionId)
                .build();
    }

    /**
     * Called after a registration, an override is added or one is removed. A name with no listener
     * set is a no-op.
     */
    private void notifyFeatureUpdateListeners(String featureName) {
        Set featureUpdateListeners = (Set) mFeatureUpdateListeners.get(featureName);
        if (featureUpdateListeners == null) {
            return;
        }

        Iterator i = featureUpdateListeners.iterator();
        while (i.hasNext()) {
            ((ITreatmentUpdateListener) i.next()).onTreatmentUpdated(featureName);
        }
    }

    private MobileWeblabClientAttributes provideClientAttributes(String identifier, String appName, String appVersion, MobileWeblabOS osName, String osVersion) {
        Logger.i(TAG, () -> "Creating a new instance of client attributes.");
        return new MobileWeblabClientAttributes(identifier, appName, appVersion, osName, osVersion);
    }

    /**
     * Overrides are applied before registration, and any exception while reading them is logged
     * and swallowed so that it never blocks registering the features. Runs after each full update,
     * in both initialize and reinitialize.
     */
    private void registerAllWeblabFeatures() {
        try {
            Logger.d(TAG, () -> "Checking for Arcus WeblabOverrides");
            checkForArcusWeblabOverrides();
        } catch (Exception e) {
            Logger.e(TAG, e, () -> "Error trying to check Arcus weblab overrides");
        }
        for (WeblabFeature weblabFeature : (Set<WeblabFeature>) mFeatures) {
            String feature = weblabFeature.getName();
            // Registering before initializeMobileWeblab means the feature is already active, and
            // visible to getFeatureTreatment and checkFeatureName, while its own setup runs.
            registerNewFeature(feature, weblabFeature);
            weblabFeature.initializeMobileWeblab(this);
        }
    }

    /**
     * Registering an existing weblab feature
     *
     * @param featureName Name representing weblab feature
     * @throws IllegalArgumentException if featureName is empty
     */
    private void registerExistingFeatures(String featureName, MobileWeblabClientAttributes weblabAttribute) {
        // An empty name throws from inside initialize. A name that is already active is only
        // logged and not added to the attributes again.
        if (featureName.isEmpty()) {
            throw new IllegalArgumentException("Please enter a valid feature name.");
        }
        if (!mActiveFeatures.containsKey(featureName)) {
            Logger.d(TAG, () -> String.format("Registering an existing feature %s ", featureName));
            // Each configured weblab starts in the client attributes with C_DEFAULT as its
            // treatment.
            weblabAttribute.addWeblab(featureName, FeatureTreatment.C_DEFAULT.toString());
        } else {
            Logger.e(TAG, () -> String.format("Feature %s has already been registered", featureName));
        }
    }

    private void registerExistingFeatures(Set weblabNames, MobileWeblabClientAttributes weblabAttribute) {
        Iterator i = weblabNames.iterator();
        while (i.hasNext()) {
            registerExistingFeatures((String) i.next(), weblabAttribute);
        }
    }

    /**
     * The listener is called once, when the next initialize or reinitialize run ends, and is then
     * dropped.
     */
    public void addFeatureFlagInitListener(IFeatureFlagsInitListener listener) {
        synchronized (mFeatureFlagsInitListeners) {
            mFeatureFlagsInitListeners.add(listener);
        }
    }

    /**
     * Add a listener to an active weblab feature to be notified when
     * the status of the feature is changed.
     *
     * @param featureName           name of the feature to register the listener to
     * @param treatmentUpdateListener a listener to notify on update
     */
    public void addFeatureUpdateListener(String featureName, ITreatmentUpdateListener treatmentUpdateListener) {
        // The name need not be active yet, so listeners can be attached before registration and
        // fire when registerNewFeature runs. The set ignores a listener added twice.
        if (!mFeatureUpdateListeners.containsKey(featureName)) {
            mFeatureUpdateListeners.put(featureName, new HashSet<ITreatmentUpdateListener>());
        }

        ((Set) mFeatureUpdateListeners.get(featureName)).add(treatmentUpdateListener);
    }

    /**
     * Adds a local override for a weblab. This takes precedence over the weblab's own
     * treatment and remains until manually removed or
     * {@link #clearAllLocalOverrrides()} is called.
     *
     * @param featureName Name of the feature we want to add a local override for
     * @param treatment   Treatment we wish to override
     */
    public void addLocalOverride(String featureName, FeatureTreatment treatment) {
        // No name check is done, so an override can be stored for a feature that is not registered
        // yet. getFeatureTreatment applies it only once the feature is active and the client
        // exists. A later call for the same name replaces the treatment.
        mLocalOverrides.put(featureName, treatment);
        notifyFeatureUpdateListeners(featureName);
    }

    /**
     * Adds a listener to all of the active weblab features.
     *
     * @param treatmentUpdateListener a listener to add to all weblab features
     */
    public void addUpdateListenerForAllFeatures(ITreatmentUpdateListener treatmentUpdateListener) {
        // Covers only features active at this moment; features registered later do not get this
        // listener.
        Iterator i = getActiveWeblabs().iterator();
        while (i.hasNext()) {
            String featureName = (String) i.next();
            addFeatureUpdateListener(featureName, treatmentUpdateListener);
        }
    }

    public void clearAllLocalOverrrides() {
        // Iterate through a copy of the key set, so only the overrides present at the start are
        // removed and notified.
        Set keys = new HashSet(mLocalOverrides.keySet());
        Iterator i = keys.iterator();
        while (i.hasNext()) {
            String key = (String) i.next();
            mLocalOverrides.remove(key);
            notifyFeatureUpdateListeners(key);
        }
    }

    /**
     * Returns the set of the feature weblab names that are currently active.
     * @return set of the feature weblab names that are currently active.
     */
    public Set getActiveWeblabs() {
        // ConcurrentHashMap.keySet is a live view, so callers see later registrations too.
        return mActiveFeatures.keySet();
    }

    /**
     * Returns the serial number of the hardware device
     */
    protected String getDSN() {
        // On API 26 and later the serial comes from Build.getSerial, which needs the platform's
        // phone-state permission; older releases read the Build.SERIAL field. Used to match the
        // device against override lists.
        if (Build.VERSION.SDK_INT >= 26) {
            return Build.getSerial();
        }
        return Build.SERIAL;
    }

    public FeatureTreatment getFeatureTreatment(String featureName) {
        // Asks for the triggered treatment, the only mode that reads a registered feature's state.
        return getFeatureTreatment(featureName, true);
    }

    /**
     * Fetches the treatment value of the provided feature.
     *
     * @param featureName name of the target feature.
     * @return The value associated with the feature if valid, otherwise the default treatment (C).
     */
    public FeatureTreatment getFeatureTreatment(String featureName, boolean isTriggered) {
        // The first query starts initialization on its own. The client is assigned on the executor
        // thread, so this call returns C_DEFAULT unless that task has already finished. If
        // configuration fails, the state goes back to UNINITIALIZED and the next query tries
        // again.
        if (mInitializationStatus == MobileWeblabClientStatus.UNINITIALIZED) {
            initialize((IFeatureFlagsInitListener) null);
        }

        // Every path that does not set a value ends with this default, so the method never returns
        // null except through SimpleWeblabFeature below.
        String treatment = FeatureTreatment.C_DEFAULT.toString();
        if (mMobileWeblabClient == null) {
            Logger.w(TAG, () -> "Client needs to be initialized before you can fetch treatments.");
        } else if (featureName == null || featureName.isEmpty()) {
            Logger.w(TAG, () -> "Feature name is either null or empty");
        } else if (getActiveWeblabs().contains(featureName)) {
            // Override precedence: an active feature with an override returns it even when
            // isTriggered is false.
            if (mLocalOverrides.containsKey(featureName)) {
                FeatureTreatment localOverrideTreatment = (FeatureTreatment) mLocalOverrides.get(featureName);
                treatment = localOverrideTreatment.toString();
            } else if (mActiveFeatures.containsKey(featureName)) {
                WeblabFeature weblab = (WeblabFeature) mActiveFeatures.get(featureName);
                // isTriggered false on a feature with no override gives the default, not the
                // feature's state.
                if (weblab == null || !isTriggered) {
                    Logger.w(TAG, () -> "Error encountered while fetching weblab");
                } else {
                    if (weblab instanceof SimpleWeblabFeature) {
                        // Returns early with the feature's last triggered treatment, skipping the
                        // final log and the string round trip.
                        return ((SimpleWeblabFeature) weblab).getLastTriggeredTreatment();
                    } else {
                        FeatureTreatment weblabTreatment = (FeatureTreatment) weblab.getState();
                        treatment = weblabTreatment.toString();
                    }
                }
            }
        } else {
            Logger.w(TAG, () -> String.format("Feature %s has not been registered.", featureName));
        }

        String finalTreatment = treatment;
        Logger.i(TAG, () -> String.format("Feature treatment for feature %s is : %s", featureName, finalTreatment));
        // The treatment was carried as its enum name, so valueOf turns it back into the constant.
        return FeatureTreatment.valueOf(treatment);
    }

    public FeatureTreatment getLocalOverride(String featureName) {
        // Null when no override exists for the name.
        return (FeatureTreatment) mLocalOverrides.get(featureName);
    }

    /**
     * Retrieves the MobileWeblabClient if it has been initialized.
     *
     * @return The MobileWeblabClient to use if it exists, otherwise null
     */
    public IMobileWeblabClient getMobileWeblab() {
        return mMobileWeblabClient;
    }

    /**
     * Check if the weblab has a local treatment override.
     *
     * @param featureName the name of the feature weblab.
     * @return true if the feature weblab has local treatment override, otherwise false.
     */
    public boolean hasLocalOverride(String featureName) {
        return mLocalOverrides.containsKey(featureName);
    }

    /**
     * Reports whether the client finished initializing with a successful latest update.
     */
    public boolean hasUpdated() {
        // True only after the latest update reported success. reinitialize clears the flag and
        // stores its own update result.
        return mInitializationStatus == MobileWeblabClientStatus.INITIALIZED && mWeblabClientUpdated;
    }

    /**
     * Initializes the mobile weblab client unless it is already initialized or in progress,
     * and registers an observer that updates the client when the device goes to sleep.
     */
    public void initialize(final IFeatureFlagsInitListener initFinishListener) {
        // An already initialized client neither queues nor calls the listener. Even so, control
        // still reaches the sleep observer registration at the end, as on every path.
        if (mInitializationStatus == MobileWeblabClientStatus.INITIALIZED) {
            Logger.i(TAG, () -> "Attempted to initialize the MobileWeblabClient when it is already initialized");
        } else if (mInitializationStatus == MobileWeblabClientStatus.IN_PROGRESS) {
            Logger.i(TAG, () -> "Attempted to initialize the MobileWeblabClient while already in-progress");
            // A run is in flight, so the listener is queued and notified when that run ends.
            if (initFinishListener != null) {
                synchronized (mFeatureFlagsInitListeners) {
                    mFeatureFlagsInitListeners.add(initFinishListener);
                }
            }
        } else {
            Logger.i(TAG, () -> "Initializing the MobileWeblabClient");

            final long timeBeforeMobileWeblabClientInitiation = SystemClock.elapsedRealtimeNanos();
            // Measures wall time from here until the run's finish callback and reports it through
            // LogWrapper. Example: 250,000,000 ns divided by 1,000,000 ns per millisecond logs
            // 250.0ms.
            IFeatureFlagsInitListener logListener = new IFeatureFlagsInitListener() {
                @Override
                public void onInitFailed() {
                    // Do nothing
                }

                @Override
                public void onInitFinished() {
                    final long initDuration = SystemClock.elapsedRealtimeNanos() - timeBeforeMobileWeblabClientInitiation;
                    double durationInMs = (double) initDuration
                            / TimeUnit.MILLISECONDS.toNanos(1);
                    mLogWrapper.i(TAG, "MobileWeblabClient initialization took "
                            + durationInMs + "ms.", initDuration, LauncherMetrics.Launcher
                            .MobileWeblabClientInitialization);
                }
            };

            // The timing listener is queued only together with a caller's listener, so a run
            // started with null, as from getFeatureTreatment or reinitialize, logs no duration.
            if (initFinishListener != null) {
                synchronized (mFeatureFlagsInitListeners) {
                    mFeatureFlagsInitListeners.add(initFinishListener);
                    mFeatureFlagsInitListeners.add(logListener);
                }
            }

            // Set before configuration is built so that calls made meanwhile queue their listeners
            // instead of starting a second run.
            mInitializationStatus = MobileWeblabClientStatus.IN_PROGRESS;
            ClientConfiguration clientConfiguration = generateClientConfiguration();
            // Missing account, marketplace or session is not a failure: the state returns to
            // UNINITIALIZED, so a later call retries, and listeners receive onInitFinished and
            // continue with defaults.
            if (clientConfiguration == null) {
                Logger.e(TAG, () -> "Could not initialize the weblab system. Continuing on using defaults");
                mInitializationStatus = MobileWeblabClientStatus.UNINITIALIZED;
                synchronized (mFeatureFlagsInitListeners) {
                    if (!mFeatureFlagsInitListeners.isEmpty()) {
                        Iterator i = mFeatureFlagsInitListeners.iterator();
                        while (i.hasNext()) {
                            ((IFeatureFlagsInitListener) i.next()).onInitFinished();
                        }
                        mFeatureFlagsInitListeners.clear();
                    }
                }
                return;
            }

            MobileWeblabRuntimeConfiguration runtimeConfiguration;
            try {
                runtimeConfiguration =
                        mRuntimeConfigurationProvider.provideRuntimeConfiguration(
                                clientConfiguration.getContext(),
                                clientConfiguration.getDirectory(),
                                clientConfiguration.getServiceEndpoint(),
                                clientConfiguration.getUpdateAtInit(),
                                clientConfiguration.getCleanupAtInit());
            } catch (Exception e) {
                // A runtime configuration error is the FAILED path: listeners receive onInitFailed
                // instead of onInitFinished.
                mMetricsReporter.recordCounterMetric(LauncherMetrics.Weblab.WebLabInitializationFailureCount);
                mInitializationStatus = MobileWeblabClientStatus.FAILED;
                synchronized (mFeatureFlagsInitListeners) {
                    if (!mFeatureFlagsInitListeners.isEmpty()) {
                        Iterator i = mFeatureFlagsInitListeners.iterator();
                        while (i.hasNext()) {
                            ((IFeatureFlagsInitListener) i.next()).onInitFailed();
                        }
                        mFeatureFlagsInitListeners.clear();
                    }
                }
                return;
            }
            //get client attributes with all the registered features.
            final MobileWeblabClientAttributes mobileWeblabClientAttributes =
                    provideClientAttributes(
                            clientConfiguration.getIdentifier(),
                            clientConfiguration.getAppName(),
                            clientConfiguration.getAppVersion(),
                            clientConfiguration.getOSName(),
                            clientConfiguration.getOSVersion());

            //register existing features with all the initialized integration partners.
            registerExistingFeatures(clientConfiguration.getFeatureSet(), mobileWeblabClientAttributes);
            // Creation and the first update run on the executor. Their outcome decides between
            // FAILED and INITIALIZED, and listeners are only notified once this task ends.
            mExecutorService.execute(new Runnable() {
                @Override
                public void run() {
                    Logger.i(TAG, () -> "Creating a new instance of weblab client.");
                    try {
                        Logger.i(TAG, () -> "Synchronously updating before initializing features88");
                        MobileWeblabClientManager.this.mMobileWeblabClient = MobileWeblabClientManager.this
                                .mAbTestClientProvider.createProvider(
                                        mobileWeblabClientAttributes,
                                        runtimeConfiguration,
                                        clientConfiguration);
                        // hasUpdated reports the boolean result of this synchronous update.
                        MobileWeblabClientManager.this.mWeblabClientUpdated =
                                MobileWeblabClientManager.this.mMobileWeblabClient.update();

                        Logger.i(TAG, () -> "MobileWeblabClient update returned " +
                                MobileWeblabClientManager.this.mWeblabClientUpdated);
                    } catch (MobileWeblabException mwle) {
                        // A MobileWeblabException is only logged. Execution falls through to
                        // feature registration and INITIALIZED, leaving mWeblabClientUpdated
                        // unassigned, so hasUpdated stays false after a first run.
                        Logger.e(TAG, mwle, () -> "Failed to update the client because of: " +
                                mwle.getMessage() + ", weblab treatments may be out of date ");
                    } catch (Exception e) {
                        Logger.e(TAG, e, () -> "MobileWeblab failed");

                        mMetricsReporter.recordCounterMetric(LauncherMetrics.Weblab.WebLabInitializationFailureCount);
                        // Any other exception marks FAILED and notifies queued listeners with
                        // onInitFailed.
                        mInitializationStatus = MobileWeblabClientStatus.FAILED;
                        synchronized (mFeatureFlagsInitListeners) {
                            if (!mFeatureFlagsInitListeners.isEmpty()) {
                                Iterator i = mFeatureFlagsInitListeners.iterator();
                                while (i.hasNext()) {
                                    ((IFeatureFlagsInitListener) i.next()).onInitFailed();
                                }
                                mFeatureFlagsInitListeners.clear();
                            }
                        }
                        return;
                    }
                    // Features are registered before the status becomes INITIALIZED and before
                    // listeners hear onInitFinished, so listeners can query treatments right away.
                    registerAllWeblabFeatures();

                    mInitializationStatus = MobileWeblabClientStatus.INITIALIZED;
                    synchronized (mFeatureFlagsInitListeners) {
                        if (!mFeatureFlagsInitListeners.isEmpty()) {
                            Iterator i = mFeatureFlagsInitListeners.iterator();
                            while (i.hasNext()) {
                                ((IFeatureFlagsInitListener) i.next()).onInitFinished();
                            }
                            mFeatureFlagsInitListeners.clear();
                        }
                    }
                }
            });
        }

        // Each sleep asks the client for an asynchronous update, but only once initialization has
        // completed and a client exists. This runs on every call to initialize, so each call adds
        // one more observer.
        mSleepStateObservable.registerObserver(new SleepIntentController.ISleepStateObserver() {
            @Override
            public void onSleep() {
                if (mInitializationStatus != MobileWeblabClientStatus.INITIALIZED ||
                        mMobileWeblabClient == null) {
                    return;
                }
                mMobileWeblabClient.updateAsync();
            }
        });
    }

    /**
     * Adds the given feature to the internal feature tracking. This allows us to
     * keep track of internal listeners (the feature itself) for each of the tests.
     *
     * @param featureName       Name of the feature
     * @param instantiatedClass Initialized instance of the feature which should listen
     *                          for updates to the feature
     */
    public void registerNewFeature(String featureName, WeblabFeature instantiatedClass) {
        // put replaces any feature already stored under this name, and listeners for the name are
        // notified at once.
        mActiveFeatures.put(featureName, instantiatedClass);
        notifyFeatureUpdateListeners(featureName);
    }

    /**
     * Reinitialize the client based on new account, marketplace,
     * and session values.
     */
    public void reinitialize(final IFeatureFlagsInitListener initFinishListener) {
        // The listener is queued before the state checks, so even when this call is dropped as in
        // progress, the running initialization still notifies it when it ends.
        if (initFinishListener != null) {
            synchronized (mFeatureFlagsInitListeners) {
                mFeatureFlagsInitListeners.add(initFinishListener);
            }
        }
        if (mInitializationStatus == MobileWeblabClientStatus.IN_PROGRESS) {
            Logger.i(TAG, () -> "Dropping reinitialization and not calling callback");
            return;
        }
        // With no client yet, a full initialize is started. The listener queued above is notified
        // by that run, which adds no timing listener because it is given null.
        if (mInitializationStatus == MobileWeblabClientStatus.UNINITIALIZED
                || mMobileWeblabClient == null) {
            Logger.i(TAG, () -> "Calling reinitialize when we're not initialized, attempting to initialize");
            initialize((IFeatureFlagsInitListener) null);
        } else {
            Logger.i(TAG, () -> "Reinitializing the MobileWeblabClient");
            // Marks the run in progress and clears the update flag before anything else, so
            // hasUpdated is false until the background update reports success.
            mInitializationStatus = MobileWeblabClientStatus.IN_PROGRESS;
            mWeblabClientUpdated = false;
            ClientConfiguration clientConfiguration = generateClientConfiguration();
            if (clientConfiguration != null) {
                // The existing client is kept and only its account, marketplace and session ids
                // are replaced; no new client or runtime configuration is created.
                mMobileWeblabClient.setDirectedId(clientConfiguration.getAccountId());
                mMobileWeblabClient.setMarketplaceId(clientConfiguration.getMarketplaceId());
                mMobileWeblabClient.setSessionId(clientConfiguration.getSessionId());
                mExecutorService.submit(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Logger.i(TAG, () -> "Updating the MobileWeblabClient with new values in the background");
                            // Runs the full update again and then re-registers every feature. That
                            // re-applies remote overrides and calls initializeMobileWeblab on each
                            // feature again.
                            mWeblabClientUpdated = mMobileWeblabClient.update();

                            registerAllWeblabFeatures();

                            mInitializationStatus = MobileWeblabClientStatus.INITIALIZED;
                        } catch (Exception e) {
                            Logger.e(TAG, e, () -> "Mobile weblab failed to update: " + e.getMessage());

                            // A failed update resets to UNINITIALIZED, not FAILED, so the next
                            // getFeatureTreatment starts a full initialize and builds a new
                            // client.
                            mInitializationStatus = MobileWeblabClientStatus.UNINITIALIZED;
                        } finally {
                            // In finally, so queued listeners get onInitFinished whether the
                            // update succeeded or threw.
                            synchronized (mFeatureFlagsInitListeners) {
                                if (!mFeatureFlagsInitListeners.isEmpty()) {
                                    Iterator i = mFeatureFlagsInitListeners.iterator();
                                    while (i.hasNext()) {
                                        ((IFeatureFlagsInitListener) i.next()).onInitFinished();
                                    }
                                    mFeatureFlagsInitListeners.clear();
                                }
                            }
                        }
                    }
                });
            } else {
                // Missing configuration leaves the client with its previous ids. The state drops
                // to UNINITIALIZED, and listeners are still told the run finished.
                mInitializationStatus = MobileWeblabClientStatus.UNINITIALIZED;
                synchronized (mFeatureFlagsInitListeners) {
                    Iterator i = mFeatureFlagsInitListeners.iterator();
                    while (i.hasNext()) {
                        ((IFeatureFlagsInitListener) i.next()).onInitFinished();
                    }
                    mFeatureFlagsInitListeners.clear();
                }
            }
        }
    }

    /**
     * Removes a listener from a particular active weblab's feature. If the there
     * is no feature listener registered, then do nothing.
     *
     * @param featureName Active Feature name
     * @param listener    Listener to be removed
     */
    public void removeFeatureUpdateListener(String featureName, ITreatmentUpdateListener listener) {
        Logger.i(TAG, () -> "Removing an existing update listener.");

        // Unknown names are ignored. The name's set stays in the map even when it becomes empty.
        if (mFeatureUpdateListeners.containsKey(featureName)) {
            ((Set) mFeatureUpdateListeners.get(featureName)).remove(listener);
        }
    }

    /**
     * Removes a local override which has been added, so that the weblab
     * returns to the value it would be otherwise.
     *
     * @param featureName Name of the feature we want to remove the override for
     */
    public void removeLocalOverride(String featureName) {
        // Unlike addLocalOverride, this throws IllegalArgumentException for an empty or inactive
        // name. An override stored for a feature that is not registered can only be dropped by
        // clearAllLocalOverrrides.
        checkFeatureName(featureName);
        mLocalOverrides.remove(featureName);
        notifyFeatureUpdateListeners(featureName);
    }

    /**
     * Removes a given listener from all the feature's change listeners.
     *
     * @param treatmentUpdateListener a listener to remove from all feature change listeners.
     */
    public void removeUpdateListenerForAllFeatures(
            ITreatmentUpdateListener treatmentUpdateListener) {
        // Walks every name that has a listener set, including names not yet active, and not only
        // getActiveWeblabs. removeFeatureUpdateListener changes only the inner sets, never these
        // keys, while the loop runs.
        Set activeWeblabs = mFeatureUpdateListeners.keySet();

        Iterator i = activeWeblabs.iterator();
        while (i.hasNext()) {
            String weblabName = (String) i.next();
            removeFeatureUpdateListener(weblabName, treatmentUpdateListener);
        }
    }
}
