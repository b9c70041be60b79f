package com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.contextmenu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.amazon.firecard.action.Action;
import com.amazon.firecard.action.AndroidIntentAction;
import com.amazon.firecard.card.CardTarget;
import com.amazon.firecard.template.TemplateIds;
import com.amazon.firecard.template.TvItemTemplate;
import com.amazon.tv.analytics.ContextMenuAnalytics;
import com.amazon.tv.cardflow.CdaLog;
import com.amazon.tv.cardflow.model.Intents;
import com.amazon.tv.cardflow.model.ItemCard;
import com.amazon.tv.cardflow.util.CardUtil;
import com.amazon.tv.jarvisuilibrary.widget.contextmenu.ContextMenu;
import com.amazon.tv.jarvisuilibrary.widget.contextmenu.IContextMenuHandler;
import com.amazon.tv.keyboardlibrary.R;
import com.amazon.tv.launcher.action.ClickStreamContext;
import com.amazon.tv.launcher.ui.live.RitaInputCdaItem;
import com.amazon.tv.leanback.widget.Row;
import com.amazon.tv.util.Utils;
import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * A {@link IContextMenuPresenter} displayed for a {@link RitaInputCdaItem}.
 */
public class RitaInputContextMenuPresenter implements IContextMenuPresenter {

    @NonNull private final ContextMenuMetrics mContextMenuMetrics;
    @NonNull private final static String TAG = Utils.safeTag(RitaInputContextMenuPresenter.class.getSimpleName());
    @NonNull private final ContextMenuAnalytics mAnalytics;

    /**
     * Creates a {@code ContextMenuPresenter} for a {@link RitaInputCdaItem}.
     * @param contextMenuMetrics the context menu metrics
     */
    RitaInputContextMenuPresenter(@NonNull ContextMenuMetrics contextMenuMetrics,
                                 @NonNull ContextMenuAnalytics analytics) {
        Preconditions.checkNotNull(contextMenuMetrics, "contextMenuMetrics must not be null");
        mContextMenuMetrics = contextMenuMetrics;
        mAnalytics = analytics;
    }

    /**
     * Adds an item to the context menu if the passed in Action is an #{@link AndroidIntentAction}
     * Adding an action will add it to the passed in contextMenu and add it to menuActions, a List
     * of Actions of type #{@link AndroidIntentAction} which is used by a MenuHandler for handling
     * and executing the Actions once they are selected on the context menu. Adding an action will
     * also increase and return the next optionId to be used when creating the next option. If an
     * action cannot be added to the context menu, the passed in optionId will be returned
     * unchanged.
     *
     * @param action the android intent action to add to the context menu
     * @param optionId the option ID to use for the next option on the context menu
     * @param contextMenu the context menu that the action is to be added to
     * @param menuActions the list of menu actions that correspond to the context menu option
     *                    IDs. A MenuHandler will use this list to determine which action to
     *                    execute
     * @return the next option ID to use for the following item on the context menu
     */
    private int addActionToMenu(Action action, int optionId,
                                @NonNull ContextMenu contextMenu,
                                @NonNull ArrayList menuActions) {

        Preconditions.checkNotNull(contextMenu, "contextMenu must not be null");
        Preconditions.checkNotNull(menuActions, "menuActions must not be null");

        // A null action, an action without display text, or an action that is not an
        // AndroidIntentAction adds nothing and returns optionId unchanged. This keeps the ids
        // dense.
        if (action == null) {
            Log.w(TAG, "Unable to add an option to the context menu for a null Card Action");
        } else {
            String displayText = action.getDisplayText();
            if (!StringUtils.isEmpty(displayText)) {
                if (action instanceof AndroidIntentAction) {
                    contextMenu.addOption(displayText, optionId);
                    menuActions.add((AndroidIntentAction) action);
                    // The id handed out equals the new action's index in menuActions. For example,
                    // after two accepted actions the next one gets id 2 and is stored at index 2.
                    // MenuHandler looks actions up by that index.
                    return optionId + 1;
                } else {
                    Log.w(TAG, "Not adding a context menu option for " + displayText
                            + " since Action is not an AndroidIntentAction");
                }
            } else {
                Log.w(TAG, "An Action for an ItemCard has no DisplayText. No context menu option"
                        + " will be added for it. Current optionId is " + optionId);
            }
        }
        return optionId;
    }

    /**
     * Adds an option that removes the selected card from the given target list.
     */
    private void addRemoveFromTargetListOption(String intentAction, ContextMenu menu, ItemCard selectedItem, String targetList, int optionId, ArrayList menuActions) {
        // The removal intent carries a list holding only this card's id.
        ArrayList itemCardIds = new ArrayList<>();
        itemCardIds.add(selectedItem.getCard().getCardId());
        CdaLog.i(TAG, "adding remove from list for " + selectedItem.getTitle());
        Action action = CardUtil.getRemoveFromTargetListIntentAction(intentAction, targetList, selectedItem.getCard().getProducerId(), itemCardIds);
        // The returned id is dropped because this option is always the last one added to the menu.
        addActionToMenu(action, optionId, menu, menuActions);

    }

    public void onMenuButtonUp(final FragmentActivity activity, final RitaInputCdaItem item, Row row,
                               ClickStreamContext clickStreamContext, ItemCardContextMenuPresenter.IOptimisticActionListener optimisticListener) {
        Preconditions.checkNotNull(activity, "activity must not be null");
        Preconditions.checkNotNull(item, "selectedItem must not be null");

        ItemCard itemCard = item.getItemCard();
        Preconditions.checkNotNull(clickStreamContext, "clickStreamContext must not be null");
        MenuHandler contextMenuHandler = new MenuHandler(activity, itemCard, mContextMenuMetrics);
        ContextMenu contextMenu = new ContextMenu(activity, contextMenuHandler);
        contextMenu.setEventsListener(mAnalytics);

        List actions = populateMenu(contextMenu, itemCard, activity);
        // With an empty list the menu is neither shown nor counted. Actions are handed to the
        // handler before show, so they are set before any selection can arrive.
        if (actions.size() > 0) {
            contextMenuHandler.setActions(actions);
            contextMenu.show();
            mContextMenuMetrics.recordCounterMetricMenuShown(item.getItemCard());
        }
        // don't display if no options are present.
    }

    @Override
    public void onMenuButtonUp(FragmentActivity activity, Object card, Row row,
                               ClickStreamContext clickStreamContext, ItemCardContextMenuPresenter.IOptimisticActionListener optimisticListener) {
        onMenuButtonUp(activity, (RitaInputCdaItem) card, row, clickStreamContext, optimisticListener);
    }

    /**
     * Fills the menu and returns the added actions, indexed by option id. Returns an empty list
     * when the card has no template.
     */
    public List populateMenu(@NonNull ContextMenu contextMenu,
                                @NonNull ItemCard selectedItem, Activity activity) {
        final TvItemTemplate itemTemplate = selectedItem.getTemplateData();
        if (itemTemplate == null) {
            return Collections.emptyList();
        }
        ArrayList menuActions = new ArrayList<>();

        // get secondary actions
        List<Action> secondaryActions = itemTemplate.getSecondaryActions();
        // Ids start at 0 so that they double as list indices in MenuHandler.
        int optionId = 0;
        if (secondaryActions != null && secondaryActions.size() > 0) {
            for (Action action : secondaryActions) {
                optionId = addActionToMenu(action, optionId, contextMenu, menuActions);
            }
        }

        // Fall back to primary action if there is none
        if (menuActions.isEmpty() && itemTemplate.getPrimaryAction() != null) {
            optionId = addActionToMenu(itemTemplate.getPrimaryAction(), optionId, contextMenu, menuActions);
        }

        if (CardTarget.TARGET_HOME_RECENTS.equals(selectedItem.getCard().getTarget())) {
            // live items get no remove from recents option
            if (itemTemplate.getTemplateId() == TemplateIds.TvLiveItemTemplate.ordinal()) {
                return menuActions;
            }
            String action = "com.amazon.tv.launcher.intent.action.REMOVE_FROM_RECENT";
            String targetListId = activity.getString(R.string.remove_from_recent);
            addRemoveFromTargetListOption(action, contextMenu, selectedItem, targetListId, optionId, menuActions);
        } else {
            // read the target list id from the card's extras
            String targetListId = (String) selectedItem.getCard().getExtra("com.amazon.tv.cardflow.card.extra.REMOVE_FROM_TARGET_LIST");
            // if a target list was provided then allow removal, otherwise do nothing.
            if (targetListId != null) {
                String action = "com.amazon.tv.launcher.intent.action.REMOVE_FROM_TARGET_LIST_INTENT";
                addRemoveFromTargetListOption(action, contextMenu, selectedItem, targetListId, optionId, menuActions);
            }
        }
        return menuActions;
    }

    /**
     * Option ids index into the list given by setActions.
     */
    public static class MenuHandler implements IContextMenuHandler {

        protected final Context mContext;
        protected final ItemCard mSelectedItem;
        protected final ContextMenuMetrics mContextMenuMetrics;

        /**
         * Null until setActions is called. A selection before that fails the check.
         */
        private List mActionlist;

        /**
         * Creates a {@code MenuHandler} for {@link ItemCard}s.
         *
         * @param context The context.
         * @param selectedItem The selected item to handle when the context menu is displayed.
         * @param contextMenuMetrics The context menu metrics.
         */
        public MenuHandler(Context context,
                           ItemCard selectedItem,
                           ContextMenuMetrics contextMenuMetrics) {
            mContext = context;
            mSelectedItem = selectedItem;
            mContextMenuMetrics = contextMenuMetrics;
        }

        public void setActions(List list) {
            Preconditions.checkNotNull(list, "actionList must not be null");
            this.mActionlist = list;
        }

        @Override
        public void onMenuCanceled() {

        }

        @Override
        public void onMenuOptionSelected(int option) {
            Preconditions.checkNotNull(mActionlist, "mActionList must not be null. Was setActions() called?");

            // Only AndroidIntentActions are added to the list, so the cast holds for ids from
            // populateMenu. An id outside the list throws IndexOutOfBoundsException.
            AndroidIntentAction androidIntentAction = (AndroidIntentAction) mActionlist.get(option);
            Intent intent = Intents.fromAction(androidIntentAction);
            // A launch mode other than these three starts nothing, but the pick is still counted.
            if (AndroidIntentAction.LaunchMode.ACTIVITY.equals(androidIntentAction.getLaunchMode())) {
                mContext.startActivity(intent);
            } else if (AndroidIntentAction.LaunchMode.SERVICE.equals(androidIntentAction.getLaunchMode())) {
                mContext.startService(intent);
            } else if (AndroidIntentAction.LaunchMode.BROADCAST.equals(androidIntentAction.getLaunchMode())) {
                // Only receivers holding getReceiverPermission() get the broadcast. A null
                // permission places no restriction.
                mContext.sendBroadcast(intent, androidIntentAction.getReceiverPermission());
            }
            mContextMenuMetrics.recordCounterMetricMenuOptionPicked(mSelectedItem);
        }

    }
}
