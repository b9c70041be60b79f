/*
 * Builds image card views as BorderedImageViewWithAnimation, sized either from explicit overrides
 * or from the tile style's dimension resources, and resets image views on unbind. Width and height
 * use -1 to mean "use the tile style", and the setters only affect views created afterwards, since
 * the size is applied in createView. The aspect-ratio and URL-parameter overrides are only stored
 * here and read back through their getters.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.leanback;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.amazon.tv.caltrain.images.ImageLoaderUrlParams;
import com.amazon.tv.cardflow.model.TileStyle;
import com.amazon.tv.jarvisuilibrary.cards.BorderedImageView;
import com.amazon.tv.launcher.Dependencies;
import com.amazon.tv.launcher.R;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.widget.BorderedImageViewWithAnimation;
import com.amazon.tv.leanback.widget.Presenter;
import com.amazon.tv.leanback.widget.VisibilityAwarePresenter;
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObservable;

public abstract class DefaultCoverPresenter extends CoverPresenter {

    protected static final ImageView.ScaleType DEFAULT_SCALE_TYPE = ImageView.ScaleType.CENTER_CROP;

    /**
     * Reloaded on every createView, so it always comes from the most recent parent context.
     */
    protected Drawable mDefaultCardImage;

    protected Context mContext;

    protected final SceneNodeLifecycleObservable mLifecycleObservable;

    protected final RemoteSettings mRemoteSettings;

    /**
     * Decides the default card size and the scale type applied on create and restored on unbind.
     * The first constructor uses CAROUSEL_TILE.
     */
    protected TileStyle tileStyle;

    public DefaultCoverPresenter(final SceneNodeLifecycleObservable lifecycleObservable, RemoteSettings remoteSettings) {
        mLifecycleObservable = lifecycleObservable;
        mRemoteSettings = remoteSettings;
        tileStyle = TileStyle.CAROUSEL_TILE;
    }


    public DefaultCoverPresenter(final SceneNodeLifecycleObservable lifecycleObservable, RemoteSettings remoteSettings, TileStyle tileStyle) {
        mLifecycleObservable = lifecycleObservable;
        mRemoteSettings = remoteSettings;
        this.tileStyle = tileStyle;
    }


    /**
     * -1 means no override; getCardHeight and getCardWidth then fall back to the tile style.
     */
    private int mImageHeight = -1;
    private int mImageWidth = -1;
    /**
     * -1.0f means no override; this class only stores and returns it.
     */
    private float mAspectRatioOverride = -1.0f;
    private ImageLoaderUrlParams mImageLoaderUrlParamsOverride = null;

    /**
     * Keeps the context of the last parent passed to createView.
     */
    protected void setupDefaultImage(final Context context) {
        mContext = context;
        mDefaultCardImage = context.getDrawable(R.drawable.card_bg);
    }


    private int getCardHeightTileStyle(final Resources resources) {
        // getDimension returns pixels as a float and the cast truncates, so 180.6 becomes 180.
        return (int) resources.getDimension(tileStyle.getItemPresenterHeight());
    }

    private int getCardWidthTileStyle(final Resources resources) {
        return (int) resources.getDimension(tileStyle.getItemPresenterWidth());
    }


    protected BorderedImageView createView(final ViewGroup parent) {
        setupDefaultImage(parent.getContext());

        final BorderedImageViewWithAnimation view = new BorderedImageViewWithAnimation(parent.getContext(), mLifecycleObservable, mRemoteSettings);

        // The size is fixed at creation time; overrides set afterwards do not resize existing
        // views.
        view.setLayoutParams(new ViewGroup.LayoutParams(getCardWidth(parent.getContext()), getCardHeight(parent.getContext())));
        view.setScaleType(tileStyle.getScaleType());

        return view;
    }

    protected int getCardHeight(final Context context) {
        // For example, after setImageHeight(240) this returns 240; otherwise it returns the tile
        // style's height resource.
        return mImageHeight == -1 ? getCardHeightTileStyle(context.getResources()) : mImageHeight;
    }

    protected int getCardWidth(final Context context) {
        return mImageWidth == -1 ? getCardWidthTileStyle(context.getResources()) : mImageWidth;
    }

    public float getAspectRatioOverride() {
        return mAspectRatioOverride;
    }

    public ImageLoaderUrlParams getImageLoaderUrlParamsOverride() {
        return mImageLoaderUrlParamsOverride;
    }

    @Override
    public VisibilityAwarePresenter.ViewHolder onCreateViewHolder(final ViewGroup parent) {
        final BorderedImageView view = createView(parent);
        return new VisibilityAwarePresenter.ViewHolder(view);
    }

    @Override
    public void onUnbindViewHolder(final Presenter.ViewHolder viewHolder) {
        super.onUnbindViewHolder(viewHolder);
        final View view = viewHolder.view;
        // Only ImageViews are reset: the pending load is cleared, the tile scale type is restored
        // and the background is removed, so recycled views start blank.
        if (view instanceof ImageView) {
            final ImageView imageView = (ImageView) view;
            Dependencies.get().getImageLoader().clear(imageView);
            imageView.setScaleType(tileStyle.getScaleType());
            imageView.setBackgroundResource(0);
        }
    }

    public void setAspectRatioOverride(final float mAspectRatioOverride) {
        this.mAspectRatioOverride = mAspectRatioOverride;
    }

    /**
     * Passing -1 restores the tile-style height for views created later.
     */
    public void setImageHeight(final int mImageHeight) {
        this.mImageHeight = mImageHeight;
    }

    public void setImageLoaderUrlParamsOverride(final ImageLoaderUrlParams mImageLoaderUrlParamsOverride) {
        this.mImageLoaderUrlParamsOverride = mImageLoaderUrlParamsOverride;
    }

    public void setImageWidth(final int mImageWidth) {
        this.mImageWidth = mImageWidth;
    }
}
