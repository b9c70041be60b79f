/*
 * Deprecated set of screen identifiers covering home, media, apps, settings, TV details,
 * watchlist, search results and debug screens; it has no behaviour of its own.
 */
package com.amazon.tv.launcher.ui;

@Deprecated
public enum ScreenType {
    UNKNOWN,
    SEARCH_RESULTS,
    HOME_FRAGMENT,
    HOME_FRAGMENT_2D,
    LIBRARY_FRAGMENT,
    PRIME_VIDEO_FRAGMENT,
    PRIME_VIDEO_FRAGMENT_2D,
    MOVIES_FRAGMENT,
    MOVIES_FRAGMENT_2D,
    PHOTOS,
    PHOTOS_2D,
    GAMES,
    GAMES_2D,
    APPS,
    APPS_2D,
    SETTINGS_FRAGMENT,
    TV_FRAGMENT,
    TV_FRAGMENT_2D,
    TV_DETAILS,
    TV_DETAILS_CAW,
    TV_DETAILS_SEASONS,
    WATCHLIST_FRAGMENT,
    DEBUG
}
