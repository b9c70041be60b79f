package com.amazon.tv.launcher.grid.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.LocalLifecycleOwner
import com.amazon.tv.launcher.common.ui.LocalImageLoader
import com.amazon.tv.launcher.common.ui.LocalJarvisStyle
import com.amazon.tv.launcher.common.ui.LocalSceneNodeLifecycleObservable
import com.amazon.tv.launcher.common.ui.intoComposePainter

/**
 * Draws one grid row header: the row number when the far-field state is set,
 * an optional icon shifted by the far-field offset, and the header text.
 */
@Composable
fun GridHeader(
    iconUrl: String?,
    headerText: String,
    rowIndex: State<Int>,
    gridViewContext: GridViewContext,
    modifier: Modifier = Modifier,
    isCraft: Boolean = false
) {
    val jarvisStyle = LocalJarvisStyle.current
    Row(modifier, horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
        if (gridViewContext.farFieldState.value) {
            // Row number, one-based
            Text(
                text = "${rowIndex.value + 1}.",
                color = jarvisStyle.color.headerTextColor,
                fontSize = 14.sp,
                fontFamily = if (isCraft) jarvisStyle.fontFamily.amazonEmberDisplayRegular else jarvisStyle.fontFamily.amazonEmberHeavy,
                maxLines = 1
            )
        }
        if (iconUrl != null) {
            val context = LocalContext.current
            val imageLoader = LocalImageLoader.current
            val compositionLifecycleObserver = LocalSceneNodeLifecycleObservable.current
            val lifecycleOwner = LocalLifecycleOwner.current.lifecycle
            // Keyed on iconUrl so the load starts once per URL and the same painter is reused
            // across recompositions; a new URL starts a new load.
            val rowIconPainter = remember(iconUrl) {
                imageLoader.with(context)
                    .load(iconUrl!!)
                    .usingLifecycleObservable(compositionLifecycleObserver)
                    .intoComposePainter(lifecycleOwner)
            }
            // The icon is only shown once the painter knows its size
            if (rowIconPainter.intrinsicSize != Size.Unspecified) {
                // Until the image is loaded, neither icon nor spacer takes space, so the header
                // text sits at the row start and moves right once the icon appears.
                Image(
                    painter = rowIconPainter,
                    contentDescription = null,
                    modifier = Modifier
                        .padding(top = GridConstants.ROW_HEADER_ICON_Y_OFFSET)
                        .graphicsLayer {
                            // The shift is applied at draw time, so the icon's measured width and
                            // its neighbours' positions stay the same.
                            translationX = (if (gridViewContext.farFieldState.value) GridConstants.FARFIELD_OFFSET else 0.0.dp).toPx()
                        }
                        .testTag("row_header_image_test_tag")
                )
                // Inside the size check so the gap only exists when an icon is drawn.
                Spacer(modifier = Modifier.width(GridConstants.ROW_HEADER_ICON_SPACER_WIDTH))
            }
        }
        Text(
            text = headerText,
            modifier = Modifier
                .graphicsLayer {
                    // Same offset as the icon, so icon and text stay aligned and the spacer's gap
                    // between them is kept.
                    translationX = (if (gridViewContext.farFieldState.value) GridConstants.FARFIELD_OFFSET else 0.0.dp).toPx()
                },
            color = jarvisStyle.color.headerTextColor,
            fontSize = 14.sp,
            fontFamily = if (isCraft) jarvisStyle.fontFamily.amazonEmberDisplayRegular else jarvisStyle.fontFamily.amazonEmberHeavy
        )
    }
}
