/*
 * Turns the rows inside the current actionable index window of a list adapter into a UI element
 * payload and publishes it through mUiControllerManagerClient or mVizziniClient, or as a sticky
 * event on the event bus. Each list callback first folds its FarFieldListMetadata into shared
 * state: list state, actionable window, element id and far-field mode. Only when that state
 * changed, or an item range update overlaps the window, does advertiseContentChangesToCSM hand
 * mStartAdvertisingContextRunnable to one of two debouncers. That runnable snapshots adapter items
 * on the calling thread, then builds and sends the payload on mExecutor.
 * stopAdvertisingContentChanges cancels pending debounced calls, resets the window and mode, and
 * queues an empty context.
 */
package com.amazon.tv.launcher.ui.view;

import amazon.speech.simclient.context.DeviceContextAddCallback;
import amazon.speech.simclient.context.DeviceContextAddResult;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.amazon.superbowltypes.JsonProcessor;
import com.amazon.superbowltypes.context.alexauicontroller.UIElements;
import com.amazon.superbowltypes.directives.alexauicontroller.Element;
import com.amazon.superbowltypes.directives.alexauicontroller.ElementWithChildren;
import com.amazon.superbowltypes.directives.alexauicontroller.Entity;
import com.amazon.superbowltypes.directives.alexauicontroller.Scene;
import com.amazon.superbowltypes.directives.alexauicontroller.UIAction;
import com.amazon.superbowltypes.events.localvoiceui.CurrentViewUpdatedEvent;
import com.amazon.superbowltypes.events.localvoiceui.items.LocalVoiceUiSceneType;
import com.amazon.tv.BuellerSettings;
import com.amazon.tv.config.DeviceInfo;
import com.amazon.tv.csm.AlexaClient;
import com.amazon.tv.csm.UIControllerManagerClient;
import com.amazon.tv.csm.VizziniClient;
import com.amazon.tv.csm.directives.DirectiveNotificationManager;
import com.amazon.tv.featureconfiguration.FeatureTreatment;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.eventbus.DetailsGridScreenContextEvent;
import com.amazon.tv.launcher.ui.sceneflow.farfield.data.FarFieldListMetadata;
import com.amazon.tv.launcher.util.DebouncerFactory;
import com.amazon.tv.launcher.util.SISIFarFieldFeatureUtil;
import com.amazon.tv.launcher.util.SISINearFieldFeatureUtil;
import com.amazon.tv.launcher.util.csm.BaseVoiceMetadataExtractor;
import com.amazon.tv.launcher.util.csm.CsmUtils;
import com.amazon.tv.launcher.util.csm.ISimClientDataExtractorSelector;
import com.amazon.tv.launcher.weblab.NewTimerAlphaFeature;
import com.amazon.tv.leanback.widget.ListRow;
import com.amazon.tv.leanback.widget.ObjectAdapter;
import com.amazon.tv.sceneflow.scene.Debouncer;
import com.amazon.tv.utils.Utils;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableMap;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;

import javax.inject.Inject;
import javax.inject.Named;

import org.apache.commons.lang3.Range;
import org.greenrobot.eventbus.EventBus;

public class ActionableContentAdvertiserToCSM implements IRecyclerViewContentAdvertiser {
    private static final String TAG = Utils.safeTag(ActionableContentAdvertiserToCSM.class.getSimpleName());

    /**
     * Every element and child element built here gets this same list instance as its supported
     * actions, so it must not be modified.
     */
    private static final List SELECT_ACTION_LIST = new ArrayList<>(Collections.singletonList(UIAction.SELECT));
    /**
     * Becomes part of the scene name, the id of the top-level list element, and the key passed to
     * CsmUtils.getMaximumRowItems; a null input is stored as "EmptyElementID".
     */
    private String mElementId;
    /**
     * Last seen ListState
     */
    private ListState mListState;
    /**
     * Volatile because the executor task reads it when it sends, as the isContentChanged flag.
     * After stopAdvertisingContentChanges clears it, a task already queued still builds its
     * payload, but addContextToCsm then reports nothing.
     */
    private volatile boolean mShouldAdvertiseContentChanges;
    private ObjectAdapter mAdapter;
    private final boolean mShouldAdvertiseVoiceActionableItems;
    /**
     * Near-field updates are published only while this is true, and each publish clears it.
     * startAdvertisingContentChanges sets it again, and so does a switch from far field to near
     * field.
     */
    private boolean mShouldSendNearFieldEvent;
    private final ISimClientDataExtractorSelector mSimClientDataExtractorSelector;
    private final AlexaClient mAlexaClient;
    private final ExecutorService mExecutor;
    private final Debouncer mCsmVoiceSearchDebouncer;
    /**
     * Used for all calls except a far-field search with decoupling enabled, which uses the search
     * debouncer.
     */
    private Debouncer mCsmDebouncer; // Debouncer for CSM calls to guard against called too often
    private final NewTimerAlphaFeature mNewTimerAlphaFeature;
    private final LocalVoiceUiSceneType mLocalVoiceUiSceneType;
    private final DirectiveNotificationManager mDirectiveNotificationManager;
    private final RemoteSettings mRemoteSettings;
    /**
     * While true, a device-context write through mVizziniClient broadcasts an acknowledge intent
     * when it finishes, and then clears this flag.
     */
    private boolean mShouldBroadcastAcknowledgeDirective;
    /**
     * Set by startAdvertisingContentChanges; the acknowledge callback sends its broadcast through
     * it.
     */
    private Context mContext;
    /**
     * Also decides which feature check shouldReportTiles applies.
     */
    private boolean mIsInFarFieldMode;
    private final ImmutableMap mSupportedOperations;
    // Vizzini client used to add device context
    private final VizziniClient mVizziniClient;
    // UI controller manager client, used when its service is available
    private final UIControllerManagerClient mUiControllerManagerClient;
    // Task that publishes the current UI element context to CSM
    private final Runnable mStartAdvertisingContextRunnable = new Runnable() {
        @Override
        public void run() {
            addUIElementContextToCsmAsync();
        }
    };

    /**
     * Maps every ListState to its available UI actions
     */
    private final ImmutableMap mUIActions;
    /**
     * Indicates the first item available to actions
     */
    private int mFirstActionableItemIndex;
    /**
     * Indicates the last item available to actions
     */
    private int mLastActionableItemIndex;
    private final EventBus mEventBus;
    // Feature utils for sisi features
    private final SISINearFieldFeatureUtil mSISINearFieldFeatureUtil;
    private final SISIFarFieldFeatureUtil mSISIFarFieldFeatureUtil;

    /**
     * Starts with an empty window (-1, -1), UNDEFINED list state, near-field mode, reporting
     * enabled and a near-field event pending, so the first near-field change gets published.
     */
    @Inject
    public ActionableContentAdvertiserToCSM(ObjectAdapter adapter, ImmutableMap supportedOperations,
                                            boolean shouldAdvertiseVoiceActionableItems,
                                            ISimClientDataExtractorSelector simClientDataExtractorSelector,
                                            AlexaClient alexaClient,
                                            @Named("ShortLivedSerial") ExecutorService executor,
                                            DebouncerFactory debouncerFactory,
                                            NewTimerAlphaFeature newTimerAlphaFeature,
                                            LocalVoiceUiSceneType localVoiceUiSceneType,
                                            DirectiveNotificationManager directiveNotificationManager,
                                            RemoteSettings remoteSettings,
                                            ImmutableMap uiActions,
                                            VizziniClient vizziniClient,
                                            UIControllerManagerClient uiControllerManagerClient,
                                            EventBus eventBus,
                                            SISIFarFieldFeatureUtil sisiFarFieldFeatureUtil,
                                            SISINearFieldFeatureUtil sisiNearFieldFeatureUtil) {
        mAdapter = adapter;
        mSupportedOperations = supportedOperations;
        mShouldAdvertiseVoiceActionableItems = shouldAdvertiseVoiceActionableItems;
        mShouldSendNearFieldEvent = true;
        mAlexaClient = alexaClient;
        mExecutor = executor;
        mSimClientDataExtractorSelector = simClientDataExtractorSelector;
        // Both debouncers take their delay from remote settings, narrowed to int. This one is used
        // only for far-field searches while search decoupling is enabled.
        mCsmVoiceSearchDebouncer = debouncerFactory.createDebouncer(
                (int) remoteSettings.getATTENTION_SPAN_DELAY_SEARCH_DECOUPLING().getValue());
        mCsmDebouncer = debouncerFactory.createDebouncer((int) remoteSettings.getATTENTION_SPAN_DELAY().getValue());
        mNewTimerAlphaFeature = newTimerAlphaFeature;
        mRemoteSettings = remoteSettings;
        mLocalVoiceUiSceneType = localVoiceUiSceneType;
        mDirectiveNotificationManager = directiveNotificationManager;

        mFirstActionableItemIndex = -1;
        mLastActionableItemIndex = -1;
        mListState = ListState.UNDEFINED;
        mShouldAdvertiseContentChanges = true;
        mShouldBroadcastAcknowledgeDirective = false;
        mIsInFarFieldMode = false;
        mUIActions = uiActions;
        mVizziniClient = vizziniClient;
        mUiControllerManagerClient = uiControllerManagerClient;
        mEventBus = eventBus;
        mSISINearFieldFeatureUtil = sisiNearFieldFeatureUtil;
        mSISIFarFieldFeatureUtil = sisiFarFieldFeatureUtil;
    }

    /**
     * Write to CSM.
     * @param uiElements Context payload to CSM.
     * @param isContentChanged Whether the context payload has changed since last csm call.
     */
    private void addContextToCsm(final UIElements uiElements, boolean isContentChanged) {
        String csmContextUIElementsStringFull;
        // Serialization runs even when isContentChanged is false. A RuntimeException leaves an
        // empty string, and that empty string is still the payload mVizziniClient receives.
        try {
            csmContextUIElementsStringFull = JsonProcessor.serializeQuietly(uiElements);
        } catch (RuntimeException e) {
            Log.d(TAG, "Could not serialize " + uiElements);
            Log.i(TAG, e.getMessage(), e);
            csmContextUIElementsStringFull = "";
        }
        // Used only for logging below; the full JSON is logged only when debug logging is allowed
        // for TAG.
        String csmContextUIElementsString = CsmUtils.obfuscateUIElement(uiElements);
        if (isContentChanged) {
            if (com.amazon.tv.util.Utils.isSafeLoggable(TAG, Log.DEBUG)) {
                Log.d(TAG, csmContextUIElementsStringFull);
            } else {
                Log.i(TAG, csmContextUIElementsString);
            }

            // The callback exists only while an acknowledge is requested, and only the
            // mVizziniClient path receives it. A report through mUiControllerManagerClient
            // triggers no broadcast.
            DeviceContextAddCallback finishCallback = null;
            if (mShouldBroadcastAcknowledgeDirective) {
                finishCallback = new DeviceContextAddCallback() {
                    @Override
                    public void onFinished(DeviceContextAddResult result) {
                        if (com.amazon.tv.util.Utils.isSafeLoggable(TAG, Log.INFO)) {
                            Log.i(TAG, "Broadcasting acknowledge intent to Vizzini");
                        }
                        Intent intent = new Intent();
                        intent.setPackage("com.amazon.vizzini");
                        intent.setAction("amazon.intent.action.ACKNOWLEDGE_DIRECTIVE");
                        mContext.sendBroadcast(intent);
                        // Cleared after the first finished write, so later writes broadcast
                        // nothing until startAdvertisingContentChanges sets the flag again.
                        mShouldBroadcastAcknowledgeDirective = false;
                    }
                };
            }

            // Report through UIControllerManager when available, otherwise through Vizzini device context
            if (mUiControllerManagerClient.isServiceAvailable()) {
                // Receives the UIElements object itself, so a serialization failure above affects
                // only the mVizziniClient path.
                mUiControllerManagerClient.reportUIStateUpdate(uiElements);
            } else {
                mVizziniClient.addDeviceContext(
                        "Alexa.UIController", "uiElements", csmContextUIElementsStringFull, false,
                        finishCallback
                );
            }

            // acknowledge a pending blocking directive once elements have been reported
            if (mDirectiveNotificationManager.isBlockingDirectiveWaitingForAck()
                    && uiElements.getElements() != null && uiElements.getElements().size() > 0) {
                // A null or empty element list, such as the one stopAdvertisingContentChanges
                // sends, never acknowledges, so a waiting directive stays waiting until a
                // non-empty report arrives.
                mDirectiveNotificationManager.acknowledgeBlockingDirective();
            }
        }
    }

    /**
     * Besides the element id and list state, mIsInFarFieldMode (through shouldReportTiles) and
     * mShouldAdvertiseContentChanges are also read only when the task runs. A change made between
     * scheduling and running therefore shows up in the sent payload.
     */
    private void addUIElementContextToCsmAsync() {
        final List elements = new ArrayList<Element>();
        // The item objects and first index are captured now, on the caller thread. Element id and
        // list state are read later, when the task runs.
        final int firstActionableItemIndex = mFirstActionableItemIndex;
        // The last index is used only here, at call time; the task never reads
        // mLastActionableItemIndex.
        final List elementObjects = getElementObjects(firstActionableItemIndex, mLastActionableItemIndex);
        mExecutor.execute(new Runnable() {

            // Builds one child for each tile of a ListRow, up to the smaller of the row adapter
            // size and CsmUtils.getMaximumRowItems for the current element id; any other object
            // gets an empty list.
            private List getChildElements(Object element, int parentIndex) {
                List childElements = new ArrayList<Element>();
                if (!(element instanceof ListRow)) {
                    return childElements;
                }
                ObjectAdapter childAdapter = ((ListRow) element).getAdapter();
                int maxTiles = CsmUtils.getMaximumRowItems(mElementId);
                // Gather child elements
                for (int columnIndex = 0; ((columnIndex < childAdapter.size()) && (columnIndex < maxTiles)); columnIndex++) {
                    Object object = childAdapter.get(columnIndex);
                    // A tile with no extractor is skipped, but columnIndex still advances, so the
                    // remaining tiles keep their real column in the encoded ordinal.
                    BaseVoiceMetadataExtractor dataExtractor =
                            (BaseVoiceMetadataExtractor) mSimClientDataExtractorSelector
                                    .getSimClientDataExtractor(object);
                    if (dataExtractor != null) {
                        Entity currentEntity = dataExtractor.getUIElementEntity(object);
                        // The column is passed 1-based; parentIndex is already the row's 1-based
                        // ordinal.
                        int encodedOrdinal = CsmUtils.encodeOrdinal(parentIndex, columnIndex + 1);
                        Element childElement = new Element.Builder()
                                                    .setElementId(String.valueOf(encodedOrdinal))
                                                    .setEntity(currentEntity)
                                                    .setUISupportedActions(SELECT_ACTION_LIST)
                                                    .build();
                        childElements.add(childElement);
                    }
                }
                return childElements;
            }

            @Override
            public void run() {
                final Scene scene;
                final ArrayList<ElementWithChildren> currentViews = new ArrayList<ElementWithChildren>(1);
                // An empty snapshot still produces and sends a payload: an Empty_Context scene
                // with one top-level list element that has no children.
                if (elementObjects.isEmpty()) {
                    scene = new Scene("Empty_Context");
                }
                else {
                    // The default is written back into the field rather than kept local, so later
                    // payloads and getMaximumRowItems also see "EmptyElementID".
                    if (mElementId == null) {
                        mElementId = "EmptyElementID";
                    }
                    scene = new Scene("FTV_LAUNCHER." + mElementId);
                }
                int size = elementObjects.size();
                for (int i = 0; i < size; i++) {
                    // An item with no entity is skipped without shifting later ordinals, because
                    // the ordinal comes from i and not from how many elements were added.
                    Entity entity = getElementEntity(elementObjects, i);
                    if (entity != null) {
                        BaseVoiceMetadataExtractor simClientDataExtractor =
                                (BaseVoiceMetadataExtractor) mSimClientDataExtractorSelector
                                        .getSimClientDataExtractor(elementObjects.get(i));
                        String elementId = simClientDataExtractor.getElementId(elementObjects.get(i));
                        elementId = elementId == null ? "EmptyElementID" : elementId;
                        // 1-based absolute position in the adapter, e.g. firstActionableItemIndex
                        // 4 and i 0 give ordinal 5.
                        int elementOrdinal = (firstActionableItemIndex + i) + 1;
                        Element csmElement;

                        // Report tiles as child elements when enabled, otherwise report the row only
                        if (shouldReportTiles()) {
                            // In tile mode the row's element id is its ordinal string, for example
                            // "5", instead of the extractor's id used in the other branch.
                            final List childElements = getChildElements(elementObjects.get(i), elementOrdinal);
                            csmElement = new ElementWithChildren.Builder()
                                    .setElementId(String.valueOf(elementOrdinal))
                                    .setEntity(entity)
                                    .setOrdinal(elementOrdinal)
                                    .setUISupportedActions(SELECT_ACTION_LIST)
                                    .setElements(childElements)
                                    .build();
                        } else {
                            csmElement = new Element.Builder()
                                    .setElementId(elementId)
                                    .setEntity(entity)
                                    .setOrdinal(elementOrdinal)
                                    .setUISupportedActions(SELECT_ACTION_LIST)
                                    .build();
                        }
                        elements.add(csmElement);
                    }
                }
                // Exactly one top-level view wraps all row elements. Its actions come from
                // mUIActions for the list state read at run time.
                currentViews.add(0,
                        new ElementWithChildren.Builder()
                                .setElementId(mElementId)
                                .setEntity(new Entity.Builder().setType(Entity.EntityType.ITEM_LIST).build())
                                .setUISupportedActions((List) mUIActions.get(mListState))
                                .setElements(elements)
                                .build());
                final UIElements uiElements = new UIElements(scene, currentViews);
                // When items are advertised and something subscribes to
                // DetailsGridScreenContextEvent, the payload goes only to that sticky event and is
                // not reported to CSM here.
                if (mShouldAdvertiseVoiceActionableItems) {
                    // Post the UIElement to a Sticky DetailsGridScreenContextEvent
                    if (mEventBus.hasSubscriberForEvent(DetailsGridScreenContextEvent.class)) {
                        mEventBus.postSticky(new DetailsGridScreenContextEvent(null, uiElements));
                    } else {
                        addContextToCsm(uiElements, mShouldAdvertiseContentChanges);
                    }
                } else {
                    // Clean previously published UIElement from the Sticky DetailsGridContextEvent
                    if (mEventBus.hasSubscriberForEvent(DetailsGridScreenContextEvent.class)) {
                        // Nothing is reported to CSM in this branch; subscribers only get an event
                        // with null elements.
                        mEventBus.postSticky(new DetailsGridScreenContextEvent(null, null));
                    }
                }
            }
        });
    }

    /**
     * Method used to publish the changes in content as an event to CSM.
     */
    private void advertiseContentChangesToCSM(boolean isInFarFieldMode, boolean isFarFieldSearch) {
        // when in far field mode, always publish the changes
        // otherwise, when in near field, publish changes only if a near field event is pending
        if (isInFarFieldMode) {
            Debouncer debouncer = mCsmDebouncer;
            // isFarFieldSearch alone is not enough; isSearchDecouplingEnabled must also hold.
            if (isFarFieldSearch && isSearchDecouplingEnabled()) {
                // Only this call uses the search debouncer; later calls use mCsmDebouncer again.
                debouncer = mCsmVoiceSearchDebouncer;
            }
            debouncer.call(mStartAdvertisingContextRunnable);
            // Cleared here too, so after far-field traffic a near-field update is published only
            // once isFarFieldMetadataUpdated sees a far-to-near switch, or a restart sets the
            // flag.
            mShouldSendNearFieldEvent = false;
        } else {
            // At most one near-field publish per pending flag. For example, two near-field range
            // updates after a start give one debounced call, and the second update is dropped.
            if (mShouldSendNearFieldEvent) {
                mCsmDebouncer.call(mStartAdvertisingContextRunnable);
                mShouldSendNearFieldEvent = false;
            }
        }
    }

    /**
     * Retrieve the entity for the element at the given index.
     */
    private Entity getElementEntity(List csmElements, int itemIndex) {
        // Returns null when the selector has no extractor for the object; the caller skips such
        // items.
        Object element = csmElements.get(itemIndex);
        BaseVoiceMetadataExtractor dataExtractor = (BaseVoiceMetadataExtractor)
                mSimClientDataExtractorSelector.getSimClientDataExtractor(element);
        if (dataExtractor == null) {
            return null;
        }
        return dataExtractor.getUIElementEntity(element);
    }

    /**
     * Returns a {@link List} of CSM items that should be advertised
     * @param first Index for first item to be returned
     * @param last Index for last item to be returned
     */
    private List getElementObjects(int first, int last) {
        List csmElements = new ArrayList<>();
        // A negative bound, a null adapter or an empty adapter gives an empty list. The loop stops
        // at the adapter end, so window 2..5 on a 4-item adapter yields items 2 and 3.
        if (mAdapter != null && mAdapter.size() > 0 && first > -1 && last > -1) {
            for (int i = first; i <= last && i < mAdapter.size(); i++) {
                csmElements.add(mAdapter.get(i));
            }
        }
        return csmElements;
    }

    /**
     * Returns True if any of databound variables (listState, actionableRange, elementId, farFieldMode) gets updated;
     * otherwise, False.
     */
    private boolean isFarFieldMetadataUpdated(FarFieldListMetadata farFieldListMetadata) {
        // Not a pure check: each field that differs is written into this object. Calling it twice
        // with the same metadata returns true, then false.
        boolean isFarFieldMetadataUpdated = false;
        ListState listState = farFieldListMetadata.getListState();
        boolean isListStateUpdated = false;
        if (mListState != listState) {
            mListState = listState;
            isListStateUpdated = true;
        }

        boolean isActionableRangeUpdated = false;
        Range actionableRange = farFieldListMetadata.getActionableRange();
        // A null range leaves the window untouched and counts as no change.
        if (actionableRange != null) {
            isActionableRangeUpdated = updateActionableRange(
                    (Integer) actionableRange.getMinimum(),
                    (Integer) actionableRange.getMaximum());
        }

        boolean isElementIdUpdated = false;
        // A null id compares as "EmptyElementID", so null followed by null is no change.
        String elementId = farFieldListMetadata.getElementId() == null ? "EmptyElementID" : farFieldListMetadata.getElementId();
        if (!TextUtils.equals(mElementId, elementId)) {
            mElementId = elementId;
            isElementIdUpdated = true;
        }

        boolean isFarFieldModeUpdated = false;
        boolean isInFarFieldMode = farFieldListMetadata.isInFarFieldMode();
        if (mIsInFarFieldMode != isInFarFieldMode) {
            mIsInFarFieldMode = isInFarFieldMode;
            isFarFieldModeUpdated = true;

            // Only a far-to-near switch sets the near-field event pending again; entering far
            // field leaves the flag as it is.
            if (!isInFarFieldMode) {
                mShouldSendNearFieldEvent = true;
            }
        }

        if (isActionableRangeUpdated || isListStateUpdated || isElementIdUpdated || isFarFieldModeUpdated) {
            isFarFieldMetadataUpdated = true;
        }

        return isFarFieldMetadataUpdated;
    }

    private boolean isSearchDecouplingEnabled() {
        // False when the feature object is null, when its treatment is not T1, or when the last
        // launcher version code is below the remote minimum; for example, minimum 100 with version
        // 99 gives false.
        return mNewTimerAlphaFeature != null
                && mNewTimerAlphaFeature.getState() == FeatureTreatment.T1
                && mRemoteSettings.getDECOUPLED_SEARCH_MIN_VERSION().getValue()
                        <= BuellerSettings.getInstance().getLastLauncherVersionCode();
    }

    /**
     * Checks whether the new range provided by {@code onItemRangeUpdate} intersects with the current actionable range
     * @param startIndex Start index of the new range being provided
     * @param itemCount Number of items included in the new range being provided
     * @return Whether the new range intersects with the current actionable range
     */
    private boolean isValidRangeUpdate(int startIndex, int itemCount) {
        // Overlap test on closed intervals. With window 3..7, an update at 6 with 4 items covers
        // 6..9 and overlaps; one at 8 with 2 items covers 8..9 and does not. An empty window (-1,
        // -1) overlaps no non-negative start index.
        return startIndex <= mLastActionableItemIndex && mFirstActionableItemIndex <= (startIndex + itemCount - 1);
    }

    /**
     * Convenience method to handle item range updates of the current view
     * @param startIndex The start of the new range update for the current view
     * @param itemCount The number of elements included in the new range update for current view
     * @param farFieldListMetadata {@link FarFieldListMetadata} with info about the current view
     */
    private void onItemRangeUpdate(int startIndex, int itemCount, FarFieldListMetadata farFieldListMetadata) {
        // Metadata without an actionable range is ignored entirely, even if other fields changed.
        if (farFieldListMetadata == null || farFieldListMetadata.getActionableRange() == null) {
            return;
        }
        int newStartIndex = (Integer) farFieldListMetadata.getActionableRange().getMinimum();
        int newEndIndex = (Integer) farFieldListMetadata.getActionableRange().getMaximum();
        // The window is replaced before the overlap test, so the test runs against the new window.
        // List state, element id and mode are not refreshed on this path.
        updateActionableRange(newStartIndex, newEndIndex);
        if (isValidRangeUpdate(startIndex, itemCount)) {
            advertiseContentChangesToCSM(
                    farFieldListMetadata.isInFarFieldMode(), farFieldListMetadata.isFarFieldSearch());
        }
    }

    // we want to report tiles to CSM if both SISI_NF feature is enabled and device is not in the blocklist
    // while in near field mode, OR if the SISI_FF feature is enabled and we are in far field mode
    private boolean shouldReportTiles() {
        boolean reportTilesInFarFieldMode = mIsInFarFieldMode && mSISIFarFieldFeatureUtil.isFeatureEnabled();

        // The blocklist matters only in near field. For example, a listed device type in far field
        // with the far-field feature on still reports tiles.
        Set<String> nearFieldBlocklistDevices =
                new HashSet<>(mRemoteSettings.getSISI_NF_BLOCKLIST().getValue());
        boolean enableNearField = !nearFieldBlocklistDevices.contains(
                DeviceInfo.getInstance().getDeviceType().name());
        boolean reportTilesInNearFieldMode = !mIsInFarFieldMode
                && mSISINearFieldFeatureUtil.isFeatureEnabled() && enableNearField;

        return reportTilesInFarFieldMode || reportTilesInNearFieldMode;
    }

    /**
     * Updates the internal references for the actionable range window
     * @param newFirstActionableItemIndex First index included in the current actionable range window
     * @param newLastActionableItemIndex Last index included in the current actionable range
     */
    private boolean updateActionableRange(int newFirstActionableItemIndex, int newLastActionableItemIndex) {
        // Both checks run before any state changes. A first index below -1, or above the last
        // index, throws IllegalArgumentException. (-1, 3) passes and is stored, and
        // getElementObjects then treats that window as empty.
        Preconditions.checkArgument(newFirstActionableItemIndex >= -1, "newFirstActionableItemIndex cannot be less than -1");
        Preconditions.checkArgument(newFirstActionableItemIndex <= newLastActionableItemIndex,
                "newFirstActionableItemIndex cannot be larger than newLastActionableItemIndex");
        // If a range with values of -1 is provided, treat that as an empty range rather than a range with size 1
        if (newFirstActionableItemIndex == -1 && newLastActionableItemIndex == -1) {
            // Example: with the current window 2..5, (-1, -1) returns true; a second (-1, -1)
            // returns false.
            boolean isRangeUpdated = mFirstActionableItemIndex != -1 || mLastActionableItemIndex != -1;
            mFirstActionableItemIndex = newFirstActionableItemIndex;
            mLastActionableItemIndex = newLastActionableItemIndex;
            return isRangeUpdated;
        }
        // The boolean result tells callers whether the window changed, which feeds the decision to
        // publish.
        if (mFirstActionableItemIndex == newFirstActionableItemIndex && mLastActionableItemIndex == newLastActionableItemIndex) {
            return false;
        }
        mFirstActionableItemIndex = newFirstActionableItemIndex;
        mLastActionableItemIndex = newLastActionableItemIndex;
        return true;
    }

    /**
     * Timestamp for the event built in stopAdvertisingContentChanges; System.nanoTime is
     * monotonic, not wall-clock time.
     */
    long getTimeStamp() {
        return System.nanoTime();
    }

    @Override
    public void onChanged(FarFieldListMetadata metadata) {
        // The check also applies the update, so publishing follows only a real change in some
        // tracked field.
        if (isFarFieldMetadataUpdated(metadata)) {
            advertiseContentChangesToCSM(metadata.isInFarFieldMode(), metadata.isFarFieldSearch());
        }
    }

    @Override
    public void onItemRangeChanged(int positionStart, int itemCount, FarFieldListMetadata farFieldListMetadata) {
        // Changes, inserts and removals are handled the same way; only whether the range overlaps
        // the window matters, not the kind of change.
        onItemRangeUpdate(positionStart, itemCount, farFieldListMetadata);
    }

    @Override
    public void onItemRangeInserted(int positionStart, int itemCount, FarFieldListMetadata farFieldListMetadata) {
        onItemRangeUpdate(positionStart, itemCount, farFieldListMetadata);
    }

    @Override
    public void onItemRangeRemoved(int positionStart, int itemCount, FarFieldListMetadata farFieldListMetadata) {
        onItemRangeUpdate(positionStart, itemCount, farFieldListMetadata);
    }

    @Override
    public void onVisibleItemsChanged(int firstVisibleIndex, int lastVisibleIndex, FarFieldListMetadata farFieldListMetadata) {
        if (isFarFieldMetadataUpdated(farFieldListMetadata)) {
            advertiseContentChangesToCSM(farFieldListMetadata.isInFarFieldMode(), farFieldListMetadata.isFarFieldSearch());
        }
    }

    @Override
    public void startAdvertisingContentChanges(FarFieldListMetadata farFieldListMetadata) {
        // Both flags are set before the change check. So even when nothing changed, reporting is
        // re-enabled and the next near-field update will publish.
        mShouldAdvertiseContentChanges = true;
        mShouldSendNearFieldEvent = true;
        if (!isFarFieldMetadataUpdated(farFieldListMetadata)) {
            return;
        }

        // The acknowledge flag and context are refreshed only when the metadata changed; an
        // unchanged restart keeps the earlier values.
        mShouldBroadcastAcknowledgeDirective = farFieldListMetadata.getShouldBroadcastAcknowledgeDirective();
        mContext = farFieldListMetadata.getContext();
        mElementId = farFieldListMetadata.getElementId() == null ? "EmptyElementID" : farFieldListMetadata.getElementId();
        if (farFieldListMetadata.getElementId() == null) {
            Log.d(TAG, "Element Id shouldn't be null.");
        }
        mIsInFarFieldMode = farFieldListMetadata.isInFarFieldMode();
        advertiseContentChangesToCSM(farFieldListMetadata.isInFarFieldMode(), farFieldListMetadata.isFarFieldSearch());
    }

    @Override
    public void stopAdvertisingContentChanges() {
        // Cancels both the regular and the search debouncer.
        mCsmDebouncer.cancel(); // cancel any pending mStartAdvertisingContextRunnable calls
        mCsmVoiceSearchDebouncer.cancel();

        // stop listening for any rendering events
        mShouldAdvertiseContentChanges = false;
        // reset all content metadata
        mFirstActionableItemIndex = -1;
        mLastActionableItemIndex = -1;
        mListState = ListState.UNDEFINED;
        mShouldBroadcastAcknowledgeDirective = false;
        // mElementId and mContext are kept as they are; only the window, list state, acknowledge
        // flag and mode are reset.
        mIsInFarFieldMode = false;

        // publish a clean state to CSM
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final CurrentViewUpdatedEvent currentViewUpdatedEvent = new CurrentViewUpdatedEvent(
                        getTimeStamp(),
                        null,
                        LocalVoiceUiSceneType.NO_VOICE_SUPPORT,
                        null
                );
                // Passes true explicitly, so the empty context is reported even though
                // mShouldAdvertiseContentChanges is now false.
                final UIElements uiElements = new UIElements(new Scene("Empty_Context"), Collections.<ElementWithChildren>emptyList());
                addContextToCsm(uiElements, true);
            }
        });
    }
}
