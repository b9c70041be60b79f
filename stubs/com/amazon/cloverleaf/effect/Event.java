// Stand-in for the Cloverleaf runtime's com.amazon.cloverleaf.effect.Event (outside code no registry
// serves): the Event effect and its enabled channel.
package com.amazon.cloverleaf.effect;

public final class Event extends Effect {
    public static final Event Instance = new Event();
    public final int EnabledChannel = 0;

    private Event() {
        super("Event");
    }
}
