/*
 * On any broadcast, reads every saved backup item from the database and turns each one back into a
 * card on a single background thread, then pushes the whole batch to CDA in one call. Items with a
 * package name become app store cards through CdaProducerAppStore, and all others become recents
 * cards through CdaProducer. The three fields are filled by AndroidInjection at the start of
 * onReceive and are read only inside the worker task.
 */
package com.amazon.tv.cardflow;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.amazon.firecard.Card;
import com.amazon.firecard.producer.ProducerEventReceiver;
import com.amazon.tv.caltrain.util.Util;
import com.amazon.tv.cardflow.controller.CdaProducer;
import com.amazon.tv.cardflow.controller.CdaProducerAppStore;
import com.amazon.tv.cardflow.db.CdaBackUpItem;
import com.amazon.tv.cardflow.db.CdaBackupDatabase;

import dagger.android.AndroidInjection;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.inject.Inject;

/**
 * Rebuilds CDA cards from the backup database and pushes them to CDA.
 * Every action sent to this broadcast receiver is handled in the same way.
 */
public class RefreshCardsReceiver extends ProducerEventReceiver {
    private static final String TAG = Util.safeTag(RefreshCardsReceiver.class.getSimpleName());
    private CdaBackupDatabase mCdaBackupDatabase;
    private CdaProducer mCdaProducer;
    private CdaProducerAppStore mCdaProducerAppStore;

    public RefreshCardsReceiver() {
        super();
    }

    /**
     * An item counts as an app item only when its metadata maps "packageName" to a non-null value;
     * app and skill backups store that key, media browse backups do not.
     */
    private boolean isAppItem(CdaBackUpItem item) {
        return item.metadata.get("packageName") != null;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        AndroidInjection.inject(this, context);

        // A new single-thread executor per broadcast keeps the database read and card building off
        // the receiver's thread; calling shutdown right after execute still lets the queued task
        // run, and then the thread ends.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                List<Card> cardsToPush = new ArrayList<>();
                List<CdaBackUpItem> items = mCdaBackupDatabase.getItems();

                for (CdaBackUpItem item : items) {
                    long createTime = item.createTime;
                    Card card;
                    if (isAppItem(item)) {
                        CdaBackUpItem backUpItem = item;
                        card = mCdaProducerAppStore.generateCdaCardWithMetadata(backUpItem.actorId, (String) backUpItem.metadata
                                .get("packageName"), createTime);
                        // App store items that yield no card are dropped, so fewer cards can be
                        // pushed than there are backup items; for example three items with one
                        // null card push two.
                        if (card == null) {
                            continue;
                        }
                    } else {
                        // Non-app items, including any whose metadata holds neither key, are
                        // rebuilt from itemRef and seriesRef, and Map.get gives null for a missing
                        // key.
                        card = mCdaProducer.produceCardForRecents((String) item.metadata
                                .get("itemRef"), (String) item.metadata
                                .get("seriesRef"), createTime);
                    }
                    cardsToPush.add(card);
                }
                Log.i(TAG, "Pushing " + cardsToPush.size() + " cards to CDA from backup");
                // A single push carries every rebuilt card, even when the list is empty.
                mCdaProducer.pushCdaCards(cardsToPush);
            }
        });
        executor.shutdown();
    }

    @Inject
    public void setCdaBackupDatabase(CdaBackupDatabase cdaBackupDatabase) {
        mCdaBackupDatabase = cdaBackupDatabase;
    }

    @Inject
    public void setCdaProducer( CdaProducer cdaProducer ) {
        mCdaProducer = cdaProducer;
    }

    @Inject
    public void setCdaProducerAppstore( CdaProducerAppStore cdaProducerAppstore ) {
        mCdaProducerAppStore = cdaProducerAppstore;
    }
}
