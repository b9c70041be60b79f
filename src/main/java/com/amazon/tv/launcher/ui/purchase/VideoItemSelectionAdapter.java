/*
 * Supplies dialog title and subtitle text for a video item, preferring the styled text from a
 * Selection specification over the purchase adapter's own values. Each getter tries the processed
 * styled text first, then that StyledText's plain fallback, and delegates to the superclass only
 * when the specification has no entry for that field.
 */
package com.amazon.tv.launcher.ui.purchase;

import android.content.Context;
import android.text.TextUtils;

import com.amazon.tv.caltrain.images.ImageLoader;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.MbBackgroundImageDataSelector;
import com.amazon.tv.launcher.util.StyledTextProcessor;
import com.amazon.tv.mediabrowse.model.StyledText;
import com.amazon.tv.mediabrowse.model.VideoItem;
import com.amazon.tv.mediabrowse.model.presentation.Selection;
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObservable;

public class VideoItemSelectionAdapter extends VideoItemPurchaseAdapter {
    private final Selection mDialogSpecification;
    private final StyledTextProcessor mSytledTextProcessor;

    public VideoItemSelectionAdapter(Context context, VideoItem videoItem, Selection dialogSpecification, boolean checkPaymentSupport, MbBackgroundImageDataSelector.IBgImageUrlAvailabilityListener imageUrlAvailabilityListener, ImageLoader imageLoader, SceneNodeLifecycleObservable sceneNodeLifecycleObservable) {
        super(context, videoItem, checkPaymentSupport, imageUrlAvailabilityListener);
        this.mDialogSpecification = dialogSpecification;
        // The image loader and lifecycle observable are used only to build this processor; the
        // superclass constructor does not receive them.
        this.mSytledTextProcessor = new StyledTextProcessor(imageLoader, sceneNodeLifecycleObservable);
    }

    public CharSequence getSubTitle(Context context) {
        StyledText subTitle = this.mDialogSpecification.getSubTitle();
        if (subTitle != null) {
            CharSequence text = this.mSytledTextProcessor.getText(subTitle);
            // A null or empty processed result falls back to the plain text, and that fallback is
            // returned as it is, even if it is null.
            if (!TextUtils.isEmpty(text)) {
                return text;
            }
            return subTitle.getTextFallback();
        }
        // The specification has no subtitle, so the purchase adapter's subtitle is used.
        return super.getSubTitle(context);
    }

    /**
     * Follows the same order as getSubTitle: styled title, then its fallback, then the superclass
     * title.
     */
    public CharSequence getTitle(Context context) {
        StyledText title = this.mDialogSpecification.getTitle();
        if (title != null) {
            CharSequence text = this.mSytledTextProcessor.getText(title);
            if (!TextUtils.isEmpty(text)) {
                return text;
            }
            return title.getTextFallback();
        }
        return super.getTitle(context);
    }
}
