/*
 * Builds a scene node whose children come from one CDA request for item-group cards at the node's
 * ref. The constructor wires a SingleRefDataController to a private display controller and starts
 * data management at once. The display controller hands the first batch of filtered items to the
 * subclass through onCardsFetched and then reports itself not ready, so later batches are dropped.
 * onDetach stops data management. The display controller throws NotImplementedException for swaps,
 * updates, deletions, refiltering, sorting and readiness listeners, so the node supports only one
 * initial load.
 */
package com.amazon.tv.launcher.ui.sceneflow.data;

import com.amazon.firecard.card.CardType;
import com.amazon.tv.cardflow.CdaLog;
import com.amazon.tv.cardflow.model.GroupCard;
import com.amazon.tv.launcher.datasource.CdaRequest;
import com.amazon.tv.launcher.datasource.IDataSource;
import com.amazon.tv.launcher.ui.datacontroller.FilteredDisplayController;
import com.amazon.tv.launcher.ui.datacontroller.IDataController;
import com.amazon.tv.launcher.ui.datacontroller.IDisplayController;
import com.amazon.tv.launcher.ui.datacontroller.SingleRefDataController;
import com.amazon.tv.sceneflow.scene.SceneNode;
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObservable;
import com.amazon.tv.util.Utils;

import java.util.Comparator;
import java.util.List;

import org.apache.commons.lang3.NotImplementedException;

/**
 * SceneNode that contains static CDA data. It issues one CDA request to retrieve itself.
 * Subclass should override {@link #onCardsFetched} to add child nodes.
 */
abstract class StaticCdaSceneNode extends SceneNode {
    private static final String TAG = Utils.safeTag(StaticCdaSceneNode.class.getSimpleName());

    private final SceneNodeLifecycleObservable mSceneNodeLifecycleObservable;

    private final IDataController mDataController;


    /**
     * Rejects construction without arguments, so every instance must come through the full
     * constructor with an id, ref and data source.
     */
    StaticCdaSceneNode() {
        super();
        throw new UnsupportedOperationException("Not supported, need to manually construct.");
    }

    StaticCdaSceneNode(String id,
                       String label,
                       String type,
                       String ref,
                       IDataSource dataSource,
                       SceneNodeLifecycleObservable sceneNodeLifecycleObservable) {
        // The superclass must be set up first because getCdaRequest, called just below, reads the
        // ref through getRef().
        super(id, label, type, ref);
        mSceneNodeLifecycleObservable = sceneNodeLifecycleObservable;
        // The display controller created here is the only path by which fetched cards reach
        // onCardsFetched, and it shares the node's lifecycle observable.
        mDataController = new SingleRefDataController(getCdaRequest(), dataSource,
                new StaticCdaNodeDisplayController(), sceneNodeLifecycleObservable) {
            @Override
            public void onFailure(final List requests) {
                // Assumes a non-empty list of CdaRequests and logs only the first request's target.
                CdaLog.e(TAG,"Failed to fetch results for " + ((CdaRequest) requests.get(0)).getTarget());
            }

            @Override
            public void stopManagingData() {
                super.stopManagingData();
            }
        };
        // Fetching starts as soon as the node is built, before any subclass constructor body has
        // run; onDetach is the matching stop.
        mDataController.startManagingData();
    }

    /**
     * Asks for ITEM_GROUP cards addressed by this node's ref.
     */
    private CdaRequest getCdaRequest() {
        return new CdaRequest(CardType.ITEM_GROUP, getRef());
    }

    /**
     * Lets subclasses pass the same observable on to the child nodes they create, as
     * StaticCdaSubNavNode does for its grid node.
     */
    protected SceneNodeLifecycleObservable getSceneNodeLifecycleObservable() {
        return mSceneNodeLifecycleObservable;
    }

    /**
     * Called when the {@link GroupCard}s have been fetched. Implementation should construct
     * {@link SceneNode}s and add them to the subnav as children.
     */
    protected abstract void onCardsFetched(final List<GroupCard> cards);

    @Override
    public void onDetach() {
        super.onDetach();
        // Pairs with the startManagingData call in the constructor.
        mDataController.stopManagingData();
    }

    /**
     * This {@link FilteredDisplayController} assume all the data being fetched are already filtered out.
     * It is only interested in the first batch of {@link #onFilteredItemsAdded(List)}
     */
    private class StaticCdaNodeDisplayController extends FilteredDisplayController {

        /**
         * Becomes true after the first delivered batch and never resets, so each node populates
         * its children at most once.
         */
        private boolean mPopulated = false;

        @Override
        public boolean isReadyForData() {
            // Returns false after the first batch, signalling that this controller takes no more
            // data.
            return !mPopulated;
        }

        @Override
        protected void onFilteredItemsAdded(final List items) {
            // The flag is set only after onCardsFetched returns, so if the subclass throws, a
            // later batch is still passed on.
            if (!mPopulated) {
                onCardsFetched(items);
                mPopulated = true;
            }
        }

        @Override
        protected void onFilteredSingleItemSwapped(final Object oldItem, final Object newItem) {
            throw new NotImplementedException("onSingleItemSwapped() not expected to be called here.");
        }

        @Override
        protected void onFilteredSingleItemUpdated(final Object oldItem, final Object newItem) {
            throw new NotImplementedException("onSingleItemUpdated() not expected to be called here.");
        }

        @Override
        public void onItemsDeleted(final List items) {
            throw new NotImplementedException("onItemsDeleted() not expected to be called here.");
        }

        @Override
        protected void onReplacedWithFilteredItems(final List items) {
            // A replacement before the first batch is unexpected and throws; once populated,
            // replacements are silently ignored.
            if (!mPopulated) {
                throw new NotImplementedException("onReplaceItems() not expected to be called here.");
            }
        }

        @Override
        public void refilterItems() {
            throw new NotImplementedException(TAG + " doesn't expect refilterItems() to be called.");
        }

        /**
         * Item-load listeners are accepted and ignored, unlike readiness listeners, which throw.
         */
        @Override
        public void registerItemLoadListener(IDisplayController.IItemLoadListener listener) {
            // No op
        }

        @Override
        public void registerReadinessListener(IDisplayController.IReadinessListener listener) {
            throw new NotImplementedException(TAG + " doesn't support IReadinessListener");
        }

        @Override
        public void sortBy(final Comparator comparator) {
            throw new NotImplementedException("StaticCdaNodeDisplayController doesn't currently support sortBy");
        }

        @Override
        public void unregisterItemLoadListener(IDisplayController.IItemLoadListener listeners) {
            // No op
        }

        @Override
        public void unregisterReadinessListener(IDisplayController.IReadinessListener listener) {
            throw new NotImplementedException(TAG + " doesn't support IReadinessListener");
        }
    }
}
