/*
 * Renders a fixed-width vertical stack of optional browse item details (title, metadata row,
 * description with an optional bold header, and entitlement text) and reveals them in a set order
 * a few frames apart. Four remembered flags start false. A LaunchedEffect keyed on Unit sets them
 * one at a time with delays between, and each change recomposes the Column so the next section
 * appears. A section draws only when its flag is set and its input is non-null, so a null input
 * just skips that slot without moving the others.
 */
package com.amazon.charcoaldesign.compose.component.organism

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.amazon.charcoaldesign.compose.component.molecule.BrowseMetadataFlowRow
import com.amazon.charcoaldesign.compose.component.molecule.BrowseMetadataSectionConfiguration
import com.amazon.charcoaldesign.compose.component.molecule.MetadataEntitlementText
import com.amazon.charcoaldesign.compose.material.CharcoalText
import com.amazon.charcoaldesign.compose.material.CharcoalTextSegment
import com.amazon.charcoaldesign.compose.material.MultiStyleCharcoalText
import com.amazon.charcoaldesign.compose.style.CharcoalSpacing
import com.amazon.charcoaldesign.compose.style.CharcoalStyleColor
import com.amazon.charcoaldesign.compose.style.CharcoalTextStyle

import kotlinx.coroutines.delay

/**
 * Displays mini details for a browse item.
 *
 * @param entitlementText entitlement information
 * @param metadataConfiguration metadata configuration
 * @param maxWidthDp width of the details column
 * @param modifier styling
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
internal fun BrowseMiniDetails(
    modifier: Modifier = Modifier.wrapContentHeight(),
    title: String? = null,
    descriptionHeader: String? = null,
    description: String? = null,
    metadataConfiguration: BrowseMetadataSectionConfiguration? = null,
    entitlementText: CharSequence? = null,
    maxWidthDp: Dp = 500.dp,
) {
    // Flags are remembered so they survive recomposition; they start false again only when this
    // composable leaves and re-enters composition, which replays the staggered reveal.
    var showTitle by remember { mutableStateOf(false) }
    var showMetadata by remember { mutableStateOf(false) }
    var showDescription by remember { mutableStateOf(false) }
    var showEntitlement by remember { mutableStateOf(false) }

    // Reveal the sections one after another, 16 ms apart.
    LaunchedEffect(Unit) {
        // Keyed on Unit, the effect runs once per entry into composition, so later changes to the
        // parameters show at once without restarting the sequence.
        showTitle = true
        delay(16L)
        showMetadata = true
        delay(16L)
        showDescription = true
        delay(16L)
        // Set roughly 48 ms after the effect starts; if the composable leaves composition sooner,
        // the coroutine is cancelled and the remaining flags stay false.
        showEntitlement = true
    }

    // The caller's modifier is followed by a fixed width. A caller-supplied modifier replaces the
    // default wrapContentHeight instead of adding to it.
    Column(
        modifier = modifier.width(maxWidthDp),
        verticalArrangement = Arrangement.spacedBy(CharcoalSpacing.SpacingXSmall.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        // Title is cut to a single line with an ellipsis.
        if (showTitle && title != null) {
            CharcoalText(
                text = title,
                color = CharcoalStyleColor.Gray50,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = CharcoalTextStyle.Header2Light,
            )
        }
        if (showMetadata && metadataConfiguration != null) {
            BrowseMetadataFlowRow(
                modifier = Modifier.fillMaxWidth(),
                configuration = metadataConfiguration,
            )
        }
        // descriptionHeader depends on description: a header with a null description renders
        // nothing.
        if (showDescription && description != null) {
            MultiStyleCharcoalText(
                textSegments = buildList {
                    if (descriptionHeader != null) {
                        // The trailing space keeps the two styled segments apart, so header
                        // "Season 1" and description "A story" read "Season 1 A story", ellipsized
                        // after two lines.
                        add(
                            CharcoalTextSegment(
                                text = "$descriptionHeader ",
                                style = CharcoalTextStyle.BodyBold,
                                color = CharcoalStyleColor.Gray200,
                            ),
                        )
                    }

                    add(
                        CharcoalTextSegment(
                            text = description,
                            style = CharcoalTextStyle.BodyRegular,
                            color = CharcoalStyleColor.Gray200,
                        ),
                    )
                },
                defaultStyle = CharcoalTextStyle.BodyRegular,
                maxLines = 2,
                overflow = TextOverflow.Ellipsis,
            )
        }
        // Entitlement is the last section to appear.
        if (showEntitlement && entitlementText != null) {
            MetadataEntitlementText(entitlementText = entitlementText)
        }
    }
}
