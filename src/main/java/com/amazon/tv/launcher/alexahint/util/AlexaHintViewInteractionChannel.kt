/*
 * Provides an injectable shared flow of hint view interactions.
 */
package com.amazon.tv.launcher.alexahint.util

import com.amazon.tv.launcher.alexahint.viewmodel.AlexaHintViewInteraction

import javax.inject.Inject

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * All flow methods go to one MutableSharedFlow; replay 1 gives new collectors the latest
 * interaction, and DROP_OLDEST means emits never suspend.
 */
class AlexaHintViewInteractionChannel @Inject constructor() : MutableSharedFlow<AlexaHintViewInteraction> by MutableSharedFlow(
    replay = 1,
    onBufferOverflow = BufferOverflow.DROP_OLDEST
)
