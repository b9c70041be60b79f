/*
 * Names the kinds of sync a request can ask for and stores the chosen one in a Bundle under one
 * key, by constant name.
 */
package com.amazon.gamecircle.sync;

import android.os.Bundle;

public enum SyncType {
    LIBRARY,
    LIBRARY_SINGLE_GAME,
    FRIENDS,
    GAME_SUMMARY,
    GAME_ACHIEVEMENTS,
    PROFILE,
    PROCESS_EVENTS,
    COR_CHANGE,
    LOCALE_CHANGE,
    USER_CHANGE,
    COMPARISON_PAGE,
    FTUE_APP_SPECIFIC,
    FRIEND_PROFILE,
    LEADERBOARD_ENTRIES,
    LEADERBOARD_PERCENTILES,
    LEADERBOARD_TOP_100,
    GAME,
    NEW_FOLLOWEE;

    static final String BUNDLE_KEY = "com.amazon.gamecircle.sync.SyncAdapter.SyncType";

    public static SyncType fromBundle(final Bundle syncAdapterExtras) {
        // valueOf needs an exact constant name: a missing key throws NullPointerException and any
        // other string throws IllegalArgumentException.
        return SyncType.valueOf(syncAdapterExtras.getString(BUNDLE_KEY));
    }

    public void writeToBundle(final Bundle syncAdapterExtras) {
        syncAdapterExtras.putString(BUNDLE_KEY, this.name());
    }
}
