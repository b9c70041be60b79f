/*
 * Presents a scene node as one styled line of text with an optional image. bind reads text styling
 * from the node's styles into fields, falling back to either the field's current value or a
 * resource default. onCreateView then applies those fields to the inflated TextView. The text is
 * the inherited breadcrumb HTML if present, otherwise the inherited label. If onCreateView runs
 * without a prior bind, the field initializers apply and mTextColor and mTextSize stay 0.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.model1;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.TextView;

import com.amazon.tv.caltrain.images.CompoundDrawableTextViewTarget;
import com.amazon.tv.caltrain.images.ImageLoaderUrlParams;
import com.amazon.tv.launcher.Dependencies;
import com.amazon.tv.launcher.R;
import com.amazon.tv.sceneflow.scene.LayoutParser;
import com.amazon.tv.sceneflow.scene.SceneNode;
import com.amazon.tv.sceneflow.scene.SceneNodePresenter;
import com.amazon.tv.sceneflow.scene.SceneNodePresenterStyles;
import com.amazon.tv.util.Utils;

import org.apache.commons.lang3.StringUtils;

@SuppressWarnings("PMD.NPathComplexity")
public class BreadcrumbNodePresenter extends SceneNodePresenter {

    /**
     * Additional-property keys read through getInheritedAdditionalProperty; each value must be a
     * String, or the cast in onCreateView throws ClassCastException.
     */
    public static final String BREADCRUMB_TEXT = "breadcrumbText";
    public static final String BREADCRUMB_IMG_URL = "breadcrumbImageUrl";

    private static final String TAG = Utils.safeTag(BreadcrumbNodePresenter.class.getSimpleName());

    protected TextView mTextView;
    /**
     * Layout defaults used until styles override them in bind.
     */
    private int mTextWidth = LayoutParams.WRAP_CONTENT;
    private int mTextHeight = LayoutParams.WRAP_CONTENT;
    private int mTextGravity = Gravity.LEFT | Gravity.TOP;
    private String mTextFontFamily = "amazon-ember-light";
    private int mTextLeftMargin = 0;
    private int mTextRightMargin = 0;
    private int mTextTopMargin = 0;
    private int mTextBottomMargin = 0;
    private int mTextLeftPadding = 0;
    private int mTextRightPadding = 0;
    private int mTextTopPadding = 0;
    private int mTextBottomPadding = 0;
    /**
     * MAX_VALUE leaves the width effectively unlimited unless a maxWidth style is given.
     */
    private int mTextMaxWidth = Integer.MAX_VALUE;
    /**
     * Unlike the fields above, these two have no initializer and are set only in bind.
     */
    private int mTextColor;
    private int mTextSize;

    public BreadcrumbNodePresenter() {
        mLayoutId = 2131624062;
    }

    private static final String STYLE_TEXT_WIDTH = "textWidth";
    private static final String STYLE_TEXT_HEIGHT = "textHeight";
    private static final String STYLE_TEXT_FONT_FAMILY = "textFontFamily";
    private static final String STYLE_TEXT_GRAVITY = "textGravity";
    private static final String STYLE_TEXT_COLOR = "textColor";
    private static final String STYLE_TEXT_SIZE = "textSize";
    private static final String STYLE_TEXT_LEFT_MARGIN = "textLeftMargin";
    private static final String STYLE_TEXT_RIGHT_MARGIN = "textRightMargin";
    private static final String STYLE_TEXT_TOP_MARGIN = "textTopMargin";
    private static final String STYLE_TEXT_BOTTOM_MARGIN = "textBottomMargin";
    private static final String STYLE_TEXT_LEFT_PADDING = "textLeftPadding";
    private static final String STYLE_TEXT_RIGHT_PADDING = "textRightPadding";
    private static final String STYLE_TEXT_TOP_PADDING = "textTopPadding";
    private static final String STYLE_TEXT_BOTTOM_PADDING = "textBottomPadding";
    private static final String STYLE_TEXT_MAX_WIDTH = "maxWidth";

    @Override
    public void bind(SceneNode node, SceneNodePresenterStyles styles) {
        super.bind(node, styles);

        Context context = node.getContext();
        Resources resources = context.getResources();

        // Resource defaults used when the styles lack a color or size.
        int textColorDefault = resources.getColor(2131099811);
        int textSizeDefault = resources.getDimensionPixelSize(2131165663);

        // Each lookup passes the current field as its fallback, so after a second bind whose
        // styles lack a key, the first bind's value remains. mTextColor and mTextSize, by
        // contrast, reset to the resource default each time.
        mTextWidth = styles.getLayoutDimension(STYLE_TEXT_WIDTH, context, mTextWidth);
        mTextHeight = styles.getLayoutDimension(STYLE_TEXT_HEIGHT, context, mTextHeight);
        String textColorString = styles.getString(STYLE_TEXT_COLOR, null);
        // Color.parseColor accepts forms such as "#FF0000" and throws IllegalArgumentException on
        // an unrecognised string such as "#12".
        mTextColor = (textColorString != null) ? Color.parseColor(textColorString) : textColorDefault;
        mTextSize = styles.getDimension(STYLE_TEXT_SIZE, context, textSizeDefault);

        String gravityString = styles.getString(STYLE_TEXT_GRAVITY, null);
        // An absent gravity style keeps the previous gravity, initially left and top.
        mTextGravity = (gravityString != null) ? LayoutParser.parseGravity(gravityString) : mTextGravity;

        mTextFontFamily = styles.getString(STYLE_TEXT_FONT_FAMILY, mTextFontFamily);

        mTextLeftMargin = styles.getDimension(STYLE_TEXT_LEFT_MARGIN, context, mTextLeftMargin);
        mTextRightMargin = styles.getDimension(STYLE_TEXT_RIGHT_MARGIN, context, mTextRightMargin);
        mTextTopMargin = styles.getDimension(STYLE_TEXT_TOP_MARGIN, context, mTextTopMargin);
        mTextBottomMargin = styles.getDimension(STYLE_TEXT_BOTTOM_MARGIN, context, mTextBottomMargin);

        mTextLeftPadding = styles.getDimension(STYLE_TEXT_LEFT_PADDING, context, mTextLeftPadding);
        mTextRightPadding = styles.getDimension(STYLE_TEXT_RIGHT_PADDING, context, mTextRightPadding);
        mTextTopPadding = styles.getDimension(STYLE_TEXT_TOP_PADDING, context, mTextTopPadding);
        mTextBottomPadding = styles.getDimension(STYLE_TEXT_BOTTOM_PADDING, context, mTextBottomPadding);

        mTextMaxWidth = styles.getDimension(STYLE_TEXT_MAX_WIDTH, context, mTextMaxWidth);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        mTextView = (TextView) v.findViewById(R.id.text);
        // The cast fails with ClassCastException if an ancestor stored a non-String here.
        String text = (String) getNode().getInheritedAdditionalProperty(BREADCRUMB_TEXT);
        if (text != null) {
            // The text is parsed as HTML, so "<b>Home</b>" shows bold "Home"; the label fallback
            // below is shown as plain text.
            mTextView.setText(Html.fromHtml(text));
        } else {
            mTextView.setText(getNode().getInheritedLabel());
        }
        String url = (String) getNode().getInheritedAdditionalProperty(BREADCRUMB_IMG_URL);
        // isNotEmpty skips both null and "".
        if (StringUtils.isNotEmpty(url)) {
            CompoundDrawableTextViewTarget target = new CompoundDrawableTextViewTarget(mTextView);
            // The image request is tied to mLifecycleObservable, and its result goes to a target
            // wrapping mTextView.
            Dependencies.get().getImageLoader()
                    .with(v.getContext())
                    .load(url, ImageLoaderUrlParams.FOR_BREADCRUMBS)
                    .usingLifecycleObservable(mLifecycleObservable)
                    .into(target);
        }
        // Requires the text view's parent to give it MarginLayoutParams; otherwise this cast
        // throws ClassCastException.
        ViewGroup.MarginLayoutParams layoutParams =
                (ViewGroup.MarginLayoutParams) mTextView.getLayoutParams();
        layoutParams.width = mTextWidth;
        layoutParams.height = mTextHeight;
        layoutParams.setMargins(mTextLeftMargin, mTextTopMargin, mTextRightMargin, mTextBottomMargin);
        mTextView.setLayoutParams(layoutParams);
        mTextView.setPadding(mTextLeftPadding, mTextTopPadding, mTextRightPadding, mTextBottomPadding);

        mTextView.setTextColor(mTextColor);
        // Pixel unit because mTextSize already holds pixels from getDimensionPixelSize or the
        // styles; the default scaled unit would convert it a second time.
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
        mTextView.setMaxWidth(mTextMaxWidth);
        mTextView.setGravity(mTextGravity);
        // Typeface.create falls back to the default typeface when the family name is unknown.
        Typeface typeface = Typeface.create(mTextFontFamily, Typeface.NORMAL);
        mTextView.setTypeface(typeface);

        return v;
    }

}
