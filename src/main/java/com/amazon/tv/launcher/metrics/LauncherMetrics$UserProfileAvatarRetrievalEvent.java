package com.amazon.tv.launcher.metrics;

import com.amazon.tv.firetvdevicemetricslibrary.MetricDef;

/**
 * Metric definitions for user profile avatar retrieval. All share the
 * UserProfileAvatarRetrievalEvent group and the same third and fourth arguments.
 */
public final class LauncherMetrics$UserProfileAvatarRetrievalEvent {
    public static final MetricDef AccessTokenServiceException;
    public static final MetricDef AccountIdNullCount;
    public static final MetricDef DefautProgramIdNullCount;
    public static final MetricDef PrismAccessTokenNullCount;
    public static final MetricDef PrismResponseAvatarNullCount;
    public static final MetricDef PrismResponseAvatarRoundUrlNullCount;
    public static final MetricDef PrismResponseDefaultProgramProfileIdNullCount;
    public static final MetricDef PrismResponseEnrolledProfileFetchFailureCount;
    public static final MetricDef PrismResponseEnrolledProfileFetchSuccessCount;
    public static final MetricDef PrismResponseEnrolledProfileMetadataNullCount;
    public static final MetricDef PrismResponseNullCount;
    public static final MetricDef PrismResponseProfileFetchExceptionCount;
    public static final MetricDef PrismResponseProfileNameNullCount;
    public static final MetricDef PrismResponseProfileNullCount;
    /**
     * These two are initialized inline. They are declared before the static block, so they are
     * assigned before it runs.
     */
    public static final MetricDef UserProfileAvatarRetrievalFailed = new MetricDef("UserProfileAvatarRetrievalEvent", "userProfileAvatarRetrievalFailed", "tczdf03r", "8162/2/02330400");
    public static final MetricDef UserProfileAvatarRetrievalSuccess = new MetricDef("UserProfileAvatarRetrievalEvent", "userProfileAvatarRetrievalSuccess", "tczdf03r", "8162/2/02330400");

    static {
        // Every definition in this block uses this value. The two inline initializers above repeat
        // the same literal, so change both places together.
        String str = "8162/2/02330400";
        // Each final field must be assigned exactly once in this block, or compilation fails.
        AccessTokenServiceException = new MetricDef("UserProfileAvatarRetrievalEvent", "accessTokenServiceException", "tczdf03r", str);
        AccountIdNullCount = new MetricDef("UserProfileAvatarRetrievalEvent", "accountIdNullCount", "tczdf03r", str);
        DefautProgramIdNullCount = new MetricDef("UserProfileAvatarRetrievalEvent", "defaultProgramIdNullCount", "tczdf03r", str);
        PrismAccessTokenNullCount = new MetricDef("UserProfileAvatarRetrievalEvent", "prismAccessTokenNullCount", "tczdf03r", str);
        PrismResponseNullCount = new MetricDef("UserProfileAvatarRetrievalEvent", "prismResponseNullCount", "tczdf03r", str);
        PrismResponseProfileNullCount = new MetricDef("UserProfileAvatarRetrievalEvent", "prismResponseProfileNullCount", "tczdf03r", str);
        PrismResponseAvatarNullCount = new MetricDef("UserProfileAvatarRetrievalEvent", "prismResponseAvatarNullCount", "tczdf03r", str);
        PrismResponseAvatarRoundUrlNullCount = new MetricDef("UserProfileAvatarRetrievalEvent", "prismResponseAvatarRoundUrlNullCount", "tczdf03r", str);
        PrismResponseProfileNameNullCount = new MetricDef("UserProfileAvatarRetrievalEvent", "prismResponseProfileNameNullCount", "tczdf03r", str);
        PrismResponseEnrolledProfileFetchFailureCount = new MetricDef("UserProfileAvatarRetrievalEvent", "prismResponseEnrolledProfileFetchFailureCount", "tczdf03r", str);
        PrismResponseDefaultProgramProfileIdNullCount = new MetricDef("UserProfileAvatarRetrievalEvent", "prismResponseDefaultProgramProfileIdNullCount", "tczdf03r", str);
        PrismResponseProfileFetchExceptionCount = new MetricDef("UserProfileAvatarRetrievalEvent", "prismResponseProfileFetchExceptionCount", "tczdf03r", str);
        PrismResponseEnrolledProfileFetchSuccessCount = new MetricDef("UserProfileAvatarRetrievalEvent", "prismResponseEnrolledProfileFetchSuccessCount", "tczdf03r", str);
        PrismResponseEnrolledProfileMetadataNullCount = new MetricDef("UserProfileAvatarRetrievalEvent", "prismResponseEnrolledProfileMetadataNullCount", "tczdf03r", str);
    }
}
