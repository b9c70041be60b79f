package com.amazon.alexa.uicontrollermanager.client;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.amazon.alexa.router.common.AsyncClient;
import com.amazon.alexa.router.common.BaseClient;
import com.amazon.alexa.router.common.BinderConverter;
import com.amazon.alexa.uicontrollermanager.api.directive.IDirectiveServer;
import com.amazon.alexa.uicontrollermanager.api.directive.model.ErrorType;
import com.amazon.alexa.uicontrollermanager.client.utils.LogTag;

import java.util.Map;

/**
 * Main SDK class that third parties should use to interface with Alexa DirectiveServer.
 */

public class DirectiveClient {
  private static final String TAG = LogTag.forClass(DirectiveClient.class);

  /**
   * This intent and the two permission strings are shared by binding and isServiceAvailable, so
   * both must change together.
   */
  private static final Intent BIND_INTENT =
      new Intent("com.amazon.alexa.uicontrollermanager.action.BIND_DIRECTIVE_SERVER");

  private final Context context;
  private final AsyncClient directiveServerAsyncClient;

  /**
   * Binding goes through the application context, so the client does not keep the caller's context
   * alive through the AsyncClient.
   */
  public DirectiveClient(Context context) {
    this(
        context,
        new AsyncClient(
            IDirectiveServer.class,
            context.getApplicationContext(),
            BIND_INTENT,
            "com.amazon.alexa.uicontrollermanager.permission.BIND_PERMISSION",
            "amazon.speech.permission.SEND_DATA_TO_ALEXA",
            new BinderConverter() {
              @SuppressWarnings("unchecked")
              @Override
              public IDirectiveServer convertBinderToService(final IBinder iBinder) {
                return IDirectiveServer.Stub.asInterface(iBinder);
              }
            }));
  }

  /**
   * Package-private so a prepared AsyncClient can be passed in. init() is called here, so binding
   * starts as soon as the client is built.
   */
  DirectiveClient(Context context, AsyncClient directiveServerAsyncClient) {
    this.context = context;
    this.directiveServerAsyncClient = directiveServerAsyncClient;
    this.directiveServerAsyncClient.init();
  }

  /**
   * Called before every request to rebind after a lost connection. getService() can still return
   * null afterwards, so each caller checks.
   */
  private void bindServiceIfNotConnected() {
    if (!directiveServerAsyncClient.isRealServiceConnected()) {
      Log.w(TAG, "DirectiveServer is not connected, bindService again");
      directiveServerAsyncClient.init();
    }
  }

  /**
   * Static check that needs no client instance. It uses the same intent and permissions as
   * binding.
   */
  public static boolean isServiceAvailable(Context context) {
    return BaseClient.serviceExists(
        context, BIND_INTENT,
        "com.amazon.alexa.uicontrollermanager.permission.BIND_PERMISSION",
        "amazon.speech.permission.SEND_DATA_TO_ALEXA");
  }

  /**
   * This method allows third-party clients to acknowledge a UIDirective received from Alexa.
   *
   * @param directiveId ID of the UIDirective to acknowledge
   * @param additionalPayload Additional Alexa.ClientContextController metadata that the integrator
   *     may need to report. The map is expected to contain a field called "payload" and "header"
   *     to match Alexa.ClientContextController schema. Payload can be any supported data types by
   *     ClientContextController. There is no schema validation for the payload.
   */
  public void acknowledgeDirective(
      String directiveId, Map additionalPayload) {
    // Null arguments fail fast before any binding attempt or remote call.
    if (directiveId == null) {
      throw new NullPointerException("directiveId is marked non-null but is null");
    }
    try {
      Log.d(TAG, "acknowledgeDirective directiveId = " + directiveId);
      bindServiceIfNotConnected();
      IDirectiveServer directiveServer =
          (IDirectiveServer) directiveServerAsyncClient.getService();
      // With no service the acknowledgement is dropped. Only a log line shows this, and the caller
      // gets no error.
      if (directiveServer == null) {
        Log.e(TAG, "Directive server is null, cannot perform acknowledgeDirective");
        return;
      }
      Log.i(TAG, "Calling DirectiveServer#acknowledgeDirective for directiveId " + directiveId);
      directiveServer.acknowledgeDirective(directiveId, additionalPayload);
    } catch (RemoteException e) {
      Log.e(TAG, "Error calling acknowledgeDirective", e);
    }
  }

  /**
   * This method can be called by the UIController when the current UIDirective sequence should be
   * stopped.
   *
   * @param directiveGroupId DirectiveGroupId of the group that represents a UIDirective sequence
   *     that we receive from cloud
   */
  public void cancelDirectiveSequence(String directiveGroupId) {
    if (directiveGroupId == null) {
      throw new NullPointerException("directiveId is marked non-null but is null");
    }
    try {
      Log.d(TAG, "cancelDirectiveSequence directiveId = " + directiveGroupId);
      bindServiceIfNotConnected();
      IDirectiveServer directiveServer =
          (IDirectiveServer) directiveServerAsyncClient.getService();
      // As with acknowledgeDirective, the cancel request is silently dropped when no service is
      // available.
      if (directiveServer == null) {
        Log.e(TAG, "Directive server is null, cannot perform cancelDirectiveSequence");
        return;
      }
      Log.i(TAG, "Calling DirectiveServer#cancelDirectiveSequence for directiveId " + directiveGroupId);
      directiveServer.cancelDirectiveSequence(directiveGroupId);
    } catch (RemoteException e) {
      Log.e(TAG, "Error calling cancelDirectiveSequence", e);
    }
  }

  /**
   * This method allows integrators to report any errors that happened while processing a directive.
   *
   * @param errorType The error type.
   * @param errorMsg Error info in free form.
   */
  public void reportError(ErrorType errorType, String errorMsg) {
    // Both arguments are required. The checks run before any binding so a bad call has no side
    // effects.
    if (errorType == null) {
      throw new NullPointerException("errorType is marked non-null but is null");
    }
    if (errorMsg == null) {
      throw new NullPointerException("errorMsg is marked non-null but is null");
    }
    try {
      Log.d(TAG, "reportError");
      bindServiceIfNotConnected();
      IDirectiveServer directiveServer =
          (IDirectiveServer) directiveServerAsyncClient.getService();
      // The error report is lost when the service is unavailable; the caller is not told.
      if (directiveServer == null) {
        Log.e(TAG, "Directive server is null, cannot perform reportError");
        return;
      }
      Log.i(TAG, "Calling DirectiveServer#reportError errorType = " + errorType.toString());
      directiveServer.reportError(errorType, errorMsg);
    } catch (RemoteException e) {
      Log.e(TAG, "Error calling reportError", e);
    }
  }
}
