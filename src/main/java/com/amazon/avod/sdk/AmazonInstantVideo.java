package com.amazon.avod.sdk;

import android.content.Context;

import com.amazon.avod.sdk.internal.ArgUtils;

/**
 * Class used to make requests to AIV.
 *
 */
public class AmazonInstantVideo {

    /**
     * Create an object for interaction with AIV functionality.  It is up to the owner of the objects returned to call the cleanup() method when the interface is no longer needed.
     *
     * @return  Returns an AivPlayback object.
     * @throws IllegalArgumentException if context or connectionListener is null
     */
    public static AivPlayback getPlayback(final Context context, final ConnectionListener connectionListener) {
        // Each argument is checked with its bare name as the message. The constructor checks them
        // again with its own messages.
        return new AivPlayback(
            (Context) ArgUtils.verifyNotNull(context, "context"),
            (ConnectionListener) ArgUtils.verifyNotNull(connectionListener, "connectionListener"), false);
    }
}
