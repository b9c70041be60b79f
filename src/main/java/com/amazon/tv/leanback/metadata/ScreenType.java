package com.amazon.tv.leanback.metadata;

/** Kind of screen a metadata event comes from. */
public enum ScreenType {
    TAB,
    TAB_FARFIELD,
    PILLS,
    PILLS_FARFIELD,
    DENSE_LIST_FARFIELD,
    SEARCH,
    SEARCH_RESULTS,
    SEARCH_LIST_FARFIELD,
    DETAILS_PAGE,
    PROFILE,
    SETTINGS
}
