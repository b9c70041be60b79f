/*
 * Wraps the CloudMessagingClient constructor in an injectable class. Each createClient call builds
 * a new client from the given context and connection callback.
 */
package com.amazon.tv.launcher.startup

import android.content.ContextWrapper
import com.amazon.device.messaging.CloudMessagingClient
import com.amazon.device.messaging.ConnectionCallback
import javax.inject.Inject

class CloudMessagingClientConstructor @Inject constructor() {

    fun createClient(contextWrapper: ContextWrapper, connectionCallback: ConnectionCallback): CloudMessagingClient {
        return CloudMessagingClient(contextWrapper, connectionCallback)
    }

}
