package com.amazon.tv.launcher.ui.datacontroller;

import android.content.Context;
import android.content.IntentFilter;

import com.amazon.tv.cardflow.CdaLog;
import com.amazon.tv.launcher.datasource.CdaRequest;
import com.amazon.tv.launcher.datasource.IDataSource;
import com.amazon.tv.launcher.ui.refresh.CardsUpdatedBroadcastReceiver;
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObservable;
import com.amazon.tv.util.Utils;

import java.util.Collections;
import java.util.List;

/**
 * Listens to data broadcast notifications and notifies its listener when the underlying data is updated.
 */
public class CdaBroadcastNotifDataController extends SingleRefDataController {
    //Tag for logging purpose.
    private static final String TAG = Utils.safeTag(CdaBroadcastNotifDataController.class.getSimpleName());

    /**
     * Starting dirty means the first onReadyForData triggers a fetch.
     */
    protected boolean mIsDataDirty = true;
    protected final Context mContext;
    protected final String mProducerId;
    protected CardsUpdatedBroadcastReceiver mReceiver;
    private final IDisplayController.IReadinessListener mReadinessListener;
    private boolean mIsReadinessListenerRegistered;

    /**
     *
     * @param context Context for registering/unregistering receivers
     * @param cdaRequest content descriptor for the data being managed
     * @param producerId String identifier for the producer whose broadcasts this data controller listens for
     * @param dataSource Data source for fetching initial and updated data
     * @param displayController Display controller for notifying listener of data updated broadcasts
     * @param observable Lifecycle observable of the scene node
     */
    public CdaBroadcastNotifDataController(Context context,
                                           CdaRequest cdaRequest,
                                           String producerId,
                                           IDataSource dataSource,
                                           IDisplayController displayController,
                                           SceneNodeLifecycleObservable observable) {
        super(cdaRequest, dataSource, displayController, observable);
        mContext = context;
        mProducerId = producerId;

        mReadinessListener = new IDisplayController.IReadinessListener() {

            @Override
            public void onReadyForData() {
                if (mIsDataDirty) {
                    fetchDataOnInvalidation();
                }
            }

            @Override
            public void onClosedForData() {
                // do nothing
            }
        };

        // The listener is registered at construction, removed in stopManagingData and registered
        // again in startManagingData.
        displayController.registerReadinessListener(mReadinessListener);
        mIsReadinessListenerRegistered = true;
    }

    /**
     * Requests fresh data for the managed request after the data was marked dirty.
     */
    private void fetchDataOnInvalidation() {
        requestData(Collections.singletonList(mRef), this);
    }

    private void registerForUpdates() {
        setCardsUpdatedBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter("com.amazon.tv.launcher.intent.action.CARDS_UPDATED");
        if (!"com.amazon.venezia".equals(mProducerId)) {
            // Other producers' broadcasts are filtered by their producer id as category; venezia broadcasts
            // are received without a category filter.
            intentFilter.addCategory(mProducerId);
        }
        // Only senders holding the card-producer permission can deliver this broadcast.
        mContext.registerReceiver(mReceiver, intentFilter, "com.amazon.firecard.permission.CARD_PRODUCER", null);
    }

    /**
     * Create a callback that is triggered when the new data is available.
     * @return callback that marks the data dirty and fetches it if the display is ready
     */
    protected CardsUpdatedBroadcastReceiver.ICallback getBroadcastCallback() {
        return new CardsUpdatedBroadcastReceiver.ICallback() {
            @Override
            public void onCardsUpdated() {
                CdaLog.i(TAG, "Marking data dirty");
                mIsDataDirty = true;
                // If the display is not ready, the dirty flag alone defers the fetch until
                // onReadyForData.
                if (mDisplayController.isReadyForData()) {
                    CdaLog.i(TAG, "Fetching data on invalidation");
                    fetchDataOnInvalidation();
                }
            }
        };
    }

    @Override
    public void onFailure(List cdaRequestList) {
        // Only the first request's target is logged.
        CdaLog.e(TAG, "Failed to fetch results for " + ((CdaRequest) cdaRequestList.get(0)).getTarget());
    }

    @Override
    // IDataSource's success callback
    public void onSuccess(List responseItems) {
        // A response is dropped when the data is not dirty or the display is not ready. The flag
        // stays set in that case, so the next readiness triggers a new fetch.
        if (!mIsDataDirty || !mDisplayController.isReadyForData()) {
            return;
        }
        mDisplayController.onItemsReplaced(responseItems);
        // The flag is cleared only after the display has received the items.
        mIsDataDirty = false;
    }

    protected void setCardsUpdatedBroadcastReceiver() {
        mReceiver = new CardsUpdatedBroadcastReceiver(mProducerId, getBroadcastCallback());
    }

    @Override
    public void startManagingData() {
        // This guard stops a second start from registering the receiver twice.
        if (isManagingData()) {
            return;
        }
        super.startManagingData();
        registerForUpdates();
        if (!mIsReadinessListenerRegistered) {
            mDisplayController.registerReadinessListener(mReadinessListener);
            mIsReadinessListenerRegistered = true;
        }
    }

    @Override
    public void stopManagingData() {
        if (!isManagingData()) {
            return;
        }
        super.stopManagingData();
        if (mReceiver != null) {
            // The field is cleared so a later stop does not unregister the same receiver again.
            mContext.unregisterReceiver(mReceiver);
            mReceiver = null;
        }
        if (mReadinessListener != null) {
            mDisplayController.unregisterReadinessListener(mReadinessListener);
            mIsReadinessListenerRegistered = false;
        }
    }
}
