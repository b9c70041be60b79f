/*
 * Answers yes/no capability questions about a DeviceInfo.DeviceType by checking whether it belongs
 * to a fixed set of device types. Some methods match on the enum's ordinal position and others
 * match on constant names. None of them keep state, and each returns false for any type it does
 * not list. The ordinal-based sets depend on the declaration order in DeviceInfo.DeviceType, so
 * inserting or reordering constants there changes those answers without any error, while the
 * name-based switches are unaffected.
 */
package com.amazon.tv.config;

class LegacyDeviceCapability {
    
    /**
     * Devices which support dynamic range settings
     */
    static boolean deviceSupportsDynamicRangeSettings(DeviceInfo.DeviceType devicetype) {
        // Matching by ordinal ties this set to the enum's declaration order, and a null devicetype
        // throws NullPointerException here.
        int devicetypeId = devicetype.ordinal();
        // The listed cases share one return, so their order inside the switch has no effect on the
        // result.
        switch (devicetypeId) {
            case 57:
            case 33:
            case 2:
            case 39:
            case 22:
            case 23:
                // supports dynamic range settings
                return true;
        }
        return false;
    }
    
    /**
     * Device types that support YAC in off-line mode.
     */
    static boolean deviceSupportsOfflineYAC(DeviceInfo.DeviceType devicetype) {
        // Also matches by ordinal, with the same dependence on declaration order and the same
        // NullPointerException on null.
        int  devicetypeID =   devicetype.ordinal();
        switch (devicetypeID) {
            case 17:
            case 19:
            case 47:
            case 48:
            case 52:
            case 53:
            case 66:
            case 67:
            case 69:
            case 84:
            case 83:
                return true;
        }
        // This second switch over the same ordinal is reached only when the first matched nothing,
        // so the two switches together behave as one combined set and a new entry can go in
        // either.
        switch (devicetypeID) {
            case 51:
            case 63:
            case 72:
            case 74:
            case 75:
            case 76:
            case 77:
            case 78:
            case 79:
                return true;
        }
        return false;
    }
    
    /**
     * Devices that support Ultra-UD.
     */
    static boolean deviceSupportsUltraUD(DeviceInfo.DeviceType devicetype) {
        // Switches on the constants themselves, so this set survives reordering of the enum. A
        // null devicetype still throws NullPointerException, because a switch on an enum
        // dereferences its operand.
        switch (devicetype) {
            case SLOANE:
            case ELKA:
            case JOYCE:
            case BLANCHE:
            case MARGO:
            case KEIRA:
            case DEVICE_1534884:
            case DEVICE_1594076:
            case DEVICE_1709350:
            case DEVICE_3885204:
            case DEVICE_5013850:
            case DEVICE_5021858:
            case DEVICE_5073418:
            case DEVICE_5074398:
            case DEVICE_5085522:
            case DEVICE_5098280:
            case DEVICE_5177410:
            case DEVICE_5177546:
            case DEVICE_5182030:
            case DEVICE_5183232:
            case DEVICE_5208958:
            case DEVICE_5249280:
            case DEVICE_5341696:
            case DEVICE_5348806:
            case DEVICE_5361324:
            case DEVICE_5363466:
            case DEVICE_5363960:
            case DEVICE_5364652:
            case DEVICE_5426790:
            case DEVICE_5513428:
            case DEVICE_5517526:
            case DEVICE_5542406:
            case DEVICE_5565018:
            case DEVICE_5566172:
            case DEVICE_5568214:
            case DEVICE_5568582:
            case DEVICE_5739232:
            case DEVICE_5785474:
            case DEVICE_6270202:
            case DEVICE_6270204:
            case DEVICE_6567418:
            case DEVICE_6872526:
            case STARK:
            case NEEDLE:
            case DEVICE_1739748:
            case DEVICE_8275610:
            case DEVICE_8209418:
            case DEVICE_9061446:
            case DEVICE_10531630:
            case DEVICE_10688750:
            case DEVICE_10741210:
            case DEVICE_10767194:
            case DEVICE_10822536:
                return true;
            default:
                return false;
        }
    }
    
    /**
     * Returns true for only the three listed types; any other constant falls to default and yields
     * false.
     */
    static boolean isHdrSupportedNon4kDevice(DeviceInfo.DeviceType devicetype) {
        switch (devicetype) {
            case DEVICE_6798184:
            case DEVICE_5077308:
            case DEVICE_5085200:
                return true;
            default:
                return false;
        }
    }

    /**
     * Matches by ordinal like deviceSupportsDynamicRangeSettings. The three case groups all return
     * true, so the grouping does not change the result, and an ordinal outside them, such as 0 or
     * 1, returns false. For example, ordinal 22 returns true here and also in
     * deviceSupportsDynamicRangeSettings.
     */
    static boolean isSmartTV(DeviceInfo.DeviceType devicetype) {
        int devicetypeId = devicetype.ordinal();
        switch (devicetypeId) {
            case 6:
            case 7:
            case 43:
            case 27:
            case 28:
            case 34:
            case 17:
            case 18:
            case 20:
            case 36:
            case 29:
            case 30:
            case 31:
            case 32:
            case 19:
            case 21:
            case 37:
            case 24:
            case 8:
            case 9:
            case 10:
            case 42:
            case 25:
            case 26:
            case 44:
            case 45:
            case 47:
            case 48:
            case 49:
            case 50:
            case 52:
            case 53:
            case 54:
            case 55:
            case 16:
            case 13:
            case 14:
            case 15:
            case 56:
            case 57:
            case 58:
            case 80:
            case 81:
            case 84:
            case 85:
                return true;
                
            case 22:
            case 23:
            case 73:
            case 83:
                return true;
                
            case 68:
            case 69:
            case 70:
            case 71:
            case 72:
                return true;
                
            default:
                return false;
        }
    }
    
}
