/*
 * Supplies the content resolver straight from the given Android context, with nothing wrapped or
 * substituted.
 */
package com.amazon.firecard.producer.context;

import android.content.ContentResolver;
import android.content.Context;

public class BasicProducerContext extends AndroidProducerContext {

    public BasicProducerContext(Context context) {
        super(context);
    }

    @Override
    public ContentResolver getContentResolver(Context context) {
        return context.getContentResolver();
    }
}
