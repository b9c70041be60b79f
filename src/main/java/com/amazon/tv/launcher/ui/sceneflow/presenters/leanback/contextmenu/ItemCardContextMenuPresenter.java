/*
 * Builds and shows the options menu for a selected item card when the menu button is released,
 * then runs the option the user picks. onMenuButtonUp creates a MenuHandler and a ContextMenu, and
 * populateMenu fills the menu and a matching list of IItemCardAction objects. The handler later
 * maps the picked option index back into that list. Options come from the card template's
 * secondary actions, or its primary action if none of those qualify, followed by either a
 * remove-from-recents option or a remove-from-list option, depending on the card's target and
 * extras. Each option kind is a small IItemCardAction: intent launching with parental-control
 * gating and optimistic notifications, recents removal through the row and CdaProducer, or
 * move-to-front through YacRowRepository.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.contextmenu;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.PersistableBundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.fragment.app.FragmentActivity;

import com.amazon.firecard.action.Action;
import com.amazon.firecard.action.AndroidIntentAction;
import com.amazon.firecard.card.CardTarget;
import com.amazon.firecard.template.TemplateIds;
import com.amazon.firecard.template.TvItemTemplate;
import com.amazon.tv.analytics.ContextMenuAnalytics;
import com.amazon.tv.cardflow.CdaLog;
import com.amazon.tv.cardflow.controller.CdaProducer;
import com.amazon.tv.cardflow.model.Intents;
import com.amazon.tv.cardflow.model.ItemCard;
import com.amazon.tv.cardflow.util.CardUtil;
import com.amazon.tv.jarvisuilibrary.widget.contextmenu.ContextMenu;
import com.amazon.tv.jarvisuilibrary.widget.contextmenu.IContextMenuHandler;
import com.amazon.tv.keyboardlibrary.R;
import com.amazon.tv.launcher.action.ClickStreamContext;
import com.amazon.tv.launcher.navbar.domain.repository.YacRowRepository;
import com.amazon.tv.launcher.parentalcontrols.PCONPermissionsReceiver;
import com.amazon.tv.launcher.parentalcontrols.ParentalControlsManager;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.ChannelListRow;
import com.amazon.tv.launcher.weblab.JarvisTwoFeature;
import com.amazon.tv.leanback.widget.Row;
import com.amazon.tv.util.Utils;
import com.google.common.base.Preconditions;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * Presenter Class for Item Card OnMenu interaction.
 * It needs to make sure that an {@link ItemCardContextMenuPresenter.IItemCardAction} can be connected
 */
public class ItemCardContextMenuPresenter implements IContextMenuPresenter {

    /**
     * Also used by the nested action classes for their log output.
     */
    private static final String TAG = Utils.safeTag(ItemCardContextMenuPresenter.class.getSimpleName());
    /**
     * Passed to every MenuHandler to count menu shows and option picks; it is the only dependency
     * checked for null in the constructor.
     */
    private final ContextMenuMetrics mContextMenuMetrics;
    private final ContextMenuAnalytics mAnalytics;
    /**
     * Used only by remove-from-recents options to drop the card from the recents data.
     */
    private final CdaProducer mCdaProducer;
    /**
     * Handed to every ExecutableAndroidIntentAction so deep-link launches can be gated on the
     * app-launch lock.
     */
    private final ParentalControlsManager mParentalControlsManager;
    /**
     * Decides whether MOVE_TO_FRONT_OF_LIST actions become MoveToFrontItemCardAction options
     * instead of generic intent options.
     */
    private final JarvisTwoFeature mJarvisTwoFeature;
    /**
     * Given only to MoveToFrontItemCardAction, which updates the row through it directly.
     */
    private final YacRowRepository mYacRowRepository;

    /**
     * Creates a new Presenter instance
     */
    ItemCardContextMenuPresenter(@NonNull final ContextMenuMetrics contextMenuMetrics,
                                 final ContextMenuAnalytics analytics,
                                 final CdaProducer cdaProducer,
                                 ParentalControlsManager parentalControlsManager,
                                 JarvisTwoFeature jarvisTwoFeature,
                                 YacRowRepository yacRowRepository) {
        Preconditions.checkNotNull(contextMenuMetrics, "contextMenuMetrics must not be null");
        mContextMenuMetrics = contextMenuMetrics;
        mAnalytics = analytics;
        mCdaProducer = cdaProducer;
        mParentalControlsManager = parentalControlsManager;
        mJarvisTwoFeature = jarvisTwoFeature;
        mYacRowRepository = yacRowRepository;
    }

    /**
     * Adds a context menu option for an item and creates the correspondent IItemCardAction.
     * @return the next free option id
     */
    private int addActionToMenu(@Nullable final Action action, final int optionId,
                                @NonNull final ContextMenu contextMenu,
                                @NonNull final ArrayList<IItemCardAction> menuActions,
                                final ItemCard selectedItem,
                                final IOptimisticActionListener optimisticActionListener) {
        Preconditions.checkNotNull(contextMenu, "contextMenu must not be null");
        Preconditions.checkNotNull(menuActions, "menuActions must not be null");

        // A null action consumes no id, so the next action reuses this one and ids stay dense from
        // 0.
        if (action == null) {
            Log.w(TAG, "Unable to add an option to the context menu for a null Card Action");
            return optionId;
        }

        // Incremented once for each option actually added; the caller passes the returned value to
        // the next call.
        int finalOptionId = optionId;
        final String displayText = action.getDisplayText();

        // StringUtils.isEmpty treats null and "" alike, so an action without display text is
        // skipped and uses no id.
        if (!StringUtils.isEmpty(displayText)) {
            // Only AndroidIntentAction instances become options, and those whose action type is
            // the "launcher @@ jarvis2" string are skipped and logged the same way as non-intent
            // actions.
            if (action instanceof AndroidIntentAction && "launcher @@ jarvis2".equals(
                    action.getActionType()) == false) {
                if (mJarvisTwoFeature.isJarvisTwoEnabled()) {
                    if ("MOVE_TO_FRONT_OF_LIST".equals(action.getActionType())) {
                        //case when jarvis 2 is enabled, move to front action is fired directly through YacRowRepository
                        if (selectedItem.getCard().getCardRank() > 0) {
                            IItemCardAction itemCardAction = new MoveToFrontItemCardAction((AndroidIntentAction) action, mYacRowRepository);
                            // The post-increment registers the option under the current id and
                            // leaves the next free id in finalOptionId.
                            contextMenu.addOption(displayText, finalOptionId++);
                            menuActions.add(itemCardAction);
                        }
                        return finalOptionId;
                    }
                }

                // Every other qualifying intent action becomes a generic executable option that
                // can launch, broadcast or deep-link.
                final IItemCardAction itemCardAction =
                        new ExecutableAndroidIntentAction(
                                (AndroidIntentAction)action,
                                mParentalControlsManager,
                                selectedItem,
                                optimisticActionListener);
                // The option and its action are added together, so the action's index in
                // menuActions always equals its option id; MenuHandler depends on this.
                contextMenu.addOption(displayText, finalOptionId++);
                menuActions.add(itemCardAction);
            } else {
                Log.w(TAG, "Not adding a context menu option for " + displayText + " since Action is not an "
                            +"AndroidIntentAction");
            }
        } else {
            Log.w(TAG, "An Action for an ItemCard has no DisplayText. No context menu option will be added for it. Current optionId is " + finalOptionId);
        }

        // Returns the unchanged id when nothing was added. For example, if optionId was 2 and the
        // action was skipped, this returns 2.
        return finalOptionId;
    }

    /**
     * Adds the option to remove an item from the recents row
     */
    private void addRemoveFromRecentOption(final ContextMenu contextMenu,
                                           final ItemCard selectedItem,
                                           final String displayText,
                                           final int optionId,
                                           final ArrayList<IItemCardAction> menuActions,
                                           final Row selectedRow) {
        CdaLog.i(TAG, "adding remove from Recents for " + selectedItem.getTitle());
        // This uses the given id without returning the next one, so it must be the last option
        // added; populateMenu calls it last.
        contextMenu.addOption(displayText, optionId);
        // The row is captured now, and removal acts on it only when the option is chosen.
        menuActions.add(new ExecutableItemCardRemoveFromRecentAction(selectedRow, mCdaProducer));
    }

    /**
     * Adds the option to remove an item from the target list
     */
    private void addRemoveFromTargetListOption(final String fromTargetListIntentAction,
                                               final ContextMenu contextMenu,
                                               final ItemCard selectedItemCard,
                                               final String displayText,
                                               final int optionId,
                                               final ArrayList<IItemCardAction> menuActions,
                                               final IOptimisticActionListener optimisticActionListener) {
        // The "remove from target list" option is created as an AndroidIntentAction
        final ArrayList<String> cardIds = new ArrayList<>();
        // A one-element id list, because the intent helper and the removal broadcast take a list
        // of card ids.
        cardIds.add(selectedItemCard.getCard().getCardId());
        CdaLog.i(TAG, "adding remove from list for " + selectedItemCard.getTitle());
        // The list name from the card extra becomes the option's display text. Going through
        // addActionToMenu applies the same checks, so nothing is added if the built action has no
        // text or is not an AndroidIntentAction. The returned id is discarded because this is the
        // last option.
        final Action removeFromTargetListAction = CardUtil.getRemoveFromTargetListIntentAction(fromTargetListIntentAction, displayText,
                selectedItemCard.getCard().getProducerId(), cardIds);
        addActionToMenu(removeFromTargetListAction, optionId, contextMenu, menuActions, selectedItemCard,optimisticActionListener);
    }

    /**
     * Invoked when the menu button is pressed up
     * @param fragmentActivity not null
     * @param selectedItemCard not null
     * @param selectedRow
     * @param clickStreamContext not null
     * @param optimisticActionListener
     */
    public void onMenuButtonUp(@NonNull final FragmentActivity fragmentActivity,
                               @NonNull final ItemCard selectedItemCard,
                               final Row selectedRow,
                               @NonNull final ClickStreamContext clickStreamContext,
                               final IOptimisticActionListener optimisticActionListener) {
        // All three are required; selectedRow and the listener are passed on unchecked.
        Preconditions.checkNotNull(fragmentActivity, "activity must not be null");
        Preconditions.checkNotNull(selectedItemCard, "selectedItem must not be null");
        Preconditions.checkNotNull(clickStreamContext, "clickStreamContext must not be null");

        // The handler must exist before the menu, which takes it at construction, but it gets its
        // actions only after the menu is populated.
        final MenuHandler handler = new MenuHandler(
                fragmentActivity, selectedItemCard, clickStreamContext, mContextMenuMetrics);
        final ContextMenu contextMenu = new ContextMenu(fragmentActivity, handler);
        // Menu events go to the analytics object, separately from the metrics counters recorded
        // below.
        contextMenu.setEventsListener(mAnalytics);
        final List<IItemCardAction> actions = populateMenu(contextMenu, selectedItemCard, fragmentActivity, selectedRow, optimisticActionListener);

        // With no options, no menu is shown, no metric is recorded, and the handler never receives
        // actions.
        if (actions.size() > 0) {
            // Actions are set before show, so a selection always finds a list; otherwise the
            // precondition in onMenuOptionSelected would fail.
            handler.setActions(actions);
            contextMenu.show();
            mContextMenuMetrics.recordCounterMetricMenuShown(selectedItemCard);
        }
    }

    /**
     * Generic entry point from IContextMenuPresenter; it casts to ItemCard, so any other object
     * type throws ClassCastException.
     */
    @Override
    public void onMenuButtonUp(@NonNull FragmentActivity fragmentActivity, @NonNull Object selectedItemCard, Row selectedRow, @NonNull ClickStreamContext clickStreamContext, IOptimisticActionListener optimisticActionListener) {
        onMenuButtonUp(fragmentActivity, (ItemCard) selectedItemCard, selectedRow, clickStreamContext, optimisticActionListener);
    }

    /**
     * Populates the contextMenu for a given item card.
     * @return The list of menu action for this item card.
     */
    @VisibleForTesting
    protected List<IItemCardAction> populateMenu(@NonNull final ContextMenu contextMenu,
                                                 @NonNull final ItemCard selectedItem,
                                                 Activity activity,
                                                 final Row selectedRow,
                                                 final IOptimisticActionListener optimisticActionListener) {
        final TvItemTemplate tvItemTemplate = selectedItem.getTemplateData();
        // Without template data there are no actions to offer, and the empty list makes the caller
        // skip showing the menu.
        if (tvItemTemplate == null) {
            return Collections.emptyList();
        }

        final ArrayList<IItemCardAction> menuActions = new ArrayList<>();
        // optionId always equals menuActions.size() here, because addActionToMenu adds an id only
        // together with an action.
        int optionId = 0;
        final List<Action> secondaryActions = tvItemTemplate.getSecondaryActions();

        if (secondaryActions != null && !secondaryActions.isEmpty()) {
            // populate the context menu with the secondary actions
            for (final Action action: secondaryActions) {
                // Example: secondary actions A (text "Info"), B (no text) and C (text "Hide")
                // produce options 0 and 1, with optionId ending at 2.
                optionId = addActionToMenu(action, optionId, contextMenu, menuActions, selectedItem, optimisticActionListener);
            }
        }

        // if no secondary actions were added to the context menu try using the primary actions as context menu options
        if (menuActions.isEmpty()) {
            // The primary action is also used when secondary actions existed but all of them were
            // skipped.
            optionId = addActionToMenu(tvItemTemplate.getPrimaryAction(), optionId, contextMenu, menuActions, selectedItem, optimisticActionListener);
        }

        // add "Remove from Recents" option depending on card
        final String currentRow = selectedItem.getCard().getTarget();
        // Recents cards on either the home or the library target get the recents removal; all
        // other cards may get list removal instead.
        if (CardTarget.TARGET_HOME_RECENTS.equals(currentRow) || CardTarget.TARGET_LIBRARY_RECENTS.equals(currentRow)) {
            // Cards using the live item template get no remove-from-recents option.
            if (tvItemTemplate.getTemplateId() != TemplateIds.TvLiveItemTemplate.ordinal()) {
                final String displayText = activity.getString(R.string.remove_from_recent);
                // In the example above, "Remove from Recents" would get option id 2 at list index
                // 2.
                addRemoveFromRecentOption(contextMenu, selectedItem, displayText, optionId, menuActions, selectedRow);
            }
        } else {
            final String removeFromTargetListExtra = "com.amazon.tv.cardflow.card.extra.REMOVE_FROM_TARGET_LIST";
            // Only cards that carry this extra get a list-removal option.
            if (selectedItem.getCard().getExtra(removeFromTargetListExtra) != null) {
                // Add "Remove from List" option depending on card
                final String fromTargetListIntentAction = "com.amazon.tv.launcher.intent.action.REMOVE_FROM_TARGET_LIST_INTENT";
                // The extra's value is the option text and must be a String, or the cast throws.
                final String targetListName = (String) selectedItem.getCard().getExtra(removeFromTargetListExtra);
                addRemoveFromTargetListOption(fromTargetListIntentAction, contextMenu, selectedItem, targetListName, optionId, menuActions, optimisticActionListener);
            }
        }

        // Entries are in option-id order; the caller hands this same list to MenuHandler.
        return menuActions;
    }

    /**
     * Callback class for the context menu presenter to invoke an IItemCardActions execute method when the selects
     * an option from the menu
     * {@link IItemCardAction} for more information
     */
    public static class MenuHandler implements IContextMenuHandler {

        protected final Activity mActivity;
        protected final ItemCard mSelectedItem;
        protected final ClickStreamContext mClickStreamContext;
        protected final ContextMenuMetrics mContextMenuMetrics;
        /**
         * Null until setActions is called; onMenuOptionSelected refuses to run before that.
         */
        private List<IItemCardAction> mActionlist;

        public MenuHandler(final Activity activity,
                           final ItemCard selectedItem,
                           final ClickStreamContext clickStreamContext,
                           ContextMenuMetrics contextMenuMetrics) {
            mActivity = activity;
            mSelectedItem = selectedItem;
            mClickStreamContext = clickStreamContext;
            mContextMenuMetrics = contextMenuMetrics;
        }

        protected List<IItemCardAction> getActionlist() {
            return mActionlist;
        }

        /**
         * Cancelling runs no action and records no metric.
         */
        @Override
        public void onMenuCanceled() {
        }

        @Override
        public void onMenuOptionSelected(final int index) {
            // Find the associated click handler and fire away!
            Preconditions.checkNotNull(mActionlist, "mActionList must not be null. Was setActions() called?");
            // The index is the option id, which works only because ids were assigned from 0 in
            // list order. Example: picking option 1 runs menuActions.get(1).
            final IItemCardAction action = mActionlist.get(index);
            action.execute(mActivity, mSelectedItem);
            // Counted after execute returns, so an action that throws is not counted as picked.
            mContextMenuMetrics.recordCounterMetricMenuOptionPicked(mSelectedItem);
        }

        /**
         * Sets the list with all the actions in the Context Menu
         * @param actionList not null
         */
        public void setActions(@NonNull final List<IItemCardAction> actionList) {
            Preconditions.checkNotNull(actionList, "actionList must not be null");
            // The list is stored by reference, so later changes to it are visible to selections.
            mActionlist = actionList;
        }
    }

    /**
     * Interface which is responsible for sending notifications when an Item has optimistic
     * actions associated
     */
    public interface IOptimisticActionListener{
        /**
         * Receives the action type and the selected card's id after an intent option has been
         * fired.
         */
        public void onOptimisticAction(String actionType, String cardId);
    }

    /**
     * Interface which is necessary when an Optimistic update is fired through startActivityForResult
     */
    public interface IOptimisticUpdateProxy{
        /**
         * Activities launched into with ACTIVITY_RESULT get the listener through this instead of
         * an immediate notification.
         */
        public void setOptimisticActionListener(IOptimisticActionListener optimisticActionListener);
    }

    /**
     * Simple interface for creating custom Item Card Actions that may be triggered when an
     * Item Card Action is clicked
     */
    public interface IItemCardAction {
        /**
         * Called with the handler's activity and card when the user picks the option.
         */
        public void execute(final Activity activity, final ItemCard itemCard);
    }

    /**
     * Implementation of IItemCardAction that will process the reception of an AndroidIntentAction to broadcast or
     * startActivity to it.
     */
    public static class ExecutableAndroidIntentAction implements IItemCardAction {

        private final AndroidIntentAction mAndroidIntentAction;
        private final ItemCard mSelectedItemCard;
        private final ParentalControlsManager mParentalControlsManager;
        /**
         * May be null; in that case only the broadcast notification is sent.
         */
        private final IOptimisticActionListener mActionListener;

        /**
         * @param androidIntentAction The action that will be fired by this IItemCardAction
         * @param parentalControlsManager entry point to the permissions API. Can send new permissions requests.
         * @param selectedItemCard selected item card
         */
        public ExecutableAndroidIntentAction(
                @NonNull final AndroidIntentAction androidIntentAction,
                final ParentalControlsManager parentalControlsManager,
                final ItemCard selectedItemCard,
                final IOptimisticActionListener optimisticActionListener) {
            mAndroidIntentAction = androidIntentAction;
            mParentalControlsManager = parentalControlsManager;
            mSelectedItemCard = selectedItemCard;
            mActionListener = optimisticActionListener;
        }

        /**
         * Notifies the listener of an optimistic MoveToFront or RemoveFromList action.
         */
        private void notifyOptimisticActionListeners() {
            // A null action type or a missing listener both skip the notification, and both log
            // the same message.
            if (mAndroidIntentAction.getActionType() == null || mActionListener == null) {
                Log.e(TAG, "Received empty ActionType");
                return;
            }
            if (mSelectedItemCard == null) {
                Log.e(TAG, "Received null selected item");
                return;
            }
            // Only these two action types are reported; any other type is just logged.
            switch (mAndroidIntentAction.getActionType()) {
                case "REMOVE_FROM_LIST":
                case "MOVE_TO_FRONT_OF_LIST":
                    mActionListener.onOptimisticAction(mAndroidIntentAction.getActionType(),
                            mSelectedItemCard.getCard().getCardId());
                    break;
                default:
                    Log.i(TAG, "Received an unknown ActionType: " + mAndroidIntentAction.getActionType());
            }
        }

        /**
         * Broadcasts an optimistic update for MoveToFront or RemoveFromList actions.
         */
        private void notifyOptimisticUpdateReceiver(Activity activity) {
            // Unlike the listener path, this path does not need a listener, only a non-null type
            // and card.
            if (mAndroidIntentAction.getActionType() == null ) {
                Log.e(TAG, "Received empty ActionType");
                return;
            }
            if (mSelectedItemCard == null) {
                Log.e(TAG, "Received null selected item");
                return;
            }

            // A System.nanoTime stamp taken before the intent is built, sent as the "startTime"
            // extra.
            long startTime = System.nanoTime();

            Intent intent;
            // Same two action types as the listener path, each mapped to its own broadcast action;
            // unknown types send nothing.
            switch (mAndroidIntentAction.getActionType()) {
                case "MOVE_TO_FRONT_OF_LIST":
                    intent = new Intent("com.amazon.tv.launcher.YAC_MOVE_TO_FRONT");
                    break;
                case "REMOVE_FROM_LIST":
                    intent = new Intent("com.amazon.tv.launcher.YAC_REMOVE_FROM_LIST");
                    break;
                default:
                    Log.i(TAG, "Received an unknown ActionType: " + mAndroidIntentAction.getActionType());
                    return;
            }
            intent.putExtra("startTime", startTime);
            intent.putExtra("cardId", mSelectedItemCard.getCard().getCardId());

            // Sent through the activity, so the launch and this broadcast share the same context.
            activity.sendBroadcast(intent);

        }

        /**
         * Checks if an androidIntentAction has or not the deepLinkExtra
         *
         * @return True if the deepLinkExtra is not null and false if not
         */
        public boolean containsDeepLinkExtra(AndroidIntentAction androidIntentAction) {
            // Any non-null value under "deepLinkExtraKey", including an empty string, selects the
            // deep-link path in execute.
            if (androidIntentAction.getStringExtra("deepLinkExtraKey") != null) {
                Log.d(TAG, "Result of getStringExtra from DEEP_LINK_EXTRA_KEY is not null");
                return true;
            } else {
                Log.d(TAG, "Result of getStringExtra from DEEP_LINK_EXTRA_KEY is null");
                return false;
            }
        }

        @Override
        public void execute(final Activity activity, final ItemCard itemCard) {
            String log;
            // A deep link takes precedence over the launch mode, and this path sends no optimistic
            // notifications.
            if (containsDeepLinkExtra(mAndroidIntentAction)) {
                // When app launch is not locked, the link opens right away and nothing is logged
                // here.
                if (!mParentalControlsManager.isAppLaunchLocked()) {
                    launchDeepLinkIntent(mAndroidIntentAction, activity);
                    return;
                } else {
                    // On success the link opens using the activity captured from this call; on
                    // failure it is only logged.
                    PCONPermissionsReceiver.PinResultCallback pconResultCallback = new PCONPermissionsReceiver.PinResultCallback() {
                        @Override
                        public void onSuccess() {
                            Log.i(TAG, "PCON request successful");
                            launchDeepLinkIntent(mAndroidIntentAction, activity);
                        }

                        @Override
                        public void onFailure() {
                            Log.i(TAG, "PCON request failed");
                        }
                    };

                    // The permission request carries an empty extras bundle.
                    PersistableBundle extras = new PersistableBundle();

                    mParentalControlsManager.sendPermissionRequest(
                            "pcon_requestId_app_launch", extras, pconResultCallback);

                    log = "PCON Permission request sent";
                }
            } else {
                    // The intent comes from the action's own data, and launchMode selects how it
                    // is fired.
                    final Intent intent = Intents.fromAction(mAndroidIntentAction);
                    final AndroidIntentAction.LaunchMode launchMode = mAndroidIntentAction.getLaunchMode();
                    if (launchMode.equals(AndroidIntentAction.LaunchMode.ACTIVITY)) {
                        activity.startActivity(intent);
                        // For ACTIVITY and BROADCAST modes, both the listener and the broadcast
                        // notification run right after the intent is fired.
                        notifyOptimisticActionListeners();
                        notifyOptimisticUpdateReceiver(activity);
                        return;
                    } else if (launchMode.equals(AndroidIntentAction.LaunchMode.BROADCAST)) {
                        activity.sendBroadcast(intent);
                        notifyOptimisticActionListeners();
                        notifyOptimisticUpdateReceiver(activity);
                        return;
                    } else if (launchMode.equals(AndroidIntentAction.LaunchMode.ACTIVITY_RESULT)) {
                        // The request code 10 is passed to the activity's result callback.
                        activity.startActivityForResult(intent, 10);
                        // Instead of notifying here, the listener is handed to the activity when
                        // it implements IOptimisticUpdateProxy; otherwise no optimistic
                        // notification happens for this mode.
                        if (activity instanceof IOptimisticUpdateProxy) {
                            ((IOptimisticUpdateProxy) activity).setOptimisticActionListener(mActionListener);
                        }
                        log = "An Activity for result was fired";
                    } else {
                        // Any other launch mode fires nothing and logs nothing.
                        return;
                    }
            }

            // Reached only by the permission-request and activity-result paths, which set log.
            Log.i(TAG, log);
        }

        public void launchDeepLinkIntent(AndroidIntentAction actionForIntent, Context context) {
            Intent intent;
            String deepLinkUrl = actionForIntent.getStringExtra("deepLinkExtraKey");

            try {
                // Parses the link as an intent: URI; malformed text throws URISyntaxException,
                // which is caught below.
                intent = Intent.parseUri(deepLinkUrl, Intent.URI_INTENT_SCHEME);
                // Adding the browsable category and clearing the component and selector make
                // Android resolve the intent only among activities that accept browsable intents,
                // not a target named inside the link.
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setComponent(null);
                intent.setSelector(null);
                // Clears the four URI-grant flags, so the launched activity gets no URI read,
                // write, persistable or prefix access through this intent.
                intent.setFlags(intent.getFlags()
                        & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
                        | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                        | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                        | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION));
                // Uses the given context, which in execute is the activity from the menu.
                context.startActivity(intent);
                Log.i(TAG, "An Activity is fired through Deep Link Url");
            } catch (URISyntaxException e) {
                e.printStackTrace();
                Log.w(TAG, "Something goes wrong when parsing the deeplinkUrl");
            } catch (ActivityNotFoundException e) {
                Log.w(TAG, "No activity found for the deeplinkUrl", e);
            }
        }
    }

    /**
     * Implementation of IItemCardAction that will process the reception of a CardAction to remove an item card from
     * the Recents Row
     */
    public static class ExecutableItemCardRemoveFromRecentAction implements IItemCardAction {

        private final Row mSelectedRow;
        private final CdaProducer mCdaProducer;

        public ExecutableItemCardRemoveFromRecentAction(final Row selectedRow,
                                                        final CdaProducer cdaProducer) {
            mSelectedRow = selectedRow;
            mCdaProducer = cdaProducer;
        }

        @Override
        public void execute(Activity activity, ItemCard itemCard) {
            Log.i(TAG, "Remove apps from recents " + itemCard.getTitle());
            final List<String> cardIds = new ArrayList<>();
            // A one-element id list, matching the list-based CdaProducer and broadcast APIs.
            cardIds.add(itemCard.getCard().getCardId());

            // Only a ChannelListRow can remove cards; for any other row nothing is removed or
            // broadcast.
            if (mSelectedRow instanceof ChannelListRow) {
                // A failed UI removal is logged but does not stop the data removal and broadcast
                // below.
                if (((ChannelListRow)mSelectedRow).remove(itemCard)) {
                    // removed from the Recents row
                    Log.i(TAG, "Removed item from Recents UI " + itemCard.getTitle());
                } else {
                    Log.e(TAG, "failed to removed item from Recents UI " + itemCard.getTitle());
                }

                // Removes the card from the producer's recents data, then broadcasts a removal
                // intent built from the card's producer id and the same id list.
                mCdaProducer.removeCdaCardsFromRecent(cardIds);
                activity.sendBroadcast(CardUtil.getRemoveFromRecentIntent(itemCard.getCard().getProducerId(), cardIds));
            } else {
                Log.e(TAG, "Attempting to remove App from non-recents row");
            }
        }
    }

    /**
     * Used in place of ExecutableAndroidIntentAction for MOVE_TO_FRONT_OF_LIST when the feature
     * flag is on and the card's rank is above 0.
     */
    static class MoveToFrontItemCardAction implements IItemCardAction{
        
        private final AndroidIntentAction mAndroidIntentAction;
        private final YacRowRepository yacRowRepository;

        public MoveToFrontItemCardAction(final AndroidIntentAction androidIntentAction,
                                         YacRowRepository yacRowRepository) {
            this.yacRowRepository = yacRowRepository;
            this.mAndroidIntentAction = androidIntentAction;
        }
        
        @Override
        public void execute(Activity activity, ItemCard selectedItem) {
            // The repository reorders the row first; the intent is then fired only in ACTIVITY
            // mode, and no optimistic notifications are sent.
            yacRowRepository.moveToFront(selectedItem.getCard());
            final Intent intent = Intents.fromAction(mAndroidIntentAction);
            final AndroidIntentAction.LaunchMode launchMode = mAndroidIntentAction.getLaunchMode();
            if (launchMode.equals(AndroidIntentAction.LaunchMode.ACTIVITY)) {
                activity.startActivity(intent);
            }
        }
    }
}
