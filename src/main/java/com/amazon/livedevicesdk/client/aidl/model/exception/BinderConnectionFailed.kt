/*
 * Unchecked exception that carries only a message describing the failure.
 */
package com.amazon.livedevicesdk.client.aidl.model.exception

class BinderConnectionFailed(message: String) : RuntimeException(message)
