package com.amazon.tv.leanback.metadata;

/** Kind of list (row) a metadata event comes from. */
public enum ListType {
    LIST_ROW,
    SPONSORED_ROW,
    BANNER_ADVERTISEMENT
}
