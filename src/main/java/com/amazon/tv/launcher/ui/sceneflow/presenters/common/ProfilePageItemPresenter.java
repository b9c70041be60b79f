/*
 * Presents a profile page card made of an icon, a spacer and a title, laid out and styled from
 * scene style keys. The constructor reads each card, image, spacer and title setting once from
 * SceneNodePresenterStyles, using field initializers or resource dimensions as defaults.
 * applyStyling pushes those values onto a holder's views when onCreateViewHolder builds it.
 * Binding sets the title from the scene node label and the icon from a resource id looked up by
 * node id; unbinding clears both. A subclass can reuse the holder, styling and bind steps and add
 * its own views.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.common;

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
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.util.ProfilePageUtil;
import com.amazon.tv.launcher.widget.LinearLayoutWithFocusAndAnimation;
import com.amazon.tv.leanback.widget.Presenter;
import com.amazon.tv.sceneflow.scene.LayoutParser;
import com.amazon.tv.sceneflow.scene.SceneNode;
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObservable;
import com.amazon.tv.sceneflow.scene.SceneNodePresenterStyles;
import com.amazon.tv.util.Utils;

/**
 * Base class for Presenters that display Profile Page items.
 * */
public class ProfilePageItemPresenter extends Presenter {
    private static final String TAG = Utils.safeTag(ProfilePageItemPresenter.class.getSimpleName());

    /**
     * Keys into SceneNodePresenterStyles. Sizes are read with getLayoutDimension; paddings,
     * margins, spacing and text size with getDimension; gravity and font family as strings; and
     * title lines as an integer.
     */
    private static final String STYLE_CARD_HEIGHT = "cardHeight";
    private static final String STYLE_CARD_WIDTH = "cardWidth";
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

    private static final String STYLE_TITLE_HEIGHT = "titleHeight";
    private static final String STYLE_TITLE_WIDTH = "titleWidth";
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
     * Handed to the inflated card in onCreateViewHolder only when non-null.
     */
    private final SceneNodeLifecycleObservable mLifecycleObservable;
    /**
     * These three are final and default to resource dimensions read in the constructor.
     */
    private final int mSpaceBetweenImageTitle;
    private final int mTitleWidth;
    private final int mTitleTextSize;
    /**
     * Each initializer below is passed back as the fallback of its style lookup, so it applies
     * only when the key is absent. For example, a missing cardWidth leaves WRAP_CONTENT and a
     * missing padding leaves 0.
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
    private int mTitleHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
    /**
     * Horizontally centered and top-aligned unless titleTextGravity is set.
     */
    private int mTitleTextGravity = Gravity.CENTER | Gravity.TOP;
    private String mTitleFontFamily = "amazon-ember-regular";
    /**
     * setLines in applyStyling makes the title exactly this many lines tall, 3 by default,
     * whatever the label length.
     */
    private int mTitleLines = 3;
    private int mTitleLeftMargin = 0;
    private int mTitleRightMargin = 0;
    private int mTitleTopMargin = 0;
    private int mTitleBottomMargin = 0;
    private int mTitleLeftPadding = 0;
    private int mTitleRightPadding = 0;
    private int mTitleTopPadding = 0;
    private int mTitleBottomPadding = 0;
    private final RemoteSettings mRemoteSettings;

    /**
     * ViewHolder for general profile item cards. Display an icon and title
     * */
    protected static class ProfilePageItemViewHolder extends Presenter.ViewHolder {
        /**
         * Looked up by id, so any layout used with this holder, including a subclass layout, must
         * contain main_image, space and title_text.
         */
        final ImageView mMainImageView;
        final Space mSpace;
        final TextView mTitleTextView;

        protected ProfilePageItemViewHolder(View view) {
            super(view);
            mMainImageView = (ImageView) view.findViewById(R.id.main_image);
            mSpace = (Space) view.findViewById(R.id.space);
            mTitleTextView = (TextView) view.findViewById(R.id.title_text);
        }
    }

    public ProfilePageItemPresenter(Context context, SceneNodePresenterStyles styles,
                                    SceneNodeLifecycleObservable jsLifecycleObservable, RemoteSettings remoteSettings) {
        super();
        mLifecycleObservable = jsLifecycleObservable;
        Resources resources = context.getResources();
        mRemoteSettings = remoteSettings;
        // Resource defaults for the spacer height, title width and title text size; the other
        // settings have no resource default.
        int spaceImageAndTitleDef = resources.getDimensionPixelSize(2131166511);
        int titleWidthDef = resources.getDimensionPixelSize(2131166514);
        int titleTextSizeDef = resources.getDimensionPixelSize(2131166513);

        mCardWidth = styles.getLayoutDimension(STYLE_CARD_WIDTH, context, mCardWidth);
        mCardHeight = styles.getLayoutDimension(STYLE_CARD_HEIGHT, context, mCardHeight);
        mCardLeftPadding = styles.getDimension(STYLE_CARD_LEFT_PADDING, context, mCardLeftPadding);
        mCardRightPadding = styles.getDimension(STYLE_CARD_RIGHT_PADDING, context, mCardRightPadding);
        mCardTopPadding = styles.getDimension(STYLE_CARD_TOP_PADDING, context, mCardTopPadding);
        mCardBottomPadding = styles.getDimension(STYLE_CARD_BOTTOM_PADDING, context, mCardBottomPadding);

        mImageWidth = styles.getLayoutDimension(STYLE_IMAGE_WIDTH, context, mImageWidth);
        mImageHeight = styles.getLayoutDimension(STYLE_IMAGE_HEIGHT, context, mImageHeight);
        mImageLeftMargin = styles.getDimension(STYLE_IMAGE_LEFT_MARGIN, context, mImageLeftMargin);
        mImageRightMargin = styles.getDimension(STYLE_IMAGE_RIGHT_MARGIN, context, mImageRightMargin);
        mImageTopMargin = styles.getDimension(STYLE_IMAGE_TOP_MARGIN, context, mImageTopMargin);
        mImageBottomMargin = styles.getDimension(STYLE_IMAGE_BOTTOM_MARGIN, context, mImageBottomMargin);
        mImageLeftPadding = styles.getDimension(STYLE_IMAGE_LEFT_PADDING, context, mImageLeftPadding);
        mImageRightPadding = styles.getDimension(STYLE_IMAGE_RIGHT_PADDING, context, mImageRightPadding);
        mImageTopPadding = styles.getDimension(STYLE_IMAGE_TOP_PADDING, context, mImageTopPadding);
        mImageBottomPadding = styles.getDimension(STYLE_IMAGE_BOTTOM_PADDING, context, mImageBottomPadding);

        mSpaceBetweenImageTitle = styles.getDimension(STYLE_SPACE_BETWEEN_IMAGE_TITLE, context, spaceImageAndTitleDef);

        mTitleWidth = styles.getLayoutDimension(STYLE_TITLE_WIDTH, context, titleWidthDef);
        mTitleHeight = styles.getLayoutDimension(STYLE_TITLE_HEIGHT, context, mTitleHeight);
        mTitleTextSize = styles.getDimension(STYLE_TITLE_TEXT_SIZE, context, titleTextSizeDef);
        String titleTextGravity = styles.getString(STYLE_TITLE_TEXT_GRAVITY, null);
        // LayoutParser parses the gravity string only when the key is present; otherwise the
        // initializer's value stays.
        mTitleTextGravity = titleTextGravity != null ? LayoutParser.parseGravity(titleTextGravity) : mTitleTextGravity;
        mTitleFontFamily = styles.getString(STYLE_TITLE_FONT_FAMILY, mTitleFontFamily);
        mTitleLines = styles.getInteger(STYLE_TITLE_LINES, mTitleLines);
        mTitleLeftMargin = styles.getDimension(STYLE_TITLE_LEFT_MARGIN, context, mTitleLeftMargin);
        mTitleRightMargin = styles.getDimension(STYLE_TITLE_RIGHT_MARGIN, context, mTitleRightMargin);
        mTitleTopMargin = styles.getDimension(STYLE_TITLE_TOP_MARGIN, context, mTitleTopMargin);
        mTitleBottomMargin = styles.getDimension(STYLE_TITLE_BOTTOM_MARGIN, context, mTitleBottomMargin);
        mTitleLeftPadding = styles.getDimension(STYLE_TITLE_LEFT_PADDING, context, mTitleLeftPadding);
        mTitleRightPadding = styles.getDimension(STYLE_TITLE_RIGHT_PADDING, context, mTitleRightPadding);
        mTitleTopPadding = styles.getDimension(STYLE_TITLE_TOP_PADDING, context, mTitleTopPadding);
        mTitleBottomPadding = styles.getDimension(STYLE_TITLE_BOTTOM_PADDING, context, mTitleBottomPadding);
    }

    /**
     * Applies all the styling attributes to the views
     * */
    protected void applyStyling(ProfilePageItemViewHolder vh) {
        // The root gets new params only when it has none. Only width and height are changed, so
        // any margins it already had are kept.
        ViewGroup.MarginLayoutParams vp =
                (ViewGroup.MarginLayoutParams) vh.view.getLayoutParams();
        if (vp == null) {
            vp = new ViewGroup.MarginLayoutParams(mCardWidth, mCardHeight);
        }
        vp.width = mCardWidth;
        vp.height = mCardHeight;
        vh.view.setLayoutParams(vp);
        vh.view.setPadding(mCardLeftPadding, mCardTopPadding, mCardRightPadding, mCardBottomPadding);

        ViewGroup.MarginLayoutParams mivp =
                (ViewGroup.MarginLayoutParams) vh.mMainImageView.getLayoutParams();
        // Unlike the root, the image, spacer and title params are used without a null check. These
        // children must therefore carry params from the layout, and the image and title params
        // must be MarginLayoutParams or the casts throw.
        mivp.width = mImageWidth;
        mivp.height = mImageHeight;
        mivp.setMargins(mImageLeftMargin, mImageTopMargin, mImageRightMargin, mImageBottomMargin);
        vh.mMainImageView.setLayoutParams(mivp);
        vh.mMainImageView.setPadding(mImageLeftPadding, mImageTopPadding, mImageRightPadding, mImageBottomPadding);

        ViewGroup.LayoutParams sp = vh.mSpace.getLayoutParams();
        // Only the spacer's height is styled; its width stays as the layout sets it.
        sp.height = mSpaceBetweenImageTitle;
        vh.mSpace.setLayoutParams(sp);

        ViewGroup.MarginLayoutParams tp =
                (ViewGroup.MarginLayoutParams) vh.mTitleTextView.getLayoutParams();
        tp.width = mTitleWidth;
        tp.height = mTitleHeight;
        tp.setMargins(mTitleLeftMargin, mTitleTopMargin, mTitleRightMargin, mTitleBottomMargin);
        vh.mTitleTextView.setLayoutParams(tp);
        vh.mTitleTextView.setPadding(mTitleLeftPadding, mTitleTopPadding, mTitleRightPadding, mTitleBottomPadding);
        // Pixel unit, because the default comes from getDimensionPixelSize. Without it,
        // setTextSize would read the value as scaled pixels.
        vh.mTitleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTitleTextSize);
        vh.mTitleTextView.setGravity(mTitleTextGravity);
        // A Typeface is created for each new holder from the family name; the NORMAL style is
        // always used.
        Typeface typeface = Typeface.create(mTitleFontFamily, Typeface.NORMAL);
        vh.mTitleTextView.setTypeface(typeface);
        vh.mTitleTextView.setLines(mTitleLines);
    }

    @Override
    public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
        final Resources resources = viewHolder.view.getResources();
        final ProfilePageItemViewHolder vh = (ProfilePageItemViewHolder) viewHolder;
        // The cast assumes every item is a SceneNode; any other type throws ClassCastException.
        SceneNode sceneNode = (SceneNode) item;

        vh.mTitleTextView.setText(sceneNode.getLabel());

        // A null or non-positive id only logs, leaving whatever image the holder had. After
        // onUnbindViewHolder, that means no image.
        Integer drawableId = ProfilePageUtil.getTileAssetResourceId(sceneNode.getId());
        if (drawableId != null && drawableId > 0) {
            vh.mMainImageView.setImageDrawable(resources.getDrawable(drawableId, null));
        } else {
            Log.e(TAG, "Received invalid icon resource");
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        final Context context = parent.getContext();
        final View view = LayoutInflater.from(context)
                .inflate(2131624185, parent, false);
        // The lifecycle observable and remote settings are wired only when the root is that layout
        // type and an observable was supplied.
        if (view instanceof LinearLayoutWithFocusAndAnimation) {
            if (mLifecycleObservable != null) {
                final LinearLayoutWithFocusAndAnimation focusAndAnimationImageView =
                        (LinearLayoutWithFocusAndAnimation) view;
                focusAndAnimationImageView.setLifecycleObservable(mLifecycleObservable);
                focusAndAnimationImageView.setRemoteSettings(mRemoteSettings);
            }
        }

        final ProfilePageItemViewHolder vh = new ProfilePageItemViewHolder(view);
        // Styling runs once when the holder is created, not on each bind.
        applyStyling(vh);
        return vh;
    }

    @Override
    public void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {
        // Clears the label and drawable so a recycled holder neither shows the old item nor keeps
        // its drawable referenced.
        final ProfilePageItemViewHolder vh = (ProfilePageItemViewHolder) viewHolder;
        vh.mTitleTextView.setText(null);

        vh.mMainImageView.setImageDrawable(null);
    }
}
