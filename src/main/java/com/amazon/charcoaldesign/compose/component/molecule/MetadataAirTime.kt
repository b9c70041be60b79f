/*
 * Shows an AirTime as one line of Gray50 BodyMedium text, using the string its toDisplayString
 * returns.
 */
package com.amazon.charcoaldesign.compose.component.molecule

import androidx.compose.runtime.Composable

import com.amazon.charcoaldesign.compose.material.CharcoalText
import com.amazon.charcoaldesign.compose.style.CharcoalStyleColor
import com.amazon.charcoaldesign.compose.style.CharcoalTextStyle

@Composable
fun MetadataAirTime(
    airTime: AirTime
) {
    CharcoalText(
        text = airTime.toDisplayString(),
        color = CharcoalStyleColor.Gray50,
        style = CharcoalTextStyle.BodyMedium
    )
}
