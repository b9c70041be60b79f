/*
 * Presenter for settings cards that shows an icon above a title, with sizes, margins, paddings and
 * title text settings taken from scene styles. The constructor resolves every layout value once,
 * starting from built-in or resource defaults and letting a style key override each one.
 * onCreateViewHolder inflates the card layout, hands it the remote settings and applies those
 * values through applyStyling. onBindViewHolder only fills in the icon, the title and the
 * transition tag. Because styling happens at creation and not at bind, a later updateStyle call
 * reaches only holders that are styled afterwards.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.model1;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import com.amazon.cloverleaf.fos.R;
import com.amazon.firecard.template.TvSettingsItemTemplate;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.common.Logger;
import com.amazon.tv.launcher.settings.data.SettingsItemCard;
import com.amazon.tv.launcher.widget.LinearLayoutWithFocusAndAnimation;
import com.amazon.tv.leanback.widget.Presenter;
import com.amazon.tv.sceneflow.scene.LayoutParser;
import com.amazon.tv.sceneflow.scene.SceneNodePresenter;
import com.amazon.tv.sceneflow.scene.SceneNodePresenterStyles;

public class SettingsItemPresenter extends Presenter {
    /**
     * Keys looked up in SceneNodePresenterStyles; a key missing from the styles leaves the
     * matching field at its default.
     */
    private static final String STYLE_CARD_BOTTOM_PADDING = "cardBottomPadding";
    private static final String STYLE_CARD_HEIGHT = "cardHeight";
    private static final String STYLE_CARD_LEFT_PADDING = "cardLeftPadding";
    private static final String STYLE_CARD_RIGHT_PADDING = "cardRightPadding";
    private static final String STYLE_CARD_TOP_PADDING = "cardTopPadding";
    private static final String STYLE_CARD_WIDTH = "cardWidth";
    private static final String STYLE_IMAGE_BOTTOM_MARGIN = "imageBottomMargin";
    private static final String STYLE_IMAGE_BOTTOM_PADDING = "imageBottomPadding";
    private static final String STYLE_IMAGE_HEIGHT = "imageHeight";
    private static final String STYLE_IMAGE_LEFT_MARGIN = "imageLeftMargin";
    private static final String STYLE_IMAGE_LEFT_PADDING = "imageLeftPadding";
    private static final String STYLE_IMAGE_RIGHT_MARGIN = "imageRightMargin";
    private static final String STYLE_IMAGE_RIGHT_PADDING = "imageRightPadding";
    private static final String STYLE_IMAGE_TOP_MARGIN = "imageTopMargin";
    private static final String STYLE_IMAGE_TOP_PADDING = "imageTopPadding";
    private static final String STYLE_IMAGE_WIDTH = "imageWidth";
    private static final String STYLE_SPACE_BETWEEN_IMAGE_TITLE = "spaceBetweenImageTitle";
    private static final String STYLE_TITLE_BOTTOM_MARGIN = "titleBottomMargin";
    private static final String STYLE_TITLE_BOTTOM_PADDING = "titleBottomPadding";
    private static final String STYLE_TITLE_FONT_FAMILY = "titleFontFamily";
    private static final String STYLE_TITLE_HEIGHT = "titleHeight";
    private static final String STYLE_TITLE_LEFT_MARGIN = "titleLeftMargin";
    private static final String STYLE_TITLE_LEFT_PADDING = "titleLeftPadding";
    private static final String STYLE_TITLE_LINES = "titleLines";
    private static final String STYLE_TITLE_RIGHT_MARGIN = "titleRightMargin";
    private static final String STYLE_TITLE_RIGHT_PADDING = "titleRightPadding";
    private static final String STYLE_TITLE_TEXT_GRAVITY = "titleTextGravity";
    private static final String STYLE_TITLE_TEXT_SIZE = "titleTextSize";
    private static final String STYLE_TITLE_TOP_MARGIN = "titleTopMargin";
    private static final String STYLE_TITLE_TOP_PADDING = "titleTopPadding";
    private static final String STYLE_TITLE_WIDTH = "titleWidth";
    private static final String TAG = Logger.getTag(SettingsItemPresenter.class.getSimpleName());
    private final RemoteSettings mRemoteSettings;
    /**
     * mSpaceBetweenImageTitle, mTitleWidth and mTitleTextSize have no inline default because the
     * constructor reads them from dimension resources first.
     */
    private int mSpaceBetweenImageTitle;
    private int mCardBottomPadding = 0;
    /**
     * -2 is ViewGroup.LayoutParams.WRAP_CONTENT, so widths and heights wrap their content unless a
     * style sets them; margins and paddings default to 0.
     */
    private int mCardHeight = -2;
    private int mCardLeftPadding = 0;
    private int mCardRightPadding = 0;
    private int mCardTopPadding = 0;
    private int mCardWidth = -2;
    private int mImageBottomMargin = 0;
    private int mImageBottomPadding = 0;
    private int mImageHeight = -2;
    private int mImageLeftMargin = 0;
    private int mImageLeftPadding = 0;
    private int mImageRightMargin = 0;
    private int mImageRightPadding = 0;
    private int mImageTopMargin = 0;
    private int mImageTopPadding = 0;
    private int mImageWidth = -2;
    private int mTitleBottomMargin = 0;
    private int mTitleBottomPadding = 0;
    private int mTitleHeight = -2;
    private int mTitleLeftMargin = 0;
    private int mTitleLeftPadding = 0;
    private int mTitleRightMargin = 0;
    private int mTitleRightPadding = 0;
    private int mTitleTextSize;
    private int mTitleTopMargin = 0;
    private int mTitleTopPadding = 0;
    private int mTitleWidth;
    private String mTitleFontFamily = "amazon-ember-regular";
    /**
     * By default setLines gives the title exactly 3 lines. Gravity 49 is Gravity.TOP |
     * Gravity.CENTER_HORIZONTAL (48 | 1).
     */
    private int mTitleLines = 3;
    private int mTitleTextGravity = 49;

    public SettingsItemPresenter(Context context, SceneNodePresenterStyles styles, RemoteSettings remoteSettings) {
        Resources resources = context.getResources();
        // These resource reads come before the style lookups below because those lookups use the
        // current field value as their fallback; if they were moved after them, the styles would
        // fall back to 0 instead.
        this.mSpaceBetweenImageTitle = resources.getDimensionPixelSize(2131166499);
        this.mTitleWidth = resources.getDimensionPixelSize(2131166502);
        this.mTitleTextSize = resources.getDimensionPixelSize(2131166501);
        this.mRemoteSettings = remoteSettings;
        // Each line passes the field's present value as the default, so a missing key keeps it.
        // Width and height keys go through getLayoutDimension, while all spacing and the text size
        // go through getDimension.
        this.mCardWidth = styles.getLayoutDimension(STYLE_CARD_WIDTH, context, this.mCardWidth);
        this.mCardHeight = styles.getLayoutDimension(STYLE_CARD_HEIGHT, context, this.mCardHeight);
        this.mCardLeftPadding = styles.getDimension(STYLE_CARD_LEFT_PADDING, context, this.mCardLeftPadding);
        this.mCardRightPadding = styles.getDimension(STYLE_CARD_RIGHT_PADDING, context, this.mCardRightPadding);
        this.mCardTopPadding = styles.getDimension(STYLE_CARD_TOP_PADDING, context, this.mCardTopPadding);
        this.mCardBottomPadding = styles.getDimension(STYLE_CARD_BOTTOM_PADDING, context, this.mCardBottomPadding);
        this.mImageWidth = styles.getLayoutDimension(STYLE_IMAGE_WIDTH, context, this.mImageWidth);
        this.mImageHeight = styles.getLayoutDimension(STYLE_IMAGE_HEIGHT, context, this.mImageHeight);
        this.mImageLeftMargin = styles.getDimension(STYLE_IMAGE_LEFT_MARGIN, context, this.mImageLeftMargin);
        this.mImageRightMargin = styles.getDimension(STYLE_IMAGE_RIGHT_MARGIN, context, this.mImageRightMargin);
        this.mImageTopMargin = styles.getDimension(STYLE_IMAGE_TOP_MARGIN, context, this.mImageTopMargin);
        this.mImageBottomMargin = styles.getDimension(STYLE_IMAGE_BOTTOM_MARGIN, context, this.mImageBottomMargin);
        this.mImageLeftPadding = styles.getDimension(STYLE_IMAGE_LEFT_PADDING, context, this.mImageLeftPadding);
        this.mImageRightPadding = styles.getDimension(STYLE_IMAGE_RIGHT_PADDING, context, this.mImageRightPadding);
        this.mImageTopPadding = styles.getDimension(STYLE_IMAGE_TOP_PADDING, context, this.mImageTopPadding);
        this.mImageBottomPadding = styles.getDimension(STYLE_IMAGE_BOTTOM_PADDING, context, this.mImageBottomPadding);
        this.mSpaceBetweenImageTitle = styles.getDimension(STYLE_SPACE_BETWEEN_IMAGE_TITLE, context, this.mSpaceBetweenImageTitle);
        this.mTitleWidth = styles.getLayoutDimension(STYLE_TITLE_WIDTH, context, this.mTitleWidth);
        this.mTitleHeight = styles.getLayoutDimension(STYLE_TITLE_HEIGHT, context, this.mTitleHeight);
        this.mTitleTextSize = styles.getDimension(STYLE_TITLE_TEXT_SIZE, context, this.mTitleTextSize);
        // Gravity is read as a string and parsed only when present, so null never reaches the
        // parser; with no key the default of 49 stays.
        String textGravityString = styles.getString(STYLE_TITLE_TEXT_GRAVITY, null);
        this.mTitleTextGravity = textGravityString != null ? LayoutParser.parseGravity(textGravityString).intValue() : this.mTitleTextGravity;
        this.mTitleFontFamily = styles.getString(STYLE_TITLE_FONT_FAMILY, this.mTitleFontFamily);
        this.mTitleLines = styles.getInteger(STYLE_TITLE_LINES, this.mTitleLines);
        this.mTitleLeftMargin = styles.getDimension(STYLE_TITLE_LEFT_MARGIN, context, this.mTitleLeftMargin);
        this.mTitleRightMargin = styles.getDimension(STYLE_TITLE_RIGHT_MARGIN, context, this.mTitleRightMargin);
        this.mTitleTopMargin = styles.getDimension(STYLE_TITLE_TOP_MARGIN, context, this.mTitleTopMargin);
        this.mTitleBottomMargin = styles.getDimension(STYLE_TITLE_BOTTOM_MARGIN, context, this.mTitleBottomMargin);
        this.mTitleLeftPadding = styles.getDimension(STYLE_TITLE_LEFT_PADDING, context, this.mTitleLeftPadding);
        this.mTitleRightPadding = styles.getDimension(STYLE_TITLE_RIGHT_PADDING, context, this.mTitleRightPadding);
        this.mTitleTopPadding = styles.getDimension(STYLE_TITLE_TOP_PADDING, context, this.mTitleTopPadding);
        this.mTitleBottomPadding = styles.getDimension(STYLE_TITLE_BOTTOM_PADDING, context, this.mTitleBottomPadding);
    }

    /**
     * Writes every stored value onto the card root, the image, the spacer and the title. The child
     * views' params are cast to MarginLayoutParams, so the card layout must give them params of
     * that kind.
     */
    protected void applyStyling(SettingsItemViewHolder viewHolder) {
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) viewHolder.view.getLayoutParams();
        // A freshly inflated view may have no layout params yet, so a new set is made; the width
        // and height below are written either way.
        if (layoutParams == null) {
            layoutParams = new ViewGroup.MarginLayoutParams(this.mCardWidth, this.mCardHeight);
        }
        layoutParams.width = this.mCardWidth;
        layoutParams.height = this.mCardHeight;
        // Changed params are set back on the view so the new size and margins take effect in the
        // next layout pass.
        viewHolder.view.setLayoutParams(layoutParams);
        viewHolder.view.setPadding(this.mCardLeftPadding, this.mCardTopPadding, this.mCardRightPadding, this.mCardBottomPadding);
        ViewGroup.MarginLayoutParams classicLogoParams = (ViewGroup.MarginLayoutParams) viewHolder.mMainImageView.getLayoutParams();
        classicLogoParams.width = this.mImageWidth;
        classicLogoParams.height = this.mImageHeight;
        classicLogoParams.setMargins(this.mImageLeftMargin, this.mImageTopMargin, this.mImageRightMargin, this.mImageBottomMargin);
        viewHolder.mMainImageView.setLayoutParams(classicLogoParams);
        viewHolder.mMainImageView.setPadding(this.mImageLeftPadding, this.mImageTopPadding, this.mImageRightPadding, this.mImageBottomPadding);
        ViewGroup.LayoutParams spaceLayoutParams = viewHolder.mSpace.getLayoutParams();
        // Only the spacer's height is set, giving the vertical gap between icon and title; its
        // width stays as the layout declares it.
        spaceLayoutParams.height = this.mSpaceBetweenImageTitle;
        viewHolder.mSpace.setLayoutParams(spaceLayoutParams);
        ViewGroup.MarginLayoutParams titleParams = (ViewGroup.MarginLayoutParams) viewHolder.mTitleTextView.getLayoutParams();
        titleParams.width = this.mTitleWidth;
        titleParams.height = this.mTitleHeight;
        titleParams.setMargins(this.mTitleLeftMargin, this.mTitleTopMargin, this.mTitleRightMargin, this.mTitleBottomMargin);
        viewHolder.mTitleTextView.setLayoutParams(titleParams);
        viewHolder.mTitleTextView.setPadding(this.mTitleLeftPadding, this.mTitleTopPadding, this.mTitleRightPadding, this.mTitleBottomPadding);
        // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the stored size is used as raw pixels, matching
        // getDimensionPixelSize, and is not scaled again.
        viewHolder.mTitleTextView.setTextSize(0, this.mTitleTextSize);
        viewHolder.mTitleTextView.setGravity(this.mTitleTextGravity);
        // Style 0 is Typeface.NORMAL; only the family name comes from the styles.
        viewHolder.mTitleTextView.setTypeface(Typeface.create(this.mTitleFontFamily, 0));
        viewHolder.mTitleTextView.setLines(this.mTitleLines);
    }

    /**
     * The item must be a SettingsItemCard and the holder one made by onCreateViewHolder, or the
     * casts throw ClassCastException. The icon is tagged as a shared transition element using the
     * card template's id.
     */
    @Override // com.amazon.tv.leanback.widget.Presenter
    public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
        SettingsItemViewHolder vh = (SettingsItemViewHolder) viewHolder;
        SettingsItemCard settingsItemCard = (SettingsItemCard) item;
        TvSettingsItemTemplate tvSettingsItemTemplate = settingsItemCard.getTemplateData();
        vh.mMainImageView.setImageBitmap(settingsItemCard.getIcon());
        vh.mTitleTextView.setText(settingsItemCard.getTitle());
        SceneNodePresenter.tagTransitionElement(vh.mMainImageView, tvSettingsItemTemplate.getSharedElementId(), null);
    }

    @Override // com.amazon.tv.leanback.widget.Presenter
    public Presenter.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // Inflated against the parent without attaching it, so the parent can supply layout params
        // while adding the view is left to the caller.
        View view = LayoutInflater.from(parent.getContext()).inflate(2131624205, parent, false);
        // Only a root of this focus-and-animation type receives the remote settings; any other
        // root is used as it is.
        if (view instanceof LinearLayoutWithFocusAndAnimation) {
            ((LinearLayoutWithFocusAndAnimation) view).setRemoteSettings(this.mRemoteSettings);
        }
        SettingsItemViewHolder viewHolder = new SettingsItemViewHolder(view);
        // Styling runs once per holder here and not at bind, so recycled holders keep the values
        // they were created with.
        applyStyling(viewHolder);
        return viewHolder;
    }

    /**
     * Only the title is cleared; the icon bitmap stays on the view until the next bind replaces
     * it.
     */
    @Override // com.amazon.tv.leanback.widget.Presenter
    public void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {
        ((SettingsItemViewHolder) viewHolder).mTitleTextView.setText(null);
    }

    /**
     * Replaces the image size and margins, the icon-title gap, and the title width, text size and
     * bottom margin with values from fixed dimension resources, overriding whatever the styles set
     * in the constructor. Paddings, card size and the other title settings are kept. Views already
     * created change only if applyStyling runs on them again.
     */
    protected void updateStyle(Resources resources) {
        this.mImageWidth = resources.getDimensionPixelSize(2131166467);
        this.mImageHeight = resources.getDimensionPixelSize(2131166463);
        this.mImageLeftMargin = resources.getDimensionPixelSize(2131166464);
        this.mImageRightMargin = resources.getDimensionPixelSize(2131166465);
        this.mImageTopMargin = resources.getDimensionPixelSize(2131166466);
        this.mImageBottomMargin = resources.getDimensionPixelSize(2131166462);
        this.mSpaceBetweenImageTitle = resources.getDimensionPixelSize(2131166469);
        this.mTitleWidth = resources.getDimensionPixelSize(2131166472);
        this.mTitleTextSize = resources.getDimensionPixelSize(2131166471);
        this.mTitleBottomMargin = resources.getDimensionPixelSize(2131166468);
    }

    /**
     * Finds the icon, spacer and title by id once, so binding and styling reuse them without
     * searching the view tree.
     */
    protected static class SettingsItemViewHolder extends Presenter.ViewHolder {
        final ImageView mMainImageView;
        final Space mSpace;
        final TextView mTitleTextView;

        protected SettingsItemViewHolder(View view) {
            super(view);
            this.mMainImageView = (ImageView) view.findViewById(R.id.main_image);
            this.mSpace = (Space) view.findViewById(R.id.icon_space);
            this.mTitleTextView = (TextView) view.findViewById(R.id.title_text);
        }
    }
}
