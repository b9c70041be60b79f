/*
 * Recognises remote controls among the connected input devices by comparing their vendor and
 * product ids with fixed constants. isVoiceController holds the id rule, and
 * isVoiceControllerPaired applies it to each device that InputDevice reports. shouldShowAlexaIcon
 * runs a separate scan that accepts only three product ids under one vendor.
 */
package com.amazon.tv.keyboardlibrary;

import android.view.InputDevice;

public final class VoiceRemoteUtil {

    public static final int AMAZON_VID = 6473;

    private static final int BLE_REMOTE_0X0171_VID = 369;
    public static final int INIGO_PID = 1028;
    public static final int THUNDER_PID = 1026;
    private static final int REMOTE_0X041E_PID = 1054;
    private static final int REMOTE_0x0420_PID = 1056;
    private static final int REMOTE_0x0421_PID = 1057;

    /* Returns whether or not the VID and PID is for a voice controller*/
    public static boolean isVoiceController(int vendorId, int productId) {
        // Any product from either vendor counts, except the two excluded product ids.
        if ((vendorId == AMAZON_VID || vendorId == BLE_REMOTE_0X0171_VID)
                && productId != INIGO_PID
                && productId != THUNDER_PID) {
            return true;
        }
        return false;
    }

    /* Returns whether or not a voice controller is paired */
    public static boolean isVoiceControllerPaired() {
        final int[] devices = InputDevice.getDeviceIds();
        for (int i = 0; i < devices.length; i++) {
            final InputDevice device = InputDevice.getDevice(devices[i]);
            // A null device is skipped, and the first matching device ends the scan.
            if (device != null && isVoiceController(device.getVendorId(), device.getProductId())) {
                return true;
            }
        }

        return false;
    }

    public static boolean shouldShowAlexaIcon(){
        final int[] devices = InputDevice.getDeviceIds();
        for (int id : devices) {
            final InputDevice device = InputDevice.getDevice(id);
            // Unlike in isVoiceController, the Amazon vendor id never qualifies here.
            if(device != null && BLE_REMOTE_0X0171_VID == device.getVendorId()) {
                int productId = device.getProductId();
                if(productId == REMOTE_0X041E_PID || productId == REMOTE_0x0420_PID ||
                productId == REMOTE_0x0421_PID) {
                    return true;
                }
            }
        }
        return false;
    }

}
