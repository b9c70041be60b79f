/*
 * Two display modes, written to and read from JSON as "VUI" and "GUI".
 */
package com.amazon.superbowltypes.directives;

import com.fasterxml.jackson.annotation.JsonProperty;

public enum DisplayMode {
    @JsonProperty("VUI") VUI,
    @JsonProperty("GUI") GUI,
}
