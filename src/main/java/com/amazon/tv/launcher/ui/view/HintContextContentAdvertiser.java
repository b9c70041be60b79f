/*
 * Every list callback passes the latest FarFieldListMetadata to updateListState, which picks one
 * of two paths from ContextualHintsFeature on each call. When the feature is enabled, it stores
 * the metadata, list state and far-field flag and hands the shared runnable to the Debouncer. When
 * the runnable runs, it turns the adapter items in the actionable range into a Scene with one list
 * element whose children are those items. It serializes that to JSON and broadcasts it inside a
 * HintRequestContext. When the feature is disabled, the plain hint context list is broadcast at
 * once, but only if the list state or far-field flag changed. The start and stop methods toggle
 * the flag that both paths check.
 */
package com.amazon.tv.launcher.ui.view;

import android.os.Handler;
import android.util.Log;

import com.amazon.superbowltypes.JsonProcessor;
import com.amazon.superbowltypes.context.alexauicontroller.UIElements;
import com.amazon.superbowltypes.directives.alexauicontroller.Element;
import com.amazon.superbowltypes.directives.alexauicontroller.ElementWithChildren;
import com.amazon.superbowltypes.directives.alexauicontroller.Entity;
import com.amazon.superbowltypes.directives.alexauicontroller.Scene;
import com.amazon.superbowltypes.directives.alexauicontroller.UIAction;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.metrics.LauncherMetrics;
import com.amazon.tv.launcher.ui.sceneflow.farfield.data.FarFieldListMetadata;
import com.amazon.tv.launcher.util.HintRequestContext;
import com.amazon.tv.launcher.util.csm.BaseVoiceMetadataExtractor;
import com.amazon.tv.launcher.util.csm.CsmUtils;
import com.amazon.tv.launcher.util.csm.ISimClientDataExtractorSelector;
import com.amazon.tv.launcher.weblab.ContextualHintsFeature;
import com.amazon.tv.leanback.widget.ListRow;
import com.amazon.tv.leanback.widget.ObjectAdapter;
import com.amazon.tv.sceneflow.scene.Debouncer;
import com.amazon.tv.sceneflow.scene.SceneNavigator;
import com.amazon.tv.util.Utils;
import com.google.common.collect.ImmutableMap;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

/**
 * Handles IRecyclerViewContentAdvertiser events by broadcasting hint_context_changed messages
 * through the SceneNavigator. With contextual hints enabled, the message carries a debounced
 * HintRequestContext including the serialized UIElements of the actionable range; otherwise it
 * carries the hint context list from the IHintContextSupplier.
 */
public class HintContextContentAdvertiser implements IRecyclerViewContentAdvertiser {
    private static final String TAG = Utils.safeTag(HintContextContentAdvertiser.class.getSimpleName());
    /**
     * One list instance is handed to every item element and child element as its supported
     * actions.
     */
    private static final List SELECT_ACTION_LIST = new ArrayList<>(Collections.singletonList(UIAction.SELECT));
    /**
     * Assigned only on the contextual-hints path, just before runnable is queued, so it is set
     * whenever runnable runs.
     */
    private FarFieldListMetadata mfarFieldListMetadata;

    public interface IHintContextSupplier {
        List getHintContextList(ListState state, boolean isFarFieldMode);
    }

    /**
     * One instance for the advertiser's lifetime; updateListState hands it runnable on every
     * contextual-hints update.
     */
    private Debouncer mDebouncer = new Debouncer(6000);
    /**
     * Bound to the Looper of the constructing thread; here it only removes pending posts of
     * runnable and never posts it.
     */
    private final Handler handler = new Handler();
    private final Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Checked when the request runs, not when it is queued, so a stop between the two
            // drops the request.
            if (!mShouldAdvertiseContentChanges) {
                return;
            }
            // mSceneNavigator is final, so this only catches a null passed in at construction.
            if (mSceneNavigator == null) {
                Log.e(TAG, "SceneNavigator null while trying to broadcast hint context changed message.");
                mMetricsReporter.recordCounterMetric(LauncherMetrics.ErrorWorthTracking.NavigatorNullOnResume);
                return;
            }
            Log.i(TAG, "Requesting hints using the new HintRequestContext object");

            List<Element> elementsHint = new ArrayList<>();
            // With no actionable range the previous indices are kept, so the run reuses the last
            // range seen, or -1 and -1 if none was seen yet.
            if (mfarFieldListMetadata.getActionableRange() != null) {
                mFirstActionableItemIndex = (Integer) mfarFieldListMetadata.getActionableRange().getMinimum();
                mLastActionableItemIndex = (Integer) mfarFieldListMetadata.getActionableRange().getMaximum();
            }
            String uiElements = null;
            // The range is rejected when the last index is below 0 or the first exceeds the last,
            // e.g. 4..2. A first index of -1 passes here, but getElementObjects then returns
            // nothing, so no UIElements are built.
            if (mFirstActionableItemIndex < -1 || mLastActionableItemIndex <= -1 || mFirstActionableItemIndex > mLastActionableItemIndex) {
                Log.i(TAG, "Invalid Range, not creating UIElements");
            } else {
                String sceneId = null;
                // A missing element id becomes the empty string, which is then used for the Scene,
                // the list element and the row-item cap lookup.
                if (mfarFieldListMetadata.getElementId() == null) {
                    sceneId = "";
                } else {
                    sceneId = mfarFieldListMetadata.getElementId();
                }
                List elementObjList = getElementObjects(mFirstActionableItemIndex, mLastActionableItemIndex);
                // Holds only the list element added after the loop.
                List<ElementWithChildren> elementWithChildrenList = new ArrayList<>(1);
                if (elementObjList.isEmpty()) {
                    Log.i(TAG, "Element Objects Empty, not creating UIElements");
                } else {
                    Scene scene = new Scene(sceneId);
                    for (int i = 0; i < elementObjList.size(); ++i) {
                        // Items with no entity are skipped, but i still advances, so later items
                        // keep ordinals tied to their adapter position.
                        com.amazon.superbowltypes.directives.alexauicontroller.Entity entity = getElementEntity(elementObjList, i);
                        if (entity == null) {
                            Log.i(TAG, "Entity is null, not adding it in the UIElements");
                            continue;
                        }
                        // Ordinals are 1-based adapter positions: with the range starting at 4,
                        // item i = 0 gets ordinal and element id 5.
                        int elementOrdinal = mFirstActionableItemIndex + i + 1;
                        // Items that are not ListRows get an empty child list.
                        List childElements = getChildElements(elementObjList.get(i), elementOrdinal, sceneId);
                        ElementWithChildren ewcElement = ((ElementWithChildren.Builder) ((ElementWithChildren.Builder) new ElementWithChildren.Builder()
                                .setElementId(String.valueOf(elementOrdinal))
                                .setEntity(entity)
                                .setOrdinal(elementOrdinal))
                                .setUISupportedActions(SELECT_ACTION_LIST))
                                .setElements(childElements)
                                .build();
                        elementsHint.add(ewcElement);
                    }
                    // For the list itself
                    elementWithChildrenList.add(0, ((ElementWithChildren.Builder) ((ElementWithChildren.Builder) new ElementWithChildren.Builder()
                            .setElementId(sceneId)
                            .setEntity(new com.amazon.superbowltypes.directives.alexauicontroller.Entity.Builder()
                                    .setType(Entity.EntityType.ITEM_LIST)
                                    .build()))
                            .setUISupportedActions((List) mUIActions.get(mListState)))
                            .setElements(elementsHint)
                            .build());
                    // The list element's actions come from mUIActions keyed by mListState;
                    // ImmutableMap.get gives null when that state has no entry.
                    UIElements uiElementsObject = new UIElements(scene, elementWithChildrenList);
                    // If serialization throws, uiElements stays null and the request below still
                    // goes out without it.
                    try {
                        uiElements = JsonProcessor.serializeQuietly(uiElementsObject);
                        Log.i(TAG, "UIElements have been created successfully for hints request");
                        Log.i(TAG, "UIElements are " + uiElements);
                    } catch (Exception e) {
                        Log.i(TAG, "Error while creating UIElements");
                        Log.i(TAG, "Could not serialize " + uiElementsObject + " " + e.getMessage());
                    }
                }
            }

            // uiElements is null here whenever the range was invalid, no items were found or
            // serialization failed. The hint context list still comes from the supplier for the
            // current state and mode.
            HintRequestContext hintRequestContext = HintRequestContext.builder()
                    .hintContextList(getHintContextList())
                    .uiElements(uiElements)
                    .hintDisplayConstants(null)
                    .hintId(null)
                    .fireTVScreen(HintRequestContext.FireTVScreen.LAUNCHER_HOME)
                    .disableActionsToIgnore(null)
                    .resetActionsToIgnore(null)
                    .build();

            // Here this is the Runnable, not the advertiser.
            mSceneNavigator.broadcastMessage("hint_context_changed", this, hintRequestContext);
        }
    };
    private final ContextualHintsFeature mContextualHintsFeature;
    /**
     * -1 means no range has been seen yet. These persist between runs of runnable rather than
     * being reset.
     */
    private int mLastActionableItemIndex;
    private int mFirstActionableItemIndex;
    private final IMetricsReporter mMetricsReporter;
    private final SceneNavigator mSceneNavigator;
    private final IHintContextSupplier mHintContextSupplier;
    /**
     * Only updateListState changes this, and
     * stopAdvertisingContentChanges resets it. It keys mUIActions and the hint context list.
     */
    private ListState mListState;
    /**
     * Gate for both broadcast paths; false until startAdvertisingContentChanges.
     */
    private boolean mShouldAdvertiseContentChanges;
    /**
     * Starts true and, unlike mListState, is not reset by stopAdvertisingContentChanges.
     */
    private boolean mIsInFarFieldMode;
    /**
     * Top-level items indexed by the actionable range; items that are ListRows also supply child
     * elements.
     */
    private ObjectAdapter mAdapter;
    /**
     * Supported actions for the list element, looked up by ListState.
     */
    private ImmutableMap mUIActions;
    private final ISimClientDataExtractorSelector mSimClientDataExtractorSelector;

    /**
     * Starts idle: not advertising, state UNDEFINED, far-field mode on and no actionable range.
     */
    @Inject
    public HintContextContentAdvertiser(SceneNavigator sceneNavigator, IHintContextSupplier hintContextSupplier,
                                 IMetricsReporter metricsReporter,
                                 ObjectAdapter adapter,
                                 ISimClientDataExtractorSelector simClientDataExtractorSelector,
                                 ImmutableMap uiActions,
                                 ContextualHintsFeature contextualHintsFeature) {
        this.mAdapter = adapter;
        mSimClientDataExtractorSelector = simClientDataExtractorSelector;
        mUIActions = uiActions;
        mSceneNavigator = sceneNavigator;
        mHintContextSupplier = hintContextSupplier;
        mListState = ListState.UNDEFINED;
        mIsInFarFieldMode = true;
        mShouldAdvertiseContentChanges = false;
        mMetricsReporter = metricsReporter;
        mContextualHintsFeature = contextualHintsFeature;
        mFirstActionableItemIndex = -1;
        mLastActionableItemIndex = -1;
    }

    /**
     * Legacy path: the payload is the raw hint context list rather than a HintRequestContext, and
     * the sender is the advertiser itself.
     */
    private void broadcastHintContextChangedMessage() {
        if (mSceneNavigator == null) {
            Log.e(TAG, "SceneNavigator null while trying to broadcast hint context changed message.");
            mMetricsReporter.recordCounterMetric(LauncherMetrics.ErrorWorthTracking.NavigatorNullOnResume);
            return;
        }
        mSceneNavigator.broadcastMessage("hint_context_changed", this, getHintContextList());
    }

    /**
     * Builds one child Element per row item that has an extractor, scanning at most the CsmUtils
     * cap for this scene id. Skipped items still use up a position, so the child at row position i
     * is encoded with i + 1 and the parent ordinal.
     */
    private List getChildElements(Object uiElement, int elementOrdinal, String sceneId) {
        List childElements = new ArrayList<>();
        if (!(uiElement instanceof ListRow)) {
            return childElements;
        }
        ListRow listRow = (ListRow)uiElement;
        ObjectAdapter adapter = listRow.getAdapter();
        int maximumRowItems = CsmUtils.getMaximumRowItems(sceneId);
        for (int i = 0; i < adapter.size() && i < maximumRowItems; ++i) {
            Object content = adapter.get(i);
            BaseVoiceMetadataExtractor extractor = (BaseVoiceMetadataExtractor) mSimClientDataExtractorSelector.getSimClientDataExtractor(content);
            if (extractor != null) {
                Entity entity = extractor.getUIElementEntity(content);
                int childOrdinal = CsmUtils.encodeOrdinal(elementOrdinal, i + 1);
                Element childElement = ((Element.Builder) new Element.Builder()
                        .setElementId(String.valueOf(childOrdinal))
                        .setEntity(entity))
                        .setUISupportedActions(SELECT_ACTION_LIST)
                        .build();
                childElements.add(childElement);
            }
        }
        return childElements;
    }

    /**
     * Returns null when no extractor matches the item; the caller skips such items.
     */
    private Entity getElementEntity(List elementObjList, int i) {
        Object uiElement = elementObjList.get(i);
        BaseVoiceMetadataExtractor extractor = (BaseVoiceMetadataExtractor) mSimClientDataExtractorSelector.getSimClientDataExtractor(uiElement);
        if (extractor == null) {
            return null;
        }
        return extractor.getUIElementEntity(uiElement);
    }

    /**
     * Collects adapter items from firstItemIndex to lastItemIndex inclusive, stopping at the
     * adapter's end; e.g. with 3 items and range 1..5 it returns items 1 and 2. Returns an empty
     * list for a null or empty adapter or a negative index.
     */
    private List getElementObjects(int firstItemIndex, int lastItemIndex) {
        List result = new ArrayList();
        if (mAdapter != null && mAdapter.size() > 0 && firstItemIndex > -1 && lastItemIndex > -1) {
            while (firstItemIndex <= lastItemIndex && firstItemIndex < mAdapter.size()) {
                Object uiElement = mAdapter.get(firstItemIndex);
                result.add(uiElement);
                ++firstItemIndex;
            }
        }
        return result;
    }

    /**
     * The feature flag is read on every call, so switching it changes the path at the next update.
     */
    private void updateListState(FarFieldListMetadata farFieldListMetadata) {

        ListState updatedListState = farFieldListMetadata.getListState();
        boolean isFarFieldMode = farFieldListMetadata.isInFarFieldMode();
        // This path reschedules on every call, even when nothing changed, and stores the state
        // whether or not advertising is on.
        if (mContextualHintsFeature.isEnabled()) {
            mfarFieldListMetadata = farFieldListMetadata;
            mListState = updatedListState;
            mIsInFarFieldMode = isFarFieldMode;
            // Debounced so that bursts of list changes lead to a single hint request.
            handler.removeCallbacks(runnable);
            mDebouncer.call(runnable);
        } else {
            // Stored values are updated even while not advertising; only a real change to the
            // state or the far-field flag leads to a broadcast.
            if ((mListState != updatedListState) || (mIsInFarFieldMode != isFarFieldMode)) {
                mListState = updatedListState;
                mIsInFarFieldMode = isFarFieldMode;
                if (mShouldAdvertiseContentChanges) {
                    Log.i(TAG, "Requesting hints using the old HintContextList object");
                    broadcastHintContextChangedMessage();
                }
            }
        }
    }

    /**
     * Shared by both paths: the supplier picks the list from the current state and far-field flag.
     */
    public List getHintContextList() {
        return mHintContextSupplier.getHintContextList(mListState, mIsInFarFieldMode);
    }

    /**
     * All five list callbacks ignore their positions and counts and only forward the metadata.
     */
    @Override
    public void onChanged(FarFieldListMetadata farFieldListMetadata) {
        updateListState(farFieldListMetadata);
    }

    @Override
    public void onItemRangeChanged(int positionStart, int itemCount, FarFieldListMetadata farFieldListMetadata) {
        updateListState(farFieldListMetadata);
    }

    @Override
    public void onItemRangeInserted(int positionStart, int itemCount, FarFieldListMetadata farFieldListMetadata) {
        updateListState(farFieldListMetadata);
    }

    @Override
    public void onItemRangeRemoved(int positionStart, int itemCount, FarFieldListMetadata farFieldListMetadata) {
        updateListState(farFieldListMetadata);
    }

    @Override
    public void onVisibleItemsChanged(int firstVisible, int lastVisible, FarFieldListMetadata farFieldListMetadata) {
        updateListState(farFieldListMetadata);
    }

    /**
     * The flag is set before updateListState, so the update made here can already broadcast.
     * Because stop resets mListState to UNDEFINED, a restart with a defined state counts as a
     * change on the legacy path.
     */
    @Override
    public void startAdvertisingContentChanges(FarFieldListMetadata farFieldListMetadata) {
        mShouldAdvertiseContentChanges = true;

        updateListState(farFieldListMetadata);
    }

    /**
     * Pending debounced work is not cancelled here; it returns early when it runs because the flag
     * is now false.
     */
    @Override
    public void stopAdvertisingContentChanges() {
        mShouldAdvertiseContentChanges = false;

        mListState = ListState.UNDEFINED;
    }
}
