package com.amazon.charcoaldesign.compose.component.molecule

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.amazon.charcoaldesign.compose.R
import com.amazon.charcoaldesign.compose.material.CharcoalText
import com.amazon.charcoaldesign.compose.style.CharcoalStyleColor
import com.amazon.charcoaldesign.compose.style.CharcoalTextStyle
import com.amazon.charcoaldesign.compose.ui.graphics.CharcoalColor

/**
 * The MetadataGenreList composable is a custom reusable composable. The underlying view is a
 * composable text wrapping in the [CharcoalText] to display the list of genres that a content
 * (Movie/TV show) belongs to
 *
 * @param modifier [Modifier] for the MetadataGenreList composable.
 * @param genreList The list of genres that will be displayed for this content.
 * @param color The text color of genreList.
 * @param style The text style of genreList.
 * @param maxGenreDisplayCount Limits the number of genres to display. Default is set to 3.
 */
@Composable
fun MetadataGenreList(
  modifier: Modifier = Modifier,
  genreList: List<String>,
  color: CharcoalColor = CharcoalStyleColor.Gray50,
  style: CharcoalTextStyle = CharcoalTextStyle.BodyMedium,
  maxGenreDisplayCount: Int = 3
) {
  // With an empty list nothing is emitted, so no empty text takes up layout space.
  if (genreList.isEmpty()) return
  val delimiter = stringResource(id = R.string.genre_list_delimiter)
  // For example, ["Drama", "Comedy", "Action", "Horror"] with the default of 3 shows the first
  // three joined by the delimiter. A count of 0 gives an empty text, and a negative count makes
  // take throw.
  val genres = genreList.take(maxGenreDisplayCount).joinToString(separator = delimiter)
  CharcoalText(
    text = genres,
    modifier = modifier,
    color = color,
    style = style
  )
}
