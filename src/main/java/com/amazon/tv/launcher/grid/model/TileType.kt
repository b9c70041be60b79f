package com.amazon.tv.launcher.grid.model

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.amazon.tv.caltrain.images.ImageLoaderUrlParams
import com.amazon.tv.util.ImageURLHelper

/**
 * The type of the tile. Each tile type has a unique ensemble of specifications.
 *
 * @property height           The height of the tile.
 * @property width            The width of the tile.
 * @property scaleOnFocus     True if the tile can be scaled and false otherwise.
 * @property imageUrlTransformer Transformer of the RawImageUrl which will be sent to Caltrain for cropping/fetching
 */
sealed class TileType constructor(
    val height: Dp,
    val width: Dp,
    val scaleOnFocus: Boolean = true,
    val imageUrlTransformer: (ImageUrlParams, TileType) -> String = DEFAULT_TRANSFORMER,
) {
    /**
     * Default tile.
     */
    data class Common(private val isCraft: Boolean) : TileType(
        height = if (isCraft) DEFAULT_HEIGHT_CRAFT else DEFAULT_HEIGHT,
        width = if (isCraft) DEFAULT_WIDTH_CRAFT else DEFAULT_WIDTH,
        scaleOnFocus = true,
        imageUrlTransformer = DEFAULT_TRANSFORMER,
    )

    /**
     * Square tile type with default configuration.
     */
    data class Square(private val isCraft: Boolean) : TileType(
        height = if (isCraft) DEFAULT_HEIGHT_CRAFT else DEFAULT_HEIGHT,
        width = if (isCraft) DEFAULT_HEIGHT_CRAFT else DEFAULT_HEIGHT,
        scaleOnFocus = true,
        imageUrlTransformer = DEFAULT_TRANSFORMER,
    )

    /**
     * Large Square tile type which uses the raw image URL as is.
     */
    data class LargeSquare(private val isCraft: Boolean) : TileType(
        height = 168.dp,
        width = 168.dp,
        scaleOnFocus = true,
        imageUrlTransformer = { imgUrl, _ -> imgUrl.rawImageUrl },
    )

    /**
     * Custom tile configuration.
     *
     * @param isCraft           Whether the display on which the tile will be presented is a Craft display.
     * @param customHeight      The desired height of the tile, capped at [MAX_HEIGHT]; the default height is used
     * when it is null.
     * @param scaledOnFocus     True if the tile can be scaled and false otherwise.
     * @param aspectRatioOverride Override the aspect ratio of the tile. By leaving this property empty, the aspect
     * ratio will be transparently determined.
     */
    data class Custom(
        private val isCraft: Boolean,
        private val customHeight: Dp?,
        private val scaledOnFocus: Boolean = true,
        private val aspectRatioOverride: Float? = null,
    ) : TileType(
        height = getHeight(customHeight, isCraft),
        width = (getHeight(customHeight, isCraft).value * getAspectRatio(aspectRatioOverride, isCraft)).dp,
        scaleOnFocus = scaledOnFocus,
        imageUrlTransformer = customHeight?.let { dp ->
            { imgUrl: ImageUrlParams, _: TileType ->
                val height = minOf(dp, MAX_HEIGHT).value
                // Both dimensions are truncated to whole numbers before doubling, so the requested
                // sizes are always even. This lambda ignores its TileType argument and uses the
                // captured height, capped by MAX_HEIGHT the same way as the layout height.
                ImageURLHelper.getFixedDimensionInstruction(
                    imgUrl.rawImageUrl,
                    (height * getAspectRatio(aspectRatioOverride, isCraft) * getScaleFactor(isCraft)).toInt() * 2,
                    (height * getScaleFactor(isCraft)).toInt() * 2,
                )
            }
        } ?: DEFAULT_TRANSFORMER,
    ) {
        companion object {
            /**
             * Caps both the laid-out height and the height used for the image request of Custom
             * tiles.
             */
            val MAX_HEIGHT = 157.5f.dp

            private fun getHeight(customHeight: Dp?, isCraft: Boolean): Dp {
                // The cap also covers the null fallback; both default heights are already below
                // 157.5dp, so it changes only explicit heights.
                return minOf(customHeight ?: if (isCraft) DEFAULT_HEIGHT_CRAFT else DEFAULT_HEIGHT, MAX_HEIGHT)
            }

            fun getAspectRatio(aspectRatioOverride: Float?, isCraft: Boolean): Float {
                // An override is used as given. Without one, the ratio is 168 / 94.5 ≈ 1.78, or
                // 161.5 / 91 ≈ 1.77 on Craft.
                return aspectRatioOverride ?: if (isCraft) DEFAULT_WIDTH_CRAFT.value / DEFAULT_HEIGHT_CRAFT.value else DEFAULT_WIDTH.value / DEFAULT_HEIGHT.value
            }

            fun getScaleFactor(isCraft: Boolean): Float {
                // Factor applied to the requested image dimensions
                return if (isCraft) 1.09f else 1.33f // 168/154 = 1.09
            }
        }
    }

    /**
     * Small tile.
     *
     * @param isCraft           Whether the display on which the tile will be presented is a Craft display.
     * @param forceLossless     true to request png format for png images.
     */
    data class Small(private val isCraft: Boolean, private val forceLossless: Boolean = false) : TileType(
        height = if (isCraft) SMALL_TILE_HEIGHT_CRAFT else SMALL_TILE_HEIGHT,
        width = if (isCraft) SMALL_TILE_WIDTH_CRAFT else SMALL_TILE_WIDTH,
        scaleOnFocus = true,
        imageUrlTransformer = defaultTransformer(forceLossless),
    )

    /**
     * Wide tile.
     */
    data class Wide(private val isCraft: Boolean) : TileType(
        68.dp,
        856.dp,
        scaleOnFocus = false,
        imageUrlTransformer = WIDE_TRANSFORMER,
    )

    companion object {
        val SMALL_TILE_HEIGHT = 46.dp
        val SMALL_TILE_WIDTH = 82.dp

        val DEFAULT_HEIGHT = 94.5f.dp
        val DEFAULT_WIDTH = 168.dp
        private val DEFAULT_NARROW_WIDTH = 63.5f.dp

        val DEFAULT_HEIGHT_CRAFT = 91.dp
        val DEFAULT_WIDTH_CRAFT = 161.5f.dp

        val SMALL_TILE_HEIGHT_CRAFT = 41.5f.dp
        val SMALL_TILE_WIDTH_CRAFT = 74.5f.dp

        val DEFAULT_TRANSFORMER: (ImageUrlParams, TileType) -> String = defaultTransformer(false)
        private fun defaultTransformer(forceLossless: Boolean = false): (ImageUrlParams, TileType) -> String = { imgUrl, tile ->
            if (imgUrl.imageLoaderUrlParams == ImageLoaderUrlParams.FOR_CAROUSEL_SCALED) {
                // Carousel-scaled images get this fixed instruction whatever the tile size, and
                // forceLossless is ignored on this path.
                val processingFlag = "UY1100_BG36,38,52_SR446,251_"
                ImageURLHelper.insertProcessingInstruction(imgUrl.rawImageUrl, processingFlag)
            } else {
                // The ".png" check is case-sensitive, so other spellings of the extension get no
                // lossless flag.
                val losslessFlag = if (forceLossless && imgUrl.rawImageUrl.endsWith(".png")) "FMpng_" else ""
                // Requests twice the tile size in dp, truncated. Common gives 336 by 189 (168 and
                // 94.5 doubled), and 323 by 182 on Craft.
                ImageURLHelper.insertProcessingInstruction(
                    imgUrl.rawImageUrl,
                    "UX${(tile.width.value * 2).toInt()}_CACC,${(tile.width.value * 2).toInt()}," +
                        "${(tile.height.value * 2).toInt()}_$losslessFlag",
                )
            }
        }

        /**
         * The Wide tile always requests the same dimensions, whatever isCraft is and whatever the
         * tile passed in.
         */
        val WIDE_TRANSFORMER: (ImageUrlParams, TileType) -> String = { imgUrl, _ ->
            ImageURLHelper.insertProcessingInstruction(
                imgUrl.rawImageUrl,
                ImageURLHelper.getDimensionInstruction(2048, 154, false),
            )
        }
    }
}
