package com.amazon.tv.livetv.corev2.ui.common.compose

import androidx.compose.runtime.Composable

/**
 * Held as one top-level lambda so every use shares the same instance.
 */
internal val FALLBACK_IMAGE: @Composable () -> Unit = { GlideImageDefaults.DefaultFallbackImage() }
