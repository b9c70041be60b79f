/*
 * Adapts an Advertisement to the clickable cover-item interface used by list adapters. Title and
 * image URL come straight from the advertisement, and the advertisement itself serves as the id.
 * Nothing is cached for images and no state is saved to bundles. A click opens the advertisement's
 * URL through UrlLauncher.
 */
package com.amazon.tv.launcher.ui.list;

import android.os.Bundle;
import android.view.View;

import com.amazon.sics.IFileIdentifier;
import com.amazon.tv.launcher.ui.list.adapter.ClickableCoverItemProvider;
import com.amazon.tv.launcher.util.UrlLauncher;
import com.amazon.tv.mediabrowse.model.Advertisement;
import com.amazon.tv.sics.ImageManager;

public class AdvertisementWrapper implements ClickableCoverItemProvider<Advertisement> {
    private Advertisement mAdvertisement;

    public AdvertisementWrapper(final Advertisement item) {
        mAdvertisement = item;
    }

    @Override
    public String getTitle() {
        return mAdvertisement.getTitle();
    }

    @Override
    public String getType() {
        return null;
    }

    @Override
    public String getImageUrl() {
        return mAdvertisement.getImageUrl();
    }

    @Override
    public Advertisement getId() {
        return mAdvertisement;
    }

    @Override
    public IFileIdentifier getCachedFileId(final ImageManager.UrlParams typeUrl) {
        // Always null, because setCachedFileId stores nothing.
        return null;
    }

    /**
     * Ignores its arguments, so each image lookup starts without a cached file id.
     */
    @Override
    public void setCachedFileId(final ImageManager.UrlParams typeUrl, final IFileIdentifier imageId) {
    }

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
        // Unlike the V2 wrapper, this passes the advertisement's URL type along with the URL,
        // tracking URL and focused item id.
        UrlLauncher.launchUrl(view.getContext(),
                mAdvertisement.getUrl(),
                mAdvertisement.getUrlType(),
                mAdvertisement.getTrackingUrl(),
                focusedId);
    }
}
