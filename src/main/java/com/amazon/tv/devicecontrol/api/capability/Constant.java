/*
 * Holds the fixed strings used to reach the device-control service by an explicit intent and to
 * name directives and operations. The component class name is derived from the package name.
 */
package com.amazon.tv.devicecontrol.api.capability;

public class Constant{

    private Constant(){}

    public static final String CAPABILITY_API_INTENT_ACTION = "com.amazon.tv.devicecontrol.api.CAPABILITY_API";
    public static final String CAPABILITY_API_COMPONENT_PKG_NAME = "com.amazon.tv.devicecontrol";
    /**
     * Composes to "com.amazon.tv.devicecontrol.api.CapabilityApiService".
     */
    public static final String CAPABILITY_API_COMPONENT_CLASS_NAME = CAPABILITY_API_COMPONENT_PKG_NAME +
            ".api.CapabilityApiService";

    /**
     * Namespace and name pairs that go into directive headers; CapabilityApiImpl uses the
     * discovery pair.
     */
    public static class Directive {

        public static final String DISCOVERY_DIRECTIVE_NAMESPACE = "Alexa.Discovery";
        public static final String DISCOVERY_DIRECTIVE_NAME = "Discover";
        public static final String ERROR_RESPONSE_DIRECTIVE_NAMESPACE = "Alexa";
        public static final String ERROR_RESPONSE_DIRECTIVE_NAME = "ErrorResponse";
        public static final String LOCATION_TRACKER_DIRECTIVE_NAMESPACE = "Alexa.Location.Tracker";
        public static final String LOCATION_TRACKER_DIRECTIVE_NAME = "StartLocatorSignal";
    }

    public static class OperationName {
        public static final String LOCATION_TRACKER_OPERATION_NAME = "LocationTrackerOperation";
    }
}
