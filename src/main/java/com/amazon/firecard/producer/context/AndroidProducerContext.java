/*
 * Wraps a non-null Android context and exposes it together with a content resolver whose source
 * each subclass supplies.
 */
package com.amazon.firecard.producer.context;

import android.content.ContentResolver;
import android.content.Context;

import java.util.Objects;

public abstract class AndroidProducerContext implements ProducerContext {

    private final Context context;

    public AndroidProducerContext(Context context) {
        Objects.requireNonNull(context);
        this.context = context;
    }

    @Override
    public final Context getAndroidContext() {
        return context;
    }

    @Override
    public final ContentResolver getContentResolver() {
        // Final, so every caller goes through the subclass hook with the stored context.
        return getContentResolver(context);
    }

    protected abstract ContentResolver getContentResolver(Context context);
}
