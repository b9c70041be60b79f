package com.amazon.tv.launcher.autoplay;

import android.content.Intent;

import com.amazon.tv.launcher.action.ClickStreamContext;

/**
 * Package-private; the Object parameter lets each implementation cast to its own item type.
 */
interface IIntentFactory {
    /**
     * Creates an intent for the given item
     *
     * @param item the item
     * @param clickStreamContext click stream context
     * @return an intent
     */
    public Intent create(Object item, ClickStreamContext clickStreamContext);
}
