/*
 * Adds one action tile to a parent view holder's layout: bind inflates a container, sets its
 * subtext, and then either loads the tile image or shows the action's primary text in place of the
 * image when the URL is blank or the load fails. The class listens to its own image request, so
 * onImageLoaded and onImageLoadFailed finish the two asynchronous paths. Each way of finishing the
 * first render (blank URL, failed load, successful load) tells the primary actions presenter that
 * the tile is complete. The nested ImageWithSubtextData is a value object with a builder that
 * carries the URL, texts, accessibility label and action.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.subviewholder;

import android.database.Observable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.amazon.tv.caltrain.images.ImageLoader;
import com.amazon.tv.caltrain.images.ImageRequest;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.R;
import com.amazon.tv.launcher.common.Logger;
import com.amazon.tv.launcher.metrics.LauncherMetricsGroup2;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.ViewingOptionPrimaryActionsPresenter;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.data.Action;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.data.videoitemaction.GlobalSmartlistToggleAction;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.data.videoitemaction.PlayTrailerAction;
import com.amazon.tv.launcher.ui.view.StyledTextView;
import com.amazon.tv.launcher.util.StyledTextProcessor;
import com.amazon.tv.launcher.util.ViewUtils;
import com.amazon.tv.leanback.widget.Presenter;
import com.amazon.tv.mediabrowse.model.StyledText;

import java.util.Objects;

import org.apache.commons.lang3.StringUtils;

/**
 * {@link SubViewHolder} that inflates and presents an image (potentially with fallback text).
 * If the provided image fails to load the fallback text will be displayed instead.
 */
public class AppTileWithTextFallbackSubViewHolder extends SubViewHolder implements ImageRequest.OnImageLoadedListener {
    private static final String TAG = Logger.getTag(AppTileWithTextFallbackSubViewHolder.class.getSimpleName());

    /**
     * Passed to the image request so the loader can tie the request to the owner's lifecycle.
     */
    protected final Observable mLifecycleObservable;
    private final ImageLoader mImageLoader;
    private final StyledTextProcessor mStyledTextProcessor;
    private final Presenter.ViewHolder mParentViewHolder;
    private final View.OnFocusChangeListener mFocusChangeListener;
    private final View.OnClickListener mOnClickListener;
    private final View.OnKeyListener mOnKeyListener;
    private final IMetricsReporter mMetricsReporter;
    private final ViewingOptionPrimaryActionsPresenter mViewingOptionPrimaryActionsPresenter;
    /**
     * Both are set by bind and read by the private bind helpers and listeners, so none of those
     * may run before bind has accepted data.
     */
    private View mViewContainer;
    private ImageWithSubtextData mViewData;

    public AppTileWithTextFallbackSubViewHolder(final Presenter.ViewHolder parentViewHolder,
                                                final Observable lifecycleObservable,
                                                final ImageLoader imageLoader,
                                                final StyledTextProcessor styledTextProcessor,
                                                final View.OnFocusChangeListener focusChangeListener,
                                                final View.OnClickListener onClickListener,
                                                final View.OnKeyListener onKeyListener,
                                                final IMetricsReporter metricsReporter,
                                                final ViewingOptionPrimaryActionsPresenter
                                                        viewingOptionPrimaryActionsPresenter) {
        mParentViewHolder = parentViewHolder;
        mLifecycleObservable = lifecycleObservable;
        mImageLoader = imageLoader;
        mFocusChangeListener = focusChangeListener;
        mOnClickListener = onClickListener;
        mOnKeyListener = onKeyListener;
        mStyledTextProcessor = styledTextProcessor;
        mMetricsReporter = metricsReporter;
        mViewingOptionPrimaryActionsPresenter = viewingOptionPrimaryActionsPresenter;
    }

    /**
     * Hides the image and shows the action's primary text as a rounded text tile; it is used for
     * blank URLs, failed loads and after a smartlist toggle click.
     */
    private void bindImageFallbackView() {

        // With no primary text, the image is left as it is and the method returns after logging.
        if (Objects.isNull(mViewData.getAction().getPrimaryText())) {
            Logger.e(TAG, () -> "Fallback text view is not rendered as ImageFallbackText is null. " +
                    "This should never happen.");
            return;
        }

        ImageView viewImage = mViewContainer.findViewById(R.id.appTileImage);
        viewImage.setVisibility(View.GONE);

        StyledTextView viewText = mViewContainer.findViewById(R.id.imageFallbackText);
        ViewUtils.roundViewCorner(viewText, 4);
        viewText.setText(mViewData.getAction().getPrimaryText());
        viewText.setVisibility(View.VISIBLE);

        // Smartlist toggle and trailer actions get a content-wrapping, padded text tile whose text
        // also becomes the container's accessibility label.
        if ((mViewData.getAction() instanceof GlobalSmartlistToggleAction)
                || (mViewData.getAction() instanceof PlayTrailerAction)) {
            modifyViewForExtraActions(viewText);
        }
    }

    /**
     * isFallbackNeeded is false on first bind and true from onImageLoadFailed; either that flag or
     * a blank URL (null, empty or whitespace, per StringUtils.isBlank) skips the loader.
     */
    private void bindImageWithFallback(final boolean isFallbackNeeded) {
        if (StringUtils.isBlank(mViewData.getImageUrl()) || isFallbackNeeded) {
            Logger.i(TAG, () -> "Falling back to text view.");
            bindImageFallbackView();
            // The fallback path is complete at once, so the presenter is told here; the image path
            // reports later from onImageLoaded.
            mViewingOptionPrimaryActionsPresenter.onViewingOptionTileLoadComplete();
        } else {
            ImageView viewImage = mViewContainer.findViewById(R.id.appTileImage);
            // This holder is the listener, so the loader's result comes back through onImageLoaded
            // or onImageLoadFailed.
            mImageLoader.with(viewImage.getContext())
                    .load(mViewData.getImageUrl())
                    .fadeIn(0)
                    .usingLifecycleObservable(mLifecycleObservable)
                    .listener(this)
                    .into(viewImage);
            ViewUtils.roundViewCorner(viewImage, 4);
        }
    }

    /**
     * Subtext is optional; a null StyledText leaves the layout's text view as inflated.
     */
    private void bindText() {
        if (Objects.isNull(mViewData.getText())) {
            return;
        }
        StyledTextView viewText = mViewContainer.findViewById(R.id.text);
        viewText.setText(mStyledTextProcessor.getText(mViewData.getText()));
    }

    /**
     * Replaces the fallback text's layout width with WRAP_CONTENT and its left and right padding
     * with a dimension resource, keeping the top and bottom padding.
     */
    private void modifyViewForExtraActions(final StyledTextView viewText) {
        final ViewGroup.LayoutParams layoutParams = viewText.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        viewText.setLayoutParams(layoutParams);

        final int horizontalPadding = viewText.getResources()
                .getDimensionPixelSize(R.dimen.app_tile_image_fallback_text_two_column_padding_horizontal);
        viewText.setPadding(horizontalPadding, viewText.getPaddingTop(), horizontalPadding,
                viewText.getPaddingBottom());

        // Overrides the accessibility description set in bind with the visible text.
        mViewContainer.setContentDescription(viewText.getText());
    }

    /**
     * Each call inflates a fresh container and appends it to the parent view, which must be a
     * ViewGroup or the cast throws ClassCastException. Null data or a null action returns before
     * any state changes.
     */
    public void bind(final ImageWithSubtextData viewData) {
        if (Objects.isNull(viewData) || Objects.isNull(viewData.getAction())) {
            return;
        }
        mViewData = viewData;
        final LayoutInflater inflater = LayoutInflater.from(mParentViewHolder.view.getContext());
        // Inflated with no root, so the layout's root attributes are not applied as LayoutParams;
        // the view is attached by the addView call at the end.
        mViewContainer = inflater.inflate(R.layout.view_image_with_subtext, null, false);
        mViewContainer.setContentDescription(mViewData.getAccessibilityDescription());
        bindText();
        bindImageWithFallback(false);

        mViewContainer.setOnFocusChangeListener(mFocusChangeListener);
        // The shared click listener runs first; the switch to fallback text for smartlist toggles
        // happens after it and does not notify the presenter again.
        mViewContainer.setOnClickListener(v -> {
            mOnClickListener.onClick(v);
            // Smartlist toggles switch to the fallback text after a click
            if (mViewData.getAction() instanceof GlobalSmartlistToggleAction) {
                bindImageFallbackView();
            }
        });
        mViewContainer.setOnKeyListener(mOnKeyListener);

        ((ViewGroup) mParentViewHolder.view).addView(mViewContainer);
    }

    /**
     * Generic entry point: the data must be an ImageWithSubtextData or the cast throws
     * ClassCastException, while null passes the cast and is ignored by bind.
     */
    @Override
    public void bind(final Object data) {
        bind((ImageWithSubtextData) data);
    }

    @Override
    public void onImageLoadFailed() {
        Logger.d(TAG, () -> "Image loaded failed for given image url");
        // Re-enters the binder with the fallback forced, which shows the primary text and reports
        // tile completion; the failure is then counted as a metric.
        bindImageWithFallback(true);
        mMetricsReporter.recordCounterMetric(LauncherMetricsGroup2.BuyboxExpV2.BuyBoxAppTileImageNotLoaded);
    }

    @Override
    public void onImageLoaded() {
        Logger.d(TAG, () -> "Image loaded successfully");
        // Reached only after an image load succeeds, so on the image path the tile reports
        // completion through this method.
        mViewingOptionPrimaryActionsPresenter.onViewingOptionTileLoadComplete();
    }

    /**
     * Value object describing one tile; it has no setters, so it does not change once built, and
     * any of its fields may be null.
     */
    public static class ImageWithSubtextData {
        private String mImageUrl;
        private StyledText mText;
        private StyledText mImageFallbackText;
        private String mAccessibilityDescription;
        private Action mAction;

        /**
         * Package-private, so outside code builds instances through builder().
         */
        ImageWithSubtextData(final String imageUrl, final StyledText text, final StyledText imageFallbackText,
                             final String accessibilityDescription, final Action action) {
            mImageUrl = imageUrl;
            mText = text;
            mImageFallbackText = imageFallbackText;
            mAccessibilityDescription = accessibilityDescription;
            mAction = action;
        }

        public static ImageWithSubtextDataBuilder builder() {
            return new ImageWithSubtextDataBuilder();
        }

        public String getImageUrl() {
            return mImageUrl;
        }

        public StyledText getText() {
            return mText;
        }

        public StyledText getImageFallbackText() {
            return mImageFallbackText;
        }

        public String getAccessibilityDescription() {
            return mAccessibilityDescription;
        }

        public Action getAction() {
            return mAction;
        }

        /**
         * equals requires the other object to accept this one through canEqual, which keeps
         * equality symmetric when a subclass overrides canEqual.
         */
        protected boolean canEqual(final Object other) {
            return other instanceof ImageWithSubtextData;
        }

        @Override
        public boolean equals(final Object other) {
            if (other == this) {
                return true;
            }
            if (!(other instanceof ImageWithSubtextData)) {
                return false;
            }
            final ImageWithSubtextData that = (ImageWithSubtextData) other;
            if (!that.canEqual(this)) {
                return false;
            }
            // All five fields take part and are compared null-safely with Objects.equals, matching
            // the fields hashed in hashCode.
            return Objects.equals(getImageUrl(), that.getImageUrl())
                    && Objects.equals(getText(), that.getText())
                    && Objects.equals(getImageFallbackText(), that.getImageFallbackText())
                    && Objects.equals(getAccessibilityDescription(), that.getAccessibilityDescription())
                    && Objects.equals(getAction(), that.getAction());
        }

        @Override
        public int hashCode() {
            // Each field folds in as result * 59 plus its hash, with 43 used for a null field;
            // with all fields null the steps give 102, 6061, 357642, 21100921 and finally
            // 1244954382.
            final int prime = 59;
            int result = 1;
            result = result * prime + (getImageUrl() == null ? 43 : getImageUrl().hashCode());
            result = result * prime + (getText() == null ? 43 : getText().hashCode());
            result = result * prime + (getImageFallbackText() == null ? 43 : getImageFallbackText().hashCode());
            result = result * prime
                    + (getAccessibilityDescription() == null ? 43 : getAccessibilityDescription().hashCode());
            result = result * prime + (getAction() == null ? 43 : getAction().hashCode());
            return result;
        }

        @Override
        public String toString() {
            return "AppTileWithTextFallbackSubViewHolder.ImageWithSubtextData(mImageUrl=" + getImageUrl()
                    + ", mText=" + getText()
                    + ", mImageFallbackText=" + getImageFallbackText()
                    + ", mAccessibilityDescription=" + getAccessibilityDescription()
                    + ", mAction=" + getAction() + ")";
        }

        /**
         * Unset builder fields stay null, and build passes them straight to the constructor with
         * no validation, so a tile without an action is only rejected later by bind.
         */
        public static class ImageWithSubtextDataBuilder {
            private String imageUrl;
            private StyledText text;
            private StyledText imageFallbackText;
            private String accessibilityDescription;
            private Action action;

            ImageWithSubtextDataBuilder() {
            }

            public ImageWithSubtextDataBuilder imageUrl(final String imageUrl) {
                this.imageUrl = imageUrl;
                return this;
            }

            public ImageWithSubtextDataBuilder text(final StyledText text) {
                this.text = text;
                return this;
            }

            public ImageWithSubtextDataBuilder imageFallbackText(final StyledText imageFallbackText) {
                this.imageFallbackText = imageFallbackText;
                return this;
            }

            public ImageWithSubtextDataBuilder accessibilityDescription(final String accessibilityDescription) {
                this.accessibilityDescription = accessibilityDescription;
                return this;
            }

            public ImageWithSubtextDataBuilder action(final Action action) {
                this.action = action;
                return this;
            }

            public ImageWithSubtextData build() {
                return new ImageWithSubtextData(imageUrl, text, imageFallbackText, accessibilityDescription, action);
            }

            @Override
            public String toString() {
                return "AppTileWithTextFallbackSubViewHolder.ImageWithSubtextData.ImageWithSubtextDataBuilder(imageUrl="
                        + imageUrl + ", text=" + text + ", imageFallbackText=" + imageFallbackText
                        + ", accessibilityDescription=" + accessibilityDescription + ", action=" + action + ")";
            }
        }
    }
}
