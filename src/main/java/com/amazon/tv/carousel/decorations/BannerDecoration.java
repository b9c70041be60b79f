/*
 * Draws a text banner across the bottom band of a carousel cover, with an optional icon on the
 * left that can be animated as an equalizer. Instances come from a shared pool created with size
 * 30 on the application context. A caller acquires one and configures it through setupBanner and
 * the setters, most of which invalidate. release clears every display field before handing it
 * back. At draw time the select amount picks between the normal and selected text sets at the
 * halfway point and, when fading out, scales every alpha down as selection grows.
 */
package com.amazon.tv.carousel.decorations;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;

import com.amazon.tv.uilibrary.R;
import com.amazon.tv.util.FinitePool;

/**
 * Pooled decoration that draws a banner over the bottom of a cover: a title, a subtitle and an
 * optional button icon left of the text. A second set of texts may be given for the selected
 * state, shown once the cover is more than half selected. With a collapsible subtitle the subtitle
 * shows only after {@link #showSubtitle}.
 */
public class BannerDecoration extends ViewDecoration {
    private static final int POOL_SIZE = 30;
    /**
     * The equalizer advances one frame every 100 ms through 25 drawables named equalizer1 to
     * equalizer25, so one cycle takes 2.5 seconds.
     */
    private static final long EQUALIZER_FRAME_MS = 100;
    private static final int EQUALIZER_FRAMES = 25;
    private static FinitePool<BannerDecoration> sPool;

    private final Context mContext;
    private final TextPaint mTitlePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint mSubtitlePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final float mLeftPadding;
    private final float mTitleTop;
    private final float mSubtitleTop;
    private final float mBannerHeight;
    private final int mTitleColor;
    private final int mHighlightColor;

    private CharSequence mTitle;
    private CharSequence mSubtitle;
    private CharSequence mSelectedTitle;
    private CharSequence mSelectedSubtitle;
    private CharSequence mSubtitleReplacement;
    private boolean mShowIcon;
    private boolean mSelectedShowIcon;
    private boolean mHasSelectedState;
    private boolean mCollapsibleSubtitle;
    /**
     * Starts true so a banner without a collapsible subtitle shows it; setupBanner and
     * setSubtitleText set it to the opposite of the collapsible flag.
     */
    private boolean mSubtitleShown = true;
    private boolean mHighlightSubtitle;
    private boolean mFadeOutSelected;
    private Drawable mIcon;
    /**
     * Icon alpha from 0 to 255, multiplied with the fade alpha at draw time.
     */
    private int mIconAlpha = 255;
    private float mButtonTopPadding;
    private float mButtonLeftPadding;
    /**
     * Last select amount, compared against 0.5 to choose the selected text set and used as the
     * fade fraction.
     */
    private float mSelectAmount;
    private View mEqualizerView;
    /**
     * Last equalizer frame shown, from 1 to EQUALIZER_FRAMES once running, 0 before the first
     * tick.
     */
    private int mEqualizerFrame;

    public BannerDecoration(final Context context) {
        mContext = context;
        final Resources res = context.getResources();
        mLeftPadding = res.getDimension(R.dimen.banner_left_padding);
        mTitleTop = res.getDimension(R.dimen.banner_title_text_top_padding);
        mSubtitleTop = res.getDimension(R.dimen.banner_subtitle_text_top_padding);
        mBannerHeight = res.getDimension(R.dimen.carousel_cover_banner_height);
        mTitleColor = res.getColor(R.color.cover_banner_title);
        mHighlightColor = res.getColor(R.color.cover_banner_title_highlighted);
        mTitlePaint.setTextSize(res.getDimension(R.dimen.banner_title_text_size));
        mTitlePaint.setColor(mTitleColor);
        mSubtitlePaint.setTextSize(res.getDimension(R.dimen.banner_subtitle_text_size));
        mSubtitlePaint.setColor(res.getColor(R.color.cover_banner_text));
    }

    /**
     * Creates the pool on first use; synchronized so concurrent first calls build only one. The
     * factory captures the application context, so pooled banners do not keep the context of
     * whoever asked first.
     */
    private static synchronized FinitePool<BannerDecoration> getPool(final Context context) {
        if (sPool == null) {
            final Context appContext = context.getApplicationContext();
            sPool = new FinitePool<>(POOL_SIZE, () -> new BannerDecoration(appContext));
        }
        return sPool;
    }

    public static BannerDecoration acquire(final Context context) {
        return getPool(context).acquire();
    }

    @Override
    public void release() {
        // Every display field goes back to its constructor default so the next acquire starts
        // blank. Clearing mEqualizerView also stops a running equalizer, whose next tick sees a
        // different view.
        mTitle = mSubtitle = mSelectedTitle = mSelectedSubtitle = mSubtitleReplacement = null;
        mShowIcon = mSelectedShowIcon = mHasSelectedState = mCollapsibleSubtitle = false;
        mHighlightSubtitle = mFadeOutSelected = false;
        mSubtitleShown = true;
        mIcon = null;
        mIconAlpha = 255;
        mButtonTopPadding = mButtonLeftPadding = mSelectAmount = 0f;
        mEqualizerView = null;
        getPool(mContext).release(this);
    }

    public void setupBanner(final CharSequence title, final CharSequence subtitle, final boolean showIcon) {
        setupBanner(title, subtitle, showIcon, false);
    }

    public void setupBanner(final CharSequence title, final CharSequence subtitle, final boolean showIcon,
            final boolean collapsibleSubtitle) {
        setupBanner(title, subtitle, showIcon, collapsibleSubtitle, R.drawable.equalizer);
    }

    public void setupBanner(final CharSequence title, final CharSequence subtitle, final boolean showIcon,
            final boolean collapsibleSubtitle, final int iconId) {
        mTitle = title;
        mSubtitle = subtitle;
        mShowIcon = showIcon;
        mCollapsibleSubtitle = collapsibleSubtitle;
        // A collapsible subtitle starts hidden until showSubtitle is called.
        mSubtitleShown = !collapsibleSubtitle;
        // The drawable is loaded only when the icon is shown, so mIcon stays null otherwise and
        // draw skips it.
        mIcon = showIcon ? mContext.getResources().getDrawable(iconId) : null;
        // Ends any animation started by startEqualizer, since its runnable stops once the view no
        // longer matches.
        mEqualizerView = null;
        invalidate();
    }

    public void setupBannerSelectedState(final CharSequence title, final CharSequence subtitle, final boolean showIcon) {
        setupBannerSelectedState(title, subtitle, showIcon, false);
    }

    public void setupBannerSelectedState(final CharSequence title, final CharSequence subtitle, final boolean showIcon,
            final boolean collapsibleSubtitle) {
        // From now on draw uses these texts and this icon flag whenever the select amount is above
        // 0.5.
        mHasSelectedState = true;
        mSelectedTitle = title;
        mSelectedSubtitle = subtitle;
        mSelectedShowIcon = showIcon;
        invalidate();
    }

    public void setTitleText(final CharSequence title) {
        mTitle = title;
        invalidate();
    }

    public void setSubtitleText(final CharSequence subtitle, final boolean collapsible) {
        mSubtitle = subtitle;
        mCollapsibleSubtitle = collapsible;
        mSubtitleShown = !collapsible;
        invalidate();
    }

    /** Subtitle drawn instead of the subtitle when that does not fit on the banner. */
    public void setSubtitleDoesNotFitReplacement(final CharSequence replacement) {
        mSubtitleReplacement = replacement;
        invalidate();
    }

    public void showSubtitle(final boolean animate) {
        mSubtitleShown = true;
        invalidate();
    }

    public void hideSubtitle(final boolean animate) {
        mSubtitleShown = false;
        invalidate();
    }

    public void setHighlightSubtitle(final boolean highlight) {
        mHighlightSubtitle = highlight;
        invalidate();
    }

    /** The banner fades out as the cover gets selected. */
    public void setFadeOutSelected(final boolean fadeOut) {
        mFadeOutSelected = fadeOut;
        invalidate();
    }

    public void setButtonTopPadding(final float padding) {
        mButtonTopPadding = padding;
    }

    public void setButtonLeftPadding(final float padding) {
        mButtonLeftPadding = padding;
    }

    public void setButtonIconAlpha(final float alpha) {
        // Maps 0 to 1 onto 0 to 255, truncating, so 0.5 gives 127.
        mIconAlpha = (int) (alpha * 255);
        invalidate();
    }

    /** Offset of the title's top from the banner's top. */
    public float getTextOffset() {
        return mTitleTop;
    }

    /** Animates the equalizer icon over the given cover until the banner is set up again. */
    public void startEqualizer(final View cover) {
        mEqualizerView = cover;
        mEqualizerFrame = 0;
        // The runnable reposts itself every 100 ms while this banner still points at the same
        // cover. setupBanner, release or startEqualizer on another view breaks the chain.
        cover.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mEqualizerView == cover) {
                    // Cycles 1 to 25: from 0 the next frame is 1, and after 25 the modulo gives 0,
                    // so the next frame is 1 again.
                    mEqualizerFrame = mEqualizerFrame % EQUALIZER_FRAMES + 1;
                    final Resources res = mContext.getResources();
                    // Looks the frame drawable up by name on each tick and forces the icon on,
                    // replacing whatever icon setupBanner chose.
                    mIcon = res.getDrawable(res.getIdentifier("equalizer" + mEqualizerFrame, "drawable",
                            mContext.getPackageName()));
                    mShowIcon = true;
                    // Invalidates the cover view itself so it redraws with the new frame.
                    cover.invalidate();
                    cover.postDelayed(this, EQUALIZER_FRAME_MS);
                }
            }
        }, EQUALIZER_FRAME_MS);
    }

    @Override
    public boolean setSelectAmount(final float selectAmount) {
        if (selectAmount == mSelectAmount) {
            return false;
        }
        // A fading banner needs a redraw for every new amount. One with a selected state needs a
        // redraw only when the amount crosses 0.5: 0.4 to 0.6 returns true, but 0.6 to 0.9 returns
        // false.
        final boolean crossedHalf = (selectAmount > 0.5f) != (mSelectAmount > 0.5f);
        mSelectAmount = selectAmount;
        return mFadeOutSelected || (mHasSelectedState && crossedHalf);
    }

    @Override
    public void setColorFilter(final ColorFilter colorFilter) {
        super.setColorFilter(colorFilter);
        // The text paints take the filter directly; the icon picks up the inherited filter at each
        // draw.
        mTitlePaint.setColorFilter(colorFilter);
        mSubtitlePaint.setColorFilter(colorFilter);
    }

    @Override
    public void draw(final Canvas canvas, final Rect coverBounds) {
        super.draw(canvas, coverBounds);
        final boolean selected = mHasSelectedState && mSelectAmount > 0.5f;
        final CharSequence title = selected ? mSelectedTitle : mTitle;
        CharSequence subtitle = selected ? mSelectedSubtitle : mSubtitle;
        final boolean showIcon = selected ? mSelectedShowIcon : mShowIcon;
        // Fade alpha is 255 times one minus the select amount, capped at full selection. An amount
        // of 0.25 gives 191, and 1 or more gives 0, which skips the banner entirely.
        final int alpha = mFadeOutSelected ? (int) (255 * (1f - Math.min(1f, mSelectAmount))) : 255;
        if (alpha == 0) {
            return;
        }
        // The banner occupies the bottom mBannerHeight pixels of the cover, and the icon and text
        // are placed from its top.
        final float top = coverBounds.bottom - mBannerHeight;
        float left = coverBounds.left + mLeftPadding;
        if (showIcon && mIcon != null) {
            final int iconTop = (int) (top + mButtonTopPadding);
            mIcon.setBounds((int) left, iconTop, (int) left + mIcon.getIntrinsicWidth(),
                    iconTop + mIcon.getIntrinsicHeight());
            // Combines both alphas: with icon alpha 127 and fade alpha 191, the icon draws at
            // 127*191/255 = 95.
            mIcon.setAlpha(mIconAlpha * alpha / 255);
            mIcon.setColorFilter(mColorFilter);
            mIcon.draw(canvas);
            // Text starts right of the icon plus the button's left padding.
            left += mIcon.getIntrinsicWidth() + mButtonLeftPadding;
        }
        // The left padding is kept free on the right as well, so the text width is what remains up
        // to the right edge minus that padding.
        final float width = coverBounds.right - left - mLeftPadding;
        if (!TextUtils.isEmpty(title)) {
            mTitlePaint.setAlpha(alpha);
            // ascent is negative, so subtracting it moves the baseline down by the text's ascent,
            // placing the glyph tops mTitleTop below the banner top.
            drawLine(canvas, title, mTitlePaint, left, top + mTitleTop - mTitlePaint.ascent(), width);
        }
        if (mSubtitleShown && !TextUtils.isEmpty(subtitle)) {
            // The replacement is used only when one is set and the full subtitle measures wider
            // than the width; otherwise the subtitle is drawn and ellipsized to fit.
            if (mSubtitleReplacement != null && mSubtitlePaint.measureText(subtitle, 0, subtitle.length()) > width) {
                subtitle = mSubtitleReplacement;
            }
            // The color is set on every draw because setAlpha below overwrites the paint color's
            // alpha, and the highlight flag may have changed.
            mSubtitlePaint.setColor(mHighlightSubtitle ? mHighlightColor
                    : mContext.getResources().getColor(R.color.cover_banner_text));
            mSubtitlePaint.setAlpha(alpha);
            drawLine(canvas, subtitle, mSubtitlePaint,
                    left, top + mTitleTop + mSubtitleTop - mTitlePaint.ascent() - mSubtitlePaint.ascent(), width);
        }
    }

    private static void drawLine(final Canvas canvas, final CharSequence text, final TextPaint paint, final float x,
            final float y, final float width) {
        // Negative widths are clamped to 0 so a very narrow cover never hands ellipsize a negative
        // width; the text is cut with an ellipsis at its end.
        final CharSequence line = TextUtils.ellipsize(text, paint, Math.max(0f, width), TextUtils.TruncateAt.END);
        canvas.drawText(line, 0, line.length(), x, y, paint);
    }
}
