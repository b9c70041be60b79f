/*
 * Front end of an image cache: callers open nested transactions, request image states through
 * SicsImage objects, and commit. Only the outermost commit passes the queued requests from the
 * dispatcher to the overlord. The overlord reports back through handleReady, handleChanged,
 * handleError and handleOverlordShutdown. Each of these posts its work to the handler, so image
 * updates and observer callbacks run on the looper thread. Until handleReady has run, ready stays
 * false and the guarded operations throw SicsNotReadyException. Pooled SicsImage objects are kept
 * in a map keyed by file identifier, which get, query and the posted callbacks all share.
 */
package com.amazon.sics.internal;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Pair;

import com.amazon.sics.IFileIdentifier;
import com.amazon.sics.ISicsCache;
import com.amazon.sics.ISicsConfig;
import com.amazon.sics.ISicsImage;
import com.amazon.sics.ISicsObserver;
import com.amazon.sics.SicsError;
import com.amazon.sics.SicsIllegalStateException;
import com.amazon.sics.SicsImageState;
import com.amazon.sics.SicsLogLevel;
import com.amazon.sics.SicsNotReadyException;
import com.amazon.sics.SicsOperationProgress;
import com.amazon.sics.SicsTransactionException;
import com.amazon.sics.deprecated.Logger;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import lombok.SneakyThrows;

public class SicsCache implements ISicsCache {
  private static final String INTERNAL_TAG = Tag.getTag (SicsCache.class);

  private final ISicsConfig externalConfig;
  private final Handler handler;
  private final SicsInternalConfig internalConfig;
  private final List<ISicsObserver> observers;
  private final Map<IFileIdentifier, SicsImage> images;
  private final Deque<String> transactionStack;
  private final Logger log;
  private final Lock imagePoolLock;
  private final IObjectPool imagePool;
  private final SicsOverlord cacheOverlord;
  private final SicsRequestDispatcher dispatcher;
  private boolean ready;

  public SicsCache (final ISicsConfig config,
      final SicsOverlord cacheOverlord,
      final HandlerThread threadPool, final Looper looper) {
    this.imagePoolLock = new ReentrantLock ();
    this.ready=false;

    ParamCheck.notNull (config);
    this.externalConfig = config;
    this.internalConfig = new SicsInternalConfig (config);
    // This registers the cache with the threading model at normal priority; the matching onStop
    // call is made in handleOverlordShutdown.
    this.internalConfig.getThreadingModel ().onStart (this,
        ISicsThreadingModel.ThreadPriority.Normal);

    // If no looper is supplied, the thread creating this object must have one.
    if (null == looper && Looper.myLooper () == null) {
      throw new RuntimeException ("SicsCache must be created from a thread that has a Looper");
    }

    this.log = new Logger (SicsCache.INTERNAL_TAG, this.internalConfig.getName (),
        this.internalConfig.getLogLevel ());
    this.transactionStack = new ArrayDeque<>(5);
    // Every overlord callback is posted through this handler, so it runs on the supplied looper
    // or, when none is given, on the creating thread's looper.
    this.handler = new Handler (looper != null ? looper : Looper.myLooper ());
    // The graph is used only when this cache builds its own overlord below.
    SicsGraph graph = graphFromConfig (this.internalConfig);
    this.images = new HashMap<>();
    this.dispatcher =
        new SicsRequestDispatcher (this.internalConfig);
    this.observers = new CopyOnWriteArrayList<>();
    // The image pool starts with one image and grows quadratically. Its destroy does nothing,
    // because an image holds nothing that needs releasing.
    this.imagePool = new UnboundedObjectPool<>(
        this.imagePoolLock,
        new IObjectPool.IFactory<SicsImage>() {
          @Override
          public SicsImage create() {
            return new SicsImage();
          }

          @Override
          public void destroy(SicsImage object) {
          }
        },
        1,
        UnboundedObjectPool.GrowthMethod.QUADRATIC_GROWTH);
    // When no overlord is passed in, one is built on the threading model's overlord thread. In
    // either case it is started here, once the other fields are set.
    if (null == cacheOverlord) {
      HandlerThread overlordThread = this.internalConfig.getThreadingModel ().getOverlordThread ();
      this.cacheOverlord = new SicsOverlord (overlordThread.getLooper (), graph, this.internalConfig,
              this);
    } else {
      this.cacheOverlord = cacheOverlord;
    }
    this.cacheOverlord.start ();
    config.display ();
  }

  static SicsGraph graphFromConfig(final SicsInternalConfig internalConfig) {
    SicsTransitionResolver resolver = new SicsTransitionResolver ();
    // A positive CSR cache size selects the CSR-aware graph; a size of 0 selects the plain graph.
    if (internalConfig.getCsrCacheSize() > 0) {
      return new SicsInternalCsrGraph (resolver, internalConfig);
    }
    return new SicsInternalGraph (resolver, internalConfig);
  }

  public void cancelAllTransactions() {
    this.checkReady ();
    // The dispatcher is cancelled only when a transaction is open. The stack is then emptied, and
    // each name is popped and logged when verbose logging is on.
    if (!this.transactionStack.isEmpty ()) {
      this.dispatcher.cancel();
    }
    if (this.log.isEnabled (SicsLogLevel.Verbose)) {
      while (!this.transactionStack.isEmpty ()) {
        this.log.v ("Transaction cancelled: %s", this.transactionStack.pop ());
      }
    }
    else {
      this.transactionStack.clear ();
    }
    if (this.log.isEnabled (SicsLogLevel.Info)) {
      this.log.i ("All transactions have been cancelled.");
    }
  }

  /**
   * SneakyThrows lets this throw the exception without a throws clause, so every public entry
   * point can call it.
   */
  @SneakyThrows
  void checkReady() {
    if (!this.ready) {
        throw new SicsNotReadyException();
    }
  }

  @SneakyThrows
  @Override
  public boolean commitTransaction() {
    checkReady();
    if (this.log.isEnabled (SicsLogLevel.Verbose)) {
      this.log.v ("Commit transaction request: %d remaining", this.transactionStack.size () - 1);
    }

    // Only the outermost commit dispatches. For example, after start, start, commit, the size is
    // 2, so the commit only pops; the next commit finds a size of 1 and dispatches. On a dispatch
    // failure every transaction is cancelled and the exception rethrown, so the pop below is
    // skipped.
    if (1 == this.transactionStack.size ()) {
      try {
        if (this.log.isEnabled (SicsLogLevel.Debug)) {
          this.log.d ("Commit transaction %s triggered dispatch.", this.transactionStack.peek ());
        }
        this.dispatcher.dispatch (this.cacheOverlord);
        if (this.log.isEnabled (SicsLogLevel.Debug)) {
          this.log.d ("Dispatch completed for transaction %s.", this.transactionStack.peek ());
        }
      }
      catch (SicsTransactionException exc) {
        this.log.w (exc, "Transaction %s failed with error.", this.transactionStack.peek ());
        this.cancelAllTransactions ();
        throw exc;
      }
      catch (SicsIllegalStateException exc) {
        this.log.w (exc, "Transaction %s failed with error.", this.transactionStack.peek ());
        this.cancelAllTransactions ();
        throw exc;
      }
    }
    else if (this.transactionStack.isEmpty ()) {
      throw new SicsTransactionException (
          "Called more commitTransaction than startTransaction",
          SicsError.Type.Other,
          SicsError.Cause.TransactionStackEmptyError);
    }
    else if (this.log.isEnabled (SicsLogLevel.Verbose)) {
      this.log.v ("Commit request received but did not trigger a dispatch on transaction %s.",
          this.transactionStack.peek ());
    }

    // The result is true only when this commit closed the outermost transaction.
    this.transactionStack.pop ();
    return this.transactionStack.isEmpty ();
  }

  @Override
  public SicsImage get(final IFileIdentifier fileIdentifier) {
    ParamCheck.notNull (fileIdentifier);
    checkReady();
    SicsImage image = this.images.get (fileIdentifier);
    // Images are created on first request in the NotLoaded state and then cached, so repeated
    // calls with the same identifier return the same object.
    if (null == image) {
      // In CSR mode, custom identifier types need a factory set in the configuration; without one
      // the call is rejected here.
      if (internalConfig.getCsrCacheSize() > 0 && !(fileIdentifier instanceof FileIdentifier)
          && externalConfig.getFileIdentifierFactory () == null) {
        throw new IllegalArgumentException ("Used a custom IFileIdentifier without defining " +
            "SicsConfigs.setFileIdentifierFactory");
      }

      image = (SicsImage) this.imagePool.obtain();
      image.initialize (fileIdentifier, this, SicsImageState.NotLoaded, false, 0);
      this.images.put(fileIdentifier, image);
    }
    return image;
  }

  @Override
  public ISicsConfig getConfig () {
    return externalConfig;
  }

  public void handleChanged(
      final IFileIdentifier fileIdentifier, final SicsInternalState newState,
      final long timer, final IDrawableBuilder builder) {
    this.handler.post(new Runnable() {
      @Override
      public void run() {
        // The posted work re-checks for shutdown and for the image still being present, because
        // both can change between posting and running.
        if (isShutdown()) {
          return;
        }
        SicsImage image = images.get (fileIdentifier);
        if (null == image) {
          return;
        }
        // Observers are told only when the image reports a change and is still valid. They are
        // called in reverse order of registration.
        if (image.handleChanged (newState.getExternalState(), newState.isCsr(), timer, builder)
            && image.isValid()) {
          if (log.isEnabled (SicsLogLevel.Verbose)) {
            log.v ("Image in new state: %s", image);
          }

          for (int i = observers.size() - 1; i >= 0; i--) {
            observers.get (i).onSicsImageChanged (image);
          }
        }
      }
    });
  }

  public void handleError(
      final IFileIdentifier fileIdentifier, final SicsInternalState pendingState,
      final SicsInternalException exception) {
    this.handler.post(new Runnable() {
      @Override
      public void run() {
        if (isShutdown()) {
          return;
        }
        SicsImage image = images.get (fileIdentifier);
        if (null == image) {
          return;
        }
        if (log.isEnabled (SicsLogLevel.Verbose)) {
          log.v ("Error on image: '%s', image is now in new state: %s.", exception.getErrorType (),
              image);
        }

        // The dispatcher's pending-image bookkeeping is updated from the image's old pending state
        // before the image takes on the error state.
        dispatcher.updatePendingImage (image.getPendingState (), pendingState);
        SicsError error = new SicsError (fileIdentifier, exception.getDescription (),
            exception.getRelatedThrowable (), exception.getErrorType (),
            exception.getErrorCause ());
        image.handleError (error, pendingState.getExternalState(), pendingState.isCsr());
        if (image.isValid()) {
          for (int i = observers.size() - 1; i >= 0; i--) {
            observers.get (i).onSicsError (image, error);
          }
        }
      }
    });
  }

  public void handleOverlordShutdown() {
    this.handler.post(new Runnable() {
      @Override
      public void run() {
        // The threading model's onStop runs only once the overlord really reports that it has shut
        // down.
        if (!isShutdown()) {
          return;
        }
        internalConfig.getThreadingModel ().onStop (SicsCache.this);
      }
    });
  }

  public void handleReady(final Collection<Pair<IFileIdentifier, SicsInternalState>> preloadedList) {
    this.handler.post(new Runnable() {
      @Override
      public void run() {
        if (isShutdown()) {
          return;
        }
        int csrCount = 0;
        for (Pair<IFileIdentifier, SicsInternalState> entry : preloadedList) {
          // Each preloaded entry gets a pooled image in its reported state. The number of CSR
          // entries seeds the dispatcher's CSR counter.
          SicsImage image = (SicsImage) imagePool.obtain();
          image.initialize (entry.first, SicsCache.this, entry.second.getExternalState(),
              entry.second.isCsr(), 0);
          csrCount = entry.second.isCsr() ? csrCount + 1 : csrCount;
          images.put(entry.first, image);
          if (log.isEnabled (SicsLogLevel.Verbose)) {
            log.v("READY: %s",image );
          }
        }
        dispatcher.setCsrCounter (csrCount);
        // The ready flag is set before observers are notified, so onSicsReady handlers can already
        // call the guarded methods.
        ready=true;
        for (ISicsObserver observer : observers) {
          observer.onSicsReady ();
        }
      }
    });
  }

  @Override
  public boolean isReady () {
    return this.ready;
  }

  public boolean isShutdown() {
    return cacheOverlord.isShutdown();
  }

  @Override
  public Iterable<ISicsImage> query(final SicsOperationProgress type, final SicsImageState state) {
    ParamCheck.notNull (type);
    ParamCheck.notNull (state);
    checkReady();
    List<ISicsImage> list = new ArrayList<>();
    for (Map.Entry<IFileIdentifier, SicsImage> entry : images.entrySet()) {
      if (entry.getValue ().getImageState (type) == state) {
        list.add (entry.getValue ());
      }
    }
    return list;
  }

  @Override
  public void registerObserver(final ISicsObserver observer) {
    ParamCheck.notNull (observer);
    this.observers.add (observer);
  }

  @SneakyThrows
  public void requestImageState(final SicsImage sicsImage) {
    // A request outside any transaction cancels the image's pending request before throwing, so
    // the image does not stay in a requested state.
    if (this.transactionStack.isEmpty ()) {
      sicsImage.cancelRequest ();
      throw new SicsTransactionException ("Requested new state without starting a transaction",
          SicsError.Type.Other,
          SicsError.Cause.TransactionStackEmptyError);
    }
    this.dispatcher.add (sicsImage);
  }

  @Override
  public boolean startTransaction() {
    return startTransaction ("[ANONYMOUS]");
  }

  @Override
  public boolean startTransaction(final String transactionName) {
    checkReady();
    if (this.log.isEnabled (SicsLogLevel.Verbose)) {
      this.log.v ("Starting transaction: %s", transactionName);
    }
    this.transactionStack.push(transactionName);

    // The result is true only when this call opened the outermost transaction.
    return this.transactionStack.size() == 1;
  }

  /**
   * Asks the cache overlord to trim memory.
   */
  @Override
  public void trimMemory(){
    this.checkReady ();
    // Trimming is handed to the overlord as a message, so it runs on the overlord's thread.
    this.cacheOverlord.sendMessageToTrimMemory ();
  }

}
