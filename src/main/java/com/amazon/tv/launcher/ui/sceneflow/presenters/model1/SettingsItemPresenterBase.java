/*
 * Builds and styles the views for settings cards: the constructor resolves sizes, margins,
 * paddings, gravity, font and line count once from a style set and stores them in instance fields.
 * Missing style keys fall back to the field initializers or to resource dimensions.
 * onCreateViewHolder inflates a layout, wraps it in SettingsItemViewHolder and pushes the stored
 * values onto the card, image, spacer and title through applyStyling. onBindViewHolder sets the
 * title text and starts an image load through the loader a subclass supplies, and
 * onUnbindViewHolder clears both. updateStyle replaces some stored values from resources, and only
 * views styled afterwards see them.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.model1;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import com.amazon.cloverleaf.fos.R;
import com.amazon.firecard.template.TvSettingsItemTemplate;
import com.amazon.tv.caltrain.images.ImageRequest;
import com.amazon.tv.caltrain.images.glide.GlideImageLoader;
import com.amazon.tv.cardflow.model.ItemCard;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.widget.LinearLayoutWithFocusAndAnimation;
import com.amazon.tv.leanback.widget.Presenter;
import com.amazon.tv.sceneflow.scene.LayoutParser;
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObservable;
import com.amazon.tv.sceneflow.scene.SceneNodePresenter;
import com.amazon.tv.sceneflow.scene.SceneNodePresenterStyles;

/**
 * A presenter base for settings icons.
 */
abstract public class SettingsItemPresenterBase extends Presenter {

    private static final String TAG = "SettingsItemPresenterBase";

    private static final String STYLE_CARD_WIDTH = "cardWidth";
    private static final String STYLE_CARD_HEIGHT = "cardHeight";
    private static final String STYLE_CARD_LEFT_PADDING = "cardLeftPadding";
    private static final String STYLE_CARD_RIGHT_PADDING = "cardRightPadding";
    private static final String STYLE_CARD_TOP_PADDING = "cardTopPadding";
    private static final String STYLE_CARD_BOTTOM_PADDING = "cardBottomPadding";

    private static final String STYLE_IMAGE_WIDTH = "imageWidth";
    private static final String STYLE_IMAGE_HEIGHT = "imageHeight";
    private static final String STYLE_IMAGE_LEFT_MARGIN = "imageLeftMargin";
    private static final String STYLE_IMAGE_RIGHT_MARGIN = "imageRightMargin";
    private static final String STYLE_IMAGE_TOP_MARGIN = "imageTopMargin";
    private static final String STYLE_IMAGE_BOTTOM_MARGIN = "imageBottomMargin";

    private static final String STYLE_IMAGE_LEFT_PADDING = "imageLeftPadding";
    private static final String STYLE_IMAGE_RIGHT_PADDING = "imageRightPadding";
    private static final String STYLE_IMAGE_TOP_PADDING = "imageTopPadding";
    private static final String STYLE_IMAGE_BOTTOM_PADDING = "imageBottomPadding";

    private static final String STYLE_SPACE_BETWEEN_IMAGE_TITLE = "spaceBetweenImageTitle";

    private static final String STYLE_TITLE_WIDTH = "titleWidth";
    private static final String STYLE_TITLE_HEIGHT = "titleHeight";
    private static final String STYLE_TITLE_TEXT_SIZE = "titleTextSize";
    private static final String STYLE_TITLE_TEXT_GRAVITY = "titleTextGravity";
    private static final String STYLE_TITLE_FONT_FAMILY = "titleFontFamily";
    private static final String STYLE_TITLE_LINES = "titleLines";
    private static final String STYLE_TITLE_LEFT_MARGIN = "titleLeftMargin";
    private static final String STYLE_TITLE_RIGHT_MARGIN = "titleRightMargin";
    private static final String STYLE_TITLE_TOP_MARGIN = "titleTopMargin";
    private static final String STYLE_TITLE_BOTTOM_MARGIN = "titleBottomMargin";

    private static final String STYLE_TITLE_LEFT_PADDING = "titleLeftPadding";
    private static final String STYLE_TITLE_RIGHT_PADDING = "titleRightPadding";
    private static final String STYLE_TITLE_TOP_PADDING = "titleTopPadding";
    private static final String STYLE_TITLE_BOTTOM_PADDING = "titleBottomPadding";

    /**
     * Field initializers act as the fallbacks: the constructor passes each field's current value
     * as the default to the style lookup, so a key missing from the style keeps the value set
     * here.
     */
    private int mCardWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int mCardHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int mCardLeftPadding = 0;
    private int mCardRightPadding = 0;
    private int mCardTopPadding = 0;
    private int mCardBottomPadding = 0;

    private int mImageWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int mImageHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int mImageLeftMargin = 0;
    private int mImageRightMargin = 0;
    private int mImageTopMargin = 0;
    private int mImageBottomMargin = 0;

    private int mImageLeftPadding = 0;
    private int mImageRightPadding = 0;
    private int mImageTopPadding = 0;
    private int mImageBottomPadding = 0;

    /**
     * These three fields have no useful initializer; the constructor gives
     * mSpaceBetweenImageTitle, mTitleWidth and mTitleTextSize resource-derived defaults when the
     * style omits them.
     */
    private int mSpaceBetweenImageTitle;

    private int mTitleWidth;
    private int mTitleHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int mTitleTextSize;
    private int mTitleTextGravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
    private String mTitleFontFamily = "amazon-ember-regular";
    private int mTitleLines = 3;
    private int mTitleLeftMargin = 0;
    private int mTitleRightMargin = 0;
    private int mTitleTopMargin = 0;
    private int mTitleBottomMargin = 0;

    private int mTitleLeftPadding = 0;
    private int mTitleRightPadding = 0;
    private int mTitleTopPadding = 0;
    private int mTitleBottomPadding = 0;

    /**
     * Passed to every image load and, through onCreateViewHolder, to focus-animating card views;
     * when it is null those views receive neither it nor mRemoteSettings.
     */
    private final SceneNodeLifecycleObservable mLifecycleObservable;
    private final RemoteSettings mRemoteSettings;

    public SettingsItemPresenterBase(
            Context context,
            SceneNodePresenterStyles style,
            SceneNodeLifecycleObservable lifeCycleObservabile,
            RemoteSettings remoteSettings) {
        super();

        mLifecycleObservable = lifeCycleObservabile;
        Resources resources = context.getResources();

        // Resource lookups supply pixel defaults for the spacer gap, title width and title text
        // size, the three values without a field default.
        int spaceBetweenImageTitleDefault =
            resources.getDimensionPixelSize(2131166511);

        int titleWidthDefault = resources.getDimensionPixelSize(2131166514);

        int titleTextSizeDefault =
            resources.getDimensionPixelSize(2131166513);

        mRemoteSettings = remoteSettings;

        // Widths and heights go through getLayoutDimension with WRAP_CONTENT as the fallback,
        // while paddings and margins use getDimension with zero as the fallback.
        mCardWidth = style.getLayoutDimension(STYLE_CARD_WIDTH, context, mCardWidth);
        mCardHeight = style.getLayoutDimension(STYLE_CARD_HEIGHT, context, mCardHeight);

        mCardLeftPadding = style.getDimension(STYLE_CARD_LEFT_PADDING, context, mCardLeftPadding);
        mCardRightPadding = style.getDimension(STYLE_CARD_RIGHT_PADDING, context, mCardRightPadding);
        mCardTopPadding = style.getDimension(STYLE_CARD_TOP_PADDING, context, mCardTopPadding);
        mCardBottomPadding = style.getDimension(STYLE_CARD_BOTTOM_PADDING, context, mCardBottomPadding);

        mImageWidth = style.getLayoutDimension(STYLE_IMAGE_WIDTH, context, mImageWidth);
        mImageHeight = style.getLayoutDimension(STYLE_IMAGE_HEIGHT, context, mImageHeight);

        mImageLeftMargin = style.getDimension(STYLE_IMAGE_LEFT_MARGIN, context, mImageLeftMargin);
        mImageRightMargin = style.getDimension(STYLE_IMAGE_RIGHT_MARGIN, context, mImageRightMargin);
        mImageTopMargin = style.getDimension(STYLE_IMAGE_TOP_MARGIN, context, mImageTopMargin);
        mImageBottomMargin = style.getDimension(STYLE_IMAGE_BOTTOM_MARGIN, context, mImageBottomMargin);

        mImageLeftPadding = style.getDimension(STYLE_IMAGE_LEFT_PADDING, context, mImageLeftPadding);
        mImageRightPadding = style.getDimension(STYLE_IMAGE_RIGHT_PADDING, context, mImageRightPadding);
        mImageTopPadding = style.getDimension(STYLE_IMAGE_TOP_PADDING, context, mImageTopPadding);
        mImageBottomPadding = style.getDimension(STYLE_IMAGE_BOTTOM_PADDING, context, mImageBottomPadding);

        mSpaceBetweenImageTitle =
            style.getDimension(
                STYLE_SPACE_BETWEEN_IMAGE_TITLE, context, spaceBetweenImageTitleDefault);

        mTitleWidth = style.getLayoutDimension(STYLE_TITLE_WIDTH, context, titleWidthDefault);
        mTitleHeight = style.getLayoutDimension(STYLE_TITLE_HEIGHT, context, mTitleHeight);

        mTitleTextSize = style.getDimension(STYLE_TITLE_TEXT_SIZE, context, titleTextSizeDefault);

        // Gravity is read as a string and parsed only when the key is present; a missing key keeps
        // TOP | CENTER_HORIZONTAL.
        String titleTextGravityString = style.getString(STYLE_TITLE_TEXT_GRAVITY, null);

        mTitleTextGravity =
            (titleTextGravityString != null) ?
            LayoutParser.parseGravity(titleTextGravityString) :
            mTitleTextGravity;

        mTitleFontFamily = style.getString(STYLE_TITLE_FONT_FAMILY, mTitleFontFamily);
        mTitleLines = style.getInteger(STYLE_TITLE_LINES, mTitleLines);

        mTitleLeftMargin = style.getDimension(STYLE_TITLE_LEFT_MARGIN, context, mTitleLeftMargin);
        mTitleRightMargin = style.getDimension(STYLE_TITLE_RIGHT_MARGIN, context, mTitleRightMargin);
        mTitleTopMargin = style.getDimension(STYLE_TITLE_TOP_MARGIN, context, mTitleTopMargin);
        mTitleBottomMargin = style.getDimension(STYLE_TITLE_BOTTOM_MARGIN, context, mTitleBottomMargin);

        mTitleLeftPadding = style.getDimension(STYLE_TITLE_LEFT_PADDING, context, mTitleLeftPadding);
        mTitleRightPadding = style.getDimension(STYLE_TITLE_RIGHT_PADDING, context, mTitleRightPadding);
        mTitleTopPadding = style.getDimension(STYLE_TITLE_TOP_PADDING, context, mTitleTopPadding);
        mTitleBottomPadding = style.getDimension(STYLE_TITLE_BOTTOM_PADDING, context, mTitleBottomPadding);
    }

    @Override
    public void onBindViewHolder(Presenter.ViewHolder holder, Object item) {
        // These casts assume the holder came from onCreateViewHolder and the item is an ItemCard
        // whose template data is a TvSettingsItemTemplate; any other input throws
        // ClassCastException.
        SettingsItemViewHolder settingsItemViewHolder = (SettingsItemViewHolder) holder;
        ItemCard card = (ItemCard) item;
        TvSettingsItemTemplate template = (TvSettingsItemTemplate) card.getTemplateData();
        Context context = settingsItemViewHolder.view.getContext().getApplicationContext();

        // Bind title
        settingsItemViewHolder.mTitleTextView.setText(template.getDisplayName());

        // Bind image
        final String imageUrl = (String) card.getAdditionalProperty("image_url_key");
        // The image URL comes from the card's additional property rather than from the template,
        // and mLifecycleObservable is attached to the request; the listener only logs the outcome.
        getGlideImageLoaderInstance().with(context).load(imageUrl)
                .usingLifecycleObservable(mLifecycleObservable)
                .listener(new ImageRequest.OnImageLoadedListener() {
                    @Override
                    public void onImageLoadFailed() {
                        Log.e(TAG, "Settings icon " + imageUrl + " failed to load");
                    }

                    @Override
                    public void onImageLoaded() {
                        Log.i(TAG, "Settings icon " + imageUrl + " loading successfully");
                    }
                })
                .into(settingsItemViewHolder.mMainImageView);

        // Tags the image view with the template's shared element id so it can take part in a
        // shared-element transition.
        SceneNodePresenter.tagTransitionElement(
                settingsItemViewHolder.mMainImageView, template.getSharedElementId(),
                null);
    }

    /**
     * Called on every bind and unbind; the request started in onBindViewHolder is cleared through
     * the instance this returns at unbind time.
     */
    public abstract GlideImageLoader getGlideImageLoaderInstance();

    @Override
    public Presenter.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // Inflated with attachToRoot false, so the parent supplies layout params without the view
        // being added; applyStyling then overrides width and height.
        View view = LayoutInflater.from(
                parent.getContext()).inflate(2131624203, parent, false);
        // Lifecycle observable and remote settings are handed over only when the root is a
        // LinearLayoutWithFocusAndAnimation and an observable exists; otherwise the view gets
        // neither.
        if (view instanceof LinearLayoutWithFocusAndAnimation) {
            if (mLifecycleObservable != null) {
                LinearLayoutWithFocusAndAnimation focusView = (LinearLayoutWithFocusAndAnimation) view;
                focusView.setLifecycleObservable(mLifecycleObservable);
                focusView.setRemoteSettings(mRemoteSettings);
            }
        }
        SettingsItemViewHolder viewHolder = new SettingsItemViewHolder(view);
        // Styling runs once per holder at creation, not at bind time, so later changes from
        // updateStyle reach only holders created afterwards unless applyStyling is called on them
        // again.
        applyStyling(viewHolder);

        return viewHolder;
    }

    @Override
    public void onUnbindViewHolder(Presenter.ViewHolder holder) {
        SettingsItemViewHolder settingsItemViewHolder = (SettingsItemViewHolder) holder;
        // Clears the image request and the title so a recycled holder shows nothing stale before
        // its next bind.
        getGlideImageLoaderInstance().clear(settingsItemViewHolder.mMainImageView);
        settingsItemViewHolder.mTitleTextView.setText(null);
    }

    protected void applyStyling(SettingsItemViewHolder holder) {

        // The card's params are cast to MarginLayoutParams; when none are set a new instance is
        // created, and width and height are written in both cases.
        ViewGroup.MarginLayoutParams cardViewLayoutParams =
            (ViewGroup.MarginLayoutParams)holder.view.getLayoutParams();

        if (cardViewLayoutParams == null) {
            cardViewLayoutParams = new ViewGroup.MarginLayoutParams(mCardWidth, mCardHeight);
        }

        cardViewLayoutParams.width = mCardWidth;
        cardViewLayoutParams.height = mCardHeight;

        holder.view.setLayoutParams(cardViewLayoutParams);
        holder.view.setPadding(mCardLeftPadding, mCardTopPadding, mCardRightPadding, mCardBottomPadding);

        // Child params come from the inflated layout, so they are edited in place and set back;
        // setLayoutParams is what makes the view lay out again with them.
        ViewGroup.MarginLayoutParams imageViewLayoutParams =
            (ViewGroup.MarginLayoutParams)holder.mMainImageView.getLayoutParams();

        imageViewLayoutParams.width = mImageWidth;
        imageViewLayoutParams.height = mImageHeight;
        imageViewLayoutParams.setMargins(mImageLeftMargin, mImageTopMargin, mImageRightMargin, mImageBottomMargin);

        holder.mMainImageView.setLayoutParams(imageViewLayoutParams);
        holder.mMainImageView.setPadding(mImageLeftPadding, mImageTopPadding, mImageRightPadding, mImageBottomPadding);

        // Only the spacer's height is set, giving the vertical gap between image and title; its
        // width stays as the layout defines it.
        ViewGroup.LayoutParams spaceLayoutParams = holder.mSpace.getLayoutParams();
        spaceLayoutParams.height = mSpaceBetweenImageTitle;

        holder.mSpace.setLayoutParams(spaceLayoutParams);

        ViewGroup.MarginLayoutParams titleViewLayoutParams =
            (ViewGroup.MarginLayoutParams) holder.mTitleTextView.getLayoutParams();

        titleViewLayoutParams.width = mTitleWidth;
        titleViewLayoutParams.height = mTitleHeight;
        titleViewLayoutParams.setMargins(mTitleLeftMargin, mTitleTopMargin, mTitleRightMargin, mTitleBottomMargin);

        holder.mTitleTextView.setLayoutParams(titleViewLayoutParams);
        holder.mTitleTextView.setPadding(
                mTitleLeftPadding, mTitleTopPadding, mTitleRightPadding, mTitleBottomPadding);

        // Size is given in raw pixels because the stored value is already in pixels (defaults come
        // from getDimensionPixelSize); for example 16dp at density 2.0 is stored as 32 and must
        // not be scaled again.
        holder
            .mTitleTextView
            .setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                mTitleTextSize);

        holder.mTitleTextView.setGravity(mTitleTextGravity);

        // Typeface.create resolves the family name with NORMAL style; an unknown name yields a
        // default system typeface rather than failing.
        Typeface typeface = Typeface.create(mTitleFontFamily, Typeface.NORMAL);
        holder.mTitleTextView.setTypeface(typeface);
        // setLines makes the title exactly mTitleLines lines tall (3 by default), so short titles
        // still reserve that height and cards line up.
        holder.mTitleTextView.setLines(mTitleLines);
    }

    /**
     * Holds the three child views looked up once by id; the inflated layout must contain views
     * with these ids and types, because applyStyling and binding use them directly.
     */
    protected static class SettingsItemViewHolder extends Presenter.ViewHolder {
        final ImageView mMainImageView;
        final Space mSpace;
        final TextView mTitleTextView;

        protected SettingsItemViewHolder(View view) {
            super(view);

            mMainImageView = (ImageView) view.findViewById(R.id.main_image);
            mSpace = (Space) view.findViewById(R.id.space);
            mTitleTextView = (TextView) view.findViewById(R.id.title_text);
        }
    }

    /**
     * Overwrites image size and margins, the spacer gap, title width, text size and bottom margin
     * with resource values, replacing whatever the style supplied; paddings, card size, gravity,
     * font and line count are untouched. Nothing on screen changes by itself, since these values
     * take effect only when applyStyling runs.
     */
    protected void updateStyle(Resources resources) {
        mImageWidth = resources.getDimensionPixelSize(2131166483);
        mImageHeight = resources.getDimensionPixelSize(2131166479);
        mImageLeftMargin = resources.getDimensionPixelSize(2131166480);
        mImageRightMargin = resources.getDimensionPixelSize(2131166481);
        mImageTopMargin = resources.getDimensionPixelSize(2131166482);
        mImageBottomMargin = resources.getDimensionPixelSize(2131166478);
        mSpaceBetweenImageTitle = resources.getDimensionPixelSize(2131166485);
        mTitleWidth = resources.getDimensionPixelSize(2131166488);
        mTitleTextSize = resources.getDimensionPixelSize(2131166487);
        mTitleBottomMargin = resources.getDimensionPixelSize(2131166484);
    }
}
