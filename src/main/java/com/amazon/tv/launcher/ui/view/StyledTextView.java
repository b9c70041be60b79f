/*
 * Shows text built from a list of styled elements by turning each element into a span: plain,
 * struck through, bold highlight, line break, or an inline badge image looked up by asset name.
 * buildSpannable joins the element spans, and it falls back to the text's plain fallback string
 * when there are no elements or when any element can't be rendered. While badges are built, the
 * tallest badge's intrinsic height goes into a one-element array that onMeasure then uses as the
 * view's minimum height. setText(StyledText) resets that height before each build.
 */
package com.amazon.tv.launcher.ui.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.DynamicDrawableSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.TypefaceSpan;
import android.util.AttributeSet;

import com.amazon.tv.launcher.BuellerApplication;
import com.amazon.tv.launcher.R;
import com.amazon.tv.mediabrowse.model.StyledElement;
import com.amazon.tv.mediabrowse.model.StyledText;
import com.amazon.tv.util.CustomTypefaceSpan;
import com.amazon.tv.util.FontUtils;
import com.amazon.tv.view.CenterableDrawableSpan;
import com.amazon.tv.view.FontableTextView;

import java.util.HashMap;
import java.util.List;

public class StyledTextView extends FontableTextView {

    private static final String IMAGE_PLACEHOLDER = "D ";
    /**
     * Maps badge asset names to drawable resources; only these five names can render as images,
     * and any other badge name makes the element fail.
     */
    private static final HashMap<String, Integer> sImageMap = new HashMap<String, Integer>();
    /**
     * One-element holder, so the static span builders can raise the largest image height.
     */
    private final int[] mLargestImageSize = {0};

    static {
        sImageMap.put("primeBadge", Integer.valueOf(R.drawable.prime_logo));
        sImageMap.put("stars4Image", Integer.valueOf(R.drawable.star_4));
        sImageMap.put("stars3Image", Integer.valueOf(R.drawable.star_3));
        sImageMap.put("stars2Image", Integer.valueOf(R.drawable.star_2));
        sImageMap.put("stars1Image", Integer.valueOf(R.drawable.star_1));
    }

    public StyledTextView(Context context) {
        super(context);
    }

    public StyledTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StyledTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setText(StyledText styledText) {
        // Only the badges of the new text count towards the measured height.
        mLargestImageSize[0] = 0;
        setText(buildSpannable(styledText, mLargestImageSize));
    }

    /**
     * The array's first slot is only ever raised, never lowered, so callers reset it themselves
     * when they want a fresh maximum; a null or empty element list gives the fallback string, or
     * an empty string when the fallback is null.
     */
    public static Spannable buildSpannable(StyledText styledText, int[] largetImageSize) {
        Spannable result = null;
        final List<StyledElement> elements = styledText.getElements();
        if (elements == null || elements.size() == 0) {
            final String fallback = styledText.getTextFallback();
            result = new SpannableString(fallback != null ? fallback : "");
        } else {
            SpannableStringBuilder stringElementsBuilder = new SpannableStringBuilder();
            result = stringElementsBuilder;
            final int numElements = elements.size();
            for (int i = 0; i < numElements; i++) {
                StyledElement element = elements.get(i);
                // Adding happens in element order, so a NEWLINE element breaks the line before its
                // own text.
                Spannable spannable = createSpannable(element, largetImageSize);
                if (spannable == null) {
                    // An element that can't be shown replaces the whole text with the raw fallback
                    final String fallback = styledText.getTextFallback();
                    // Clearing drops every span already appended, so the result is the fallback
                    // alone, never a mix of styled parts and fallback.
                    stringElementsBuilder.clear();
                    stringElementsBuilder.append(fallback != null ? fallback : "");
                    break;
                }
                stringElementsBuilder.append(spannable);
            }
        }
        return result;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Grows only the height and only for non-empty text; for example, a measured height of 30
        // with a 40-pixel star badge becomes 40, while a 50-pixel measured height is kept.
        if (getText() != null && getText().length() != 0 && mLargestImageSize[0] > getMeasuredHeight()) {
            setMeasuredDimension(getMeasuredWidth(), mLargestImageSize[0]);
        }
    }

    /**
     * Returns null, which makes the caller use the fallback, when the style is null, is LINK, is a
     * badge that can't be loaded, or is any style the switch doesn't list; the text is read and
     * measured before the style is checked, so every element needs non-null text.
     */
    private static Spannable createSpannable(StyledElement element, int[] largestImageSize) {
        Spannable result = null;
        final String text = element.getText();
        final int textLength = text.length();
        final StyledElement.Style style = element.getStyle();
        if (style == null) {
            result = null;
        } else {
            switch (style) {
                case ASSET_ID_BADGE:
                    result = createDrawableAssetSpannable(text, largestImageSize);

                    if (result == null) {
                        result = null; // If we don't find a drawable, we can't draw anything
                    }

                    break;
                case PLAIN:
                    result = new SpannableString(text);
                    break;
                case STRIKETHROUGH:
                    result = new SpannableString(text);
                    result.setSpan(new StrikethroughSpan(), 0, textLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    break;
                case HIGHLIGHT:
                    result = new SpannableString(text);
                    // Highlight is rendered as a bold typeface span over the whole element text.
                    TypefaceSpan highlightSpan = CustomTypefaceSpan.getTypefaceSpan(FontUtils.FontType.HelveticaNeueBold);
                    result.setSpan(highlightSpan, 0, textLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    break;
                case LINK:
                    result = null; // Don't support this at the moment...
                    break;
                case NEWLINE:
                    // The line break goes before the element's text, so "Season 2" becomes a break
                    // followed by "Season 2".
                    result = new SpannableString("\n" + text);
                    break;
            }
        }
        return result;
    }

    /**
     * Succeeds only when the name is one of the mapped five and its drawable loads; on success it
     * also raises the shared height slot to this image's intrinsic height.
     */
    private static Spannable createDrawableAssetSpannable(String asset, int[] largestImageSize) {
        Spannable result = null;

        if (sImageMap.containsKey(asset)) {
            // The span covers only the first of these two characters, so the image replaces it and
            // the trailing space stays as text after the badge.
            result = new SpannableString(IMAGE_PLACEHOLDER);
            final Drawable image = BuellerApplication.getApplication().getResources().getDrawable(sImageMap.get(asset));
            if (image != null) {
                // Bounds must be set explicitly, and the intrinsic size here is what the span uses
                // to draw and size the image.
                image.setBounds(0, 0, image.getIntrinsicWidth(), image.getIntrinsicHeight());
                DynamicDrawableSpan imageSpan = new CenterableDrawableSpan(image);
                result.setSpan(imageSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                largestImageSize[0] = Math.max(largestImageSize[0], image.getIntrinsicHeight());
            } else {
                result = null; // missing drawable means we failed
            }
        } else {
            result = null; // unknown asset means we failed
        }

        return result;
    }
}
