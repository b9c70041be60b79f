/*
 * Wraps a nullable screen context with no extra object at runtime.
 */
package com.amazon.tv.launcher.grid.model

import kotlin.jvm.JvmInline

@JvmInline
value class CSMMetadata(val llmScreenContext: String?)
