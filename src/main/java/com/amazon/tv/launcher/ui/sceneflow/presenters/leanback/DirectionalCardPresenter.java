/*
 * Presents direction (function) cards wrapped as TvButtonItemCardWrapper;
 * DPADSupportedListRowPresenter registers this presenter for them. createView inflates the
 * dpad_card layout and sizes the card, icon and label from dimension resource ids. Binding loads
 * the card's image and name, and when a focused image URL exists it adds a focus listener that
 * swaps the image and text colour and records counter metrics. That listener also sets the overlay
 * alpha to 1, which DPADSupportedListRowPresenter's slide-in check reads. Unbinding clears the
 * image load, the focus listener, the background and the text.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.leanback;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amazon.firecard.card.CardTarget;
import com.amazon.firecard.template.TvItemTemplate;
import com.amazon.tv.caltrain.images.ImageLoader;
import com.amazon.tv.cardflow.model.TvButtonItemCardWrapper;
import com.amazon.tv.launcher.Dependencies;
import com.amazon.tv.launcher.R;
import com.amazon.tv.launcher.metrics.LauncherMetrics;
import com.amazon.tv.leanback.widget.Presenter;
import com.amazon.tv.leanback.widget.VisibilityAwarePresenter;
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObservable;
import com.amazon.tv.sceneflow.scene.SceneNodePresenter;

public class DirectionalCardPresenter extends CoverPresenter {

    /**
     * These are resource ids, resolved to pixels only in createView.
     */
    private final int mDpadImageViewDimenResourceId;
    private final int mDpadTextSizeResourceId;
    private final int mCardWidthDPResourceId;
    private final int mCardHeightDPResourceId;
    private final SceneNodeLifecycleObservable mLifecycleObservable;

    public DirectionalCardPresenter(SceneNodeLifecycleObservable lifecycleObservable) {
        // Default sizes come from the arrow-card dimension resources.
        this(lifecycleObservable, R.dimen.ytw_home_arrow_small_card_width, R.dimen.ytw_home_arrow_small_card_width, R.dimen.ytw_home_carousel_arrow_card_image_width,
                R.dimen.ytw_home_carousel_arrow_card_text_size);
    }

    public DirectionalCardPresenter(SceneNodeLifecycleObservable lifecycleObservable, int cardWidthId, int cardHeightId, int imageDimenId, int textSizeId) {
        mLifecycleObservable = lifecycleObservable;
        mCardWidthDPResourceId = cardWidthId;
        mCardHeightDPResourceId = cardHeightId;
        mDpadImageViewDimenResourceId = imageDimenId;
        mDpadTextSizeResourceId = textSizeId;
    }

    @Override
    public void onBindViewHolder(final Presenter.ViewHolder viewHolder, final Object item) {
        super.onBindViewHolder(viewHolder, item);
        TvButtonItemCardWrapper itemCardWrapper = (TvButtonItemCardWrapper) item;
        // Template data may be null. In that case no text or focus listener is set and the image
        // URL stays null.
        final TvItemTemplate itemCard = itemCardWrapper.getItemCard().getTemplateData();
        final View cardView = viewHolder.view;
        final ImageView imageView = cardView.findViewById(R.id.dpad_item_cover);
        final TextView textView = cardView.findViewById(R.id.dpad_text);
        // Shown when the initial image load fails.
        final Drawable errorDrawable = cardView.getContext().getDrawable(R.drawable.card_placeholder_small);

        final ImageLoader mImageLoader = Dependencies.get().getImageLoader();
        // The background is set on every bind, since unbind clears the background of the icon
        // view, not the card.
        cardView.setBackground(cardView.getResources().getDrawable(R.drawable.dpad_card, null));

        String imageUrl = null;

        if (itemCard != null) {
            // Captured for the metric choice in the focus listener.
            final String target = itemCardWrapper.getItemCard().getCard().getTarget();
            imageUrl = itemCard.getImageUrl();
            textView.setText(itemCard.getDisplayName());

            // The focus listener is added only when the card has a focused image; otherwise focus
            // changes leave the image and colour alone.
            if(itemCard.getFocusedImageUrl() != null) {
                cardView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View view, boolean hasFocus) {
                        ImageLoader loader = mImageLoader;

                        // On focus gain the focused image and bright text colour are shown, and
                        // one counter is recorded per gain for a matching target.
                        if (hasFocus) {
                            loader.with(cardView.getContext())
                                    .load(itemCard.getFocusedImageUrl())
                                    .usingLifecycleObservable(mLifecycleObservable)
                                    .into(imageView);

                            textView.setTextColor(textView.getResources().getColor(R.color.m99White));

                            if (target != null) {
                                if (target.equals(CardTarget.TARGET_HOME_MY_APPS_AND_GAMES_FUNCTION_CARD)) {
                                    Dependencies.get().getMetrics().recordCounterMetric(LauncherMetrics.DpadItemCard.YACDpadFocused);
                                } else if (target.equals(CardTarget.TARGET_HOME_ON_NOW_FUNCTION_CARD)) {
                                    Dependencies.get().getMetrics().recordCounterMetric(LauncherMetrics.DpadItemCard.HomeOnNowDpadFocused);
                                } else if (target.equals(CardTarget.TARGET_HOME_ON_NOW_FUNCTION_CARD)) {
                                    Dependencies.get().getMetrics().recordCounterMetric(LauncherMetrics.DpadItemCard.LiveOnNowDpadFocused);
                                }
                            }

                        } else {
                            // On focus loss the normal image and dimmer text colour are restored.
                            loader.with(cardView.getContext())
                                    .load(itemCard.getImageUrl())
                                    .usingLifecycleObservable(mLifecycleObservable)
                                    .into(imageView);

                            textView.setTextColor(textView.getResources().getColor(R.color.m24White));
                        }
                        // Runs on both focus gain and loss, so after any focus change the row's
                        // slide-in animation no longer replays for this card.
                        cardView.findViewById(R.id.dpad_overlay).setAlpha(1f);
                    }
                });
            }
        }

        // Runs on every bind, with no fade-in and the placeholder drawable on error.
        mImageLoader.with(cardView.getContext()).load(imageUrl)
                .fadeIn(0)
                .error(errorDrawable)
                .usingLifecycleObservable(mLifecycleObservable)
                .into(imageView);
        // Tags the icon with its image URL for transition matching.
        SceneNodePresenter.tagTransitionElement(imageView, imageUrl, null);
    }

    @Override
    public VisibilityAwarePresenter.ViewHolder onCreateViewHolder(final ViewGroup viewGroup) {
        View mView = createView(viewGroup);
        return new VisibilityAwarePresenter.ViewHolder(mView);
    }

    @Override
    public void onUnbindViewHolder(final Presenter.ViewHolder viewHolder) {
        super.onUnbindViewHolder(viewHolder);
        final View view = viewHolder.view;
        final ImageView imageView = view.findViewById(R.id.dpad_item_cover);
        final TextView textView = view.findViewById(R.id.dpad_text);
        Dependencies.get().getImageLoader().clear(imageView);
        // Removes the listener so a recycled view does not keep this card's closure or change
        // images for the wrong card.
        view.setOnFocusChangeListener(null);
        imageView.setBackground(null);
        textView.setText(null);
    }

    private View createView(final ViewGroup parent) {
        final LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with a null root ignores the layout's own root size, so the size is set
        // explicitly below.
        View view = (FrameLayout) inflater.inflate(R.layout.dpad_card, null);
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);

        final Resources resources = parent.getContext().getResources();
        // The card is sized from the two resource ids and centred horizontally in its parent.
        view.setLayoutParams(new FrameLayout.LayoutParams((int) resources.getDimension(mCardWidthDPResourceId), (int) resources.getDimension(mCardHeightDPResourceId), Gravity.CENTER_HORIZONTAL));

        ImageView imageView = view.findViewById(R.id.dpad_item_cover);
        // The icon is square, with both sides taken from one dimension.
        LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(
                (int) resources.getDimension(mDpadImageViewDimenResourceId),
                (int) resources.getDimension(mDpadImageViewDimenResourceId));
        imageView.setLayoutParams(imageParams);

        TextView textView = view.findViewById(R.id.dpad_text);
        // getDimension already returns pixels, so the size is set in pixel units. The label's
        // maximum width matches the icon width.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(mDpadTextSizeResourceId));
        textView.setMaxWidth(imageParams.width);
        return view;
    }
}
