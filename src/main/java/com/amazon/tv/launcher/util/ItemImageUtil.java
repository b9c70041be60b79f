package com.amazon.tv.launcher.util;

import android.util.Pair;

import com.amazon.tv.caltrain.images.ImageLoaderUrlParams;
import com.amazon.tv.mediabrowse.model.Item;
import com.amazon.tv.mediabrowse.model.MusicObject;
import com.amazon.tv.mediabrowse.model.QualifiedImage;
import com.amazon.tv.mediabrowse.model.TvEpisode;

import java.util.ArrayList;
import java.util.List;

/**
 * A utility class to add support for image properties to the current list
 * of a Media Browse items.
 */
public class ItemImageUtil {

    /**
     * Given an Item, will return all image URLs that should be pre-loaded.
     * If an image shouldn't be downloaded for an item, it won't be returned.
     */
    public static List<String> getImageUrlsToPreload(final Item item) {
        final List<String> imageUrls = new ArrayList<String>();
        if (shouldDownloadImageForItem(item)) {
            final String defaultImage = item.getImageUrl();
            if (defaultImage != null && !defaultImage.isEmpty()) {
                imageUrls.add(defaultImage);
            }
            // An episode image is added only when the item already passed the default-image check.
            // An episode with no default image yields no URLs here.
            if ("com.amazon.mediabrowse.tvepisode@1".equals(item.getType())) {
                final QualifiedImage episodeImage =
                        ((TvEpisode) item).getEpisodeImage();
                if (episodeImage != null && episodeImage.getQualifiedImageUrl() != null
                        && !episodeImage.getQualifiedImageUrl().isEmpty()) {
                    imageUrls.add(episodeImage.getQualifiedImageUrl());
                }
            }
        }
        return imageUrls;
    }

    /**
     * Determines if the image should be downloaded. Not all items need
     * a download.
     *
     * @param item The item to check.
     *
     * @return Returns whether or not an image will be available for the item
     *         passed in.
     */
    public static boolean shouldDownloadImageForItem(final Item item) {
        // Reference items yield no image. The item they point to supplies it.
        return item != null && item.getImageUrl() != null && !item.getImageUrl().isEmpty()
                    && !Util.isReferenceItem(item);
    }

    /**
     * Determines if the purchase image should be downloaded. Not all items need
     * a download.
     *
     * @param item The item to check.
     *
     * @return Returns whether or not an purchase image will be available for the item
     *         passed in.
     */
    public static boolean shouldDownloadPurchaseImageForItem(Item item) {
        if (item == null) {
            return false;
        } else if ("com.amazon.mediabrowse.tvepisode@1".equals(item.getType())) {
            TvEpisode ep = (TvEpisode) item;
            if (ep.getEpisodeImage() != null && ep.getEpisodeImage().getQualifiedImageUrl() != null
                    && !ep.getEpisodeImage().getQualifiedImageUrl().isEmpty()) {
                return true;
            }
        }
        return shouldDownloadImageForItem(item);
    }

    /**
     * The url showing the item on a wide screen card, with the loader params for it: the widescreen image as given
     * when the item has one, else the item's image sized for the carousel.
     */
    public static Pair<String, ImageLoaderUrlParams> getWideScreenImageUrl(final Item item) {
        final QualifiedImage widescreenImage = item.getWidescreenImage();
        if (widescreenImage != null && widescreenImage.getQualifiedImageUrl() != null
                && !widescreenImage.getQualifiedImageUrl().isEmpty()) {
            return new Pair<>(widescreenImage.getQualifiedImageUrl(), ImageLoaderUrlParams.NONE);
        }
        return new Pair<>(item.getImageUrl(), ImageLoaderUrlParams.FOR_CAROUSEL);
    }

    /**
     * The url showing the music item on a square card, with the loader params that size it for the square carousel.
     */
    public static Pair<String, ImageLoaderUrlParams> getSquareImageUrl(final MusicObject item) {
        return new Pair<>(item.getImageUrl(), ImageLoaderUrlParams.FOR_CAROUSEL_SQUARE);
    }

    /**
     * Returns the image URL that should be used for the purchase screen of an item.
     *
     * @return The URL to the purchase image.  Note if the URL is null or empty, that
     * signifies it isn't available and so no image should be downloaded for it.
     */
    public static String getPurchaseImageUrl(Item item) {
        if (item == null) {
            return null;
        } else if ("com.amazon.mediabrowse.tvepisode@1".equals(item.getType())) {
            // Use episode image if it's there
            QualifiedImage episodeImage = ((TvEpisode)item).getEpisodeImage();
            // When the episode image has a non-empty URL, it is returned; otherwise the
            // item image is used.
            if (episodeImage != null && episodeImage.getQualifiedImageUrl() != null
                    && !episodeImage.getQualifiedImageUrl().isEmpty()) {
                return episodeImage.getQualifiedImageUrl();
            }
        }
        // For any other item, use the normal item image
        return item.getImageUrl();
    }
}
