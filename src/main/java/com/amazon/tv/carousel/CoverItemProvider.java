package com.amazon.tv.carousel;

import android.os.Bundle;

import com.amazon.sics.IFileIdentifier;
import com.amazon.tv.sics.ImageManager;

/**
 * An item shown as a cover in a carousel: its id, title, type and cover image, and the image
 * cache's file ids for that image per size.
 *
 * @param <I> the item's id type
 */
public interface CoverItemProvider<I> {

    I getId();

    String getTitle();

    String getType();

    String getImageUrl();

    IFileIdentifier getCachedFileId(ImageManager.UrlParams params);

    void setCachedFileId(ImageManager.UrlParams params, IFileIdentifier fileId);

    void putIdInBundle(Bundle bundle, String key);

    boolean equalsId(Bundle bundle, String key);

    boolean isStack();

    boolean scaleSemiTransparentImageDown();

    boolean showMissingImage();
}
