/*
 * Turns a sync request Bundle, as the builder writes it, plus the current player's id into typed
 * public fields, and defines when two requests count as the same. Missing strings become null and
 * missing flags take their defaults. equals and hashCode use the same nine fields and leave out
 * clearTtsOnly, shouldNotify and syncId, so requests differing only in those are equal and hash
 * alike.
 */
package com.amazon.gamecircle.sync;

import android.os.Bundle;
import android.util.Log;

import javax.annotation.CheckForNull;

/*
 * A class representing a player and sync parameters for a given sync.
 */
public class SyncParams {
    private static final String TAG = SyncParams.class.getSimpleName();

    // sync related keys
    public static final String BUNDLE_KEY_GAME_SIGNATURE = "com.amazon.gamecircle.sync.GameSignature";
    public static final String BUNDLE_KEY_PACKAGE_NAME = "com.amazon.gamecircle.sync.PackageName";
    public static final String BUNDLE_KEY_OTHER_PLAYER_ID = "com.amazon.gamecircle.sync.OtherPlayerId";
    public static final String BUNDLE_KEY_IGNORE_TTS = "com.amazon.gamecircle.sync.IgnoreTts";
    public static final String BUNDLE_KEY_CLEAR_TTS_ONLY = "com.amazon.gamecircle.sync.ClearTtsOnly";
    public static final String BUNDLE_KEY_SHOULD_NOTIFY = "com.amazon.gamecircle.sync.ShouldNotify";
    public static final String BUNDLE_KEY_LEADERBOARD_ID = "com.amazon.gamecircle.sync.LeaderboardId";
    public static final String BUNDLE_KEY_GAME_ID = "com.amazon.gamecircle.sync.GameId";
    /**
     * Same key the builder fills with a random id and requestSync uses as the broadcast action for
     * a callback.
     */
    public static final String BUNDLE_KEY_SYNC_ID = "com.amazon.gamecircle.sync.SyncId";
    public static final String BUNDLE_KEY_ASIN = "com.amazon.gamecircle.sync.Asin";

    public String currentPlayerId; // basically, playerId
    public SyncType type;
    public String gameSignature;
    @CheckForNull
    public String packageName;
    @CheckForNull
    public String otherPlayerId;
    public boolean ignoreTts;
    public boolean clearTtsOnly;
    /**
     * True when the key is absent; only skipNotification writes false.
     */
    public boolean shouldNotify;
    @CheckForNull
    public String leaderboardId;
    /**
     * Null unless the request was built with withSyncNotifier.
     */
    public String syncId;
    @CheckForNull
    public String gameId;
    @CheckForNull
    public String asin;


    public SyncParams(final String currentPlayerId, final Bundle syncAdapterExtras) {
        this.currentPlayerId = currentPlayerId;
        // Throws NullPointerException if the Bundle has no type, or IllegalArgumentException for
        // an unknown name, before any other field is read.
        type = SyncType.fromBundle(syncAdapterExtras);

        gameSignature = syncAdapterExtras.getString(BUNDLE_KEY_GAME_SIGNATURE);
        packageName = syncAdapterExtras.getString(BUNDLE_KEY_PACKAGE_NAME);
        otherPlayerId = syncAdapterExtras.getString(BUNDLE_KEY_OTHER_PLAYER_ID);
        // Absent flags read as false, so only a flag set in the Bundle makes these true.
        ignoreTts = syncAdapterExtras.getBoolean(BUNDLE_KEY_IGNORE_TTS, false);
        clearTtsOnly = syncAdapterExtras.getBoolean(BUNDLE_KEY_CLEAR_TTS_ONLY, false);
        shouldNotify = syncAdapterExtras.getBoolean(BUNDLE_KEY_SHOULD_NOTIFY, true);
        leaderboardId = syncAdapterExtras.getString(BUNDLE_KEY_LEADERBOARD_ID);
        syncId = syncAdapterExtras.getString(BUNDLE_KEY_SYNC_ID);
        gameId = syncAdapterExtras.getString(BUNDLE_KEY_GAME_ID);
        asin = syncAdapterExtras.getString(BUNDLE_KEY_ASIN);

        // A null player id is only logged; the object is still built, and equals treats two null
        // ids as equal.
        if (currentPlayerId == null) {
            Log.w(TAG, "Attempting to Sync with a null player ID");
        }
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Each step multiplies by 31 and adds the next field's hash; null strings add 0 and
        // ignoreTts adds 1 or 0.
        result = prime * result + ((asin == null) ? 0 : asin.hashCode());
        result = prime * result + ((currentPlayerId == null) ? 0 : currentPlayerId.hashCode());
        result = prime * result + ((gameId == null) ? 0 : gameId.hashCode());
        result = prime * result + ((gameSignature == null) ? 0 : gameSignature.hashCode());
        result = prime * result + ((packageName == null) ? 0 : packageName.hashCode());
        result = prime * result + ((type == null) ? 0 : type.hashCode());
        result = prime * result + (ignoreTts ? 1 : 0);
        result = prime * result + ((otherPlayerId == null) ? 0 : otherPlayerId.hashCode());
        result = prime * result + (leaderboardId != null ? leaderboardId.hashCode() : 0);
        return result;
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Exact class match, so an instance of a subclass never equals a plain SyncParams.
        if (this.getClass() != obj.getClass()) {
            return false;
        }
        final SyncParams other = (SyncParams) obj;
        if (asin == null) {
            if (other.asin != null) {
                return false;
            }
        } else if (!asin.equals(other.asin)) {
            return false;
        }
        if (currentPlayerId == null) {
            if (other.currentPlayerId != null) {
                return false;
            }
        } else if (!currentPlayerId.equals(other.currentPlayerId)) {
            return false;
        }
        if (otherPlayerId == null) {
            if (other.otherPlayerId != null) {
                return false;
            }
        } else if (!otherPlayerId.equals(other.otherPlayerId)) {
            return false;
        }
        if (gameId == null) {
            if (other.gameId != null) {
                return false;
            }
        } else if (!gameId.equals(other.gameId)) {
            return false;
        }
        if (gameSignature == null) {
            if (other.gameSignature != null) {
                return false;
            }
        } else if (!gameSignature.equals(other.gameSignature)) {
            return false;
        }
        if (packageName == null) {
            if (other.packageName != null) {
                return false;
            }
        } else if (!packageName.equals(other.packageName)) {
            return false;
        }
        // Enum constants exist once each, so == is a full comparison and also handles null.
        if (type != other.type) {
            return false;
        }
        if (ignoreTts != other.ignoreTts) {
            return false;
        }
        if (leaderboardId == null) {
            if (other.leaderboardId != null) {
                return false;
            }
        } else if (!leaderboardId.equals(other.leaderboardId)) {
            return false;
        }
        // Reached only when all nine compared fields match.
        return true;
    }
}
