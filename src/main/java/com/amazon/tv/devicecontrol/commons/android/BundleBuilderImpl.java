package com.amazon.tv.devicecontrol.commons.android;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcelable;

/**
 * Each instance() call creates a fresh builder with its own Bundle. build returns that same
 * Bundle, not a copy, so puts made after build still change it.
 */
public class BundleBuilderImpl implements BundleBuilder {

    private Bundle bundle;

    private BundleBuilderImpl() {
        bundle = new Bundle();
    }

    static BundleBuilder instance() {
        return new BundleBuilderImpl();
    }

    /**
     * Builds an {@link Bundle} instance.
     *
     * @return A {@link Bundle} instance.
     */
    @Override
    public Bundle build() {
        return bundle;
    }

    /**
     * Adds a binder value.
     *
     * @param key    A String key.
     * @param binder An {@link IBinder} object.
     * @return This builder instance.
     */
    @Override
    public BundleBuilder putBinder(final String key, final IBinder binder) {
        bundle.putBinder(key, binder);
        return this;
    }

    /**
     * Adds a parcelable object value.
     *
     * @param key        A String key.
     * @param parcelable A {@link Parcelable} object.
     * @return This builder instance.
     */
    @Override
    public BundleBuilder putParcelable(final String key, final Parcelable parcelable) {
        bundle.putParcelable(key, parcelable);
        return this;
    }
}
