package com.amazon.tv.launcher.ui.sceneflow.farfield;

import android.util.Log;

import com.amazon.superbowltypes.directives.IDirective;
import com.amazon.superbowltypes.directives.alexauicontroller.ActionOnUIElementDirective;
import com.amazon.superbowltypes.directives.alexauicontroller.UIAction;
import com.amazon.superbowltypes.directives.localvoiceui.ShowMoreDirective;
import com.amazon.superbowltypes.directives.localvoiceui.items.LocalVoiceUiEntity;
import com.amazon.superbowltypes.events.localvoiceui.items.LocalVoiceUiIdType;
import com.amazon.tv.UnhandledException;
import com.amazon.tv.csm.AlexaClient;
import com.amazon.tv.csm.UIControllerManagerClient;
import com.amazon.tv.csm.VizziniClient;
import com.amazon.tv.csm.directives.DirectiveNotificationManager;
import com.amazon.tv.csm.directives.IDirectiveListener;
import com.amazon.tv.csm.directives.IReceiveDirectiveCallback;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.data.Action;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.data.videoitemaction.GlobalSmartlistToggleAction;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.dataprovider.details.landing.DetailsLandingDataProvider;
import com.amazon.tv.launcher.util.Util;
import com.amazon.tv.launcher.weblab.DetailsPageOffersRowAndVideoGridsVoiceEnabledFeature;
import com.amazon.tv.leanback.widget.ArrayObjectAdapter;
import com.amazon.tv.util.Utils;
import com.amazon.tv.view.EllipsizedTextView;
import com.fasterxml.jackson.databind.JsonNode;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles far-field voice directives on the details page.
 */

public class FarFieldDetailsPageDirectiveHandler {
    private static final String TAG = Utils.safeTag(FarFieldDetailsPageDirectiveHandler.class.getSimpleName());

    /**
     * Used when the item has no ref, so the id comparison in handleUIShowMoreDirective always has
     * a string to truncate.
     */
    private static String EMPTY_ELEMENT_ID = "emptyElementId";

    private List<Action> mPrimaryActions;
    private ArrayObjectAdapter mExtraActionsAdapter;
    private DetailsLandingDataProvider mDataProvider;
    private GlobalSmartlistToggleAction mSmartlistAction;

    private final ShowMoreDirectiveListener mShowMoreDirectiveListener = new ShowMoreDirectiveListener();
    private final AddToWatchlistDirectiveListener mAddToWatchlistDirectiveListener = new AddToWatchlistDirectiveListener();
    private final RemoveFromWatchlistDirectiveListener mRemoveFromWatchlistDirectiveListener = new RemoveFromWatchlistDirectiveListener();
    private final ActionOnUIElementDirectiveListener mActionOnUIElementDirectiveListener =  new ActionOnUIElementDirectiveListener();
    private final DirectiveNotificationManager mDirectiveNotificationManager;
    private final AlexaClient mAlexaClient;
    private final IMetricsReporter mMetricsReporter;
    private final VizziniClient mVizziniClient;
    private final UIControllerManagerClient mUiControllerManagerClient;
    private DetailsPageOffersRowAndVideoGridsVoiceEnabledFeature mDetailsPageOffersRowAndVideoGridsVoiceEnabledFeature;

    public FarFieldDetailsPageDirectiveHandler(final DirectiveNotificationManager directiveNotificationManager, AlexaClient alexaClient,
                                               IMetricsReporter metricsReporter, VizziniClient vizziniClient,
                                               UIControllerManagerClient uIControllerManagerClient,
                                               DetailsPageOffersRowAndVideoGridsVoiceEnabledFeature detailsPageOffersRowAndVideoGridsVoiceEnabledFeature) {
        // Collaborators are fixed here. Page data arrives later through the setters and must be in
        // place before onPageResumed.
        mDirectiveNotificationManager = directiveNotificationManager;
        mAlexaClient = alexaClient;
        mMetricsReporter = metricsReporter;
        mVizziniClient = vizziniClient;
        mUiControllerManagerClient = uIControllerManagerClient;
        mDetailsPageOffersRowAndVideoGridsVoiceEnabledFeature = detailsPageOffersRowAndVideoGridsVoiceEnabledFeature;
    }

    /**
     * Returns the action object that is linked to the text that
     * was passed in as param
     *
     * @param text that has potential associated action
     * @return associated action to the text that was passed in. null if no such action exists
     */
    private Action getAssociatedAction(String text) {
        // When the feature is enabled, buybox actions are searched as well as extra actions
        if(mDetailsPageOffersRowAndVideoGridsVoiceEnabledFeature.isEnabled()){
            // Buybox actions are added first, so when texts repeat, a primary action wins over an
            // extra one. A null list or adapter is skipped silently on this path.
            final List<Action> actions = new ArrayList<>();
            if (mPrimaryActions != null) {
                actions.addAll(mPrimaryActions);
            }
            if (mExtraActionsAdapter != null) {
                for (int i = 0; i < mExtraActionsAdapter.size(); i++) {
                    final Object item = mExtraActionsAdapter.get(i);
                    if (item instanceof Action) {
                        actions.add((Action) item);
                    }
                }
            }
            for (Action action : actions) {
                final String primaryText = action.getPrimaryText();
                // Besides an exact match, an action whose text contains "Remove" also matches
                // directive text containing "reftype" or "Add". This way the watchlist button is
                // still found after it has switched to its remove text.
                if (primaryText.equals(text) || isRemoveFromWatchlistAction(primaryText, text)) {
                    return action;
                }
            }
            return null;
        }
        // With the feature off, only extra actions are searched, and only by exact text.
        if (mExtraActionsAdapter == null) {
            Log.w(TAG, "Visible action object is null");
            return null;
        }
        for (int i = 0; i < mExtraActionsAdapter.size(); i++) {
            final Object item = mExtraActionsAdapter.get(i);
            if (item instanceof Action) {
                final Action action = (Action) item;
                if (action.getPrimaryText().equals(text)) {
                    return action;
                }
            }
        }

        return null;
    }

    /**
     * Handles AddToWatchlist directive by either adding the media being described to watchlist if it isn't already
     * or doing nothing if it is.
     */
    private void handleAddToWatchListDirective() {
        // Add and remove send the same click, so this membership check keeps a repeated add from
        // acting on an item that is already listed.
        if (!mSmartlistAction.isInList(true)) {
            mDataProvider.onActionClicked(mDataProvider.getContext(), mSmartlistAction, null);
        }
    }

    /**
     * Handles RemoveFromWatchlist directive by removing the media being described from the watchlist
     * if it is in it.
     */
    private void handleRemoveFromWatchListDirective() {
        // Acts only when the item is in the list. Otherwise nothing happens and no error is
        // reported.
        if (mSmartlistAction.isInList(true)) {
            mDataProvider.onActionClicked(mDataProvider.getContext(), mSmartlistAction, null);
        }
    }

    /**
     * Handles ShowMoreDirective by either opening the read more dialog if there is more plot text or
     * reporting an error if there isn't
     */
    private void handleShowMoreDirective() {
        final EllipsizedTextView textView = (EllipsizedTextView) mDataProvider.getView("ellipsizedTextView", null);
        // A missing view, or text that is already fully shown, means there is nothing to expand,
        // so Alexa gets INVALID_DIRECTIVE instead.
        if (textView == null || !textView.isEllipsized()) {
            reportErrorEventToAlexa(VizziniClient.ErrorType.INVALID_DIRECTIVE, "Nothing to show more on the details page.");
        } else {
            textView.showReadDialog();
        }
    }

    /**
     * Handle UI Selection by executing the primaryText action. View listener for extra action object
     * is bypassed here
     *
     * @param actionOnUIElementDirective holds information about the primaryText
     */
    private void handleUISelection(ActionOnUIElementDirective actionOnUIElementDirective) {

        // The element id is matched against action primary texts. When nothing matches, nothing is
        // executed and no error is reported.
        String elementIdText = actionOnUIElementDirective.getElement().getElementId();
        Action associatedAction = getAssociatedAction(elementIdText);

        if (associatedAction != null) {
            Log.i(TAG, "Found associated action; Executing action");
            mDataProvider.onActionClicked(mDataProvider.getContext(), associatedAction, null);
        }

    }

    /**
     * Handles UI ShowMore directives by opening read dialog on details page. If ShowMore on invalid
     * element responds with an error via UI Controller Manager or Vizzini
     *
     * @param actionOnUIElementDirective holds data about the expand/showMore click
     */
    private void handleUIShowMoreDirective(ActionOnUIElementDirective actionOnUIElementDirective) {
        String elementId = actionOnUIElementDirective.getElement().getElementId();
        // The directive id must equal the item ref after Util.truncateLongElementId, not the full
        // ref.
        String currentElementId = mDataProvider.getItem().getRef();
        if (currentElementId == null) {
            currentElementId = EMPTY_ELEMENT_ID;
        }

        if (!elementId.equals(Util.truncateLongElementId(currentElementId))) {
            Log.e(TAG, "Invalid element id.");
            reportErrorEventToAlexa(VizziniClient.ErrorType.INVALID_DIRECTIVE, "Element ids don't match.");
        } else {
            final EllipsizedTextView textView = (EllipsizedTextView) mDataProvider.getView("ellipsizedTextView", null);
            if (textView == null || !textView.isEllipsized()) {
                reportErrorEventToAlexa(VizziniClient.ErrorType.INVALID_DIRECTIVE, "Nothing to show more on the details page.");
            } else {
                textView.showReadDialog();
            }
        }
    }

    /**
     * Check if an action object from the directive is RemoveFromWatchlist
     * (e.g. "Remove video from watchlist")
     *
     * @param actionPrimaryText The primary text of the action
     * @param actionText The action text from the directive
     * @return True iff action object is RemoveFromWatchlist
     */
    private boolean isRemoveFromWatchlistAction(final String actionPrimaryText,
                                                final String actionText) {
        // The primary text for "Remove video from watchlist" on details page is "Remove from watchlist".
        // The text for add part is "Add to watchlist".
        final boolean isRemoveFromWatchlistAction
                = actionPrimaryText.contains("Remove")
                && (actionText.contains("reftype") || actionText.contains("Add"));

        return isRemoveFromWatchlistAction;
    }

    /**
     * Checks to make sure watchlistDirective is valid and can be handled, specifically page has loaded
     * and external id metadata is present.
     *
     * @param watchlistDirective a directive to toggle media being described by watchlist
     * @return true if the directive is valid and can be handled, false otherwise
     */
    private boolean isValidWatchlistDirective(IDirective watchlistDirective) {
        List<LocalVoiceUiEntity> entities;

        if (watchlistDirective instanceof RemoveFromWatchlistDirective) {
            entities = ((RemoveFromWatchlistDirective) watchlistDirective).getEntities();
        } else if (watchlistDirective instanceof AddToWatchlistDirective) {
            entities = ((AddToWatchlistDirective) watchlistDirective).getEntities();
        } else {
            logInvalidDirective(watchlistDirective.getClass().getSimpleName(),
                    "Directive is not a watchlist directive");
            return false;
        }

        // Only the first entity is examined, and any further entities are ignored.
        if (entities == null || entities.isEmpty() || entities.get(0) == null) {
            logInvalidDirective(watchlistDirective.getClass().getSimpleName(),
                    String.format("No entities given in %s", watchlistDirective.getClass().getSimpleName()));
            return false;
        }

        JsonNode externalIds = entities.get(0).getExternalIds();
        if (externalIds == null) {
            logInvalidDirective(watchlistDirective.getClass().getSimpleName(),
                    String.format("No external ids given in %s", watchlistDirective.getClass().getSimpleName()));
            return false;
        }

        // Only the presence of the media browse id is required. Its value is not compared with the
        // page's item, and the toggle always acts on mSmartlistAction.
        if (externalIds.get(LocalVoiceUiIdType.MEDIA_BROWSE_ID.toString()) == null) {
            logInvalidDirective(watchlistDirective.getClass().getSimpleName(),
                    String.format("No MB ref given in %s", watchlistDirective.getClass().getSimpleName()));
            return false;
        } else if (mSmartlistAction == null || mSmartlistAction.getSmartlistIdentifier() == null
                || mSmartlistAction.getSmartlistIdentifier().getRef() == null) {
            // This check also covers the add and remove handlers, which use mSmartlistAction
            // without testing it for null.
            logInvalidDirective(watchlistDirective.getClass().getSimpleName(),
                    "There is no watchlist action or ref for this item");
            return false;
        }

        return true;
    }

    /**
     * Logs error to Alexa.
     *
     * @param directiveName errored directive
     * @param errorMsg      error string
     */
    private void logInvalidDirective(String directiveName, String errorMsg) {
        // Every validation failure is reported as INVALID_VALUE; only the message differs.
        reportErrorEventToAlexa(VizziniClient.ErrorType.INVALID_VALUE, errorMsg);
    }

    /**
     * Reports error through the UI Controller Manager if available, otherwise through Vizzini.
     *
     * @param errorType  error type
     * @param errorMsg   error string
     */
    private void reportErrorEventToAlexa(VizziniClient.ErrorType errorType, String errorMsg) {
        //Report error event to Alexa
        if (mUiControllerManagerClient.isServiceAvailable()) {
            // Errors go through the UI controller when its service is available, and otherwise
            // through Vizzini, never both.
            mUiControllerManagerClient.reportError(errorType, errorMsg);
        } else {
            mVizziniClient.sendError(errorType, errorMsg);
        }
    }

    /**
     * Handle onPause
     * Remove listeners
     */
    public void onPagePaused() {
        // unregister the directive listeners
        if (mSmartlistAction != null) {
            // Uses the same condition as onPageResumed. Keep the smartlist action unchanged
            // between resume and pause so that the watchlist listeners removed here are the ones
            // that were registered.
            mDirectiveNotificationManager.unregisterDirectiveListener(mAddToWatchlistDirectiveListener, AddToWatchlistDirective.class);
            mDirectiveNotificationManager.unregisterDirectiveListener(mRemoveFromWatchlistDirectiveListener, RemoveFromWatchlistDirective.class);
        }
        mDirectiveNotificationManager.unregisterDirectiveListener(mShowMoreDirectiveListener, ShowMoreDirective.class);
        mDirectiveNotificationManager.unregisterDirectiveListener(mActionOnUIElementDirectiveListener, ActionOnUIElementDirective.class);
    }

    /**
     * Handle onResume.  Register listeners
     */
    public void onPageResumed() {
        // The data provider must be set before the directive listeners are registered.
        if (mDataProvider == null) {
            // Without a data provider no listener is registered at all. The error is reported, and
            // the page has no voice handling until a later resume succeeds.
            UnhandledException.onException(TAG,
                    new IllegalStateException("Data provider must be set before registering for" +
                            " directive listeners."));
            return;
        }

        // Watchlist directives are listened for only when the page has a smartlist action.
        if (mSmartlistAction != null) {
            mDirectiveNotificationManager.registerDirectiveListener(mAddToWatchlistDirectiveListener, AddToWatchlistDirective.class);
            mDirectiveNotificationManager.registerDirectiveListener(mRemoveFromWatchlistDirectiveListener, RemoveFromWatchlistDirective.class);
        }

        mDirectiveNotificationManager.registerDirectiveListener(mShowMoreDirectiveListener, ShowMoreDirective.class);
        mDirectiveNotificationManager.registerDirectiveListener(mActionOnUIElementDirectiveListener, ActionOnUIElementDirective.class);
    }

    /**
     * On boarding step to get properly set data required before handling directive.
     */
    public void setBuyboxActions(List<Action> primaryActions) {
        // Stored by reference, so later changes to the list are seen by the next lookup. It is
        // read only while the offers-row feature is enabled.
        mPrimaryActions = primaryActions;
    }

    /**
     * @param dataProvider - provides access to callback contract to allow us to act on button clicks.
     */
    public void setDataProvider(DetailsLandingDataProvider dataProvider) {
        mDataProvider = dataProvider;
    }

    /**
     * Searched on every selection directive, so changes to the adapter's contents apply to the
     * next lookup.
     */
    public void setExtraActionsAdapter(ArrayObjectAdapter extraActionsAdapter) {
        mExtraActionsAdapter = extraActionsAdapter;
    }

    public void setSmartlistAction(GlobalSmartlistToggleAction smartlistAction) {
        this.mSmartlistAction = smartlistAction;
    }

    /**
     * When User Action "show more" is received, read more dialog is opened
     * or an error is reported
     */
    class ShowMoreDirectiveListener implements IDirectiveListener<ShowMoreDirective> {

        @Override
        public void onReceiveDirective(final ShowMoreDirective directive, final IReceiveDirectiveCallback callback) {
            handleShowMoreDirective();
        }
    }

    /**
     * When a valid RemoveFromWatchlist directive is received,
     * the item is removed from the watchlist.
     */
    class RemoveFromWatchlistDirectiveListener implements IDirectiveListener<RemoveFromWatchlistDirective> {

        @Override
        public void onReceiveDirective(final RemoveFromWatchlistDirective directive, final IReceiveDirectiveCallback callback) {
            // Invalid directives are already reported inside isValidWatchlistDirective, so nothing
            // more is done here.
            if (isValidWatchlistDirective(directive)) {
                handleRemoveFromWatchListDirective();
            }
        }
    }

    /**
     * When a valid AddToWatchlist directive is received,
     * the item is added to the watchlist.
     */
    class AddToWatchlistDirectiveListener implements IDirectiveListener<AddToWatchlistDirective> {

        @Override
        public void onReceiveDirective(final AddToWatchlistDirective directive, final IReceiveDirectiveCallback callback) {
            if (isValidWatchlistDirective(directive)) {
                handleAddToWatchListDirective();
            }
        }
    }

    /**
     * When a valid ActionOnUIElementDirective is received,
     * we execute the corresponding action.
     */
    class ActionOnUIElementDirectiveListener implements IDirectiveListener<ActionOnUIElementDirective> {

        @Override
        public void onReceiveDirective(final ActionOnUIElementDirective directive, final IReceiveDirectiveCallback callback) {
            // Only EXPAND and SELECT are handled. Any other action is logged and dropped without
            // an error to Alexa.
            UIAction uiAction = directive.getUIAction();

            Log.i(TAG, "Received directive with action - " + uiAction);

            if (uiAction == UIAction.EXPAND) {
                handleUIShowMoreDirective(directive);
            } else if (uiAction == UIAction.SELECT) {
                handleUISelection(directive);
            }
        }
    }
}
