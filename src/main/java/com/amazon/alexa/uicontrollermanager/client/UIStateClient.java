/*
 * Binds to the UI state server through an AsyncClient and forwards app-dismissed and full UI state
 * reports to it. Each report method checks its arguments and calls init again if the service is
 * not connected. It then passes the server a binder stub wrapping the caller's callback. Results
 * from the server and local failures (no service or a RemoteException, both reported as
 * SERVICE_CONNECTION_ERROR) both go through postResult. Whenever the callback runs, it therefore
 * runs on the supplied Handler's thread.
 */
package com.amazon.alexa.uicontrollermanager.client;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.amazon.alexa.router.common.AsyncClient;
import com.amazon.alexa.router.common.BaseClient;
import com.amazon.alexa.router.common.BinderConverter;
import com.amazon.alexa.uicontrollermanager.api.uistate.IUIStateServer;
import com.amazon.alexa.uicontrollermanager.api.uistate.callback.IUIStateUpdateCallback;
import com.amazon.alexa.uicontrollermanager.api.uistate.model.UIStateUpdateResult;
import com.amazon.alexa.uicontrollermanager.client.callback.UIStateUpdateCallback;
import com.amazon.alexa.uicontrollermanager.client.utils.LogTag;

import java.util.List;

/**
 * Main SDK class that third parties should use to interface with Alexa UIStateServer.
 */

public class UIStateClient {
  private static final String TAG = LogTag.forClass(UIStateClient.class);
  /**
   * The same action is used for binding and for the existence check in isServiceAvailable, so both
   * look for the same service.
   */
  private static final Intent BIND_INTENT =
      new Intent("com.amazon.alexa.uicontrollermanager.action.BIND_UISTATE_SERVER");

  /**
   * Every callback result is posted here, including results the server delivers on a binder
   * thread.
   */
  private final Handler handler;
  private final AsyncClient uiStateServerAsyncClient;

  public UIStateClient(Context context, Handler handler) {
    this(
        new AsyncClient(
            IUIStateServer.class,
            context.getApplicationContext(),
            BIND_INTENT,
            "com.amazon.alexa.uicontrollermanager.permission.BIND_PERMISSION",
            "amazon.speech.permission.SEND_DATA_TO_ALEXA",
            new BinderConverter() {
              @Override
              public IUIStateServer convertBinderToService(final IBinder iBinder) {
                // AsyncClient uses this converter to turn the bound IBinder into a typed
                // IUIStateServer proxy.
                return IUIStateServer.Stub.asInterface(iBinder);
              }
            }), handler);
  }

  UIStateClient(AsyncClient uiStateServerAsyncClient, Handler handler) {
    this.uiStateServerAsyncClient = uiStateServerAsyncClient;
    // Binding starts at construction, but it may not finish before the first report; report
    // methods then see a null service.
    this.uiStateServerAsyncClient.init();
    this.handler = handler;
  }

  /**
   * This runs before every report; a fresh init may still leave getService returning null, which
   * callers treat as a failure.
   */
  private void bindServiceIfNotConnected() {
    if (!uiStateServerAsyncClient.isRealServiceConnected()) {
      Log.w(TAG, "DirectiveServer is not connected, bindService again");
      uiStateServerAsyncClient.init();
    }
  }

  /**
   * A new stub is made for each report. Its onReported does not call the caller's callback
   * directly but routes it through postResult.
   */
  private IUIStateUpdateCallback.Stub createCallback(final UIStateUpdateCallback callback) {
    if (callback == null) {
      throw new NullPointerException("callback is marked non-null but is null");
    } else {
      return new IUIStateUpdateCallback.Stub() {
        public void onReported(final UIStateUpdateResult result) {
          UIStateClient.this.postResult(callback, result);
        }
      };
    }
  }

  private void handleFailure(UIStateUpdateCallback callback) {
    if (callback == null) {
      throw new NullPointerException("callback is marked non-null but is null");
    }

    // A local failure uses the same posting path as a server result, so callers handle both the
    // same way.
    this.postResult(callback, UIStateUpdateResult.SERVICE_CONNECTION_ERROR);
  }

  /**
   * This static check needs no binding and no client instance.
   */
  public static boolean isServiceAvailable(Context context) {
    return BaseClient.serviceExists(
        context, BIND_INTENT,
        "com.amazon.alexa.uicontrollermanager.permission.BIND_PERMISSION",
        "amazon.speech.permission.SEND_DATA_TO_ALEXA");
  }

  private void postResult(final UIStateUpdateCallback callback, final UIStateUpdateResult result) {
    if (callback == null) {
      throw new NullPointerException("callback is marked non-null but is null");
    }

    // Posting defers the callback to the handler's thread instead of running it inside the report
    // call, even when the failure is found synchronously.
    this.handler.post(new Runnable() {
      public void run() {
        Log.d(UIStateClient.TAG, "UIStateUpdateCallback onReported with result " + result.toString());
        callback.onReported(result);
      }
    });
  }

  /**
   * This method allows third-party clients to report to Alexa that the application was dismissed.
   *
   * @param callback is a required non-null callback that will be triggered when the service
   *     finishes reporting the app dismissed.
   */
  public void reportAppDismissed(UIStateUpdateCallback callback) {
    // The check comes before any binding, so a null callback throws instead of being reported as a
    // connection error.
    if (callback == null) {
      throw new NullPointerException("callback is marked non-null but is null");
    }

    try {
      Log.d(TAG, "reportAppDismissed");
      bindServiceIfNotConnected();
      IUIStateServer uiStateServer = (IUIStateServer) uiStateServerAsyncClient.getService();
      // A null service means binding has not completed or has failed.
      if (uiStateServer == null) {
        Log.e(TAG, "UIState server is null, cannot perform reportAppDismissed");
        handleFailure(callback);
      } else {
        uiStateServer.reportAppDismissed(createCallback(callback));
        Log.d(TAG, "reportAppDismissed called");
      }
    } catch (RemoteException e) {
      Log.e(TAG, "Error calling reportAppDismissed", e);
      // Unlike the null-service branch, this path logs the exception before reporting the same
      // error result.
      handleFailure(callback);
    }
  }

  /**
   * This method allows third-party clients to report full UI state to Alexa.
   *
   * @param uiElements The top level UI Elements that can be identified by Alexa service.
   * @param callback is a required non-null callback that will be triggered when the service
   *     finishes reporting the UI State.
   */
  public void reportUIStateUpdate(List uiElements,
      UIStateUpdateCallback callback) {
    // Both arguments are checked before any binding work starts.
    if (uiElements == null) {
      throw new NullPointerException("uiElements is marked non-null but is null");
    }

    if (callback == null) {
      throw new NullPointerException("callback is marked non-null but is null");
    }

    try {
      Log.d(TAG, "reportUIStateUpdate");
      bindServiceIfNotConnected();
      IUIStateServer uiStateServer = (IUIStateServer) uiStateServerAsyncClient.getService();
      if (uiStateServer == null) {
        Log.e(TAG, "UIState server is null, cannot perform reportUIStateUpdate");
        handleFailure(callback);
      } else {
        uiStateServer.reportUIStateUpdate(uiElements, createCallback(callback));
      }
    } catch (RemoteException e) {
      Log.e(TAG, "Error calling reportUIStateUpdate", e);
      handleFailure(callback);
    }
  }
}
