package com.amazon.cues.client;

import com.amazon.ceviche.EventProps;

/**
 * Factory through which EventProps instances are created.
 */
final class EventPropsFactory {
    private EventPropsFactory() { }

    /**
     * CuesClient obtains every EventProps it sends through this method.
     */
    static EventProps createEventProps() {
        return new EventProps();
    }
}
