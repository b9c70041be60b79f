package com.amazon.tv.launcher.sale;

import android.net.Uri;

import com.amazon.tv.launcher.util.Util;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * An abstraction to query rows from SALE
 */

public class SaleRow {
    private final String mRowPackageName;
    private final String mCsId;
    private final String mUniqueRowId;
    private final Uri mContentUri;
    private final Uri mObserverUri;
    /**
     * Starts true until setEmptyBeforeQuery changes it. It is mutable and takes no part in equals
     * or hashCode.
     */
    private boolean mEmptyBeforeQuery = true;

    /**
     * A helper class to build SALE rows by setting the desired {@code csID} and {@code configParams}.
     */
    public static class Builder {
        private String mCsId;
        private Map mConfigParams;

        public Builder withCsId(String csId) {
            mCsId = csId;
            return this;
        }

        /**
         * Calls merge: a later call overrides an earlier value for the same key. The map is
         * created only here; build passes an empty map when withParams was never called.
         */
        public Builder withParams(Map configParams) {
            if (mConfigParams == null) {
                mConfigParams = new HashMap<String, Object>();
            }
            mConfigParams.putAll(configParams);
            return this;
        }

        public SaleRow build() {
            return new SaleRow(mCsId, mConfigParams != null ? mConfigParams : new HashMap<String, Object>());
        }
    }

    /**
     * Constructor
     * @param csId  csId
     * @param params params
     */
    public SaleRow(String csId, Map params) {
        // Both URIs carry the same query params, so rows built from equal csId and params compare
        // equal.
        mContentUri = Util.appendQueryParamsToUri(SaleContract.CONTENT_URI, params);
        mObserverUri = Util.appendQueryParamsToUri(SaleContract.OBSERVER_URI, params);
        mCsId = csId;
        // A missing key yields null. A present value must be a String, or the cast throws
        // ClassCastException.
        mUniqueRowId = (String) params.getOrDefault("uniqueRowID", null);
        mRowPackageName = (String) params.getOrDefault("includePackageNameList", null);
    }

    /**
     * @return {@link Uri} the contentUri for the row
     */
    Uri getContentUri() {
        return mContentUri;
    }

    /**
     * Get Observer Uri associated with Row
     * @return {@link Uri} the observeUri for the row
     */
    Uri getObserverUri() {
        return mObserverUri;
    }

    /**
     * @return Row specific filter on package name exact match.
     */
    String getRowPackageName() {
        return mRowPackageName;
    }

    /**
     * @return csID
     */
    public String getCsId() {
        return mCsId;
    }

    /**
     * @return unique identifier for views.
     */
    String getUniqueRowId() {
        return mUniqueRowId;
    }

    @Override
    public boolean equals(Object other) {
        // This instanceof check also returns false for a null argument.
        if (!(other instanceof SaleRow)) {
            return false;
        }
        if (other == this) {
            return true;
        }
        SaleRow otherRow = (SaleRow) other;
        // Only the two URIs and csId are compared. The uniqueRowId, package name and empty flag
        // are not compared directly.
        return Objects.equals(mContentUri, otherRow.getContentUri())
            && Objects.equals(mObserverUri, otherRow.getObserverUri())
            && Objects.equals(mCsId, otherRow.getCsId());
    }

    @Override
    public int hashCode() {
        // This must hash exactly the fields compared in equals, or hash-based collections of rows
        // misbehave.
        return Objects.hash(mContentUri, mObserverUri, mCsId);
    }

    /**
     * @return if the row is empty before query. Default value is true, changed via {@link #setEmptyBeforeQuery(boolean)}
     */
    public boolean isEmptyBeforeQuery() {
        return mEmptyBeforeQuery;
    }

    /**
     * Update rows emptiness before the first query
     * @param emptyBeforeQuery new boolean value
     */
    public void setEmptyBeforeQuery(boolean emptyBeforeQuery) {
        this.mEmptyBeforeQuery = emptyBeforeQuery;
    }
}
