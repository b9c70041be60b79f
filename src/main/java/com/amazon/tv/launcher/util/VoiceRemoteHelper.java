package com.amazon.tv.launcher.util;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.util.Log;
import android.view.InputDevice;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Decides from vendor and product ids whether an input device or a paired Bluetooth device is a
 * voice remote.
 */
public class VoiceRemoteHelper{

    private static final String TAG = VoiceRemoteHelper.class.getSimpleName();

    private static final int AMAZON_VID = 0x1949;
    private static final int HURLEY_PID = 0x0401;
    private static final int LIGHTNING_PID = 0x0403;


    /**
     * The cache is keyed by input device descriptor and only grows. It keeps a result for every
     * descriptor seen, including ones that failed to parse.
     */
    private static Map<String, Boolean> sKnownDevicesAndSupportsVoice = new HashMap<String, Boolean>();

    /**
     * True if the given input device supports voice, false otherwise.
     */
    public static boolean checkIfInputDeviceSupportsVoice(InputDevice device) {
        boolean rv;
        if (device == null) {
            rv = false;
        } else {
            //Search the cache for this device, if it is found, use that value for the return value.
            String descriptor = device.getDescriptor();
            Boolean supportsVoice = sKnownDevicesAndSupportsVoice.get(descriptor);
            if (supportsVoice == null) {
                //Parse the vid and pid from the devices descriptor.
                String[] split = device.getDescriptor().split(":");
                if (split.length >= 2) {
                    String vidPid = split[1];
                    // The second colon-separated field must start with 8 hex digits: four for the
                    // VID, then four for the PID. For example, "19490403" gives vid 0x1949 and pid
                    // 0x0403, which is a voice controller.
                    if (!vidPid.isEmpty() && vidPid.length() >= 8) {
                        try {
                            int vid =  Integer.parseInt(vidPid.substring(0, 4),16);
                            int pid = Integer.parseInt(vidPid.substring(4, 8),16);

                            //Check to see if the vid and pid that were extracted match what we expect for voice controllers.
                            rv = isVoiceController(vid, pid);
                            sKnownDevicesAndSupportsVoice.put(descriptor, rv);
                            return rv;
                        }catch (NumberFormatException e) {
                            Log.e(TAG, "Failed to parse the vendor id and product id from the descriptor: " + e);
                            //do nothing....we'll handle this below.
                        }
                    }
                }
                //The descriptor could not be parsed, so cache the device as not supporting voice.
                Log.w(TAG, "When checking to see if device supports voice we received a bad device descriptor: " + device);
                rv = false;
                // Caching false means a malformed descriptor is never parsed again.
                sKnownDevicesAndSupportsVoice.put(descriptor, rv);
            } else {
                rv = supportsVoice.booleanValue();
            }
        }

        return rv;
    }

    /**
     * Returns true if vid and pid match the values we expect for voice controllers. False otherwise
     *
     * Voice Controllers have VID = 0x1949 and PID = 0x0401 or 0x0403.
     */
    private static boolean isVoiceController(int vid, int pid) {
        return vid == AMAZON_VID &&
                (pid == HURLEY_PID || pid == LIGHTNING_PID);
    }

    public static boolean isVoiceControllerPaired() {
        try {
            // getVid and getPid are found by reflection. If either is absent or throws, the error
            // is logged and the method returns false.
            Method getVidMethod = BluetoothDevice.class.getDeclaredMethod("getVid");
            Method getPidMethod = BluetoothDevice.class.getDeclaredMethod("getPid");

            BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            if (bluetoothAdapter == null) {
                return false;
            }
            Set<BluetoothDevice> pairedDevices = bluetoothAdapter.getBondedDevices();

            for (BluetoothDevice device : pairedDevices) {
                // Each result is unboxed, so getVid and getPid must return an Integer.
                int vid = (Integer) getVidMethod.invoke(device);
                int pid = (Integer) getPidMethod.invoke(device);
                if (isVoiceController(vid, pid)) {
                    return true;
                }
            }
        } catch (NoSuchMethodException e) {
            Log.e(TAG, "Error getting bluetooth device info " + e);
        } catch (InvocationTargetException e) {
            Log.e(TAG, "Error getting bluetooth device info " + e);
        } catch (IllegalAccessException e) {
            Log.e(TAG, "Error getting bluetooth device info " + e);
        }
        return false;
    }

    /**
     * The pid of the last Amazon controller among the paired Bluetooth devices, or -1 when none is paired or the
     * device info cannot be read.
     */
    public static int getLastPairedVoiceControllerPid() {
        int lastPid = -1;
        try {
            Method getVidMethod = BluetoothDevice.class.getDeclaredMethod("getVid");
            Method getPidMethod = BluetoothDevice.class.getDeclaredMethod("getPid");

            BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            if (bluetoothAdapter == null) {
                return -1;
            }
            for (BluetoothDevice device : bluetoothAdapter.getBondedDevices()) {
                if ((Integer) getVidMethod.invoke(device) == AMAZON_VID) {
                    lastPid = (Integer) getPidMethod.invoke(device);
                }
            }
        } catch (NoSuchMethodException | InvocationTargetException | IllegalAccessException e) {
            Log.e(TAG, "Error getting bluetooth device info " + e);
        }
        return lastPid;
    }
}
