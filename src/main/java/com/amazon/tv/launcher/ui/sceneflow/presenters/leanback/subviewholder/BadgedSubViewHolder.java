/*
 * Binds one item into a BadgedView by handing the main image to an inner ImageSubViewHolder and
 * filling five corner image badges and two text badges from the IBadgeViewDataExtractor. A
 * progress bar shows download, indeterminate or static progress. bind records in mHasLowerBadge
 * whether any bottom badge is showing, and updateGradient combines that flag with the progress
 * bar's visibility to show or hide the gradient. Download progress is handed to a background task
 * on the AsyncTask thread pool along with mMainHandler, which runs on the main looper. unbind
 * cancels image loads on every badge position and detaches the rendered listener.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.subviewholder;

import android.app.DownloadManager;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.AsyncTask;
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

public class BadgedSubViewHolder extends SubViewHolder {
    private static final String TAG = Utils.safeTag(BadgedSubViewHolder.class.getSimpleName());
    /**
     * Message code handled by mMainHandler, with the progress value carried in arg1.
     */
    private static final int MSG_PROGRESS = 1;
    /**
     * Looked up by id from the holder's view in the constructor; the handler and onFocusChanged
     * check it for null before use.
     */
    private BadgedView mBadgedView;
    /**
     * True when the last bind showed any bottom image badge or the bottom-left text badge; read by
     * updateGradient.
     */
    private boolean mHasLowerBadge;
    private final Context mContext;
    private final IBadgeViewDataExtractor mDataExtractor;
    private final ImageSubViewHolder mMainImageSubViewHolder;
    /**
     * Re-read from the system service on each showDownloadProgress call.
     */
    private DownloadManager mDownloadManager;
    /**
     * Runs on the main looper and forwards MSG_PROGRESS's arg1 to updateProgress. It returns true
     * for every message, so no message reaches Handler.handleMessage.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper(), msg -> {
        switch (msg.what) {
            case MSG_PROGRESS:
                if (mBadgedView != null) {
                    int progress = msg.arg1;
                    updateProgress(mBadgedView, progress);
                }
                break;
        }
        return true;
    });
    /**
     * Set through setSubViewHolderRenderedListener; bind wraps it so listeners receive this holder
     * instead of the inner image holder.
     */
    private SubviewHolderRenderedListener mSubviewHolderRenderedListener;
    /**
     * Keyed by BadgeViewPosition, with Integer values written directly into the badge view's
     * layout height.
     */
    private final Map mBadgeHeightOverrides;
    private final Integer mProgressBarResourceId;
    private final SceneNodeLifecycleObservable mLifecycleObservable;

    public BadgedSubViewHolder(SceneNodeLifecycleObservable lifecycleObservable,
                               Presenter.ViewHolder holder,
                               int badgedView,
                               int imageWidth,
                               int imageHeight,
                               Integer progressBarResourceId,
                               Function urlTransformer,
                               Map badgeHeightOverrides,
                               IBadgeViewDataExtractor dataExtractor,
                               boolean scaleImage,
                               ImageRequest.OnImageLoadedListener listener) {
        mContext = holder.view.getContext();
        mBadgedView = (BadgedView) holder.view.findViewById(badgedView);
        mLifecycleObservable = lifecycleObservable;
        mDataExtractor = dataExtractor;
        // The map is copied, so later edits to the caller's map do not change this holder; null
        // means no overrides.
        mBadgeHeightOverrides = badgeHeightOverrides != null ? new HashMap<>(badgeHeightOverrides) : null;
        mProgressBarResourceId = progressBarResourceId;
        // The drawable is applied once at construction; when the id is null, the BadgedView keeps
        // its own drawable.
        if (mProgressBarResourceId != null)  {
            mBadgedView.setProgressBarDrawable(mProgressBarResourceId);
        }
        // The extractor is cast to IImageInfoViewDataExtractor, so the object passed in must
        // implement both interfaces or construction fails with ClassCastException.
        mMainImageSubViewHolder = new ImageSubViewHolder(
                lifecycleObservable,
                holder,
                mBadgedView.getMainImageView(),
                imageWidth, imageHeight, (IImageInfoViewDataExtractor) dataExtractor,
                listener, scaleImage, urlTransformer, null, true);
    }

    /**
     * Returns whether the text badge is visible. A null config or null/empty text sets the view to
     * GONE and returns false. Text is only replaced when it differs from what is shown. The
     * background is reset to 0 when the config has none, so a recycled view does not keep the
     * previous item's background.
     */
    private boolean setBadgeText(BadgedView.BadgedViewTextPosition badgedViewTextPosition, IBadgeViewDataExtractor.BadgeTextConfig bottomLeftTextConfig) {
        TextView textView =  mBadgedView.getBadgeTextView(badgedViewTextPosition);
        boolean hasBadge;
        if (bottomLeftTextConfig == null ||  Strings.isNullOrEmpty(bottomLeftTextConfig.getText())) {
            textView.setVisibility(View.GONE);
            hasBadge = false;
        } else {
            String text = bottomLeftTextConfig.getText();
            Integer bkgResId = bottomLeftTextConfig.getBackgroundResId();

            if (!TextUtils.equals(textView.getText(), text)) {
                textView.setText(text);
            }

            if (bkgResId != null) {
                textView.setBackgroundResource(bkgResId);
            } else {
                textView.setBackgroundResource(0);
            }

            textView.setVisibility(View.VISIBLE);
            hasBadge = true;
        }
        return hasBadge;
    }


    /**
     * Returns true only when the url is non-null and the position has an ImageView; a url with no
     * view for that position loads nothing and returns false. A null url clears the badge through
     * setBadge(position, null). The load is tied to mLifecycleObservable.
     */
    private boolean showInBadgeView(BadgedView.BadgeViewPosition badgeViewPosition, String url) {
        boolean hasBadge = false;
        if (url != null) {
            ImageView badgeView = mBadgedView.getBadgeView(badgeViewPosition);
            if (badgeView != null) {
                // The override is applied before loading. Positions with no entry keep their
                // current layout height.
                if (mBadgeHeightOverrides != null) {
                    Integer heightOverride = (Integer)mBadgeHeightOverrides.get(badgeViewPosition);
                    if (heightOverride != null) {
                        ViewGroup.LayoutParams params = badgeView.getLayoutParams();
                        params.height = heightOverride;
                        badgeView.setLayoutParams(params);
                    }
                }
                Dependencies.get().getImageLoader().with(mContext)
                        .load(url)
                        .usingLifecycleObservable(mLifecycleObservable)
                        .into(badgeView);
                hasBadge = true;
            }
        } else {
            mBadgedView.setBadge(badgeViewPosition, null);
            hasBadge = false;
        }
        return hasBadge;
    }

    /**
     * The gradient is shown if a lower badge exists or the progress bar is visible; e.g. no bottom
     * badges but a visible download bar still shows it.
     */
    private void updateGradient() {
        if (mHasLowerBadge || ((mBadgedView.getProgressBar() != null) && (mBadgedView.getProgressBar().getVisibility() == View.VISIBLE))) {
            mBadgedView.showGradient();
        } else {
            mBadgedView.hideGradient();
        }
    }

    @Override
    public void bind(Object item) {
        // With no listener set, the inner holder keeps whatever listener it had; unbind resets it
        // to null.
        if (mSubviewHolderRenderedListener != null) {
            mMainImageSubViewHolder.setSubViewHolderRenderedListener(new SubviewHolderRenderedListener() {
                @Override
                public void onSubViewHolderRendered(SubViewHolder subViewHolder) {
                    mSubviewHolderRenderedListener.onSubViewHolderRendered(BadgedSubViewHolder.this);
                }
            });
        }
        mMainImageSubViewHolder.bind(item);
        showInBadgeView(BadgedView.BadgeViewPosition.TOP_LEFT, mDataExtractor.getTopLeftBadgeUri(mContext, item));
        showInBadgeView(BadgedView.BadgeViewPosition.TOP_RIGHT, mDataExtractor.getTopRightBadgeUri(mContext, item));
        // This text goes in the TOP_RIGHT text slot and does not count toward mHasLowerBadge.
        setBadgeText(BadgedView.BadgedViewTextPosition.TOP_RIGHT, mDataExtractor.getTopLeftOrRightBadgeTextConfig(mContext, item));
        // Plain assignment here clears the flag left by the previous bind before the following |=
        // steps.
        mHasLowerBadge = showInBadgeView(BadgedView.BadgeViewPosition.BOTTOM_LEFT, mDataExtractor.getBottomLeftBadgeUri(mContext, item));
        mHasLowerBadge |= showInBadgeView(BadgedView.BadgeViewPosition.BOTTOM_LEFT_SECOND, mDataExtractor.getBottomLeftSecondBadgeUri(mContext, item));
        mHasLowerBadge |= showInBadgeView(BadgedView.BadgeViewPosition.BOTTOM_RIGHT, mDataExtractor.getBottomRightBadgeUri(mContext, item));
        mHasLowerBadge |= this.setBadgeText(BadgedView.BadgedViewTextPosition.BOTTOM_LEFT, mDataExtractor.getBottomLeftBadgeTextConfig(mContext, item));

        // There are three progress cases. A non-empty downloadId shows a determinate bar and
        // tracks that download. Otherwise the indeterminate flag shows a spinner-style bar.
        // Otherwise static bounds are requested. A non-numeric id is logged, and the bar stays
        // shown without tracking.
        String downloadId = mDataExtractor.getDownloadId(item);
        if(StringUtils.isNotEmpty(downloadId)) {
            mBadgedView.showProgressBar(false);
            try {
                long id = Long.parseLong(downloadId);
                showDownloadProgress(id);
            } catch (NumberFormatException e) {
                Log.e(TAG, "Error parsing downloadId.", e);
            }
        } else {
            if(mDataExtractor.isProgressIndeterminate(item)) {
                mBadgedView.showProgressBar(true);
            } else {
                // The range maximum becomes the bar's max and the minimum its current value; e.g.
                // 30..120 gives max 120 and progress 30 in red. Null bounds or a
                // RecommendationItem hide the bar. The gradient is recomputed here because the
                // bar's visibility changes inside the callback.
                mDataExtractor.getStaticProgress(item, new ObjectCallback<Range<Integer>>() {
                    @Override
                    public void onCallback(Range<Integer> progressBounds) {
                        if (null != progressBounds && !(item instanceof RecommendationItem)) {
                            mBadgedView.showProgressBar(false);
                            ProgressBar progressBar = mBadgedView.getProgressBar();
                            if (progressBar != null) {
                                progressBar.setProgressTintList(ColorStateList.valueOf(Color.RED));
                                progressBar.setMax((int) progressBounds.getMaximum());
                                progressBar.setProgress((int) progressBounds.getMinimum());
                            }
                        } else {
                            mBadgedView.hideProgressBar();
                        }
                        updateGradient();
                    }
                });
            }
        }
        // Button templates that carry an image URL draw the main image unscaled and centred;
        // nothing here resets the scale type for other items.
        if (item instanceof LiveItemCardWrapper.LiveItemCardObservable) {
            TvItemTemplate templateData = ((LiveItemCardWrapper.LiveItemCardObservable) item)
                    .getItemCard().getTemplateData();
            if (templateData instanceof TvButtonItemTemplate &&
                    ((TvButtonItemTemplate) templateData).getImageUrl() != null) {
                mBadgedView.getMainImageView().setScaleType(ImageView.ScaleType.CENTER);
            }
        }
        updateGradient();
    }

    /**
     * Protected and non-final, so a subclass can run the task on another executor.
     */
    protected void executeBackgroundTask(Runnable r) {
        AsyncTask.THREAD_POOL_EXECUTOR.execute(r);
    }

    protected DownloadManager getAndroidDownloadManager() {
        return (DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE);
    }

    /**
     * Selection level is 1 when selected and 0 otherwise.
     */
    public void onFocusChanged(boolean selected) {
        if (mBadgedView != null) {
            mBadgedView.setSelectionLevel(selected ? 1 : 0);
        }
    }

    @Override
    public void setSubViewHolderRenderedListener(SubviewHolderRenderedListener subviewHolderRenderedListener) {
        mSubviewHolderRenderedListener = subviewHolderRenderedListener;
    }

    /**
     * Returns without showing progress when the download service is unavailable.
     */
    protected void showDownloadProgress(long downloadId) {
        mDownloadManager = getAndroidDownloadManager();
        if (mDownloadManager == null) {
            return;
        }
        // Remove old DM Message.
        mMainHandler.removeCallbacksAndMessages(null);
        try {
            executeBackgroundTask(new DownloadManagerBackgroundTask(mDownloadManager, mMainHandler, downloadId));
        } catch (Exception e) {
            // Failures to submit the task, such as a rejected execution, are logged instead of
            // thrown.
            Log.e(TAG, "Error executing background task for download progress", e);
        }
    }

    @Override
    public void unbind() {
        mMainImageSubViewHolder.unbind();
        // Every position is cleared, not only those loaded in the last bind.
        for(BadgedView.BadgeViewPosition position : BadgedView.BadgeViewPosition.values()) {
            ImageView badgeView = mBadgedView.getBadgeView(position);
            if (badgeView != null) {
                // unbind
                Dependencies.get().getImageLoader().clear(badgeView);
            }
        }
        mMainImageSubViewHolder.setSubViewHolderRenderedListener(null);
    }

    /**
     * Posting to the main handler lets callers on any thread update the bar; the update runs on a
     * later pass of the main loop.
     */
    public void updateProgress(BadgedView badgedView, int progress) {
        mMainHandler.post(() -> badgedView.setProgress(progress));
    }
}
