/*
 * Records detail page analytics: the page's own appear and disappear on a parent element, one
 * appear event per action item, clicks on those items, and remote play button presses. Action
 * items come from an adapter or from buy box groups, get a type from their class or presentation
 * action type, are matched to a viewing option by option id, and get a child element of the parent
 * at their list position. An item's impression is sent only after its video item is checked for a
 * mini details video, and for episodes and seasons without one, after parents are fetched through
 * the service controller, so those impressions arrive in callbacks. Each sent impression stores
 * its element and props under the action's analytic element id, and trackActionItemClicked reuses
 * them, so a click counts only after that action's impression was sent.
 */
package com.amazon.tv.analytics;

import android.util.SparseArray;

import com.amazon.tv.analytics.util.ViewingOptionAnalyticsUtil;
import com.amazon.tv.launcher.Dependencies;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.data.Action;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.data.videoitemaction.GlobalSmartlistToggleAction;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.data.videoitemaction.PlayTrailerAction;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.data.videoitemaction.PrimaryEntitledViewingOptionAction;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.data.videoitemaction.ViewingOptionAction;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.data.videoitemaction.ViewingOptionActionGroup;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.data.videoitemaction.ViewingOptionActionGroupList;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.dataprovider.CallMeMaybeMbCallback;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.dataprovider.details.landing.ToBrowseAction;
import com.amazon.tv.launcher.util.Util;
import com.amazon.tv.leanback.widget.ArrayObjectAdapter;
import com.amazon.tv.mediabrowse.controller.ServiceController;
import com.amazon.tv.mediabrowse.model.TvEpisode;
import com.amazon.tv.mediabrowse.model.TvSeason;
import com.amazon.tv.mediabrowse.model.TvSeries;
import com.amazon.tv.mediabrowse.model.VideoItem;
import com.amazon.tv.mediabrowse.model.ViewingOption;
import com.amazon.tv.mediabrowse.model.ViewingOptions;
import com.amazon.tv.mediabrowse.model.presentation.Action.ActionType;
import com.amazon.tv.mediabrowse.model.presentation.PurchaseConfirmationInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import timber.log.Timber;

/**
 * Tracks analytics for common detail page elements.
 */
public class DetailPageAnalyticsTracker {

    public final Analytics mAnalytics;
    /**
     * Keyed by action analytic element id, holding the child element of each sent impression;
     * written only in trackAppear and never cleared by this class, so it also stops a second
     * impression for the same id.
     */
    private final Map mTrackedImpressions = new HashMap();
    /**
     * Same keys as mTrackedImpressions, holding the props that went with the appear event, which
     * trackActionItemClicked sends again with the click.
     */
    private final Map mActionItemProps = new HashMap();
    public final AnalyticElement mParentAnalyticElement;
    /**
     * Passed to ViewingOptionAnalyticsUtil on each adapter-based impression pass; this class does
     * not read or write it directly.
     */
    private final Set mViewingOptionsTrackedSet;
    private final ServiceController mServiceController;

    public DetailPageAnalyticsTracker(final Analytics analytics,
                                      final AnalyticElement parentAnalyticElement, final ServiceController serviceController) {
        mAnalytics = analytics;
        mParentAnalyticElement = parentAnalyticElement;
        mServiceController = serviceController;
        mViewingOptionsTrackedSet = new HashSet();
    }

    /**
     * Only place an action item impression is sent; both maps get the same key right after, so a
     * later click finds element and props together.
     */
    private void trackAppear(final AnalyticElement analyticElement, final Props itemProps, final Action action) {
        mAnalytics.trackAppear(analyticElement, itemProps);
        mTrackedImpressions.put(action.getActionAnalyticElementId(), analyticElement);
        mActionItemProps.put(action.getActionAnalyticElementId(), itemProps);
    }

    /**
     * Looks up the episode's season by seasonRef; if the season has a mini details video its
     * fields are added and the impression sent, otherwise the check moves on to the season's
     * series. Nothing is sent until a success result arrives.
     */
    private void trackEpisodeImpression(final TvEpisode episode, final Props itemProps, final AnalyticElement actionAnalyticElement, final Action action) {
        final String seasonRef = episode.getSeasonRef();
        final CallMeMaybeMbCallback<TvSeason> mbCallback = new CallMeMaybeMbCallback<TvSeason>(mServiceController, null, false) {

            @Override
            protected void onReceiveSuccessResult(final String itemRef,
                                                  final TvSeason parentSeason) {
                if (Util.miniDetailVideoAvailable(parentSeason)) {
                    itemProps.put("aivGti", parentSeason.getAivGti());
                    itemProps.put("previewVideoId", parentSeason.getPreviewVideoId());
                    itemProps.put("hasMiniDetailsVideo", true);
                    trackAppear(actionAnalyticElement, itemProps, action);
                } else {
                    trackSeasonImpression(parentSeason, itemProps, actionAnalyticElement, action);
                }
            }
        };
        mServiceController.requestCacheableObject(seasonRef, mbCallback);
        mbCallback.setNotifyCallback(true);
    }

    /**
     * Skips actions already recorded, builds an "ActionItem" child at the given position, starts
     * props from the viewing option when there is one (adding option-type and option-id) or empty
     * otherwise, and sets type. An item with its own mini details video is sent now; an episode or
     * season without one defers to the parent lookups; any other item is sent now without the mini
     * video fields.
     */
    private void trackItemImpressions(final Action action, final ViewingOption viewingOption,
                                      final String type, final AnalyticElement parentAnalyticElement,
                                      final int position, final VideoItem videoItem) {
        // Duplicates are detected by action analytic element id against the entries written in
        // trackAppear.
        if (mTrackedImpressions.containsKey(action.getActionAnalyticElementId())) {
            return;
        }
        // The index is the action's position in the list given to trackActionItemImpressions, not
        // in the adapter.
        final AnalyticElement actionAnalyticElement = parentAnalyticElement
                .createChild("ActionItem", position);
        Props itemProps;
        if (viewingOption != null) {
            itemProps = ViewingOptionAnalyticsUtil.createViewingOptionProps(viewingOption);
            itemProps.put("option-type", viewingOption.getOptionType().toString());
            itemProps.put("option-id", viewingOption.getOptionId());
        } else {
            itemProps = createProps();
        }
        itemProps.put("type", type);

        if (Util.miniDetailVideoAvailable(videoItem)) {
            itemProps.put("aivGti", videoItem.getAivGti());
            itemProps.put("previewVideoId", videoItem.getPreviewVideoId());
            itemProps.put("hasMiniDetailsVideo", true);
        } else if (videoItem instanceof TvEpisode) {
            trackEpisodeImpression((TvEpisode) videoItem, itemProps, actionAnalyticElement, action);
            return;
        } else if (videoItem instanceof TvSeason) {
            trackSeasonImpression((TvSeason) videoItem, itemProps, actionAnalyticElement, action);
            return;
        }
        trackAppear(actionAnalyticElement, itemProps, action);
    }

    /**
     * Fetches the season's series through the service controller from Dependencies. On success the
     * impression is sent whether or not the series has a mini details video, with the mini video
     * fields added only when it does, so an episode lacking one on both itself and its season is
     * sent two lookups later.
     */
    private void trackSeasonImpression(final TvSeason parentSeason, final Props itemProps, final AnalyticElement actionAnalyticElement, final Action action) {
        //check if parent series has a mini details video
        final ServiceController serviceController = Dependencies.get().getMediaBrowse();
        final String seriesRef = parentSeason.getSeriesRef();

        final CallMeMaybeMbCallback<TvSeries> cmmbCallback = new CallMeMaybeMbCallback<TvSeries>(serviceController, null, false) {

            @Override
            protected void onReceiveSuccessResult(final String itemRef,
                                                  final TvSeries parentSeries) {
                if (Util.miniDetailVideoAvailable(parentSeries)) {
                    itemProps.put("aivGti", parentSeries.getAivGti());
                    itemProps.put("previewVideoId", parentSeries.getPreviewVideoId());
                    itemProps.put("hasMiniDetailsVideo", true);
                }
                trackAppear(actionAnalyticElement, itemProps, action);
            }
        };
        serviceController.requestCacheableObject(seriesRef, cmmbCallback);
        cmmbCallback.setNotifyCallback(true);
    }

    /**
     * Package-visible factory for the empty Props used whenever props are not built from a viewing
     * option.
     */
    Props createProps() {
        return new Props();
    }

    /**
     * Looks up the element and props stored when the impression was sent; if either is missing,
     * for example while the impression still waits on a season or series lookup, the click is only
     * logged.
     */
    public void trackActionItemClicked(final Action action) {
        final AnalyticElement analyticElement = (AnalyticElement) mTrackedImpressions.get(action.getActionAnalyticElementId());
        final Props eventProps = (Props) mActionItemProps.get(action.getActionAnalyticElementId());
        if (analyticElement != null && eventProps != null) {
            mAnalytics.trackClick(analyticElement, eventProps);
        } else {
            Timber.d("AnalyticElement or EventProps not found for ("
                + action + ")");
        }
    }

    /**
     * Sends viewing option data through ViewingOptionAnalyticsUtil with the shared tracked set,
     * then keeps only Action entries in adapter order. Positions count in the filtered list: an
     * adapter holding a non-action, then A, then B gives A position 0 and B position 1.
     */
    public void trackActionItemImpressions(final ArrayObjectAdapter actionItemListAdapter,
                                           final ViewingOptions viewingOptionsData,
                                           VideoItem videoItem) {
        ViewingOptionAnalyticsUtil
                .trackViewingOptionData(viewingOptionsData, mParentAnalyticElement,
                    mViewingOptionsTrackedSet, mAnalytics);

        final List<Action> actionList = new ArrayList<>();
        for (int position = 0; position < actionItemListAdapter.size(); position++) {
            final Object actionItem = actionItemListAdapter.get(position);
            if (actionItem instanceof Action) {
                actionList.add((Action) actionItem);
            }
        }
        trackActionItemImpressions(actionList, viewingOptionsData, videoItem);
    }

    /**
     * Maps option ids to options, then walks the actions in order, picking a type and viewing
     * option for each and tracking each recognised one at its index in this list.
     */
    public void trackActionItemImpressions(final List<Action> actionList,
                                           final ViewingOptions viewingOptionsData,
                                           VideoItem videoItem) {
        final AnalyticElement parentAnalyticElement = mParentAnalyticElement;
        // Keyed by int option id; a later option with the same id replaces an earlier one, and get
        // returns null for an absent id, leaving viewingOption null.
        final SparseArray<ViewingOption> optionIdToOption = new SparseArray<>();
        final List<ViewingOption> options = viewingOptionsData.getOptions();
        for (final ViewingOption option : options) {
            optionIdToOption.put(option.getOptionId(), option);
        }
        for (int position = 0; position < actionList.size(); position++) {
            Action actionItem = actionList.get(position);
            ActionType actionType;
            ViewingOption viewingOption = null;
            if (actionItem instanceof ViewingOptionAction) {
                com.amazon.tv.mediabrowse.model.presentation.Action action =
                    ((ViewingOptionAction) actionItem).getAction();
                actionType = action.getActionType();
                switch (actionType) {
                    case OPTION:
                        // Missing option ids are looked up as -1
                        viewingOption = optionIdToOption.get(
                            action.getOptionId() != null ? action.getOptionId() : -1);
                        break;
                    // For a purchase the option id comes from the action inside the purchase
                    // confirmation info; with no confirmation info the viewing option stays null
                    // and empty props are used.
                    case PURCHASE:
                        final PurchaseConfirmationInfo purchaseConfirmationInfo =
                            action.getPurchase();
                        if (purchaseConfirmationInfo != null) {
                            final com.amazon.tv.mediabrowse.model.presentation.Action purchaseAction =
                                purchaseConfirmationInfo.getAction();
                            viewingOption = optionIdToOption.get(
                                purchaseAction.getOptionId() != null ? purchaseAction.getOptionId() : -1);
                        }
                        break;
                    // Other presentation action types are tracked under their own type name with
                    // no viewing option.
                    default:
                        break;
                }
            } else if (actionItem instanceof GlobalSmartlistToggleAction) {
                actionType = ActionType.WATCHLIST;
            } else if (actionItem instanceof PlayTrailerAction) {
                actionType = ActionType.TRAILER;
            } else if (actionItem instanceof ToBrowseAction) {
                actionType = com.amazon.tv.mediabrowse.model.presentation.Action.ActionType.HIERARCHY_VIEW;
            } else {
                // An unrecognised action is skipped, so actions after it in the list still get
                // an impression.
                Timber.d("Unidentified Action: " + actionItem);
                continue;
            }
            // Position is the list index, so a skipped action leaves a gap: A, an unrecognised
            // action, then B tracks B at position 2.
            trackItemImpressions(actionItem, viewingOption, actionType.toString(), parentAnalyticElement, position, videoItem);
        }
    }

    /**
     * Sends the page's appear on the parent element with the item's type, ref, csId source and
     * csId plus the given package name as sourcePackage.
     */
    public void trackDetailPageImpression(final VideoItem item, final String packageName) {
        final Props props = createProps();
        props.put("mbType", item.getType());
        props.put("mbRef", item.getRef());
        props.put("csIdSource", item.getCsIdSource());
        props.put("csId", item.getCsId());
        props.put("sourcePackage", packageName);
        mAnalytics.trackAppear(this.mParentAnalyticElement, props);
    }

    /**
     * Disappear is sent on the same parent element with empty props.
     */
    public void trackDisappear() {
        final Props props = createProps();
        mAnalytics.trackDisappear(this.mParentAnalyticElement, props);
    }

    /**
     * Returns without tracking when viewingOptionsData is null. Groups are flattened in order, so
     * positions run across groups: groups of two and three actions give positions 0 to 4. This
     * path does not pass viewing option data to ViewingOptionAnalyticsUtil.
     */
    public void trackNewBuyBoxActionItemImpressions(final ViewingOptionActionGroupList viewingOptionActionGroupList,
                                                    final ViewingOptions viewingOptionsData,
                                                    final VideoItem videoItem) {
        if (Objects.isNull(viewingOptionsData)) {
            return;
        }
        final List<Action> actionList = new ArrayList<>();
        for (final ViewingOptionActionGroup viewingOptionActionGroup : viewingOptionActionGroupList.getViewingOptionActionGroupList()) {
            actionList.addAll(viewingOptionActionGroup.getViewingOptionActionList());
        }
        this.trackActionItemImpressions(actionList, viewingOptionsData, videoItem);
    }

    /**
     * Remote press on a new "PlayButton" child with index -1, tagged type option with the primary
     * action's option id; the element is not stored, so later clicks cannot find it.
     */
    public void trackTitlePlaybackFromRemote(final PrimaryEntitledViewingOptionAction primaryEntitledViewingOptionAction) {
        final AnalyticElement analyticElement = this.mParentAnalyticElement.createChild("PlayButton", -1);
        final Props props = createProps();
        props.put("type", "option");
        props.put("optionId", primaryEntitledViewingOptionAction.getAction().getOptionId());
        mAnalytics.trackRemoteButtonPress(analyticElement, props);
    }

    /**
     * Same as the title case, but tagged type trailer with the given trailer id.
     */
    public void trackTrailerPlaybackFromRemote(final String trailerId) {
        final AnalyticElement analyticElement = this.mParentAnalyticElement.createChild("PlayButton", -1);
        final Props props = createProps();
        props.put("type", "trailer");
        props.put("trailerId", trailerId);

        mAnalytics.trackRemoteButtonPress(analyticElement, props);
    }
}
