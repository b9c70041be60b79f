/*
 * Publishes two boolean flags as StateFlows that start false. The on-methods write into private
 * MutableStateFlows, and the getters expose the same objects typed as read-only StateFlow.
 * Collectors therefore see each change but cannot set the value themselves.
 */
package com.amazon.tv.launcher.common;

import javax.inject.Inject;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

/**
 * Tracks system audio state: whether Alexa is interacting and whether VoiceView is speaking.
 */
public final class SystemAudioState {

    /**
     * Each underscored mutable flow and its read-only partner refer to one object, as set in the
     * constructor.
     */
    private final MutableStateFlow _alexaIsInteracting;
    private final StateFlow alexaIsInteracting;
    private final MutableStateFlow _voiceViewIsSpeaking;
    private final StateFlow voiceViewIsSpeaking;

    public final StateFlow getAlexaIsInteracting() {
        return alexaIsInteracting;
    }

    public final StateFlow getVoiceViewIsSpeaking() {
        return voiceViewIsSpeaking;
    }

    public final boolean onAlexaInteractionStarted() {
        // tryEmit on a MutableStateFlow does not suspend and returns true. Emitting true twice in
        // a row leaves the value true and gives collectors only one update, because equal values
        // are conflated.
        return _alexaIsInteracting.tryEmit(true);
    }

    public final boolean onAlexaInteractionStopped() {
        return _alexaIsInteracting.tryEmit(false);
    }

    public final boolean onVoiceViewSpeechStarted() {
        return _voiceViewIsSpeaking.tryEmit(true);
    }

    public final boolean onVoiceViewSpeechStopped() {
        return _voiceViewIsSpeaking.tryEmit(false);
    }

    @Inject
    public SystemAudioState() {
        _alexaIsInteracting = StateFlowKt.MutableStateFlow(false);
        alexaIsInteracting = _alexaIsInteracting;
        _voiceViewIsSpeaking = StateFlowKt.MutableStateFlow(false);
        voiceViewIsSpeaking = _voiceViewIsSpeaking;
    }
}
