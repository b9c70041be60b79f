/*
 * Wraps an IDisplayController so that calls changing its contents are queued and replayed in one
 * pass. Each queued call adds an Operation under a lock and passes the same OpListRunnable to the
 * Debouncer. When that runnable runs, it notifies transaction observers before, takes and clears a
 * snapshot of the queue, replays each operation in arrival order against the wrapped controller,
 * and notifies observers after. isReadyForData runs the same runnable synchronously, flushing
 * pending work before answering. Item-load listeners, transaction observers and setComparator
 * bypass the queue and take effect at once.
 */
package com.amazon.tv.launcher.ui.datacontroller;

import android.util.Log;

import com.amazon.tv.cardflow.CdaLog;
import com.amazon.tv.launcher.common.Logger;
import com.amazon.tv.sceneflow.scene.Debouncer;
import com.amazon.tv.util.Utils;
import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * DisplayControllerDebouncer wraps an IDisplayController. Data update operations are queued and applied in a batch
 * to the wrapped IDisplayController once the debouncer fires.
 */
public class DisplayControllerDebouncer implements IDisplayController,
        IRefreshableDisplayController, IDisplayControllerTransactionObservable {
    /**
     * Enumeration of operators that the debouncer can queue.
     */
    private enum Operator {
        ADD_ITEMS,
        DELETE_ITEMS,
        REPLACE_ITEMS,
        UPDATE_SINGLE_ITEM,
        SWAP_SINGLE_ITEM,
        /**
         * This operator and the two ACTIVE_ITEM operators apply only if the wrapped controller
         * implements IRefreshableDisplayController. Otherwise they are logged and dropped when the
         * batch runs.
         */
        UPDATE_SINGLE_ITEM_FOCUS_AWARE,
        /**
         * Readiness listener changes are queued with the data operations, so a listener registered
         * after an add only takes effect once that add has been replayed.
         */
        REGISTER_READINESS_LISTENER,
        UNREGISTER_READINESS_LISTENER,
        SORT_BY,
        ADD_ACTIVE_ITEM,
        REMOVE_ACTIVE_ITEM,
        REFRESH_ITEMS
    }

    /**
     * Private class used to store an operation and its arguments.
     */
    private final class Operation {
        private final Operator mOperator;
        private final Object mParamOne;
        /**
         * Null for single-argument operations such as ADD_ITEMS, and only read by the two-argument
         * operators.
         */
        private final Object mParamTwo;

        /**
         * Constructor when there is only one object parameter.
         *
         * @param aOperator The called operator.
         * @param aParamOne The parameter being passed.
         */
        public Operation(Operator aOperator, Object aParamOne) {
            this(aOperator, aParamOne, null);
        }

        /**
         * Constructor when there are two object parameters.
         *
         * @param aOperator The called operator.
         * @param aParamOne The first parameter being passed.
         * @param aParamTwo The second parameter being passed.
         */
        public Operation(Operator aOperator, Object aParamOne, Object aParamTwo) {
            mOperator = aOperator;
            mParamOne = aParamOne;
            mParamTwo = aParamTwo;
        }

        public Operator getOperator() {
            return mOperator;
        }

        public Object getParamOne() {
            return mParamOne;
        }

        public Object getParamTwo() {
            return mParamTwo;
        }
    }

    /**
     * Private Runnable that processes the oplists.
     */
    private class OpListRunnable implements Runnable {
        @Override
        public void run() {
            // The before event is sent even when the queue is empty. For example, isReadyForData
            // with nothing pending still produces a before/after pair around zero operations.
            mTransactionObservable.notifyBeforeDisplayControllerTransaction();
            ArrayList<Operation> operations;
            synchronized (mOperationListLock) {
                // Copying and clearing under the lock lets new calls, including ones made by the
                // wrapped controller during replay, go into a fresh list for the next batch. It
                // also keeps the lock from being held while calling out.
                operations = new ArrayList<>(mOperationList);
                mOperationList.clear();
            }

            CdaLog.i(TAG, "DisplayControllerDebouncer executing Operation List with " + operations.size() + " operations");
            // Operations replay in the order they were queued. For example, onItemsAdded([A, B])
            // followed by onItemsDeleted([A]) adds both and then removes A within one batch.
            for (Operation op : operations) {
                switch (op.getOperator()) {
                    case ADD_ITEMS:
                        // The list replayed here is the same reference the caller passed in.
                        // Changes the caller makes to it before the batch runs are seen here.
                        mDisplayController.onItemsAdded((List) op.getParamOne());
                        break;
                    case DELETE_ITEMS:
                        mDisplayController.onItemsDeleted((List) op.getParamOne());
                        break;
                    case REPLACE_ITEMS:
                        mDisplayController.onItemsReplaced((List) op.getParamOne());
                        break;
                    case UPDATE_SINGLE_ITEM:
                        mDisplayController.onSingleItemUpdated(op.getParamOne(), op.getParamTwo());
                        break;
                    case SWAP_SINGLE_ITEM:
                        mDisplayController.onSingleItemSwapped(op.getParamOne(), op.getParamTwo());
                        break;
                    case UPDATE_SINGLE_ITEM_FOCUS_AWARE:
                        if (mDisplayController instanceof IRefreshableDisplayController) {
                            ((IRefreshableDisplayController) mDisplayController).onActiveAwareSingleItemUpdated(op.getParamOne(),
                                    op.getParamTwo());
                        } else {
                            Log.wtf(TAG, "onActiveAwareSingleItemUpdated should only be called on DisplayControllers "
                                    + "that implement IRefreshableDisplayController");
                        }
                        break;
                    case REGISTER_READINESS_LISTENER:
                        mDisplayController.registerReadinessListener((IDisplayController.IReadinessListener) op.getParamOne());
                        break;
                    case UNREGISTER_READINESS_LISTENER:
                        mDisplayController.unregisterReadinessListener((IDisplayController.IReadinessListener) op.getParamOne());
                        break;
                    case SORT_BY:
                        mDisplayController.sortBy((Comparator) op.getParamOne());
                        break;
                    case ADD_ACTIVE_ITEM:
                        if (mDisplayController instanceof IRefreshableDisplayController) {
                            ((IRefreshableDisplayController) mDisplayController).addActiveItem(op.getParamOne());
                        } else {
                            Log.wtf(TAG, "addActiveItem should only be called on DisplayControllers that implement"
                                    + " IRefreshableDisplayController");
                        }
                        break;
                    case REMOVE_ACTIVE_ITEM:
                        if (mDisplayController instanceof IRefreshableDisplayController) {
                            ((IRefreshableDisplayController) mDisplayController).removeActiveItem(op.getParamOne());
                        } else {
                            Log.wtf(TAG, "removeActiveItem should only be called on DisplayControllers that implement"
                                    + " IRefreshableDisplayController");
                        }
                        break;
                    case REFRESH_ITEMS:
                        mDisplayController.onRefreshItems((List) op.getParamOne());
                        break;
                    // Not reached, because every Operator value has its own case above.
                    default:
                        break;
                }
            }
            // Sent only after every operation has been replayed. An exception thrown by the
            // wrapped controller leaves this event unsent and the snapshot partly applied.
            mTransactionObservable.notifyAfterDisplayControllerTransaction();
        }
    }

    private static final String TAG = Utils.safeTag(DisplayControllerDebouncer.class.getSimpleName());
    private final IDisplayController mDisplayController;
    private final Debouncer mDebouncer;
    private final ArrayList<Operation> mOperationList;
    /**
     * A dedicated lock object, held only around adding to or draining the operation list.
     */
    private final Object mOperationListLock = new Object();
    private final OpListRunnable mUpdateRunnable;
    private final DisplayControllerTransactionObservable mTransactionObservable;

    /**
     * Construct a DisplayControllerDebouncer for the IDisplayController supplied, using a debouncing interval of 100ms.
     *
     * @param displayController The IDisplayController to Debounce.
     */
    public DisplayControllerDebouncer(IDisplayController displayController) {
        // Uses a debouncing interval of 100 ms.
        this(displayController, 100);
    }

    /**
     * Construct a DisplayControllerDebouncer for the IDisplayController supplied.
     *
     * @param aDisplayController The IDisplayController to Debounce.
     * @param aDebouncingInterval The milliseconds interval to batch up updates for.
     */
    public DisplayControllerDebouncer(IDisplayController aDisplayController, int aDebouncingInterval) {
        // The interval goes straight into a new Debouncer. The Debouncer's timing behaviour is
        // what decides when batches fire.
        this(aDisplayController, new Debouncer(aDebouncingInterval));
    }

    /**
     * Construct a DisplayControllerDebouncer for the IDisplayController supplied.
     *
     * @param aDisplayController The IDisplayController to Debounce.
     * @param aDebouncer The Debouncer that batches up updates.
     */
    public DisplayControllerDebouncer(IDisplayController aDisplayController, Debouncer aDebouncer) {
        Preconditions.checkNotNull(aDisplayController);
        mDisplayController = aDisplayController;
        mDebouncer = aDebouncer;
        mOperationList = new ArrayList<>();
        // A single runnable instance is created once and passed to the debouncer on every queued
        // call.
        mUpdateRunnable = new OpListRunnable();
        mTransactionObservable = new DisplayControllerTransactionObservable();
    }

    /**
     * Add a new Operation object to the operation list and update the debouncer.
     *
     * @param op The operation to queue.
     */
    private void addOperation(Operation op) {
        // The list is guarded because OpListRunnable may drain it while another caller is adding
        // to it.
        synchronized (mOperationListLock) {
            mOperationList.add(op);
        }
        // Wait a specified number of milliseconds (debouncingInterval) before running the action
        mDebouncer.call(mUpdateRunnable);
    }

    @Override
    public void addActiveItem(Object object) {
        addOperation(new Operation(Operator.ADD_ACTIVE_ITEM, object));
    }

    /**
     * Returns the IDisplayController being debounced.
     */
    public IDisplayController getDisplayController() {
        return mDisplayController;
    }

    @Override
    public boolean isReadyForData() {
        Logger.i(TAG, () -> { return "isReadyForData"; });
        // Flushes the queue on the caller's thread, so the wrapped controller's readiness reflects
        // every operation queued so far. A later scheduled run then sees only operations queued
        // after this flush.
        mUpdateRunnable.run();
        return mDisplayController.isReadyForData();
    }

    @Override
    public void onActiveAwareSingleItemUpdated(Object remove, Object insert) {
        addOperation(new Operation(Operator.UPDATE_SINGLE_ITEM_FOCUS_AWARE, remove, insert));
    }

    @Override
    public void onItemsAdded(List items) {
        addOperation(new Operation(Operator.ADD_ITEMS, items));
    }

    @Override
    public void onItemsDeleted(List items) {
        addOperation(new Operation(Operator.DELETE_ITEMS, items));
    }

    @Override
    public void onItemsReplaced(List items) {
        addOperation(new Operation(Operator.REPLACE_ITEMS, items));
    }

    @Override
    public void onRefreshItems(List items) {
        addOperation(new Operation(Operator.REFRESH_ITEMS, items));
    }

    @Override
    public void onSingleItemSwapped(Object replace, Object with) {
        addOperation(new Operation(Operator.SWAP_SINGLE_ITEM, replace, with));
    }

    @Override
    public void onSingleItemUpdated(Object remove, Object insert) {
        addOperation(new Operation(Operator.UPDATE_SINGLE_ITEM, remove, insert));
    }

    @Override
    public void registerItemLoadListener(IItemLoadListener iItemLoadListener) {
        // Pass directly through to the underlying DisplayController
        mDisplayController.registerItemLoadListener(iItemLoadListener);
    }

    @Override
    public void registerObserver(IDisplayControllerTransactionObserver observer) {
        // Observers register on this wrapper's own observable, not on the wrapped controller, and
        // are notified around each replayed batch.
        mTransactionObservable.registerObserver(observer);
    }

    @Override
    public void registerReadinessListener(IReadinessListener readinessListener) {
        addOperation(new Operation(Operator.REGISTER_READINESS_LISTENER, readinessListener));
    }

    @Override
    public void removeActiveItem(Object object) {
        addOperation(new Operation(Operator.REMOVE_ACTIVE_ITEM, object));
    }

    /**
     * Takes effect immediately, not through the queue, and only when the wrapped controller is a
     * FilteredArrayObjectAdapterDisplayController. For any other controller the comparator is
     * ignored without logging.
     */
    public void setComparator(Comparator comparator) {
        // Pass directly through to the underlying DisplayController
        if (mDisplayController instanceof FilteredArrayObjectAdapterDisplayController) {
            ((FilteredArrayObjectAdapterDisplayController) mDisplayController).setComparator(comparator);
        }
    }

    @Override
    public void sortBy(Comparator comparator) {
        // Unlike setComparator, sorting is queued, so it runs after any item changes queued before
        // it in the same batch.
        addOperation(new Operation(Operator.SORT_BY, comparator));
    }

    @Override
    public void unregisterItemLoadListener(IItemLoadListener iItemLoadListener) {
        // Pass directly through to the underlying DisplayController
        mDisplayController.unregisterItemLoadListener(iItemLoadListener);
    }

    @Override
    public void unregisterObserver(IDisplayControllerTransactionObserver observer) {
        mTransactionObservable.unregisterObserver(observer);
    }

    @Override
    public void unregisterReadinessListener(IReadinessListener readinessListener) {
        addOperation(new Operation(Operator.UNREGISTER_READINESS_LISTENER, readinessListener));
    }
}
