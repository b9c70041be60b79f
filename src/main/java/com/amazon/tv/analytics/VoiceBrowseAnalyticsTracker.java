/*
 * Records voice-driven browse analytics as a hierarchy of screen, row and item AnalyticElements.
 * trackAppear sets the current screen, trackSelectRow sets a row under it, and trackSelectItem
 * creates items under that row. Calls must come in that order, or the later ones find a null
 * parent and send nothing. trackScroll reports against the screen or the row depending on
 * direction, and trackDisappear clears both. Elements are cached per navMenu, row key and item
 * key, while the current screen and row are static and so shared by every instance.
 */
package com.amazon.tv.analytics;

import android.util.Log;

import com.amazon.superbowltypes.directives.localvoiceui.ScrollDirective;
import com.amazon.tv.util.Utils;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class VoiceBrowseAnalyticsTracker {
    private static final String TAG = Utils.safeTag(VoiceBrowseAnalyticsTracker.class.getSimpleName());
    /**
     * Static, so the current screen and row set by one tracker are seen, and cleared, by all the
     * others.
     */
    protected static AnalyticElement mCurrentRowAnalyticElement;
    protected static AnalyticElement mCurrentScreenAnalyticElement;
    private final Analytics mAnalytics;
    private final AnalyticElement mParentAnalyticElement;
    /**
     * Per-instance caches that keep each element once it is created, so a reused key keeps its
     * first parent and position.
     */
    private final Map mRowAnalyticElements;
    private final Map mScreenAnalyticElements;
    private final Map mItemAnalyticElements;

    @Inject
    public VoiceBrowseAnalyticsTracker(Analytics analytics, AnalyticElement analyticElement) {
        mAnalytics = analytics;
        mParentAnalyticElement = analyticElement;
        mScreenAnalyticElements = new HashMap();
        mRowAnalyticElements = new HashMap();
        mItemAnalyticElements = new HashMap();
    }

    private AnalyticElement getRowAnalyticElement(Object rowKey, int rowPosition) {
        AnalyticElement rowElement;
        // A cached row is returned even when no screen is current; a new row needs a current
        // screen and stays fixed under it.
        if (mRowAnalyticElements.containsKey(rowKey)) {
            rowElement = (AnalyticElement) mRowAnalyticElements.get(rowKey);
        } else {
            if (mCurrentScreenAnalyticElement == null) {
                return null;
            }
            rowElement = mCurrentScreenAnalyticElement.createChild("FarFieldRow", rowPosition);
            mRowAnalyticElements.put(rowKey, rowElement);
        }
        return rowElement;
    }

    private AnalyticElement getScreenAnalyticElement(String navMenu) {
        AnalyticElement screenElement;
        if (mScreenAnalyticElements.containsKey(navMenu)) {
            screenElement = (AnalyticElement) mScreenAnalyticElements.get(navMenu);
        } else {
            // Every screen element uses child index 0, so screens differ only by their navMenu key
            // in this cache.
            screenElement = mParentAnalyticElement.createChild("FarFieldScreen", 0);
            mScreenAnalyticElements.put(navMenu, screenElement);
        }
        return screenElement;
    }

    private boolean scrollingOnScreen(String scrollDirection) {
        return ScrollDirective.DirectionType.UP.toString().equals(scrollDirection) || ScrollDirective.DirectionType.DOWN.toString().equals(scrollDirection);
    }

    public void trackAppear(String navMenu, int topRowIndex) {
        Props props = new Props();
        mCurrentScreenAnalyticElement = getScreenAnalyticElement(navMenu);
        props.put("navMenu", navMenu);
        props.put("topRowIndex", Integer.valueOf(topRowIndex));
        mAnalytics.trackAppear(mCurrentScreenAnalyticElement, props);
        if (Utils.isSafeLoggable(TAG, 3)) {
            Log.d(TAG, "Logging Appear event with name FarFieldScreen label " + navMenu + " and top row index " + topRowIndex);
        }
    }

    public void trackDisappear(String navMenu, int topRowIndex) {
        Props props = new Props();
        AnalyticElement screenAnalyticElement = getScreenAnalyticElement(navMenu);
        // Only the current screen can disappear; an unknown navMenu also lands here, after a fresh
        // element has been cached for it, and nothing is sent.
        if (mCurrentScreenAnalyticElement != screenAnalyticElement) {
            if (Utils.isSafeLoggable(TAG, 6)) {
                Log.e(TAG, "Current disabled screen should not be " + navMenu);
            }
            return;
        }
        mCurrentScreenAnalyticElement = null;
        // The row is cleared along with the screen, so scrolls, and item selections with uncached
        // keys, send nothing until trackAppear and trackSelectRow run again.
        mCurrentRowAnalyticElement = null;
        props.put("navMenu", navMenu);
        props.put("topRowIndex", Integer.valueOf(topRowIndex));
        mAnalytics.trackDisappear(screenAnalyticElement, props);
        if (Utils.isSafeLoggable(TAG, 3)) {
            Log.d(TAG, "Logging Disappear event with name FarFieldScreen label " + navMenu + " and top row index " + topRowIndex);
        }
    }

    public void trackScroll(String scrollDirection, int position) {
        AnalyticElement analyticElement;
        Props props = new Props();
        // UP and DOWN, compared by their enum name strings, scroll the screen; any other string,
        // null included, scrolls the current row.
        if (scrollingOnScreen(scrollDirection)) {
            analyticElement = mCurrentScreenAnalyticElement;
        } else {
            analyticElement = mCurrentRowAnalyticElement;
        }
        if (analyticElement == null) {
            return;
        }
        props.put("scrollDirection", scrollDirection);
        props.put("position", Integer.valueOf(position));
        mAnalytics.trackScroll(analyticElement, props);
        if (Utils.isSafeLoggable(TAG, 3)) {
            Log.d(TAG, "Logging Scroll event with " + (scrollingOnScreen(scrollDirection) ? new StringBuilder().append("screen").append(mCurrentScreenAnalyticElement) : new StringBuilder().append("row").append(mCurrentRowAnalyticElement)) + " scroll direction " + scrollDirection + " target row position " + position);
        }
    }

    public void trackSelectItem(Object itemKey, int itemPosition) {
        AnalyticElement itemElement;
        Props props = new Props();
        // A cached item is clicked even with no current row; an uncached key with no current row
        // is dropped.
        if (mItemAnalyticElements.containsKey(itemKey)) {
            itemElement = (AnalyticElement) mItemAnalyticElements.get(itemKey);
        } else {
            if (mCurrentRowAnalyticElement == null) {
                return;
            }
            itemElement = mCurrentRowAnalyticElement.createChild("FarFieldItem", itemPosition);
            mItemAnalyticElements.put(itemKey, itemElement);
        }
        mAnalytics.trackClick(itemElement, props);
        if (Utils.isSafeLoggable(TAG, 3)) {
            Log.d(TAG, "Logging SelectItem event with name FarFieldItem and item position " + itemPosition);
        }
    }

    public void trackSelectRow(Object rowKey, int rowPosition) {
        Props props = new Props();
        // Assigned before the null check, so a failed lookup also clears any row that was current
        // before.
        mCurrentRowAnalyticElement = getRowAnalyticElement(rowKey, rowPosition);
        if (mCurrentRowAnalyticElement == null) {
            return;
        }
        mAnalytics.trackClick(mCurrentRowAnalyticElement, props);
        if (Utils.isSafeLoggable(TAG, 3)) {
            Log.d(TAG, "Logging SelectRow event with name FarFieldRow and row position " + rowPosition);
        }
    }
}
