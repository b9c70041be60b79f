package com.amazon.tv.devicecontrol.commons.capability;

import android.os.Parcelable;

import java.io.Serializable;

/**
 * The payload of a capability directive or event.
 */
public interface Payload extends Parcelable, Serializable {
}
