/*
 * Supports device discovery: DiscoveryCallback delivers a DiscoveryResult pairing a configuration
 * list with a string-keyed metadata map, and PhysicalAddress holds a four-part address that maps
 * to an HDMI input function.
 */
package com.amazon.tv.devicecontrol.commons;

import java.io.Serializable;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import lombok.Data;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

public class DiscoveryContract {

    public interface DiscoveryCallback {

        void onSuccess(DiscoveryResult discoveryResult);
        void onFail();
    }

    /**
     * Each key's value equals its own field name.
     */
    public static class DeviceMetadataKeys {

        public static final String PHYSICAL_ADDRESS = "PHYSICAL_ADDRESS";
        public static final String EDID_STRING = "EDID_STRING";
        public static final String NEIGHBOUR_PRODUCT_NAME = "NEIGHBOUR_PRODUCT_NAME";
    }

    @Data
    public static class PhysicalAddress implements Serializable {

        private static final long serialVersionUID = -975282077854803031L;

        private final int segmentA;
        private final int segmentB;
        private final int segmentC;
        private final int segmentD;

        public Definitions.DeviceFunction toDeviceFunction() {
            List<Definitions.DeviceFunction> hdmiDFunctionsMap = Arrays.asList(Definitions.DeviceFunction.HDMI_1,
                    Definitions.DeviceFunction.HDMI_2, Definitions.DeviceFunction.HDMI_3, Definitions.DeviceFunction.HDMI_4,
                    Definitions.DeviceFunction.HDMI_5, Definitions.DeviceFunction.HDMI_6, Definitions.DeviceFunction.HDMI_7);
            if (segmentA <= 0 || segmentA > hdmiDFunctionsMap.size()) {
                throw new IllegalArgumentException("Unable to map " + this + " to an input function.");
            }

            return hdmiDFunctionsMap.get(this.segmentA - 1);
        }

        public String toString() {
            return this.getSegmentA() + "." + this.getSegmentB() + "." + this.getSegmentC() + "." + this.getSegmentD();
        }
    }

    @Getter
    @Setter
    @ToString
    public static class DiscoveryResult implements Serializable {

        private static final long serialVersionUID = 6235757504201744536L;

        /**
         * Starts as an empty map so putToMetadata works without a prior setter call, and putting
         * an existing key replaces its value; configurations stays null until set.
         */
        private HashMap<String, Object> metaData = new HashMap<>();
        private List<ConfigurationContract.Configuration> configurations;

        public void putToMetadata(String key, Object object) {
            this.metaData.put(key, object);
        }
    }
}
