/*
 * Answers a fixed capability query for the profiles feature.
 */
package com.amazon.tv.keyboardlibrary;

public class DeviceCapability {
	public static boolean isProfilesFeatureSupported(){
	    // No device state is read, so every caller gets true.
	    return true;
	}
}
