/*
 * Draws a price label on a carousel cover and wraps a BannerDecoration that draws the Prime logo
 * next to that label. Instances come from a pool of ten that are built with the application
 * context. acquire pairs a pooled instance with a newly acquired BannerDecoration, and release
 * returns both, so setupBanner and draw are only valid between those two calls. Price styling
 * values are static, are loaded once from resources on the first construction, and are shared by
 * all instances. Selection changes are forwarded to the wrapped banner, and once selection reaches
 * one half the price text is no longer drawn.
 */
package com.amazon.tv.shopping.adapter;

import android.amazon.res.AmazonInternalHelper;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.ViewGroup;

import com.amazon.tv.carousel.decorations.BannerDecoration;
import com.amazon.tv.carousel.decorations.ViewDecoration;
import com.amazon.tv.launcher.BuellerApplication;
import com.amazon.tv.launcher.R;
import com.amazon.tv.launcher.ui.view.StyledTextView;
import com.amazon.tv.mediabrowse.model.ShoppingItem;
import com.amazon.tv.util.FinitePool;

public class ShoppingBannerDecoration extends ViewDecoration {

    private static int sTitleColor;
    private static float sLeftPricePadding;
    private static float sTopImagePadding;
    private static float sTopPricePadding;
    private static float sTitleDefaultHeight;
    /**
     * One wrap-content params object shared by every instance's price view.
     */
    private static ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT);

    private BannerDecoration mBannerDecoration;
    private Context mContext;
    /**
     * Set by setupBanner; when false, draw returns without drawing anything.
     */
    private boolean mIsVisible = true;

    /**
     * Reused on every draw to receive the price text bounds, so no new Rect is created per frame.
     */
    private final Rect mTextBounds = new Rect();

    /**
     * Last selection amount; the price is drawn only while this is below 0.5.
     */
    private float mSelectAmount = 0f;

    private StyledTextView mPriceView;

    private static final int SHOPPING_DECORATION_POOL_SIZE = 10;
    private static FinitePool<ShoppingBannerDecoration> sPool;


    // region Pooling

    public ShoppingBannerDecoration(final Context context) {
        mContext = context;
        mPriceView = new StyledTextView(mContext);
        // Runs on every construction: the resource load happens only once, but each new price view
        // still gets its size, color and typeface.
        ensureResourcesLoaded(context);
    }

    private static synchronized FinitePool<ShoppingBannerDecoration> getPool() {
        if (null == sPool) {
            // The pool factory always uses the application context, whatever context is passed to
            // acquire.
            sPool = new FinitePool<>(SHOPPING_DECORATION_POOL_SIZE,
                    new FinitePool.Factory<ShoppingBannerDecoration>() {
                        @Override
                        public ShoppingBannerDecoration create() {
                            return new ShoppingBannerDecoration(
                                    BuellerApplication.getApplication().getApplicationContext());
                        }
                    });
        }

        return sPool;
    }

    public static ShoppingBannerDecoration acquire(final Context context) {
        final ShoppingBannerDecoration wrapper = getPool().acquire();
        // The context argument is used only for the wrapped BannerDecoration, which is acquired
        // anew on each acquire and released in release.
        final BannerDecoration bannerDecoration = BannerDecoration.acquire(context);
        wrapper.mBannerDecoration = bannerDecoration;
        return wrapper;
    }

    // endregion

    private void ensureResourcesLoaded(Context context) {
        // A title height of 0 means the statics have not been loaded yet; all five are loaded
        // together.
        if (sTitleDefaultHeight == 0f) {
            final Resources res = context.getResources();
            sTitleColor = res.getColor(R.color.cover_banner_title);
            sTitleDefaultHeight = res.getDimension(R.dimen.shopping_banner_price_font_size);
            sLeftPricePadding = res.getDimension(R.dimen.shopping_banner_price_left_padding);
            sTopImagePadding = res.getDimension(R.dimen.shopping_banner_prime_top_image_padding);
            sTopPricePadding = res.getDimension(R.dimen.shopping_banner_prime_top_price_padding);
        }

        // Scale 1 applies the default font size from resources.
        setTextScaleAndPosition(1);
    }

    public void setupBanner(final ShoppingItem item) {
        // The banner shows if the item is Prime eligible or has a price; the price check below can
        // turn it on even when the item is not Prime eligible.
        boolean showBanner = item.getIsPrimeEligible();
        mPriceView.setLayoutParams(layoutParams);

        if (item.getPrice() != null) {
            showBanner = true;
            mPriceView.setText(item.getPrice());
        } else {
            // Pooled instances are reused, so a missing price must clear text left over from the
            // previous item.
            mPriceView.setText((CharSequence) null);
        }

        if (showBanner) {
            mBannerDecoration.setupBanner(null, null, item.getIsPrimeEligible(), false,
                    R.drawable.prime_logo_31px);
            mIsVisible = true;
        } else {
            // With no price and no Prime eligibility, draw becomes a no-op, though the banner
            // below is still configured.
            mIsVisible = false;
        }

        mBannerDecoration.setupBannerSelectedState(null, null, false, false);
        mBannerDecoration.setFadeOutSelected(true);

        mBannerDecoration.setButtonTopPadding(sTopImagePadding);
    }

    @Override
    public void draw(final Canvas canvas, final Rect coverBounds) {
        if (coverBounds == null || !mIsVisible) {
            return;
        }

        float left = coverBounds.left + sLeftPricePadding;
        // For a 300 by 200 cover with left padding 20 and top padding 10, the price view is laid
        // out at 280 by 190, and its drawing starts 20 pixels to the right of the cover's left
        // edge.
        int widthSpec = coverBounds.width() - (int) sLeftPricePadding;
        int heightSpec = coverBounds.height() - (int) sTopPricePadding;
        mPriceView.measure(widthSpec, heightSpec);
        mPriceView.layout(0, 0, widthSpec, heightSpec);
        mPriceView.getPaint().getTextBounds(mPriceView.getText().toString(), 0,
                mPriceView.getText().length(), mTextBounds);
        // Pushes the banner's logo to the right by the text width plus one text height as a gap.
        // For example, bounds 60 wide and 18 high give a padding of 78.
        mBannerDecoration.setButtonLeftPadding(mTextBounds.width() + mTextBounds.height());
        mBannerDecoration.draw(canvas, coverBounds);
        // The banner is drawn first, and the price is drawn over it only while the cover is less
        // than half selected.
        if (mSelectAmount < 0.5f) {
            canvas.save();
            // The canvas is translated, not the view, because the view was laid out at the origin;
            // save and restore keep the shift from leaking into later drawing.
            canvas.translate(left, sTopPricePadding + mBannerDecoration.getTextOffset());
            mPriceView.draw(canvas);
            canvas.restore();
        }
    }

    private void setTextScaleAndPosition(float scale) {
        // Scale the Title text height
        float scaleTitle = sTitleDefaultHeight * scale;
        mPriceView.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleTitle);
        mPriceView.setTextColor(sTitleColor);
        mPriceView.setTypeface(AmazonInternalHelper.Typeface.HELVETICA_LT_75Bold());
    }

    // region ViewDecoration Implementation

    @Override
    public void release() {
        // The wrapped banner is released and cleared before this object goes back to the pool, so
        // pooled instances hold no banner until the next acquire.
        mBannerDecoration.release();
        mBannerDecoration = null;
        getPool().release(this);
    }

    @Override
    public boolean setSelectAmount(final float selectAmount) {
        if (selectAmount != mSelectAmount) {
            mSelectAmount = selectAmount;
        }
        // The stored amount only affects price drawing; the return value comes entirely from the
        // wrapped banner.
        return mBannerDecoration.setSelectAmount(selectAmount);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        super.setColorFilter(colorFilter);
        // The color filter, invalidation and invalidated state are kept in step across this
        // decoration and the wrapped banner.
        mBannerDecoration.setColorFilter(colorFilter);
    }

    @Override
    public void invalidate() {
        super.invalidate();
        mBannerDecoration.invalidate();
    }

    @Override
    public boolean isDecorationInvalidated() {
        return super.isDecorationInvalidated() || mBannerDecoration.isDecorationInvalidated();
    }

    @Override
    public Rect getViewPadding(Rect rect) {
        // Adds no padding; the rect is returned unchanged.
        return rect;
    }

    // endregion

}
