/*
 * Eviction operations on cached entries, by timestamp, by tags with profile and locale, or by
 * profile. Overloads that take an optional callback signal completion through onFinished.
 */
package com.amazon.tv.mediabrowse.cache;

import androidx.annotation.Nullable;

import java.util.List;
import java.util.Locale;

public interface ICacheContext {

    interface Callback {

        void onFinished();
    }

    void clearCachesBeforeTimeStampMs(long loadedVersionTimeStamp);

    void removeAllWithTags(List<String> tags, String profileId, Locale locale, @Nullable Callback callback);

    void removeAllWithType(String profileId);

    void removeFromCaches(String profileId);

    void removeFromCaches(String profileId, @Nullable Callback callback);
}
