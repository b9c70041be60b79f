/*
 * Parcels a station list together with five int markers, using the same length-prefixed block as
 * Station. writeToParcel fills in a leading byte count at the end. readFromParcel reads fields in
 * the same order until that count is used up, then skips to the end of the block. CREATOR creates
 * a default instance and reads into it.
 */
package com.amazon.livedevicesdk.client.aidl.model.station;

import android.os.BadParcelableException;
import android.os.Parcel;
import android.os.Parcelable;

public class StationCustomization implements Parcelable {

    public StationList stationList;
    /**
     * The markers start at 0 and keep that value when a short block ends before they are read.
     */
    public int isFavorite = 0;
    public int isHidden = 0;
    public int isLocked = 0;
    public int isRecent = 0;
    public int isDeleted = 0;

    @Override
    public int describeContents() {
        int __output = 0;
        __output |= describeContents(stationList);
        return __output;
    }
    /**
     * With a single nested field there is no array to walk; null and non-Parcelable values give 0.
     */
    private int describeContents(Object __o) {
        if (__o == null) {
            return 0;
        }
        if (__o instanceof Parcelable) {
            return ((Parcelable) __o).describeContents();
        }
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        int sizePos = out.dataPosition();
        out.writeInt(0);
        // 1 marks a present list and 0 an absent one; the reader treats any non-zero value as
        // present.
        if (stationList != null) {
            out.writeInt(1);
            stationList.writeToParcel(out, 0);
        } else {
            out.writeInt(0);
        }

        out.writeInt(isFavorite);
        out.writeInt(isHidden);
        out.writeInt(isLocked);
        out.writeInt(isRecent);
        out.writeInt(isDeleted);

        // The size includes the size int itself, so a null list with all five markers gives 4 + 4
        // + 5 × 4 = 28 bytes.
        int __pos = out.dataPosition();
        out.setDataPosition(sizePos);
        out.writeInt(__pos-sizePos);
        out.setDataPosition(__pos);
    }

    public static final Creator<StationCustomization> CREATOR = new Creator<StationCustomization>() {
        @Override
        public StationCustomization createFromParcel(Parcel in) {
            StationCustomization instance = new StationCustomization();
            instance.readFromParcel(in);
            return instance;
        }

        @Override
        public StationCustomization[] newArray(int size) {
            return new StationCustomization[size];
        }
    };

    public final void readFromParcel(Parcel in) {
        int __pos = in.dataPosition();
        int __size = in.readInt();
        if (__size < 0 && (__pos > Integer.MAX_VALUE + __size)) {
            throw new BadParcelableException("Overflow in the size of parcelable");
        }
        // Any size under 4, negative ones included, is rejected, because the size int alone takes
        // 4 bytes.
        if (__size < 4) {
            throw new BadParcelableException("Parcelable too small");
        }
        try {
            // Each guard returns once the declared size is used up. For example, a size of 12
            // covers the size int, a null-list marker and isFavorite, so isHidden and the markers
            // after it keep their current values.
            if (in.dataPosition() - __pos >= __size) return;
            if (in.readInt() != 0) {
                stationList = StationList.CREATOR.createFromParcel(in);
            } else {
                stationList = null;
            }
            if (in.dataPosition() - __pos >= __size) return;
            isFavorite = in.readInt();
            if (in.dataPosition() - __pos >= __size) return;
            isHidden = in.readInt();
            if (in.dataPosition() - __pos >= __size) return;
            isLocked = in.readInt();
            if (in.dataPosition() - __pos >= __size) return;
            isRecent = in.readInt();
            if (in.dataPosition() - __pos >= __size) return;
            isDeleted = in.readInt();
        } finally {
            // Runs on early return too, checking that start plus size fits in an int before
            // jumping there.
            if (__pos > Integer.MAX_VALUE - __size) {
                throw new BadParcelableException("Overflow in the size of parcelable");
            }
            in.setDataPosition(__pos + __size);
        }
    }
}
