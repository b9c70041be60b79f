package com.amazon.alexa.hint.client;

import com.amazon.alexa.hint.client.impressions.DefaultPackageInfoRetriever;
import com.amazon.alexa.hint.client.impressions.PackageInfoRetriever;

import java.util.Locale;

/**
 * Describes a request for hints.
 */
public class HintRequest {
    /**
     * Immutable request settings. Only the client package name and version below can change after
     * build.
     */
    private final String mDomainName;
    private final String mApplication;
    private final String mEventType;
    private final boolean mSendLocale;
    private final boolean mSendWakeword;
    private final int mLimit;
    private final WakewordRetriever mWakewordRetriever;
    private final FreetimeModeRetriever mFreetimeModeRetriever;
    private final Locale mLocale;
    private final String mCor;

    /**
     * The client package fields are mutable so the fetch task can fill them from the retriever
     * when they are missing.
     */
    private PackageInfoRetriever mPackageInfoRetriever;
    private String mClientPackageName;
    private String mClientPackageVersion;

    /**
     * Instances are created only through Builder.build().
     */
    private HintRequest(final String domainName,
                       final String application,
                       final String eventType,
                       final int limit,
                       final boolean sendWakeword,
                       final boolean sendLocale,
                       final WakewordRetriever wakewordRetriever,
                       final Locale locale,
                       final PackageInfoRetriever packageInfoRetriever,
                       final String clientPackageName,
                       final String clientPackageVersion,
                       final FreetimeModeRetriever freetimeModeRetriever,
                       final String cor) {
        this.mDomainName = domainName;
        this.mApplication = application;
        this.mEventType = eventType;
        this.mLimit = limit;
        this.mSendWakeword = sendWakeword;
        this.mSendLocale = sendLocale;
        this.mWakewordRetriever = wakewordRetriever;
        this.mLocale = locale;
        this.mPackageInfoRetriever = packageInfoRetriever;
        this.mClientPackageName = clientPackageName;
        this.mClientPackageVersion = clientPackageVersion;
        this.mFreetimeModeRetriever = freetimeModeRetriever;
        this.mCor = cor;
    }

    /**
     * Gets the application specific query string, or a null string if not present in the HintRequest.
     *
     * @return the application specific query string.
     */
    public String getApplication() {
        return mApplication;
    }

    /**
     * Gets the package name of the client that contains the NLU model or null if not present in the HintRequest.
     *
     * @return the client package name
     */
    public String getClientPackageName() {
        return mClientPackageName;
    }


    /**
     * Gets the package version of the client that contains the NLU model or null if not present in the HintRequest.
     *
     * @return the package version
     */
    public String getClientPackageVersion() {
        return mClientPackageVersion;
    }


    /**
     * Gets the Country Of Residence, or a null string if not present in the HintRequest.
     *
     * @return the Country Of Residence string.
     */
    public String getCountryOfResidence() { return mCor;}


    /**
     * Gets the Domain Name.
     *
     * @return the domain name string.
     */
    public String getDomainName() {
        return mDomainName;
    }

    /**
     * Gets the Event Type.
     *
     * @return the Event Type string.
     */
    public String getEventType() {
        return mEventType;
    }

    FreetimeModeRetriever getFreetimeModeRetriever() {
        return mFreetimeModeRetriever;
    }

    /**
     * Gets the limit.
     *
     * @return the limit, or -1 if none was set.
     */
    public int getLimit() {
        return mLimit;
    }

    /**
     * Unless changed, this is the default locale captured when the Builder was constructed, not
     * when the request was sent.
     */
    Locale getLocale() {
        return mLocale;
    }

    public PackageInfoRetriever getPackageInfoRetriever() {
        return mPackageInfoRetriever;
    }

    /**
     * Gets the wakeword retriever for the request.
     *
     * @return the wakeword retriever. If not provided to the Builder,
     * this returns a DefaultWakewordRetriever.
     */
    WakewordRetriever getWakewordRetriever() {
        // May be null if null was passed to the Builder. The fetch task then reports "Unable to
        // resolve wakeword".
        return mWakewordRetriever;
    }


    /**
     * Sets the package name of the client that contains the NLU model.
     */
    public void setClientPackageName(String packageName) {
        // Changes the built request in place. The fetch task calls this when the name is null or
        // empty.
        mClientPackageName = packageName;
    }


    /**
     * Sets the package version of the client that contains the NLU model.
     */
    public void setClientPackageVersion(String packageVersion) {
        mClientPackageVersion = packageVersion;
    }


    /**
     * Flag to determine whether the locale should be sent to Hint Service.
     *
     * @return A boolean representing whether the locale should be sent to Hint Service.
     */
    boolean shouldSendLocale() {
        return mSendLocale;
    }

    /**
     * Flag to determine whether the wakeword should be sent to Hint Service.
     *
     * @return A boolean representing whether the wakeword should be sent to Hint Service.
     */
    boolean shouldSendWakeword() {
        return mSendWakeword;
    }

    @Override
    public String toString() {
        // Event type, retrievers and the send flags' sources are left out. "limit type" shows the
        // numeric limit.
        return "domain name:" + mDomainName +
                ",application:" + mApplication +
                ",limit type:" + mLimit +
                ",send wakeword:" + mSendWakeword +
                ",send locale:" + mSendLocale +
                ",locale:" + mLocale +
                ",country of residence:" + mCor +
                ",client package name:" + mClientPackageName +
                ",client package version:" + mClientPackageVersion;
    }

    /**
     * Builder for {@link HintRequest} objects.
     */
    public static class Builder {
        private String mDomainName;
        private String mApplication;
        private String mEventType;
        private boolean mSendWakeword;
        private boolean mSendLocale;
        private int mLimit;
        private WakewordRetriever mWakewordRetriever;
        private Locale mLocale;
        private PackageInfoRetriever mPackageInfoRetriever;
        private FreetimeModeRetriever mFreetimeModeRetriever;
        private String mClientPackageName;
        private String mClientPackageVersion;
        private String mCor;

        /*
         *
         * @param domainName Domain to which the NLU event being messaged belongs
         * @param eventType Event type used in NLU that should be targeted in the query
         */
        public Builder(final String domainName, final String eventType) {
            // Only domain name and event type are mandatory; every other field gets a default
            // here.
            if (domainName == null) {
                throw new IllegalArgumentException("Domain cannot be null");
            }
            if (eventType == null) {
                throw new IllegalArgumentException("Event Type cannot be null");
            }
            mDomainName = domainName;
            mEventType = eventType;
            // -1 marks "no limit".
            mLimit = -1;
            mSendWakeword = true;
            mSendLocale = true;
            mWakewordRetriever = new DefaultWakewordRetriever();
            mFreetimeModeRetriever = new AlexaSettingsBasedFreetimeModeRetriever();
            // Captured at Builder construction, so a later change to the default locale does not
            // affect this builder.
            mLocale = Locale.getDefault();
        }

        /**
         * Builds the {@link HintRequest} and returns it.
         *
         * @return The built {@link HintRequest}.
         */
        public HintRequest build() {
            // If the package info retriever is null, provide the default.
            if (mPackageInfoRetriever == null) {
                // The default retriever is stored on the Builder, so later build() calls share the
                // same instance.
                mPackageInfoRetriever = new DefaultPackageInfoRetriever();
            }

            return new HintRequest(mDomainName,
                    mApplication,
                    mEventType,
                    mLimit,
                    mSendWakeword,
                    mSendLocale,
                    mWakewordRetriever,
                    mLocale,
                    mPackageInfoRetriever,
                    mClientPackageName,
                    mClientPackageVersion,
                    mFreetimeModeRetriever,
                    mCor);
        }

        /**
         * Sets the application for the {@link HintRequest}.
         *
         * @param application the application request string
         * @return the builder for the request
         */
        public Builder setApplication(final String application) {
            // null is accepted and means no application query string.
            mApplication = application;
            return this;
        }

        /**
         * Sets the limit for the {@link HintRequest}.
         *
         * @param limit the number of hints to return.
         * @return the builder for the request.
         */
        public Builder setLimit(final int limit) {
            // Zero and negative values are rejected, keeping -1 reserved for "unset".
            if (limit <= 0) {
                throw new IllegalArgumentException("limit cannot be non-positive number");
            }
            mLimit = limit;
            return this;
        }

        /**
         * Sets the wakeword retriever for the {@link HintRequest}.
         *
         * @param wakewordRetriever The retriever for the wakeword.
         * @return the builder for the request.
         */
        public Builder setWakewordRetriever(final WakewordRetriever wakewordRetriever) {
            // null is accepted here without checking.
            mWakewordRetriever = wakewordRetriever;
            return this;
        }
    }
}
