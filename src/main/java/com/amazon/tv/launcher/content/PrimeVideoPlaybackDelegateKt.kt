/*
 * Holds the client identifier passed to each PlaybackParameters builder the delegate creates.
 */
@file:JvmName("PrimeVideoPlaybackDelegateKt")

package com.amazon.tv.launcher.content

internal const val CLIENT_ID = "YOUR_CLIENT_ID"
