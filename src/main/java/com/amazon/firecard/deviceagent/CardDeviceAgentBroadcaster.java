/*
 * Sends each producer intent twice: once system-wide to receivers holding the producer permission,
 * and once in-process through LocalBroadcastManager.
 */
package com.amazon.firecard.deviceagent;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.amazon.firecard.utility.FireLog;

import javax.inject.Inject;

/**
 * Sends broadcasts to Producers with the required permission, and locally.
 */
public class CardDeviceAgentBroadcaster {
  private static final String TAG = FireLog.getTag(CardDeviceAgentBroadcaster.class);

  private final Context context;

  @Inject
  public CardDeviceAgentBroadcaster(Context context) {
    this.context = context;
  }

  private void sendBroadcast(Intent intent, String permission) {
    if (FireLog.isLoggable(TAG, Log.INFO)) {
      FireLog.i(TAG, "SendBroadcast: " + intent);
    }
    context.sendBroadcast(intent, permission);
    // The local copy has no permission check, and LocalBroadcastManager delivers only to receivers
    // registered in this process.
    LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
  }

  /**
   * Sends a broadcast with the permission required of Producers.
   */
  public void sendProducerBroadcast(Intent intent) {
    // All producer broadcasts go through this one permission string.
    sendBroadcast(intent, "com.amazon.firecard.permission.CARD_PRODUCER");
  }
}
