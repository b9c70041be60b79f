package com.amazon.tv.leanback.metadata;

/** Kind of item a metadata event is about. */
public enum ItemType {
    UNKNOWN,
    APP,
    APPSTORE_ITEM,
    CHANNEL,
    MOVIE,
    TV_EPISODE,
    TV_SEASON,
    TV_SERIES,
    FEATURED_ITEM,
    INLINE_AD,
    BLACKBIRD_AD,
    RANKER_AD,
    RANKER_MERCH
}
