package com.amazon.tv.livetv.corev2.ui.common.compose

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * An expandable section composable which only contents visible if the provided [isExpanded] parameter
 * is set to true and are hidden otherwise.
 *
 * @param modifier the modifier that will be applied to this section container.
 * @param isExpanded verification parameter providing if the contents should be visible or hidden.
 * @param content container for the main contents of the collapsible section.
 */
@Composable
fun ExpandableSection(
    modifier: Modifier = Modifier,
    isExpanded: Boolean,
    content: @Composable () -> Unit,
) {
    // When collapsed, content leaves composition after the exit animation. fillMaxWidth is chained
    // after the caller's modifier.
    AnimatedVisibility(isExpanded, modifier = modifier.fillMaxWidth()) {
        content()
    }
}
