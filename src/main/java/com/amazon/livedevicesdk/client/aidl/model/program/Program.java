/*
 * Carries one TV program's schedule window and descriptive metadata across an Android Parcel.
 * writeToParcel writes an int size prefix, then every field in a fixed order, then goes back and
 * fills the prefix with the byte count measured from the prefix's own start. readFromParcel reads
 * the same fields in the same order, stops as soon as the declared size is used up, and always
 * ends by moving to the start plus that size. CREATOR builds an empty Program and fills it through
 * readFromParcel. The two methods must keep matching field order, and a shorter payload simply
 * leaves the trailing fields at their defaults.
 */
package com.amazon.livedevicesdk.client.aidl.model.program;

import android.os.BadParcelableException;
import android.os.Parcel;
import android.os.Parcelable;

import com.amazon.livedevicesdk.client.aidl.model.time.RealTimeInstant;

public class Program implements Parcelable {
    public String    programId;
    public RealTimeInstant startTime;
    public RealTimeInstant endTime;
    /**
     * Stays false when a payload ends before this field is reached.
     */
    public boolean isEndTimeExtendible = false;


    public String[]  attributes;
    public String  backgroundUrl;
    public String  widescreenUrl;
    public String  longDescription;
    public String[]  genres;
    public String  title;
    public String  subtitle;
    public String  tvRating;
    public String  releaseDate;
    public String  releaseYear;
    public String  typeId;
    public String  showId;
    public String  seasonId;
    public String  seasonNumber;
    public String  episodeNumber;
    public String  shortDescription;
    public String  parentalGuidanceText;

    /**
     * Describe the kinds of special objects contained in this Parcelable's
     * marshaled representation.
     *
     * @return a bitmask indicating the set of special object types marshalled
     * by the Parcelable.
     */
    @Override
    public int describeContents() {
        // Only the two nested time values can add flags; the strings and string arrays add none.
        int __result = 0;
        __result |= describeContents(startTime);
        __result |= describeContents(endTime);
        return __result;
    }

    /**
     * Both null and non-Parcelable values contribute 0 to the bitmask.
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

    /**
     * Flatten this object in to a Parcel.
     *
     * @param _out The Parcel in which the object should be written.
     * @param _flags Additional flags about how the object should be written.
     *               May be 0 or {@link #PARCELABLE_WRITE_RETURN_VALUE}.
     */
    @Override
    public final void writeToParcel(Parcel _out, int _flags) {
        // Remember where the prefix begins so the final size counts the 4-byte prefix itself.
        int _pos = _out.dataPosition();
        // Placeholder for size field
        _out.writeInt(0);

        _out.writeString(programId);
        // Each nullable time is preceded by a 1 or 0 marker so the reader knows whether a
        // RealTimeInstant body follows.
        if (startTime != null) {
            _out.writeInt(1);
            startTime.writeToParcel(_out, 0);
        } else {
            _out.writeInt(0);
        }        if (endTime != null) {
            _out.writeInt(1);
            endTime.writeToParcel(_out, 0);
        } else {
            _out.writeInt(0);
        }        _out.writeInt(isEndTimeExtendible ? 1 : 0);        _out.writeStringArray(attributes);
        _out.writeString(backgroundUrl);
        _out.writeString(widescreenUrl);
        _out.writeString(longDescription);
        _out.writeStringArray(genres);
        _out.writeString(title);
        _out.writeString(subtitle);
        _out.writeString(tvRating);
        _out.writeString(releaseDate);
        _out.writeString(releaseYear);
        _out.writeString(typeId);
        _out.writeString(showId);
        _out.writeString(seasonId);
        _out.writeString(seasonNumber);
        _out.writeString(episodeNumber);
        _out.writeString(shortDescription);
        _out.writeString(parentalGuidanceText);
        // Back-fill the prefix, then return to the end. For example, a prefix at 100 and an end at
        // 260 store 160 at 100, and later writes continue at 260.
        int _end = _out.dataPosition();
        _out.setDataPosition(_pos);
        _out.writeInt(_end - _pos);
        _out.setDataPosition(_end);
    }

    public final void readFromParcel(Parcel _in) {
        // _size covers the bytes from _pos onward, prefix included, matching what writeToParcel
        // stored.
        int _pos = _in.dataPosition();
        int _size = _in.readInt();
        try {
            // A negative size reads no fields, and the finally block still repositions to _pos +
            // _size.
            if (_size < 0) {
                if (_pos > Integer.MAX_VALUE - _size) {
                    throw new BadParcelableException("Overflow in the size of parcelable");
                    }
                return;
            }
            // This check comes before every field. Once the bytes consumed reach the declared
            // size, the remaining fields keep their current values.
            if (_in.dataPosition() - _pos >= _size) {
                return;
            }
            programId = _in.readString();
            if (_in.dataPosition() - _pos >= _size) {
                return;
            }
            // A nonzero marker means a RealTimeInstant body follows; zero clears the field to
            // null.
            if (_in.readInt() != 0) {
    startTime = RealTimeInstant.CREATOR.createFromParcel(_in);
} else {
    startTime = null;
}
            if (_in.dataPosition() - _pos >= _size) {
                return;
            }
            if (_in.readInt() != 0) {
    endTime = RealTimeInstant.CREATOR.createFromParcel(_in);
} else {
    endTime = null;
}
            if (_in.dataPosition() - _pos >= _size) {
                return;
            }
            isEndTimeExtendible = _in.readInt() != 0;            if (_in.dataPosition() - _pos >= _size) {
                return;
            }
            // createStringArray is the reading counterpart of writeStringArray and gives null when
            // null was written.
            attributes = _in.createStringArray();
            if (_in.dataPosition() - _pos >= _size) {
                return;
            }
            backgroundUrl = _in.readString();
            if (_in.dataPosition() - _pos >= _size) {
                return;
            }
            widescreenUrl = _in.readString();
            if (_in.dataPosition() - _pos >= _size) {
                return;
            }
            longDescription = _in.readString();
            if (_in.dataPosition() - _pos >= _size) {
                return;
            }
            genres = _in.createStringArray();
            if (_in.dataPosition() - _pos >= _size) {
                return;
            }
            title = _in.readString();
            if (_in.dataPosition() - _pos >= _size) {
                return;
            }
            subtitle = _in.readString();
            if (_in.dataPosition() - _pos >= _size) {
                return;
            }
            tvRating = _in.readString();
            if (_in.dataPosition() - _pos >= _size) {
                return;
            }
            releaseDate = _in.readString();
            if (_in.dataPosition() - _pos >= _size) {
                return;
            }
            releaseYear = _in.readString();
            if (_in.dataPosition() - _pos >= _size) {
                return;
            }
            typeId = _in.readString();
            if (_in.dataPosition() - _pos >= _size) {
                return;
            }
            showId = _in.readString();
            if (_in.dataPosition() - _pos >= _size) {
                return;
            }
            seasonId = _in.readString();
            if (_in.dataPosition() - _pos >= _size) {
                return;
            }
            seasonNumber = _in.readString();
            if (_in.dataPosition() - _pos >= _size) {
                return;
            }
            episodeNumber = _in.readString();
            if (_in.dataPosition() - _pos >= _size) {
                return;
            }
            shortDescription = _in.readString();
            if (_in.dataPosition() - _pos >= _size) {
                return;
            }
            // The last field has no size check after it, because the finally block repositions
            // regardless.
            parentalGuidanceText = _in.readString();
        } finally {
            // Jumping to _pos + _size, not to where reading stopped, skips any extra trailing
            // bytes a larger writer added, so the next value in the Parcel is read from its true
            // start. The check stops that sum from wrapping past Integer.MAX_VALUE.
            if (_pos > Integer.MAX_VALUE - _size) {
                throw new BadParcelableException("Overflow in the size of parcelable");
            }
            // Also runs after every early return.
            _in.setDataPosition(_pos + _size);
        }
    }

    /**
     * Because the object starts default-constructed, any field the payload does not reach stays
     * null, or false for isEndTimeExtendible.
     */
    public static final Parcelable.Creator<Program> CREATOR = new Parcelable.Creator<Program>() {
        @Override
        public Program createFromParcel(Parcel _in) {
            Program program = new Program();
            program.readFromParcel(_in);
            return program;
        }

        @Override
        public Program[] newArray(int _size) {
            // The array slots are all null until the caller fills them.
            return new Program[_size];
        }
    };
}
