package com.amazon.tv.devicecontrol.api.capability;

import com.amazon.tv.devicecontrol.api.capability.control.ControllableCapability;
import com.amazon.tv.devicecontrol.commons.Definitions.DeviceType;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;

/**
 * This class specifies the criteria used to filter endpoints. Filters can be based on the device type, or by
 * capability types. These two ways to filter can be combined and the filtered endpoints would have to match all
 * the criteria.
 * This class is used in methods provided by {@link EndpointsResult}.
 */
@AllArgsConstructor(access = AccessLevel.PRIVATE)
public class EndpointsFilter<T extends ControllableCapability>{

    /**
     * This is null when the builder never set it.
     */
    @Getter private Class<T> capabilityType;

    /**
     * This is null when the builder never set it.
     */
    @Getter private DeviceType deviceType;

    /**
     * The builder is the only way to create a filter, because the all-args constructor is private.
     */
    public static EndpointsFilterBuilder builder() {
        return new EndpointsFilterBuilder();
    }

    @NoArgsConstructor(access = AccessLevel.PRIVATE)
    public static class EndpointsFilterBuilder<T extends ControllableCapability> {

        private Class<T> capabilityType;

        private DeviceType deviceType;

        public EndpointsFilter<T> build() {
            // The raw constructor call is unchecked, but T is fixed by the builder's
            // capabilityType.
            return new EndpointsFilter(capabilityType, deviceType);
        }

        /**
         * Specify the type of the Controllable Capability
         * @param capabilityType of Controllable Capability to be retrieved
         * @return EndpointsFilterBuilder
         */
        public EndpointsFilterBuilder capabilityType(Class<T> capabilityType) {
            // Calling this again replaces the previous value, and no check is made on the class
            // passed in.
            this.capabilityType = capabilityType;
            return this;
        }

        /**
         * Specify the Endpoints' Device Type to filter the endpoints
         * @param deviceType property of the endpoint to filter the endpoints
         * @return EndpointsFilterBuilder
         */
        public EndpointsFilterBuilder deviceType(DeviceType deviceType) {
            this.deviceType = deviceType;
            return this;
        }
    }
}
