/*
 * A carousel cover item for a customer service video that holds a fixed id, title, image URL,
 * video URL and length. Playback starts an activity by intent with the URL, title and length as
 * extras, either through a direct playCsVideo call or when the Play/Pause key is pressed. The item
 * caches no image file ids, and its mini details show only the title. Each mini details callback
 * is a no-op. removeBanner and updateBanner add or release a single banner decoration, which is
 * kept as the first decoration on the cover view.
 */
package com.amazon.tv.launcher.ui.list;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.amazon.sics.IFileIdentifier;
import com.amazon.tv.carousel.CarouselView;
import com.amazon.tv.carousel.CoverItemProvider;
import com.amazon.tv.carousel.decorations.BannerDecoration;
import com.amazon.tv.carousel.decorations.ViewDecorator;
import com.amazon.tv.carousel.minidetails.IMiniDetailsProvider;
import com.amazon.tv.carousel.view.DecoratedCoverView;
import com.amazon.tv.launcher.BuellerApplication;
import com.amazon.tv.launcher.R;
import com.amazon.tv.sics.ImageManager;
import com.amazon.tv.view.DynamicMiniDetailsView;

/**
 * Handle Customer Service video launch flows.
 */
public class CsVideoItem implements CoverItemProvider<Integer>, IMiniDetailsProvider<DynamicMiniDetailsView> {

    private static final String TAG = CoverItemProvider.class.getSimpleName();

    /**
     * The launched activity reads the video from these three extra keys.
     */
    private static final String ACTION_PLAY_VIDEO = "com.amazon.device.settings.action.LAUNCH_VIDEO";
    private static final String EXTRA_VIDEO_URL = "url";
    private static final String EXTRA_VIDEO_TITLE = "title";
    private static final String EXTRA_VIDEO_LENGTH = "length";

    /**
     * The id is boxed so getId satisfies CoverItemProvider<Integer>. It is unboxed again for
     * bundle storage and comparison.
     */
    private final Integer mId;
    private final String mTitle;
    private final String mImageUrl;
    private final String mVideoUrl;
    private final int mLength;

    public CsVideoItem(int id, String title, String imageUrl, String videoUrl, int length) {
        mId = id;
        mTitle = title;
        mImageUrl = imageUrl;
        mVideoUrl = videoUrl;
        mLength = length;
    }

    @Override
    public Integer getId() {
        return mId;
    }

    @Override
    public IFileIdentifier getCachedFileId(ImageManager.UrlParams p) {
        // Always null, and setCachedFileId discards its input, so no file id is ever remembered
        // for this item's image.
        return null;
    }

    @Override
    public void setCachedFileId(ImageManager.UrlParams p, IFileIdentifier fileId) {
        // Nothing is cached for this item.
    }

    @Override
    public String getImageUrl() {
        return mImageUrl;
    }

    public String getVideoUrl() {
        return mVideoUrl;
    }

    @Override
    public String getTitle() {
        return mTitle;
    }

    @Override
    public String getType() {
        // This item reports no type.
        return null;
    }

    @Override
    public void putIdInBundle(Bundle bundle, String key) {
        // The id is stored as an int, so equalsId must read it back with getInt.
        bundle.putInt(key, getId());
    }

    @Override
    public boolean equalsId(Bundle bundle, String key) {
        // The == compares the unboxed int value. Bundle.getInt returns 0 for a missing key, so an
        // item with id 0 also matches a bundle without the key.
        return getId() != null && getId() == bundle.getInt(key);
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

    /**
     * Remove any banner overlays (i.e. not selected state).
     *
     * @param view
     */
    public void removeBanner(DecoratedCoverView view) {
        // The first decoration is cast to BannerDecoration and released before all decorations are
        // cleared. This relies on updateBanner putting the banner first.
        if (view.getDecorator().getDecorations().size() > 0) {
            BannerDecoration banner = (BannerDecoration) view.getDecorator().getDecorations().get(0);
            banner.release();
        }
        view.getDecorator().clear();
    }

    /**
     * Add appropriate banner overlays for the selected state.
     *
     * @param view
     */
    public void updateBanner(DecoratedCoverView view) {
        ViewDecorator decorator = view.getDecorator();
        BannerDecoration banner;
        // A fresh banner is acquired with the application context only when the view has no
        // decoration yet. Otherwise the existing first decoration is reused.
        if (decorator.getDecorations().size() == 0) {
            banner = BannerDecoration.acquire(BuellerApplication.getApplication());
            decorator.addDecoration(banner);
        } else {
            banner = (BannerDecoration) decorator.getDecorations().get(0);
        }
        // This runs for both new and reused banners, so a reused banner is reset to the same
        // settings.
        banner.setupBanner(null, "", true);
    }

    /**
     * Attempts to play the video.
     *
     * @param context
     * @return True if we were able to play the video.
     */
    public boolean playCsVideo(Context context) {
        Intent intent = new Intent(ACTION_PLAY_VIDEO);

        final String videoUrl = getVideoUrl();
        // With a null URL, nothing is started and the prepared intent is dropped.
        if (videoUrl == null) {
            Log.e(TAG, "Customer Support Video Item returned null URL to the video!");
            return false;
        }

        intent.putExtra(EXTRA_VIDEO_URL, videoUrl);
        intent.putExtra(EXTRA_VIDEO_TITLE, mTitle);
        intent.putExtra(EXTRA_VIDEO_LENGTH, mLength);
        // Android needs FLAG_ACTIVITY_NEW_TASK to start an activity from a non-Activity context.
        // The play still goes ahead, but it is logged as an error.
        if (!(context instanceof Activity)) {
            Log.e(TAG, "playCsVideo: context should be an Activity or else we lose our back history");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);

        return true;
    }

    /**
     * Returns true if we're able to handle the key.
     *
     * @param context Activity context.
     * @param keyCode The key pressed.
     * @param event The full key event.
     * @return True if we handled it.
     */
    public boolean handleKeyDown(Context context, int keyCode, KeyEvent event) {
        // Only Play/Pause is handled, and it returns playCsVideo's result, so a null video URL
        // reports the key as not handled. Every other key returns false.
        switch (keyCode) {
            case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                return playCsVideo(context);
        }

        return false;
    }

    @Override
    public IMiniDetailsProvider.ConfigureResult configureMiniDetails(DynamicMiniDetailsView miniDetails) {
        DynamicMiniDetailsView.LayoutSpec spec = LauncherMiniDetailsLayoutSpecs.getCsVideoLayoutSpec();
        // If the layout is not attached yet, NOT_READY asks for a retry on the next draw.
        DynamicMiniDetailsView.Layout layout = miniDetails.setActiveLayout(spec, true);
        if (!layout.isAttached()) {
            return IMiniDetailsProvider.ConfigureResult.NOT_READY;
        }

        // The title is the only field written into the mini details.
        miniDetails.setText((TextView) miniDetails.getView(R.id.title_text), getTitle());

        return IMiniDetailsProvider.ConfigureResult.SUCCESS;
    }

    @Override
    public void onMiniDetailsShown(DynamicMiniDetailsView miniDetails) {
        // No-op
    }

    @Override
    public void onMiniDetailsHidden() {
        // No-op
    }

    @Override
    public void onMiniDetailsButtonClick(DynamicMiniDetailsView miniDetails, int button, View buttonView) {
        // No-op
    }

    @Override
    public void onMiniDetailsFocusChange(DynamicMiniDetailsView miniDetails,
                                         int buttonId, View buttonView, CarouselView<?> carouselView) {
        // No-op
    }

}
