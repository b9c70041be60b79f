/*
 * Reports a smartlist load's result: a cached channel or a failure message, each with its
 * identifier.
 */
package com.amazon.tv.launcher.ui.smartlist;

import com.amazon.tv.mediabrowse.model.SmartlistIdentifier;

public interface GlobalSmartlistCallback {
    void onFailure(String str, SmartlistIdentifier smartlistIdentifier);

    void onSuccess(CachedChannel cachedChannel, SmartlistIdentifier smartlistIdentifier);
}
