/*
 * Writes a station record into an Android Parcel and reads it back, using a block that begins with
 * its own byte length. writeToParcel reserves an int, writes every field in a fixed order, then
 * goes back and fills in the real byte count. readFromParcel reads that count and restores fields
 * in the same order until the count is used up. It then moves the cursor to the end of the block.
 * Nested group, time, program and rank values use their own parcel code, and CREATOR reads into a
 * fresh instance.
 */
package com.amazon.livedevicesdk.client.aidl.model.station;

import android.os.BadParcelableException;
import android.os.Parcel;
import android.os.Parcelable;

import com.amazon.livedevicesdk.client.aidl.model.program.Program;
import com.amazon.livedevicesdk.client.aidl.model.stationgroup.StationGroup;
import com.amazon.livedevicesdk.client.aidl.model.time.RealTimeInstant;

public class Station implements Parcelable {

    public String stationId;
    public StationGroup group;
    public StationGroup sourceGroup;
    public String displayName;
    public String displayNumber;
    public String logoUrl;
    public String[] genres;
    public String[] attributes;
    public String contentId;
    public RealTimeInstant recentTime;
    public Program[] programs;
    public String catalogId;
    public String playbackDeeplinkUri;
    public String barker_id;
    public StationRank[] stationRanks;
    public String channel_type;
    public String service_type;
    public String original_network_id;
    public String service_id;
    public String tsid;
    public String svl_id;
    public String local_logo;
    public String tif_display_name;
    public String short_display_name;

    /**
     * ORs together the content flags of the nested parcelable fields, so a flag reported by any
     * child is reported for the station as well.
     */
    @Override
    public int describeContents() {
        int __output = 0;
        __output |= describeContents(group);
        __output |= describeContents(sourceGroup);
        __output |= describeContents(recentTime);
        __output |= describeContents(programs);
        __output |= describeContents(stationRanks);
        return __output;
    }
    /**
     * Null gives 0. An array whose component type is exactly Object is walked element by element,
     * and any other Parcelable reports its own flags. Everything else gives 0, including arrays
     * typed as Program or StationRank, which are neither Object[] nor Parcelable.
     */
    private int describeContents(Object __o) {
        if (__o == null) {
            return 0;
        }
        Class<?> __c = __o.getClass();
        if (__c.isArray() && __c.getComponentType() == Object.class) {
            int __result = 0;
            for (Object __o2 : (Object[]) __o) {
                __result |= describeContents(__o2);
            }
            return __result;
        }
        if (__o instanceof Parcelable) {
            return ((Parcelable) __o).describeContents();
        }
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        // Remembers where the block starts; the placeholder 0 written next is overwritten with the
        // real size once all fields are written.
        int sizePos = out.dataPosition();
        out.writeInt(0);
        out.writeString(stationId);
        // Each nullable parcelable gets a 1 or 0 presence marker before its body; readFromParcel
        // treats any non-zero marker as present.
        if (group != null) {
            out.writeInt(1);
            group.writeToParcel(out, 0);
        } else {
            out.writeInt(0);
        }
        if (sourceGroup != null) {
            out.writeInt(1);
            sourceGroup.writeToParcel(out, 0);
        } else {
            out.writeInt(0);
        }
        out.writeString(displayName);
        out.writeString(displayNumber);
        out.writeString(logoUrl);
        out.writeStringArray(genres);
        out.writeStringArray(attributes);
        out.writeString(contentId);
        if (recentTime != null) {
            out.writeInt(1);
            recentTime.writeToParcel(out, 0);
        } else {
            out.writeInt(0);
        }
        // Typed arrays are read back with createTypedArray and the element type's CREATOR, so the
        // element type and position in the sequence must match on both sides.
        out.writeTypedArray(programs, 0);
        out.writeString(catalogId);
        out.writeString(playbackDeeplinkUri);
        out.writeString(barker_id);
        out.writeTypedArray(stationRanks, 0);
        out.writeString(channel_type);
        out.writeString(service_type);
        out.writeString(original_network_id);
        out.writeString(service_id);
        out.writeString(tsid);
        out.writeString(svl_id);
        out.writeString(local_logo);
        out.writeString(tif_display_name);
        out.writeString(short_display_name);

        // The size counts from the start of the size int itself, so a block holding only that int
        // has size 4. For example, a start at 100 and an end at 180 gives 80. The position is then
        // restored to 180 so later writes append after the block.
        int __pos = out.dataPosition();
        out.setDataPosition(sizePos);
        out.writeInt(__pos-sizePos);
        out.setDataPosition(__pos);
    }

    /**
     * A fresh instance starts with every field null, and those nulls stay in place for any field a
     * short block does not reach.
     */
    public static final Parcelable.Creator<Station> CREATOR = new Parcelable.Creator<Station>() {
        @Override
        public Station createFromParcel(Parcel in) {
            Station instance = new Station();
            instance.readFromParcel(in);
            return instance;
        }

        @Override
        public Station[] newArray(int size) {
            return new Station[size];
        }
    };

    /**
     * Reads fields in exactly the order writeToParcel writes them; any reordering or insertion on
     * one side must be mirrored on the other.
     */
    public final void readFromParcel(Parcel in) {
        int __pos = in.dataPosition();
        int __size = in.readInt();
        // Every negative size ends in an exception, either here or at the size < 4 check below.
        if (__size < 0 && (__pos > Integer.MAX_VALUE + __size)) {
            throw new BadParcelableException("Overflow in the size of parcelable");
        }
        // Four bytes is the size int alone, the smallest block writeToParcel can produce.
        if (__size < 4) {
            throw new BadParcelableException("Parcelable too small");
        }
        try {
            // Each guard stops reading once the consumed bytes reach the declared size, so a block
            // that carries only the leading fields leaves the later ones untouched. For example, a
            // size of 4 returns before stationId is read.
            if (in.dataPosition() - __pos >= __size) return;
            stationId = in.readString();
            if (in.dataPosition() - __pos >= __size) return;
            if (in.readInt() != 0) {
                group = StationGroup.CREATOR.createFromParcel(in);
            } else {
                group = null;
            }
            if (in.dataPosition() - __pos >= __size) return;
            if (in.readInt() != 0) {
                sourceGroup = StationGroup.CREATOR.createFromParcel(in);
            } else {
                sourceGroup = null;
            }
            if (in.dataPosition() - __pos >= __size) return;
            displayName = in.readString();
            if (in.dataPosition() - __pos >= __size) return;
            displayNumber = in.readString();
            if (in.dataPosition() - __pos >= __size) return;
            logoUrl = in.readString();
            if (in.dataPosition() - __pos >= __size) return;
            genres = in.createStringArray();
            if (in.dataPosition() - __pos >= __size) return;
            attributes = in.createStringArray();
            if (in.dataPosition() - __pos >= __size) return;
            contentId = in.readString();
            if (in.dataPosition() - __pos >= __size) return;
            if (in.readInt() != 0) {
                recentTime = RealTimeInstant.CREATOR.createFromParcel(in);
            } else {
                recentTime = null;
            }
            if (in.dataPosition() - __pos >= __size) return;
            programs = in.createTypedArray(Program.CREATOR);
            if (in.dataPosition() - __pos >= __size) return;
            catalogId = in.readString();
            if (in.dataPosition() - __pos >= __size) return;
            playbackDeeplinkUri = in.readString();
            if (in.dataPosition() - __pos >= __size) return;
            barker_id = in.readString();
            if (in.dataPosition() - __pos >= __size) return;
            stationRanks = in.createTypedArray(StationRank.CREATOR);
            if (in.dataPosition() - __pos >= __size) return;
            channel_type = in.readString();
            if (in.dataPosition() - __pos >= __size) return;
            service_type = in.readString();
            if (in.dataPosition() - __pos >= __size) return;
            original_network_id = in.readString();
            if (in.dataPosition() - __pos >= __size) return;
            service_id = in.readString();
            if (in.dataPosition() - __pos >= __size) return;
            tsid = in.readString();
            if (in.dataPosition() - __pos >= __size) return;
            svl_id = in.readString();
            if (in.dataPosition() - __pos >= __size) return;
            local_logo = in.readString();
            if (in.dataPosition() - __pos >= __size) return;
            tif_display_name = in.readString();
            if (in.dataPosition() - __pos >= __size) return;
            short_display_name = in.readString();
        } finally {
            // This runs even after an early return or an exception. After making sure start plus
            // size cannot overflow an int, it moves the cursor to the end of the block. Bytes
            // beyond the known fields are skipped, and the next value in the parcel is read from
            // the right place.
            if (__pos > Integer.MAX_VALUE - __size) {
                throw new BadParcelableException("Overflow in the size of parcelable");
            }
            in.setDataPosition(__pos + __size);
        }
    }

}
