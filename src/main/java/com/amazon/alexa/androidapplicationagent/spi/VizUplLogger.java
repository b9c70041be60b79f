package com.amazon.alexa.androidapplicationagent.spi;

import android.util.Log;

import java.util.List;

/**
 * The class for getting the VizUpl logger for the listening spi. The spi defines common logging
 * method that are shared by all logging endpoints.
 */
public final class VizUplLogger {

    /**
     * Component for accurate categorization of the log endpoint.
     */
    public enum Component {
        LAUNCHER_COMPONENT("FTVLAUNCHER");

        private final String componentString;

        Component(String componentString) {
            this.componentString = componentString;
        }

        private String getComponentString() {
            return componentString;
        }
    }

    /**
     * Event type that specifies the log category.
     */
    public enum EventType {
        SEARCH_RESULTS_DATA_RECEIVED("search_results_data_received");

        private final String eventString;

        EventType(String eventString) {
            this.eventString = eventString;
        }

        private String getEventString() {
            return eventString;
        }
    }

    private VizUplLogger() {
    }

    /**
     * Log an event.
     *
     * @param component  the component to categorize the log
     * @param eventType  the category event of the log event
     * @param count      the standard parameter indicating the numerique event occurence
     * @param details    the details regarding the event
     */
    public static void logDeviceEvent(final Component component, final EventType eventType,
                                      final int count, final List<String> details) {

        // Component and event type are required. Details may be null, and count may be any int.
        if (component == null) {
            throw new IllegalArgumentException("component is null");
        }
        if (eventType == null) {
            throw new IllegalArgumentException("eventType is null");
        }

        // Fields are joined with '#'. For example, LAUNCHER_COMPONENT,
        // SEARCH_RESULTS_DATA_RECEIVED, count 0 and no details give
        // "FTVLAUNCHER#search_results_data_received#0". Each detail adds "#" plus its text, with
        // no escaping.
        final StringBuilder sb = new StringBuilder();
        sb.append(component.getComponentString());
        sb.append("#");
        sb.append(eventType.getEventString());
        sb.append("#");
        sb.append(count);
        if (details != null) {
            for (final String detail : details) {
                sb.append("#");
                sb.append(detail);
            }
        }

        Log.i("DeviceEvent", sb.toString());
    }
}
