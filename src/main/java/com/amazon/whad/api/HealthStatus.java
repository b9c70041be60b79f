package com.amazon.whad.api;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * HealthStatus enum represents current state for a function.
 * It may indicate if a specific function is healthy or not.
 */
public enum HealthStatus implements Parcelable {
    /**
     * Default value representing that the function state is unknown.
     */
    UNINITIALIZED(-1),
    /**
     * Indicates the function is operating abnormally.
     */
    UNHEALTHY(0),
    /**
     * Indicates the function state is unsure.
     */
    UNSURE(1),
    /**
     * Indicates the function is operating normally.
     */
    HEALTHY(2);

    /**
     * This int is what crosses the parcel and what DeviceReadiness.toString prints. It must stay
     * unique, because fromValue returns the first match.
     */
    private final int value;

    HealthStatus(final int newValue) {
        value = newValue;
    }
    public int getValue() {
        return value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(value);
    }

    public static final Creator<HealthStatus> CREATOR = new Creator<HealthStatus>() {
        @Override
        public HealthStatus createFromParcel(Parcel in) {
            // Shares fromValue's fallback, so reading never fails on an unknown value.
            return HealthStatus.fromValue(in.readInt());
        }

        @Override
        public HealthStatus[] newArray(int size) {
            return new HealthStatus[size];
        }
    };

    /**
     * Return the HealthStatus from a given integer.
     * @param value input value
     * @return HealthStatus from the integer; UNINITIALIZED if the value is not defined.
     */
    public static HealthStatus fromValue(int value) {
        // An unlisted value, for example 3, returns UNINITIALIZED instead of throwing, so callers
        // never get null.
        for(HealthStatus status : HealthStatus.values()) {
            if (status.value == value) {
                return status;
            }
        }
        return HealthStatus.UNINITIALIZED;
    }
}
