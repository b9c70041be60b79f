/*
 * Immutable bundle of the account, server URL and client settings that go with media browse
 * requests, passed between processes as a Parcelable. The short constructor fills only the account
 * and URL, leaving the other strings and the Locale null and both ints zero. equals and hashCode
 * cover the same twelve fields, so equal contexts hash alike and can serve as map keys.
 * writeToParcel and CREATOR must keep the same field order, since a Parcel is read back in the
 * order it was written.
 */
package com.amazon.tv.mediabrowse;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.Locale;
import java.util.Objects;

public class MediaBrowseRequestContext implements Parcelable {
    private final String mAccount;
    private final String mMediaBrowseServerUrl;
    private final String mProfileId;
    private final Locale mLocale;
    private final String mDisplayContext;
    private final String mDeviceSubscriptions;
    private final int mOtaVersion;
    private final String mDeviceMarketplace;
    private final String mSearchDataPublicKey;
    private final int mSearchDataKeyVersion;
    private final String mDeviceCapabilities;
    private final String mWeblabTreatmentsOverride;

    public MediaBrowseRequestContext(String account, String mediaBrowseServerUrl) {
        // Sets only the account and server URL; the profile, locale and other strings stay null,
        // and the OTA version and key version are 0.
        this(account, null, null, mediaBrowseServerUrl, null, null, 0, null, null, 0, null, null);
    }

    public MediaBrowseRequestContext(String account, String profileId, Locale locale, String mediaBrowseServerUrl,
            String displayContext, String deviceSubscriptions, int otaVersion, String deviceMarketplace,
            String searchDataPublicKey, int searchDataKeyVersion, String deviceCapabilities,
            String weblabTreatmentsOverride) {
        mAccount = account;
        mMediaBrowseServerUrl = mediaBrowseServerUrl;
        mProfileId = profileId;
        mLocale = locale;
        mDisplayContext = displayContext;
        mDeviceSubscriptions = deviceSubscriptions;
        mOtaVersion = otaVersion;
        mDeviceMarketplace = deviceMarketplace;
        mSearchDataPublicKey = searchDataPublicKey;
        mSearchDataKeyVersion = searchDataKeyVersion;
        mDeviceCapabilities = deviceCapabilities;
        mWeblabTreatmentsOverride = weblabTreatmentsOverride;
    }

    public String getProfileId() {
        return mProfileId;
    }

    public Locale getLocale() {
        return mLocale;
    }

    public String getDisplayContext() {
        return mDisplayContext;
    }

    public String getDeviceSubscriptions() {
        return mDeviceSubscriptions;
    }

    public int getOtaVersion() {
        return mOtaVersion;
    }

    public String getDeviceMarketplace() {
        return mDeviceMarketplace;
    }

    public String getSearchDataPublicKey() {
        return mSearchDataPublicKey;
    }

    public int getSearchDataKeyVersion() {
        return mSearchDataKeyVersion;
    }

    public String getDeviceCapabilities() {
        return mDeviceCapabilities;
    }

    public String getWeblabTreatmentsOverride() {
        return mWeblabTreatmentsOverride;
    }

    public String getAmazonAccount() {
        return mAccount;
    }

    public String getMediaBrowseServerUrl() {
        return mMediaBrowseServerUrl;
    }

    @Override
    public boolean equals(Object o) {

        if (this == o)
            return true;
        if (!(o instanceof MediaBrowseRequestContext))
            return false;
        final MediaBrowseRequestContext item = (MediaBrowseRequestContext) o;
        // TextUtils.equals and Objects.equals treat two nulls as equal and a null against a value
        // as different. So two contexts built by the short constructor compare equal when their
        // account and URL match.
        if (TextUtils.equals(this.mAccount, item.getAmazonAccount()) &&
            TextUtils.equals(this.mMediaBrowseServerUrl, item.getMediaBrowseServerUrl()) &&
            TextUtils.equals(mProfileId, item.mProfileId) && Objects.equals(mLocale, item.mLocale) &&
            TextUtils.equals(mDisplayContext, item.mDisplayContext) &&
            TextUtils.equals(mDeviceSubscriptions, item.mDeviceSubscriptions) && mOtaVersion == item.mOtaVersion &&
            TextUtils.equals(mDeviceMarketplace, item.mDeviceMarketplace) &&
            TextUtils.equals(mSearchDataPublicKey, item.mSearchDataPublicKey) &&
            mSearchDataKeyVersion == item.mSearchDataKeyVersion &&
            TextUtils.equals(mDeviceCapabilities, item.mDeviceCapabilities) &&
            TextUtils.equals(mWeblabTreatmentsOverride, item.mWeblabTreatmentsOverride))
            return true;

        return false;
    }

    @Override
    public int hashCode() {
        // Hashes the same twelve fields that equals compares, so contexts that compare equal
        // produce equal hashes.
        return Objects.hash(mAccount, mMediaBrowseServerUrl, mProfileId, mLocale, mDisplayContext,
                mDeviceSubscriptions, mOtaVersion, mDeviceMarketplace, mSearchDataPublicKey, mSearchDataKeyVersion,
                mDeviceCapabilities, mWeblabTreatmentsOverride);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written to the parcel, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // This field order is the parcel layout: createFromParcel reads in exactly this sequence,
        // so adding or moving a field means changing both methods. The Locale goes through Java
        // serialization, which also handles null.
        out.writeString(mAccount);
        out.writeString(mMediaBrowseServerUrl);
        out.writeString(mProfileId);
        out.writeSerializable(mLocale);
        out.writeString(mDisplayContext);
        out.writeString(mDeviceSubscriptions);
        out.writeInt(mOtaVersion);
        out.writeString(mDeviceMarketplace);
        out.writeString(mSearchDataPublicKey);
        out.writeInt(mSearchDataKeyVersion);
        out.writeString(mDeviceCapabilities);
        out.writeString(mWeblabTreatmentsOverride);
    }

    public static final Creator<MediaBrowseRequestContext> CREATOR
            = new Creator<MediaBrowseRequestContext>() {
        public MediaBrowseRequestContext createFromParcel(Parcel in) {
            // The account and URL are read first into locals because the constructor takes the URL
            // fourth. Java evaluates the remaining arguments left to right, so their reads follow
            // the write order: profile, locale, display context and onward.
            String account = in.readString();
            String mediaBrowse = in.readString();
            return new MediaBrowseRequestContext(account, in.readString(), (Locale) in.readSerializable(),
                    mediaBrowse, in.readString(), in.readString(), in.readInt(), in.readString(), in.readString(),
                    in.readInt(), in.readString(), in.readString());
        }

        public MediaBrowseRequestContext[] newArray(int size) {
            // Required by Parcelable for typed arrays; each entry starts null.
            return new MediaBrowseRequestContext[size];
        }
    };
}
