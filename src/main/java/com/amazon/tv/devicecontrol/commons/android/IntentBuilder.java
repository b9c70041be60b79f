package com.amazon.tv.devicecontrol.commons.android;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * Fluent Intent builder. Every put and set method returns the builder so calls can be chained.
 */
public interface IntentBuilder {

    /**
     * Builds the {@link Intent} instance from builder.
     *
     * @return The built instance.
     */
    Intent build();

    /**
     * Adds a parcelable extra to the builder.
     *
     * @param key   A key.
     * @param value A value.
     * @return The builder instance.
     */
    IntentBuilder putExtra(String key, Parcelable value);

    /**
     * Adds a Serializable extra to the builder.
     *
     * @param key   A key.
     * @param value A value.
     * @return The builder instance.
     */
    IntentBuilder putExtra(String key, Serializable value);

    /**
     * Adds a String extra value to the builder.
     *
     * @param key   The key.
     * @param value The value.
     * @return The builder instance.
     */
    IntentBuilder putExtra(String key, String value);

    /**
     * Add a boolean extra to the Intent.
     *
     * @param key   The key.
     * @param value The value.
     * @return The builder instance.
     */
    IntentBuilder putExtra(String key, boolean value);

    /**
     * Method to put all values of extras bundle to the builder.
     *
     * @param extras A {@link Bundle} instance.
     * @return The builder instance.
     */
    IntentBuilder putExtras(Bundle extras);

    /**
     * Sets an action to the builder.
     *
     * @param action A string value.
     * @return The builder instance.
     */
    IntentBuilder setAction(String action);

    /**
     * Sets a component instance to the builder.
     *
     * @param packageName A string value.
     * @param className   A string value.
     * @return The builder instance.
     */
    IntentBuilder setComponent(final String packageName, final String className);
}
