/*
 * Wraps one Android Intent and changes it in place through fluent setters. Each setter returns the
 * same builder, so calls chain in any order before build. Instances come only from the
 * package-private empty() and from(action). build returns the wrapped Intent itself, so builder
 * calls made after build still change the Intent that was handed out.
 */
package com.amazon.tv.devicecontrol.commons.android;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import java.io.Serializable;

public class IntentBuilderImpl implements IntentBuilder {

    private final Intent intent;

    private IntentBuilderImpl(Intent intent) {
        this.intent = intent;
    }

    static IntentBuilder empty() {
        return new IntentBuilderImpl(new Intent());
    }

    static IntentBuilder from(final String action) {
        return new IntentBuilderImpl(new Intent(action));
    }

    /**
     * Builds the {@link Intent} instance from builder.
     */
    @Override
    public Intent build() {
        return intent;
    }

    @Override
    public IntentBuilder putExtra(String key, Parcelable value) {
        intent.putExtra(key, value);
        return this;
    }

    @Override
    public IntentBuilder putExtra(String key, Serializable value) {
        intent.putExtra(key, value);
        return this;
    }

    @Override
    public IntentBuilder putExtra(String key, String value) {
        intent.putExtra(key, value);
        return this;
    }

    @Override
    public IntentBuilder putExtra(final String key, final boolean value) {
        intent.putExtra(key, value);
        return this;
    }

    @Override
    public IntentBuilder putExtras(final Bundle extras) {
        // Copies every entry of extras into the Intent's extras. Keys that are already present get
        // the new values.
        intent.putExtras(extras);
        return this;
    }

    @Override
    public IntentBuilder setAction(String action) {
        intent.setAction(action);
        return this;
    }

    @Override
    public IntentBuilder setComponent(final String packageName, final String className) {
        // Replaces any component set earlier and makes the Intent explicit for that package and
        // class name.
        intent.setComponent(new ComponentName(packageName, className));
        return this;
    }
}
