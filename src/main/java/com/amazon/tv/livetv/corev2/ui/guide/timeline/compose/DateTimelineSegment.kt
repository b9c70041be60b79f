/*
 * Renders the date label for one segment of a guide timeline in Compose. The date in the shared
 * MutableState is formatted into a short visible label, built from a weekday abbreviation and a
 * locale-ordered month and day, and into a longer form used as the accessibility description. A
 * fixed-size Column holds an optional empty progress bar above the text row.
 */
package com.amazon.tv.livetv.corev2.ui.guide.timeline.compose

import android.text.format.DateFormat
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import com.amazon.charcoaldesign.compose.component.atom.CharcoalProgressBar
import com.amazon.charcoaldesign.compose.component.molecule.TombstoneWidth
import com.amazon.charcoaldesign.compose.foundation.layout.padding
import com.amazon.charcoaldesign.compose.material.CharcoalIconSize
import com.amazon.charcoaldesign.compose.material.CharcoalText
import com.amazon.charcoaldesign.compose.style.CharcoalSpacing
import com.amazon.charcoaldesign.compose.style.CharcoalStyleColor
import com.amazon.charcoaldesign.compose.style.CharcoalTextStyle
import com.amazon.tv.livetv.core.R
import com.amazon.tv.livetv.corev2.data.common.RawTimeValue
import com.amazon.tv.livetv.corev2.ui.guide.timeline.PROGRESS_BAR_HEIGHT
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Reading displayTimeValue.value during composition means a change to that state recomposes the
 * segment with the new date. The width and height of size are used directly as dp values.
 */
@Composable
fun DateTimelineSegment(
    size: Size,
    displayTimeValue: MutableState<RawTimeValue>,
    modifier: Modifier = Modifier,
    showProgressBar: Boolean = false
) {
    val weekday = SimpleDateFormat("E").format(displayTimeValue.value.asMillis)
    // The skeleton "MMdd" only names the fields. getBestDateTimePattern orders them and adds
    // separators for the default locale, so the same date can come out month-first or day-first.
    val monthDayFormat = SimpleDateFormat(DateFormat.getBestDateTimePattern(Locale.getDefault(), "MMdd"))
    val monthDay = monthDayFormat.format(displayTimeValue.value.asMillis)
    // The visible label joins the two parts through a resource with two format arguments, so each
    // translation controls their order and punctuation.
    val shortStr = stringResource(R.string.short_weekday_month_day_no_year, weekday, monthDay)
    val extendedFormat = stringResource(R.string.full_weekday_month_day_no_year)
    // The resource holds a skeleton rather than a finished pattern, and it is localized the same
    // way as the month/day skeleton before formatting.
    val contentPattern = DateFormat.getBestDateTimePattern(Locale.getDefault(), extendedFormat)
    val contentDescriptionFormat = SimpleDateFormat(contentPattern)
    val contentDescription =
        contentDescriptionFormat.format(displayTimeValue.value.asMillis)

    // Shift past the icon column and take the remaining tombstone width
    val widthModifier = modifier.offset(x = CharcoalIconSize.SmallX.dp + CharcoalSpacing.Spacing2XSmall.dp)
        .size(
            width = (TombstoneWidth.Large.dp - CharcoalIconSize.SmallX.dp),
            height = size.height.dp
        )

    Column(
        modifier = widthModifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // When shown, the bar sits above the date text inside the same fixed-height column.
        if (showProgressBar) {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // With zero progress the bar always shows only an empty track as wide as the
                // segment.
                CharcoalProgressBar(
                    progress = 0f,
                    modifier = Modifier
                        .width(size.width.dp)
                        .height(PROGRESS_BAR_HEIGHT)
                )
            }
        }
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // fillMaxSize fills the column's fixed width and height. The end padding keeps the
            // text clear of the right edge, and the semantics block attaches the extended date as
            // the description read by accessibility services.
            val textModifier: Modifier =
                Modifier.fillMaxSize().padding(end = CharcoalSpacing.Spacing2XSmall).semantics {
                    this.contentDescription = contentDescription
                }
            CharcoalText(
                text = shortStr,
                style = CharcoalTextStyle.SubtitleBold,
                color = CharcoalStyleColor.Gray50,
                modifier = textModifier
            )
        }
    }
}
