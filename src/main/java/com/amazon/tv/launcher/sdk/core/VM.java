package com.amazon.tv.launcher.sdk.core;

/**
 * Declares no members, so implementing it requires no methods.
 */
public interface VM {
}
