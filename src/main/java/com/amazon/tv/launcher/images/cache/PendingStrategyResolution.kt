package com.amazon.tv.launcher.images.cache

/**
 * A drawable of a context whose strategy is still to be resolved.
 *
 * @param perContext Which context it is.
 * @param imgInstance Handle to the Drawable.
 * @param timeoutUptimeMs Uptime in milliseconds at which the resolution times out.
 */
internal data class PendingStrategyResolution(val perContext: PerContext, val imgInstance: CachedDrawable, val timeoutUptimeMs: Long)
