/*
 * Supplies Dagger bindings for the media browse cache action code: one shared Gson instance and
 * five providers. Each provider takes an injected concrete handler and returns it unchanged, typed
 * as MediaBrowseCacheActionHandler. Dagger builds the concrete handlers itself and passes them in,
 * so the module adds no logic of its own.
 */
package com.amazon.tv.mediabrowse.util.mbrowse.module

import com.amazon.tv.mediabrowse.util.mbrowse.handlers.ClearCacheForEntityHandler
import com.amazon.tv.mediabrowse.util.mbrowse.handlers.ClearCacheHandler
import com.amazon.tv.mediabrowse.util.mbrowse.handlers.ExpireCacheByPositionHandler
import com.amazon.tv.mediabrowse.util.mbrowse.handlers.ExpireCacheHandler
import com.amazon.tv.mediabrowse.util.mbrowse.handlers.FastForwardCacheHandler
import com.amazon.tv.mediabrowse.util.mbrowse.handlers.MediaBrowseCacheActionHandler
import com.google.gson.Gson
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
internal class MediaBrowseCacheActionModule {
    @Provides
    @Singleton
    fun provideGson(): Gson = Gson()

    /**
     * This returns its argument as is, and the four providers below follow the same pattern for
     * their own handler types.
     */
    @Provides
    fun provideClearCacheForEntityHandler(handler: ClearCacheForEntityHandler): MediaBrowseCacheActionHandler = handler

    @Provides
    fun provideClearCacheHandler(handler: ClearCacheHandler): MediaBrowseCacheActionHandler = handler

    @Provides
    fun provideExpireCacheByPositionHandler(handler: ExpireCacheByPositionHandler): MediaBrowseCacheActionHandler = handler

    @Provides
    fun provideExpireCacheHandler(handler: ExpireCacheHandler): MediaBrowseCacheActionHandler = handler

    @Provides
    fun provideFastForwardCacheHandler(handler: FastForwardCacheHandler): MediaBrowseCacheActionHandler = handler
}
