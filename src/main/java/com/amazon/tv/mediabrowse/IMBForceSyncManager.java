package com.amazon.tv.mediabrowse;

import android.content.Context;

import com.amazon.dcp.messaging.Message;

/**
 * This interface provides APIs to handle MediaBrowse force sync requests.
 */
public interface IMBForceSyncManager {
    /**
     * Notify force sync action to schedule/Trigger sync
     * @param context - Android context
     * @param message - message to identify the reason for sync
     */
    public void forceSyncCache(Context context, Message message);
}
