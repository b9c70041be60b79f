package com.amazon.whad.api;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Client home theater capabilities state.
 */
public enum HomeTheaterVersion implements Parcelable {
    /**
     * Default value representing that the home theater capabilities state is unknown.
     */
    UNKNOWN(-1),
    /**
     * Indicates the client supports Classic Home Theater.
     */
    CLASSIC_HOME_THEATER(0),
    /**
     * Indicates the client supports Adaptive Home Theater.
     */
    ADAPTIVE_HOME_THEATER(1);

    /**
     * This value is written to parcels, independent of declaration order. It must stay unique,
     * because fromValue returns the first match.
     */
    private final int value;

    HomeTheaterVersion(final int newValue) {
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

    /**
     * Parcelable CREATOR for HomeTheaterVersion.
     */
    public static final Creator<HomeTheaterVersion> CREATOR = new Creator<HomeTheaterVersion>() {
        @Override
        public HomeTheaterVersion createFromParcel(Parcel in) {
            // Unknown ints become UNKNOWN rather than causing a failure.
            return HomeTheaterVersion.fromValue(in.readInt());
        }

        @Override
        public HomeTheaterVersion[] newArray(int size) {
            return new HomeTheaterVersion[size];
        }
    };

    /**
     * Return the HomeTheaterVersion from a given integer.
     * @param value input value
     * @return HomeTheaterVersion from the integer; UNKNOWN if the value is not defined.
     */
    public static HomeTheaterVersion fromValue(int value) {
        // An unlisted value, for example 2, yields UNKNOWN rather than null or an exception.
        for (HomeTheaterVersion version : HomeTheaterVersion.values()) {
            if (version.value == value) {
                return version;
            }
        }
        return HomeTheaterVersion.UNKNOWN;
    }
}
