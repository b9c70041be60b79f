/*
 * Enumerates the outcomes of a media browse request, each carrying four flags (error, redirect,
 * invalid items, cache hit) and a short name. Callers test the flags rather than matching
 * individual constants, so one constant can count in several groups: InvalidItemsCacheHit is an
 * error, an invalid-item result and a cache hit at once. Retryability is not a stored flag;
 * isRetryable decides it from which constant it is.
 */
package com.amazon.tv.mediabrowse;

public enum MediaBrowseResultCode {
    CODE_SUCCEEDED(false, false, false, false, "Success"),
    CODE_SUCCESS_CACHE_HIT(false, false, false, true, "SuccessCacheHit"),
    CODE_PROACTIVE_CACHE(false, false, false, true, "ProactiveCache"),
    CODE_REDIRECT_ITEMS(false, true, false, false, "Redirect"),
    CODE_REDIRECT_ITEMS_CACHE_HIT(false, true, false, true, "RedirectCacheHit"),
    CODE_TIMEOUT(true, false, false, false, "Timeout"),
    CODE_CONNECTION_ERROR(true, false, false, false, "ConnectionError"),
    CODE_CLIENT_ERROR(true, false, false, false, "ClientError"),
    CODE_FAILED(true, false, false, false, "Failed"),
    CODE_FAILED_INVALID_DATA(true, false, false, false, "InvalidData"),
    CODE_FAILED_INVALID_DATA_CACHE_HIT(true, false, false, true, "InvalidDataCacheHit"),
    /**
     * Redirect failures set both the error and the redirect flag, so code that checks isRedirect
     * alone also sees these failed redirects.
     */
    CODE_FAILED_INVALID_REDIRECT(true, true, false, false, "InvalidRedirect"),
    CODE_FAILED_REDIRECT_LIMIT_BREACHED(true, true, false, false, "RedirectLimitBreached"),
    CODE_FAILED_INVALID_ITEMS(true, false, true, false, "InvalidItems"),
    CODE_FAILED_INVALID_ITEMS_CACHE_HIT(true, false, true, true, "InvalidItemsCacheHit"),
    CODE_FAILED_ID_NOT_RETURNED(true, false, false, false, "NoId"),
    CODE_FAILED_CLIENT_RESET(true, false, false, false, "ClientReset");

    /**
     * Fixed per constant by the constructor and never changed afterwards.
     */
    private final boolean mIsError;
    private final boolean mIsRedirect;
    private final boolean mIsInvalidItem;
    private final boolean mIsCacheHit;
    private final String mCodeName;

    /**
     * Arguments follow the column order of the constants above: error, redirect, invalid item,
     * cache hit, then the name.
     */
    MediaBrowseResultCode(boolean isError, boolean isRedirect, boolean isInvalidItem, boolean isCacheHit, String codeName) {
        this.mIsError = isError;
        this.mIsRedirect = isRedirect;
        this.mIsInvalidItem = isInvalidItem;
        this.mIsCacheHit = isCacheHit;
        this.mCodeName = codeName;
    }

    public boolean isError() {
        return this.mIsError;
    }

    public boolean isRedirect() {
        return this.mIsRedirect;
    }

    public boolean isInvalidItem() {
        return this.mIsInvalidItem;
    }

    public boolean isCacheHit() {
        return this.mIsCacheHit;
    }

    /**
     * Only the transport failures (timeout, connection) may pass on a new attempt.
     */
    public boolean isRetryable() {
        return this == CODE_TIMEOUT || this == CODE_CONNECTION_ERROR;
    }

    /**
     * The short name is separate from name(); for example CODE_FAILED_ID_NOT_RETURNED reports
     * "NoId".
     */
    public String getCodeName() {
        return this.mCodeName;
    }
}
