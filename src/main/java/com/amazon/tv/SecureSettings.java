/*
 * Only stores the ContentResolver passed to its constructor.
 */
package com.amazon.tv;

import android.content.ContentResolver;

public class SecureSettings {

    private final ContentResolver mContentResolver;

    public SecureSettings(ContentResolver resolver) {
        mContentResolver = resolver;
    }
}
