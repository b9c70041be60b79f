/*
 * Contract for a handler that names its action type and acts on an Intent against a
 * MediaBrowseCacheContext. The three result methods default to DefaultImpls, which report code 0
 * and null data and ignore setResultCode. A handler therefore keeps a result only if it overrides
 * these methods.
 */
package com.amazon.tv.mediabrowse.util.mbrowse.handlers;

import android.content.Intent;

import com.amazon.tv.mediabrowse.cache.MediaBrowseCacheContext;

public interface MediaBrowseCacheActionHandler {
    String getActionType();

    default int getResultCode() {
        return DefaultImpls.getResultCode(this);
    }

    default void setResultCode(int resultCode) {
        DefaultImpls.setResultCode(this, resultCode);
    }

    default String getResultData() {
        return DefaultImpls.getResultData(this);
    }

    boolean handle(Intent intent, MediaBrowseCacheContext cacheContext);

    abstract class DefaultImpls {
        public static int getResultCode(MediaBrowseCacheActionHandler handler) {
            return 0;
        }

        public static void setResultCode(MediaBrowseCacheActionHandler handler, int value) {
        }

        public static String getResultData(MediaBrowseCacheActionHandler handler) {
            return null;
        }
    }
}
