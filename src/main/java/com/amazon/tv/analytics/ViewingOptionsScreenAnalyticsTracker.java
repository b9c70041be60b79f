/*
 * Reports appear and click analytics for the viewing-options screen and for each option action
 * shown on it. trackImpression first sends the screen's own appear under the injected parent
 * element. It then flattens the selection's action groups and sends one appear per action under a
 * ViewingOption child element. Each action's child element and props are cached in two maps keyed
 * by the action, and trackButtonClick replays exactly those for a click, so an action's impression
 * must be tracked before its click.
 */
package com.amazon.tv.analytics;

import android.util.Log;
import android.util.SparseArray;

import com.amazon.tv.analytics.util.ViewingOptionAnalyticsUtil;
import com.amazon.tv.caltrain.util.Util;
import com.amazon.tv.mediabrowse.model.VideoItem;
import com.amazon.tv.mediabrowse.model.ViewingOption;
import com.amazon.tv.mediabrowse.model.ViewingOptions;
import com.amazon.tv.mediabrowse.model.presentation.Action;
import com.amazon.tv.mediabrowse.model.presentation.ActionGroup;
import com.amazon.tv.mediabrowse.model.presentation.Selection;
import com.amazon.tv.mediabrowse.model.presentation.ViewingOptionPresentation;
import com.amazon.tv.util.Utils;
import com.google.common.collect.ImmutableMap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class ViewingOptionsScreenAnalyticsTracker {
    /**
     * Maps the dialogType int to the name sent in props; only keys 1 and 2 exist, so any other
     * value sends a null dialogType.
     */
    private static final Map dialogTypeToNameMap;
    private static final String TAG = Util.safeTag(ViewingOptionsScreenAnalyticsTracker.class.getSimpleName());
    /**
     * Filled together with mTrackedImpressions in trackItemImpressions and read together with it
     * in trackButtonClick, so a key present in one map is present in the other.
     */
    private final Map mActionPropsMap;
    private final Analytics mAnalytics;
    private final AnalyticElement mParentAnalyticElement;
    private final Map mTrackedImpressions;

    static {
        dialogTypeToNameMap = ImmutableMap.of(1, "mwtw", 2, "tieBreak");
    }

    @Inject
    ViewingOptionsScreenAnalyticsTracker(Analytics analytics, AnalyticElement analyticElement) {
        mActionPropsMap = new HashMap();
        mTrackedImpressions = new HashMap();
        mAnalytics = analytics;
        mParentAnalyticElement = analyticElement;
    }

    /**
     * Starts from the utility's props for the option and adds provider, id, option type and action
     * type; with a null option, only the season-purchase flag, if any, is set.
     */
    private Props createViewingOptionProps(Action action, ViewingOption viewingOption, VideoItem videoItem) {
        Props props;
        if (viewingOption != null) {
            int optionId = viewingOption.getOptionId();
            props = ViewingOptionAnalyticsUtil.createViewingOptionProps(viewingOption);
            props.put("option-provider", viewingOption.getProvider());
            props.put("option-id", Integer.valueOf(optionId));
            props.put("option-type", viewingOption.getOptionType().toString());
            props.put("type", action.getActionType().toString());
            // Mini-details video fields are added only when the utility reports such a video for
            // the item.
            if (com.amazon.tv.launcher.util.Util.miniDetailVideoAvailable(videoItem)) {
                props.put("aivGti", videoItem.getAivGti());
                props.put("previewVideoId", videoItem.getPreviewVideoId());
                props.put("hasMiniDetailsVideo", true);
            }
        } else {
            props = new Props();
        }
        if (action.getPurchase() != null) {
            props.put("option-isSeasonPurchase", action.getPurchase().getIsSeasonPurchase());
        }
        return props;
    }

    private void trackItemImpressions(Action action, ViewingOption viewingOption, int childIndex, VideoItem videoItem) {
        // Deduplicates by action, so a repeated trackImpression for the same actions sends no
        // second appear and keeps the first child index.
        if (mActionPropsMap.containsKey(action)) {
            return;
        }
        Props props = createViewingOptionProps(action, viewingOption, videoItem);
        AnalyticElement childElement = mParentAnalyticElement.createChild("ViewingOption", childIndex);
        mAnalytics.trackAppear(childElement, props);
        mTrackedImpressions.put(action, childElement);
        mActionPropsMap.put(action, props);
    }

    public void trackButtonClick(Action action) {
        AnalyticElement analyticElement = (AnalyticElement) mTrackedImpressions.get(action);
        Props props = (Props) mActionPropsMap.get(action);
        // A click on an action never passed through trackItemImpressions is dropped, with only a
        // debug log.
        if (analyticElement == null || props == null) {
            if (Utils.isSafeLoggable(TAG, 3)) {
                Log.d(TAG, "AnalyticElement or Props not found for (" + action + ")");
                return;
            }
            return;
        }
        mAnalytics.trackClick(analyticElement, props);
    }

    public void trackDisappear() {
        mAnalytics.trackDisappear(mParentAnalyticElement, new Props());
    }

    public void trackImpression(ViewingOptions viewingOptions, VideoItem videoItem, Selection selection,
            int dialogType) {
        // A null ViewingOptions skips both the screen impression and the option impressions.
        if (viewingOptions == null) {
            return;
        }
        trackViewingOptionsScreenImpression(viewingOptions, videoItem, dialogType);
        trackViewingOptionImpressions(viewingOptions, videoItem, selection);
    }

    public void trackViewingOptionImpressions(ViewingOptions viewingOptions, VideoItem videoItem,
            Selection selection) {
        ViewingOptionPresentation presentation = viewingOptions.getPresentation();
        List<Action> actions = new ArrayList();
        SparseArray optionsById = new SparseArray();
        // Indexes options by id so each action can find its option; an id with no match yields
        // null, and that action gets props without option fields.
        for (ViewingOption viewingOption : viewingOptions.getOptions()) {
            optionsById.put(viewingOption.getOptionId(), viewingOption);
        }
        // No per-option impression is tracked without a presentation, though when reached through
        // trackImpression the screen impression has already been sent.
        if (presentation == null) {
            if (Utils.isSafeLoggable(TAG, 3)) {
                Log.d(TAG, "The viewing option here is null,no ViewingOption Impression is tracked");
                return;
            }
            return;
        }
        // selection must be non-null here. Actions are flattened in group order, so the loop index
        // is the position across all groups: groups [a, b] and [c] give c child index 2.
        Iterator<ActionGroup> it = selection.getGroups().iterator();
        while (it.hasNext()) {
            for (Action action : it.next().getActions()) {
                actions.add(action);
            }
        }
        for (int i = 0; i < actions.size(); i++) {
            Action action = actions.get(i);
            Action.ActionType actionType = action.getActionType();
            Integer optionId = null;
            switch (actionType) {
                case OPTION:
                    optionId = action.getOptionId();
                    break;
                case PURCHASE:
                    // A purchase action is tied to the option of the action nested inside its
                    // purchase.
                    optionId = action.getPurchase().getAction().getOptionId();
                    break;
                // Any other action type returns from the whole method, so actions after it in the
                // list get no impression.
                default:
                    if (Utils.isSafeLoggable(TAG, 3)) {
                        Log.d(TAG, "Unidentified ActionType: " + actionType.toString());
                        return;
                    }
                    return;
            }
            trackItemImpressions(action, (ViewingOption) optionsById.get(optionId.intValue()), i, videoItem);
        }
    }

    public void trackViewingOptionsScreenImpression(ViewingOptions viewingOptions, VideoItem videoItem, int dialogType) {
        Props props = new Props();
        props.put("mbType", viewingOptions.getType());
        props.put("mbRef", viewingOptions.getRef());
        props.put("csId", videoItem.getCsId());
        props.put("csIdSource", videoItem.getCsIdSource());
        // Example: dialogType == 2 sends "tieBreak".
        props.put("dialogType", (String) dialogTypeToNameMap.get(Integer.valueOf(dialogType)));
        if (com.amazon.tv.launcher.util.Util.miniDetailVideoAvailable(videoItem)) {
            props.put("aivGti", videoItem.getAivGti());
            props.put("previewVideoId", videoItem.getPreviewVideoId());
            props.put("hasMiniDetailsVideo", true);
        }
        mAnalytics.trackAppear(mParentAnalyticElement, props);
    }
}
