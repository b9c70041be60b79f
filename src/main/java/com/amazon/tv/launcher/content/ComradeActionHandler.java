/*
 * Turns provider broadcasts and lifecycle signals into events that ComradeManager applies per
 * partner id. handleCapabilitiesReceived first reads either the playback or the sign-in
 * description from the broadcast extras and rejects the broadcast if a required field is missing.
 * It then admits the package through a remote allowlist, rejects it through a package-name
 * pattern, or leaves the decision to an asynchronous provider/package check before forwarding a
 * CapabilitiesReceivedEvent. handleInitialization either rebuilds all providers or replays stored
 * capabilities through one LoadFromPersistentStorageEvent. handleUninstall sends an UninstallEvent
 * for the removed package.
 */
package com.amazon.tv.launcher.content;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.amazon.tv.analytics.ComradeIntentAnalytics;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.metrics.LauncherMetrics;
import com.amazon.tv.launcher.ui.loading.AppTransitionManager;
import com.amazon.tv.launcher.util.Util;
import com.amazon.tv.parentalcontrols.sdk.VideoRatingRestrictionHelper;
import com.amazon.tv.util.ObjectCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

public class ComradeActionHandler {
    public static final String TYPE_PLAYBACK_INTENT = "playback";
    public static final String TYPE_SIGNIN_INTENT = "signin";

    private static final String TAG = ComradeActionHandler.class.getSimpleName();
    private static final String EXTRA_DATA_NAME = "amazon.intent.extra.DATA_EXTRA_NAME";
    private static final String EXTRA_PARTNER_ID = "amazon.intent.extra.PARTNER_ID";
    private static final String EXTRA_PLAY_INTENT_ACTION = "amazon.intent.extra.PLAY_INTENT_ACTION";
    private static final String EXTRA_PLAY_INTENT_CLASS = "amazon.intent.extra.PLAY_INTENT_CLASS";
    private static final String EXTRA_PLAY_INTENT_PACKAGE = "amazon.intent.extra.PLAY_INTENT_PACKAGE";
    private static final String EXTRA_PLAY_INTENT_FLAGS = "amazon.intent.extra.PLAY_INTENT_FLAGS";
    private static final String EXTRA_SIGNIN_INTENT_ACTION = "amazon.intent.extra.SIGNIN_INTENT_ACTION";
    private static final String EXTRA_SIGNIN_INTENT_CLASS = "amazon.intent.extra.SIGNIN_INTENT_CLASS";
    private static final String EXTRA_SIGNIN_INTENT_PACKAGE = "amazon.intent.extra.SIGNIN_INTENT_PACKAGE";
    private static final String EXTRA_SIGNIN_INTENT_FLAGS = "amazon.intent.extra.SIGNIN_INTENT_FLAGS";
    private static final String EXTRA_SUBSCRIPTIONS = "amazon.intent.extra.SUBSCRIPTIONS";
    /**
     * This default is used when the broadcast omits its flags extra, so -1 means that no flags
     * were supplied.
     */
    private static final int INTENT_NO_FLAGS = -1;
    /**
     * The pattern matches case-insensitively any package name that starts with one of the reserved
     * prefixes in the alternation. The negative lookahead exempts the sub-namespaces listed inside
     * it. For example, "android.foo" and "Android.Foo" match, while "com.example.app" does not.
     */
    private static final Pattern PACKAGE_BLOCKLIST = Pattern.compile("^(com\\.amazon(?!\\.((webapps|rialto\\.cordova\\.webapp)\\.|tahoe))|amazon|android).*", Pattern.CASE_INSENSITIVE);
    private final VideoRatingRestrictionHelper mVideoRatingRestrictionHelper;
    private final ComradeManager mComradeManager;
    private final ComradeIntentAnalytics mComradeIntentAnalytics;
    private final RemoteSettings mRemoteSettings;
    private final ProviderMetadataController mProviderMetadataController;
    private final IMetricsReporter mMetricsReporter;
    private final AppTransitionManager mAppTransitionManager;
    private final ComradePokeManager mComradePokeManager;

    public ComradeActionHandler(final ComradeIntentAnalytics comradeIntentAnalytics, final ComradeManager comradeManager,
            final VideoRatingRestrictionHelper videoRatingRestrictionHelper,
            final RemoteSettings remoteSettings, final ProviderMetadataController providerMetadataController,
            final IMetricsReporter metricsReporter, final AppTransitionManager appTransitionManager,
            final ComradePokeManager pokeManager) {
        mComradeIntentAnalytics = comradeIntentAnalytics;
        mComradeManager = comradeManager;
        mVideoRatingRestrictionHelper = videoRatingRestrictionHelper;
        mRemoteSettings = remoteSettings;
        mProviderMetadataController = providerMetadataController;
        mMetricsReporter = metricsReporter;
        mAppTransitionManager = appTransitionManager;
        mComradePokeManager = pokeManager;

    }

    /**
     * Each forwarded broadcast is counted as a pass, wrapped in an event together with the persist
     * manager, and handed to the manager, which applies it to the partner's current state. Only
     * the redacted partner id is logged at info level; the full capabilities appear only at debug
     * level.
     */
    private void forwardCapability(final String partnerId, final Capabilities capabilities) {
        mMetricsReporter.recordCounterMetric(LauncherMetrics.Comrade.ComradeIntentPassValidation);
        CapabilitiesReceivedEvent event = new CapabilitiesReceivedEvent(capabilities, mComradeManager.getComradePersistManager(),
                mVideoRatingRestrictionHelper, mProviderMetadataController, mMetricsReporter, mAppTransitionManager,
                mComradePokeManager);
        Log.i(TAG, "Processing capabilities for provider id: " + Util.redact(partnerId));
        Log.d(TAG, "Processing capabilities " + capabilities);
        mComradeManager.processEvent(partnerId, event);
    }

    void handleCapabilitiesReceived(final Intent intent) {
        // Pull parameters
        Entitlement entitlement;
        String packageName;
        String intentAction;
        String intentClassName;
        String dataExtraName;
        String partnerId;
        int flags;
        // The time is taken before validation and becomes the update time of the capabilities
        // built below.
        long currentTime = System.currentTimeMillis();
        Set<String> subscriptions;
        String type = null;

        // Only the presence of the play action extra chooses the branch. A playback broadcast
        // whose action value is empty takes this branch and then fails the action check below. Any
        // broadcast without it, including one with no sign-in extras either, is treated as sign-in
        // and fails validation if its fields are missing.
        if (intent.hasExtra(EXTRA_PLAY_INTENT_ACTION)) {
            entitlement = Entitlement.AVAILABLE;
            intentAction = intent.getStringExtra(EXTRA_PLAY_INTENT_ACTION);
            packageName = intent.getStringExtra(EXTRA_PLAY_INTENT_PACKAGE);
            intentClassName = intent.getStringExtra(EXTRA_PLAY_INTENT_CLASS);
            flags = intent.getIntExtra(EXTRA_PLAY_INTENT_FLAGS, INTENT_NO_FLAGS);
            subscriptions = parseSubscriptions(intent);
            type = TYPE_PLAYBACK_INTENT;
        } else {
            entitlement = Entitlement.SIGNUP;
            intentAction = intent.getStringExtra(EXTRA_SIGNIN_INTENT_ACTION);
            packageName = intent.getStringExtra(EXTRA_SIGNIN_INTENT_PACKAGE);
            intentClassName = intent.getStringExtra(EXTRA_SIGNIN_INTENT_CLASS);
            flags = intent.getIntExtra(EXTRA_SIGNIN_INTENT_FLAGS, INTENT_NO_FLAGS);
            // Sign-in capabilities never carry subscriptions, even if the extra is present.
            subscriptions = Collections.emptySet();
            type = TYPE_SIGNIN_INTENT;
        }
        partnerId = intent.getStringExtra(EXTRA_PARTNER_ID);
        dataExtraName = intent.getStringExtra(EXTRA_DATA_NAME);

        // The checks run in order and the first failure wins: partner id, package, action, then
        // class. Each failure logs, counts a fail metric and drops the broadcast. dataExtraName is
        // not checked and may be null.
        if (TextUtils.isEmpty(partnerId)) {
            Log.e(TAG, "Comrade broadcast with no partner id");
            mMetricsReporter.recordCounterMetric(LauncherMetrics.Comrade.ComradeIntentFailValidation);
            return;
        } else if (TextUtils.isEmpty(packageName)) {
            Log.e(TAG, "Comrade broadcast with NULL or empty package " + Util.redact(partnerId));
            mMetricsReporter.recordCounterMetric(LauncherMetrics.Comrade.ComradeIntentFailValidation);
            return;
        } else if (TextUtils.isEmpty(intentAction)) {
            Log.e(TAG, "Comrade broadcast with NULL or empty action " + intentAction);
            mMetricsReporter.recordCounterMetric(LauncherMetrics.Comrade.ComradeIntentFailValidation);
            return;
        } else if (TextUtils.isEmpty(intentClassName)) {
            Log.e(TAG, "Comrade broadcast with NULL or empty class name " + intentClassName);
            mMetricsReporter.recordCounterMetric(LauncherMetrics.Comrade.ComradeIntentFailValidation);
            return;
        }

        final Capabilities capabilities = new Capabilities(entitlement, packageName, intentAction, intentClassName, dataExtraName, subscriptions,
                flags, currentTime);

        // The allowlist is consulted before the block pattern. A listed package is forwarded even
        // if the pattern matches it, and it skips the asynchronous validation.
        if (isPackageAllowed(packageName)) {
            forwardCapability(partnerId, capabilities);
            return;
        } else if (isPackageBlocked(packageName)) {
            Log.e(TAG, "Encounter comrade broadcast with illegal partner id: " + Util.redact(partnerId) + " => " + Util.redact(packageName));
            mMetricsReporter.recordCounterMetric(LauncherMetrics.Comrade.ComradeIntentFailValidation);
            return;
        }

        // type has a null initializer and is reassigned in a branch, so it is not effectively
        // final. The anonymous callback can only capture a final copy of it.
        String finalType = type;
        String finalPartnerId = partnerId;
        String finalPackageName = packageName;
        // This method returns before the result arrives. Forwarding for packages that are neither
        // allowlisted nor blocked happens only inside this callback.
        mProviderMetadataController.validateProviderAndPackageName(new ObjectCallback<Boolean>() {
            @Override
            public void onCallback(Boolean isValid) {
                if (!isValid) {
                    mMetricsReporter.recordCounterMetric(LauncherMetrics.Comrade.ComradeIntentFailPackageNameValidation);

                    // The analytics event is sent only while this remote flag is on, and only for
                    // failed validation.
                    if (mRemoteSettings.getCOMRADE_INTENT_CEVICHE_METRIC().getValue()) {
                        mComradeIntentAnalytics
                                .trackComradeIntent(finalType, finalPackageName, finalPartnerId, entitlement, false);
                    }

                    // With this remote check off, a mismatched provider/package pair is counted
                    // and then forwarded anyway. Only when the check is on is the broadcast
                    // dropped.
                    if (mRemoteSettings.getCOMRADE_CHECK_PACKAGE_NAME().getValue()) {
                        Log.e(TAG, "Encounter comrade broadcast with mismatch partner id: " + Util.redact(finalPartnerId) + " => " +
                                Util.redact(finalPackageName));
                        return;
                    }
                }
                forwardCapability(finalPartnerId, capabilities);
            }
        }, partnerId, packageName);

    }

    void handleInitialization() {
        // After a version change, stored state is not replayed; every provider is rebuilt instead.
        boolean hasVersionChanged = mComradeManager.getComradePersistManager().hasVersionChanged();
        if (hasVersionChanged) {
            mComradeManager.rehydrateComrades();
        } else {
            Map<String, Capabilities> storedProviderCapabilities = mComradeManager.getComradePersistManager().getProvidersFromStorage();
            // Sanctioned status is looked up only for the partner ids that have stored
            // capabilities.
            Set<String> sanctioned = mComradeManager.getComradePersistManager().getSanctionedFromStorage(storedProviderCapabilities.keySet());
            LoadFromPersistentStorageEvent event = new LoadFromPersistentStorageEvent(storedProviderCapabilities, mVideoRatingRestrictionHelper,
                    mProviderMetadataController, mMetricsReporter, mAppTransitionManager, mComradePokeManager, sanctioned);
            // One event covers every stored partner id. The key set is copied into a list for the
            // call.
            mComradeManager.processEvent(new ArrayList<>(storedProviderCapabilities.keySet()), event);
        }
    }

    void handleRehydrate() {
        mComradeManager.rehydrateComrades();
    }

    void handleUninstall(final Intent intent) {
        // The package name is the scheme-specific part of the data URI. For example,
        // "package:com.example.app" gives "com.example.app".
        String packageName = intent.getData().getSchemeSpecificPart();
        mComradeManager.processEventForPackage(packageName,
                new UninstallEvent(mComradeManager.getComradePersistManager(), mVideoRatingRestrictionHelper));
    }

    /**
     * When the remote setting object is null, the result is false and no package is allowlisted.
     */
    public boolean isPackageAllowed(String packageName) {
        return mRemoteSettings.getComradeHandlerOverridePackages() != null &&
                mRemoteSettings.getComradeHandlerOverridePackages().getValue().contains(packageName);
    }

    boolean isPackageBlocked(String packageName) {
        Log.i(TAG, "Comrade check package name");
        // find() combined with the leading ^ makes this a prefix test against the start of the
        // name only.
        return PACKAGE_BLOCKLIST.matcher(packageName).find();
    }

    Set<String> parseSubscriptions(final Intent intent) {
        if (!intent.hasExtra(EXTRA_SUBSCRIPTIONS)) {
            // A missing extra, a null list and an empty list all yield an empty set.
            return Collections.emptySet();
        }
        final ArrayList<String> subscriptionsList = intent.getStringArrayListExtra(EXTRA_SUBSCRIPTIONS);
        if (subscriptionsList == null || subscriptionsList.isEmpty()) {
            return Collections.emptySet();
        }
        // Copying into a HashSet removes duplicates and drops order. For example, ["a","a","b"]
        // becomes {"a","b"}.
        return new HashSet<>(subscriptionsList);
    }
}
