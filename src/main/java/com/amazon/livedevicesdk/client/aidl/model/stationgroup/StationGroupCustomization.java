/*
 * Carries a station group customization as a size-prefixed Parcelable: a StationGroupKey, int
 * flags, a display name, a list of EditStation entries, a sort order and a Rank. writeToParcel
 * writes a length placeholder, then the fields in fixed order with a 1/0 marker ahead of each
 * nullable nested object, then back-patches the length. readFromParcel mirrors that order and
 * stops at the recorded length. CREATOR creates an empty instance and fills it through
 * readFromParcel.
 */
package com.amazon.livedevicesdk.client.aidl.model.stationgroup;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Collection;
import java.util.List;

public class StationGroupCustomization implements Parcelable {
    public StationGroupKey stationGroupKey;
    public int isHidden = 0;
    public String displayName;
    /**
     * Raw List; reading fills it with EditStation items, and describeContents walks it as a
     * Collection.
     */
    public List editStations;
    public String sortOrder;
    public Rank rank;
    public int isDeleted = 0;

    /**
     * ORs content flags across any Collection recursively, so each element's flags count; values
     * that are neither a Parcelable nor a Collection add 0.
     */
    private int describeContents(Object in) {
        if (in == null) {
            return 0;
        }
        if (in instanceof Collection) {
            int ret = 0;
            Collection coll = (Collection) in;
            for (Object item : coll) {
                ret |= describeContents(item);
            }
            return ret;
        }
        if (in instanceof Parcelable) {
             return ((Parcelable) in).describeContents();
        }
        return 0;
    }

    @Override
    public int describeContents() {
        int ret = 0;
        ret |= describeContents(stationGroupKey);
        ret |= describeContents(editStations);
        ret |= describeContents(rank);
        return ret;
    }

    // The payload is prefixed with its size; fields past that size keep their defaults,
    // and the parcel is always moved to the end of the recorded payload.
    public final void readFromParcel(Parcel in) {
        int startPos = in.dataPosition();
        int size = in.readInt();
        if (size < 4) {
            throw new android.os.BadParcelableException("Parcelable too small");
        } else {
            try {
                if (in.dataPosition() - startPos >= size) return;
                // A non-zero marker means a StationGroupKey follows; 0 leaves the key null,
                // matching the marker written in writeToParcel.
                if (in.readInt() != 0) {
                    this.stationGroupKey = StationGroupKey.CREATOR.createFromParcel(in);
                } else {
                    this.stationGroupKey = null;
                }
                if (in.dataPosition() - startPos >= size) return;
                this.isHidden = in.readInt();
                if (in.dataPosition() - startPos >= size) return;
                this.displayName = in.readString();
                if (in.dataPosition() - startPos >= size) return;
                // createTypedArrayList pairs with writeTypedList and rebuilds each element with
                // EditStation.CREATOR; a list written as null reads back as null.
                this.editStations = in.createTypedArrayList(EditStation.CREATOR);
                if (in.dataPosition() - startPos >= size) return;
                this.sortOrder = in.readString();
                if (in.dataPosition() - startPos >= size) return;
                if (in.readInt() != 0) {
                    this.rank = Rank.CREATOR.createFromParcel(in);
                } else {
                    this.rank = null;
                }
                if (in.dataPosition() - startPos >= size) return;
                this.isDeleted = in.readInt();
            } finally {
                // Shared by normal and early exits: the overflow guard rejects a startPos + size
                // beyond Integer.MAX_VALUE before the position jumps to the payload end, whatever
                // was read.
                if (startPos > Integer.MAX_VALUE - size) {
                    throw new android.os.BadParcelableException("Overflow in the size of parcelable");
                }
                in.setDataPosition(startPos + size);
            }
        }
    }

    @Override
    public final void writeToParcel(Parcel out, int parcelableFlags) {
        int startPos = out.dataPosition();
        // Length placeholder, overwritten after the last field once the final position is known.
        out.writeInt(0);
        if (this.stationGroupKey != null) {
            out.writeInt(1);
            this.stationGroupKey.writeToParcel(out, 0);
        } else {
            out.writeInt(0);
        }
        out.writeInt(this.isHidden);
        out.writeString(this.displayName);
        out.writeTypedList(this.editStations);
        out.writeString(this.sortOrder);
        if (this.rank != null) {
            out.writeInt(1);
            this.rank.writeToParcel(out, 0);
        } else {
            out.writeInt(0);
        }
        out.writeInt(this.isDeleted);
        int endPos = out.dataPosition();
        // Stores endPos - startPos, which includes this 4-byte int, then returns to endPos so that
        // following data lands after the payload.
        out.setDataPosition(startPos);
        out.writeInt(endPos - startPos);
        out.setDataPosition(endPos);
    }

    public static final Creator<StationGroupCustomization> CREATOR = new Creator() {
        public StationGroupCustomization createFromParcel(Parcel in) {
            StationGroupCustomization instance = new StationGroupCustomization();
            instance.readFromParcel(in);
            return instance;
        }

        public StationGroupCustomization[] newArray(int size) {
            return new StationGroupCustomization[size];
        }
    };
};
