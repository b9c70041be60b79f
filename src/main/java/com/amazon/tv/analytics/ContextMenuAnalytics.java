/*
 * Forwards context menu events to Analytics as appear, disappear and click events under one shared
 * "ContextMenu" parent element. When options appear, each gets an "Option" child element at its
 * list index, and its element and props are stored by option id in two SparseArrays. A later
 * selection looks both up by id and tracks a click, so onMenuOptionsAppear must run before
 * onMenuOptionSelected for a click to be recorded.
 */
package com.amazon.tv.analytics;

import android.util.SparseArray;

import com.amazon.tv.jarvisuilibrary.widget.contextmenu.ContextMenuOption;
import com.amazon.tv.jarvisuilibrary.widget.contextmenu.IContextMenuEventsListener;

import java.util.ArrayList;

public class ContextMenuAnalytics implements IContextMenuEventsListener {

    /**
     * One element for this listener's whole lifetime, reused as parent for every menu shown.
     */
    private final AnalyticElement mParentAnalyticElement = new AnalyticElement("ContextMenu");

    private final Analytics mAnalytics;
    /**
     * Keyed by option id; entries are overwritten when an option with the same id appears again
     * and are never removed here.
     */
    private final SparseArray mTrackedImpressions;
    private final SparseArray mActionItemProps;

    public ContextMenuAnalytics(Analytics analytics) {
        this.mAnalytics = analytics;

        this.mTrackedImpressions = new SparseArray();
        this.mActionItemProps = new SparseArray();
    }

    /**
     * Track whenever a context menu has appeared
     *
     * @param title the passed context menu's title
     */
    private void trackMenuAppear(String title) {
        final Props props = createProps();

        props.put("title", title);

        this.mAnalytics.trackAppear(this.mParentAnalyticElement, props);
    }

    /**
     * Track whenever a context menu disappears
     */
    private void trackMenuDisappear() {
        this.mAnalytics.trackDisappear(this.mParentAnalyticElement, createProps());
    }

    /**
     * Track whenever a context menu options have appeared
     *
     * @param actionItems the provided options
     */
    private void trackMenuOptionImpressions(ArrayList actionItems) {
        for (int pos = 0; pos < actionItems.size(); pos++) {
            final Props props = createProps();
            // Throws ClassCastException if a list entry is not a ContextMenuOption.
            final int actionID = ((ContextMenuOption) actionItems.get(pos)).getId();

            props.put("option-id", actionID);
            props.put("Option-name", ((ContextMenuOption) actionItems.get(pos)).getName());

            this.mActionItemProps.put(actionID, props);

            // The child index is the list position while storage uses the option id, so two
            // options sharing an id keep only the later one.
            final AnalyticElement analyticElement = this.mParentAnalyticElement.createChild("Option", pos);
            this.mAnalytics.trackAppear(analyticElement, props);
            this.mTrackedImpressions.put(actionID, analyticElement);
            this.mActionItemProps.put(actionID, props);
        }
    }

    /**
     * Track whenever a certain context menu option has been clicked
     *
     * @param id the clicked option id
     */
    private void trackOptionSelected(int id) {
        AnalyticElement confirmButtonElement = (AnalyticElement) this.mTrackedImpressions.get(id);
        Props confirmationProps = (Props) this.mActionItemProps.get(id);

        // Ids never shown by onMenuOptionsAppear are ignored silently.
        if (confirmButtonElement != null && confirmationProps != null) {
            this.mAnalytics.trackClick(confirmButtonElement, confirmationProps);
        }
    }

    Props createProps() {
        return new Props();
    }

    @Override
    public void onMenuAppear(String title) {
        this.trackMenuAppear(title);
    }

    @Override
    public void onMenuDisappear() {
        this.trackMenuDisappear();
    }

    @Override
    public void onMenuOptionSelected(int id) {
        this.trackOptionSelected(id);
    }

    @Override
    public void onMenuOptionsAppear(ArrayList actionItems) {
        this.trackMenuOptionImpressions(actionItems);
    }
}
