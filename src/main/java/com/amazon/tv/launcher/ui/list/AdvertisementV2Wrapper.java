/*
 * Adapts an AdvertisementV2 to the clickable cover-item interface used by list adapters. Title and
 * image URL are read from the advertisement, and the advertisement itself serves as the id.
 * Clicking launches the advertisement's URL through UrlLauncher, passing its tracking URL and the
 * focused item id. One cached image file id is kept per wrapper, tied to the UrlParams it was
 * stored for.
 */
package com.amazon.tv.launcher.ui.list;

import android.os.Bundle;
import android.view.View;

import com.amazon.sics.IFileIdentifier;
import com.amazon.tv.launcher.ui.list.adapter.ClickableCoverItemProvider;
import com.amazon.tv.launcher.util.UrlLauncher;
import com.amazon.tv.mediabrowse.model.AdvertisementV2;
import com.amazon.tv.sics.ImageManager;

public class AdvertisementV2Wrapper implements ClickableCoverItemProvider<AdvertisementV2> {
    private final AdvertisementV2 mAdvertisement;
    /**
     * Together with mCachedImageFileIdentifier this forms a single-slot cache; storing under new
     * params replaces the previous entry.
     */
    private ImageManager.UrlParams mCachedType;
    private IFileIdentifier mCachedImageFileIdentifier;

    public AdvertisementV2Wrapper(final AdvertisementV2 item) {
        mAdvertisement = item;

        mCachedType = null;
        mCachedImageFileIdentifier = null;
    }

    @Override
    public String getTitle() {
        return mAdvertisement.getTitle();
    }

    @Override
    public String getType() {
        // No type is reported for advertisements.
        return null;
    }

    @Override
    public String getImageUrl() {
        return mAdvertisement.getImageUrl().getQualifiedImageUrl();
    }

    @Override
    public AdvertisementV2 getId() {
        return mAdvertisement;
    }

    @Override
    public IFileIdentifier getCachedFileId(final ImageManager.UrlParams typeUrl) {
        // Matches by reference, not equals: after setCachedFileId(a, f), getCachedFileId(a)
        // returns f, while any other params object returns null, even an equal one.
        return (typeUrl == mCachedType) ? mCachedImageFileIdentifier : null;
    }

    @Override
    public void setCachedFileId(final ImageManager.UrlParams typeUrl, final IFileIdentifier imageId) {
        mCachedType = typeUrl;
        mCachedImageFileIdentifier = imageId;
    }

    /**
     * No id is written to the bundle, and equalsId always reports no match.
     */
    @Override
    public void putIdInBundle(Bundle outState, String key) {
    }

    @Override
    public boolean equalsId(Bundle data, String key) {
        return false;
    }

    @Override
    public boolean isStack() {
        return false;
    }

    @Override
    public boolean scaleSemiTransparentImageDown() {
        return false;
    }

    @Override
    public boolean showMissingImage() {
        return false;
    }

    @Override
    public void onItemClick(final View view, final String focusedId) {
        UrlLauncher.launchUrl(view.getContext(),
                mAdvertisement.getUrl(),
                mAdvertisement.getTrackingUrl(),
                focusedId);
    }
}
