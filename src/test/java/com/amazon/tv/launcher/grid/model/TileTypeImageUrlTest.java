/*
 * Checks the image URL that each tile type's transformer builds from a raw URL and loader params.
 * The transformer puts an instruction segment between the URL's base and its extension, and that
 * segment changes with the tile type, the image format and the loader params.
 */
package com.amazon.tv.launcher.grid.model;

import static org.junit.Assert.assertEquals;

import com.amazon.tv.caltrain.images.ImageLoaderUrlParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The home grid's tiles rest on this: each tile type asks the image service for an image of its own size. */
@RunWith(RobolectricTestRunner.class)
public class TileTypeImageUrlTest {
    private static final String BASE = "https://m.media-amazon.com/images/I/tile";

    private static String url(TileType type, String raw, ImageLoaderUrlParams params) {
        // The transformer takes the URL params and the tile type itself; the third ImageUrlParams
        // argument is left null.
        return type.getImageUrlTransformer().invoke(new ImageUrlParams(raw, params, null), type);
    }

    @Test
    public void tilesRequestTwiceTheirSizeAndCraftDisplaysTheirOwn() {
        assertEquals(BASE + "._UX336_CACC,336,189_.jpg",
                url(new TileType.Common(false), BASE + ".jpg", ImageLoaderUrlParams.FOR_CAROUSEL));
        assertEquals(BASE + "._UX323_CACC,323,182_.jpg",
                url(new TileType.Common(true), BASE + ".jpg", ImageLoaderUrlParams.FOR_CAROUSEL));
    }

    @Test
    public void losslessSmallTilesAskForPngOnlyForPngImages() {
        // A lossless small tile keeps a .png extension and adds a format instruction, while a .jpg
        // source for the same tile gets only the size segment.
        assertEquals(BASE + "._UX164_CACC,164,92_FMpng_.png",
                url(new TileType.Small(false, true), BASE + ".png", ImageLoaderUrlParams.FOR_CAROUSEL));
        assertEquals(BASE + "._UX164_CACC,164,92_.jpg",
                url(new TileType.Small(false, true), BASE + ".jpg", ImageLoaderUrlParams.FOR_CAROUSEL));
    }

    @Test
    public void carouselScaledImagesGetTheFixedInstructionWhateverTheTile() {
        // With FOR_CAROUSEL_SCALED this tile gets a segment unlike its FOR_CAROUSEL one.
        assertEquals(BASE + "._UY1100_BG36,38,52_SR446,251_.jpg",
                url(new TileType.Small(true, true), BASE + ".jpg", ImageLoaderUrlParams.FOR_CAROUSEL_SCALED));
    }
}
