/*
 * Binds a card item onto a BadgedView: the main image goes to an inner ImageSubViewHolder, badge
 * images load through the shared image loader, badge texts come from the data extractor, and a
 * progress bar takes one of three modes. bind fills every badge position in a fixed order and
 * records whether any lower badge is showing. It ends with updateGradient, which shows the
 * gradient when a lower badge or a visible progress bar is present. unbind releases the inner
 * holder, the badge image loads and the wrapped render listener. Subclasses supply
 * showDownloadProgress for items that carry a numeric download id.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.subviewholder;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.amazon.firecard.template.TvButtonItemTemplate;
import com.amazon.firecard.template.TvItemTemplate;
import com.amazon.tv.caltrain.images.ImageRequest;
import com.amazon.tv.cardflow.model.LiveItemCardWrapper;
import com.amazon.tv.jarvisuilibrary.cards.BadgedView;
import com.amazon.tv.launcher.Dependencies;
import com.amazon.tv.launcher.sale.RecommendationItem;
import com.amazon.tv.launcher.ui.viewdataextractor.IBadgeViewDataExtractor;
import com.amazon.tv.launcher.ui.viewdataextractor.IImageInfoViewDataExtractor;
import com.amazon.tv.leanback.widget.Presenter;
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObservable;
import com.amazon.tv.util.ObjectCallback;
import com.amazon.tv.util.Utils;
import com.google.common.base.Function;
import com.google.common.base.Strings;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.Range;
import org.apache.commons.lang3.StringUtils;

/**
 * {@link SubViewHolder} for the BadgedView. This SubView.Holder also uses the progress bar of the BadgedView
 * by updating the value of the progress bar.
 */
public abstract class BadgedSubViewHolderBase extends SubViewHolder {

    private static final String TAG = Utils.safeTag(BadgedSubViewHolderBase.class.getSimpleName());

    private final Context mContext;
    private final BadgedView mBadgedView;

    private SubviewHolderRenderedListener mSubviewHolderRenderedListener;

    private final ImageSubViewHolder mMainImageSubViewHolder;
    private final SceneNodeLifecycleObservable mLifecycleObservable;
    private final IBadgeViewDataExtractor mDataExtractor;
    /**
     * Optional per-position pixel heights written into a badge image view's layout params before
     * its image loads; null means no overrides.
     */
    private final Map<BadgedView.BadgeViewPosition, Integer> mBadgeHeightOverrides;
    private final Integer mProgressBarResourceId;
    /**
     * True when any bottom badge image or the bottom-left text showed in the latest bind;
     * updateGradient reads it, including from the static-progress callback.
     */
    private boolean mHasLowerBadge;

    public BadgedSubViewHolderBase(SceneNodeLifecycleObservable lifecycleObservable,
                                       Presenter.ViewHolder mainViewHolder, int badgedviewId, int imageWidth, int imageHeight,
                                       Integer progressBarId, Function urlTransformer, Map<BadgedView.BadgeViewPosition,
                                       Integer> badgeHeightOverrides, IBadgeViewDataExtractor imageInfoViewDataExtractor,
                                       boolean scaleToFillWidth, ImageRequest.OnImageLoadedListener onImageLoadedListener) {

        mContext = mainViewHolder.view.getContext();
        // badgedviewId must resolve to a BadgedView inside the main view, or the cast fails here.
        mBadgedView = (BadgedView) mainViewHolder.view.findViewById(badgedviewId);
        mLifecycleObservable = lifecycleObservable;
        mDataExtractor = imageInfoViewDataExtractor;

        // Copied, so later changes to the caller's map do not change the heights applied here.
        mBadgeHeightOverrides = null == badgeHeightOverrides ? null : new HashMap<>(badgeHeightOverrides);

        mProgressBarResourceId = progressBarId;
        // With a null id the BadgedView keeps its own progress drawable.
        if (mProgressBarResourceId != null) {
            mBadgedView.setProgressBarDrawable(mProgressBarResourceId);
        }

        // The extractor is cast to IImageInfoViewDataExtractor, so it must implement that
        // interface as well or construction throws.
        mMainImageSubViewHolder = new ImageSubViewHolder(lifecycleObservable, mainViewHolder,
                mBadgedView.getMainImageView(), imageWidth, imageHeight, (IImageInfoViewDataExtractor) mDataExtractor,
                onImageLoadedListener, scaleToFillWidth, urlTransformer, null, true);
    }

    /**
     * Returns whether the text view ended up visible; a null config or null or empty text hides it
     * and returns false.
     */
    private boolean setBadgeText(final BadgedView.BadgedViewTextPosition pos, final IBadgeViewDataExtractor.BadgeTextConfig config) {
        TextView textView = mBadgedView.getBadgeTextView(pos);
        if (config == null || Strings.isNullOrEmpty(config.getText())) {
            textView.setVisibility(View.GONE);
            return false;
        } else {
            String text = config.getText();
            Integer backgroundRes = config.getBackgroundResId();
            // setText runs only when the text actually differs from what the view already holds.
            if (!TextUtils.equals(textView.getText(), text)) {
                textView.setText(text);
            }
            if (backgroundRes != null) {
                textView.setBackgroundResource(backgroundRes);
            } else {
                // Resource 0 removes a background left by an earlier bind of this reused view.
                textView.setBackgroundResource(0);
            }
            textView.setVisibility(View.VISIBLE);
            return true;
        }
    }

    /**
     * Returns true only when the url is non-null and this position has an image view. A null url
     * clears the badge at that position. A url with no matching view returns false and leaves the
     * view alone.
     */
    private boolean showInBadgeView(final BadgedView.BadgeViewPosition pos, final String url) {
        if (null != url) {
            ImageView imageView = mBadgedView.getBadgeView(pos);
            if (null != imageView) {
                if (null != mBadgeHeightOverrides) {
                    Integer imageHeight = mBadgeHeightOverrides.get(pos);
                    if (null != imageHeight) {
                        ViewGroup.LayoutParams params = imageView.getLayoutParams();
                        params.height = imageHeight;
                        imageView.setLayoutParams(params);
                    }
                }

                Dependencies.get().getImageLoader()
                        .with(mContext)
                        .load(url)
                        .usingLifecycleObservable(mLifecycleObservable)
                        .into(imageView);

                return true;
            }
        } else {
            mBadgedView.setBadge(pos, null);
        }
        return false;
    }

    private void updateGradient() {
        boolean showingProgress = mBadgedView.getProgressBar() != null
                && mBadgedView.getProgressBar().getVisibility() == View.VISIBLE;
        // Either a lower badge or a visible progress bar needs the gradient behind it.
        if (mHasLowerBadge || showingProgress) {
            mBadgedView.showGradient();
        }  else {
            mBadgedView.hideGradient();
        }
    }

    @Override
    public void bind(final Object item) {
        // Wraps the caller's listener so it is told about this outer holder, not the inner image
        // holder; the listener must be set before bind for this wrapping to happen.
        if (mSubviewHolderRenderedListener != null) {
            mMainImageSubViewHolder.setSubViewHolderRenderedListener(new SubviewHolderRenderedListener() {
                @Override
                public void onSubViewHolderRendered(SubViewHolder viewHolder) {
                    mSubviewHolderRenderedListener.onSubViewHolderRendered(BadgedSubViewHolderBase.this);
                }
            });
        }
        mMainImageSubViewHolder.bind(item);

        // Top badges are left out of mHasLowerBadge, so they never turn the gradient on.
        showInBadgeView(BadgedView.BadgeViewPosition.TOP_LEFT, mDataExtractor.getTopLeftBadgeUri(mContext, item));
        showInBadgeView(BadgedView.BadgeViewPosition.TOP_RIGHT, mDataExtractor.getTopRightBadgeUri(mContext, item));
        setBadgeText(BadgedView.BadgedViewTextPosition.TOP_RIGHT,
                    mDataExtractor.getTopLeftOrRightBadgeTextConfig(mContext, item));

        // Plain assignment resets the flag left by the previous item before the other lower
        // positions are OR-ed in.
        mHasLowerBadge = showInBadgeView(BadgedView.BadgeViewPosition.BOTTOM_LEFT,
                mDataExtractor.getBottomLeftBadgeUri(mContext, item));

        // The non-short-circuit |= still loads or clears this position even when an earlier lower
        // badge already set the flag.
        mHasLowerBadge |= showInBadgeView(BadgedView.BadgeViewPosition.BOTTOM_LEFT_SECOND,
                mDataExtractor.getBottomLeftSecondBadgeUri(mContext, item));

        mHasLowerBadge |= showInBadgeView( BadgedView.BadgeViewPosition.BOTTOM_RIGHT,
                mDataExtractor.getBottomRightBadgeUri(mContext, item));

        mHasLowerBadge |= setBadgeText(BadgedView.BadgedViewTextPosition.BOTTOM_LEFT,
                mDataExtractor.getBottomLeftBadgeTextConfig(mContext, item));

        // Progress mode by priority: a download id gives determinate download progress, then the
        // indeterminate flag, and otherwise a static range from the extractor.
        String downloadId = mDataExtractor.getDownloadId(item);
        if (StringUtils.isNotEmpty(downloadId)) {
            mBadgedView.showProgressBar(false);
            try {
                // For example, "42" becomes 42L. A non-numeric id is logged, and the bar stays
                // shown as determinate with no value set.
                showDownloadProgress(Long.parseLong(downloadId));
            } catch (NumberFormatException nfe) {
                Log.e(TAG, "Error parsing downloadId.", nfe);
            }
        } else if (mDataExtractor.isProgressIndeterminate(item)) {
            mBadgedView.showProgressBar(true);
        } else {
            // The callback refreshes the gradient itself, because the result may come after the
            // updateGradient at the end of bind has already run.
            mDataExtractor.getStaticProgress(item, new ObjectCallback<Range<Integer>>() {
                @Override
                public void onCallback(Range<Integer> progress) {
                    // RecommendationItem items never show static progress, even when a range is
                    // returned.
                    if (null != progress && !(item instanceof RecommendationItem)) {
                        mBadgedView.showProgressBar(false);
                        ProgressBar progressBar = mBadgedView.getProgressBar();
                        if (null != progressBar) {
                            // Static progress is tinted red.
                            progressBar.setProgressTintList(ColorStateList.valueOf(Color.RED));
                            // The range maximum becomes the bar maximum and the range minimum the
                            // current value, so a range of 30 to 100 shows 30 out of 100.
                            progressBar.setMax((Integer) progress.getMaximum());
                            progressBar.setProgress((Integer) progress.getMinimum());
                        }
                    } else {
                        mBadgedView.hideProgressBar();
                    }
                    updateGradient();
                }
            });
        }

        if (item instanceof LiveItemCardWrapper.LiveItemCardObservable) {
            final TvItemTemplate templateData =
                    ((LiveItemCardWrapper.LiveItemCardObservable) item).getItemCard().getTemplateData();

            // Button templates that have an image url get CENTER scaling. Nothing here restores
            // the scale type for the next item.
            if (templateData instanceof TvButtonItemTemplate && templateData.getImageUrl() != null) {
                mBadgedView.getMainImageView().setScaleType(ImageView.ScaleType.CENTER);
            }
        }

        updateGradient();

        // Don't worry about onImageLoadedListener, will be handled by this.mMainImageSubViewHolder
    }

    @Override
    public void setSubViewHolderRenderedListener(SubviewHolderRenderedListener listener) {
        mSubviewHolderRenderedListener = listener;
    }

    /**
     * Called from bind with the parsed download id, after the bar has been shown in determinate
     * mode.
     */
    protected abstract void showDownloadProgress(long downloadId);

    @Override
    public void unbind() {
        mMainImageSubViewHolder.unbind();

        // Clears pending or loaded images at every badge position, including ones the last bind
        // left empty.
        for (BadgedView.BadgeViewPosition pos : BadgedView.BadgeViewPosition.values()) {
            ImageView imageView = mBadgedView.getBadgeView(pos);
            if (imageView != null ) {
                Dependencies.get().getImageLoader().clear(imageView);
            }
        }
        // Drops the wrapper that holds a reference to the outer listener.
        mMainImageSubViewHolder.setSubViewHolderRenderedListener(null);
    }

    /**
     * Can be called from any thread; the value is posted to the main looper and applied to the
     * given view, which need not be this holder's BadgedView.
     */
    public void updateProgress(BadgedView progress, final int value) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> {
            progress.setProgress(value);
        });
    }
}
