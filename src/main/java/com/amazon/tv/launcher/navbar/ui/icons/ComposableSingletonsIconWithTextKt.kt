/*
 * Holds a single shared composable lambda that has a BoxScope receiver and emits no content.
 */
package com.amazon.tv.launcher.navbar.ui.icons

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable

@Suppress("ObjectPropertyName", "ObjectPropertyNaming", "MatchingDeclarationName", "ClassName")
internal object ComposableSingletonsIconWithTextKt {
    val lambda1: @Composable BoxScope.() -> Unit = { }
}
