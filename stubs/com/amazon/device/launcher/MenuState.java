// Stand-in for the device launcher library: states of the launcher's side navigation menu.
package com.amazon.device.launcher;

public enum MenuState {
    EXPANDED,
    MINIMIZED,
    HIDDEN_WAS_MINIMIZED
}
