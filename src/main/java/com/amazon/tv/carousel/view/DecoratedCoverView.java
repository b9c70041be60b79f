package com.amazon.tv.carousel.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.amazon.sics.IFileIdentifier;
import com.amazon.sics.ISicsImage;
import com.amazon.tv.carousel.CoverItemProvider;
import com.amazon.tv.carousel.MissingImageFactory;
import com.amazon.tv.carousel.adapter.CarouselAdapter;
import com.amazon.tv.sics.ImageManager;
import com.amazon.tv.uilibrary.R;
import com.amazon.tv.util.SicsObserver;

/**
 * A carousel cover: the item's image, loaded through the image manager (or the missing-image
 * factory's placeholder when the item has no image), with its shadow and the item's decorations
 * drawn over it. A stack item is shown by its own cover.
 */
public class DecoratedCoverView extends CarouselItemView {
    /**
     * Covers a stack shows, and so the items asked for each stack.
     */
    private static final int DEFAULT_STACK_SIZE = 3;

    private static Drawable sDefaultCover;

    private final ImageManager mImageManager;
    private final MissingImageFactory mMissingImageFactory;
    private final ImageManager.UrlParams mUrlParams;
    private final CoverObserver mObserver;
    private final Rect mCoverBounds = new Rect();
    private CoverItemProvider<?> mItem;
    private CarouselAdapter mAdapter;
    private int mPosition = -1;
    private Drawable mCover;
    private float mDefaultCoverWidth;

    public DecoratedCoverView(final Context context, final ImageManager imageManager,
            final CoverItemProvider<?> item, final MissingImageFactory missingImageFactory) {
        this(context, imageManager, item, missingImageFactory, ImageManager.UrlParams.FOR_CAROUSEL);
    }

    public DecoratedCoverView(final Context context, final ImageManager imageManager,
            final CoverItemProvider<?> item, final MissingImageFactory missingImageFactory,
            final ImageManager.UrlParams urlParams) {
        super(context, null, 0);
        doPreloading(context);
        mImageManager = imageManager;
        mMissingImageFactory = missingImageFactory;
        mUrlParams = urlParams;
        mObserver = new CoverObserver(imageManager);
        mDefaultCoverWidth = context.getResources().getDimension(R.dimen.carousel_cover_default_other_width);
        if (item != null) {
            setItem(item, -1);
        }
    }

    /**
     * Loads what every cover shares (the placeholder shown until an image is ready), once.
     */
    public static void doPreloading(final Context context) {
        if (sDefaultCover == null) {
            sDefaultCover = context.getResources().getDrawable(R.drawable.default_cover_art, null);
        }
    }

    public static int getDefaultStackSize() {
        return DEFAULT_STACK_SIZE;
    }

    public CoverItemProvider<?> getItem() {
        return mItem;
    }

    public int getPosition() {
        return mPosition;
    }

    public CarouselAdapter getAdapter() {
        return mAdapter;
    }

    /**
     * Width of the cover while its image is not ready.
     */
    public void setDefaultCoverWidth(final float defaultCoverWidth) {
        mDefaultCoverWidth = defaultCoverWidth;
    }

    /**
     * Shows an item, and starts loading its image.
     */
    public void setItem(final CoverItemProvider<?> item, final int position) {
        mItem = item;
        mPosition = position;
        setContentDescription(item != null ? item.getTitle() : null);
        final IFileIdentifier imageId = item != null ? getImageId(item) : null;
        mObserver.observeImageState(imageId);
        if (imageId != null) {
            mImageManager.loadImage(imageId);
        }
    }

    /**
     * Shows a stack item, whose items the adapter holds.
     */
    public void setAdapter(final CoverItemProvider<?> item, final CarouselAdapter adapter, final int position) {
        mAdapter = adapter;
        setItem(item, position);
    }

    public void setAdapter(final CoverItemProvider<?> item, final CarouselAdapter adapter) {
        setAdapter(item, adapter, mPosition);
    }

    /**
     * Lets go of the image (false) or loads it again (true); the item stays.
     */
    public void setSicsEnabled(final boolean enabled) {
        if (enabled) {
            setItem(mItem, mPosition);
        } else {
            mObserver.deregisterImageObservation();
            setCover(null);
        }
    }

    /**
     * Brings in the cover's selected look (shadow and decorations), from where it stands now.
     */
    public void playFocusedAnimation() {
        final ValueAnimator animator = ValueAnimator.ofFloat(getSelectAmount(), 1.0f);
        animator.setDuration(getResources().getInteger(android.R.integer.config_shortAnimTime));
        animator.addUpdateListener(animation -> setSelectAmount((Float) animation.getAnimatedValue()));
        animator.start();
    }

    /**
     * Lets go of the item and its image.
     */
    public void clearItem() {
        mObserver.deregisterImageObservation();
        mItem = null;
        mAdapter = null;
        mPosition = -1;
        setCover(null);
    }

    private IFileIdentifier getImageId(final CoverItemProvider<?> item) {
        IFileIdentifier imageId = item.getCachedFileId(mUrlParams);
        if (imageId == null) {
            final String url = item.getImageUrl();
            if (!TextUtils.isEmpty(url)) {
                imageId = mImageManager.getImageId(url, mUrlParams);
                item.setCachedFileId(mUrlParams, imageId);
            } else if (item.showMissingImage() && mMissingImageFactory != null) {
                imageId = mMissingImageFactory.getMissingImage(item);
            }
        }
        return imageId;
    }

    private void setCover(final Drawable cover) {
        if (mCover != cover) {
            mCover = cover;
            requestLayout();
            invalidate();
        }
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        final int height = MeasureSpec.getSize(heightMeasureSpec);
        final Rect padding = getViewPadding(getContext(), 0, 0);
        final int contentHeight = Math.max(0, height - padding.top - padding.bottom);
        int contentWidth = (int) mDefaultCoverWidth;
        if (mCover != null && mCover.getIntrinsicHeight() > 0) {
            // The image keeps its aspect ratio at the cover's height.
            contentWidth = contentHeight * mCover.getIntrinsicWidth() / mCover.getIntrinsicHeight();
        }
        mCoverBounds.set(padding.left, padding.top, padding.left + contentWidth, padding.top + contentHeight);
        setMeasuredDimension(padding.left + contentWidth + padding.right, height);
    }

    @Override
    protected void dispatchDraw(final Canvas canvas) {
        final Drawable cover = mCover != null ? mCover : sDefaultCover;
        if (cover != null) {
            cover.setColorFilter(mDimmingColorFilter.getColorFilter());
            cover.setBounds(mCoverBounds);
            cover.draw(canvas);
        }
        super.dispatchDraw(canvas);
        mShadowDecoration.draw(canvas, mCoverBounds);
        mDecorator.draw(canvas, mCoverBounds);
    }

    /**
     * Shows the cover image once it is in memory, and the placeholder while it is not.
     */
    private class CoverObserver extends SicsObserver {
        CoverObserver(final ImageManager imageManager) {
            super(imageManager);
        }

        @Override
        protected boolean showImage() {
            final ISicsImage image = getObservingImage();
            setCover(image != null ? image.getDrawable() : null);
            return image != null;
        }

        @Override
        protected void hideImage() {
            setCover(null);
        }
    }
}
