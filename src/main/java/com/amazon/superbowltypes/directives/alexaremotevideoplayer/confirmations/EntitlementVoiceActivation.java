/*
 * Single-value enum; CONFIRMED is read and written as the JSON string "CONFIRMED".
 */
package com.amazon.superbowltypes.directives.alexaremotevideoplayer.confirmations;

import com.fasterxml.jackson.annotation.JsonProperty;

public enum EntitlementVoiceActivation {
    @JsonProperty("CONFIRMED") CONFIRMED
}
