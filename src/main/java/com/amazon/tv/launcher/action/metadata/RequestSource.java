/*
 * Names the two ways a request can reach an executor: from the remote or by voice.
 */
package com.amazon.tv.launcher.action.metadata;

public enum RequestSource {
    REMOTE,
    VOICE
}
