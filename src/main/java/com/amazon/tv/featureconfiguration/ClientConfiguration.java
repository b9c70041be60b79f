package com.amazon.tv.featureconfiguration;

import android.content.Context;

import com.amazon.weblab.mobile.settings.MobileWeblabOS;
import com.amazon.weblab.mobile.settings.MobileWeblabServiceEndpoint;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * A configuration object for configuring the feature flags library.
 * This stores mandatory information needed by the A/B Test library which contains the feature
 * flags implementation. It also stores the feature set which is the name of the features the
 * download needs to happen for.
 */
public class ClientConfiguration {

    /**
     * All fields are final and set once by the constructor, which is package-private, so callers
     * outside this package get instances through Builder.
     */
    private final Context mContext;
    private final String mAccountId;
    private final String mIdentifier;
    private final String mAppName;
    private final String mAppVersion;
    private final String mOSVersion;
    private final String mMarketplaceId;
    private final String mDirectory;
    private final String mSessionId;
    private final MobileWeblabOS mOSName;
    private final MobileWeblabServiceEndpoint mServiceEndpoint;
    /**
     * An unmodifiable copy of the set passed in, so features registered on a builder afterwards
     * do not appear in configurations it already built.
     */
    private final Set<String> mFeatureSet;
    private final boolean mCleanupAtInit;
    private final boolean mIsWebValidationEnabled;
    private final boolean mUpdateAtInit;

    /**
     * Creates a configuration instance for the library.
     *
     * @param context                  the android application context needed by the client.
     * @param identifier               the identifier for the current application or service used by Weblab.
     * @param appName                  the application name.
     * @param appVersion               the application version.
     * @param oSName                   the operating system name.
     * @param oSVersion                the operating system version.
     * @param directory                the Weblab data directory.
     * @param serviceEndpoint          the server endpoint to connect to.
     * @param updateAtInit             boolean for enabling update on initialize.
     * @param cleanupAtInit            boolean for enabling cleanup on initialize.
     * @param isWebValidationEnabled   boolean enabling web validation for feature flags.
     * @param accountId                the account id
     * @param marketplaceId            the marketplace id
     * @param sessionId                the session id
     * @param featureSet               the names of current features
     */
    ClientConfiguration(
            final Context context,
            final String identifier,
            final String appName,
            final String appVersion,
            final MobileWeblabOS oSName,
            final String oSVersion,
            final String directory,
            final MobileWeblabServiceEndpoint serviceEndpoint,
            final boolean updateAtInit,
            final boolean cleanupAtInit,
            final boolean isWebValidationEnabled,
            final String accountId,
            final String marketplaceId,
            final  String sessionId,
            final Set<String> featureSet) {
        // No argument is checked here; account, marketplace and session ids arrive as null when
        // the matching add method was never called on the builder.
        mContext = context;
        mIdentifier = identifier;
        mAppName = appName;
        mAppVersion = appVersion;
        mOSName = oSName;
        mOSVersion = oSVersion;
        mUpdateAtInit = updateAtInit;
        mCleanupAtInit = cleanupAtInit;
        mServiceEndpoint = serviceEndpoint;
        mDirectory = directory;
        mIsWebValidationEnabled = isWebValidationEnabled;
        mAccountId = accountId;
        mMarketplaceId = marketplaceId;
        mSessionId = sessionId;
        mFeatureSet = Collections.unmodifiableSet(new HashSet<>(featureSet));
    }

    /**
     * Gets the account id.
     *
     * @return the account id.
     */
    public String getAccountId() {
        return mAccountId;
    }

    /**
     * Gets the application name.
     *
     * @return the application name.
     */
    public String getAppName() {
        return mAppName;
    }

    /**
     * Gets the application version.
     *
     * @return the application version.
     */
    public String getAppVersion() {
        return mAppVersion;
    }

    /**
     * Gets the flag deciding if the library should clean up data upon initialization.
     *
     * @return the flag deciding if the library should clean up data upon initialization.
     */
    public boolean getCleanupAtInit() {
        return mCleanupAtInit;
    }

    /**
     * Gets the android application context needed by the Weblab client.
     *
     * @return the android application context needed by the Weblab client.
     */
    public Context getContext() {
        return mContext;
    }

    /**
     * Gets the directory which the client will use to store data in.
     *
     * @return the directory which the client will use to store data in.
     */
    public String getDirectory() {
        return mDirectory;
    }

    /**
     * Gets the set of registered feature names.
     *
     * @return the set of registered feature names.
     */
    public Set<String> getFeatureSet() {
        return mFeatureSet;
    }

    /**
     * Gets the identifier which identifies the user of the library.
     *
     * @return the identifier which identifies the user of the library.
     */
    public String getIdentifier() {
        return mIdentifier;
    }

    /**
     * Gets the marketplace id.
     *
     * @return the marketplace id.
     */
    public String getMarketplaceId() {
        return mMarketplaceId;
    }

    /**
     * Gets the operating system name.
     *
     * @return the operating system name.
     */
    public MobileWeblabOS getOSName() {
        return mOSName;
    }

    /**
     * Gets the operating system version.
     *
     * @return the operating system version.
     */
    public String getOSVersion() {
        return mOSVersion;
    }

    /**
     * Gets the current server endpoint.
     *
     * @return the current server endpoint.
     */
    public MobileWeblabServiceEndpoint getServiceEndpoint() {
        return mServiceEndpoint;
    }

    /**
     * Gets the session id.
     *
     * @return the session id.
     */
    public String getSessionId() {
        return mSessionId;
    }

    /**
     * Gets the flag deciding if the library should update data upon initialization.
     *
     * @return the flag deciding if the library should update data upon initialization.
     */
    public boolean getUpdateAtInit() {
        return mUpdateAtInit;
    }

    /**
     * A builder class for creating ClientConfiguration objects.
     */
    public static class Builder {
        /**
         * Defaults applied by createBuilder; the per-builder fields below can replace them
         * afterwards.
         */
        private static final MobileWeblabOS OS_NAME = MobileWeblabOS.ANDROID;
        private static final MobileWeblabServiceEndpoint SERVICE_ENDPOINT = MobileWeblabServiceEndpoint.PROD;
        private final Set<String> mFeatureSet = new HashSet<>();
        /**
         * The context given to createBuilder for this builder; build() passes it on.
         */
        private Context mContext;
        /**
         * Stays null until the matching add method is called; build() does not require it.
         */
        private String mAccountId;
        private String mMarketplaceId;
        private String mSessionId;
        private boolean mCleanupAtInit;
        private boolean mIsFeatureValidationEnabled;
        private boolean mUpdateAtInit;
        private String mAppName;
        private String mAppVersion;
        private String mIdentifier;
        private String mDefaultDirectory;
        private String mOSVersion;
        private MobileWeblabOS mOSName;
        private MobileWeblabServiceEndpoint mServiceEndpoint;

        /**
         * This creates a Builder object which can be used to create {@link ClientConfiguration}s.
         *
         * @param context the android application context needed by the client.
         * @return a builder object which can be used to create {@link ClientConfiguration}s.
         */
        public static Builder createBuilder(Context context) {
            Builder builder = new Builder();
            builder.mContext = context;
            // Default client attributes, with feature validation disabled. Calling
            // setClientAttributes later replaces all six values at once; there are no per-field
            // setters.
            builder.setClientAttributes(
                    "FeatureConfiguration",
                    "Features",
                    "1.0",
                    OS_NAME,
                    "5.0.0",
                    false);
            // Default runtime configuration: data directory "feature_weblab", production endpoint,
            // and both update and cleanup on initialization enabled.
            builder.setRuntimeConfiguration(
                    "feature_weblab",
                    SERVICE_ENDPOINT,
                    true,
                    true);
            return builder;
        }

        /**
         * Adds the account id.
         *
         * @param accountId the account id.
         * @return the builder instance.
         * @throws IllegalArgumentException if the accountId is null or empty.
         */
        public Builder addAccountId(final String accountId) {
            // Only null and zero length are rejected; a string of spaces is accepted.
            if (accountId == null || accountId.isEmpty()) {
                throw new IllegalArgumentException("Account Id is either null or empty.");
            }

            mAccountId = accountId;
            return this;
        }

        /**
         * Adds the marketplace id.
         *
         * @param marketplaceId the marketplace id.
         * @return the builder instance.
         * @throws IllegalArgumentException if the marketplaceId is null or empty.
         */
        public Builder addMarketplaceId(final String marketplaceId) {
            // Same rule as the account id: null or zero length throws, anything else is kept.
            if (marketplaceId == null || marketplaceId.isEmpty()) {
                throw new IllegalArgumentException("Marketplace Id is either null or empty.");
            }

            mMarketplaceId = marketplaceId;
            return this;
        }

        /**
         * Adds the session id.
         *
         * @param sessionId the session id.
         * @return the builder instance.
         * @throws IllegalArgumentException if the sessionId is null or empty.
         */
        public Builder addSessionId(final String sessionId) {
            // Same rule as the account id: null or zero length throws, anything else is kept.
            if (sessionId == null || sessionId.isEmpty()) {
                throw new IllegalArgumentException("Session Id is either null or empty.");
            }

            mSessionId = sessionId;
            return this;
        }

        /**
         * Performs no validation; whatever the builder holds at this moment, including nulls, is
         * passed on.
         */
        public ClientConfiguration build() {
            return new ClientConfiguration(
                    mContext,
                    mIdentifier,
                    mAppName,
                    mAppVersion,
                    mOSName,
                    mOSVersion,
                    mDefaultDirectory,
                    mServiceEndpoint,
                    mUpdateAtInit,
                    mCleanupAtInit,
                    mIsFeatureValidationEnabled,
                    mAccountId,
                    mMarketplaceId,
                    mSessionId,
                    mFeatureSet
            );
        }

        /**
         * Registers an existing single Feature with the library.
         *
         * @param feature the Feature to register.
         * @return the builder instance.
         * @throws IllegalArgumentException if the feature is null or empty.
         */
        public Builder registerExistingFeatures(String feature) {
            if (feature == null || feature.isEmpty()) {
                throw new IllegalArgumentException("Please enter a valid feature name.");
            }

            // Duplicates collapse because the set is a HashSet.
            mFeatureSet.add(feature);
            return this;
        }

        /**
         * Registers an existing set of features with the library.
         *
         * @param features the set of Features to register.
         * @return the builder instance.
         * @throws IllegalArgumentException if the feature set is null.
         */
        public Builder registerExistingFeatures(Set<String> features) {
            // An empty set is accepted and changes nothing.
            if (features == null) {
                throw new IllegalArgumentException("Please enter a valid set of feature names.");
            }

            // Names are validated one at a time, so a null or empty element throws after the
            // earlier elements are already registered.
            for (String feature : features) {
                registerExistingFeatures(feature);
            }
            return this;
        }

        /**
         * Sets the client attributes such as the app name and version numbers.
         *
         * @param identifier             the identifier of the client.
         * @param appName                the name of the application.
         * @param appVersion             the version of the application.
         * @param oSName                 the name of the os.
         * @param oSVersion              the version of the os.
         * @param isFeatureValidationEnabled the boolean given to enable/disable feature validation.
         * @return the builder instance
         */
        public Builder setClientAttributes(
                final String identifier,
                final String appName,
                final String appVersion,
                final MobileWeblabOS oSName,
                final String oSVersion,
                final boolean isFeatureValidationEnabled) {
            // Replaces every client attribute, including the defaults from createBuilder; no
            // argument is checked, so nulls are kept.
            mIdentifier = identifier;
            mAppName = appName;
            mAppVersion = appVersion;
            mOSName = oSName;
            mOSVersion = oSVersion;
            mIsFeatureValidationEnabled = isFeatureValidationEnabled;
            return this;
        }


        /**
         * Sets the runtime configuration such as data directory and server endpoint.
         *
         * @param directory      the directory which the client will use to store data.
         * @param serviceEndpoint the endpoint to connect to.
         * @param updateAtInit   the boolean flag to update the client upon initialization.
         * @param cleanupAtInit  the boolean flag to cleanup the client upon initialization.
         * @return the builder instance
         */
        public Builder setRuntimeConfiguration(
                final String directory,
                final MobileWeblabServiceEndpoint serviceEndpoint,
                final boolean updateAtInit,
                final boolean cleanupAtInit) {
            // Replaces all four runtime values together; nothing here is validated.
            mDefaultDirectory = directory;
            mServiceEndpoint = serviceEndpoint;
            mUpdateAtInit = updateAtInit;
            mCleanupAtInit = cleanupAtInit;
            return this;
        }
    }
}
