// Stand-in for the Alexa UI controller manager API: why an app could not carry out a directive (sent to the service as its name).
package com.amazon.alexa.uicontrollermanager.api.directive.model;

import android.os.Parcel;
import android.os.Parcelable;

public enum ErrorType implements Parcelable {
    INVALID_DIRECTIVE,
    INVALID_VALUE,
    VALUE_OUT_OF_RANGE,
    INTERNAL_ERROR;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name());
    }

    public static final Creator<ErrorType> CREATOR = new Creator<ErrorType>() {
        @Override
        public ErrorType createFromParcel(Parcel source) {
            return ErrorType.valueOf(source.readString());
        }

        @Override
        public ErrorType[] newArray(int size) {
            return new ErrorType[size];
        }
    };
}
