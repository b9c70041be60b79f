package com.amazon.tv.launcher.ui.sceneflow.data;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.amazon.firecard.card.CardType;
import com.amazon.firecard.template.TvGroupFeaturedTemplate;
import com.amazon.firecard.template.TvGroupPreviewTemplate;
import com.amazon.firecard.template.TvGroupTemplate;
import com.amazon.tv.cardflow.CdaLog;
import com.amazon.tv.cardflow.model.GroupCard;
import com.amazon.tv.cardflow.model.LauncherCard;
import com.amazon.tv.launcher.Dependencies;
import com.amazon.tv.launcher.datasource.CdaFilter;
import com.amazon.tv.launcher.datasource.CdaRequest;
import com.amazon.tv.launcher.datasource.GeneralizedCdaTargetRequest;
import com.amazon.tv.launcher.ui.datacontroller.DataControllerFactory;
import com.amazon.tv.launcher.ui.datacontroller.FilteredDisplayController;
import com.amazon.tv.launcher.ui.datacontroller.IDataController;
import com.amazon.tv.launcher.ui.datacontroller.IDisplayController;
import com.amazon.tv.sceneflow.scene.SceneNode;
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObservable;
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObserver;
import com.amazon.tv.util.Utils;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import javax.inject.Inject;

import org.apache.commons.lang3.NotImplementedException;

/**
 * DynamicCdaSceneNode has the common functionality for scene nodes whose children are built
 * from content that comes from CDA.
 */
public abstract class DynamicCdaSceneNode extends FilterableNode {
    private static final String TAG = Utils.safeTag(DynamicCdaSceneNode.class.getSimpleName());

    private static final String LOADING_SCREEN_ID = "loading_screen";
    private static final String LOADING_ANIMATION_TAG = "loading_animation";
    private CdaNodeDisplayController mDisplayController;
    private IDataController mDataController;
    private DataControllerFactory mDataControllerFactory;
    /**
     * isLoaded depends on the children, so readiness is recomputed whenever they change.
     */
    private final SceneNode.OnInvalidateListener mInvalidateListener = new SceneNode.OnInvalidateListener() {
        @Override
        public void onInvalidate(SceneNode node) {
            // Only invalidation of the children is of interest here
        }

        @Override
        public void onInvalidateChildren(SceneNode node) {
            mDisplayController.onNodeStateChanged();
        }
    };
    private SceneNodeLifecycleObservable mSceneNodeLifecycleObservable;
    private SceneNodeLifecycleObserver mSceneNodeLifecycleObserver;

    DynamicCdaSceneNode() {
        Dependencies.get().getSceneNodeComponentBuilder().build().inject(this);

        SceneNode loadingSceneNode = buildLoadingSceneNode();
        // Show a loading screen until the first cards arrive
        addChild(loadingSceneNode);
    }

    DynamicCdaSceneNode(String id, String label, String tag, String ref, DataControllerFactory dataControllerFactory) {
        super(id, label, tag, ref);

        // Every node starts with the loading child, so isLoaded stays false until real children
        // arrive.
        SceneNode loadingSceneNode = buildLoadingSceneNode();
        addChild(loadingSceneNode);

        setDataControllerFactory(dataControllerFactory);
    }

    DynamicCdaSceneNode(String id, String label, String tag, String ref, DataControllerFactory dataControllerFactory, String filter) {
        super(id, label, tag, ref, filter);

        SceneNode loadingSceneNode = buildLoadingSceneNode();
        addChild(loadingSceneNode);

        setDataControllerFactory(dataControllerFactory);
    }

    /**
     * Builds the animated loading screen child, identified by a fixed ID.
     */
    private SceneNode buildLoadingSceneNode() {
        SceneNode loadingSceneNode = new SceneNode();
        loadingSceneNode.setTag(LOADING_ANIMATION_TAG);
        loadingSceneNode.setId(LOADING_SCREEN_ID);
        return loadingSceneNode;
    }

    /**
     * Checks if there is a loading screen with the hardcoded ID.
     * @return the found scene node or null
     */
    private SceneNode getLoadingScreenSceneNode() {
        // Matches by id only and returns the first child with that id.
        for (SceneNode sceneNode : getChildren()) {
            if (LOADING_SCREEN_ID.equals(sceneNode.getId())) {
                return sceneNode;
            }
        }
        return null;
    }

    /**
     * @return true if there are children other than the loading screen
     */
    private boolean isLoaded() {
        // Loaded needs at least one child that is not the loading screen: {} and {loading} give
        // false, {loading, row} gives true.
        return !(getChildren().isEmpty() || (getChildren().size() == 1 && getLoadingScreenSceneNode() != null));
    }


    /**
     * A child class can override this method to customise the request.
     * @return A template CDA Request that needs to be the basis to get CDA Cards for this node
     */
    protected CdaRequest getCdaRequest() {
        return new CdaRequest(CardType.ITEM_GROUP, getRef());
    }

    /**
     * Removes the loading screen child if it exists.
     */
    private void removeLoadingScreenIfPresent() {
        SceneNode loadingSceneNode = getLoadingScreenSceneNode();
        if (loadingSceneNode != null) {
            removeChild(loadingSceneNode);
        }
    }

    /**
     * Implemented by a child class to receive the cards fetched from CDA and build
     * its children from them.
     * @param cdaCards Cards fetched from CDA
     */
    protected abstract void onCardsFetched(List cdaCards);

    /**
     * Implemented by a child to receive cards fetched from CDA that should be added
     * to its existing children.
     * @param cdaCards Cards fetched from CDA
     */
    protected abstract void onCardsAdded(List cdaCards);

    /**
     * Implemented by a child that can clean up any state tied to the removed nodes
     */
    protected abstract void onChildrenCleared();

    /**
     * On Attach, start fetching the data that this node hosts
     * @param sceneNodeLifecycleObservable (observeable)
     */
    @Override
    public void onAttach(SceneNodeLifecycleObservable sceneNodeLifecycleObservable) {
        super.onAttach(sceneNodeLifecycleObservable);

        mSceneNodeLifecycleObservable = sceneNodeLifecycleObservable;

        Object filterTarget;
        // The comparison ignores case, so "Live" also selects the live controller. getRef() must
        // not be null here.
        if (this.getRef().toLowerCase().equals("live")) {
            mDisplayController = new CdaDynamicNodeDisplayController();
            filterTarget = new GeneralizedCdaTargetRequest(getCdaRequest(), true);
        } else {
            mDisplayController = new CdaNodeDisplayController();
            filterTarget = new CdaFilter(getCdaRequest(), "com.amazon.venezia");
        }
        // Controller callbacks are delivered through a handler on the main looper.
        mDataController = mDataControllerFactory.createFor(getContext(), filterTarget,
            mDisplayController, mSceneNodeLifecycleObservable, new Handler(Looper.getMainLooper()));

        // The observer unregisters itself on destroy, and onDetach also removes it, so either path
        // drops it.
        mSceneNodeLifecycleObserver = new SceneNodeLifecycleObserver() {
            @Override
            public void onDestroy() {
                super.onDestroy();
                mSceneNodeLifecycleObservable.unregisterObserver(this);
            }
        };
        mSceneNodeLifecycleObservable.registerObserver(mSceneNodeLifecycleObserver);
        mDataController.startManagingData();
        // The listener is added only after mDisplayController exists, because onInvalidateChildren
        // calls it.
        addOnInvalidateListener(mInvalidateListener);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Relies on onAttach having run, since the data controller and observable are only set
        // there.
        mDataController.stopManagingData();
        mSceneNodeLifecycleObservable.unregisterObserver(mSceneNodeLifecycleObserver);
        removeOnInvalidateListener(mInvalidateListener);
    }

    @Inject
    void setDataControllerFactory(DataControllerFactory factory) {
        mDataControllerFactory = factory;
    }

    protected SceneNodeLifecycleObservable getSceneNodeLifecycleObservable() {
        // Null until onAttach.
        return mSceneNodeLifecycleObservable;
    }

    @Override
    public boolean updateState(SceneNode.State state, String newFocusId) {
        boolean changed = super.updateState(state, newFocusId);
        // Must not run before onAttach, which is where the display controller is created.
        mDisplayController.onNodeStateChanged();
        return changed;
    }

    private class CdaNodeDisplayController extends FilteredDisplayController {
        /**
         * Starts ready so that the first batch is accepted.
         */
        private boolean mIsReadyForData = true;

        IDisplayController.IReadinessListener mReadinessListener;

        @Override
        public boolean isReadyForData() {
            return mIsReadyForData;
        }

        /**
         * CdaNodeDisplayController doesn't currently support sorting
         */
        @Override
        public void sortBy(Comparator comparator) {
            throw new NotImplementedException("CdaNodeDisplayController doesn't currently support sorting");
        }

        @Override
        public void registerItemLoadListener(IDisplayController.IItemLoadListener itemLoadListener) {
            // Item load events are not used by this controller
        }

        @Override
        public void unregisterItemLoadListener(IDisplayController.IItemLoadListener itemLoadListener) {
            // Item load events are not used by this controller
        }

        @Override
        public void registerReadinessListener(IDisplayController.IReadinessListener readinessListener) {
            mReadinessListener = readinessListener;
        }

        @Override
        public void unregisterReadinessListener(IDisplayController.IReadinessListener readinessListener) {
            mReadinessListener = null;
        }

        /**
         * Builds the children from the first cards received; later additions are only logged.
         * @param cdaCards Cards fetched from CDA
         */
        @Override
        protected void onFilteredItemsAdded(List cdaCards) {
            // Only the first batch builds children; later additions are logged and dropped, since
            // this node expects whole-list replacement.
            if (!isLoaded()) {
                removeLoadingScreenIfPresent();
                onCardsFetched(cdaCards);
            } else {
                CdaLog.e(TAG, "We don't expect new children to be added");
            }
        }

        /**
         * Children are only expected to be replaced as a whole.
         * @param oldItem The row being replaced
         * @param newItem The item that is replacing the old
         */
        @Override
        protected void onFilteredSingleItemSwapped(Object oldItem, Object newItem) {
            throw new NotImplementedException("We expect children to be replaced via onReplaceItems(), not swapped individually via onSingleItemSwapped()");
        }

        /**
         * Children are only expected to be replaced as a whole.
         * @param oldItem The row being replaced
         * @param newItem The item that is replacing the old
         */
        @Override
        public void onFilteredSingleItemUpdated(Object oldItem, Object newItem) {
            throw new NotImplementedException("We expect children to be replaced via onReplaceItems(), not updated individually via onSingleItemUpdated()");
        }

        /**
         * This is called to remove children one-by-one.  This should not occur for this node.
         * @param cdaCardsToRemove
         */
        @Override
        public void onItemsDeleted(List cdaCardsToRemove) {
            throw new NotImplementedException("We expect children to be replaced via onReplaceItems(), not deleted via onItemsDeleted()");
        }

        @Override
        protected void onReplacedWithFilteredItems(List cdaItems) {
            CdaLog.i(TAG, "Refreshing tab: " + getLabel());
            // The items have an 1 to 1 mapping with rows, so clear the rows and build new
            // rows based on those items
            clearChildren();
            onCardsFetched(cdaItems);
        }

        void onNodeStateChanged() {
            // Ready while nothing is loaded, or while the node is neither SELECTED nor ACTIVE.
            // Loaded and SELECTED closes; loaded and VISIBLE opens. The listener is told on every
            // call, even when nothing changed.
            boolean nowReadyForData = !isLoaded() || (getState() != SceneNode.State.SELECTED && getState() != SceneNode.State.ACTIVE);
            mIsReadyForData = nowReadyForData;
            if (mReadinessListener != null) {
                if (nowReadyForData) {
                    mReadinessListener.onReadyForData();
                } else {
                    mReadinessListener.onClosedForData();
                }
            }
        }

        @Override
        public void refilterItems() {
            throw new NotImplementedException(TAG + " doesn't expect to be refiltered.");
        }
    }

    /**
     * Display controller for live data, which behaves differently: changes mark the data as
     * dirty and the content is fetched again once the node becomes visible.
     */
    private class CdaDynamicNodeDisplayController extends CdaNodeDisplayController {

        /**
         * Set when a change cannot be applied in place; cleared only when the node becomes VISIBLE
         * and a refetch starts.
         */
        private boolean mIsDataDirty = false;
        /**
         * The last list received; single-item updates change this same list in place and rebuild
         * every row from it.
         */
        private List<LauncherCard> mCardList;

        /**
         * @return true if the incoming list contains a featured or preview group card
         */
        private boolean isReplaceNeeded (List<GroupCard> cdaCards) {
            // One featured or preview group card is enough to require a refetch, so the loop stops
            // at the first match.
            boolean isReplaceNeeded = false;
            for (GroupCard card : cdaCards) {
                final TvGroupTemplate groupTemplate = card.getTemplateData();
                if (groupTemplate instanceof TvGroupFeaturedTemplate || groupTemplate instanceof TvGroupPreviewTemplate) {
                    isReplaceNeeded = true;
                    break;
                }
            }
            return isReplaceNeeded;
        }


        @Override
        public void onFilteredItemsAdded(List cdaCards) {
            // The first batch builds the rows, a batch with a featured or preview card defers to a
            // refetch, and any other batch is appended through onCardsAdded.
            if (!isLoaded()) {
                CdaLog.d(TAG, "Screen not loaded, adding all rows");
                removeLoadingScreenIfPresent();
                onCardsFetched(cdaCards);
            } else if (isReplaceNeeded(cdaCards)){
                CdaLog.d(TAG, "Live Preview row added mark data as dirty");
                mIsDataDirty = true;
            } else {
                CdaLog.d(TAG, "New row added");
                onCardsAdded(cdaCards);
                if (mCardList != null) {
                    List<LauncherCard> combined = new ArrayList<>(mCardList);
                    combined.addAll(cdaCards);
                    cdaCards = combined;
                }
            }
            // Kept in every case, even when deferred; an appended batch is joined to the stored
            // list so later single updates search every row.
            mCardList = cdaCards;
        }

        /**
         * Replaces the matching card in the current list and rebuilds the rows.
         * @param oldItem The row being replaced
         * @param newItem The item that is replacing the old
         */
        @Override
        public void onFilteredSingleItemUpdated(Object oldItem, Object newItem) {
            // Ignored until a batch is stored, and for items that are not GroupCards.
            if (mCardList == null || !(oldItem instanceof GroupCard) || !(newItem instanceof GroupCard)) {
                return;
            }
            // indexOf uses equals, so only the first matching card is replaced.
            int indexOfItemToReplace = mCardList.indexOf(oldItem);

            if (indexOfItemToReplace == -1) {
                Log.e(TAG, "CdaNodeDisplayController couldn't find the oldItem");
                return;
            }
            // Replacing at the same index keeps the card's position before all rows are rebuilt.
            mCardList.remove(indexOfItemToReplace);
            mCardList.add(indexOfItemToReplace, (LauncherCard)newItem);
            onReplacedWithFilteredItems(mCardList);
        }

        /**
         * Once the screen is loaded, deleted items mark the data as dirty so the content
         * is fetched again when the node becomes visible.
         * @param cdaCardsToRemove
         */
        @Override
        public void onItemsDeleted(List cdaCardsToRemove) {
            CdaLog.d(TAG, "onItemsDeleted for " + cdaCardsToRemove.size());
            // Before loading there are no rows to remove, so the deletes are dropped.
            if (isLoaded()) {
                CdaLog.d(TAG, "Marking data as dirty");
                mIsDataDirty = true;
            } else {
                CdaLog.d(TAG, "Screen not loaded skip the deleted items");
            }
        }

        @Override
        void onNodeStateChanged() {
            // Unlike the parent, this ignores isLoaded: only VISIBLE with dirty data opens for a
            // refetch, and every other state closes.
            if (mReadinessListener != null) {
                if (getState() == SceneNode.State.VISIBLE && mIsDataDirty) {
                    mIsDataDirty = false;
                    // Subclass state goes first, then the rows; with no children left, the
                    // refetched batch goes through the not-loaded path and rebuilds every row.
                    onChildrenCleared();
                    clearChildren();
                    CdaLog.d(TAG, "onNodeStateChanged - Fetching the live tab content");
                    mReadinessListener.onReadyForData();
                } else {
                    mReadinessListener.onClosedForData();
                }
            }
        }

        @Override
        protected void onReplacedWithFilteredItems(List cdaCards) {
            super.onReplacedWithFilteredItems(cdaCards);
            // Stored after the rebuild so that mCardList matches the rows now shown.
            mCardList = cdaCards;
        }

        /**
         * CdaDynamicNodeDisplayController currently does not support sorting
         */
        @Override
        public void sortBy(Comparator comparator) {
            // Here sorting is ignored and only logged; the parent controller throws instead.
            Log.d(TAG, "CdaDynamicNodeDisplayController doesn't currently support sorting");
        }
    }
}
