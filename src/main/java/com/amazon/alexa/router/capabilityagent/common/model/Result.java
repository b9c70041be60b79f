/*
 * Carries a ResultCode plus an optional message across process boundaries as a Parcelable;
 * writeToParcel and CREATOR must handle the fields in the same order, code first, then message.
 */
package com.amazon.alexa.router.capabilityagent.common.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A simple wrapper class around a ResultCode.
 */
public class Result implements Parcelable {
    private final ResultCode resultCode;
    private final String message;

    /**
     * The message is left null, and toString then shows it as "null".
     */
    public Result(ResultCode resultCode) {
        this(resultCode, null);
    }

    public Result(ResultCode resultCode, String message) {
        this.resultCode = resultCode;
        this.message = message;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getMessage() {
        return message;
    }

    public ResultCode getResultCode() {
        return resultCode;
    }

    @Override
    public String toString() {
        return String.format("%s(resultCode: %s, message: %s)",
                getClass().getSimpleName(), resultCode, message);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records the class name before the enum's own data, so a null code is
        // written and read back as null.
        dest.writeParcelable(resultCode, flags);
        dest.writeString(message);
    }

    public static final Creator<Result> CREATOR = new Creator<Result>() {
        @Override
        public Result createFromParcel(Parcel source) {
            // ResultCode's class loader lets the recorded class name be resolved when reading.
            ResultCode resultCode = source.readParcelable(ResultCode.class.getClassLoader());
            String message = source.readString();
            return new Result(resultCode, message);
        }

        @Override
        public Result[] newArray(int size) {
            return new Result[size];
        }
    };
}
