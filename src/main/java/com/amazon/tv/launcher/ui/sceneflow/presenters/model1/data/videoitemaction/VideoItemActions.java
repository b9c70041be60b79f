/*
 * Builds the buttons and menu entries shown for a video item from the presentation data in its
 * viewing options. createDetailPageActions assembles a primary action, a list of secondary actions
 * and a list of extra actions. The context-menu methods start from that result and then drop some
 * entries, and for channel list rows they add removal and details entries. When the primary action
 * opens a dialog of grouped offers, or the new buy box is on, the grouped choices are flattened:
 * the first becomes primary and the rest go to the front of the secondary list.
 * getWatchlistIdentifier resolves a watchlist key through a callback, and executeAction hands an
 * action to the injected executor selector.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.model1.data.videoitemaction;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;

import com.amazon.tv.keyboardlibrary.R;
import com.amazon.tv.launcher.Dependencies;
import com.amazon.tv.launcher.action.ClickStreamContext;
import com.amazon.tv.launcher.action.videoitemexecutor.VideoItemActionExecutorSelector;
import com.amazon.tv.launcher.content.PlaybackManager;
import com.amazon.tv.launcher.content.UserAccountManager;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.ChannelListRow;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.CloverleafVideoDetailsNodeBasePresenterDI;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.data.Action;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.data.Actions;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.data.mbitemaction.RemoveMbItemFromListAction;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.data.mbitemaction.RemoveMbItemFromRecentListAction;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.dataprovider.details.browse.EpisodeBrowseDataProvider;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.dataprovider.details.landing.ToBrowseAction;
import com.amazon.tv.launcher.ui.smartlist.SmartlistManager;
import com.amazon.tv.launcher.util.AccidentalPurchaseMitigationManager;
import com.amazon.tv.launcher.util.FeatureSetUtils;
import com.amazon.tv.launcher.util.Util;
import com.amazon.tv.launcher.util.ViewingOptionUtils;
import com.amazon.tv.leanback.widget.Row;
import com.amazon.tv.mediabrowse.MediaBrowseResultCode;
import com.amazon.tv.mediabrowse.callbacks.RedirectAwareCallback;
import com.amazon.tv.mediabrowse.controller.ServiceController;
import com.amazon.tv.mediabrowse.model.CacheableObject;
import com.amazon.tv.mediabrowse.model.SmartlistIdentifier;
import com.amazon.tv.mediabrowse.model.TvEpisode;
import com.amazon.tv.mediabrowse.model.TvSeason;
import com.amazon.tv.mediabrowse.model.VideoItem;
import com.amazon.tv.mediabrowse.model.ViewingOption;
import com.amazon.tv.mediabrowse.model.ViewingOptions;
import com.amazon.tv.mediabrowse.model.presentation.ActionGroup;
import com.amazon.tv.mediabrowse.model.presentation.ViewingOptionPresentation;
import com.amazon.tv.util.ObjectCallback;
import com.amazon.tv.util.Utils;
import com.google.common.base.Preconditions;

import dagger.Reusable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import javax.inject.Inject;

/**
 * Holds only the three final collaborators and keeps no state between calls, apart from the
 * entitlement flag that createPrimaryAction writes to a shared singleton.
 */
@Reusable
public class VideoItemActions {
    private static final String TAG = Utils.safeTag(VideoItemActions.class.getSimpleName());

    /**
     * Used only by executeAction to find and run the executor that matches an action.
     */
    private final VideoItemActionExecutorSelector mVideoItemActionExecutorSelector;
    /**
     * Passed to each watchlist toggle action so that the toggle can change the global watchlist.
     */
    private final SmartlistManager mSmartlistManager;
    /**
     * Checked for non-member mode, which hides the watchlist toggle.
     */
    private final UserAccountManager mUserAccountManager;

    @Inject
    VideoItemActions(
            VideoItemActionExecutorSelector videoItemActionExecutorSelector,
            SmartlistManager smartlistManager,
            UserAccountManager userAccountManager) {
        // Fails fast at construction, so no later method has to guard these fields against null.
        Preconditions.checkNotNull(videoItemActionExecutorSelector,
                "Cannot create actions without a video item action executor selector");
        Preconditions.checkNotNull(smartlistManager,
                "Cannot create actions without a smartlist manager");
        Preconditions.checkNotNull(userAccountManager,
                "Cannot create actions without a user account manager");

        mVideoItemActionExecutorSelector = videoItemActionExecutorSelector;
        mSmartlistManager = smartlistManager;
        mUserAccountManager = userAccountManager;
    }

    /**
     * Turns each extra presentation action into a launcher action, keeping the server's order.
     * Three types are added only when a condition holds: WATCHLIST needs an identifier and must
     * not be in non-member mode, TRAILER needs a playable trailer, and HIERARCHY_VIEW needs a
     * browse data provider. Other types are wrapped as plain ViewingOptionAction. The result is a
     * new mutable list, and it is empty when the options, the presentation or the extras are
     * missing.
     */
    private List<Action> createExtraActionsList(Resources resources, VideoItem videoItem, ViewingOptions viewingOptions,
            SmartlistIdentifier watchlistIdentifier,
            CloverleafVideoDetailsNodeBasePresenterDI.IOnToBrowseListener onToBrowseListener,
            EpisodeBrowseDataProvider episodeBrowseDataProvider,
            PlaybackManager playbackManager) {
        List<Action> extraActionsList = new ArrayList<>();
        ViewingOptionPresentation viewingOptionPresentation =
                viewingOptions == null ? null : viewingOptions.getPresentation();
        List<com.amazon.tv.mediabrowse.model.presentation.Action> extraActions = viewingOptionPresentation != null
                ? viewingOptionPresentation.getExtraActions() : null;
        if (extraActions != null && !extraActions.isEmpty()) {
            for (com.amazon.tv.mediabrowse.model.presentation.Action action : extraActions) {
                switch (action.getActionType()) {
                    case WATCHLIST:
                        // For example, in non-member mode the toggle is left out even when a
                        // watchlist identifier was resolved.
                        if (watchlistIdentifier != null && !this.mUserAccountManager.isNonMemberMode()) {
                            extraActionsList.add(new GlobalSmartlistToggleAction(videoItem, action,
                                    this.mSmartlistManager,
                                    watchlistIdentifier,
                                    SmartlistManager.GlobalList.WATCHLIST,
                                    resources));
                            break;
                        }
                        break;
                    case TRAILER:
                        // playbackManager is dereferenced here, so it must be non-null whenever
                        // the presentation contains a TRAILER extra.
                        if (playbackManager.hasTrailerFromAnyProvider(videoItem)) {
                            extraActionsList.add(createPlayTrailerAction(resources, videoItem, action));
                            break;
                        }
                        break;
                    case HIERARCHY_VIEW:
                        if (episodeBrowseDataProvider != null) {
                            // onToBrowseListener is not checked, so a null listener still produces
                            // the action whenever a provider is present.
                            extraActionsList.add(new ToBrowseAction(onToBrowseListener, action, episodeBrowseDataProvider));
                            break;
                        }
                        break;
                    default:
                        extraActionsList.add(new ViewingOptionAction(videoItem, action, viewingOptions));
                        break;
                }
            }
        }
        return extraActionsList;
    }

    /**
     * Wraps every secondary presentation action without filtering by type. It returns a new
     * ArrayList because callers change it: createDetailPageActions inserts flattened actions at
     * index 0, and getSecondaryActionsAsActionGroup appends the extras.
     */
    private List<Action> createSecondaryActionList(VideoItem videoItem, ViewingOptions viewingOptions) {
        List<Action> actionList = new ArrayList<>();
        ViewingOptionPresentation viewingOptionPresentation =
                viewingOptions == null ? null : viewingOptions.getPresentation();
        List<com.amazon.tv.mediabrowse.model.presentation.Action> secondaryActions = viewingOptionPresentation != null
                ? viewingOptionPresentation.getSecondaryActions() : null;
        if (secondaryActions != null && !secondaryActions.isEmpty()) {
            for (com.amazon.tv.mediabrowse.model.presentation.Action action : secondaryActions) {
                actionList.add(new ViewingOptionAction(videoItem, action, viewingOptions));
            }
        }
        return actionList;
    }

    /**
     * Removes acquisition actions from the given list in place and returns that same list, so the
     * list must support removal through its iterator.
     */
    private static List<Action> filterAcquisition(ViewingOptions viewingOptions, List<Action> list) {
        Iterator<Action> iterator = list.iterator();
        while (iterator.hasNext()) {
            if (isAcquisitionAction(viewingOptions, iterator.next())) {
                iterator.remove();
            }
        }
        return list;
    }

    /**
     * Returns null for null input. Otherwise it builds new Actions in which an acquisition primary
     * becomes null, and the secondary and extra lists are filtered in place.
     */
    private static Actions filterAcquisitionActions(ViewingOptions viewingOptions, Actions actions) {
        if (actions == null) {
            return null;
        }
        Action primaryAction = actions.getPrimaryAction();
        if (primaryAction != null && isAcquisitionAction(viewingOptions, primaryAction)) {
            primaryAction = null;
        }
        return new Actions(primaryAction,
                filterAcquisition(viewingOptions, actions.getSecondaryActions()),
                filterAcquisition(viewingOptions, actions.getExtraActions()));
    }

    /**
     * Removes only ViewingOptionAction entries whose presentation type is MWTW and leaves every
     * other kind of Action. A null list is returned as is.
     */
    private List<Action> filterMWTWAction(List<Action> actionList) {
        if (actionList != null) {
            Iterator<Action> iterator = actionList.iterator();
            while (iterator.hasNext()) {
                Action action = iterator.next();
                if ((action instanceof ViewingOptionAction)
                        && ((ViewingOptionAction) action).getAction().getActionType()
                        == com.amazon.tv.mediabrowse.model.presentation.Action.ActionType.MWTW) {
                    iterator.remove();
                }
            }
        }
        return actionList;
    }

    /**
     * Resolves the watchlist key in a fixed order. A null item gives null. An item with its own
     * watchlist ref uses that ref. An episode uses its season, which is fetched asynchronously.
     * Any other item uses its own ref. Each branch gives null when no smartlist item id exists.
     * The callback runs exactly once, directly on the synchronous branches and later for episodes.
     */
    public static void getWatchlistIdentifier(final VideoItem videoItem,
            ServiceController serviceController,
            final ObjectCallback objectCallback) {
        if (videoItem == null) {
            objectCallback.onCallback(null);
        } else if (videoItem.getWatchlistRef() != null) {
            // The ref and the item id come from the same item here, but the episode branch takes
            // both from the season.
            String smartlistItemId = videoItem.getSmartlistItemId();
            objectCallback.onCallback(smartlistItemId != null ?
                    new SmartlistIdentifier(videoItem.getWatchlistRef(), smartlistItemId) : null);
        } else if ("com.amazon.mediabrowse.tvepisode@1".equals(videoItem.getType())) {
            // Episodes are watchlisted through their season
            serviceController.requestCacheableObject(((TvEpisode) videoItem).getSeasonRef(),
                    new RedirectAwareCallback(serviceController) {
                        // Receives the generic cached object, casts it to TvSeason and forwards it
                        // to the typed overload below.
                        @Override
                        protected void onReceiveSuccessResult(String ref, CacheableObject object) {
                            onReceiveSuccessResult(ref, (TvSeason) object);
                        }

                        // The season's own ref and smartlist item id form the identifier, so the
                        // episode is watchlisted as its season.
                        protected void onReceiveSuccessResult(String ref, TvSeason season) {
                            String smartlistItemId = season.getSmartlistItemId();
                            objectCallback.onCallback(smartlistItemId != null ?
                                    new SmartlistIdentifier(season.getRef(), smartlistItemId) : null);
                        }

                        @Override
                        protected void onReceiveFailureResult(MediaBrowseResultCode resultCode, String ref, String errorMessage) {
                            // Runs the base class's failure handling first, then reports null so
                            // that the caller is not left waiting.
                            super.onReceiveFailureResult(resultCode, ref, errorMessage);
                            Log.w(VideoItemActions.TAG, "Failed to load season, null watchlist id returned for episode " + videoItem.getRef());
                            objectCallback.onCallback(null);
                        }
                    });
        } else {
            // Covers items that have no watchlist ref and are not episodes; the item's own ref is
            // used as the list key.
            String smartlistItemId = videoItem.getSmartlistItemId();
            objectCallback.onCallback(smartlistItemId != null ?
                    new SmartlistIdentifier(videoItem.getRef(), smartlistItemId) : null);
        }
    }

    /**
     * Only a ViewingOptionAction can count as an acquisition. A DIALOG type always counts.
     * Otherwise the matching viewing option must be SUBSCRIPTION_OFFER or TRANSACTION. For
     * example, an action whose option is TRANSACTION gives true. With null viewing options, only
     * DIALOG actions are detected.
     */
    private static boolean isAcquisitionAction(ViewingOptions viewingOptions, Action action) {
        boolean isAcquisition = false;
        if (action instanceof ViewingOptionAction) {
            com.amazon.tv.mediabrowse.model.presentation.Action presentationAction =
                    ((ViewingOptionAction) action).getAction();
            if (presentationAction.getActionType()
                    == com.amazon.tv.mediabrowse.model.presentation.Action.ActionType.DIALOG) {
                isAcquisition = true;
            } else if (viewingOptions != null) {
                ViewingOption viewingOption = ViewingOptionUtils.getViewingOption(viewingOptions, presentationAction);
                if (viewingOption != null) {
                    ViewingOption.OptionType optionType = viewingOption.getOptionType();
                    if (optionType == ViewingOption.OptionType.SUBSCRIPTION_OFFER ||
                            optionType == ViewingOption.OptionType.TRANSACTION) {
                        isAcquisition = true;
                    }
                }
            }
        }
        return isAcquisition;
    }

    /**
     * The cast holds on its single call path because there the action comes from
     * createPrimaryAction, which returns a ViewingOptionAction or a subtype of it. A DIALOG
     * primary marks a tie-break dialog whose choices get flattened.
     */
    private boolean shouldFlattenViewingActionsForMultiOffer(Action action) {
        return null != action && Objects.equals(((ViewingOptionAction) action).getAction().getActionType(),
                com.amazon.tv.mediabrowse.model.presentation.Action.ActionType.DIALOG);
    }

    /**
     * Wraps each action of one group in order: disabled ones as NonActionableViewingOptionAction
     * and the rest as ViewingOptionAction. The group's label is carried over to the built group.
     */
    private ViewingOptionActionGroup transformActionGroupList(ActionGroup actionGroup, VideoItem videoItem, ViewingOptions viewingOptions) {
        List<Action> viewingOptionActionList = new ArrayList<>();
        List<com.amazon.tv.mediabrowse.model.presentation.Action> actionList = actionGroup.getActions();
        for (com.amazon.tv.mediabrowse.model.presentation.Action action : actionList) {
            Action viewingOptionAction =
                    ViewingOptionUtils.isActionDisabled(action) ?
                            new NonActionableViewingOptionAction(videoItem, action, viewingOptions) :
                            new ViewingOptionAction(videoItem, action, viewingOptions);
            viewingOptionActionList.add(viewingOptionAction);
        }
        return ViewingOptionActionGroup.builder()
                .label(actionGroup.getLabel())
                .viewingOptionActionList(viewingOptionActionList)
                .build();
    }

    /**
     * Starts from the row-independent context menu, then for a ChannelListRow appends row-specific
     * entries to the extra actions. A recent row gets remove-from-recent. Otherwise an MB channel
     * gets remove-from-list, with a continue-watching label on that row type. A details entry is
     * added when navigation is supported. Rows of any other type get the base actions unchanged.
     */
    public Actions createContextMenuActions(Resources resources, PlaybackManager playbackManager, VideoItem videoItem,
            Row row, ViewingOptions viewingOptions, SmartlistIdentifier watchlistIdentifier) {
        Actions detailPageActions = createContextMenuActions(resources, playbackManager, videoItem, viewingOptions,
                watchlistIdentifier);
        if (row instanceof ChannelListRow) {
            ChannelListRow channelListRow = (ChannelListRow) row;

            // Appends to the list held by detailPageActions, which filterAcquisition returned
            // after changing it in place.
            List<Action> actions = detailPageActions.getExtraActions();
            if (channelListRow.isRemovalSupported()) {
                // The recent check comes first, so a row that is both recent and an MB channel
                // gets only the recent removal.
                if (channelListRow.isRecentRow()) {
                    actions.add(
                            new RemoveMbItemFromRecentListAction(videoItem, channelListRow,
                                    resources.getString(R.string.remove_from_recent)));
                } else if (channelListRow.isMBChannel()) {
                    String actionLabel = resources.getString(R.string.remove_from_list_label);
                    if (channelListRow.isContinueWatchingRow()) {
                        actionLabel = resources.getString(R.string.remove_from_continue_watching_list_label);
                    }
                    actions.add(
                            new RemoveMbItemFromListAction(videoItem, channelListRow, actionLabel,
                                    videoItem.getSmartlistItemId()));
                }
            }
            if (channelListRow.isNavigateToDetailPageSupported()) {
                NavigateToDetailPageAction navigateToDetailPageAction = new NavigateToDetailPageAction
                        (resources.getString
                                (R.string.brw_more_details_label), null, videoItem);
                actions.add(navigateToDetailPageAction);
            }

            // Rebuilds Actions around the same primary and secondary values with the extended
            // extras list.
            return new Actions(detailPageActions.getPrimaryAction(), detailPageActions.getSecondaryActions(), actions);
        }
        return detailPageActions;
    }

    /**
     * Builds detail-page actions with no browse listener or provider, so no HIERARCHY_VIEW entry
     * can appear. It then drops a non-actionable primary, any MWTW entries and finally any
     * acquisition entries. For example, a TRANSACTION primary is removed, which leaves the menu
     * with no primary action.
     */
    public Actions createContextMenuActions(Resources resources, PlaybackManager playbackManager, VideoItem videoItem,
            ViewingOptions viewingOptions, SmartlistIdentifier watchlistIdentifier) {
        Actions detailPageActions = createDetailPageActions(resources, playbackManager, videoItem, viewingOptions,
                watchlistIdentifier, null, null);
        // These checks guard the filtering below, which reads both lists directly.
        Preconditions.checkNotNull(detailPageActions,
                "createDetailPageActions() returned null. This is not expected");
        Preconditions.checkNotNull(detailPageActions.getNonPrimaryActions(),
                "createDetailPageActions.getNonPrimaryActions() returned null."
                        + " This is not expected");

        Action primaryAction = detailPageActions.getPrimaryAction();
        // A disabled primary is cleared rather than shown, so the context menu holds only entries
        // that can run.
        if (primaryAction != null && !primaryAction.isActionable()) {
            primaryAction = null;
        }
        List<Action> secondaryActionList =
                filterMWTWAction(detailPageActions.getSecondaryActions());

        List<Action> extraActionList =
                filterMWTWAction(detailPageActions.getExtraActions());

        return filterAcquisitionActions(viewingOptions, new Actions(primaryAction, secondaryActionList,
                extraActionList));
    }

    /**
     * Requires resources and a playback manager. A null item gives empty immutable lists and no
     * primary. Otherwise it builds primary, secondary and extras, and may then replace the primary
     * with flattened grouped choices.
     */
    public Actions createDetailPageActions(
            Resources resources,
            PlaybackManager playbackManager,
            VideoItem videoItem,
            ViewingOptions viewingOptions,
            SmartlistIdentifier watchlistIdentifier,
            CloverleafVideoDetailsNodeBasePresenterDI.IOnToBrowseListener
                    onToBrowseListener,
            EpisodeBrowseDataProvider episodeBrowseDataProvider) {
        Preconditions.checkNotNull(resources, "Cannot create actions without resources");
        Preconditions
                .checkNotNull(playbackManager, "Cannot create actions without a playback manager");

        if (videoItem == null) {
            return new Actions(null, Collections.<Action>emptyList(),
                    Collections.<Action>emptyList());
        }

        // Stays empty unless one flattening branch below runs, in which case the primary and
        // secondary lists keep what was built above.
        List<Action> viewingOptionActionList = Collections.emptyList();
        Action primaryAction = createPrimaryAction(videoItem, viewingOptions);
        List<Action> secondaryActionList = createSecondaryActionList(videoItem, viewingOptions);
        List<Action> extraActionList = createExtraActionsList(resources, videoItem,
                viewingOptions, watchlistIdentifier, onToBrowseListener,
                episodeBrowseDataProvider, playbackManager);

        // The new buy box takes precedence over the multi-offer case, and the last-action styling
        // below is applied only in the multi-offer case.
        if (FeatureSetUtils.isBuyBoxExperienceV2EnabledForViewingOptions(viewingOptions)) {
            viewingOptionActionList = flattenTieViewingActionsForNewBuyBox(videoItem, viewingOptions);
            Log.d(TAG, "Flattened the nested new buybox actions for the ref: " + videoItem.getVORef());
        } else if (shouldFlattenViewingActionsForMultiOffer(primaryAction)) {
            viewingOptionActionList = flattenTieViewingActions(videoItem, viewingOptions);
            Log.d(TAG, "Flattened the tie break viewing actions for the ref: " + videoItem.getVORef());
            // The styling flag is added only when other buttons follow the flattened ones; the log
            // calls it an end margin.
            if (!secondaryActionList.isEmpty() || !extraActionList.isEmpty()) {
                viewingOptionActionList = modifyStylingForLastAction(videoItem,
                        viewingOptionActionList, viewingOptions);
                Log.d(TAG, "Added end margin for the last flattened viewing action for the ref: "
                        + videoItem.getVORef());
            }
        }

        // Example: flattened choices A, B, C. A replaces the original dialog primary, and B and C
        // are inserted before the existing secondary actions. With a single choice, only the
        // primary is replaced.
        if (!viewingOptionActionList.isEmpty()) {
            primaryAction = viewingOptionActionList.get(0);
            int flattenViewingOptionsSize = viewingOptionActionList.size();
            if (flattenViewingOptionsSize > 1) {
                // subList is a view of the flattened list, and addAll copies its elements into the
                // mutable list from createSecondaryActionList.
                secondaryActionList.addAll(0, viewingOptionActionList.subList(1, flattenViewingOptionsSize));
                Log.d(TAG, "Flattened viewing actions added to the secondary actions for the ref: "
                        + videoItem.getVORef() + " count: " + (flattenViewingOptionsSize - 1));
            } else {
                Log.d(TAG, "Flattened the tie break viewing actions with only one action under selection for the ref: "
                        + videoItem.getVORef());
            }
        }

        return new Actions(primaryAction, secondaryActionList, extraActionList);
    }

    /**
     * Used for TRAILER extras; playback availability is checked by the caller, not here.
     */
    public PlayTrailerAction createPlayTrailerAction(Resources resources, VideoItem videoItem,
            com.amazon.tv.mediabrowse.model.presentation.Action action) {
        return new PlayTrailerAction(videoItem, action, resources);
    }

    /**
     * Returns null when the item is missing, no valid primary option exists or no primary
     * presentation action exists. It prefers a playable entitled wrapper. Otherwise it returns a
     * plain action, or a non-actionable one when the action is disabled.
     */
    public ViewingOptionAction createPrimaryAction(
            VideoItem videoItem,
            ViewingOptions viewingOptions) {
        boolean isEntitled = true;
        if (videoItem == null || ViewingOptionUtils.hasNoValidPrimaryViewingOption(viewingOptions)) {
            return null;
        }
        com.amazon.tv.mediabrowse.model.presentation.Action primaryAction =
                ViewingOptionUtils.getPrimaryAction(viewingOptions, false);
        if (primaryAction == null) {
            return null;
        }

        PrimaryEntitledViewingOptionAction primaryEntitledViewingOptionAction =
                createPrimaryEntitledAction(videoItem, primaryAction, viewingOptions);
        AccidentalPurchaseMitigationManager manager =
                AccidentalPurchaseMitigationManager.getInstance();
        if (primaryEntitledViewingOptionAction == null) {
            isEntitled = false;
        }
        // Every call that passes the null checks overwrites this singleton flag, so the most
        // recent call decides its value.
        manager.setCustomerEntitled(isEntitled);
        if (primaryEntitledViewingOptionAction != null) {
            return primaryEntitledViewingOptionAction;
        }

        return !ViewingOptionUtils.isActionDisabled(primaryAction) ?
                new ViewingOptionAction(videoItem, primaryAction, viewingOptions) :
                new NonActionableViewingOptionAction(videoItem, primaryAction, viewingOptions);
    }

    /**
     * Looks up the primary action with the entitled flag set to true and delegates to the
     * three-argument overload. It gives null when no such action exists or the action is not
     * playable.
     */
    public PrimaryEntitledViewingOptionAction createPrimaryEntitledAction(
            VideoItem videoItem,
            ViewingOptions viewingOptions) {
        if (videoItem == null || ViewingOptionUtils.hasNoValidPrimaryViewingOption(viewingOptions)) {
            return null;
        }
        com.amazon.tv.mediabrowse.model.presentation.Action primaryEntitledAction =
                ViewingOptionUtils.getPrimaryAction(viewingOptions, true);
        if (primaryEntitledAction == null) {
            return null;
        }

        return createPrimaryEntitledAction(videoItem, primaryEntitledAction, viewingOptions);
    }

    public PrimaryEntitledViewingOptionAction createPrimaryEntitledAction(VideoItem videoItem, com.amazon.tv.mediabrowse.model.presentation.Action action, ViewingOptions viewingOptions) {
        // Playability is checked through the comrade manager from the global Dependencies
        // container, so that container must already be set up.
        if (action == null || ViewingOptionUtils.hasNoValidPrimaryViewingOption(viewingOptions) || !ViewingOptionUtils.isMBActionPlayable(action, viewingOptions, Dependencies.get().getComradeManager())) {
            return null;
        }
        return new PrimaryEntitledViewingOptionAction(videoItem, action, viewingOptions);
    }

    /**
     * Passes null for the two extra parameters of the selector, so executors get only the context,
     * the action and the click-stream context.
     */
    public void executeAction(
            Context context,
            Action action,
            ClickStreamContext clickStreamContext) {
        mVideoItemActionExecutorSelector.findAndExecute(context, action, null, clickStreamContext,
                null);
    }

    /**
     * Walks every group of the primary action's dialog, skipping null groups and null actions. It
     * returns an empty list when any link in the chain is missing or the item is null. The list is
     * mutable, which modifyStylingForLastAction needs because it replaces the last entry.
     */
    protected List<Action> flattenTieViewingActions(VideoItem videoItem, ViewingOptions viewingOptions) {
        List<Action> viewingOptionActions = new ArrayList<>();

        if (viewingOptions == null || viewingOptions.getPresentation() == null ||
                viewingOptions.getPresentation().getPrimaryAction() == null ||
                viewingOptions.getPresentation().getPrimaryAction().getDialog() == null ||
                viewingOptions.getPresentation().getPrimaryAction().getDialog().getGroups().isEmpty()) {
            return viewingOptionActions;
        }

        for (ActionGroup tieViewingOptions : viewingOptions.getPresentation().getPrimaryAction().getDialog().getGroups()) {
            if (tieViewingOptions != null) {
                for (com.amazon.tv.mediabrowse.model.presentation.Action tieAction : tieViewingOptions.getActions()) {
                    if (tieAction != null && videoItem != null) {
                        ViewingOptionAction viewingOptionAction = new ViewingOptionAction(videoItem, tieAction, viewingOptions);
                        viewingOptionActions.add(viewingOptionAction);
                    }
                }
            }
        }
        return viewingOptionActions;
    }

    /**
     * Uses only the first dialog group. The chain is read through a helper that falls back to the
     * null default, and the empty result of Arrays.asList() is only read by
     * createDetailPageActions.
     */
    protected List<Action> flattenTieViewingActionsForNewBuyBox(VideoItem videoItem, ViewingOptions viewingOptions) {
        ActionGroup viewingOptionActionGroup = (ActionGroup) Util.getDeepValueWithDefault(() ->
                viewingOptions.getPresentation().getPrimaryAction().getDialog().getGroups().get(0), null);
        if (viewingOptionActionGroup == null) {
            return Arrays.asList();
        }

        return transformActionGroupList(viewingOptionActionGroup, videoItem, viewingOptions).getViewingOptionActionList();
    }

    /**
     * Converts every dialog group, keeping labels and order. A missing or empty chain gives a list
     * that holds no groups rather than null.
     */
    public ViewingOptionActionGroupList getPrimaryViewingOptionGroups(VideoItem videoItem, ViewingOptions viewingOptions) {
        List<ActionGroup> viewingOptionActionGroupList = (List<ActionGroup>) Util.getDeepValueWithDefault(() ->
                viewingOptions.getPresentation().getPrimaryAction().getDialog().getGroups(), null);
        ViewingOptionActionGroupList.ViewingOptionActionGroupListBuilder viewingOptionActionGroupListBuilder;
        if (Objects.isNull(viewingOptionActionGroupList) || viewingOptionActionGroupList.isEmpty()) {
            viewingOptionActionGroupListBuilder = ViewingOptionActionGroupList.builder().viewingOptionActionGroupList(new ArrayList<>());
        } else {
            List<ViewingOptionActionGroup> transformedViewingOptionActionGroupList = new ArrayList<>();
            for (ActionGroup actionGroup : viewingOptionActionGroupList) {
                transformedViewingOptionActionGroupList.add(transformActionGroupList(actionGroup, videoItem, viewingOptions));
            }
            viewingOptionActionGroupListBuilder = ViewingOptionActionGroupList.builder().
                    viewingOptionActionGroupList(transformedViewingOptionActionGroupList);
        }
        return viewingOptionActionGroupListBuilder.build();
    }

    /**
     * Returns secondary actions followed by extras in one unlabelled group, with no primary and
     * without the MWTW or acquisition filtering used by the context menu.
     */
    public ViewingOptionActionGroup getSecondaryActionsAsActionGroup(Resources resources,
                                                                     PlaybackManager playbackManager, VideoItem videoItem,
                                                                     ViewingOptions viewingOptions,
                                                                     SmartlistIdentifier watchlistIdentifier,
                                                                     CloverleafVideoDetailsNodeBasePresenterDI.IOnToBrowseListener onToBrowseListener,
                                                                     EpisodeBrowseDataProvider episodeBrowseDataProvider) {
        List<Action> viewingOptionActionList = createSecondaryActionList(videoItem, viewingOptions);
        viewingOptionActionList.addAll(createExtraActionsList(resources, videoItem,
                viewingOptions, watchlistIdentifier, onToBrowseListener,
                episodeBrowseDataProvider, playbackManager));
        return ViewingOptionActionGroup.builder().viewingOptionActionList(viewingOptionActionList).build();
    }

    /**
     * Returns the list unchanged when it is empty or when the item or the options are null.
     * Otherwise it changes the list in place, so the list must support set.
     */
    protected List<Action> modifyStylingForLastAction(VideoItem videoItem, List<Action> viewingOptionActionList, ViewingOptions viewingOptions) {
        if (viewingOptionActionList.isEmpty() || videoItem == null || viewingOptions == null) {
            return viewingOptionActionList;
        }
        // The cast holds because flattenTieViewingActions adds only ViewingOptionAction instances.
        ViewingOptionAction viewingOptionAction = (ViewingOptionAction) viewingOptionActionList.get(viewingOptionActionList.size() - 1);
        // Replace the last action with a copy that carries the extra styling flag.
        viewingOptionActionList.set(viewingOptionActionList.size() - 1, new ViewingOptionAction(videoItem,
                viewingOptionAction.getAction(),
                viewingOptions,
                true));
        return viewingOptionActionList;
    }
}
