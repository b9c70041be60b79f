// Stand-in for the Cloverleaf runtime's com.amazon.cloverleaf.effect.ToggleVisibility (outside code no registry
// serves): the ToggleVisibility effect and its enabled channel.
package com.amazon.cloverleaf.effect;

public final class ToggleVisibility extends Effect {
    public static final ToggleVisibility Instance = new ToggleVisibility();
    public final int EnabledChannel = 0;

    private ToggleVisibility() {
        super("ToggleVisibility");
    }
}
