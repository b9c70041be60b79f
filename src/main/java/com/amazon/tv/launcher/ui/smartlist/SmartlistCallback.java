/*
 * Reports a smartlist load's result: a ChannelableObject on success or a failure message, each
 * paired with the smartlist identifier it concerns.
 */
package com.amazon.tv.launcher.ui.smartlist;

import com.amazon.tv.mediabrowse.model.ChannelableObject;
import com.amazon.tv.mediabrowse.model.SmartlistIdentifier;

public interface SmartlistCallback {
    void onFailure(String str, SmartlistIdentifier smartlistIdentifier);

    void onSuccess(ChannelableObject channelableObject, SmartlistIdentifier smartlistIdentifier);
}
