package com.amazon.tv.leanback.events;

/**
 * Defines interface for leanback plugin.
 *
 * Plugin need to use the EventController to publish the event that they are listening for via
 * addEventListener method.
 */
public interface IPlugin {

    /**
     * This is a hook for EventController to provide the instance of it to the plugin.
     *
     * @param eventController - event controller to be set on plugin
     */
    void init(IEventController eventController);
}
