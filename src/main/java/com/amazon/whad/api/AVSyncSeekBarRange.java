package com.amazon.whad.api;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The min, max and default delay, to be used for setting up avsync ui seek bar.
 */
public class AVSyncSeekBarRange implements Parcelable  {
    /**
     * Minimum Delay in milliseconds.
     */
    public int minDelayMs;

    /**
     * Maximum Delay in milliseconds.
     */
    public int maxDelayMs;

    /**
     * Default progress for seekbar.
     */
    public int defaultProgress;

    /**
     * Maximum progress for seekbar.
     */
    public int maxProgress;

    /**
     * @return a human-friendly string representation of this object.
     */
    @Override
    public String toString() {
        return String.format("minDelayMs: [%d]" +
                              ", maxDelayMs: [%d]" +
                              ", defaultProgress: [%d]" +
                              ", maxProgress : [%d]",
             minDelayMs,
             maxDelayMs, defaultProgress, maxProgress);
    }

    /**
     * Only constructor, so instances come only from CREATOR. It reads four ints in exactly the
     * order writeToParcel writes them.
     */
    private AVSyncSeekBarRange(Parcel source) {
        minDelayMs = source.readInt();
        maxDelayMs = source.readInt();
        defaultProgress = source.readInt();
        maxProgress = source.readInt();
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // This order must match the Parcel constructor. All four fields are ints, so swapping two
        // lines on one side shifts values silently and raises no error.
        out.writeInt(minDelayMs);
        out.writeInt(maxDelayMs);
        out.writeInt(defaultProgress);
        out.writeInt(maxProgress);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<AVSyncSeekBarRange> CREATOR =
            new Parcelable.Creator<AVSyncSeekBarRange>() {
        @Override
        public AVSyncSeekBarRange createFromParcel(Parcel source) {
            return new AVSyncSeekBarRange(source);
        }

        @Override
        public AVSyncSeekBarRange[] newArray(int size) {
            return new AVSyncSeekBarRange[size];
        }
    };
}
