package com.amazon.firecard.producer.context;

import android.content.ContentResolver;
import android.content.Context;

public interface ProducerContext {

    /**
     * The Android context of this producer.
     */
    Context getAndroidContext();

    ContentResolver getContentResolver();
}
