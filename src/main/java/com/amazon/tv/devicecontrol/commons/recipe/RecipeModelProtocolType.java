package com.amazon.tv.devicecontrol.commons.recipe;

/**
 * The protocol a recipe's device functions are sent with (the protocols of
 * {@link com.amazon.tv.devicecontrol.commons.Definitions.ProtocolType}).
 */
public enum RecipeModelProtocolType {
    IR,
    HDMI_CEC,
    IP,
    FTVE_API,
    AUSTIN,
    UNKNOWN
}
