/*
 * Binds live program cards onto BadgedView tiles: it picks the top-left badge, loads the main
 * image and registers the tile for progress bar refreshes. On bind, a template badge is shown when
 * its text and colors are present and its time window holds. Failing that, a live badge appears
 * for live programs, and otherwise the badge is hidden. Unbind clears the image request, resets
 * the scale type, background, progress bar, gradient and badge, and unregisters the tile, so a
 * recycled view starts clean. Items must be ItemCard and views BadgedView; anything else fails on
 * the casts.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.leanback;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.amazon.firecard.template.TvItemTemplate;
import com.amazon.firecard.template.TvLiveProgramItemTemplate;
import com.amazon.tv.caltrain.cloverleaf.dataprovider.view.ViewFactory;
import com.amazon.tv.caltrain.images.ImageLoader;
import com.amazon.tv.cardflow.model.ItemCard;
import com.amazon.tv.jarvisuilibrary.cards.BadgedView;
import com.amazon.tv.launcher.Dependencies;
import com.amazon.tv.launcher.R;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.common.Logger;
import com.amazon.tv.launcher.images.cache.TileImageAutoCacheStrategy;
import com.amazon.tv.launcher.ui.live.CardProgressBarRefreshManager;
import com.amazon.tv.leanback.widget.Presenter;
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObservable;
import com.amazon.tv.sceneflow.scene.SceneNodePresenter;

/**
 * A card presenter for displaying live tile items. Adds live badge in case it is live item
 */
public class LiveProgramItemPresenter extends BadgedItemPresenter {

    private static final String TAG = LiveProgramItemPresenter.class.getSimpleName();
    private static final ImageView.ScaleType DEFAULT_SCALE_TYPE = ImageView.ScaleType.CENTER_CROP;

    /**
     * The image loader is resolved once from the app dependencies at construction and used for
     * every bind.
     */
    private final CardProgressBarRefreshManager mCardProgressBarRefreshManager;
    private final ImageLoader mImageLoader;
    private final SceneNodeLifecycleObservable mLifecycleObservable;

    public LiveProgramItemPresenter(
            final ViewFactory viewFactory,
            final SceneNodeLifecycleObservable lifecycleObservable,
            final CardProgressBarRefreshManager cardProgressBarRefreshManager,
            final RemoteSettings remoteSettings) {
        super(viewFactory, lifecycleObservable, remoteSettings);
        mCardProgressBarRefreshManager = cardProgressBarRefreshManager;
        mLifecycleObservable = lifecycleObservable;
        mImageLoader = Dependencies.get().getImageLoader();
    }

    /**
     * Only a BLACK text color changes the view's text color; any other value leaves the current
     * color as it is. A RED background selects the red badge drawable, and every other value
     * selects the tag drawable. The text also serves as the content description.
     */
    private void displayBadgeTextView(final TextView badgeTextView, final Resources resourcesRef, final String text, final TvLiveProgramItemTemplate.BadgeTextColor textColor, final TvLiveProgramItemTemplate.BadgeBackgroundColor backgroundColors) {
        if (textColor == TvLiveProgramItemTemplate.BadgeTextColor.BLACK) {
            badgeTextView.setTextColor(resourcesRef.getColor(R.color.taxi_theme_color_black));
        }
        badgeTextView.setBackgroundResource(
                backgroundColors == TvLiveProgramItemTemplate.BadgeBackgroundColor.RED ? R.drawable.live_program_item_red_badge : R.drawable.live_program_item_tag_badge);
        badgeTextView.setText(text);
        badgeTextView.setContentDescription(text);
        badgeTextView.setVisibility(View.VISIBLE);
    }

    /**
     * The text and both colors are required. The time window is half open, with the start
     * inclusive and the end exclusive, and a missing bound is treated as open. With start 1000 and
     * end 2000, the badge is valid at 1000 and at 1999 but not at 2000. With both bounds null, it
     * is always valid.
     */
    private boolean isBadgeTextViewDataValid(final String text, final Long startDate, final Long endDate, final TvLiveProgramItemTemplate.BadgeTextColor textColor, final TvLiveProgramItemTemplate.BadgeBackgroundColor backgroundColor) {
        if (text == null || textColor == null || backgroundColor == null) {
            Logger.d(TAG, () -> "One of the following value is null: Text, Text color or background color.");
            return false;
        }

        if (startDate == null && endDate == null) {
            return true;
        }

        long currentTimeMillis = System.currentTimeMillis();
        if (startDate != null && endDate != null) {
            return currentTimeMillis >= startDate && currentTimeMillis < endDate;
        } else if (startDate != null) {
            return currentTimeMillis >= startDate;
        } else {
            return currentTimeMillis < endDate;
        }
    }

    @Override
    public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
        super.onBindViewHolder(viewHolder, item);
        String imageUrl = null;

        ItemCard itemCard = (ItemCard) item;
        TvItemTemplate tvItemTemplate = itemCard.getTemplateData();

        BadgedView badgedView = (BadgedView) viewHolder.view;
        ImageView imageView = badgedView.getMainImageView();
        TextView badgeTextView = badgedView.getBadgeTextView(BadgedView.BadgedViewTextPosition.TOP_LEFT);

        // The same placeholder serves as the loading image, the error image and the fallback when
        // there is no URL.
        Drawable placeholderDrawable = viewHolder.view.getContext().getDrawable(R.drawable.cdaitem_placeholder_padded);

        // The scale type is set on every bind so a recycled view does not keep an earlier setting.
        imageView.setScaleType(DEFAULT_SCALE_TYPE);

        if (tvItemTemplate instanceof TvLiveProgramItemTemplate) {
            TvLiveProgramItemTemplate template = (TvLiveProgramItemTemplate) tvItemTemplate;
            Context context = viewHolder.view.getContext();
            Resources resourcesRef = context.getResources();

            String text = template.getCommonBadgeText();
            Long startDate = template.getCommonBadgeStartTimeMillSec();
            Long endDate = template.getCommonBadgeEndTimeMillSec();
            TvLiveProgramItemTemplate.BadgeTextColor textColor = template.getCommonBadgeTextColor();
            TvLiveProgramItemTemplate.BadgeBackgroundColor backgroundColor = template.getCommonBadgeBackgroundColor();

            // Badge priority is the custom template badge first, then the live badge, then hidden.
            if (isBadgeTextViewDataValid(text, startDate, endDate, textColor, backgroundColor)) {
                displayBadgeTextView(badgeTextView, resourcesRef, text, textColor, backgroundColor);
                Logger.d(TAG, () -> "Show the customized badge in upper left corner");
            } else if (template.isLive()) {
                badgeTextView.setBackgroundResource(R.drawable.live_program_item_live_badge);
                badgeTextView.setText(R.string.live_program_item_badge_live_text);
                badgeTextView.setVisibility(View.VISIBLE);
                badgeTextView.setContentDescription(context.getString(R.string.live_program_item_badge_live_text));
                Logger.d(TAG, () -> "Show Live Badge in upper left corner");
            } else {
                badgeTextView.setVisibility(View.GONE);
                Logger.d(TAG, () -> "No BadgeTextView Info is available, hide the badgeTextView");
            }

            imageUrl = template.getImageUrl();
            template.getProviderLogoUri();

        } else {
            // Other template types get no image URL, so the placeholder drawable is shown in the
            // image view below.
            Logger.e(TAG, () -> "The template is not supported, return a null imageUrl");
        }

        viewHolder.view.setBackgroundColor(viewHolder.view.getResources().getColor(R.color.caltrain_color_transparent));
        if (imageUrl != null) {
            // fadeIn(0) shows the image without a fade. The cache strategy takes the image view
            // and the base class's screen tab, and the request follows the scene node lifecycle.
            mImageLoader.with(viewHolder.view.getContext())
                    .load(imageUrl)
                    .cacheStrategy(new TileImageAutoCacheStrategy(imageView, mScreenTab))
                    .fadeIn(0)
                    .placeholder(placeholderDrawable)
                    .error(placeholderDrawable)
                    .usingLifecycleObservable(mLifecycleObservable)
                    .into(imageView);
        } else {
            imageView.setImageDrawable(placeholderDrawable);
        }

        // This registration pairs with the remove in onUnbindViewHolder, and the tile is keyed by
        // the BadgedView itself.
        mCardProgressBarRefreshManager.add(badgedView, item);

        // The image view is tagged as a transition element by its URL, which is null when no image
        // was loaded.
        SceneNodePresenter.tagTransitionElement(imageView, imageUrl, null);
    }

    @Override
    public void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {
        super.onUnbindViewHolder(viewHolder);

        BadgedView badgedView = (BadgedView) viewHolder.view;
        ImageView imageView = badgedView.getMainImageView();
        TextView badgeTextView = badgedView.getBadgeTextView(BadgedView.BadgedViewTextPosition.TOP_LEFT);

        // Clears the image loader's hold on this view before the view is recycled.
        Dependencies.get().getImageLoader().clear(imageView);
        imageView.setScaleType(DEFAULT_SCALE_TYPE);
        imageView.setBackgroundResource(0);

        badgedView.hideProgressBar();
        badgedView.hideGradient();
        badgeTextView.setVisibility(View.GONE);
        // The text is cleared as well as hidden, so the next bind starts with an empty badge.
        badgeTextView.setText(null);

        mCardProgressBarRefreshManager.remove(badgedView);
    }

    @Override
    protected void updateView(View view, Object item) {
        super.updateView(view, item);
    }
}
