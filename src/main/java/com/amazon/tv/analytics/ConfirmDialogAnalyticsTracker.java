package com.amazon.tv.analytics;

import com.amazon.tv.mediabrowse.model.VideoItem;
import com.amazon.tv.mediabrowse.model.ViewingOption;
import com.amazon.tv.mediabrowse.model.presentation.Action;

import java.util.HashMap;
import java.util.Map;

import timber.log.Timber;

/**
 * Class containing the emitting of data for the Confirmation Dialog Analytics.
 */
public class ConfirmDialogAnalyticsTracker {
    private final Analytics mAnalytics;
    /**
     * Both maps are keyed by button id and filled together in trackButtonImpression. Entries are
     * never removed.
     */
    private final Map mButtonPropsMap = new HashMap();
    private final Map mTrackedImpressions = new HashMap();

    public ConfirmDialogAnalyticsTracker(Analytics analytics) {
        mAnalytics = analytics;
    }

    private Props createPurchaseConfirmProps(ViewingOption viewingOption, Action action) {
        Props props = createProps();

        // With a null viewing option the props stay empty; action is only read inside this branch.
        if (viewingOption != null) {
            int optionId = viewingOption.getOptionId();
            String optionProvider = viewingOption.getProvider();
            String providerId = viewingOption.getProviderId();
            Map<String, String> clickstreamData = viewingOption.getAnalyticsData();

            props.put("provider", optionProvider);
            props.put("providerId", providerId);
            props.put("option-id", optionId);

            // The cast picks the String overload of put, so treatments is sent as an explicit
            // null.
            props.put("treatments", (String) null);

            //Viewing Option Type
            props.put("option-type", viewingOption.getOptionType().toString());
            props.put("type", action.getActionType().toString());

            Map<String, String> clickstreamDataUnmarshalled = clickstreamData;
            // Null or empty clickstream data is left out entirely.
            if (clickstreamDataUnmarshalled != null && !clickstreamDataUnmarshalled.isEmpty()) {
                props.putStringMap("clickstreamData", clickstreamDataUnmarshalled);
            }
        }
        return props;
    }

    /**
     * Uses new Props() directly, so overriding createProps() does not affect purchase result
     * props.
     */
    private Props getPurchaseResultProps(VideoItem videoItem , int optionId) {
        Props props = new Props();
        props.put("optionId", optionId );
        props.put("mbRef", videoItem.getRef());
        props.put("mbType", videoItem.getType());

        return props;
    }

    Props createProps() {
        return new Props();
    }

    /**
     * This is to track when the user has clicked a button on the Purchase Confirm Dialog.
     *
     * @param id  The id based on what button they clicked.
     */
    public void trackButtonClick(String id) {
        AnalyticElement confirmButtonElement = (AnalyticElement) this.mTrackedImpressions.get(id);
        Props confirmationProps = (Props) this.mButtonPropsMap.get(id);
        // A click on an id with no recorded impression is logged and dropped.
        if (confirmButtonElement == null || confirmationProps == null) {
            Timber.d("Couldn't find the analyticsElement or props for: " + id + " ignoring Click event.");
        } else {
            this.mAnalytics.trackClick(confirmButtonElement, confirmationProps);
        }
    }

    /**
     * This is to track when the user has focused a button on the Purchase Confirm Dialog.
     *
     * @param id   The id based on what button they focused.
     */
    public void trackButtonFocus(String id) {
        AnalyticElement confirmButtonElement = (AnalyticElement) this.mTrackedImpressions.get(id);
        Props confirmationProps = (Props) this.mButtonPropsMap.get(id);
        if (confirmButtonElement == null || confirmationProps == null) {
            // Focus follows the same rule as clicks: no recorded impression, no event.
            Timber.d("Couldn't find the analyticsElement or props for: " + id + " ignoring Focus event.");
        } else {
            this.mAnalytics.trackFocus(confirmButtonElement, confirmationProps);
        }
    }

    /**
     *
     * @param id The id for the button
     * @param option  The ViewingOption that the button represents
     * @param action  The action function in the data model.
     */
    public void trackButtonImpression(String id, ViewingOption option, Action action) {
        // Only the first impression per id is reported. Later calls keep the original element and
        // props, even if the option or action differs.
        if (this.mTrackedImpressions.get(id) != null) return;

        Props props = createPurchaseConfirmProps(option,action);

        AnalyticElement confirmButtonAnalyticsElement = new AnalyticElement(id);

        this.mTrackedImpressions.put(id, confirmButtonAnalyticsElement);
        this.mButtonPropsMap.put(id, props);

        this.mAnalytics.trackAppear(confirmButtonAnalyticsElement, props);
    }

    /**
     * Emit a Purchase Failure Analytic.
     *
     * @param item The Item being Purchased.
     * @param optionId The id of the purchased option.
     */
    public void trackPurchaseFailure(VideoItem item, int optionId) {

        Props props = getPurchaseResultProps(item, optionId);

        // Success and failure share the "TVODPurchase" element; only the event type tells them
        // apart.
        AnalyticElement purchaseResultElement = new AnalyticElement("TVODPurchase");

        mAnalytics.trackFailure(purchaseResultElement ,props);
    }

    /**
     * Emit a Purchase Success Analytic.
     *
     * @param item The item being purchased.
     * @param optionID The id of the purchased option.
     */
    public void trackPurchaseSuccess(VideoItem item, int optionID) {

        Props props = getPurchaseResultProps(item, optionID);

        AnalyticElement purchaseResultElement = new AnalyticElement("TVODPurchase");

        mAnalytics.trackSuccess(purchaseResultElement,props);

    }

}
