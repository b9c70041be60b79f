/*
 * Presents button item cards whose image follows focus. onCreateViewHolder inflates and sizes the
 * card. onBindViewHolder takes the template from either a wrapper or a plain ItemCard, sets the
 * label and background, and installs a focus listener that loads the focused or unfocused image
 * URL and swaps the text color. The first load after binding picks the URL and color that match
 * the card's current focus, and only that load uses the tile cache strategy for the current tab.
 * onUnbindViewHolder clears the image request, the background and the label.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.leanback;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.amazon.firecard.template.TvButtonItemTemplate;
import com.amazon.tv.caltrain.images.ImageLoader;
import com.amazon.tv.cardflow.model.ItemCard;
import com.amazon.tv.cardflow.model.TvButtonItemCardWrapper;
import com.amazon.tv.launcher.Dependencies;
import com.amazon.tv.launcher.R;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.images.cache.TileImageAutoCacheStrategy;
import com.amazon.tv.leanback.widget.Presenter;
import com.amazon.tv.leanback.widget.VisibilityAwarePresenter;
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObservable;
import com.amazon.tv.util.Utils;

public class ButtonItemPresenter extends DefaultCoverPresenter {
    private static final String TAG = Utils.safeTag(ButtonItemPresenter.class.getSimpleName());

    /**
     * Kept here as well as passed to the superclass; every image request in this class is tied to
     * this observable.
     */
    private final SceneNodeLifecycleObservable mLifecycleObservable;

    public ButtonItemPresenter(SceneNodeLifecycleObservable lifecycleObservable, RemoteSettings remoteSettings) {
        super(lifecycleObservable, remoteSettings);
        mLifecycleObservable = lifecycleObservable;
    }

    /**
     * Inflated without a parent, so the FrameLayout params set here are the card's only layout
     * params. The third constructor argument is a gravity value, not a weight.
     */
    private View createButtonCardView(ViewGroup paramViewGroup) {
        FrameLayout buttonCardView = (FrameLayout) ((LayoutInflater) paramViewGroup.getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.button_card, null);

        buttonCardView.setFocusable(true);
        buttonCardView.setFocusableInTouchMode(true);
        buttonCardView.setLayoutParams(new FrameLayout.LayoutParams(getCardWidth(paramViewGroup.getContext()), getCardHeight(paramViewGroup.getContext()), 1));
        return buttonCardView;
    }

    @Override
    public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
        super.onBindViewHolder(viewHolder, item);
        ItemCard itemCard;
        if (item instanceof TvButtonItemCardWrapper) {
            TvButtonItemCardWrapper wrapper = (TvButtonItemCardWrapper) item;
            itemCard = wrapper.getItemCard();
        } else if (item instanceof ItemCard) {
            itemCard = (ItemCard)item;
        } else {
            Log.e(TAG, "onBindViewHolder: Error, the item type is not supported here");
            return;
        }
        // The cast assumes the card's template data is a TvButtonItemTemplate; a null template is
        // handled below.
        TvButtonItemTemplate buttonTemplate = (TvButtonItemTemplate) itemCard.getTemplateData();
        final View buttonCardView = viewHolder.view;
        final ImageView mImageView = (ImageView) buttonCardView.findViewById(R.id.image_view);
        final TextView mTextView = (TextView) buttonCardView.findViewById(R.id.button_item_text_view);
        final Drawable defaultImage = buttonCardView.getContext().getDrawable(R.drawable.default_cover_art);
        final ImageLoader mImageLoader = Dependencies.get().getImageLoader();

        buttonCardView.setBackground(buttonCardView.getResources().getDrawable(R.drawable.settings_button_focus_background, null));

        String imageUrl = null;
        final String hasFocusImageUrl, noFocusImageUrl;
        // With no template, both URLs stay null and the label is not set here. The loader then
        // gets a null URL with defaultImage as its error drawable.
        if (buttonTemplate != null) {
            imageUrl = buttonTemplate.getImageUrl();
            hasFocusImageUrl = buttonTemplate.getFocusedImageUrl();
            // The unfocused image is the plain image URL, while the focused one comes from a
            // separate template field.
            noFocusImageUrl = imageUrl;
            mTextView.setText(buttonTemplate.getDisplayName());
            mTextView.setContentDescription(buttonTemplate.getDisplayName());
        } else { // if there is no buttonTemplate
            hasFocusImageUrl = null;
            noFocusImageUrl = null;
        }

        // Each focus change starts a new load for the matching URL; these loads do not set the
        // tile cache strategy.
        buttonCardView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    mImageLoader
                            .with(buttonCardView.getContext())
                            .load(hasFocusImageUrl)
                            .fadeIn(0)
                            .error(defaultImage)
                            .usingLifecycleObservable(mLifecycleObservable)
                            .into(mImageView);
                    mTextView.setTextColor(mTextView.getResources().getColor(R.color.settings_button_hover_text_color));
                } else {
                    mImageLoader
                            .with(buttonCardView.getContext())
                            .load(noFocusImageUrl)
                            .fadeIn(0)
                            .error(defaultImage)
                            .usingLifecycleObservable(mLifecycleObservable)
                            .into(mImageView);
                    mTextView.setTextColor(mTextView.getResources().getColor(R.color.settings_button_text_color));
                }
            }
        });

        // The first load shows the image matching the current focus, using the tile cache strategy
        // for the current tab.
        final boolean focusedNow = buttonCardView.hasFocus();
        // The focus listener fires only on later changes, so without this check a card that is
        // already focused at bind time would show the unfocused image and color.
        mTextView.setTextColor(mTextView.getResources().getColor(focusedNow
                ? R.color.settings_button_hover_text_color : R.color.settings_button_text_color));
        mImageLoader
                .with(buttonCardView.getContext())
                .load(focusedNow ? hasFocusImageUrl : imageUrl)
                .fadeIn(0)
                .error(defaultImage)
                .cacheStrategy(new TileImageAutoCacheStrategy(mImageView, mScreenTab))
                .usingLifecycleObservable(mLifecycleObservable)
                .into(mImageView);
    }

    @Override
    public VisibilityAwarePresenter.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View buttonCardView = createButtonCardView(parent);
        // A plain holder with no dwelling state or lifecycle tracking attached.
        return new VisibilityAwarePresenter.ViewHolder(buttonCardView);
    }

    @Override
    public void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {
        super.onUnbindViewHolder(viewHolder);
        View itemView = viewHolder.view;
        ImageView buttonImageView = (ImageView) itemView.findViewById(R.id.image_view);
        TextView buttonTextView = (TextView) itemView.findViewById(R.id.button_item_text_view);
        ImageLoader imageLoader = Dependencies.get().getImageLoader();
        // Asks the image loader to clear this image view's request before the background and label
        // are reset.
        imageLoader.clear(buttonImageView);
        buttonImageView.setBackground(null);
        buttonTextView.setText(null);
    }
}
