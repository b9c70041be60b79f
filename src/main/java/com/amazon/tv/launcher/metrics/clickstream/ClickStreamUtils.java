package com.amazon.tv.launcher.metrics.clickstream;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.amazon.client.metrics.ClickStreamMetricsEvent;
import com.amazon.tv.activity.ActivityBase;
import com.amazon.tv.launcher.action.ClickStreamContext;
import com.amazon.tv.launcher.parentalcontrols.ParentalControlsLauncher;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.ChannelListRow;
import com.amazon.tv.launcher.util.Util;
import com.amazon.tv.leanback.widget.Row;
import com.amazon.tv.mediabrowse.cache.MediaBrowseCacheContext;
import com.amazon.tv.mediabrowse.model.CacheableObject;
import com.amazon.tv.mediabrowse.model.ChannelableObject;
import com.amazon.tv.mediabrowse.model.LiveChannel;
import com.amazon.tv.mediabrowse.model.Item;
import com.amazon.tv.mediabrowse.model.TvEpisode;
import com.amazon.tv.mediabrowse.model.TvSeason;
import com.amazon.tv.mediabrowse.model.VideoItem;
import com.amazon.tv.mediabrowse.model.ViewingOption;
import com.amazon.tv.sceneflow.scene.SceneNode;

/**
 * Container class for utility functions regarding Clickstream events.
 */
public class ClickStreamUtils {

    private static final String AIV_PREFIX = "atv_";
    private static final String SHOPPING_PREFIX = "stv_";

    private static final String TAG = ClickStreamUtils.class.getSimpleName();

    public static final String INTENT_ADDITIONAL_REQUEST_DATA = "ADDITIONAL_REQUEST_DATA";
    public static final String INTENT_EXTRA_CS_ITEM_DATA = "CS_ITEM_DATA";
    public static final String INTENT_EXTRA_SEARCH_QID = "QID";
    public static final String INTENT_EXTRA_SEARCH_POS = "POS";

    private static final char ADDITIONAL_REQUEST_DATA_FIELD_SEPARATOR = '|';
    private static final char ADDITIONAL_REQUEST_DATA_VALUE_SEPaRATOR = ':';

    private static final String[] WHITELISTED_PREFIXES = {AIV_PREFIX, SHOPPING_PREFIX};

    private static final char REFMARKER_SEPARATOR = '_';
    private static final int REFMARKER_MAX_LENGTH = 32;

    private static final String BOOLEAN_TRUE = "Y";
    private static final String BOOLEAN_FALSE = "N";

    public static final String SOURCE_ASIN = "ASIN";

    private static final String CLICK_STREAM_CONTEXT_KEY = "ClickStreamContextKey";

    /**
     * @return the ref marker of the click stream context the node holds, or null if there is none.
     */
    public static String getRefMarkerForNode(final SceneNode node) {
        final Object context = node == null ? null : node.getAdditionalProperty(CLICK_STREAM_CONTEXT_KEY);
        return context instanceof ClickStreamContext ? ((ClickStreamContext) context).getRefMarker() : null;
    }

    /**
     * The row's clickstream id with its position appended, or null if the row carries no clickstream id.
     */
    public static String generateRowRefMarker(final Row row, final int rowPosition) {
        String csId = null;
        if (row instanceof ChannelListRow && ((ChannelListRow) row).getItemData() != null) {
            final CacheableObject data = ((ChannelListRow) row).getItemData().getData();
            if (data instanceof ChannelableObject) {
                csId = ((ChannelableObject) data).getCsId();
            } else if (data instanceof LiveChannel) {
                csId = ((LiveChannel) data).getCsId();
            }
        }
        return generateRefMarker(csId, rowPosition);
    }

    /**
     * Puts the context's ref marker under each key the possible recipients read: launcher activities, the parental
     * controls launcher and the app store. The context itself goes along only when the intent stays in this app.
     */
    public static void addRefMarkersForUnknownRecipient(final Context context, final Intent intent,
                                                        final ClickStreamContext clickStreamContext) {
        final String refMarker = clickStreamContext.getRefMarker();
        intent.putExtra(ActivityBase.EXTRA_REF_MARKER, refMarker);
        intent.putExtra(ParentalControlsLauncher.CS_REF_MARKER_EXTRA, refMarker);
        intent.putExtra(Util.APPSTORE_INTENT_EXTRA_REFMARKER, refMarker);
        final ComponentName target = intent.resolveActivity(context.getPackageManager());
        if (target != null && context.getPackageName().equals(target.getPackageName())) {
            intent.putExtra(CLICK_STREAM_CONTEXT_KEY, clickStreamContext);
        }
    }

    /**
     * @param index - Zero-based index of the actual item position. Will be incremented by one when appending to
     *                the refmarker.
     *
     * @return the refmarker, or null if baseRefMarker is null.
     */
    public static String generateRefMarker(final String baseRefMarker, final int index) {
        // Example: ("ktb_dp", 0) gives "ktb_dp_1", and ("home", 2) gives "ktb_home_3".
        if (baseRefMarker == null) {
            return null;
        }

        final StringBuilder refMarkerBuilder = createBasicRefMarker(baseRefMarker);

        addRefMarkerSeparator(refMarkerBuilder);
        refMarkerBuilder.append(index + 1);
        return refMarkerBuilder.toString();
    }

    /**
     * @return the refmarker, or null if baseRefMarker or suffix is null.
     */
    public static String generateRefMarker(final String baseRefMarker, final String suffix) {
        if (baseRefMarker == null || suffix == null) {
            return null;
        }

        // Example: ("ktb_dp", "mv") gives "ktb_dp_mv". A base without "ktb_" has it prepended
        // first.
        final StringBuilder refMarkerBuilder = createBasicRefMarker(baseRefMarker);
        addRefMarkerSeparator(refMarkerBuilder);
        refMarkerBuilder.append(suffix);

        return refMarkerBuilder.toString();
    }

    /**
     * @return the refmarker, or null if pageRefMarker or rowRefMarker is null.
     */
    public static String generate1DRefMarker(final String pageRefMarker, final String rowRefMarker, final int index) {
        if (pageRefMarker == null || rowRefMarker == null) {
            return null;
        }

        // The index is skipped whenever the row refmarker's text already ends with index + 1. With
        // page "ktb_hm", row "r1" gives "ktb_hm_r1" at index 0 and "ktb_hm_r1_3" at index 2. Row
        // "r11" also counts as ending in "1".
        final StringBuilder refMarkerBuilder = addPrefixIfMissingImpl(pageRefMarker, rowRefMarker);
        if (!rowRefMarker.endsWith(Integer.toString(index + 1))) {
            addRefMarkerSeparator(refMarkerBuilder);
            refMarkerBuilder.append(index + 1);
        }

        return refMarkerBuilder.toString();
    }

    /**
     * Returns null if either argument is null.
     */
    public static String addPrefixIfMissing(final String prefix, final String refMarker) {
        final StringBuilder result = addPrefixIfMissingImpl(prefix, refMarker);
        return result != null ? result.toString() : null;
    }

    /**
     * @param refMarker
     * @return {@code true} if refMarker contains the mandatory "ktb_" refMarker prefix, {@code false} otherwise.
     */
    public static boolean containsRefmarkerPrefix(final String refMarker) {
        // The match is case-sensitive. A null refmarker returns false.
        if (refMarker != null && refMarker.startsWith(ClickstreamData.REFMARKER_PREFIX)) {
            return true;
        }
        return false;
    }

    /**
     * The detail page's sub-page type for the item, as the details landing page names it: Movie, TVSeries,
     * TVSeasons or TVEpisodes; null for any other item.
     */
    public static String getSubPageTypeForItem(final VideoItem item) {
        if (item == null) {
            return null;
        }
        switch (item.getType()) {
            case "com.amazon.mediabrowse.movie@1":
                return "Movie";
            case "com.amazon.mediabrowse.tvseries@1":
                return "TVSeries";
            case "com.amazon.mediabrowse.tvseason@1":
                return "TVSeasons";
            case "com.amazon.mediabrowse.tvepisode@1":
                return "TVEpisodes";
            default:
                return null;
        }
    }

    /**
     * @return the clickstream id source (page type id source) of an item, or null for any other object.
     */
    public static String getPageTypeIdSourceForItem(final Object item) {
        return item instanceof Item ? ((Item) item).getClickStreamIdSource() : null;
    }

    /**
     * @return the clickstream id (page type id) of an item, or null for any other object.
     */
    public static String getPageTypeIdForItem(final Object item) {
        return item instanceof Item ? ((Item) item).getClickStreamId() : null;
    }

    /**
     * One selected tile of a row: its position, page type id source and page type id, joined by ':'.
     */
    public static String createFreeFormItemSelectionEntry(final int position, final String pageTypeIdSource,
            final String pageTypeId) {
        return "" + position + ADDITIONAL_REQUEST_DATA_VALUE_SEPaRATOR + pageTypeIdSource
                + ADDITIONAL_REQUEST_DATA_VALUE_SEPaRATOR + pageTypeId;
    }

    /**
     * @param refMarker
     * @return returns true if refmarker is longer than 32 characters
     */
    public static boolean isRefmarkerTooLong(final String refMarker) {
        // The limit is exclusive: exactly 32 characters is allowed, and null returns false.
        if (refMarker != null && refMarker.length() > REFMARKER_MAX_LENGTH) {
            return true;
        }
        return false;
    }
    /**
     * @param viewable Item used for clickstream logging
     * @return The ID of the item's root parent
     */
    public static String getMasterCsId(final Item viewable) {
        // Anything that is not a VideoItem returns null.
        if (viewable instanceof VideoItem) {
            VideoItem videoItem = (VideoItem) viewable;

            // Items without a clickstream ID source have no master ID
            if (videoItem.getClickStreamIdSource() == null) {
                 return null;
            }

            // The cast depends only on getType(). An item reporting this type must be a TvSeason,
            // or the cast throws ClassCastException.
            if ("com.amazon.mediabrowse.tvseason@1".equals(videoItem.getType())) {
                VideoItem series = getCachedItem(((TvSeason) videoItem).getSeriesRef());
                // A season or episode returns the series ID only when its own source matches the
                // series source (the series item must be in the memory cache); otherwise it
                // returns null, not its own ID.
                if (series != null && videoItem.getClickStreamIdSource().equals(series.getClickStreamIdSource())) {
                    return series.getClickStreamId();
                }
            } else if ("com.amazon.mediabrowse.tvepisode@1".equals(videoItem.getType())) {
                VideoItem series = getCachedItem(((TvEpisode) videoItem).getSeriesRef());
                if (series != null && videoItem.getClickStreamIdSource().equals(series.getClickStreamIdSource())) {
                    return series.getClickStreamId();
                }
            } else {
                return videoItem.getClickStreamId();
            }
        }

        return null;
    }

    /**
     * Adds the given key-value pair to the ClickstreamEvent if key, value and event are non-null
     * @param key
     * @param value
     * @param event
     */
    private static VideoItem getCachedItem(final String ref) {
        return MediaBrowseCacheContext.getInstance().getFirstLevelCache().get(ref, false);
    }

    public static void addField(final String key, final String value, final ClickStreamMetricsEvent event) {
        if (key == null || value == null || event == null) {
            return;
        }

        // The null checks above do not cover initialization: getInstance() still throws if
        // ClickStreamReporter was never initialized.
        ClickStreamReporter.getInstance().addKvp(key, value, event);
    }

    public static String generatePurchasePageAction(final ViewingOption selectedOption) {
        final String pageAction;

        // Only RENT and PURCHASE map to a page action. A null option, a null type or any other
        // type gives null.
        if (selectedOption == null || selectedOption.getOptionType() == null) {
            pageAction = null;
        } else {
            switch (selectedOption.getOptionType()) {
                case RENT:
                    pageAction = ClickstreamData.PAGE_ACTION_RENT;
                    break;
                case PURCHASE:
                    pageAction = ClickstreamData.PAGE_ACTION_PURCHASE;
                    break;
                default:
                    Log.w(TAG, "Unexpected option type during purchase");
                    pageAction = null;
                    break;
            }
        }

        return pageAction;
    }

    /**
     * Adds the given data point to the "additional request data" meant to be processed by downstream services.
     * @param name name of the data point
     * @param value value of the data point
     * @param addReqDataToAppend already constructed and filled additional request data builder
     */
    public static void addAdditionalRequestDataField(final String name, final String value, final StringBuilder addReqDataToAppend) {
        // The field separator is added before the null check, so a skipped pair still leaves an
        // empty field. For example, "a:1", then (null, x), then ("b", "2") gives "a:1||b:2".
        if (addReqDataToAppend.length() > 0) {
            addReqDataToAppend.append(ADDITIONAL_REQUEST_DATA_FIELD_SEPARATOR);
        }

        if (name != null && value != null) {
            addReqDataToAppend.append(name).append(ADDITIONAL_REQUEST_DATA_VALUE_SEPaRATOR).append(value);
        }
    }

    /**
     * Convert a boolean value to the format used by clickstream (Y/N)
     */
    public static String convertBoolean(boolean bool) {
        return bool ? BOOLEAN_TRUE : BOOLEAN_FALSE;
    }

    private static StringBuilder createBasicRefMarker(final String baseRefMarker) {
        final StringBuilder refMarkerBuilder;

        // Ensures the result always starts with "ktb_" without doubling a prefix that is already
        // there.
        if (containsRefmarkerPrefix(baseRefMarker)) {
            refMarkerBuilder = new StringBuilder(baseRefMarker);
        } else {
            refMarkerBuilder = new StringBuilder(ClickstreamData.REFMARKER_PREFIX);
            refMarkerBuilder.append(baseRefMarker);
        }

        return refMarkerBuilder;
    }
    private static StringBuilder addPrefixIfMissingImpl(final String prefix, final String refMarker) {
        final StringBuilder result;
        // If refMarker already starts with prefix, it is used as-is, with "ktb_" ensured.
        // Otherwise the result is prefix + '_' + refMarker. Example: ("ktb_srd", "voice") gives
        // "ktb_srd_voice", and ("ktb_srd", "ktb_srd_voice") leaves it unchanged.
        if (prefix == null || refMarker == null) {
            result = null;
        } else if (!refMarker.startsWith(prefix)) {
            result = createBasicRefMarker(prefix);
            addRefMarkerSeparator(result);
            result.append(refMarker);
        } else {
            result = createBasicRefMarker(refMarker);
        }

        return result;
    }

    private static void addRefMarkerSeparator(final StringBuilder refMarkerBuilder) {
        // A base ending in '_' does not get a second separator. Builders reach here holding at
        // least "ktb_", so charAt() never sees an empty builder.
        if (refMarkerBuilder !=null && refMarkerBuilder.charAt(refMarkerBuilder.length() - 1) != REFMARKER_SEPARATOR) {
            refMarkerBuilder.append(REFMARKER_SEPARATOR);
        }
    }

    /**
     * Check the whitelist to see if the refMarker has an allowed prefix
     */
    public static boolean hasWhitelistedPrefix(final String refMarker) {
        // refMarker must be non-null. The "ktb_" prefix is not in this list.
        for (String prefix : WHITELISTED_PREFIXES) {
            if (refMarker.startsWith(prefix)) {
                return true;
            }
        }

        return false;
    }
}
