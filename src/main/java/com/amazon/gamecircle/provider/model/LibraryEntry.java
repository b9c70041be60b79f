package com.amazon.gamecircle.provider.model;

import android.content.ContentResolver;
import android.database.Cursor;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;

import com.amazon.gamecircle.provider.GameCircleUris;
import com.amazon.kindle.cms.api.ItemLocation;
import com.amazon.kindle.cms.api.Progress;

/**
 * Represents a GameCircle game contained in a user's library.
 *
 */
public class LibraryEntry implements Parcelable {

    /**
     * Filled from the provider's "_id" column; it is the first value in the parcel layout.
     */
    public long cmsId;
    
    /** The title of the game. */
    public String title;
    
    /** The {@link ItemLocation location} of the game in this user's library. */
    public ItemLocation location;
    
    /** The user's {@link Progress progress} through the game as a {@link Progress percentage}. */
    public Progress progress;
    
    /** A URL to a small image representing the game. */
    public String smallThumbnail;
    
    /** A URL to a large image representing the game. */
    public String largeThumbnail;
    
    /** The number of achievements earned in the game. */
    public int achievementsUnlocked;
    
    /** The total number of achievements in the game. */
    public int achievementsTotal;
    
    /** The number of friends who have also played the game. */
    public int friendCount;
    
    /** The user's percentile ranking among friends given their leaderboard scores. */
    public int leaderboardPercentile;
    
    /** The total number of leaderboards in the game. */
    public int leaderboardsTotal;
    
    /** The Amazon Standard Identification Number of the game. */
    public String asin;
    
    /** The GameCircle GameID of the game. */
    public String gameId;
    
    /** The Android package name of the game. */
    public String packageName;

    /**
     * The id of the user who added the game to their library.
     */
    public String ownerOriginId;

    /** Flag representing whether the current user owns the game, or null if it could not be determined. */
    public Boolean isOwned;
    
    /** Flag representing whether the current user has shared the game, or null if it could not be determined. */
    public Boolean isShared;
    
    /** The projection supported by this model--used to create {@link Cursor cursors}. */
    public static final String[] PROJECTION = new String[] {
        "_id",
        "title",
        "location",
        "progress",
        "small_thumbnail",
        "large_thumbnail",
        "achievements_unlocked",
        "achievements_total",
        "friend_count",
        "leaderboard_percentile",
        "leaderboards_total",
        "asin",
        "game_id",
        "package_name",
        "owner_origin_id",
        "is_owned",
        "is_shared",
    };
    
    /**
     * Constructor used by the {@link android.os.Parcelable parcelable} generation methods.
     * 
     * @param in a {@link Parcel} containing serialized library entry data.
     */
    public LibraryEntry(Parcel in) {
        // Parcels carry no field names, so reads must follow writeToParcel's order exactly. Adding
        // or moving a field on one side only shifts every value after it.
        cmsId = in.readLong();
        title = in.readString();
        // Read back as a serialized object, to match writeSerializable. The cursor path instead
        // parses a string.
        location = (ItemLocation) in.readSerializable();
        // Progress travels as an int percentage and is rebuilt here, mirroring asPercentage in
        // writeToParcel.
        progress = Progress.fromPercentage(in.readInt());
        smallThumbnail = in.readString();
        largeThumbnail = in.readString();
        achievementsUnlocked = in.readInt();
        achievementsTotal = in.readInt();
        friendCount = in.readInt();
        leaderboardPercentile = in.readInt();
        leaderboardsTotal = in.readInt();
        asin = in.readString();
        gameId = in.readString();
        packageName = in.readString();
        ownerOriginId = in.readString();
        // Serialized Booleans keep null ("could not be determined") through the round trip, which
        // a plain int could not carry.
        isOwned = (Boolean) in.readSerializable();
        isShared = (Boolean) in.readSerializable();
    }
    
    /**
     * Constructor used to populate fields from an Android {@link Cursor cursor}.
     *  
     * @param cursor the cursor to read the data from. Cannot be null.
     * 
     * @throws IllegalArgumentException if cursor is null, before the first row or after the final row, or closed.
     */
    public LibraryEntry(Cursor cursor) {
        // The cursor must already sit on a row. This constructor never moves it, so callers
        // position it first, for example with moveToFirst.
        if (cursor == null || cursor.isBeforeFirst() || cursor.isAfterLast() || cursor.isClosed()) {
            throw new IllegalArgumentException("Cannot read from cursor. Make sure it is not null and on the desired row.");
        }
        
        // getColumnIndexOrThrow throws IllegalArgumentException for an absent column. The cursor
        // must therefore include every column named in PROJECTION.
        cmsId = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
        title = cursor.getString(cursor.getColumnIndexOrThrow("title"));
        // Unlike the parcel path, location arrives as a string and is parsed through
        // ItemLocation.valueOf.
        location = ItemLocation.valueOf(cursor.getString(cursor.getColumnIndexOrThrow("location")));
        progress = Progress.fromPercentage(cursor.getInt(cursor.getColumnIndexOrThrow("progress")));
        smallThumbnail = cursor.getString(cursor.getColumnIndexOrThrow("small_thumbnail"));
        largeThumbnail = cursor.getString(cursor.getColumnIndexOrThrow("large_thumbnail"));
        achievementsUnlocked = cursor.getInt(cursor.getColumnIndexOrThrow("achievements_unlocked"));
        achievementsTotal = cursor.getInt(cursor.getColumnIndexOrThrow("achievements_total"));
        friendCount = cursor.getInt(cursor.getColumnIndexOrThrow("friend_count"));
        leaderboardPercentile = cursor.getInt(cursor.getColumnIndexOrThrow("leaderboard_percentile"));
        leaderboardsTotal = cursor.getInt(cursor.getColumnIndexOrThrow("leaderboards_total"));
        asin = cursor.getString(cursor.getColumnIndexOrThrow("asin"));
        gameId = cursor.getString(cursor.getColumnIndexOrThrow("game_id"));
        packageName = cursor.getString(cursor.getColumnIndexOrThrow("package_name"));
        ownerOriginId = cursor.getString(cursor.getColumnIndexOrThrow("owner_origin_id"));

        // The flag columns hold integers. SQL NULL maps to null, 0 to false, and any other value
        // to true; for example, 2 gives true.
        final int isOwnedIndex = cursor.getColumnIndexOrThrow("is_owned"); 
        isOwned = cursor.isNull(isOwnedIndex) ? null : cursor.getInt(isOwnedIndex) != 0;
        
        final int isSharedIndex = cursor.getColumnIndexOrThrow("is_shared");
        isShared = cursor.isNull(isSharedIndex) ? null : cursor.getInt(isSharedIndex) != 0;
    }
    
    /* (non-Javadoc)
     * @see android.os.Parcelable#writeToParcel(android.os.Parcel, int)
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is the read order of the Parcel constructor; change both together.
        dest.writeLong(cmsId);
        dest.writeString(title);
        dest.writeSerializable(location);
        // progress must be set before parceling, since asPercentage is called on it.
        dest.writeInt(progress.asPercentage());
        dest.writeString(smallThumbnail);
        dest.writeString(largeThumbnail);
        dest.writeInt(achievementsUnlocked);
        dest.writeInt(achievementsTotal);
        dest.writeInt(friendCount);
        dest.writeInt(leaderboardPercentile);
        dest.writeInt(leaderboardsTotal);
        dest.writeString(asin);
        dest.writeString(gameId);
        dest.writeString(packageName);
        dest.writeString(ownerOriginId);
        dest.writeSerializable(isOwned);
        dest.writeSerializable(isShared);
    }
    
    /* (non-Javadoc)
     * @see android.os.Parcelable#describeContents()
     */
    @Override
    public int describeContents() {
        // 0 because no file descriptors are written into the parcel.
        return 0;
    }
    
    /**
     * Convenience method to check if GameCircle data is present for this game.
     * 
     * @return true if GameCircle data is present for this game.
     */
    public boolean hasGameCircleData() {
        // True when either total is positive. achievementsUnlocked and friendCount play no part.
        return hasAchievements() || hasLeaderboards();
    }
    
    /**
     * Convenience method to check if achievements are present for this game.
     * 
     * @return true if achievements are present for this game.
     */
    public boolean hasAchievements() {
        return achievementsTotal > 0;
    }
    
    /**
     * Convenience method to check if leaderboards are present for this game.
     * 
     * @return true if leaderboards are present for this game.
     */
    public boolean hasLeaderboards() {
        return leaderboardsTotal > 0;
    }
    
    /**
     * <p>Creates a {@link LibraryEntry} given an ASIN.</p>
     * 
     * <p>This operation requires a query to the GameCircle provider.</p>
     * 
     * <p><strong>WARNING: This method MUST NOT be called from the main thread</strong>, as it will cause a 
     * {@link IllegalStateException} to be thrown.
     * 
     * @param resolver a non-null content resolver.
     * @param asin a non-null ASIN.
     * 
     * @return an {@link LibraryEntry} representing the GameCircle game matching the given ASIN, or <i>null</i> if one
     *         does not exist.
     *         
     * @throws IllegalStateException if called via the main thread.
     */
    public static LibraryEntry fromAsin(ContentResolver resolver, String asin) {
        // The column name passed here is placed into the selection text.
        return fromUniqueId(resolver, "asin", asin);
    }
    
    /**
     * <p>Creates a {@link LibraryEntry} given an Android package name.</p>
     * 
     * <p>This operation requires a query to the GameCircle provider.</p>
     * 
     * <p><strong>WARNING: This method MUST NOT be called from the main thread</strong>, as it will cause a 
     * {@link IllegalStateException} to be thrown.
     * 
     * @param resolver a non-null content resolver.
     * @param packageName a non-null Android package name.
     * 
     * @return an {@link LibraryEntry} representing the GameCircle game matching the given package name, 
     *         or <i>null</i> if one does not exist.
     * 
     * @throws IllegalStateException if called via the main thread.
     */
    public static LibraryEntry fromPackageName(ContentResolver resolver, String packageName) {
        return fromUniqueId(resolver, "package_name", packageName);
    }

    /**
     * Queries the GameCircle provider for a particular {@link LibraryEntry} given a unique identifying column and
     * value (such as the ASIN).
     * 
     * @param resolver a non-null content resolver.
     * @param keyColumn the column to query against.
     * @param keyValue the value to query for.
     * 
     * @throws IllegalStateException if called via the main thread.
     */
    private static LibraryEntry fromUniqueId(ContentResolver resolver, String keyColumn, String keyValue) {
        Cursor cursor = null;

        // Only the main thread is rejected. On a thread without a Looper, myLooper returns null,
        // which never equals the main looper, so such threads pass.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            throw new IllegalStateException("Attempting to query the provider from the main thread.");
        }
        
        try {
            // keyColumn goes into the selection as-is, while keyValue is a bound argument. For
            // example, "asin=?" is sent with args {asin}. Only the fixed column names from
            // fromAsin and fromPackageName reach here.
            cursor = resolver.query(GameCircleUris.LIBRARY_URI,
                                    PROJECTION,
                                    String.format("%s=?", keyColumn),
                                    new String[] { keyValue },
                                    null);
            
            // A null cursor or an empty result falls through to null. When several rows match,
            // only the first is used.
            if (cursor != null && cursor.moveToFirst()) {
                return new LibraryEntry(cursor);
            }
        } finally {
            // Runs after the return inside try and when the constructor throws, so the cursor is
            // closed on every path.
            if (cursor != null) {
                cursor.close();
            }
        }

        return null;
    }

    /** The {@link Creator} for {@link LibraryEntry} objects. */
    public static Creator<LibraryEntry> CREATOR = new Creator<LibraryEntry>() {

        /* (non-Javadoc)
         * @see android.os.Parcelable.Creator#createFromParcel(android.os.Parcel)
         */
        @Override
        public LibraryEntry createFromParcel(Parcel in) {
            // Android finds this creator through the public static CREATOR field when unparceling
            // entries.
            return new LibraryEntry(in);
        }

        /* (non-Javadoc)
         * @see android.os.Parcelable.Creator#newArray(int)
         */
        @Override
        public LibraryEntry[] newArray(int size) {
            return new LibraryEntry[size];
        }
    };
}
