package com.amazon.tv.mediabrowse;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * Identifies a request by account and server URL; both may be null.
 */
public class MediaBrowseRequestContext implements Parcelable {
    private final String mAccount;
    private final String mMediaBrowseServerUrl;

    public MediaBrowseRequestContext(String account, String mediaBrowseServerUrl) {
        mAccount = account;
        mMediaBrowseServerUrl = mediaBrowseServerUrl;
    }

    public String getAmazonAccount() {
        return mAccount;
    }

    public String getMediaBrowseServerUrl() {
        return mMediaBrowseServerUrl;
    }

    public boolean equals(MediaBrowseRequestContext item) {

        if (this == item)
            return true;
        if (item == null)
            return false;
        // TextUtils.equals treats two nulls as equal.
        if (TextUtils.equals(this.mAccount, item.getAmazonAccount()) &&
            TextUtils.equals(this.mMediaBrowseServerUrl, item.getMediaBrowseServerUrl()))
            return true;

        return false;
    }

    @Override
    public int describeContents() {
        // Holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Field order must match createFromParcel: account first, then URL.
        out.writeString(mAccount);
        out.writeString(mMediaBrowseServerUrl);
    }

    public static final Creator<MediaBrowseRequestContext> CREATOR
            = new Creator<MediaBrowseRequestContext>() {
        public MediaBrowseRequestContext createFromParcel(Parcel in) {
            String account = in.readString();
            String mediaBrowse = in.readString();
            return new MediaBrowseRequestContext(account, mediaBrowse);
        }

        public MediaBrowseRequestContext[] newArray(int size) {
            return new MediaBrowseRequestContext[size];
        }
    };
}
