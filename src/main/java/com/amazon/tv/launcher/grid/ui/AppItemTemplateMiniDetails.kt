/*
 * Renders the compact details block for an app tile: a title, a short description, then one row of
 * optional metadata (rating, prices and icon-with-text entries). Data flows one way, from a
 * TvAppItemTemplateData into child composables. Each nullable field that is null simply omits its
 * element, so an input with every field null yields an empty Column and Row. Icon entries load
 * their images through an image loader and lifecycles taken from composition locals.
 */
package com.amazon.tv.launcher.grid.ui

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.LocalLifecycleOwner
import com.amazon.charcoaldesign.compose.component.molecule.AmazonRating
import com.amazon.charcoaldesign.compose.component.molecule.MetadataGenericText
import com.amazon.charcoaldesign.compose.foundation.layout.size
import com.amazon.charcoaldesign.compose.material.CharcoalIconSize
import com.amazon.charcoaldesign.compose.material.CharcoalText
import com.amazon.charcoaldesign.compose.style.CharcoalSpacing
import com.amazon.charcoaldesign.compose.style.CharcoalStyleColor
import com.amazon.charcoaldesign.compose.style.CharcoalTextStyle
import com.amazon.tv.caltrain.images.ImageLoader
import com.amazon.tv.launcher.common.ui.LocalImageLoader
import com.amazon.tv.launcher.common.ui.LocalSceneNodeLifecycleObservable
import com.amazon.tv.launcher.common.ui.intoComposePainter
import com.amazon.tv.launcher.grid.model.MiniDetailsModel.MiniDetailsPresentationModel.TvAppItemTemplateData
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObservable

/**
 * A caller-supplied modifier replaces the wrapContentHeight default rather than adding to it.
 * horizontalArrangement spaces only the metadata row, while the Column keeps its own fixed
 * extra-small vertical spacing.
 */
@Composable
fun AppItemTemplateMiniDetails(
    modifier: Modifier = Modifier.wrapContentHeight(),
    tvAppItemTemplateData: TvAppItemTemplateData,
    horizontalArrangement: Arrangement.Horizontal = Arrangement.spacedBy(CharcoalSpacing.SpacingMedium.dp),
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(CharcoalSpacing.SpacingXSmall.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        // Show title
        tvAppItemTemplateData.title?.let {
            // The title is clipped to a single line, with an ellipsis when it is too long.
            CharcoalText(
                text = it,
                color = CharcoalStyleColor.Gray50,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = CharcoalTextStyle.Header2Light,
            )
        }
        // Show short description
        tvAppItemTemplateData.description?.let {
            // The description may wrap to a second line before it is ellipsized, in a dimmer gray
            // than the title.
            CharcoalText(
                text = it,
                color = CharcoalStyleColor.Gray200,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = CharcoalTextStyle.BodyRegular,
            )
        }

        // With unbounded set to true, the row measures its children without the parent's maximum
        // width. Extra entries are therefore not squeezed. Because the row is aligned at Start,
        // any overflow extends past the end edge.
        Row(
            modifier = Modifier.wrapContentWidth(Alignment.Start, true),
            horizontalArrangement = horizontalArrangement,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Show rating
            tvAppItemTemplateData.amazonRating?.let { rating ->
                AmazonRating(
                    modifier = Modifier.height(18.dp),
                    amazonRating = rating,
                )
            }

            // Show price
            tvAppItemTemplateData.priceTexts?.let { price ->
                PriceTexts(price)
            }

            // Show game controller supported information
            tvAppItemTemplateData.gameControllerImageAndText?.let { gameController ->
                ImageAndTextComponent(
                    gameController.imageUrl,
                    gameController.text,
                    ""
                )
            }

            // Show trophies count
            tvAppItemTemplateData.trophiesImageAndCount?.let { trophiesCount ->
                ImageAndTextComponent(
                    trophiesCount.imageUrl,
                    trophiesCount.text,
                    ""
                )
            }

            // Friends use the same icon-plus-text entry as the game controller and trophies
            // entries, each passing an empty content description.
            tvAppItemTemplateData.friendsImageAndCount?.let { friends ->
                ImageAndTextComponent(
                    friends.imageUrl,
                    friends.text,
                    ""
                )
            }
        }
    }
}

@Composable
private fun ImageAndTextComponent(
    imageUrl: String,
    text: String,
    contentDescription: String
) {
    // The loader, context and both lifecycle sources are read from composition locals, so an
    // ancestor must provide them. The scene-node observable may be null and is passed to the
    // loader as is.
    val imageLoader: ImageLoader = LocalImageLoader.current
    val context: Context = LocalContext.current
    val sceneNodeLifecycleObservable: SceneNodeLifecycleObservable? = LocalSceneNodeLifecycleObservable.current
    val lifecycle = LocalLifecycleOwner.current.lifecycle

    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(CharcoalSpacing.Spacing3XSmall.dp),
    ) {
        // The painter is keyed on the URL, context, observable and lifecycle. A recomposition with
        // the same values reuses the existing painter instead of starting a new load. The
        // imageLoader is not a key, so a different loader alone does not trigger a reload.
        val painter = remember(imageUrl, context, sceneNodeLifecycleObservable, lifecycle) {
            // Load the image from the URL
            imageLoader.with(context)
                .load(imageUrl)
                .usingLifecycleObservable(sceneNodeLifecycleObservable)
                .intoComposePainter(lifecycle)
        }

        // The icon is drawn at a fixed Small2X size, whatever the source image dimensions are.
        Image(
            painter = painter,
            contentDescription = contentDescription,
            modifier = Modifier.size(CharcoalIconSize.Small2X),
        )

        MetadataGenericText(genericText = text)
    }
}

/**
 * Whenever a price object is present, both prices are drawn. The list price comes first, dimmer
 * and struck through.
 */
@Composable
private fun PriceTexts(price: PriceTexts) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(CharcoalSpacing.Spacing3XSmall.dp),
    ) {
        // Show the list price with strikethrough
        CharcoalText(
            text = price.listPrice,
            color = CharcoalStyleColor.Gray200,
            style = CharcoalTextStyle.BodyMedium,
            textDecoration = TextDecoration.LineThrough,
        )
        // The current price uses the brighter Gray50, the same color as the title, so it stands
        // out next to the struck list price.
        CharcoalText(
            text = price.ourPrice,
            color = CharcoalStyleColor.Gray50,
            style = CharcoalTextStyle.BodyMedium,
        )
    }
}
