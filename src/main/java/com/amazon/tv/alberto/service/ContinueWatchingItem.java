/*
 * Carries one continue-watching entry across process boundaries as a Parcelable with a
 * size-prefixed layout. writeToParcel writes a length header, then every field in a fixed order,
 * and finally patches the header with the byte count. readFromParcel reads fields in the same
 * order but stops once the header's byte count is reached, and it always leaves the parcel
 * positioned just past the entry. Because of this, readers and writers with different field lists
 * can still exchange entries. CREATOR builds a default instance and fills it through
 * readFromParcel.
 */
package com.amazon.tv.alberto.service;

import android.os.BadParcelableException;
import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Jackson skips a "stability" property instead of trying to bind it to a field.
 */
@JsonIgnoreProperties({"stability"})
public class ContinueWatchingItem implements Parcelable {
    public String opaqueId;
    public String provider;
    public String locale;
    public String title;
    public String deeplinkUri;
    public long watchProgressMs = 0L;
    public String tileImageUri;
    public int tileImageWidth = 0;
    public int tileImageHeight = 0;
    // May be null; Parcel writes a null array as length -1, and createIntArray turns that back
    // into null.
    public int[] status;
    public String description;
    public long durationMs = 0L;
    public String maturityRating;
    public String heroImageUri;
    public int heroImageWidth = 0;
    public int heroImageHeight = 0;
    public int releaseYear = 0;
    public String removeIntentUri;
    public int seasonNumber = 0;
    public int episodeNumber = 0;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // Remembers where the 4-byte size header sits, so it can be overwritten once the body
        // length is known.
        int start = parcel.dataPosition();
        // Placeholder for the total size, patched after all fields are written
        parcel.writeInt(0);
        // This order is the wire format: title precedes locale even though the fields are declared
        // otherwise. readFromParcel must mirror it, and new fields can only be appended at the
        // end.
        parcel.writeString(this.opaqueId);
        parcel.writeString(this.provider);
        parcel.writeString(this.title);
        parcel.writeString(this.deeplinkUri);
        parcel.writeString(this.locale);
        parcel.writeLong(this.watchProgressMs);
        parcel.writeString(this.tileImageUri);
        parcel.writeInt(this.tileImageWidth);
        parcel.writeInt(this.tileImageHeight);
        parcel.writeIntArray(this.status);
        parcel.writeString(this.description);
        parcel.writeLong(this.durationMs);
        parcel.writeString(this.maturityRating);
        parcel.writeString(this.heroImageUri);
        parcel.writeInt(this.heroImageWidth);
        parcel.writeInt(this.heroImageHeight);
        parcel.writeInt(this.releaseYear);
        parcel.writeString(this.removeIntentUri);
        parcel.writeInt(this.seasonNumber);
        parcel.writeInt(this.episodeNumber);
        int end = parcel.dataPosition();
        parcel.setDataPosition(start);
        // The size includes the header itself. For example, with start 100 and end 260 the header
        // becomes 160, and the position then returns to 260 so that later writes follow the entry.
        parcel.writeInt(end - start);
        parcel.setDataPosition(end);
    }

    public final void readFromParcel(Parcel parcel) {
        int start = parcel.dataPosition();
        // The size is measured from start, header included, so a header-only entry has size 4.
        int size = parcel.readInt();
        // Fields missing from a shorter (older) parcel keep their defaults
        try {
            // Anything below 4 cannot even cover the header it was read from.
            if (size < 4) {
                throw new BadParcelableException("Parcelable too small");
            }
            // Each check compares bytes consumed against size. For example, an entry written with
            // only opaqueId and provider stops after provider, and the rest of the fields keep
            // their initial values.
            if (parcel.dataPosition() - start >= size) return;
            this.opaqueId = parcel.readString();
            if (parcel.dataPosition() - start >= size) return;
            this.provider = parcel.readString();
            if (parcel.dataPosition() - start >= size) return;
            this.title = parcel.readString();
            if (parcel.dataPosition() - start >= size) return;
            this.deeplinkUri = parcel.readString();
            if (parcel.dataPosition() - start >= size) return;
            this.locale = parcel.readString();
            if (parcel.dataPosition() - start >= size) return;
            this.watchProgressMs = parcel.readLong();
            if (parcel.dataPosition() - start >= size) return;
            this.tileImageUri = parcel.readString();
            if (parcel.dataPosition() - start >= size) return;
            this.tileImageWidth = parcel.readInt();
            if (parcel.dataPosition() - start >= size) return;
            this.tileImageHeight = parcel.readInt();
            if (parcel.dataPosition() - start >= size) return;
            this.status = parcel.createIntArray();
            if (parcel.dataPosition() - start >= size) return;
            this.description = parcel.readString();
            if (parcel.dataPosition() - start >= size) return;
            this.durationMs = parcel.readLong();
            if (parcel.dataPosition() - start >= size) return;
            this.maturityRating = parcel.readString();
            if (parcel.dataPosition() - start >= size) return;
            this.heroImageUri = parcel.readString();
            if (parcel.dataPosition() - start >= size) return;
            this.heroImageWidth = parcel.readInt();
            if (parcel.dataPosition() - start >= size) return;
            this.heroImageHeight = parcel.readInt();
            if (parcel.dataPosition() - start >= size) return;
            this.releaseYear = parcel.readInt();
            if (parcel.dataPosition() - start >= size) return;
            this.removeIntentUri = parcel.readString();
            if (parcel.dataPosition() - start >= size) return;
            this.seasonNumber = parcel.readInt();
            if (parcel.dataPosition() - start >= size) return;
            this.episodeNumber = parcel.readInt();
        } finally {
            // The finally block always jumps to start plus size, so a longer entry's unknown
            // trailing fields are skipped. The overflow check stops start plus size from wrapping
            // past Integer.MAX_VALUE into a negative position.
            if (start > Integer.MAX_VALUE - size) {
                throw new BadParcelableException("Overflow in the size of parcelable");
            }
            parcel.setDataPosition(start + size);
        }
    }

    public static final Creator<ContinueWatchingItem> CREATOR = new Creator<ContinueWatchingItem>() {
        @Override
        public ContinueWatchingItem createFromParcel(Parcel parcel) {
            ContinueWatchingItem continueWatchingItem = new ContinueWatchingItem();
            continueWatchingItem.readFromParcel(parcel);
            return continueWatchingItem;
        }

        @Override
        public ContinueWatchingItem[] newArray(int size) {
            // Needed by Parcel to create typed arrays, for example when reading a list of items.
            return new ContinueWatchingItem[size];
        }
    };
}
