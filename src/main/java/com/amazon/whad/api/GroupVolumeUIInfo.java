/*
 * Carries three boolean flags and a friendly name across a Parcel. writeToParcel writes each flag
 * as an int, 1 or 0, followed by the name. The private Parcel constructor, reached through
 * CREATOR, reads them back in the same order.
 */
package com.amazon.whad.api;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The GroupVolumeUIInfo contains the device capability flags and name for group UI/UX.
 */
public class GroupVolumeUIInfo implements Parcelable {
    public boolean isEnabled;
    public boolean isPlaying;
    public boolean isGroup;
    public String friendlyName;

    /**
     * @return a human-friendly string representation of this object.
     */
    @Override
    public String toString() {
        // The friendly name is kept out of the text, and a fixed REDACTED marker stands in its
        // place, so only the three flags appear.
        return String
                .format("isEnabled: [%b]; isPlaying: [%b]; isGroup: [%b]; friendlyName: [REDACTED];",
                        isEnabled, isPlaying, isGroup);
    }

    private GroupVolumeUIInfo(Parcel source) {
        // Only 1 reads as true; any other int, including one from a mismatched layout, gives
        // false.
        isEnabled = source.readInt() == 1 ? true : false;
        isPlaying = source.readInt() == 1 ? true : false;
        isGroup = source.readInt() == 1 ? true : false;
        friendlyName = source.readString();
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(isEnabled ? 1 : 0);
        out.writeInt(isPlaying ? 1 : 0);
        out.writeInt(isGroup ? 1 : 0);
        out.writeString(friendlyName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<GroupVolumeUIInfo> CREATOR =
            new Parcelable.Creator<GroupVolumeUIInfo>() {
        @Override
        public GroupVolumeUIInfo createFromParcel(Parcel source) {
            return new GroupVolumeUIInfo(source);
        }

        @Override
        public GroupVolumeUIInfo[] newArray(int size) {
            return new GroupVolumeUIInfo[size];
        }
    };
}
