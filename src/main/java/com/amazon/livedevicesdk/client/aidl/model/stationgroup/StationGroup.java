/*
 * Holds a station group's strings, string arrays, counters and RowConfig entries as a Parcelable
 * with a size-prefixed layout. writeToParcel writes a placeholder int, then every field in one
 * fixed order, then back-patches the placeholder with the byte length. readFromParcel reads the
 * same order and stops once that length is reached. CREATOR builds a default instance and fills it
 * through readFromParcel, so reader and writer must keep the field order identical.
 */
package com.amazon.livedevicesdk.client.aidl.model.stationgroup;

import android.os.Parcel;
import android.os.Parcelable;

public class StationGroup implements Parcelable {
    public String groupId;
    public String displayName;
    public String logoUrl;
    public String[] attributes;
    public String[] blockedFeatures;

    public String category;
    public String sort;
    public String originalSort;
    public String subscriberUrl;
    public String packageId;
    public String qualifierId;
    /**
     * These initializers are the values a reader keeps when a short payload ends before the field;
     * count, rank and displayMode all start at 0.
     */
    public int count = 0;

    public long rank = 0;

    public String bannerUrl;

    public String logoId;

    public String rowId;

    public String eventRowId;

    public String stationListUploadJitterMinutes;

    public String previewSortOrder;

    public int displayMode = 0;

    public RowConfig[] rowConfigs;

    /**
     * Combines content flags with bitwise OR: null adds 0, arrays declared as Object[] are walked
     * element by element, and a Parcelable reports its own flags.
     */
    private int describeContents(Object in) {
        if (in == null) {
            return 0;
        }
        Class<?> cls = in.getClass();
        if (cls.isArray() && (cls.getComponentType() == Object.class)) {
            int ret = 0;
            Object[] arr = (Object[]) in;
            for (Object o : arr) {
                ret |= describeContents(o);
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
        ret |= describeContents(rowConfigs);
        return ret;
    }

    // The payload is prefixed with its size; fields past that size keep their defaults,
    // and the parcel is always moved to the end of the recorded payload.
    public final void readFromParcel(Parcel in) {
        // startPos sits before the size int, so size counts those 4 bytes plus the fields.
        int startPos = in.dataPosition();
        int size = in.readInt();
        // Fewer than 4 bytes cannot hold the size header itself; exactly 4 means no fields follow
        // and every field keeps its default.
        if (size < 4) {
            throw new android.os.BadParcelableException("Parcelable too small");
        } else {
            try {
                // Each check compares bytes consumed so far against size before the next read. For
                // example, if size is 12 and the header plus groupId take exactly 12 bytes,
                // reading stops there and displayName onward keep their defaults.
                if (in.dataPosition() - startPos >= size) return;
                this.groupId = in.readString();
                if (in.dataPosition() - startPos >= size) return;
                this.displayName = in.readString();
                if (in.dataPosition() - startPos >= size) return;
                this.logoUrl = in.readString();
                if (in.dataPosition() - startPos >= size) return;
                this.attributes = in.createStringArray();
                if (in.dataPosition() - startPos >= size) return;
                this.blockedFeatures = in.createStringArray();
                if (in.dataPosition() - startPos >= size) return;
                this.category = in.readString();
                if (in.dataPosition() - startPos >= size) return;
                this.sort = in.readString();
                if (in.dataPosition() - startPos >= size) return;
                this.originalSort = in.readString();
                if (in.dataPosition() - startPos >= size) return;
                this.subscriberUrl = in.readString();
                if (in.dataPosition() - startPos >= size) return;
                this.packageId = in.readString();
                if (in.dataPosition() - startPos >= size) return;
                this.qualifierId = in.readString();
                if (in.dataPosition() - startPos >= size) return;
                // The read order is count, bannerUrl, rank, which differs from the declaration
                // order but matches writeToParcel; changing one side alone shifts every later
                // field.
                this.count = in.readInt();
                if (in.dataPosition() - startPos >= size) return;
                this.bannerUrl = in.readString();
                if (in.dataPosition() - startPos >= size) return;
                this.rank = in.readLong();
                if (in.dataPosition() - startPos >= size) return;
                this.logoId = in.readString();
                if (in.dataPosition() - startPos >= size) return;
                this.rowId = in.readString();
                if (in.dataPosition() - startPos >= size) return;
                this.eventRowId = in.readString();
                if (in.dataPosition() - startPos >= size) return;
                this.stationListUploadJitterMinutes = in.readString();
                if (in.dataPosition() - startPos >= size) return;
                this.previewSortOrder = in.readString();
                if (in.dataPosition() - startPos >= size) return;
                this.displayMode = in.readInt();
                if (in.dataPosition() - startPos >= size) return;
                this.rowConfigs = in.createTypedArray(RowConfig.CREATOR);
            } finally {
                // Runs on every exit, including the early returns, so any bytes after the last
                // field read are skipped. The guard rejects a size that would carry startPos +
                // size past Integer.MAX_VALUE before the sum wraps negative, e.g. startPos 100
                // with size Integer.MAX_VALUE - 50.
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
        // Length placeholder, overwritten once all fields are written.
        out.writeInt(0);
        out.writeString(this.groupId);
        out.writeString(this.displayName);
        out.writeString(this.logoUrl);
        out.writeStringArray(this.attributes);
        out.writeStringArray(this.blockedFeatures);
        out.writeString(this.category);
        out.writeString(this.sort);
        out.writeString(this.originalSort);
        out.writeString(this.subscriberUrl);
        out.writeString(this.packageId);
        out.writeString(this.qualifierId);
        out.writeInt(this.count);
        out.writeString(this.bannerUrl);
        out.writeLong(this.rank);
        out.writeString(this.logoId);
        out.writeString(this.rowId);
        out.writeString(this.eventRowId);
        out.writeString(this.stationListUploadJitterMinutes);
        out.writeString(this.previewSortOrder);
        out.writeInt(this.displayMode);
        // Writes the array length, then each RowConfig; on the read side this is matched by
        // createTypedArray with RowConfig.CREATOR.
        out.writeTypedArray(this.rowConfigs, 0);
        // The back-patched length is measured from startPos, so it includes the 4-byte header: 60
        // bytes of fields give 64. The position is then restored to endPos so that later writes
        // append after this object.
        int endPos = out.dataPosition();
        out.setDataPosition(startPos);
        out.writeInt(endPos - startPos);
        out.setDataPosition(endPos);
    }

    public static final Creator<StationGroup> CREATOR = new Creator() {
        public StationGroup createFromParcel(Parcel in) {
            StationGroup instance = new StationGroup();
            instance.readFromParcel(in);
            return instance;
        }

        public StationGroup[] newArray(int size) {
            return new StationGroup[size];
        }
    };
};
