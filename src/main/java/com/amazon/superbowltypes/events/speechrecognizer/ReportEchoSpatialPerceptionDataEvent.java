/*
 * Carries two float energy readings, voice and ambient, reported as
 * ReportEchoSpatialPerceptionData in the SpeechRecognizer namespace; Jackson builds it from the
 * voiceEnergy and ambientEnergy keys and writes the same keys back.
 */
package com.amazon.superbowltypes.events.speechrecognizer;

import com.amazon.superbowltypes.events.IEvent;
import com.fasterxml.jackson.annotation.JsonProperty;

public class ReportEchoSpatialPerceptionDataEvent implements IEvent {
    private static final String NAME = "ReportEchoSpatialPerceptionData";
    private static final String NAMESPACE = "SpeechRecognizer";
    private static final String PROP_VOICE_ENERGY = "voiceEnergy";
    private static final String PROP_AMBIENT_ENERGY = "ambientEnergy";

    private final float mVoiceEnergy;
    private final float mAmbientEnergy;

    /**
     * Stores both readings without range checks; the parameters run voice then ambient while the
     * getters are declared the other way round, which does not change the JSON keys.
     */
    public ReportEchoSpatialPerceptionDataEvent(
            @JsonProperty(PROP_VOICE_ENERGY) float voiceEnergy, @JsonProperty(PROP_AMBIENT_ENERGY) float ambientEnergy) {
        mVoiceEnergy = voiceEnergy;
        mAmbientEnergy = ambientEnergy;
    }

    @JsonProperty(PROP_AMBIENT_ENERGY)
    public float getAmbientEnergy() {
        return mAmbientEnergy;
    }

    @JsonProperty(PROP_VOICE_ENERGY)
    public float getVoiceEnergy() {
        return mVoiceEnergy;
    }

    @Override
    public String provideName() {
        return NAME;
    }

    @Override
    public String provideNamespace() {
        return NAMESPACE;
    }
}
