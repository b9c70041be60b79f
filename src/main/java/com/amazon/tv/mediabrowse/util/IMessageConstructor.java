package com.amazon.tv.mediabrowse.util;

import android.content.Intent;

import com.amazon.dcp.messaging.Message;

/**
 * Interface defining the message constructor facade
 */
public interface IMessageConstructor {

    /**
     * Construct a DCP message from an intent
     * @param intent
     * @return a {@link com.amazon.dcp.messaging.Message} object according to the specified intent
     */
    Message constructMessageFromIntent(Intent intent);

}
