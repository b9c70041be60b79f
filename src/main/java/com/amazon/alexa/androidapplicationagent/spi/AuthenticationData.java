/*
 * Immutable pair of an authentication method and its validation info, passed between processes as
 * an Android Parcelable. The parcel constructor and writeToParcel must use the same field order.
 */
package com.amazon.alexa.androidapplicationagent.spi;

import android.os.Parcel;
import android.os.Parcelable;

public class AuthenticationData implements Parcelable {

    private final String method;
    private final String validationInfo;

    public AuthenticationData(final String method, final String validationInfo) {
        this.method = method;
        this.validationInfo = validationInfo;
    }

    /**
     * Reads the fields in the order writeToParcel writes them, method first and then
     * validationInfo; swapping either side would mix up the two strings.
     */
    public AuthenticationData(final Parcel source) {
        this.method = source.readString();
        this.validationInfo = source.readString();
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeString(method);
        dest.writeString(validationInfo);
    }
    public int describeContents() {
        return 0;
    }

    /**
     * Lets the platform and IDataRouter.Stub rebuild instances from incoming parcels.
     */
    public static final Parcelable.Creator<AuthenticationData> CREATOR = new Parcelable.Creator() {
        public AuthenticationData createFromParcel(Parcel parcel) {
            return new AuthenticationData(parcel);
        }

        public AuthenticationData[] newArray(int size) {
            return new AuthenticationData[size];
        }
    };
}
