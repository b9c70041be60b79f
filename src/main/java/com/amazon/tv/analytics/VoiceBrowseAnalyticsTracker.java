package com.amazon.tv.analytics;

import android.util.Log;

import com.amazon.superbowltypes.directives.localvoiceui.ScrollDirective;
import com.amazon.tv.util.Utils;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

/**
 * Tracks far-field voice browse events in the hierarchy parent, screen, row, item.
 */
public class VoiceBrowseAnalyticsTracker {
    private static final String TAG = Utils.safeTag(VoiceBrowseAnalyticsTracker.class.getSimpleName());
    /**
     * The current screen and row are static, so all instances share them. The element maps belong
     * to each instance.
     */
    protected static AnalyticElement mCurrentRowAnalyticElement;
    protected static AnalyticElement mCurrentScreenAnalyticElement;
    private final Analytics mAnalytics;
    private final AnalyticElement mParentAnalyticElement;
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

    /**
     * Rows are cached per key when first made. A cached row is returned even with no current
     * screen, and it keeps its first index and first parent screen.
     */
    private AnalyticElement getRowAnalyticElement(Object obj, int i) {
        AnalyticElement analyticElementCreateChild;
        if (mRowAnalyticElements.containsKey(obj)) {
            analyticElementCreateChild = (AnalyticElement) mRowAnalyticElements.get(obj);
        } else {
            if (mCurrentScreenAnalyticElement == null) {
                return null;
            }
            analyticElementCreateChild = mCurrentScreenAnalyticElement.createChild("FarFieldRow", i);
            mRowAnalyticElements.put(obj, analyticElementCreateChild);
        }
        return analyticElementCreateChild;
    }

    private AnalyticElement getScreenAnalyticElement(String str) {
        AnalyticElement analyticElementCreateChild;
        if (mScreenAnalyticElements.containsKey(str)) {
            analyticElementCreateChild = (AnalyticElement) mScreenAnalyticElements.get(str);
        } else {
            // Every screen child uses index 0. Screens are told apart only by the navMenu prop.
            analyticElementCreateChild = mParentAnalyticElement.createChild("FarFieldScreen", 0);
            mScreenAnalyticElements.put(str, analyticElementCreateChild);
        }
        return analyticElementCreateChild;
    }

    /**
     * UP and DOWN move between rows on the screen. Any other direction counts as scrolling within
     * the current row.
     */
    private boolean scrollingOnScreen(String str) {
        return ScrollDirective.DirectionType.UP.toString().equals(str) || ScrollDirective.DirectionType.DOWN.toString().equals(str);
    }

    public void trackAppear(String str, int i) {
        Props props = new Props();
        // The current screen is set before sending, so later row selections attach to it.
        mCurrentScreenAnalyticElement = getScreenAnalyticElement(str);
        props.put("navMenu", str);
        props.put("topRowIndex", Integer.valueOf(i));
        mAnalytics.trackAppear(mCurrentScreenAnalyticElement, props);
        if (Utils.isSafeLoggable(TAG, 3)) {
            Log.d(TAG, "Logging Appear event with name FarFieldScreen label " + str + " and top row index " + i);
        }
    }

    public void trackDisappear(String str, int i) {
        Props props = new Props();
        AnalyticElement screenAnalyticElement = getScreenAnalyticElement(str);
        // A disappear for a screen that is not current is only logged, and the state stays as it
        // was. The lookup caches a new element for an unseen name.
        if (mCurrentScreenAnalyticElement != screenAnalyticElement) {
            if (Utils.isSafeLoggable(TAG, 6)) {
                Log.e(TAG, "Current disabled screen should not be " + str);
            }
            return;
        }
        // Clearing the row as well means scrolls and new rows or items are ignored until the next
        // trackAppear.
        mCurrentScreenAnalyticElement = null;
        mCurrentRowAnalyticElement = null;
        props.put("navMenu", str);
        props.put("topRowIndex", Integer.valueOf(i));
        mAnalytics.trackDisappear(screenAnalyticElement, props);
        if (Utils.isSafeLoggable(TAG, 3)) {
            Log.d(TAG, "Logging Disappear event with name FarFieldScreen label " + str + " and top row index " + i);
        }
    }

    public void trackScroll(String str, int i) {
        AnalyticElement analyticElement;
        Props props = new Props();
        if (scrollingOnScreen(str)) {
            analyticElement = mCurrentScreenAnalyticElement;
        } else {
            analyticElement = mCurrentRowAnalyticElement;
        }
        // Nothing is sent when there is no current screen or row.
        if (analyticElement == null) {
            return;
        }
        props.put("scrollDirection", str);
        props.put("position", Integer.valueOf(i));
        mAnalytics.trackScroll(analyticElement, props);
        if (Utils.isSafeLoggable(TAG, 3)) {
            Log.d(TAG, "Logging Scroll event with " + (scrollingOnScreen(str) ? new StringBuilder().append("screen").append(mCurrentScreenAnalyticElement) : new StringBuilder().append("row").append(mCurrentRowAnalyticElement)) + " scroll direction " + str + " target row position " + i);
        }
    }

    public void trackSelectItem(Object obj, int i) {
        AnalyticElement analyticElementCreateChild;
        Props props = new Props();
        // A cached item is still clicked after its row has been cleared. Only creating a new item
        // needs a current row.
        if (mItemAnalyticElements.containsKey(obj)) {
            analyticElementCreateChild = (AnalyticElement) mItemAnalyticElements.get(obj);
        } else {
            if (mCurrentRowAnalyticElement == null) {
                return;
            }
            analyticElementCreateChild = mCurrentRowAnalyticElement.createChild("FarFieldItem", i);
            mItemAnalyticElements.put(obj, analyticElementCreateChild);
        }
        mAnalytics.trackClick(analyticElementCreateChild, props);
        if (Utils.isSafeLoggable(TAG, 3)) {
            Log.d(TAG, "Logging SelectItem event with name FarFieldItem and item position " + i);
        }
    }

    public void trackSelectRow(Object obj, int i) {
        Props props = new Props();
        // The current row is replaced even with null, so a failed select also drops the previous
        // row.
        mCurrentRowAnalyticElement = getRowAnalyticElement(obj, i);
        if (mCurrentRowAnalyticElement == null) {
            return;
        }
        mAnalytics.trackClick(mCurrentRowAnalyticElement, props);
        if (Utils.isSafeLoggable(TAG, 3)) {
            Log.d(TAG, "Logging SelectRow event with name FarFieldRow and row position " + i);
        }
    }
}
