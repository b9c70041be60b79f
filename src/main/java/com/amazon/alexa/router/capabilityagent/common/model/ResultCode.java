/*
 * Lists outcome codes, each flagged for whether retrying is worthwhile, and sends them between
 * processes by constant name.
 */
package com.amazon.alexa.router.capabilityagent.common.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Simple success, or general failure wrapper around an enum.
 */
public enum ResultCode implements Parcelable {
    Success(false),
    InternalError(true),
    Timeout(true),
    InvalidInput(false),
    UnknownError(true);

    /**
     * True for InternalError, Timeout and UnknownError; Success and InvalidInput are not
     * retryable.
     */
    private final boolean canRetry;

    ResultCode(boolean canRetry) {
        this.canRetry = canRetry;
    }

    public boolean canRetry() {
        return canRetry;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes name(), since toString is not overridden here; createFromParcel passes it to
        // valueOf, which throws IllegalArgumentException for a name the reading side's enum lacks.
        dest.writeString(toString());
    }

    public static final Creator<ResultCode> CREATOR = new Creator<ResultCode>() {
        @Override
        public ResultCode createFromParcel(Parcel source) {
            return ResultCode.valueOf(source.readString());
        }

        @Override
        public ResultCode[] newArray(int size) {
            return new ResultCode[size];
        }
    };
}
