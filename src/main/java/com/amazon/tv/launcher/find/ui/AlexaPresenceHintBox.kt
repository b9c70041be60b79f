/*
 * Draws a one-row hint made of an icon and a line of text from a HintData value, and draws nothing
 * when that value has no icon. The row sits in a full-size container, shifted right by a fixed
 * amount, with the text moved right so it clears the icon.
 */
package com.amazon.tv.launcher.find.ui

import android.graphics.Typeface
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.amazon.tv.launcher.find.viewmodel.HintData
import com.amazon.venezia.launcher.ui.R

@Composable
fun AlexaPresenceHintBox(
    hintData: HintData
) {
    val icon = hintData.icon
    val text = hintData.text
    val description = hintData.description

    // When icon is null, text and description are ignored and nothing is drawn.
    if (icon != null) {
        BoxWithConstraints(modifier = Modifier.fillMaxSize()) {
            // This box is 512 by 26 dp, shifted 363 dp right; the offset moves where it is drawn
            // without changing its measured size. The test tag lets UI tests find it.
            Box(
                modifier = Modifier
                    .width(512.dp)
                    .height(26.dp)
                    .offset(x = 363.dp)
                    .testTag("FindPageAlexaPresenceHintBox"),
                contentAlignment = Alignment.TopStart
            ) {
                // The 26 dp square matches the row height, and Fit keeps the image's aspect ratio
                // inside it.
                Image(
                    painter = painterResource(id = icon),
                    contentDescription = description,
                    modifier = Modifier
                        .width(26.dp)
                        .height(26.dp),
                    contentScale = ContentScale.Fit
                )
                // Both children align TopStart, so without the 31 dp offset the text would overlap
                // the icon; 31 dp is the 26 dp icon plus a 5 dp gap.
                Text(
                    text = text,
                    modifier = Modifier.offset(x = 31.dp),
                    color = FindPageColors.TEXT_WHITE,
                    fontWeight = FontWeight(500),
                    fontFamily = FontFamily(
                        Typeface.create(
                            stringResource(R.string.amazon_ember_display_medium),
                            Typeface.NORMAL
                        )
                    ),
                    style = TextStyle(fontSize = 17.sp)
                )
            }
        }
    }
}
