/*
 * Does the Intent work for reference items. It fills the search-query token in a URI, parses URIs
 * into Intents, starts an activity through AppTransitionManager after checking that one resolves,
 * and sends a broadcast only when a receiver is registered. The package-private handle methods are
 * the entry points from ReferenceItemExecutor. Unless a call throws, each of these paths ends in
 * exactly one informSuccess or informFailure call on the optional callback.
 */
package com.amazon.tv.launcher.action;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.amazon.tv.launcher.search.SearchCryptographyHelper;
import com.amazon.tv.launcher.ui.loading.AppTransitionManager;
import com.amazon.tv.mediabrowse.model.Broadcast;
import com.amazon.tv.mediabrowse.model.ReferenceItem;
import com.amazon.tv.util.Utils;

import java.net.URISyntaxException;
import java.net.URLEncoder;
import java.util.List;

import javax.inject.Inject;

public class ReferenceItemExecutorHelper {
  private static final String TAG = Utils.safeTag(ReferenceItemExecutorHelper.class.getSimpleName());

  private final SearchCryptographyHelper mSearchCryptographyHelper;

  private final AppTransitionManager mAppTransitionManager;

  @Inject
  public ReferenceItemExecutorHelper(SearchCryptographyHelper searchCryptographyHelper,
                                     AppTransitionManager appTransitionManager) {
    mSearchCryptographyHelper = searchCryptographyHelper;
    mAppTransitionManager = appTransitionManager;
  }

  /**
   * True only when the package manager lists at least one receiver for the intent; a null intent
   * counts as unhandled.
   */
  private boolean isBroadcastHandled(@NonNull Context context, @Nullable Intent broadcastIntent) {
    if (broadcastIntent == null) {
      return false;
    }
    PackageManager packageManager = context.getPackageManager();
    List<ResolveInfo> receivers = packageManager.queryBroadcastReceivers(broadcastIntent, 0);
    return receivers.size() > 0;
  }

  private void launchIntent(Context context,
                            Intent intent,
                            ReferenceItem referenceItem,
                            IExecutorCallback callback) {
    // Resolving first lets a missing target be reported as a failure instead of surfacing as an
    // ActivityNotFoundException.
    if (intent.resolveActivity(context.getPackageManager()) != null) {
      if (!(context instanceof Activity)) {
        // For a non-Activity context, setFlags replaces any existing flags with NEW_TASK.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      }
      mAppTransitionManager.startActivityWithLoadingTransition(context, intent);
      informSuccess(referenceItem, callback);
    } else {
      // The full intent is logged only when debug logging is allowed for the tag; otherwise a
      // generic error is logged.
      if (Utils.isSafeLoggable(TAG, Log.DEBUG)) {
        Log.d(TAG, "Cannot find any activity for " + intent);
      } else {
        Log.e(TAG, "Cannot find any activity for a ReferenceItem of type External");
      }
      informFailure(referenceItem, callback);
    }
  }

  @Nullable
  private Intent parseUri(String uri) {
    try {
      return Intent.parseUri(uri, 0);
    } catch (URISyntaxException failure) {
      Log.e(TAG, "Could not parse external URI: " + uri, failure);
    }
    return null;
  }

  private void sendBroadcast(Context context,
                             Intent intent,
                             String permission,
                             ReferenceItem referenceItem,
                             IExecutorCallback callback) {
    if (isBroadcastHandled(context, intent)) {
      // Without a permission the broadcast reaches any matching receiver; with one, only receivers
      // holding that permission get it.
      if (permission == null) {
        Log.d(TAG, "BroadCast Intent " + intent.toString() + " has no permissions");
        context.sendBroadcast(intent);
      } else {
        context.sendBroadcast(intent, permission);
      }
      informSuccess(referenceItem, callback);
    } else {
      if (Utils.isSafeLoggable(TAG, Log.DEBUG)) {
        Log.d(TAG, "No BroadCast Receiver could handle intent for a ReferenceItem of type External " + intent.toString());
      } else {
        Log.e(TAG, "No BroadCast Receiver could handle intent for a ReferenceItem of type External");
      }
      informFailure(referenceItem, callback);
    }
  }

  void handleActivity(Context context,
                      ReferenceItem referenceItem,
                      com.amazon.tv.mediabrowse.model.Activity activity,
                      ClickStreamContext clickStreamContext,
                      IExecutorCallback callback) {
    if (activity == null) {
      informFailure(referenceItem, callback);
      return;
    }

    // The query token is filled in before parsing, so the decrypted term ends up inside the
    // Intent's URI.
    String uri = handleUri(activity.getUri(), referenceItem);
    Intent intent = parseUri(uri);
    if (intent == null) {
      informFailure(referenceItem, callback);
      return;
    }
    launchIntent(context, intent, referenceItem, callback);
  }

  void handleBroadcast(Context context,
                       Broadcast broadcast,
                       ReferenceItem referenceItem,
                       IExecutorCallback callback) {
    if (broadcast == null) {
      informFailure(referenceItem, callback);
      return;
    }
    Intent intent = parseUri(broadcast.getUri());
    if (intent == null) {
      informFailure(referenceItem, callback);
      return;
    }
    sendBroadcast(context, intent, broadcast.getPermission(), referenceItem, callback);
  }

  void handleDeeplinkUri(Context context,
                         ReferenceItem referenceItem,
                         String uri,
                         IExecutorCallback callback) {
    Intent intent = parseUri(uri);
    if (intent == null) {
      informFailure(referenceItem, callback);
      return;
    }
    launchIntent(context, intent, referenceItem, callback);
  }

  /**
   * Replaces every $$$query$$$ token with the URL-encoded, decrypted encryptedTerm metadata value.
   * The token becomes empty when that entry is absent or when encoding throws, for example on a
   * null term. For example, a term of tom hanks turns search?q=$$$query$$$ into
   * search?q=tom+hanks.
   */
  String handleUri(String uri, ReferenceItem referenceItem) {
    if (uri.contains("$$$query$$$") &&
        referenceItem.getMetaData() != null &&
        referenceItem.getMetaData().containsKey("encryptedTerm")) {
      String cipherText = referenceItem.getMetaData().get("encryptedTerm");
      String searchTerm = mSearchCryptographyHelper.doRSADecryption(cipherText);
      try {
        uri = uri.replace("$$$query$$$", URLEncoder.encode(searchTerm, "UTF-8"));
      } catch (Exception failure) {
        Log.wtf(TAG, "Exception while replacing query token with search text.", failure);
        uri = uri.replace("$$$query$$$", "");
      }
    } else if (uri.contains("$$$query$$$")) {
      uri = uri.replace("$$$query$$$", "");
    }
    return uri;
  }

  /**
   * Both notifications do nothing when no callback was given.
   */
  void informFailure(@NonNull ReferenceItem referenceItem,
                     @Nullable IExecutorCallback callback) {
    if (callback != null) {
      callback.onFailure(referenceItem);
    }
  }

  void informSuccess(@NonNull ReferenceItem referenceItem,
                     @Nullable IExecutorCallback callback) {
    if (callback != null) {
      callback.onSuccess(referenceItem);
    }
  }
}
