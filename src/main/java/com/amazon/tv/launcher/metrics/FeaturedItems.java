package com.amazon.tv.launcher.metrics;

import com.amazon.tv.firetvdevicemetricslibrary.MetricDef;

/**
 * The group string is "FeaturedItem", which is not the class name. The recorded name is the second
 * string, not the field name, and several differ. For example, AutoRotationPausedForLiveStream
 * records "frItemAutoRotationStopped" and FRItemRequestCallbackSucceeded records
 * "frItemRequestCallbackSuccess", so search by the string. Only FRItemPlayerInitializationFailed
 * uses the five-argument form.
 */
public final class FeaturedItems {

    // FR Item was shown and is playing
    public static final MetricDef PlayingVideo = new MetricDef("FeaturedItem", "PlayingVideo", "tczdf03r", "dozn/2/02330400");

    // FR Item was completed
    public static final MetricDef CompletedVideo = new MetricDef("FeaturedItem", "CompletedVideo", "tczdf03r", "dozn/2/02330400");

    // Focused FR Item was clicked
    public static final MetricDef ClickedHasVideo = new MetricDef("FeaturedItem", "clickedHasVideo", "tczdf03r", "dozn/2/02330400");

    // Focused FR Item was clicked (item has no video)
    public static final MetricDef ClickedNoVideo = new MetricDef("FeaturedItem", "clickedNoVideo", "tczdf03r", "dozn/2/02330400");

    // Failed to load an asset
    public static final MetricDef FRItemAssetLoadFailed = new MetricDef("FeaturedItem", "frItemAssetLoadFailed", "tczdf03r", "dozn/2/02330400");

    // Asset load succeeded
    public static final MetricDef FRItemAssetLoadSucceeded = new MetricDef("FeaturedItem", "frItemAssetLoadSucceeded", "tczdf03r", "dozn/2/02330400");

    // Featured Request callback to get an item failed
    public static final MetricDef FRItemRequestCallbackFailed = new MetricDef("FeaturedItem", "frItemRequestCallbackFailed", "tczdf03r", "dozn/2/02330400");

    // Featured Request callback to get an item succeeded
    public static final MetricDef FRItemRequestCallbackSucceeded = new MetricDef("FeaturedItem", "frItemRequestCallbackSuccess", "tczdf03r", "dozn/2/02330400");

    // Empty Item datasource from the service
    public static final MetricDef FRItemEmptyDatasource = new MetricDef("FeaturedItem", "frItemEmptyDatasource", "tczdf03r", "dozn/2/02330400");

    // The player failed to initialize
    public static final MetricDef FRItemPlayerInitializationFailed = new MetricDef("FeaturedItem", "fr_item_player_initialization_failed", "frItemPlayerInitializationFailed", "tczdf03r", "dozn/2/02330400");

    // ============== Live Stream START ==============
    // Prepare called for a Live Stream Item
    public static final MetricDef FRItemLiveStreamPrepareCalled = new MetricDef("FeaturedItem", "frItemLiveStreamPrepareCalled", "tczdf03r", "dozn/2/02330400");

    // Live Stream has started in collapsed
    public static final MetricDef LiveStreamStartedCollapsed = new MetricDef("FeaturedItem", "frItemLiveStreamStartedCollapsed", "tczdf03r", "dozn/2/02330400");

    // Live Stream has started in expanded
    public static final MetricDef LiveStreamStartedExpanded = new MetricDef("FeaturedItem", "frItemLiveStreamStartedExpanded", "tczdf03r", "dozn/2/02330400");

    // Auto Rotation was paused for a prepared Live Stream
    public static final MetricDef AutoRotationPausedForLiveStream = new MetricDef("FeaturedItem", "frItemAutoRotationStopped", "tczdf03r", "dozn/2/02330400");
    // ============== Live Stream END ==============

    // Auto Ingress was triggered for a Featured Item
    public static final MetricDef AutoIngressExecuted = new MetricDef("FeaturedItem", "frItemAutoIngressExecuted", "tczdf03r", "dozn/2/02330400");
}
