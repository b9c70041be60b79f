/*
 * Builds the media-browse request context and installs it on the service controller.
 * resetRequestContextAndPreload takes one of two paths. It can ask UserLocationManager for the
 * user's location, and UserLocationCallback then sets the context with that marketplace and
 * country and starts home-screen preloads. Or it sets a context without an account at once. Both
 * paths end in the twelve-argument setRequestContexts. That method gathers subscribed entries from
 * a content provider, HDR display types, the OTA version, a Base64 search public key and feature
 * flags. It hands them as one MediaBrowseRequestContext to the controller, then reports the
 * subscriptions to analytics.
 */
package com.amazon.tv.launcher.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.amazon.tv.analytics.ComradeSubscriptionAnalytics;
import com.amazon.tv.launcher.display.DisplayCapabilities;
import com.amazon.tv.launcher.routing.IEndpointConfig;
import com.amazon.tv.launcher.search.SearchCryptographyContract;
import com.amazon.tv.launcher.startup.SupportedFeatures;
import com.amazon.tv.mediabrowse.MBSystem;
import com.amazon.tv.mediabrowse.MediaBrowseRequestContext;
import com.amazon.tv.mediabrowse.MediaBrowseServerUrlController;
import com.amazon.tv.mediabrowse.controller.ServiceController;
import com.amazon.tv.util.UserLocation;
import com.amazon.tv.util.UserLocationManager;
import com.amazon.tv.util.Utils;
import com.fasterxml.jackson.core.JsonProcessingException;

import dagger.Lazy;

import java.security.Key;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.inject.Inject;

import org.apache.commons.lang3.StringUtils;

/**
 * Holds only injected collaborators. The two Lazy ones are resolved on first get(), so analytics
 * and supported features are not created until a context is actually set.
 */
public final class RequestContextUtil {
    private static final String TAG = Utils.safeTag(RequestContextUtil.class.getSimpleName());

    private final DisplayCapabilities mDisplayCapabilities;
    private final IEndpointConfig mEndpointConfig;
    private final Lazy<ComradeSubscriptionAnalytics> mComradeSubscriptionAnalytics;
    private final HomescreenPreloadingManager mHomescreenPreloadingManager;
    private final Lazy<SupportedFeatures> mSupportedFeatures;


    @Inject
    public RequestContextUtil(final DisplayCapabilities displayCapabilities,
                              final IEndpointConfig endpointConfig,
                              final Lazy<ComradeSubscriptionAnalytics> comradeSubscriptionAnalytics,
                              final HomescreenPreloadingManager homescreenPreloadingManager,
                              final Lazy<SupportedFeatures> supportedFeatures) {
        mDisplayCapabilities = displayCapabilities;
        mEndpointConfig = endpointConfig;
        mComradeSubscriptionAnalytics = comradeSubscriptionAnalytics;
        mHomescreenPreloadingManager = homescreenPreloadingManager;
        mSupportedFeatures = supportedFeatures;
    }

    /**
     * Only when an account is given and the endpoint config reports the full experience is the
     * location fetched first. The rest of the work then happens in UserLocationCallback, which
     * sets the context and starts preloads. Otherwise the context is forced with null account,
     * profile, marketplace and country, and this path starts no preload.
     */
    public void resetRequestContextAndPreload(final Context context, final String account, final String profileId,
                                              final Locale videoPlatformLocale, final Handler handlerForComradeStatusChecks) {
        if (account != null && mEndpointConfig.isFullExperience()) {
            Log.i(TAG, "Fetching PFM from MAP");
            final UserLocationManager userLocationManager = UserLocationManager.getInstance();
            // The callback carries this call's arguments so the context can be built once the
            // location is known.
            userLocationManager.fetchFromMAP(new UserLocationCallback(context, account, profileId, videoPlatformLocale, handlerForComradeStatusChecks));
        } else {
            // No account or no full experience: reset the MBContext without account, profile or PFM
            setRequestContexts(context, MBSystem.getInstance().getServiceController(), true, null, null,
                    videoPlatformLocale, null, null, handlerForComradeStatusChecks);
        }
    }

    /**
     * Every other path ends here. A missing account, marketplace, country or display info only
     * produces a warning, and the values are still passed through unchanged. force goes as is to
     * ServiceController.setRequestContext. isEnabledMap must not be null, because
     * buildDeviceCapabilitiesList reads it directly.
     */
    void setRequestContexts(final Context context, final ServiceController serviceController, final MediaBrowseServerUrlController mediaBrowseServerUrlController,
                            final boolean force, final String account, final String profileId, final Locale videoPlatformLocale,
                            final String preferredMarketplace, final String countryOfResidence, final Handler handlerForComradeStatusChecks,
                            final Map isEnabledMap, final Map weblabTreatmentMap) {
        Log.i(TAG, "Setting MB and request context, reset = " + force);
        // An absent HDR type string becomes empty, so this field of the context is never null.
        final String currentDisplayCapabilities = (mDisplayCapabilities.getCurrentSupportedHdrTypes() == null) ? "" : mDisplayCapabilities.getCurrentSupportedHdrTypes();
        final Uri comradesStatusUri = new Uri.Builder().scheme("content").authority("com.amazon.tv.launcher.comrades").path("status").build();
        StringBuilder deviceSubscriptions = new StringBuilder();
        // Holds the same names as deviceSubscriptions, kept as a list for the analytics call at
        // the end.
        final List<String> comradeSubscriptions = new ArrayList<>();
        // Holds each row's name while reading, then is reused for the joined subscription string.
        String currentProcessSubcription;
        // The comrades provider may be absent, in which case the cursor is null
        try (final Cursor cursor = context.getContentResolver().query(comradesStatusUri, null, null, null, null, null)) {
            // Column 0 is the subscription name and column 1 its state as text.
            // Boolean.parseBoolean accepts only "true", ignoring case, so any other text or a null
            // counts as not subscribed.
            while (cursor != null && cursor.moveToNext()) {
                currentProcessSubcription = cursor.getString(0);
                boolean subscribed = Boolean.parseBoolean(cursor.getString(1));
                if (subscribed) {
                    deviceSubscriptions.append(currentProcessSubcription).append(",");
                    comradeSubscriptions.add(currentProcessSubcription);
                }
            }
        }
        // Drops the trailing comma. Rows a=true, b=false, c=true give "a,c," of length 4, trimmed
        // to "a,c". With no subscribed rows the length stays 0 instead of going to -1.
        deviceSubscriptions.setLength(Math.max(deviceSubscriptions.length() - 1, 0));
        currentProcessSubcription = deviceSubscriptions.toString();
        if (TextUtils.isEmpty(account)) {
            Log.w(TAG, "Account is null or empty");
        }
        if (TextUtils.isEmpty(preferredMarketplace)) {
            Log.w(TAG, "PFM is null or empty");
        }
        if (TextUtils.isEmpty(countryOfResidence)) {
            Log.w(TAG, "COR is null or empty");
        }
        if (TextUtils.isEmpty(currentDisplayCapabilities)) {
            Log.w(TAG, "displayContext is null or empty");
        } else {
            Log.i(TAG, "displayContext is " + currentDisplayCapabilities);
        }
        Log.i(TAG, "Setting RequestContext device subscription to: " + currentProcessSubcription);
        final int otaVersion = Util.getOtaVersionFromVersionCode(Util.getVersionCode(context));
        final String deviceMarketplace = mEndpointConfig.getGeoContext();
        // Null when no search key exists yet or it could not be read. The current key version is
        // still sent alongside it below.
        final String encryptedSearchDataPublicKey = getSearchDataPublicKey();
        if (encryptedSearchDataPublicKey != null) {
            Log.i(TAG, "Successfully retrieved key to set in the MB context with version: " + SearchCryptographyContract.sSearchKeyCurrentVersionInUse);
        }
        // Enabled features become one comma-separated string, for example two enabled plain flags
        // give "flagA,flagB". Weblab overrides are sent as JSON, or as an empty string if
        // serialization fails.
        final String deviceCapabilities = buildCommaSeparatedString(buildDeviceCapabilitiesList(isEnabledMap, context));
        final String weblabTreatmentsOverride = buildSerializedMap(weblabTreatmentMap);
        Log.i(TAG, "Device capabilities string: " + deviceCapabilities);
        Log.i(TAG, "weblabTreatmentsOverrideStr: " + weblabTreatmentsOverride);
        // The server URL is read from the passed controller at this moment, so a later URL change
        // needs another call to reach the context.
        serviceController.setRequestContext(new MediaBrowseRequestContext(account, profileId, videoPlatformLocale,
                mediaBrowseServerUrlController.getMediaBrowseServerUrl(), currentDisplayCapabilities, currentProcessSubcription,
                otaVersion, deviceMarketplace, encryptedSearchDataPublicKey, SearchCryptographyContract.sSearchKeyCurrentVersionInUse, deviceCapabilities,
                weblabTreatmentsOverride), force);

        // With a handler, the analytics report is posted to that handler's thread and runs after
        // this method returns. Without one, it runs on the caller's thread. comradeSubscriptions
        // is not changed after this point, so the posted task sees the complete list.
        if (handlerForComradeStatusChecks != null) {
            handlerForComradeStatusChecks.post(new Runnable() {
                @Override
                public void run() {
                    mComradeSubscriptionAnalytics.get().trackComradeSubscriptions(comradeSubscriptions);
                }
            });
        } else {
            mComradeSubscriptionAnalytics.get().trackComradeSubscriptions(comradeSubscriptions);
        }
    }

    /**
     * Overload that supplies the server URL controller singleton and the current feature and
     * weblab maps from SupportedFeatures. The Lazy creates SupportedFeatures on its first get()
     * and reuses it for the second.
     */
    public void setRequestContexts(final Context context, final ServiceController serviceController, final boolean force,
                                   final String account, final String profileId, final Locale videoPlatformLocale,
                                   final String preferredMarketplace, final String countryOfResidence, final Handler handlerForComradeStatusChecks) {
        setRequestContexts(context, serviceController, MediaBrowseServerUrlController.getInstance(), force, account,
                profileId, videoPlatformLocale, preferredMarketplace, countryOfResidence, handlerForComradeStatusChecks,
                mSupportedFeatures.get().isEnabledMap(), mSupportedFeatures.get().getWeblabTreatmentMap());
    }

    /**
     * Returns the public half of the current search key as Base64 without line breaks, or null. A
     * version of 0 or below means no key was generated, so the keystore is not touched at all. The
     * alias is derived from sSearchKeyCurrentVersionInUse, so the certificate read always matches
     * the version sent with it. A missing certificate or any exception is logged through Log.wtf
     * and yields null.
     */
    private static String getSearchDataPublicKey() {
        String encryptedKey = null;
        if (SearchCryptographyContract.sSearchKeyCurrentVersionInUse <= 0) {
            Log.i(TAG, "Search key has not been generated yet. The current key version is: " + SearchCryptographyContract.sSearchKeyCurrentVersionInUse);
            return null;
        }
        try {
            final KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            // AndroidKeyStore must be loaded, with a null parameter, before its entries can be
            // read.
            keyStore.load(null);
            final Certificate certificate = keyStore.getCertificate(SearchCryptographyContract.getKeyAlias(SearchCryptographyContract.sSearchKeyCurrentVersionInUse));
            if (certificate != null) {
                final Key publicKey = certificate.getPublicKey();
                encryptedKey = new String(Base64.encode(publicKey.getEncoded(), Base64.NO_WRAP));
            } else {
                Log.wtf(TAG, "No search key found in the keystore to send via Media Browse context.");
            }
        } catch (Exception e) {
            Log.wtf(TAG, "Exception while trying to set search public key in the media browse context", e);
        }

        return encryptedKey;
    }

    /**
     * Serializes the map to a JSON String.
     *
     * @param map the map to be converted
     * @return {@link String} with the serialized map, or an empty string on failure
     */
    private String buildSerializedMap(Map map) {
        // Uses the shared mapper from ObjectMapperFactory. Only JsonProcessingException is caught,
        // and it turns into an empty string rather than null.
        try {
            return ObjectMapperFactory.getObjectMapper().writeValueAsString(map);
        } catch (JsonProcessingException e) {
            Log.e(TAG, "Failed to build serialized map.", e);
            return "";
        }
    }

    /**
     * Converts the map provided in the two params into a List of Strings.
     *
     * @param featureToState feature to enabled state map
     * @param context        {@link Context}
     * @return {@link List<String>} device capabilities list
     */
    private List buildDeviceCapabilitiesList(Map featureToState, Context context) {
        // Each enabled flag adds its own key. Some keys also add "=" plus the version code of a
        // related package, for example an enabled gamehub flag with that package at version code 5
        // gives the gamehub key followed by "=5". Boolean.TRUE.equals treats a missing key, null,
        // or a non-Boolean value such as the text "true" as disabled. Entries are added in this
        // fixed order, which also fixes their order in the joined string.
        final List<String> deviceCapabilitiesList = new ArrayList<>();
        if (Boolean.TRUE.equals(featureToState.get("x-amzn-alexa-discovery-feature-supported"))) {
            deviceCapabilitiesList.add("x-amzn-alexa-discovery-feature-supported");
        }
        if (Boolean.TRUE.equals(featureToState.get("x-amzn-website-discovery-feature-supported"))) {
            deviceCapabilitiesList.add("x-amzn-website-discovery-feature-supported" + "=" + Util.getPackageVersionCode(context, "com.amazon.tv.website_launcher"));
        }
        if (Boolean.TRUE.equals(featureToState.get("x-amzn-jarvis-1-6-navbar-supported"))) {
            deviceCapabilitiesList.add("x-amzn-jarvis-1-6-navbar-supported");
        }
        if (Boolean.TRUE.equals(featureToState.get("x-amzn-find-page-v2-supported"))) {
            deviceCapabilitiesList.add("x-amzn-find-page-v2-supported");
        }
        if (Boolean.TRUE.equals(featureToState.get("x-amzn-fire-channels-supported"))) {
            deviceCapabilitiesList.add("x-amzn-fire-channels-supported" + "=" + Util.getPackageVersionCode(context, "com.amazon.hedwig"));
        }
        if (Boolean.TRUE.equals(featureToState.get("x-amzn-gamehub-supported"))) {
            deviceCapabilitiesList.add("x-amzn-gamehub-supported" + "=" + Util.getPackageVersionCode(context, "com.amazon.gamehub"));
        }
        if (Boolean.TRUE.equals(featureToState.get("x-amzn-audio-home-supported"))) {
            deviceCapabilitiesList.add("x-amzn-audio-home-supported" + "=" + Util.getPackageVersionCode(context, "com.amazon.audiohome"));
        }
        if (Boolean.TRUE.equals(featureToState.get("x-amzn-games-tab-supported"))) {
            deviceCapabilitiesList.add("x-amzn-games-tab-supported");
        }
        if (Boolean.TRUE.equals(featureToState.get("x-amzn-settings-supported"))) {
            deviceCapabilitiesList.add("x-amzn-settings-supported" + "=" + Util.getPackageVersionCode(context, "com.amazon.tv.settings.v2"));
        }
        if (Boolean.TRUE.equals(featureToState.get("x-amzn-settings-profile-tile-supported"))) {
            deviceCapabilitiesList.add("x-amzn-settings-profile-tile-supported");
        }
        if (Boolean.TRUE.equals(featureToState.get("x-amzn-linear-scr-supported"))) {
            deviceCapabilitiesList.add("x-amzn-linear-scr-supported");
        }
        if (Boolean.TRUE.equals(featureToState.get("x-amzn-conversational-search-supported"))) {
            deviceCapabilitiesList.add("x-amzn-conversational-search-supported");
        }
        if (Boolean.TRUE.equals(featureToState.get("x-amzn-jarvis-two-supported"))) {
            deviceCapabilitiesList.add("x-amzn-jarvis-two-supported");
        }
        if (Boolean.TRUE.equals(featureToState.get("x-amzn-euclid-patch"))) {
            deviceCapabilitiesList.add("x-amzn-euclid-patch");
        }
        if (Boolean.TRUE.equals(featureToState.get("x-amzn-events-supported"))) {
            deviceCapabilitiesList.add("x-amzn-events-supported");
        }
        if (Boolean.TRUE.equals(featureToState.get("x-amzn-omnipresent-home-screen-supported"))) {
            deviceCapabilitiesList.add("x-amzn-omnipresent-home-screen-supported");
        }
        if (Boolean.TRUE.equals(featureToState.get("x-amzn-burton-supported"))) {
            deviceCapabilitiesList.add("x-amzn-burton-supported");
        }
        if (Boolean.TRUE.equals(featureToState.get("x-amzn-euclid-tile-title-supported"))) {
            deviceCapabilitiesList.add("x-amzn-euclid-tile-title-supported");
        }
        return deviceCapabilitiesList;
    }

    /**
     * Converts the given {@link List<String>} to a comma separated {@link String}.
     *
     * @param list {@link List<String>} to be converted
     * @return {@link String} that has all the strings in the list, separated by comma
     */
    private String buildCommaSeparatedString(List<String> list) {
        // An empty list gives an empty string; items are joined by a single comma with no spaces.
        return StringUtils.join(list, ',');
    }

    /**
     * Keeps the arguments of one resetRequestContextAndPreload call until the location fetch
     * reports back. As an inner class it reaches setRequestContexts and the preloading manager of
     * the outer instance.
     */
    private final class UserLocationCallback implements UserLocationManager.FetchFromMAPFinishedCallback {
        private final Context mContext;
        private final String mAccount;
        private final String mProfileId;
        private final Locale mVideoPlatformLocale;
        private final Handler mHandlerForComradeStatusChecks;

        private UserLocationCallback(final Context context, final String account, final String profileId,
                                     final Locale videoPlatformLocale, final Handler handlerForComradeStatusChecks) {
            mContext = context;
            mAccount = account;
            mProfileId = profileId;
            mVideoPlatformLocale = videoPlatformLocale;
            mHandlerForComradeStatusChecks = handlerForComradeStatusChecks;
        }

        /**
         * success and accountInfoFromLauncherAPI are not read. The marketplace and country come
         * from userLocation whatever the outcome, so userLocation must not be null. The context is
         * forced first, and preloads start only after it is set.
         */
        @Override
        public void onFetchFromMAPFinished(final UserLocation userLocation, final String accountInfoFromLauncherAPI,
                                           final boolean success) {
            setRequestContexts(mContext, MBSystem.getInstance().getServiceController(), true, mAccount, mProfileId,
                    mVideoPlatformLocale, userLocation.getPreferredMarketplace(), userLocation.getCountryOfResidence(),
                    mHandlerForComradeStatusChecks);
            mHomescreenPreloadingManager.doMediaBrowsePreloads(false);
        }
    }
}
