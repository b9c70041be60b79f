package com.amazon.tv.devicecontrol.commons.android;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcelable;

/**
 * Builds a {@link Bundle} one entry at a time.
 */
public interface BundleBuilder {
    Bundle build();

    BundleBuilder putBinder(String key, IBinder binder);

    BundleBuilder putParcelable(String key, Parcelable parcelable);
}
