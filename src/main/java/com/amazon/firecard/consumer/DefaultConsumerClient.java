/*
 * Fetches Cards from the device agent's content provider on one background HandlerThread, turns
 * cursor rows into Card objects and passes provider change notifications to listeners through a
 * ConsumerEventHandler. init() must run before getCards or any listener method, or
 * assertInitialized throws. A provider connection is acquired lazily on first query, and after
 * each query a release is scheduled half a second later on the worker, so back-to-back queries
 * share one connection. Parsing also tracks the earliest card expiry and schedules a refresh for
 * when it passes. A content observer is registered when the first listener arrives and removed
 * when the last one leaves.
 */
package com.amazon.firecard.consumer;

import android.content.ContentProvider;
import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Process;
import android.os.RemoteException;
import android.util.Log;

import com.amazon.firecard.Card;
import com.amazon.firecard.CardValidationException;
import com.amazon.firecard.ProcessingException;
import com.amazon.firecard.ValidationUtils;
import com.amazon.firecard.cda.contract.CardContentValueUtils;
import com.amazon.firecard.cda.contract.UriHelper;
import com.amazon.firecard.consumer.util.TimeProvider;
import com.amazon.firecard.utility.FireLog;
import com.amazon.firecard.utility.RuntimeUtils;
import com.amazon.firecard.utility.metrics.MetricsManagerProvider;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

class DefaultConsumerClient extends CardConsumerClient {
  private static final String TAG = FireLog.getTag(DefaultConsumerClient.class);
  /**
   * Bare content uri with only the provider authority and no path; the observer watches it with
   * descendants, and selections naming actor_id are run against it.
   */
  private static final Uri CDA_URI =
      new Uri.Builder().scheme(ContentResolver.SCHEME_CONTENT)
          .authority("com.amazon.firecard.deviceagent.provider").build();
  private static final String WORKER_NAME = TAG + ".Worker";

  private final Context context;
  private final boolean isLocal;

  private Handler worker;
  private ContentObserver providerObserver;
  private ContentProviderOperations providerOperations;
  /**
   * Resets nextCardExpiry to "none pending" because the parser only ever lowers it with Math.min,
   * then asks listeners to refresh so expired cards drop out of their next query.
   */
  final Runnable cardExpiryCallback = new Runnable() {
    public void run() {
      nextCardExpiry = Long.MAX_VALUE;
      eventHandler.handleCardsRefreshed();
    }
  };
  /**
   * Epoch millis of the earliest expiry among the last parsed cards; Long.MAX_VALUE means no
   * expiry is scheduled.
   */
  private long nextCardExpiry = Long.MAX_VALUE;
  /**
   * Volatile so that an init() on one thread is seen by callers on other threads.
   */
  private volatile boolean initialized = false;
  private final ConsumerEventHandler eventHandler = new ConsumerEventHandler();
  /**
   * Closes the provider connection and clears the field so the next providerOperations() call
   * acquires a fresh client; it runs on the worker, the same thread that queries.
   */
  private final Runnable cdaRelease = new Runnable() {
    public void run() {
      if (FireLog.isLoggable(TAG, Log.DEBUG)) {
        FireLog.d(TAG, "Releasing CDA client");
      }
      if (providerOperations != null) {
        providerOperations.release();
        providerOperations = null;
      }
    }
  };
  /**
   * Read and written only inside the synchronized register and unregister methods.
   */
  private boolean observerRegistered = false;

  DefaultConsumerClient(final Context context ) {
    this(context, false);
  }

  DefaultConsumerClient(final Context context, final boolean isLocal ) {
    // Keeps the application context, which lives as long as the process, rather than whatever
    // context the caller passed.
    this.context = context.getApplicationContext();
    this.isLocal = isLocal;
  }

  private Handler createWorker() {
    HandlerThread ht =
        new HandlerThread( WORKER_NAME, Process.THREAD_PRIORITY_BACKGROUND );
    // The thread must be started before getLooper, which returns null for a thread that is not
    // alive.
    ht.start();
    return new Handler( ht.getLooper() );
  }

  /**
   * Replaces a dead worker with a new thread after reporting through warnOrDie; runnables still
   * queued on the old looper are not carried over.
   */
  private void ensureWorker() {
    if (!isWorkerAlive()) {
      RuntimeUtils.warnOrDie(TAG, "Worker is dead.");
      this.worker = this.createWorker();
    }
  }

  /**
   * Queries the CDA on the worker thread and delivers the resulting Cards to the callback.
   */
  private void getCards( final Uri uri,
                         final String selection,
                         final String[] selectionArgs,
                         final String sortOrder,
                         final GetCardsCallback callback ) {
    if (FireLog.isLoggable(TAG, Log.INFO)) {
      FireLog.i(TAG, "getCards");
    }
    ValidationUtils.checkNotNull(callback, "callback");
    assertInitialized();
    ensureWorker();
    // Cancels a pending release so the connection is not closed just before this query reuses it;
    // the query re-arms the release when it finishes.
    worker.removeCallbacks(cdaRelease);
    if (FireLog.isLoggable(TAG, Log.DEBUG)) {
      FireLog.d(TAG, "Running query on worker thread");
    }
    worker.post( new Runnable() {

          public void run() {
            if (FireLog.isLoggable(TAG, Log.INFO)) {
              FireLog.i(TAG, "Querying CDA: uri=" + new UriHelper.ParsedUri(uri) + ", selection="
                      + selection + ", selectionArgs=" + RuntimeUtils.obscure(selectionArgs) + ", orderBy="
                      + sortOrder);
            }
            // Filter by actor only when the uri names a specific actor and the selection doesn't
            boolean filterByActor =
                uri != null && (selection == null || !selection.contains("actor_id")) && !Objects.equals(new UriHelper.ParsedUri(uri).getActorId(), null) && !"global".equals(new UriHelper.ParsedUri(uri).getActorId());

            // The cursor closes when the block ends, after Cards are built from it; when the
            // cursor is null or the query throws, the callback is never invoked.
            try (Cursor cursor = query(uri, selection, selectionArgs, sortOrder)) {
              if (cursor == null) {
                if (FireLog.isLoggable(TAG, Log.INFO)) {
                  FireLog.i(TAG, "Null results");
                }
              } else {
                int count = cursor.getCount();
                if (FireLog.isLoggable(TAG, Log.INFO)) {
                  FireLog.i(TAG, count + " results");
                }
                // An empty result skips parsing, so expiry state is left untouched.
                if (count == 0) {
                  callback.onCardsReceived(Collections.<Card>emptyList());
                } else {
                  callback.onCardsReceived(createCardsAndEvaluateExpiry(cursor, filterByActor));
                }
              }
            } catch (RemoteException | SQLiteException e) {
              if (FireLog.isLoggable(TAG, Log.ERROR)) {
                FireLog.e(TAG, "Failed to get Cards (uri=" + uri + ", selection=" + selection
                        + ", selectionArgs=" + RuntimeUtils.obscure(selectionArgs) + ", orderBy="
                        + sortOrder + ").", e);
              }
            } finally {
              // Runs on success and failure alike, so the connection is always released on a
              // timer.
              scheduleRelease();
            }
          }
        });
  }

  /**
   * Called on the worker, since the observer is built with the worker handler. A uri with no path
   * means a broad refresh; otherwise the changed uri is queried, rows mean added or updated cards,
   * and no rows for a uri naming both producer and card means that card was deleted.
   */
  private void handleChange( final Uri selector ) {
    if (FireLog.isLoggable(TAG, Log.DEBUG)) {
      FireLog.d(TAG, "ConsumerClient onChange uri:"
              + java.util.Objects.toString(selector));
    }

    List<String> pathSegments = selector.getPathSegments();
    if (pathSegments == null || pathSegments.isEmpty()) {
      eventHandler.handleCardsRefreshed();
      return;
    }

    try (Cursor cursor = query(selector)) {
      if (cursor != null && cursor.getCount() > 0) {
        // Change notifications are never filtered by actor, unlike getCards.
        List<Card> addedCards = createCardsAndEvaluateExpiry(cursor, false);
        eventHandler.handleCardsAdded(addedCards);
      } else {
        UriHelper.ParsedUri parsedUri = new UriHelper.ParsedUri(selector);
        if (parsedUri.getProducerId() != null && parsedUri.getCardId() != null) {
          eventHandler.handleCardsDeleted(parsedUri.getProducerId(), parsedUri.getCardId());
        } else {
          if (FireLog.isLoggable(TAG, Log.ERROR)) {
            FireLog.e(TAG, "Unknown uri " + selector);
          }
        }
      }
    } catch (RemoteException | SQLiteException e) {
      if (FireLog.isLoggable(TAG, Log.ERROR)) {
        FireLog.e(TAG, "Failed to get Cards in response to change for " + java.util.Objects.toString(selector),
            e);
      }
    } finally {
      scheduleRelease();
    }
  }

  /**
   * Lazily builds the cached connection. An unstable client keeps this process alive if the
   * provider process dies. A missing client yields a no-op that is not cached, so the next call
   * tries again.
   */
  private ContentProviderOperations providerOperations() {
    if (providerOperations == null) {
      ContentProviderClient client = context.getContentResolver()
          .acquireUnstableContentProviderClient("com.amazon.firecard.deviceagent.provider");
      if (client == null) {
        RuntimeUtils.warnOrDie(TAG,
            "Cannot find client for com.amazon.firecard.deviceagent.provider");
        return new NoOpContentProviderOperations();
      }
      RemoteContentProviderOperations remote = new RemoteContentProviderOperations(client);
      // For an in-process provider, queries go straight to the ContentProvider, but the remote
      // wrapper is still kept because it owns the client that release() closes.
      if (isLocal) {
        if (FireLog.isLoggable(TAG, Log.INFO)) {
          FireLog.i(TAG, "Looking for local ContentProvider...");
        }
        ContentProvider provider = client.getLocalContentProvider();
        if (provider != null) {
          providerOperations = new LocalContentProviderOperations(provider, remote);
        } else {
          RuntimeUtils.warnOrDie(TAG, "Client is local but provider is not");
          providerOperations = remote;
        }
      } else {
        if (FireLog.isLoggable(TAG, Log.INFO)) {
          FireLog.i(TAG, "Using non-local ContentProvider");
        }
        providerOperations = remote;
      }
    }
    return providerOperations;
  }

  private Cursor query( final Uri uri ) throws RemoteException {
    return query(uri, null, null, null);
  }

  private Cursor query( final Uri uri,
                        final String selection,
                        final String[] selectionArgs,
                        final String sortOrder ) throws RemoteException {
    return query(uri, null, selection, selectionArgs, sortOrder);
  }

  private Cursor query( final Uri uri,
                        final String[] projection,
                        final String selection,
                        final String[] selectionArgs,
                        final String sortOrder ) throws RemoteException {
    // A uri that fails validation returns null, which callers handle the same as no results.
    if (!UriHelper.validateCdaUri(context, uri)) {
      return null;
    }
    return providerOperations().query(uri, projection, selection, selectionArgs, sortOrder);
  }

  /**
   * Registers once on the provider root with notifyForDescendants true, so a change to any uri
   * under the authority is delivered to the worker thread and validated before handleChange.
   */
  private synchronized void registerIfNeeded() {
    if (!observerRegistered) {
      this.providerObserver = new ContentObserver( worker ) {
        @Override
        public void onChange( final boolean selfChange, final Uri selector ) {
          if ( UriHelper.validateCdaUri( context, selector, "selfChange: " + selfChange ) ) {
            handleChange( selector );
          }
        }
      };
      context.getContentResolver()
          .registerContentObserver( CDA_URI, true, providerObserver );
      observerRegistered = true;
    }
  }

  /**
   * Removing first keeps at most one release pending; each query pushes the release back to 500 ms
   * after it finishes.
   */
  private void scheduleRelease() {
    ensureWorker();
    worker.removeCallbacks(cdaRelease);
    worker.postDelayed(cdaRelease, 1000 / 2);
  }

  /**
   * Clears the field after unregistering so the observer can be garbage collected and rebuilt by
   * the next registerIfNeeded.
   */
  private synchronized void unregisterIfNeeded() {
    if (observerRegistered) {
      context.getContentResolver().unregisterContentObserver(providerObserver);
      providerObserver = null;
      observerRegistered = false;
    }
  }

  @Override
  public void addEventListener( final String producerId,
                                final ConsumerEventListener listener ) {
    assertInitialized();
    // Captured before adding, so it is true only on the step from zero listeners to one; only that
    // step registers the observer.
    boolean newProducer = !eventHandler.hasListeners();
    if ( eventHandler.addEventListener( producerId, listener ) && newProducer ) {
      registerIfNeeded();
    }
  }

  @Override
  public void addEventListener( final String producerId, final String actorId,
                                final ConsumerEventListener listener ) {
    assertInitialized();
    boolean newProducer = !eventHandler.hasListeners();
    if ( eventHandler.addEventListener( producerId, actorId, listener ) && newProducer ) {
      registerIfNeeded();
    }
  }

  /**
   * Throws AssertionError, an Error, so ordinary catch (Exception) blocks in callers will not
   * catch it.
   */
  void assertInitialized() {
    if (!initialized) {
      throw new AssertionError("Client not initialized. Did you forget to call init()?");
    }
  }

  /**
   * Called on the worker. Rows that fail to parse are skipped: a null card is reported once as a
   * metric, while parse exceptions go to warnOrDie. With filterByActor, "global" cards are kept as
   * they come, and for each producer actor-specific cards replace that producer's "fallback"
   * cards. Example: producer P with fallback F1 and actor card A1 yields A1 only; producer Q with
   * only fallback F2 yields F2.
   */
  List<Card> createCardsAndEvaluateExpiry(final Cursor cursor, final boolean filterByActor) {
    boolean noErrors = true;
    List<Card> collected = new ArrayList<>( cursor.getCount( ) );
    // Saved so a reschedule happens only when the earliest expiry actually changes.
    long previousExpiry = nextCardExpiry;
    Map<String, List<Card>> fallbackCardsByProducer = new HashMap<>();
    Map<String, List<Card>> actorCardsByProducer = new HashMap<>();
    Set<String> producerIds = new HashSet<>();
    while(cursor.moveToNext()) {
      try {
        Card card = CardContentValueUtils.toCard(cursor );
        if (card == null) {
          noErrors = false;
          continue;
        }
        if (filterByActor) {
          String producerId = card.getProducerId();
          String actorId = card.getActorId();
          if ("global".equals(actorId)) {
            collected.add(card);
            continue;
          } else if ("fallback".equals(actorId)) {
                List<Card> listOfCardsFallback = fallbackCardsByProducer.get(producerId);
                if (listOfCardsFallback == null) {
                  listOfCardsFallback = new ArrayList<>();
                  fallbackCardsByProducer.put(producerId, listOfCardsFallback);
                }
                listOfCardsFallback.add(card);
          } else {
                List<Card> listOfCardsActor = actorCardsByProducer.get(producerId);
                if (listOfCardsActor == null) {
                  listOfCardsActor = new ArrayList<>();
                  actorCardsByProducer.put(producerId, listOfCardsActor);
                }
                listOfCardsActor.add(card);
              }
            // Producer order in the result follows HashSet iteration, so after the global cards
            // the producer groups come in no fixed order.
            producerIds.add(producerId);
        } else {
          collected.add(card);
        }
      } catch ( CardValidationException | IOException | ProcessingException e ) {
        RuntimeUtils.warnOrDie(TAG, "Unable to create card from cursor", e );
      }
    }
      if (!noErrors) {
          MetricsManagerProvider.getMetricsManager(context)
                  .report("COMPONENT_CARD_CONSUMER",
                          DefaultConsumerClient.class.getSimpleName() + ":UNABLE_TO_CREATE_CARD");
      }

      // Actor-specific cards take precedence over fallback cards of the same producer
      for (String producerId : producerIds) {
          List<Card> cardsByActor = actorCardsByProducer.get(producerId);
          if (cardsByActor != null) {
              collected.addAll(cardsByActor);
              continue;
          }
          List<Card> cardsFallback = fallbackCardsByProducer.get(producerId);
          if (cardsFallback != null) {
              collected.addAll(cardsFallback);
          }
      }

    // find new next expiry
    for (Card card : collected) {
      // Only cards that survived filtering affect the expiry, and cards without an expiry are
      // ignored.
      Date date = card.getExpiry();
      if (date != null) {
        nextCardExpiry = Math.min(nextCardExpiry, date.getTime());
      }
    }

    // postpone execution if expiry changed
    if (nextCardExpiry <= TimeProvider.getCurrentTimeMillis()) {
      if (FireLog.isLoggable(TAG, Log.INFO)) {
        FireLog.i(TAG, "Found a card that has already expired, "
                + "delete from CDA now");
      }
      // Removing first keeps a single pending expiry callback.
      worker.removeCallbacks( cardExpiryCallback );
      worker.post( cardExpiryCallback );
    } else if ( previousExpiry != nextCardExpiry) {
      if (FireLog.isLoggable(TAG, Log.INFO)) {
        FireLog.i(TAG, "Next card expiry set to: " + new Date( nextCardExpiry ));
      }
      worker.removeCallbacks( cardExpiryCallback );
      worker.postDelayed( cardExpiryCallback,
              nextCardExpiry - TimeProvider.getCurrentTimeMillis( ) );
    }

    return collected;
  }

  @Override
  public void getCards( final Uri uri, final GetCardsCallback callback ) {
    this.getCards( uri, null, null, null, callback );
  }

  @Override
  public void getCards( final String actorId, final String targetId,
                        final GetCardsCallback callback ) {
    ValidationUtils.checkNotNull(actorId, "actorId");
    ValidationUtils.checkNotNull(targetId, "targetId");
    ValidationUtils.checkNotNull(callback, "callback");
    this.getCards(UriHelper.createUriForActorTarget(actorId, targetId), callback);
  }

  @Override
  public void getCards( final String selection,
                        final String[] selectionArgs,
                        final String sortOrder,
                        final GetCardsCallback callback ) {
    // Example: selection "actor_id=?" runs against the bare root so the selection picks the
    // actors; a null selection uses the "global" actor uri, which also turns off actor filtering.
    Uri selector = selection != null && selection.contains("actor_id") ?
        CDA_URI : UriHelper.createUriForActor("global");
    this.getCards( selector, selection, selectionArgs, sortOrder, callback );
  }

  void init() {
    Handler worker = createWorker();
    init(worker);
  }

  /**
   * Assigns the worker before the volatile flag, so a thread that sees initialized as true also
   * sees the worker. This overload lets a caller supply its own handler.
   */
  void init(Handler worker) {
    this.worker = worker;
    this.initialized = true;
  }

  /**
   * Requires init() to have set a worker. Any of a null looper, a null thread, a dead thread or an
   * interrupted thread counts as dead, and ensureWorker then builds a new one.
   */
  boolean isWorkerAlive() {
    Looper looper = this.worker.getLooper();
    if (looper == null) {
      if (FireLog.isLoggable(TAG, Log.WARN)) {
        FireLog.w(TAG, "Null Looper");
      }
      return false;
    }
    Thread thread = looper.getThread();
    if (thread == null) {
      if (FireLog.isLoggable(TAG, Log.WARN)) {
        FireLog.w(TAG, "Null thread");
      }
      return false;
    }
    if (!thread.isAlive()) {
      if (FireLog.isLoggable(TAG, Log.WARN)) {
        FireLog.w(TAG, "Dead thread");
      }
      return false;
    }
    if (thread.isInterrupted()) {
      if (FireLog.isLoggable(TAG, Log.WARN)) {
        FireLog.w(TAG, "Interrupted thread");
      }
      return false;
    }
    return true;
  }

  @Override
  public void removeEventListener( final String producerId,
                                   final ConsumerEventListener listener ) {
    assertInitialized();
    // Unregisters only when this removal succeeded and it left no listeners for any producer.
    if ( eventHandler.removeEventListener( producerId, listener )
            && !eventHandler.hasListeners() ) {
      unregisterIfNeeded();
    }
  }

  @Override
  public void removeEventListener( final String producerId, final String actorId,
                                   final ConsumerEventListener listener ) {
    assertInitialized();
    if ( eventHandler.removeEventListener( producerId, actorId, listener )
            && !eventHandler.hasListeners() ) {
      unregisterIfNeeded();
    }
  }

  /**
   * Lets the client query either over binder or directly in-process and close the connection the
   * same way.
   */
  private interface ContentProviderOperations {
    Cursor query( Uri uri, String[] projection, String selection, String[] args, String sort )
        throws RemoteException;

    void release();
  }

  /**
   * Returned when no client can be acquired; its null cursor makes callers report no results.
   */
  private static final class NoOpContentProviderOperations implements ContentProviderOperations {

    @Override
    public Cursor query( final Uri uri, final String[] projection, final String selection,
                         final String[] args, final String sort ) {
      return null;
    }

    @Override
    public void release() {
    }
  }

  private static final class RemoteContentProviderOperations implements ContentProviderOperations {

    private final ContentProviderClient client;

    RemoteContentProviderOperations(ContentProviderClient client) {
      this.client = client;
    }

    @Override
    public Cursor query( final Uri uri, final String[] projection, final String selection,
                         final String[] args, final String sort ) throws RemoteException {
      return client.query(uri, projection, selection, args, sort);
    }

    @Override
    public void release() {
      // Closing makes the client unusable, which is why cdaRelease also drops the cached wrapper.
      client.close();
    }
  }

  private static final class LocalContentProviderOperations implements ContentProviderOperations {

    private final ContentProvider provider;
    private final ContentProviderOperations remote;

    LocalContentProviderOperations(final ContentProvider provider,
                                   final RemoteContentProviderOperations remote) {
      this.provider = provider;
      this.remote = remote;
    }

    @Override
    public Cursor query( final Uri uri, final String[] projection, final String selection,
                         final String[] args, final String sort ) throws RemoteException {
      // Queries the provider object directly in this process, falling back to the remote client
      // when no provider is present.
      return provider != null
          ? provider.query(uri, projection, selection, args, sort)
          : remote.query(uri, projection, selection, args, sort);
    }

    @Override
    public void release() {
      // Only the remote client holds the acquisition, so releasing it also ends use of the local
      // provider.
      remote.release();
    }
  }
}
