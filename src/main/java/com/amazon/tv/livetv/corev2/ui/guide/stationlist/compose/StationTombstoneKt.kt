/*
 * Draws one station row of the guide's station list as a Tombstone, filled in from a StationInfo
 * that may still be null while the station loads. A remembered active flag follows the tombstone's
 * own focus events and sets its active look. Focus and click events on the tombstone become
 * StationListInteraction events passed to the caller's handler, but only when info is present. A
 * logo comes from GlideImage when a logo URL exists.
 */
package com.amazon.tv.livetv.corev2.ui.guide.stationlist.compose

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.util.trace
import com.amazon.charcoaldesign.compose.component.molecule.Tombstone
import com.amazon.charcoaldesign.compose.component.molecule.TombstoneInteraction
import com.amazon.charcoaldesign.compose.interaction.ViewInteraction
import com.amazon.charcoaldesign.compose.interaction.ViewInteractionHandler
import com.amazon.charcoaldesign.compose.material.CharcoalText
import com.amazon.charcoaldesign.compose.style.CharcoalStyleColor
import com.amazon.charcoaldesign.compose.style.CharcoalTextStyle
import com.amazon.tv.livetv.core.R
import com.amazon.tv.livetv.corev2.data.common.StationInfo
import com.amazon.tv.livetv.corev2.logging.logDebug
import com.amazon.tv.livetv.corev2.ui.common.compose.GlideImage
import com.amazon.tv.livetv.corev2.ui.guide.stationlist.StationListInteraction

@Composable
internal fun StationTombstone(
    modifier: Modifier = Modifier,
    info: StationInfo? = null,
    viewInteractionHandler: ViewInteractionHandler,
) {
    // Wraps all composition work in a trace section, so the row shows up by this name when
    // profiling.
    trace("StationTombstone.Compose") {
        // The flag starts false and survives recompositions. Only the focus handler below changes
        // it.
        val isActive = remember { mutableStateOf(false) }
        // With null info the row shows the loading string, the three flags default to false and
        // the channel number stays null.
        val stationName = info?.displayName ?: stringResource(id = R.string.station_loading)
        val isEncrypted = info?.isEncrypted ?: false
        val isFavorite = info?.isFavorite ?: false
        val isLocked = info?.isLocked ?: false
        val channelNumber = info?.displayNumber
        // A null or empty URL passes no content to the Tombstone, so no image slot is drawn.
        val imagePainter: @Composable (() -> Unit)? = if (info?.logoUrl.isNullOrEmpty())
            null
        else ({
            // The non-null assertion rests on the emptiness check above. The fallback shows the
            // station name on one line, cut with an ellipsis.
            GlideImage(url = info?.logoUrl!!,
                contentDescription = stationName,
                fallbackImage = {
                    CharcoalText(modifier = Modifier.fillMaxWidth(),
                        text = stationName,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = CharcoalTextStyle.Header4Regular,
                        color = CharcoalStyleColor.Gray100)
                })
        })
        Tombstone(
            channelName = stationName,
            favorite = isFavorite,
            active = isActive.value,
            focusable = false,
            channelNumber = channelNumber,
            encrypted = isEncrypted,
            lock = isLocked,
            viewInteractionHandler = object : ViewInteractionHandler {
                // Returns true for the focus and click kinds it consumes and false for every other
                // kind.
                override fun onViewInteraction(viewInteraction: ViewInteraction): Boolean {
                    return when (viewInteraction) {
                        is TombstoneInteraction.TombstoneFocusChanged -> {
                            // Writing only on a real change avoids needless state writes and
                            // recompositions.
                            if (isActive.value != viewInteraction.hasFocus)
                                isActive.value = viewInteraction.hasFocus
                            // Losing focus, or focusing a row that is still loading, reaches the
                            // caller only as the local active flag.
                            if (viewInteraction.hasFocus && info != null)
                                viewInteractionHandler.onViewInteraction(
                                    StationListInteraction.StationFocused(info))
                            true
                        }
                        is TombstoneInteraction.TombstoneClicked -> {
                            // Clicks on a loading row are ignored. The event carries the inverted
                            // favorite flag, so clicking a favorite station sends
                            // StationClicked(info, false).
                            info?.let {
                                viewInteractionHandler.onViewInteraction(
                                    StationListInteraction.StationClicked(info, !info.isFavorite))
                            }
                            true
                        }
                        else -> {
                            // Any other interaction is logged and reported as unhandled.
                            logDebug { "Unhandled view interaction: $viewInteraction" }
                            false
                        }
                    }
                }
            },
            content = imagePainter)
    }
}
