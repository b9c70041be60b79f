/*
 * Tracks impressions, clicks and focus for launcher rows, choosing a RowAnalyticsFactory by
 * ListRow class or by data class. A row's first impression creates its AnalyticElement, reports it
 * and stores it under the row or data object. Later impressions of that key are skipped, and
 * clicks and focus reuse the stored element. A click is therefore reported only after an
 * impression, and each click carries a navMethod prop of FF_VOICE or REMOTE. A RowImpressionWindow
 * is also kept for each ListRow.
 */
package com.amazon.tv.analytics;

import android.util.Log;

import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.ChannelListRow;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.DataListRow;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.SearchListRow;
import com.amazon.tv.leanback.widget.ArrayObjectAdapter;
import com.amazon.tv.leanback.widget.ListRow;
import com.amazon.tv.mediabrowse.model.BillboardChannel;
import com.amazon.tv.mediabrowse.model.SearchResult;
import com.amazon.tv.util.Utils;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class RowAnalyticsTracker {

    private final static String TAG = RowAnalyticsTracker.class.getSimpleName();
    private final String NAVIGATION_METHOD = "navMethod";
    private final String NAVIGATION_METHOD_VOICE = "FF_VOICE";
    private final String NAVIGATION_METHOD_REMOTE ="REMOTE";


    private final Analytics mAnalytics;

    /**
     * Chosen by ListRow type: search, channel and data rows.
     */
    private final AnalyticsFactorySelector mRowSelector;
    /**
     * Chosen by the row's data object: search results, recents overlay adapters and billboard
     * channels. Both selectors share mAnalyticElements, so a row and its data are separate keys.
     */
    private final AnalyticsFactorySelector mDataForRowSelector;

    /**
     * Maps a row or data object to the element created on its first impression. Entries stay for
     * the life of this tracker.
     */
    private final Map mAnalyticElements;
    /**
     * Maps each ListRow to its impression window, created lazily.
     */
    private final Map mRowImpressionWindows;

    @Inject
    public RowAnalyticsTracker(Analytics analytics) {
        mAnalytics = analytics;

        mRowSelector = new AnalyticsFactorySelector();
        mRowSelector.addFactory(SearchListRow.class, new SearchListRowAnalyticsFactory());
        mRowSelector.addFactory(ChannelListRow.class, new ChannelListRowAnalyticsFactory());
        mRowSelector.addFactory(DataListRow.class, new DataListRowAnalyticsFactory());

        mDataForRowSelector = new AnalyticsFactorySelector();
        mDataForRowSelector.addFactory(SearchResult.class, new SearchListRowAnalyticsFactory());
        mDataForRowSelector.addFactory(ArrayObjectAdapter.class, new RecentsOverlayRowAnalyticsFactory());
        mDataForRowSelector.addFactory(BillboardChannel.class, new BillboardAnalyticsFactory());

        mAnalyticElements = new HashMap();
        mRowImpressionWindows = new HashMap();
    }

    /**
     * Returns null until an impression has been tracked for this key.
     */
    public AnalyticElement getAnalyticElement(Object rowId) {
        return (AnalyticElement)mAnalyticElements.get(rowId);
    }

    /**
     * A new window starts at position 0 across the adapter's current size.
     * updateRowImpressionWindow moves it later.
     */
    public RowImpressionWindow getRowImpressionWindow(ListRow row) {
        RowImpressionWindow reuse = (RowImpressionWindow)mRowImpressionWindows.get(row);
        if(reuse == null) {
            reuse = new RowImpressionWindow(row);
            reuse.update(0, ((ListRow)row).getAdapter().size());
            mRowImpressionWindows.put(row, reuse);
        }

        return reuse;
    }

    /**
     * Needs both a factory for the row and an element stored by an earlier trackRowImpression. If
     * either is missing, the click is only logged at debug level and is not reported.
     */
    public void trackRowClicked(ListRow row, boolean isVoice) {
        RowAnalyticsFactory factory = (RowAnalyticsFactory)this.mRowSelector.getFactory(row);
        if(factory == null) {
            if(Utils.isSafeLoggable(TAG, Log.DEBUG)) {
                Log.d(TAG, "trackRowclicked: no analytics factory found for row class: " + row
                        .getClass());
            }

        } else  {
            AnalyticElement element = (AnalyticElement)this.mAnalyticElements.get(row);
            if(element == null) {
                if(Utils.isSafeLoggable(TAG, Log.DEBUG)) {
                    Log.d(TAG, "trackRowclicked: no analytic element found for row: " + row);
                }

            } else {
                Props props = factory.createProps(row);
                // isVoice true gives navMethod=FF_VOICE; false gives REMOTE.
                props.put(NAVIGATION_METHOD, isVoice ? NAVIGATION_METHOD_VOICE : NAVIGATION_METHOD_REMOTE);
                this.mAnalytics.trackClick(element, props);
            }
        }
    }

    /**
     * Follows the same rules as trackRowClicked, but looks up the factory and element by the data
     * object, matching what trackRowImpressionBasedOnData stored.
     */
    public void trackRowClickedBasedOnData(Object data, boolean isVoice) {
        RowAnalyticsFactory factory =
            (RowAnalyticsFactory)this.mDataForRowSelector.getFactory(data);
        if (factory == null) {
            if(Utils.isSafeLoggable(TAG, Log.DEBUG)) {
                Log.d(TAG, "trackRowclicked: no analytics factory found for data class: " + data
                        .getClass());
            }
        } else {
            AnalyticElement element = (AnalyticElement)this.mAnalyticElements.get(data);
            if(element == null) {
                if(Utils.isSafeLoggable(TAG, Log.DEBUG)) {
                    Log.d(TAG, "trackRowclicked: no analytic element found for data: " + data);
                }
            } else {
                Props props = factory.createPropsBasedOnData(data);
                props.put(NAVIGATION_METHOD, isVoice ? NAVIGATION_METHOD_VOICE : NAVIGATION_METHOD_REMOTE);
                this.mAnalytics.trackClick(element, props);
            }
        }
    }

    /**
     * Runs once per row: it is skipped when an element is already stored or when there is no
     * parent. The element is stored only after trackAppear, so a row with no factory is tried
     * again on every call.
     */
    public void trackRowImpression(ListRow row, int fragPosition, AnalyticElement parent) {
        if(mAnalyticElements.get(row) == null && parent != null) {
            RowAnalyticsFactory factory = (RowAnalyticsFactory)mRowSelector.getFactory(row);
            if (factory == null) {
                if(Utils.isSafeLoggable(TAG, Log.DEBUG)) {
                    Log.d(TAG, "trackRowImpression: no analytics factory found for row class: " + row
                            .getClass());
                }
            } else {
                AnalyticElement element = factory.createAnalyticElement(parent, fragPosition);
                Props props = factory.createProps(row);
                mAnalytics.trackAppear(element, props);
                mAnalyticElements.put(row, element);
            }
        }
    }

    /**
     * Does not test parent for null; the parent is passed straight to the factory.
     */
    public void trackRowImpressionBasedOnData(Object row, int fragPosition, AnalyticElement parent) {
        if(mAnalyticElements.get(row) == null) {
            RowAnalyticsFactory factory = (RowAnalyticsFactory)mDataForRowSelector.getFactory(row);
            if(factory == null) {
                if(Utils.isSafeLoggable(TAG, Log.DEBUG)) {
                    Log.d(TAG, "trackRowImpression: no analytics factory found for data class: " + row
                            .getClass());
                }
            } else {
                AnalyticElement element = factory.createAnalyticElement(parent, fragPosition);
                Props props = factory.createPropsBasedOnData(row);
                mAnalytics.trackAppear(element, props);
                mAnalyticElements.put(row, element);
            }
        }
    }

    /**
     * Reports focus on every call, not only the first, using the element stored at impression
     * time.
     */
    public void trackRowSelectedBasedOnData(Object row, int fragPosition, AnalyticElement parent) {
        RowAnalyticsFactory factory = (RowAnalyticsFactory)mDataForRowSelector.getFactory(row);
        if(factory == null) {
            if(Utils.isSafeLoggable(TAG, Log.DEBUG)) {
                Log.d(TAG, "trackRowSelected: no analytics factory found for data class: " + row
                        .getClass());
            }
        } else {
            AnalyticElement element = (AnalyticElement)mAnalyticElements.get(row);
            Props props = factory.createPropsBasedOnData(row);
            mAnalytics.trackFocus(element, props);
        }
    }

    /**
     * On a row's first update, the window is created at 0 and then moved at once to newSelected.
     * For newSelected 4 on a 10-item adapter, that is update(0, 10) and then update(4, 10).
     */
    public void updateRowImpressionWindow(ListRow row, int newSelected) {
        RowImpressionWindow riw = getRowImpressionWindow(row);
        riw.update(newSelected, row.getAdapter().size());
    }

}
