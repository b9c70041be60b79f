package com.amazon.alexa.router.common;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;
import android.util.Log;

import com.amazon.alexa.router.common.utils.LogTag;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Used when binding to a service via AsyncService is required. Similar to {@link BaseClient} in all but two ways.
 *
 * Firstly, bind and unbind calls are asynchronous. Bound services will only be bound on a dedicated Executor.
 * Secondly, calls made on the Proxy prior to service connection will be stored and played back to the service
 * when onServiceConnected is invoked. Return values are not allowed.
 */
public class AsyncClient extends BaseClient {
  /** Tag for events logged by this class */
  private static final String TAG = LogTag.forClass(AsyncClient.class);

  /**
   * Thread pool defaults to a single thread dedicated to bind calls. The bind calls to the service are asynchronous
   * and will be dispatched on a dedicated thread.
   */
  private static final Executor DEFAULT_EXECUTOR = Executors.newSingleThreadExecutor(new ThreadFactory() {
    @Override
    public Thread newThread(Runnable r) {
      return new Thread(r, "AsyncClient-BindServiceThread");
    }
  });

  /**
   * The executor used to dispatch bind and unbind calls.
   */
  private final Executor executor;

  /** Invocation handler used to play back method calls to service on service connected */
  private final ProxyInvocationHandler invocationHandler;

  /** Proxy used to play back method calls on service connected */
  private final IInterface proxy;

  /**
   * Instantiates a new {@link AsyncClient} using the default executor.
   */
  public AsyncClient(Class pendingClazz, Context context, Intent intent, String bindPermission,
      String permissionHeldByService, BinderConverter binderConverter) {
    this(pendingClazz, context, intent, bindPermission, permissionHeldByService, binderConverter, DEFAULT_EXECUTOR);
  }

  /**
   * Instantiates a new {@link AsyncClient} with the given executor. Delegates most work to {@link BaseClient}.
   */
  AsyncClient(Class proxyClazz, Context context, Intent intent, String bindPermission, String permissionHeldByService,
      BinderConverter binderConverter, Executor executor) {
    // The application context is stored so binding does not depend on the lifecycle of the
    // component that built this client.
    super(context.getApplicationContext(), intent, bindPermission, permissionHeldByService, binderConverter);

    this.executor = executor;

    // This is assigned after super() returns, but the connection created during super() reads it
    // only on a later callback, so it is set by then.
    invocationHandler = new ProxyInvocationHandler();
    // The cast holds only when proxyClazz is an interface extending IInterface; a class or an
    // unrelated interface fails here at construction.
    proxy = (IInterface) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] { proxyClazz }, invocationHandler);
  }

  @Override
  protected void bindService() {
    // Bind calls to service are asynchronous
    executor.execute(new Runnable() {
      @Override
      public void run() {
        // This runs BaseClient's synchronized bind on the executor thread. With the shared
        // single-thread default, binds and unbinds of every client run one at a time, in the order
        // they were submitted.
        AsyncClient.super.bindService();
      }
    });
  }

  @Override
  protected ServiceConnection createServiceConnection() {
    return new AsyncServiceConnection();
  }

  /**
   * Returns the proxy for service.
   *
   * @return the service proxy
   */
  public IInterface getService() {
    // Fails fast instead of handing out a proxy whose every call would throw.
    if (isTornDown()) {
      throw new IllegalStateException("This client has already been torn down, can not return service connection.");
    }

    // Pending invocation proxy will register pending calls and execute them once a connection to the service has been made
    return proxy;
  }

  /**
   * {@link AsyncClient} will map calls on to proxy until a connection is made. This checks whether the
   * real service has been bound.
   *
   * @return {@code true} when a connection has been made to the bind service
   */
  public synchronized boolean isRealServiceConnected() {
    if (isTornDown()) {
      return false;
    }

    // This is non-null only after onServiceConnected and before an unbind resets it.
    return (getRealService() != null);
  }

  @Override
  protected synchronized void unbindService() {
    // This is queued on the same executor as bindService, so with a single thread an unbind issued
    // after init() runs after the bind it follows.
    executor.execute(new Runnable() {
      @Override
      public void run() {
        AsyncClient.super.unbindService();
      }
    });
  }

  /**
   * Thrown when a method on the proxy service is called which returns a value. Methods with return
   * values can not be called prior to the binding to the service.
   */
  public static class ReturnValueMethodInvocationException extends RuntimeException {
    public ReturnValueMethodInvocationException() {
      super("Method which returns a value called on the proxy service!");
    }
  }

  /**
   * Invocation handler for the service proxy. Any calls made when {@code current} is {@code null} shall
   * be stored until {@code onServiceConnected} is invoked.
   */
  private class ProxyInvocationHandler implements InvocationHandler {
    // Stores pending method calls on proxy and arguments until onServiceConnected is called
    private final ArrayList<PendingInvocation> pendingInvocations = new ArrayList<PendingInvocation>();

    /**
     * When a connection the service becomes available this method is called to execute pending calls on proxy.
     * It holds the same lock as invoke, so a call that found no service while it connected is replayed, not lost.
     */
    public synchronized void invokePending() {
      IInterface current = getRealService();

      // Calls are replayed in the order they were recorded. A RemoteException from one call is
      // logged and the rest still run.
      for (PendingInvocation pendingInvocation : pendingInvocations) {
        try {
          invokeOnService(current, pendingInvocation.mMethod, pendingInvocation.mArgs);
        } catch (RemoteException e) {
          Log.e(TAG, "RemoteException invoking pending method", e);
        }
      }

      // The list is cleared after replay so a later reconnect does not deliver the same calls
      // twice.
      pendingInvocations.clear();
    }

    private Object invokeOnService(Object object, Method method, Object[] args) throws RemoteException {
      try {
        return method.invoke(object, args);
      } catch (IllegalAccessException e) {
        throw new RuntimeException("Failed to proxy pending invocation " + method, e);
      } catch (InvocationTargetException e) {
        // The RemoteException is unwrapped so the proxy's caller sees it directly. If the proxied
        // method does not declare it, Proxy wraps it in UndeclaredThrowableException.
        Throwable cause = e.getTargetException();
        if (cause instanceof RemoteException) {
          throw (RemoteException) cause;
        }
        throw new RuntimeException("Failed to proxy pending invocation " + method, e);
      }
    }

    @Override
    public synchronized Object invoke(Object proxy, Method method, Object[] args) throws RemoteException {
      if (isTornDown()) {
        throw new IllegalStateException("Cannot invoke on a torn down client");
      }

      IInterface current = getRealService();

      // Check to see if service has been bound to yet
      if( current == null ) {
        // if the method being called is a void method, then we register the method call to be invoked once
        // the service is bound to.
        Class<?> returnType = method.getReturnType();
        // Only void methods can be queued, because no result exists before the connection is made.
        if ((void.class.equals(returnType)) || (void.class.equals(returnType))) {
          pendingInvocations.add(new PendingInvocation(method, args));
        } else {
          // Otherwise we throw the following exception; method with return value called on proxy service
          throw new ReturnValueMethodInvocationException();
        }

        // For a void method the proxy discards this null.
        return null;
      }

      // Once connected, calls go straight to the real service on the caller's thread. Results and
      // exceptions pass through.
      return invokeOnService(current, method, args);
    }
  }

  /**
   * On service connected executes any pending calls from proxy.
   */
  private class AsyncServiceConnection extends BaseClientServiceConnection {
    @Override
    public synchronized void onServiceConnected(ComponentName name, IBinder service) {
      super.onServiceConnected(name, service);

      // super must run first so getRealService() returns the new service. Replayed calls run on
      // the callback thread, which is the main thread for bindService callbacks.
      invocationHandler.invokePending();
    }
  }

  /**
   * Stores the method called on deferred service proxy until a connection has been made to service
   */
  private static class PendingInvocation {
    public final Method mMethod;
    public final Object[] mArgs;

    public PendingInvocation(Method method, Object[] args) {
      this.mMethod = method;
      this.mArgs = args;
    }
  }
}
