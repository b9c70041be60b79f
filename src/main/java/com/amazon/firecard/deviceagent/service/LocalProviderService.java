/*
 * Receives producer card updates as Messages through a Messenger and applies them to the card
 * content provider on a background HandlerThread. Each Message first passes shouldSendMessage on
 * the caller's Binder thread. That step checks the producer id against the calling UID, stamps the
 * UID into arg1 and queues background work with the synchronizer; only then is the Message
 * enqueued. On the worker, handleMessage records the client's sync hash, performs a replace,
 * delete or add, stores a hash of the applied payload, and reports the work finished. Binding
 * starts the service, and an idle handler on the worker queue stops it once the queue drains while
 * no client is bound.
 */
package com.amazon.firecard.deviceagent.service;

import android.app.Service;
import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.content.Intent;
import android.content.OperationApplicationException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDiskIOException;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteFullException;
import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.os.Messenger;
import android.os.Process;
import android.os.RemoteException;
import android.os.Trace;
import android.util.Log;

import com.amazon.firecard.Card;
import com.amazon.firecard.CardTransport;
import com.amazon.firecard.CardValidationException;
import com.amazon.firecard.ProcessingException;
import com.amazon.firecard.cda.contract.CardContentValueUtils;
import com.amazon.firecard.cda.contract.UriHelper;
import com.amazon.firecard.deviceagent.card.CardParser;
import com.amazon.firecard.deviceagent.dagger.CdaAppComponentHolder;
import com.amazon.firecard.deviceagent.producer.ProducerDatabaseOpener;
import com.amazon.firecard.deviceagent.producer.ProducerSyncState;
import com.amazon.firecard.deviceagent.producer.ProducerUtils;
import com.amazon.firecard.deviceagent.producer.ProducersDao;
import com.amazon.firecard.deviceagent.session.CardAgentSynchronizer;
import com.amazon.firecard.utility.Compression;
import com.amazon.firecard.utility.FireLog;
import com.amazon.firecard.utility.RuntimeUtils;
import com.amazon.firecard.utility.SyncUtils;
import com.amazon.firecard.utility.metrics.MetricsManagerProvider;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import org.json.JSONException;

/**
 * Service which receives Bundles which represent a producer's desired update transactions and
 * applies them to the Cards table through the content provider.
 * <p>
 * Concurrency model - it is possible to receive Messages from many Producer processes. Incoming
 * Messages are validated on the calling Binder thread and handled on a background worker thread.
 */
public class LocalProviderService extends Service {

    private static final String TAG = FireLog.getTag(LocalProviderService.class);

    /**
     * Built during field initialization, so the worker thread is already running before onCreate;
     * onDestroy quits its looper.
     */
    private final Handler workerHandler = createBackgroundHandler();
    /**
     * Messenger delivers incoming Messages through this handler's sendMessageAtTime on the Binder
     * thread, which is where the check in shouldSendMessage runs.
     */
    private final Messenger messenger = new Messenger(workerHandler);

    /**
     * True from the first producer bind until onUnbind; the idle handler reads it on the worker
     * thread, so it is volatile.
     */
    private volatile boolean bound;
    /**
     * Set true each time the worker queue drains and false at the start of each handled message;
     * onUnbind stops the service only while it is true.
     */
    private volatile boolean idle;
    /**
     * Records whether startSelf started the service; onUnbind stops the service only when it is
     * true, and handleMessage installs the idle handler only when it is true.
     */
    private volatile boolean startSelfSuccessful;
    /**
     * Installed lazily by the first handled message, on the worker thread, and never removed.
     */
    private MessageQueue.IdleHandler idleHandler;

    /**
     * All four injected fields are filled in onCreate and are used by handleMessage and getCards.
     */
    @Inject
    CardAgentSynchronizer synchronizer;

    @Inject
    ProducerDatabaseOpener producerDbOpener;

    @Inject
    ProducersDao producers;

    @Inject
    CardParser parser;

    @Override
    public IBinder onBind(Intent intent) {
        // Only binds carrying the producer action receive the Messenger; any other action gets
        // null, so no binder is handed out.
        if ("com.amazon.firecard.action.PRODUCER_BIND".equals(intent.getAction())) {
            // The first bind starts the service and opens a trace section that onUnbind closes;
            // later binds while bound reuse the same Messenger binder.
            if (!bound) {
                Trace.beginSection("CDA::bind-" + intent.getAction());
                // Starting, not just binding, keeps the service running after the last client
                // unbinds until onUnbind or the idle handler calls stopSelf.
                startSelf();
                bound = true;
            }
            return messenger.getBinder();
        }

        return null;
    }

    @Override
    public void onCreate() {
        // This section spans the service's life and is closed in onDestroy.
        Trace.beginSection("CDA::serviceLifecycle");
        super.onCreate();
        if (FireLog.isLoggable(TAG, Log.INFO)) {
            FireLog.i(TAG, "onCreate()");
        }

        // Must run before any Message reaches handleMessage, which depends on the injected
        // synchronizer, database opener, DAO and parser.
        CdaAppComponentHolder.getAppComponent().inject(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (FireLog.isLoggable(TAG, Log.INFO)) {
            FireLog.i(TAG, "onDestroy()");
        }

        // quitSafely lets messages already due finish, then ends the worker thread; later sends to
        // the handler return false.
        workerHandler.getLooper().quitSafely();

        Trace.endSection();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Not sticky: if the process is killed, the system does not recreate the service just
        // because of this start.
        return Service.START_NOT_STICKY;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Closes the section opened by the first bind, only when one was opened.
        if (bound) {
            Trace.endSection();
        }

        bound = false;

        // If the worker queue is already idle, stop now; otherwise the idle handler stops the
        // service the next time the queue drains while unbound.
        if (idle && startSelfSuccessful) {
            stopSelf();
        }
        return super.onUnbind(intent);
    }

    /**
     * Add a IdleHandler to stop the service if it is idle.
     *
     * @return the added handler.
     */
    private MessageQueue.IdleHandler addIdleHandler(MessageQueue messageQueue) {
        MessageQueue.IdleHandler iHandler = new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                // Runs on the worker thread whenever its queue has no more messages ready.
                idle = true;
                if (!bound) {
                    stopSelf();
                    // Both branches return true, so the handler stays registered and fires again
                    // after every later batch of work.
                    return true;
                }
                // wait for a new job to process
                return true;
            }
        };
        messageQueue.addIdleHandler(iHandler);
        return iHandler;
    }

    /**
     * Checks that the Producer sending a Card is the producer that owns the Card.
     *
     * @param cards the List of Cards to check.
     * @param callingUid the calling UID.
     *
     * @return the cards List if the producers match; null otherwise.
     */
    private List checkCards(List cards, int callingUid) {
        // A missing list counts as no cards, so the caller gets an empty list rather than a
        // rejection.
        if (cards == null) {
            return Collections.EMPTY_LIST;
        }
        // Every card must belong to a producer the calling UID may act for; a single mismatch
        // rejects the whole list by returning null.
        for (Card card : (List<Card>) cards) {
            if (!ProducerUtils.validateCallingPermission(this, card.getProducerId(), callingUid)) {
                if (FireLog.isLoggable(TAG, Log.ERROR)) {
                    FireLog.e(TAG, "Producer sent a card they don't own.");
                }
                return null;
            }
        }

        return cards;
    }

    private Handler createBackgroundHandler() {
        // Background priority keeps card writes from competing with foreground threads.
        HandlerThread thread = new HandlerThread(TAG + ".Worker", Process.THREAD_PRIORITY_BACKGROUND);
        thread.start();

        return new ProducerMessageHandler(thread.getLooper());
    }

    /**
     * Addresses one card of a producer; used to build the per-id delete operations.
     */
    private Uri createUriForCard(String producerId, String cardId) {
        return UriHelper.createCdaBuilder().withProducerId(producerId).withCardId(cardId).withNoSync().build();
    }

    /**
     * Addresses all cards of a producer; the replace, delete-all and insert calls all use it.
     */
    private Uri createUriForProducer(String producerId) {
        return UriHelper.createCdaBuilder().withProducerId(producerId).withNoSync().build();
    }

    private List getCardIds(Bundle data) {
        String[] cardIds = data.getStringArray("com.amazon.firecard.key.CARD_IDS");

        // An absent array and a zero-length array both map to null, which handleMessage treats as
        // delete every card of the producer.
        return cardIds != null && cardIds.length > 0 ? Arrays.asList(cardIds) : null;
    }

    /**
     * Processes the {@code List<Card>}s in the provided Bundle and checks them for security.
     *
     * @param data the Bundle to process.
     * @param callingUid the UID of the calling process.
     *
     * @return a List of cards contained in the Bundle; null if the permissions check failed.
     * Empty if no Cards were present.
     *
     * @throws ProcessingException, IOException, JSONException on error.
     */
    private List getCards(Bundle data, int callingUid)
            throws ProcessingException, IOException, JSONException {
        List cards = null;
        // The same CARDS key is tried as a JSON String, then as a compressed byte array, then as a
        // CardTransport list; a Bundle getter returns null when the stored value has another type,
        // which drives this fallback.
        String cardsJson = data.getString("com.amazon.firecard.key.CARDS");
        if (cardsJson != null) {
            cards = parser.extractCards(cardsJson);
        } else {
            byte[] compressedCards = data.getByteArray("com.amazon.firecard.key.CARDS");

            if (compressedCards == null) {
                ArrayList<CardTransport> transports =
                        data.getParcelableArrayList("com.amazon.firecard.key.CARDS");

                if (transports == null) {
                    // No cards under any encoding yields an empty list, not null, so the payload
                    // passes as valid but empty.
                    return Collections.emptyList();
                }

                cards = new ArrayList<>(transports.size());
                for (CardTransport transport : transports) {
                    cards.add(transport.getCard());
                    // A compressed size of -1 is skipped; any other value is reported as a payload
                    // metric.
                    if (transport.getCompressedSize() != -1) {
                        MetricsManagerProvider.getMetricsManager(getApplicationContext()).report("COMPONENT_CDA", "PAYLOAD", transport.getCompressedSize());
                    }
                }

                // The transport path goes through the same ownership check as the other two
                // encodings.
                return checkCards(cards, callingUid);
            } else {
                // The bytes are inflated by Compression.decompress and then parsed exactly like
                // the JSON form.
                cards = parser.extractCards(Compression.decompress(compressedCards));
            }
        }

        return checkCards(cards, callingUid);
    }

    /**
     * Generate a hash for when new cards have been applied.
     *
     * @param type the Message type.
     * @param cards the cards that were added/upserted.
     *
     * @return the compat hash.
     */
    private byte[] getHashFromPayload(int type, List cards) {
        // Only the first card feeds the hash, and a null or empty list hashes with a null card.
        // Example: an add of cards c1 and c2 hashes type 819 with c1.
        Card card = cards != null && cards.size() > 0 ? (Card) cards.get(0) : null;
        return SyncUtils.generateCompatHash(type, card);
    }

    /**
     * Generate a hash for when cards have been deleted.
     *
     * @param type the Message type.
     * @param cardIds the id of the deleted Cards.
     *
     * @return the compat hash.
     */
    private byte[] getHashFromPayloadString(int type, List cardIds) {
        // Same rule for deletes: the first id alone, or null when there are none.
        String card = cardIds != null && cardIds.size() > 0 ? (String) cardIds.get(0) : null;
        return SyncUtils.generateCompatHash(type, card, null);
    }

    private void handleMessage(Message message) {
        if (FireLog.isLoggable(TAG, Log.DEBUG)) {
            FireLog.d(TAG, "Received message " + message);
        }

        final Bundle data = message.getData();
        // Read again here; shouldSendMessage already checked this id against the caller before the
        // Message was queued.
        final String producerId = data.getString("com.amazon.firecard.key.PRODUCER_ID");

        if (producerId == null) {
            RuntimeUtils.warnOrDie(TAG, "Received a message with no producer specified.");
            return;
        }

        // A failed startSelf means the service may stop before the work completes; the message is
        // still processed and only a warning is logged.
        if (!startSelfSuccessful && FireLog.isLoggable(TAG, Log.ERROR)) {
            String msg = "WARNING: CDA is unable to guarantee that work is completed for client %s." +
                    " Please uplevel to the latest version of FireCardProducerApi";
            FireLog.e(TAG, String.format(msg, producerId));
        }

        // Set the class loader so that Card unparceling works.
        data.setClassLoader(getClass().getClassLoader());

        // Marks the worker busy so onUnbind does not stop the service while this message is in
        // progress.
        idle = false;

        synchronizer.syncPackagesIfNeeded();

        if (idleHandler == null && startSelfSuccessful) {
            // Looper.myQueue() is the worker thread's queue here, because this method runs on that
            // thread.
            idleHandler = addIdleHandler(Looper.myQueue());
        }

        // arg1 holds the UID captured on the Binder thread; Binder.getCallingUid on this worker
        // thread would not return the sender's UID.
        final int callingUid = message.arg1;
        final Uri providerUri = createUriForProducer(producerId);

        byte[] clientHash = data.getByteArray("com.amazon.firecard.key.SYNC_HASH");

        try {
            SQLiteDatabase producersDatabase = producerDbOpener.getWritableDatabase();
            // An unknown producer gets a fresh sync state instead of being rejected, so its hashes
            // are still recorded.
            ProducerSyncState syncState = producers.getSyncState(producersDatabase, producerId);
            if (syncState == null) {
                if (FireLog.isLoggable(TAG, Log.WARN)) {
                    FireLog.w(TAG, "Received message from unknown producer " + producerId);
                }
                syncState = new ProducerSyncState(producerId);
            }

            // The client's hash is stored before the operation; the server hash is written only
            // after the switch.
            syncState.setClientHash(clientHash);
            producers.saveSyncState(producersDatabase, syncState);

            // Stays null unless the operation completes. A rejected or failed operation, a delete
            // with no ids, or an unknown type therefore stores a null server hash.
            byte[] depHash = null;

            switch (message.what) {
                // replace cards
                case 1365:
                    // Replace deletes all of the producer's cards, then inserts the payload.
                    // Example: existing cards a and b plus a payload of c leave only c.
                    try {
                        List cards = null;
                        try {
                            cards = getCards(data, callingUid);
                        } catch (CardValidationException e) {
                            e.printStackTrace();
                        }
                        // A rejected payload breaks before the delete, so the producer's existing
                        // cards stay as they were.
                        if (cards == null) {
                            if (FireLog.isLoggable(TAG, Log.ERROR)) {
                                FireLog.e(TAG, "One or more Cards did not pass the security check. Ignoring message.");
                            }
                            break;
                        }

                        // An empty payload also reaches this delete, leaving the producer with no
                        // cards.
                        getContentResolver().delete(providerUri, null, null);

                        // Each Card becomes one ContentValues row, and all rows go to the provider
                        // in a single bulkInsert on the producer URI.
                        ContentValues[] values = new ContentValues[cards.size()];
                        for (int i = 0; i < cards.size(); i++) {
                            values[i] = CardContentValueUtils.toCardContentValues((Card) cards.get(i));
                        }
                        getContentResolver().bulkInsert(providerUri, values);
                        depHash = getHashFromPayload(message.what, cards);

                    } catch (IOException | JSONException | ProcessingException ex) {
                        if (FireLog.isLoggable(TAG, Log.ERROR)) {
                            FireLog.e(TAG, "Unrecoverable error un-parceling cards", ex);
                        }
                    }
                    break;

                // delete cards
                case 1092:

                    // With no ids every card of the producer is deleted; otherwise only the listed
                    // cards are.
                    final List cardIds = getCardIds(data);

                    if (cardIds == null || cardIds.isEmpty()) {
                        getContentResolver().delete(providerUri, null, null);
                    } else {
                        // One delete operation per id, built on the per-card URI and applied as
                        // one batch on the provider authority. Example: ids x and y give two
                        // operations, and the hash uses x.
                        ArrayList<ContentProviderOperation> operations = new ArrayList<>();
                        for (int i = 0; i < cardIds.size(); ++i) {
                            operations.add(ContentProviderOperation.newDelete(createUriForCard(
                                    producerId,
                                    (String)cardIds.get(i))).build());
                        }

                        try {
                            getContentResolver().applyBatch(
                                    "com.amazon.firecard.deviceagent.provider", operations);

                            depHash = getHashFromPayloadString(message.what, cardIds);
                        } catch (OperationApplicationException | RemoteException ex) {
                            if (FireLog.isLoggable(TAG, Log.ERROR)) {
                                FireLog.e(TAG, "Unrecoverable error un-parceling cards", ex);
                            }
                        }
                    }
                    break;

                // add or update cards
                case 819:
                    // Same parsing and ownership check as replace, but nothing is deleted first,
                    // so cards absent from the payload remain.
                    try {
                        List cards = null;
                        try {
                            cards = getCards(data, callingUid);
                        } catch (CardValidationException e) {
                            if (FireLog.isLoggable(TAG, Log.ERROR)) {
                                FireLog.e(TAG, "Error extracting cards", e);
                            }
                        }
                        if (cards == null) {
                            if (FireLog.isLoggable(TAG, Log.ERROR)) {
                                FireLog.e(TAG, "One or more Cards did not pass the security check. Ignoring message.");
                            }
                            break;
                        }

                        ContentValues[] values = new ContentValues[cards.size()];
                        for (int i = 0; i < cards.size(); i++) {
                            values[i] = CardContentValueUtils.toCardContentValues((Card) cards.get(i));
                        }
                        getContentResolver().bulkInsert(providerUri, values);
                        depHash = getHashFromPayload(message.what, cards);

                    } catch (IOException | JSONException | ProcessingException ex) {
                        if (FireLog.isLoggable(TAG, Log.ERROR)) {
                            FireLog.e(TAG, "Unrecoverable error un-parceling cards", ex);
                        }
                    }
                    break;
                default:
                    RuntimeUtils.warnOrDie(TAG, "Can't handle Message type " + message.what);
            }

            // Written even when depHash is null, replacing any earlier server hash.
            syncState.setServerHash(depHash);
            producers.saveSyncState(producersDatabase, syncState);
        } catch (SQLiteDiskIOException | SQLiteFullException ex) {
            if (FireLog.isLoggable(TAG, Log.ERROR)) {
                FireLog.e(TAG, "Message processing failed due to disk I/O (disk full?) error.", ex);
            }
        } catch (SQLiteException ex) {
            // Any other database error
            RuntimeUtils.warnOrDie(TAG, "Message processing failed.", ex);
        } catch (IllegalStateException ex) {
            // Probable error with the underlying ContentProvider
            if (FireLog.isLoggable(TAG, Log.ERROR)) {
                FireLog.e(TAG, "Message processing failed due to probable ContentProvider error.", ex);
            }
        } finally {
            // Runs for every message that reaches the try block, pairing with the
            // queueBackgroundWork call in shouldSendMessage.
            synchronizer.finishBackgroundWork(producerId);
        }
    }

    /**
     * Runs on the sending Binder thread before the Message is queued; returning false drops it.
     */
    private boolean shouldSendMessage(Message message) {
        Bundle data = message.getData();
        // Without a Bundle there is no producer id to check, so the Message is dropped.
        if (data == null) {
            if (FireLog.isLoggable(TAG, Log.WARN)) {
                FireLog.w(TAG, "No data provided. Cannot process update.");
            }
            return false;
        }

        // Set the class loader so that Card unparceling works.
        data.setClassLoader(getClass().getClassLoader());

        // Must be read here on the Binder thread, while the incoming call's identity is still
        // current.
        final int callingUid = Binder.getCallingUid();
        final String producerId = data.getString("com.amazon.firecard.key.PRODUCER_ID");

        // The claimed producer id must be one the calling UID may act for; each card is checked
        // again on the worker in checkCards.
        if (!ProducerUtils.validateCallingPermission(this, producerId, callingUid)) {
            if (FireLog.isLoggable(TAG, Log.ERROR)) {
                FireLog.e(TAG, "Producer ID specified does not pass security checks. Ignoring message.");
            }

            return false;
        }

        // Overwrites whatever the sender put in arg1, so handleMessage sees only the UID captured
        // here.
        message.arg1 = callingUid;

        // Each accepted Message opens one unit of background work, matched by finishBackgroundWork
        // in handleMessage.
        synchronizer.queueBackgroundWork(producerId);
        return true;
    }

    /**
     * Starts this service so that it keeps running while client work is pending.
     */
    private void startSelf() {
        // An explicit Intent for this same class; the outcome is recorded only in
        // startSelfSuccessful.
        Intent intent = new Intent(this, getClass());
        try {
            startService(intent);
            startSelfSuccessful = true;
        } catch (IllegalStateException exception) {
            startSelfSuccessful = false;
            if (FireLog.isLoggable(TAG, Log.ERROR)) {
                FireLog.e(TAG, "Unable to start self, may be killed before client work is complete",
                        exception);
            }
        }
    }

    /**
     * Inner class so it can call into the service; both overrides wrap their work in trace
     * sections named by Message type.
     */
    private final class ProducerMessageHandler extends Handler {
        public ProducerMessageHandler(Looper looper) {
            super(looper);
        }

        private void startHandleMessageTrace(int type) {
            String section;

            // The three known types map to replace, add and delete section names; any other type
            // uses a generic name.
            switch (type) {
                case 1365:
                    section = "CDA::handleMessageReplace";
                    break;
                case 819:
                    section = "CDA::handleMessageAdd";
                    break;
                case 1092:
                    section = "CDA::handleMessageDelete";
                    break;
                default:
                    section = "CDA::handleMessage";
                    break;
            }

            Trace.beginSection(section);
        }

        private void startSendMessageTrace(int type) {
            String section;

            // Same type-to-name mapping for the send side.
            switch (type) {
                case 1365:
                    section = "CDA::sendMessageReplace";
                    break;
                case 819:
                    section = "CDA::sendMessageAdd";
                    break;
                case 1092:
                    section = "CDA::sendMessageDelete";
                    break;
                default:
                    section = "CDA::sendMessage";
                    break;
            }

            Trace.beginSection(section);
        }

        @Override
        public void handleMessage(Message msg) {
            startHandleMessageTrace(msg.what);
            // The section is closed in finally even if handleMessage throws.
            try {
                LocalProviderService.this.handleMessage(msg);
            } finally {
                Trace.endSection();
            }
        }

        @Override
        public boolean sendMessageAtTime(Message msg, long uptimeMillis) {
            // Handler routes sendMessage, sendMessageDelayed and its other send calls through this
            // method, so every Message from the Messenger passes the check.
            startSendMessageTrace(msg.what);
            try {
                // Short-circuit: the Message is enqueued only when shouldSendMessage accepts it;
                // otherwise the send returns false.
                return LocalProviderService.this.shouldSendMessage(msg)
                        && super.sendMessageAtTime(msg, uptimeMillis);
            } finally {
                Trace.endSection();
            }
        }
    }
}
