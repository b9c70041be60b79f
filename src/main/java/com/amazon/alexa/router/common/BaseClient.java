package com.amazon.alexa.router.common;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.IBinder;
import android.os.IInterface;
import android.util.Log;

import com.amazon.alexa.router.common.utils.LogTag;

/**
 * Base client service handles binding to service and calling methods on the service.
 */
public abstract class BaseClient {
  /** Tag for events logged by this class */
  private static final String TAG = LogTag.forClass(BaseClient.class);

  /** Context used to bind to service */
  private final Context context;

  /**
   * Intent used to bind to the service.
   */
  private final Intent bindIntent;

  /**
   * Permission used when binding to the service.
   */
  private final String bindPermission;

  /**
   * Permission held by service.
   */
  private final String permissionHeldByService;

  /**
   * Class used to convert IBinder service into implementing service on subclass.
   */
  private final BinderConverter binderConverter;

  /** Instance of current service if bound. Used to call methods on the bound service */
  private IInterface service;

  /** Whether or not bindService was successful */
  private boolean bound = false;

  /**
   * Interface used to listen to connection events from the service.
   *
   * This value is volatile in order to avoid synchronizing on getter/setter. The other methods that
   * access this value are all synchronized.
   */
  private volatile ServiceConnection serviceConnection;

  /**
   * Instantiates a new {@link BaseClient}.
   *
   * @param context Context which will be used to bind to the service
   * @param bindIntent Intent which will be used to bind to the service
   * @param bindPermission Permission to enforce when binding to the service
   * @param permissionHeldByService Permission service needs to hold in order to bind
   *
   * @throws IllegalArgumentException This exception shall be thrown if context, the service connection or bindIntent are null.
   */
  public BaseClient(Context context, Intent bindIntent, String bindPermission,
      String permissionHeldByService, BinderConverter binderConverter) {
    this.context = context;
    this.bindIntent = bindIntent;
    this.bindPermission = bindPermission;
    this.permissionHeldByService = permissionHeldByService;
    this.binderConverter = binderConverter;

    // This is called from the constructor, before subclass fields are assigned, so implementations
    // must not rely on them.
    this.serviceConnection = createServiceConnection();

    // The check runs after createServiceConnection so that a null returned by a subclass is also
    // rejected.
    if (context == null || serviceConnection == null || bindIntent == null) {
      throw new IllegalArgumentException(String.format("Null input. Context = %s, serviceConnection = %s, bindIntent = %s",
          context, serviceConnection, bindIntent));
    }
  }

  /**
   * Checks if the service exists and is available to bind.
   *
   * @param context the application context.
   * @param bindIntent intent used to bind.
   * @param bindPermission optional permission for client; set to null for none.
   * @param permissionHeldByService optional permission for service.
   * @return true if the service is available and binding permissions are enforced.
   */
  static public boolean serviceExists(Context context, Intent bindIntent, String bindPermission, String permissionHeldByService) {
    ResolveInfo resolveInfo = ServiceResolver.resolveBindIntent(context, bindIntent, bindPermission, permissionHeldByService);
    return resolveInfo != null;
  }

  /**
   * Invoked by implementing class in order to begin the bind process.
   *
   * Invokes bindService using intent passed during construction.
   */
  protected synchronized void bindService() {
    if (isTornDown()) {
      Log.e(TAG, "This client has already been torn down, can not bind to service.");
      return;
    }

    // The stored intent is copied so it keeps no component and is resolved again on every bind.
    Intent validatedBindIntent = new Intent(bindIntent);
    // bindService rejects implicit service intents on newer Android releases, so the intent is
    // made explicit from the resolved service.
    if (validatedBindIntent.getComponent() == null) {
      ResolveInfo resolveInfo = ServiceResolver.resolveBindIntent(context, validatedBindIntent, bindPermission, permissionHeldByService);
      if (resolveInfo == null) {
        Log.e(TAG, "No Service available on device to bind for intent " + validatedBindIntent);
        return;
      }
      ServiceInfo serviceInfo = resolveInfo.serviceInfo;
      validatedBindIntent.setComponent(new ComponentName(serviceInfo.packageName, serviceInfo.name));
    }

    try {
      // This records only whether the system accepted the bind; the service arrives later in
      // onServiceConnected. If the bind throws, for example a SecurityException, bound keeps its
      // previous value.
      bound = context.bindService(validatedBindIntent, serviceConnection, Context.BIND_AUTO_CREATE);
    } catch (Throwable t) { // Log exception if bind fails
      Log.e(TAG, "Exception binding to service", t);
    }
  }

  /**
   * Returns {@code true} while trying to rebind to service/when bound to service. False otherwise.
   *
   * @return {@code true} while trying to rebind to service/when bound to service. False otherwise.
   */
  synchronized protected boolean isBound() {
    // bound stays true while the connection is down and the system may reconnect, so this also
    // covers the reconnect window.
    return bound || service != null;
  }

  /**
   * Returns true if this client can no longer call methods on the service.
   *
   * @return true if this client can no longer call methods on the service.
   */
  protected boolean isTornDown() {
    // Teardown is defined solely by serviceConnection being null.
    return serviceConnection == null;
  }

  /**
   * Unbinds from service detaching this client.
   */
  synchronized protected void unbindService() {
    if (isTornDown()) {
      Log.e(TAG, "This client has already been torn down, can not unbind from service.");
      return;
    }

    try {
      // Context.unbindService throws IllegalArgumentException for a connection that was never
      // registered, so it is only called when bound.
      if (isBound()) {
        context.unbindService(serviceConnection);
      }

      // Both fields are reset even when no unbind call was made. If unbindService throws, they
      // keep their values.
      bound = false;
      service = null;
    } catch (Throwable t) { // Log exception if unbind fails
      Log.e(TAG, "Exception unbinding from service", t);
    }
  }

  /**
   * Gets an implementation of {@link android.content.ServiceConnection}. This method is only called during the construction
   * of {@link BaseClient}. Subclasses can (and should) subclass {@link BaseClientServiceConnection} to gain constructs useful when managing
   * lifecycle between a bound service and the client.
   *
   * @return {@link BaseClientServiceConnection} or other implementation of {@link android.content.ServiceConnection}.
   */
  protected abstract ServiceConnection createServiceConnection();

  /**
   * Returns the service connection established through bindService or {@code null} if {@code onServiceConnected}
   * hasn't been called (service untethered/unbound) yet.
   *
   * @return The service connection established through bindService or null if onServiceConnected hasn't been called yet.
   * @throws IllegalStateException if the client has been torn down and can no longer return service
   */
  synchronized protected IInterface getRealService() {
    if (isTornDown()) {
      throw new IllegalStateException("This client has already been torn down, can not return service connection.");
    }

    return service;
  }

  /**
   * Begins binding to the service.
   */
  public void init() {
    bindService();
  }

  /**
   * Base {@link ServiceConnection} which keeps track of the bound service and rebinds when the connection is lost.
   * Subclasses should subclass {@link BaseClientServiceConnection} in order to have a handle to the {@link ServiceConnection}
   * established through {@link Context#bindService(Intent, ServiceConnection, int)}.
   */
  protected abstract class BaseClientServiceConnection implements ServiceConnection {
    @Override
    public synchronized void onServiceDisconnected(ComponentName className) {
      Log.d(TAG, String.format("onServiceDisconnected for API with intent action %s",
          bindIntent.getAction()));

      rebind();
    }

    @Override
    public synchronized void onNullBinding(ComponentName name) {
      Log.d(TAG, String.format("onNullBinding for API with intent action %s", bindIntent.getAction()));
      // The service returned a null binder. The binding stays registered but there is no service
      // to call.
      synchronized (BaseClient.this) {
        service = null;
      }
    }

    private synchronized void rebind() {
      // This is captured before unbindService clears bound and service. In async subclasses both
      // of the following calls are only queued.
      boolean isCurrentlyBound = isBound();

      /** Call unbind to reset the service variable */
      unbindService();

      // A client that was never bound, or was already unbound, is not bound again by a disconnect.
      if (isCurrentlyBound) { // Only bind if we were bound prior to disconnect
        bindService();
      }
    }

    @Override
    public synchronized void onBindingDied(ComponentName name) {
      Log.d(TAG, String.format("onBindingDied for API with intent action %s", bindIntent.getAction()));

      rebind();
    }

    @Override
    public synchronized void onServiceConnected(ComponentName className, IBinder service) {
      Log.d(TAG, String.format("onServiceConnected for API with intent action %s", bindIntent.getAction()));
      // If the converter returns null, the client behaves as not yet connected.
      synchronized (BaseClient.this) {
        BaseClient.this.service = binderConverter.convertBinderToService(service);
      }
    }
  }
}
