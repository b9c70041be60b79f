/*
 * Keeps a CDA-backed row in step with card broadcasts for a single row target. A custom
 * CardsUpdatedBroadcastReceiver accepts an intent only when its producer id extra equals this
 * controller's producer id, or its categories contain that id. It then also requires the intent's
 * target to match the row target, or the On Now case. On a match it calls the inherited broadcast
 * callback. Results arrive in onSuccess, which hands them to the card expiration manager when one
 * exists; otherwise it caps and wraps them and replaces the row's items. onFailure empties the
 * row.
 */
package com.amazon.tv.launcher.ui.datacontroller;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.amazon.firecard.card.CardTarget;
import com.amazon.firecard.template.TvLiveItemTemplate;
import com.amazon.tv.cardflow.CdaLog;
import com.amazon.tv.cardflow.model.ItemCard;
import com.amazon.tv.cardflow.model.LauncherCard;
import com.amazon.tv.cardflow.model.LiveItemCardWrapper;
import com.amazon.tv.launcher.datasource.CdaRequest;
import com.amazon.tv.launcher.datasource.IDataSource;
import com.amazon.tv.launcher.ui.live.CdaCardExpirationManager;
import com.amazon.tv.launcher.ui.refresh.CardsUpdatedBroadcastReceiver;
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObservable;
import com.amazon.tv.util.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

/**
 * Subclasses supply the request and row target; this class only narrows which broadcasts count and
 * shapes the delivered list.
 */
public abstract class CdaTargetBroadcastNotifyDataController extends CdaBroadcastNotifDataController {
    private static final String TAG = Utils
            .safeTag(CdaTargetBroadcastNotifyDataController.class.getSimpleName());

    /**
     * Compared against the CDA_TARGET intent extra. When null, neither the On Now test nor the
     * equality test can pass, so no broadcast ever triggers the callback.
     */
    private final @Nullable String mRowTarget;

    /**
     * Maximum number of cards shown; null means no cap. Only the longer constructor sets it.
     */
    private final @Nullable Integer mCapacityNumber;

    /**
     * When non-null, it takes over delivery of successful results and is cleared on failure. Only
     * the longer constructor sets it.
     */
    private final @Nullable CdaCardExpirationManager mCardExpirationManager;

    public CdaTargetBroadcastNotifyDataController(
            Context context,
            CdaRequest request,
            String producerId,
            IDataSource cdaDataSource,
            IDisplayController displayController,
            SceneNodeLifecycleObservable lifecycleObservable,
            String rowTarget) {
        super(context, request, producerId, cdaDataSource, displayController, lifecycleObservable);
        mRowTarget = rowTarget;
        mCapacityNumber = null;
        mCardExpirationManager = null;
    }

    public CdaTargetBroadcastNotifyDataController(
            Context context,
            CdaRequest request,
            String producerId,
            IDataSource cdaDataSource,
            IDisplayController displayController,
            SceneNodeLifecycleObservable lifecycleObservable,
            String rowTarget,
            Integer capacityNumber,
            CdaCardExpirationManager cardExpirationManager) {
        super(context, request, producerId, cdaDataSource, displayController, lifecycleObservable);
        mRowTarget = rowTarget;
        mCapacityNumber = capacityNumber;
        mCardExpirationManager = cardExpirationManager;
    }

    @Override
    public void onFailure(@NonNull List failedRequests) {
        // On any failure the expiration manager's state is dropped and the row is replaced with an
        // empty list, even when failedRequests is empty.
        if (mCardExpirationManager != null) {
            mCardExpirationManager.clear();
        }

        mDisplayController.onItemsReplaced(Collections.emptyList());
        // Only the first failed request's target is logged. Elements are cast to CdaRequest.
        if (!failedRequests.isEmpty()) {
            CdaLog.w(TAG, "Failed to fetch results or the result is empty for "
                    + ((CdaRequest) failedRequests.get(0)).getTarget());
        }
    }

    @Override
    public void onSuccess(List updatedCards) {
        // Results are ignored unless the data is marked dirty and the display can accept them. The
        // dirty flag is cleared only on the path without an expiration manager, so with a manager
        // it stays set.
        if (mIsDataDirty) {
            if (mDisplayController.isReadyForData()) {
                if (mCardExpirationManager == null) {
                    mDisplayController
                            .onItemsReplaced(wrapLauncherCards(updatedCards, mCapacityNumber));
                    mIsDataDirty = false;
                } else {
                    // Capping and any wrapping are left to the manager; the raw cards and the
                    // capacity are passed through.
                    mCardExpirationManager.updateContent(updatedCards, mCapacityNumber);
                }
            }
        }
    }

    @Override
    protected void setCardsUpdatedBroadcastReceiver() {
        // Fetched once and captured by the anonymous receiver, so every matching broadcast invokes
        // this same callback.
        final CardsUpdatedBroadcastReceiver.ICallback callback = getBroadcastCallback();

        mReceiver =
                new CardsUpdatedBroadcastReceiver(mProducerId, callback) {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        final String producerId =
                                intent.getStringExtra(
                                        "com.amazon.tv.cardflow.intent.extra.CDA_PRODUCER_ID");

                        final Set<String> categories = intent.getCategories();
                        final String ownProducerId =
                                CdaTargetBroadcastNotifyDataController.this.mProducerId;
                        // Either channel identifies the producer: the explicit extra, or a
                        // category on the intent. A null categories set is treated as no match.
                        if (ownProducerId.equals(producerId)
                                || (categories != null && categories.contains(ownProducerId))) {
                            final String target =
                                    intent.getStringExtra(
                                            "com.amazon.tv.cardflow.intent.extra.CDA_TARGET");

                            // Check if the update came from OnNow row or our specific row target,
                            // then invoke the callback accordingly
                            if (isOnNowRow(mRowTarget, target) || mRowTarget != null
                                            && mRowTarget.equals(target)) {
                                // Example: a row target containing the On Now group id matches a
                                // broadcast with no target extra, while row target "X" matches
                                // only target "X".
                                CdaLog.i(
                                        CdaTargetBroadcastNotifyDataController.TAG,
                                        "Received a cards updated broadcast for target "
                                                + target
                                                + " from "
                                                + ownProducerId);

                                callback.onCardsUpdated();
                            }
                        }
                    }
                };
    }

    /**
     * True only when the row target contains the On Now item-group id and the broadcast carries no
     * target. A targetless broadcast is thus accepted just by On Now rows.
     */
    private boolean isOnNowRow(@Nullable String rowTarget, @Nullable String target) {
        return rowTarget != null
                && rowTarget.contains(CardTarget.ItemGroupId.ON_NOW.getString())
                && target == null;
    }

    /**
     * Only ItemCards whose template data is a TvLiveItemTemplate are wrapped in a
     * LiveItemCardObservable. Every other card is returned unchanged.
     */
    private Object wrapSingleItem(@NonNull LauncherCard card) {
        if (card instanceof ItemCard) {
            final ItemCard liveItem = (ItemCard) card;
            if (liveItem.getTemplateData() instanceof TvLiveItemTemplate) {
                return new LiveItemCardWrapper.LiveItemCardObservable(liveItem);
            }
        }

        return card;
    }

    /**
     * Example: capacity 5 with 8 cards keeps the first 5, capacity 10 with 3 cards keeps 3, and a
     * null capacity keeps all. Order is preserved.
     */
    List<Object> wrapLauncherCards(@NonNull List<LauncherCard> cards, @Nullable Integer capacity) {
        final int size = capacity != null ? Math.min(capacity, cards.size()) : cards.size();
        // subList is a view over the caller's list, so the result is copied into a fresh
        // ArrayList.
        final List<LauncherCard> slicedCards = cards.subList(0, size);
        final List<Object> output = new ArrayList<>(slicedCards.size());

        for (LauncherCard card : slicedCards) {
            output.add(wrapSingleItem(card));
        }

        return output;
    }
}
