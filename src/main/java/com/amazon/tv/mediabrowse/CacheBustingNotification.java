package com.amazon.tv.mediabrowse;

import java.util.List;

/**
 * This class is the shape of the json representing a cache busting notification.
 *
 * - operationType: The cache busting operation to trigger
 * - tags: A list of tags to filter on when determining items to remove for cache busting
 * - references: A list of reference ids to remove from the cache
 * - profileId: profileId associated with the cache busting event
 * - locale: The Locale (iso identifier) associated with the cache busting event
 */
public class CacheBustingNotification {
    /**
     * Gson fills these fields from the payload JSON. A key absent from the JSON leaves its field
     * null.
     */
    String           operationType;
    List             tags;
    List             references;
    /**
     * refTypes lists reference types whose entries are all removed.
     */
    List             refTypes;
    String           profileId;
    String           locale;
}
