/*
 * Builds a messaging Message from an Intent behind the IMessageConstructor interface. It delegates
 * directly to the static Message.constructMessageFromIntent.
 */
package com.amazon.tv.mediabrowse.util;

import android.content.Intent;

import com.amazon.dcp.messaging.Message;

import javax.inject.Inject;

/**
 * Production implementation of {@link IMessageConstructor}
 */
public class MessageConstructor implements IMessageConstructor{

    @Inject
    public MessageConstructor() {}

    @Override
    public Message constructMessageFromIntent(Intent intent) {
        return Message.constructMessageFromIntent(intent);
    }

}
