package com.amazon.firecard.utility.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.DeadObjectException;
import android.os.IBinder;
import android.os.Messenger;
import android.util.Log;

import com.amazon.firecard.utility.FireLog;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Class which helps with connecting to a service. Callers block until the connection has been
 * established. A disconnect unbinds from the service and the next call will rebind to it; only
 * the first caller requests the bind.
 *
 */
public class ServiceConnector<C, R> implements ServiceConnection {
  private static final String TAG = FireLog.getTag(ServiceConnector.class);
  private static final TimeUnit CONNECTION_TIMEOUT_UNIT = TimeUnit.SECONDS;
  /**
   * Each await lasts at most 5 seconds. Every timeout is logged along with the running count of
   * timeouts.
   */
  private static final int CONNECTION_TIMEOUT_VALUE = 5;

  /**
   * Class used to translate an IBinder into a specific type
   *
   */
  public static interface ServiceFactory<C> {
    C getService(IBinder binder);
  }

  private final Context context;
  private final Intent intent;
  private final int flags;
  private final boolean retryOnTimeout;
  private final ServiceFactory<C> factory;
  private final ServiceBinder binder;
  private final ReentrantLock lock;
  private final Condition connecting;
  private volatile C service;
  /**
   * Ensures only one caller requests a bind. It is cleared when a bind fails and by disconnect.
   */
  private final AtomicBoolean bindRequested = new AtomicBoolean(false);

  public ServiceConnector(final Context context,
                          final Intent intent,
                          final int flags,
                          final boolean retryOnTimeout,
                          final ServiceBinder binder,
                          final ServiceFactory<C> factory) {
    this.context = context;
    this.intent = intent;
    this.flags = flags;
    this.retryOnTimeout = retryOnTimeout;
    this.binder = binder;
    this.factory = factory;
    this.lock = new ReentrantLock();
    this.connecting = this.lock.newCondition();
  }

  private C blockingGetConnection() {
    // Only request a bind if none has been requested yet
    if (bindRequested.compareAndSet(false, true)) {
      if (!binder.bindService(context, intent, this, flags)) {
        // The flag is reset before throwing so the next call tries to bind again.
        bindRequested.set(false);
        throw new RuntimeException("Service specified by " + intent + " not found");
      }
    }

    lock.lock();
    try {
      // The value is re-read after every wakeup, because onServiceDisconnected also signals while
      // leaving service null.
      while (this.service == null) {
        int timeoutCount = 0;
        try {
          while (!connecting.await(CONNECTION_TIMEOUT_VALUE, CONNECTION_TIMEOUT_UNIT)) {
            if (FireLog.isLoggable(TAG, Log.ERROR)) {
              FireLog.e(TAG, "Binding to Service specified by " + this.intent + " takes longer than "
                  + CONNECTION_TIMEOUT_VALUE + " " + (++timeoutCount) + " times");
            }
            if (timeoutCount == 1 && !retryOnTimeout) {
              throw new RuntimeException("Timed out connecting to service specified by " + this.intent);
            }
          }
        } catch (final InterruptedException e) {
          // This RuntimeException, like the "not found" one, is caught by execute and returned in
          // the Result.
          throw new RuntimeException("Interrupted with connecting to service specified by " + this.intent);
        }
      }

      return this.service;
    } finally {
      lock.unlock();
    }
  }

  public static <R> ServiceConnector<Messenger, R> newMessengerConnector(final Context context,
                                                       final Intent intent,
                                                       final int flags,
                                                       final boolean retryOnTimeout,
                                                       final ServiceBinder binder) {

    // Every binder delivered on connect is wrapped in a Messenger, so ServiceCall clients receive
    // a Messenger.
    return new ServiceConnector<>(context, intent, flags, retryOnTimeout, binder, new ServiceFactory<Messenger>() {
      @Override
      public Messenger getService(final IBinder binder) {
        return new Messenger(binder);
      }});
  }

  /**
   * Disconnects from the service, so we can rebind on our next attempt
   *
   */
  public void disconnect() {
    // Unbinds only if a bind was requested, so a second disconnect does nothing.
    if (bindRequested.compareAndSet(true, false)) {
      try {
        context.unbindService(this);
      } catch (final IllegalArgumentException ignore) {
        /*
         * this could happen if we never successfully connected to the service
         */
      }

      // the service is no longer available due to the unbind (clear the caches)
      this.service = null;
    }
  }

  /**
   * Executes the specified service call.
   *
   * @param callable the service call.
   *
   * @return the result holding the call's value, or the caught exception
   */
  public ServiceCall.Result<R> execute(final ServiceCall<C, R> callable) {
    try {
      // Apart from DeadObjectException, any failure in connecting or in the call is returned in
      // the Result instead of being thrown.
      return new ServiceCall.Result<>(callable.execute(blockingGetConnection()), null);
    } catch (final DeadObjectException de) {
      /*
       * The remote object no longer exists but our connector thinks it does, so we will retry
       * the service and try again
       */
      disconnect();
      return execute(callable);
    } catch (final Exception e) {
      if (FireLog.isLoggable(TAG, Log.ERROR)) {
        FireLog.e(TAG, "Error trying to call into service specified by " + this.intent, e);
      }

      return new ServiceCall.Result<>(null, e);
    }
  }

  @Override
  public void onServiceConnected(final ComponentName componentName, final IBinder service) {
    lock.lock();
    try {
      // The service is set under the lock, and signalAll wakes every caller blocked in
      // blockingGetConnection.
      this.service = this.factory.getService(service);
      this.connecting.signalAll();
    } finally {
      lock.unlock();
    }
  }

  @Override
  public void onServiceDisconnected(final ComponentName componentName) {
    lock.lock();
    try {
      // bindRequested stays true here, so waiting callers keep waiting for the next
      // onServiceConnected instead of binding again.
      this.service = null;
      this.connecting.signalAll();
    } finally {
      lock.unlock();
    }
  }
}
