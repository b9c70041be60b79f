/*
 * Draws one channel row in the form of a tombstone: a leading status icon or blank spacer, then a
 * rounded pill with an optional channel number, the channel name or custom content, and an
 * optional encrypted icon. The `active`, `lock` and `favorite` flags pick the icon, its tint and
 * the pill colour. Focus changes and clicks on the pill go to the `ViewInteractionHandler` as
 * `TombstoneInteraction` events, so the caller owns selection state. The name width is computed up
 * front so the pill's children fill `TOMBSTONE_BOX`.
 */
package com.amazon.charcoaldesign.compose.component.molecule

import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusEvent
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.amazon.charcoaldesign.compose.R
import com.amazon.charcoaldesign.compose.component.atom.CharcoalListItemHeight
import com.amazon.charcoaldesign.compose.foundation.background
import com.amazon.charcoaldesign.compose.foundation.layout.CharcoalSpacer
import com.amazon.charcoaldesign.compose.foundation.layout.height
import com.amazon.charcoaldesign.compose.foundation.layout.padding
import com.amazon.charcoaldesign.compose.foundation.layout.size
import com.amazon.charcoaldesign.compose.interaction.ViewInteractionHandler
import com.amazon.charcoaldesign.compose.material.CharcoalIcon
import com.amazon.charcoaldesign.compose.material.CharcoalIconSize
import com.amazon.charcoaldesign.compose.material.CharcoalText
import com.amazon.charcoaldesign.compose.style.CharcoalSpacing
import com.amazon.charcoaldesign.compose.style.CharcoalStyleColor
import com.amazon.charcoaldesign.compose.style.CharcoalStyleShape
import com.amazon.charcoaldesign.compose.style.CharcoalTextStyle
import com.amazon.charcoaldesign.compose.ui.CharcoalModifier
import com.amazon.charcoaldesign.compose.ui.draw.clip

/**
 * Size of the leading status icon, also passed to the blank spacer drawn when no icon is shown.
 */
val PREFIX_ICON_SIZE = CharcoalIconSize.SmallX
val PREFIX_PADDING = CharcoalSpacing.Spacing2XSmall
/**
 * Total width that the pill's children are sized to fill; the name slot gets whatever the spacers,
 * number and encrypted icon leave over.
 */
val TOMBSTONE_BOX = 182.dp

/**
 * `content`, when given, takes the name's slot and `channelName` is not drawn. `focusable` also
 * gates clicking.
 */
@Composable
fun Tombstone(
        channelName: String,
        favorite: Boolean,
        active: Boolean,
        focusable: Boolean,
        channelNumber: String?,
        encrypted: Boolean,
        lock: Boolean,
        modifier: Modifier = Modifier,
        viewInteractionHandler: ViewInteractionHandler,
        content: (@Composable (() -> Unit))? = null,
) {

        Row(
                modifier = CharcoalModifier(modifier).modifier,
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.Start
        ) {
                // `lock` wins over `favorite`, so a locked favourite shows the lock icon. With
                // neither set, the outline favourite icon is used.
                val lockIconId =
                        if (lock) R.drawable.ic_lock
                        else if (favorite) R.drawable.ic_favorite_on
                        else R.drawable.ic_favorite
                // Follows the same precedence as the icon choice so the spoken label matches the
                // drawn icon.
                val lockContentDescription =
                        when {
                                lock -> stringResource(R.string.lock_icon_content_description)
                                favorite -> stringResource(R.string.favorite_on_icon_content_description)
                                else -> stringResource(R.string.favorite_icon_content_description)
                        }
                // An active channel that is neither locked nor favourite still gets an icon, the
                // outline favourite tinted `Gray300`.
                if (favorite || active || lock) {
                        CharcoalIcon(
                                painter = painterResource(lockIconId),
                                contentDescription = lockContentDescription,
                                modifier = CharcoalModifier(Modifier.align(Alignment.CenterVertically))
                                        .size(PREFIX_ICON_SIZE),
                                tint =
                                        if (active) CharcoalStyleColor.Gray300
                                        else CharcoalStyleColor.Gray500
                        )
                } else {
                        // Fills the icon's slot when no icon is drawn.
                        Spacer(modifier = Modifier.padding(PREFIX_ICON_SIZE))
                }

                CharcoalSpacer(modifier = CharcoalModifier().padding(PREFIX_PADDING))

                // `onFocusEvent` sits before `focusable` so it sees that target's focus state. It
                // reports both gaining and losing focus through `isFocused`.
                val listItemModifier =
                        Modifier.onFocusEvent { focusState ->
                                        viewInteractionHandler.onViewInteraction(
                                                TombstoneInteraction.TombstoneFocusChanged(
                                                        focusState.isFocused
                                                )
                                        )
                                }
                                .focusable(
                                        focusable,
                                )
                                .clickable(focusable) {
                                        // Only reachable when `focusable` is true, since the same
                                        // flag enables `clickable`.
                                        viewInteractionHandler.onViewInteraction(
                                                TombstoneInteraction.TombstoneClicked
                                        )
                                }
                // The pill colour follows `active` just like the status icon tint: `Gray300` when
                // active, `Gray500` otherwise.
                val layoutModifier =
                        CharcoalModifier(listItemModifier)
                                .height(CharcoalListItemHeight.Small)
                                .clip(CharcoalStyleShape.RoundedCorners)
                                .background(
                                        color =
                                                if (active) CharcoalStyleColor.Gray300
                                                else CharcoalStyleColor.Gray500,
                                )
                Row(
                        modifier = layoutModifier.modifier,
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Start,
                ) {
                        // One padding unit reused for every gap in the pill; `textBox` subtracts
                        // it once per spacer drawn below.
                        val paddingModem = CharcoalSpacing.SpacingXSmall
                        // Fixed width for the number so names line up across rows whatever the
                        // number's length.
                        val channelNumberWidth = 40.dp
                        // Width left for the name after the paddings, the channel number and the encrypted icon
                        val textBox =
                                TOMBSTONE_BOX -
                                        paddingModem.dp -
                                        paddingModem.dp -
                                        (if (channelNumber.isNullOrEmpty()) 0.dp
                                        else paddingModem.dp + channelNumberWidth) -
                                        (if (encrypted) paddingModem.dp + CharcoalIconSize.SmallX.dp
                                        else 0.dp)

                        // Leading gap, always drawn; it is the first of the two unconditional
                        // paddings subtracted in `textBox`.
                        CharcoalSpacer(modifier = CharcoalModifier().padding(paddingModem))
                        // A null or empty number hides both the text and its trailing gap,
                        // matching the 0.dp branch in `textBox`.
                        if (!channelNumber.isNullOrEmpty()) {
                                CharcoalText(
                                        text = channelNumber,
                                        color = CharcoalStyleColor.Gray100,
                                        style = CharcoalTextStyle.Header4Regular,
                                        modifier = Modifier.width(channelNumberWidth)
                                )
                                // Gap after the number, counted together with `channelNumberWidth`
                                // in `textBox`.
                                CharcoalSpacer(modifier = CharcoalModifier().padding(paddingModem))
                        }

                        // Custom content is centred in the same width the name would use, so the
                        // encrypted icon stays in place.
                        if (content != null) {
                                Box(
                                        modifier = Modifier.width(textBox),
                                        contentAlignment = Alignment.Center
                                ) { content() }
                        } else {
                                // One line with an ellipsis, so a long name is cut within
                                // `textBox` instead of wrapping or pushing the icon out of the
                                // pill.
                                CharcoalText(
                                        text = channelName,
                                        color = CharcoalStyleColor.Gray100,
                                        style = CharcoalTextStyle.Header4Regular,
                                        modifier = Modifier.width(textBox),
                                        overflow = TextOverflow.Ellipsis,
                                        maxLines = 1,
                                )
                        }

                        // The gap and icon here match the `paddingModem + SmallX` term in
                        // `textBox`. With both a number and encryption, the name gets 182dp minus
                        // four paddings, 40dp and the icon size.
                        if (encrypted) {
                                CharcoalSpacer(modifier = CharcoalModifier().padding(paddingModem))
                                CharcoalIcon(
                                        painter = painterResource(R.drawable.ic_vpn),
                                        contentDescription =
                                                stringResource(
                                                        R.string.encrypted_icon_content_description
                                                ),
                                        modifier = CharcoalModifier().size(CharcoalIconSize.SmallX),
                                        tint = CharcoalStyleColor.Gray100
                                )
                        }
                        // Trailing gap, always drawn; it is the second unconditional padding in
                        // `textBox`. With no number and no encryption, the name gets 182dp minus
                        // just these two paddings.
                        CharcoalSpacer(modifier = CharcoalModifier().padding(paddingModem))
                }
        }
}
