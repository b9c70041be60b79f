/*
 * Reports the details page's voice-UI state in two forms: a CurrentViewUpdatedEvent sent through
 * AlexaClient, and a UIElements context sent to the UI controller service or, when that service is
 * unavailable, to VizziniClient. The handler registers on the EventBus when the page resumes or
 * the show-more flag changes. It handles the next DetailsGridScreenContextEvent, then removes that
 * sticky event and unregisters. From the event it forwards any CurrentViewUpdatedEvent and merges
 * any grid UIElements with an element built for the page's item and viewing options; if the event
 * carries neither, it reports only the page element. All sending runs on the ExecutorService
 * through two Runnable classes, which also acknowledge a blocking directive when one is waiting
 * for an ack.
 */
package com.amazon.tv.launcher.ui.sceneflow.farfield;

import amazon.speech.simclient.event.EventMetadata;

import android.util.Log;

import com.amazon.superbowltypes.JsonProcessor;
import com.amazon.superbowltypes.context.alexauicontroller.UIElements;
import com.amazon.superbowltypes.directives.alexauicontroller.Element;
import com.amazon.superbowltypes.directives.alexauicontroller.ElementWithChildren;
import com.amazon.superbowltypes.directives.alexauicontroller.Entity;
import com.amazon.superbowltypes.directives.alexauicontroller.Scene;
import com.amazon.superbowltypes.directives.alexauicontroller.UIAction;
import com.amazon.superbowltypes.directives.localvoiceui.items.LocalVoiceUiEntity;
import com.amazon.superbowltypes.events.localvoiceui.CurrentViewUpdatedEvent;
import com.amazon.superbowltypes.events.localvoiceui.items.CurrentView;
import com.amazon.superbowltypes.events.localvoiceui.items.LocalVoiceUiViewType;
import com.amazon.superbowltypes.events.localvoiceui.items.SupportedOperations;
import com.amazon.tv.csm.AlexaClient;
import com.amazon.tv.csm.UIControllerManagerClient;
import com.amazon.tv.csm.VizziniClient;
import com.amazon.tv.csm.directives.DirectiveNotificationManager;
import com.amazon.tv.featureconfiguration.FeatureTreatment;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.eventbus.DetailsGridScreenContextEvent;
import com.amazon.tv.launcher.metrics.LauncherMetrics;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.dataprovider.details.landing.DetailsLandingDataProvider;
import com.amazon.tv.launcher.util.SISIFarFieldFeatureUtil;
import com.amazon.tv.launcher.util.csm.BaseVoiceMetadataExtractor;
import com.amazon.tv.launcher.util.csm.CsmUtils;
import com.amazon.tv.launcher.util.csm.ISimClientDataExtractor;
import com.amazon.tv.launcher.util.csm.ISimClientDataExtractorSelector;
import com.amazon.tv.launcher.weblab.ExpandUiStateForDetailsPageFeature;
import com.amazon.tv.mediabrowse.model.ViewingOptions;
import com.amazon.tv.mediabrowse.model.presentation.Action;
import com.amazon.tv.mediabrowse.model.presentation.Selection;
import com.amazon.tv.mediabrowse.model.presentation.ViewingOptionPresentation;
import com.amazon.tv.util.Utils;
import com.google.common.collect.ImmutableList;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.ExecutorService;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Keeps per-page state between resume and pause: the last grid UIElements (replaced by the merged
 * result) and the merge flags that onPagePaused resets.
 */
public class FarFieldDetailsPageEventHandler implements IFarFieldEventHandler {

    /**
     * Scene id for the empty context that onPagePaused sends to clear the previously reported
     * actions.
     */
    private static final String EMPTY_CONTEXT = "Empty_Context";
    private static final String EMPTY_SCENE_ID = "EmptySceneID";
    private static final String EVENT_NAMESPACE = "LocalVoiceUI";
    /**
     * List position of the single ENTITY view built by buildCurrentViews.
     */
    private static final String LIST_POS = "1";
    // The highlighted detail browse item on details page.
    private static final String VIDEO_DETAIL_NODE_POSITION = "1000";
    private static final String TAG = Utils.safeTag(FarFieldDetailsPageEventHandler.class.getSimpleName());

    /**
     * Ordinal of the page's own element when it is merged as the first child of the grid elements
     * and the SISI feature is off.
     */
    private static final Integer VIDEO_DETAILS_NODE_ORDINAL = Integer.valueOf(1000);
    private static final SupportedOperations[] EMPTY_OPERATIONS_LIST = new SupportedOperations[0];
    private static final SupportedOperations[] INFO_OPERATIONS_LIST =
            new SupportedOperations[]{SupportedOperations.INFO};
    /**
     * Ordinal of the standalone page element built when the SISI feature is off.
     */
    private static final Integer ORDINAL = Integer.valueOf(1);
    /**
     * These lists are shared, mutable ArrayLists, so callers that need to add entries copy them
     * first (see buildSupportedUiActions).
     */
    private static final List<UIAction> SELECT_ACTION_LIST = new ArrayList<>(Arrays.asList(UIAction.SELECT));
    private static final List<UIAction> EMPTY_ACTION_LIST = new ArrayList<>();
    private static final List<UIAction> EXPAND_ACTION_LIST = new ArrayList<>(Arrays.asList(UIAction.EXPAND));

    /**
     * Action types kept by filterViewingOptionsAction when the expand-UI-state treatment is not
     * T1; under T1 every flattened action is reported.
     */
    private static final List<Action.ActionType> ALLOWLISTED_ACTION_TYPES = ImmutableList.of
            (Action.ActionType.DIALOG, Action.ActionType.OPTION, Action.ActionType.MWTW);
    private CurrentViewUpdatedEvent mCurrentViewUpdatedEvent;
    private CurrentView[] mCurrentViews;
    private boolean mIsShowMoreSupported = false;
    private boolean mIsCVUEMerged = false;
    private final AlexaClient mAlexaClient;
    private final ExecutorService mExecutorService;
    /**
     * Passed to the extractor selector to obtain the entity, the SIM client entity and the element
     * id that describe the page.
     */
    private final Object mDetailsPageItem;
    private final ViewingOptions mDetailsPageViewingOptions;
    private final ISimClientDataExtractorSelector mSimClientDataExtractorSelector;
    private final IMetricsReporter mMetricsReporter;
    private final DirectiveNotificationManager mDirectiveNotificationManager;
    private final VizziniClient mVizziniClient;
    private final UIControllerManagerClient mUiControllerManagerClient;
    private final EventBus mEventBus;
    /**
     * The grid UIElements from the last event, later replaced by the merged tree. While this is
     * non-null, addUIElementContext resends it instead of the list it was given.
     */
    private UIElements mUIElements;
    private boolean mIsUIElementsMerged = false;
    private SISIFarFieldFeatureUtil mSISIFarFieldFeatureUtil;
    private ExpandUiStateForDetailsPageFeature expandUiStateForDetailsPageFeature;

    /**
     * Takes the item and viewing options that the provider returns at construction time and keeps
     * them for the life of this handler.
     */
    public FarFieldDetailsPageEventHandler(final AlexaClient alexaClient,
                                           final ExecutorService executorService,
                                           final DetailsLandingDataProvider detailsLandingDataProvider,
                                           final ISimClientDataExtractorSelector simClientDataExtractorSelector,
                                           final IMetricsReporter metricsReporter,
                                           final DirectiveNotificationManager directiveNotificationManager,
                                           final VizziniClient vizziniClient,
                                           final UIControllerManagerClient uiControllerManagerClient,
                                           final EventBus eventBus,
                                           final SISIFarFieldFeatureUtil sisiFarFieldFeatureUtil,
                                           final ExpandUiStateForDetailsPageFeature expandUiStateForDetailsPageFeature) {

        this(alexaClient, executorService, detailsLandingDataProvider.getItem(),
                detailsLandingDataProvider.getViewingOptions(), simClientDataExtractorSelector, metricsReporter,
                directiveNotificationManager, vizziniClient, uiControllerManagerClient, eventBus,
                sisiFarFieldFeatureUtil, expandUiStateForDetailsPageFeature);
    }

    /**
     * Package-private form that takes the page item and viewing options directly instead of
     * reading them from a DetailsLandingDataProvider.
     */
    FarFieldDetailsPageEventHandler(final AlexaClient alexaClient,
                                    final ExecutorService executorService,
                                    final Object detailsPageItem,
                                    final ViewingOptions detailsPageViewingOptions,
                                    final ISimClientDataExtractorSelector simClientDataExtractorSelector,
                                    final IMetricsReporter metricsReporter,
                                    final DirectiveNotificationManager directiveNotificationManager,
                                    final VizziniClient vizziniClient,
                                    final UIControllerManagerClient uiControllerManagerClient,
                                    final EventBus eventBus,
                                    final SISIFarFieldFeatureUtil sisiFarFieldFeatureUtil,
                                    final ExpandUiStateForDetailsPageFeature expandUiStateForDetailsPageFeature) {
        mAlexaClient = alexaClient;
        mExecutorService = executorService;
        mDetailsPageItem = detailsPageItem;
        mDetailsPageViewingOptions = detailsPageViewingOptions;
        mSimClientDataExtractorSelector = simClientDataExtractorSelector;
        mMetricsReporter = metricsReporter;
        mDirectiveNotificationManager = directiveNotificationManager;
        mVizziniClient = vizziniClient;
        mUiControllerManagerClient = uiControllerManagerClient;
        mEventBus = eventBus;
        mSISIFarFieldFeatureUtil = sisiFarFieldFeatureUtil;
        this.expandUiStateForDetailsPageFeature = expandUiStateForDetailsPageFeature;
    }

    @Override
    public void setShowMoreSupported(final boolean showMoreSupported) {
        // Re-registers only on an actual change, so the next DetailsGridScreenContextEvent is
        // handled with the new flag, which decides whether EXPAND is offered.
        if (mIsShowMoreSupported != showMoreSupported) {
            mIsShowMoreSupported = showMoreSupported;
            registerForEventBus();
        }
    }

    @Override
    public void onPageResumed() {
        registerForEventBus();
    }

    @Override
    public void onPagePaused() {
        // reset states for new details page
        mIsCVUEMerged = false;
        mIsUIElementsMerged = false;

        if (Utils.isSafeLoggable(TAG, Log.INFO)) {
            Log.i(TAG, "Sent context for action clearing to Vizzini.");
        }
        // An empty list always produces a UIElements with the EMPTY_CONTEXT scene and no elements,
        // even when mUIElements is set. This clears the actions reported for this page.
        addUIElementContext(Collections.emptyList());
        unregisterForEventBus();
    }

    private void addUIElementContext(List<ElementWithChildren> elementWithChildrenList) {

        // The cast means the selector must return a BaseVoiceMetadataExtractor; any other
        // extractor type fails with ClassCastException.
        final BaseVoiceMetadataExtractor extractor = (BaseVoiceMetadataExtractor) mSimClientDataExtractorSelector
                .getSimClientDataExtractor(mDetailsPageItem);
        // Without an extractor the scene id falls back to the empty string.
        final String screenId = extractor != null ? extractor.getElementId(mDetailsPageItem) : "";
        Scene scene = (elementWithChildrenList.isEmpty()) ? new Scene(EMPTY_CONTEXT) : new Scene(screenId);

        // A stored grid UIElements takes priority over a non-empty list, which is then ignored. An
        // empty list or no stored grid elements sends a fresh UIElements built from the scene and
        // the list.
        if (mUIElements == null || elementWithChildrenList.isEmpty()) {
            mExecutorService.execute(new AddUIElementsContextRunnable(new UIElements(scene, elementWithChildrenList),
                    mVizziniClient, mUiControllerManagerClient, mDirectiveNotificationManager));
        } else {
            mExecutorService.execute(new AddUIElementsContextRunnable(mUIElements, mVizziniClient,
                    mUiControllerManagerClient, mDirectiveNotificationManager));
        }
    }

    private long getTimestamp() {
        return System.nanoTime();
    }

    private CurrentView[] buildCurrentViews() {

        // Returns the cached array when one exists; otherwise it builds a new one on every call.
        if (mCurrentViews != null)
            return mCurrentViews;

        // build the single currentView for the ENTITY represented by the details page.
        CurrentView[] currentViews = new CurrentView[1];

        LocalVoiceUiEntity entity = null;

        @SuppressWarnings("unchecked") final ISimClientDataExtractor<Object> extractor =
                mSimClientDataExtractorSelector.getSimClientDataExtractor(mDetailsPageItem);

        if (extractor != null) {
            entity = extractor.getSimClientEntity(mDetailsPageItem);
        } else {
            // The view is still built with a null entity when no extractor matches the item.
            Log.wtf(TAG, "Could not find ISimClientDataExtractor for object: " + mDetailsPageItem);
        }

        currentViews[0] = new CurrentView(LocalVoiceUiViewType.ENTITY, LIST_POS, entity);
        return currentViews;
    }

    private void registerForEventBus() {

        // Checked first because greenrobot EventBus rejects registering a subscriber that is
        // already registered, and resume and flag changes can both call this.
        if (!mEventBus.isRegistered(this)) {
            mEventBus.register(this);
        }
    }

    private void unregisterForEventBus() {

        if (mEventBus.isRegistered(this)) {
            mEventBus.unregister(this);
        }
    }

    private void sendEvent(final CurrentViewUpdatedEvent currentViewUpdatedEvent) {

        // The metadata pairs the LocalVoiceUI namespace with the event's own name. Sending runs on
        // the executor rather than the calling thread.
        final EventMetadata eventMetadata = new EventMetadata(EVENT_NAMESPACE, currentViewUpdatedEvent.provideName());
        mExecutorService.execute(new SendCurrentViewUpdatedEventRunnable(mAlexaClient, eventMetadata,
                currentViewUpdatedEvent, mMetricsReporter, mDirectiveNotificationManager));
    }

    private LocalVoiceUiEntity getEntity(final CurrentView[] currentViews, final int position) {
        return currentViews[position].getEntity();
    }

    /**
     * Always returns a one-element list describing the page item. With no extractor the element
     * has an empty id and a null entity.
     */
    private List<ElementWithChildren> buildElementWithChildren() {

        final List<ElementWithChildren> elementsWithChildrenList = new ArrayList<>(1);

        final BaseVoiceMetadataExtractor extractor = (BaseVoiceMetadataExtractor) mSimClientDataExtractorSelector
                .getSimClientDataExtractor(mDetailsPageItem);
        Entity entity = null;
        String elementId = "";

        if (extractor != null) {
            entity = extractor.getUIElementEntity(mDetailsPageItem);
            elementId = extractor.getElementId(mDetailsPageItem);
        } else {
            Log.wtf(TAG, "Could not find ISimClientDataExtractor for object: " + mDetailsPageItem);
        }
        ElementWithChildren elementWithChildren;

        // With the SISI feature on, the element carries the viewing-option buttons as children and
        // offers SELECT (plus EXPAND when show-more applies), with no ordinal. Otherwise it has no
        // children, ordinal 1, and only EXPAND or no action.
        if (mSISIFarFieldFeatureUtil.isFeatureEnabled()) {
            List<Element> detailElements = buildViewingOptionElements();
            List<UIAction> supportedActions = buildSupportedUiActions();
            elementWithChildren = new ElementWithChildren.Builder()
                    .setElementId(elementId)
                    .setEntity(entity)
                    .setUISupportedActions(supportedActions)
                    .setElements(detailElements)
                    .build();
        } else {
            List<UIAction> supportedActions = mIsShowMoreSupported ? EXPAND_ACTION_LIST : EMPTY_ACTION_LIST;
            elementWithChildren = new ElementWithChildren.Builder()
                    .setElementId(elementId)
                    .setEntity(entity)
                    .setOrdinal(ORDINAL)
                    .setUISupportedActions(supportedActions)
                    .build();
        }


        elementsWithChildrenList.add(0, elementWithChildren);

        return elementsWithChildrenList;
    }

    private List<UIAction> buildSupportedUiActions() {
        // Copies the shared constant so that adding EXPAND never changes SELECT_ACTION_LIST
        // itself.
        List<UIAction> supportedActions = new ArrayList<>(SELECT_ACTION_LIST);
        if (mIsShowMoreSupported) {
            supportedActions.add(UIAction.EXPAND);
        }
        return supportedActions;
    }

    /**
     * Builds list of Element objects which represent viewing option buttons.
     */
    private List<Element> buildViewingOptionElements() {
        Log.i(TAG, "Building viewing option elements to report in UI Controller ");
        List<Element> optionElements = new ArrayList<>();

        ViewingOptionPresentation viewingOptionPresentation =
                mDetailsPageViewingOptions.getPresentation();
        // Without a presentation the page element gets no option children.
        if (viewingOptionPresentation == null) {
            return optionElements;
        }

        List<Action> flattenedActionList = flattenActions(viewingOptionPresentation);

        List<Action> filteredActionList = flattenedActionList;

        // For example, under any treatment other than T1, flattened actions of types DIALOG,
        // OPTION and an unlisted type yield only the first two elements.
        if (expandUiStateForDetailsPageFeature.getTreatmentAndRecordTrigger() != FeatureTreatment.T1) {
            filteredActionList = filterViewingOptionsAction(flattenedActionList);
        }


        for (Action action : filteredActionList) {
            Entity entity = null;
            String elementId = "";

            // Each action is looked up on its own. An action with no extractor is still reported,
            // with an empty id and a null entity.
            BaseVoiceMetadataExtractor extractor = (BaseVoiceMetadataExtractor)
                    mSimClientDataExtractorSelector.getSimClientDataExtractor(action);
            if (extractor != null) {
                entity = extractor.getUIElementEntity(action);
                elementId = extractor.getElementId(action);
            } else {
                Log.wtf(TAG, "Could not find ISimClientDataExtractor for object: " + action);
            }

            Element optionElement = new Element.Builder()
                    .setElementId(elementId)
                    .setEntity(entity)
                    .setUISupportedActions(SELECT_ACTION_LIST)
                    .build();
            optionElements.add(optionElement);
        }

        return optionElements;
    }

    /**
     * Keeps the input order and drops actions whose type is not in ALLOWLISTED_ACTION_TYPES; an
     * empty input gives an empty list.
     */
    private List<Action> filterViewingOptionsAction(List<Action> actionList) {
        List<Action> output = new ArrayList<>();
        for (Action action : actionList) {
            if (ALLOWLISTED_ACTION_TYPES.contains(action.getActionType())) {
                output.add(action);
            }
        }

        return output;
    }
    /**
     * Combines primary action, secondary actions, and extra actions into a single list.
     *
     * If the experiment is treatment, the actions of the primary action's dialog groups are
     * added in place of the primary action.
     */
    private List<Action> flattenActions(ViewingOptionPresentation viewingOptionPresentation) {
        List<Action> flattenedActionList = new ArrayList<>();
        if (viewingOptionPresentation.getPrimaryAction() != null) {
            // Under T1 the primary action is replaced by the actions of its dialog groups, in
            // group order. If the dialog or its groups are null, nothing is added for the primary
            // action. For example, groups [A, B] and [C] with secondary [D] give [A, B, C, D].
            if (expandUiStateForDetailsPageFeature.getTreatmentAndRecordTrigger() == FeatureTreatment.T1) {
                Optional.ofNullable(viewingOptionPresentation.getPrimaryAction()) /** Action -> **/
                        .map(Action::getDialog) /** Selection -> **/
                        .map(Selection::getGroups) /** List<ActionGroup> -> **/
                        .ifPresent(actionGroupList -> {
                            actionGroupList.stream().flatMap(actionGroup -> actionGroup.getActions().stream()) /** Stream<Action> -> **/
                                    .forEach(action -> flattenedActionList.add(action));
                        });
            } else {
                flattenedActionList.add(viewingOptionPresentation.getPrimaryAction());
            }

        }
        // Secondary actions are appended after the primary entries, and extra actions after those,
        // so reported order follows the presentation.
        if (viewingOptionPresentation.getSecondaryActions() != null) {
            flattenedActionList.addAll(viewingOptionPresentation.getSecondaryActions());
        }
        if (viewingOptionPresentation.getExtraActions() != null) {
            flattenedActionList.addAll(viewingOptionPresentation.getExtraActions());
        }
        return flattenedActionList;
    }

    @Subscribe
    public void onReceiveDetailPageBrowseEvent(final DetailsGridScreenContextEvent event) {
        if (event.getCurrentViewUpdatedEvent() != null) {
            // Kept and forwarded unchanged to AlexaClient.
            mCurrentViewUpdatedEvent = event.getCurrentViewUpdatedEvent();
            mIsCVUEMerged = true;
            sendEvent(mCurrentViewUpdatedEvent);
        }

        if (event.getUIElements() != null) {
            // The grid's elements become the base that mergeUIElementsFromDetailGrid wraps with
            // the page element.
            mUIElements = event.getUIElements();
            if (mUIElements == null) {
                List<ElementWithChildren> elementWithChildrenList = buildElementWithChildren();
                addUIElementContext(elementWithChildrenList);
            } else {
                // update the selection for the UIElements
                mergeUIElementsFromDetailGrid();
                mIsUIElementsMerged = true;
            }
        }

        // With neither part present, only the page's own element is reported.
        if (event.getCurrentViewUpdatedEvent() == null && event.getUIElements() == null) {
            List<ElementWithChildren> elementWithChildrenList = buildElementWithChildren();
            addUIElementContext(elementWithChildrenList);
        }
        // remove the sticky event
        mEventBus.removeStickyEvent(event);

        // Listens for one event per registration; onPageResumed or a show-more change registers
        // again.
        unregisterForEventBus();
    }

    /**
     * Builds a single top-level element with the page's id and entity. Its actions are the grid's
     * top actions followed by the page's actions: all of them when SISI is on, only the first
     * otherwise. Its children are the page element first, then the grid's children. The result
     * replaces mUIElements and is sent. For example, grid actions [SELECT] and page actions
     * [EXPAND] with SISI off give [SELECT, EXPAND], with children [page element with ordinal 1000,
     * g1, g2].
     */
    private void mergeUIElementsFromDetailGrid() {
        List<Element> features = new ArrayList<>();
        List<Element> positions = new ArrayList<>();
        final List<ElementWithChildren> elementWithChildrenList = buildElementWithChildren();
        if (elementWithChildrenList == null || elementWithChildrenList.size() == 0) {
            Log.e(TAG, "Failed to build elementWithChildrenList for video detail");
            return;
        }


        // Requires the grid UIElements to hold at least one element; an empty list throws
        // IndexOutOfBoundsException.
        ElementWithChildren currentElementWithChildren = mUIElements.getElements().get(0);
        ElementWithChildren detailElementWithChildren = elementWithChildrenList.get(0);
        String elementId = detailElementWithChildren.getElementId();
        Entity entity = detailElementWithChildren.getEntity();
        final List<UIAction> detailSupportedActions = detailElementWithChildren.getUISupportedActions();


        List<UIAction> supportedActions = new ArrayList<>();
        supportedActions.addAll(currentElementWithChildren.getUISupportedActions());
        Element videoDetailElement;
        if (mSISIFarFieldFeatureUtil.isFeatureEnabled()) {
            if (detailSupportedActions.size() > 0) {
                supportedActions.addAll(detailElementWithChildren.getUISupportedActions());
            }
            // Under SISI the page child keeps its own viewing-option children and only its own
            // actions, not the combined list.
            videoDetailElement = new ElementWithChildren.Builder()
                    .setElementId(elementId)
                    .setEntity(detailElementWithChildren.getEntity())
                    .setUISupportedActions(detailSupportedActions)
                    .setElements(detailElementWithChildren.getElements())
                    .build();
        } else {

            if (detailSupportedActions.size() > 0)
                supportedActions.add(detailElementWithChildren.getUISupportedActions().get(0));
            videoDetailElement = new Element.Builder()
                    .setElementId(elementId)
                    .setEntity(detailElementWithChildren.getEntity())
                    .setUISupportedActions(detailSupportedActions)
                    .setOrdinal(VIDEO_DETAILS_NODE_ORDINAL)
                    .build();
        }

        features.add(videoDetailElement);

        // A grid element with null children contributes none, leaving the page element as the only
        // child.
        int length = currentElementWithChildren.getElements() == null ? 0 :
                currentElementWithChildren.getElements().size();
        for (int i = 0; i < length; i++) {
            features.add(currentElementWithChildren.getElements().get(i));
        }

        List<ElementWithChildren> finalElementWithChildrenList = new ArrayList<>();
        finalElementWithChildrenList.add(new ElementWithChildren.Builder()
                .setElementId(elementId)
                .setEntity(entity)
                .setUISupportedActions(supportedActions)
                .setElements(features)
                .build());
        String screenId = "EmptySceneID";
        // The grid's scene id is kept when present, so the merged context stays tied to the grid's
        // scene.
        if (mUIElements.getScene() != null && mUIElements.getScene().getSceneId() != null) {
            screenId = mUIElements.getScene().getSceneId();
        }
        Scene scene = new Scene(screenId);
        mUIElements = new UIElements(scene, finalElementWithChildrenList);

        mExecutorService.execute(new AddUIElementsContextRunnable(mUIElements, mVizziniClient,
                mUiControllerManagerClient, mDirectiveNotificationManager));
    }

    /**
     * Sends one CurrentViewUpdatedEvent, then acknowledges a waiting blocking directive and counts
     * the send in metrics.
     */
    static class SendCurrentViewUpdatedEventRunnable implements Runnable {

        private final AlexaClient mAlexaClient;
        private final EventMetadata mEventMetadata;
        private final CurrentViewUpdatedEvent mCurrentViewUpdatedEvent;
        private final IMetricsReporter mMetricsReporter;
        private final DirectiveNotificationManager mDirectiveNotificationManager;

        SendCurrentViewUpdatedEventRunnable(final AlexaClient alexaClient, final EventMetadata metadata,
                                            final CurrentViewUpdatedEvent event, final IMetricsReporter metricsReporter,
                                            final DirectiveNotificationManager directiveNotificationManager) {
            mAlexaClient = alexaClient;
            mEventMetadata = metadata;
            mCurrentViewUpdatedEvent = event;
            mMetricsReporter = metricsReporter;
            mDirectiveNotificationManager = directiveNotificationManager;
        }

        public CurrentViewUpdatedEvent getCurrentViewUpdatedEvent() {
            return mCurrentViewUpdatedEvent;
        }

        public EventMetadata getEventMetadata() {
            return mEventMetadata;
        }

        @Override
        public void run() {
            final String serializedCurrentViewUpdatedEvent =
                    JsonProcessor.serializeQuietly(mCurrentViewUpdatedEvent);
            String obfLogMessage = CsmUtils.obfuscateCurrentViewUpdatedEvent(mCurrentViewUpdatedEvent);
            // The full JSON is logged only when DEBUG logging is allowed for the tag; otherwise
            // the CsmUtils summary is logged at INFO.
            if (Utils.isSafeLoggable(TAG, Log.DEBUG)) {
                Log.d(TAG, serializedCurrentViewUpdatedEvent);
            } else {
                Log.i(TAG, obfLogMessage);
            }

            mAlexaClient.sendEvent(mEventMetadata, serializedCurrentViewUpdatedEvent);
            // The ack follows the send, so a directive blocked on this update is released only
            // after the event has gone out.
            if (mDirectiveNotificationManager.isBlockingDirectiveWaitingForAck()) {
                mDirectiveNotificationManager.acknowledgeBlockingDirective();
            }
            mMetricsReporter.recordCounterMetric(LauncherMetrics.CsmCommunications.CurrentViewUpdatedEvent);
        }
    }

    /**
     * Delivers one UIElements snapshot and then releases any blocking directive waiting for an
     * ack.
     */
    static class AddUIElementsContextRunnable implements Runnable {

        private final UIElements mUIElement;
        private final VizziniClient mVizziniClient;
        private final UIControllerManagerClient mUiControllerManagerClient;
        private final DirectiveNotificationManager mDirectiveNotificationManager;

        AddUIElementsContextRunnable(final UIElements uiElements, final VizziniClient vizziniClient,
                                     final UIControllerManagerClient uiControllerManagerClient,
                                     final DirectiveNotificationManager directiveNotificationManager) {
            mUIElement = uiElements;
            mVizziniClient = vizziniClient;
            mUiControllerManagerClient = uiControllerManagerClient;
            mDirectiveNotificationManager = directiveNotificationManager;
        }

        public UIElements getUIElement() {
            return mUIElement;
        }

        @Override
        public void run() {
            String serializedUIElement;
            try {
                serializedUIElement = JsonProcessor.serializeQuietly(mUIElement);
            } catch (RuntimeException e) {
                Log.d(TAG, "Could not serialize " + mUIElement);
                serializedUIElement = "";
            }

            String obfLogMessage = CsmUtils.obfuscateUIElement(mUIElement);
            if (Utils.isSafeLoggable(TAG, Log.DEBUG)) {
                Log.d(TAG, serializedUIElement);
            } else {
                Log.i(TAG, obfLogMessage);
            }

            // The serialized JSON goes to VizziniClient as device context only when the UI
            // controller service is unavailable. Otherwise the object is reported directly, and
            // the JSON is used only for logging.
            if (!mUiControllerManagerClient.isServiceAvailable()) {
                mVizziniClient.addDeviceContext(serializedUIElement);
            } else {
                mUiControllerManagerClient.reportUIStateUpdate(mUIElement);
            }

            //pass the unblocking ack to the UIController
            if (mDirectiveNotificationManager.isBlockingDirectiveWaitingForAck()) {
                mDirectiveNotificationManager.acknowledgeBlockingDirective();
            }
        }
    }

}
