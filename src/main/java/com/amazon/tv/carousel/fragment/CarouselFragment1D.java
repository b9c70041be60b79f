package com.amazon.tv.carousel.fragment;

import android.view.View;
import android.view.ViewPropertyAnimator;
import android.widget.TextView;

import com.amazon.tv.carousel.CarouselView;
import com.amazon.tv.carousel.adapter.CarouselAdapter1D;
import com.amazon.tv.carousel.minidetails.MiniDetailsManager;
import com.amazon.tv.uilibrary.R;
import com.amazon.tv.util.DefaultInterpolator;

/**
 * The nested page a 2D row opens into: one 1D carousel over the row's adapter, under a title
 * ribbon that shows the row's title.
 */
public abstract class CarouselFragment1D extends CarouselFragment {
    /**
     * What a 2D row hands to the 1D fragment it opens: its fragment id, its adapter and title, the
     * screen point its carousel ends at (-1 when unknown) and its last visible position.
     */
    public static class NestedData {
        public final String parent;
        public CarouselAdapter1D adapter;
        public final String title;
        public final float endX;
        public final float endY;
        public final int lastVisiblePosition;

        public NestedData(final String parent, final CarouselAdapter1D adapter, final String title,
                final float endX, final float endY, final int lastVisiblePosition) {
            this.parent = parent;
            this.adapter = adapter;
            this.title = title;
            this.endX = endX;
            this.endY = endY;
            this.lastVisiblePosition = lastVisiblePosition;
        }

        public NestedData(final String parent, final CarouselAdapter1D adapter, final String title) {
            this(parent, adapter, title, -1.0f, -1.0f, Integer.MAX_VALUE);
        }
    }

    private final int mTitleRibbonId;
    private NestedData mNestedData;
    private String mTitle;

    protected CarouselFragment1D(final int titleRibbonId, final int layoutId, final int carouselId) {
        super(layoutId, carouselId, 0);
        mTitleRibbonId = titleRibbonId;
    }

    public NestedData getNestedData() {
        return mNestedData;
    }

    public void setNestedData(final NestedData nestedData) {
        mNestedData = nestedData;
    }

    /**
     * Takes the data of the parent's selected row; the carousel shows it at once when it exists.
     */
    public void attachNestedData(final NestedData data, final CarouselFragment2D parent, final int itemIndex) {
        mNestedData = data;
        onDataReady(parent, itemIndex);
        if (getCarousel() != null && data.adapter != null) {
            setupCarousel(data);
        }
    }

    /**
     * The parent's row at itemIndex was handed over.
     */
    protected void onDataReady(final CarouselFragment2D parent, final int itemIndex) {
    }

    /**
     * Shows the nested data's adapter under its title.
     */
    public void setupCarousel(final NestedData data) {
        mNestedData = data;
        final CarouselView<?> carousel = getCarousel();
        carousel.setAdapter(data.adapter);
        onListLoaded(data.title);
    }

    @Override
    protected void onListLoaded(final String text) {
        super.onListLoaded(text);
        if (text != null) {
            mTitle = text;
        }
        updateBreadcrumb();
    }

    /**
     * Shows the title in the title ribbon.
     */
    protected void updateBreadcrumb() {
        final View view = getView();
        final View ribbon = view != null ? view.findViewById(mTitleRibbonId) : null;
        if (ribbon instanceof TextView) {
            ((TextView) ribbon).setText(mTitle);
        }
    }

    /**
     * Fades the carousel (and the extra view, if any) in, then calls transitionAnimationComplete.
     */
    protected void animateEntrance(final View extraView) {
        final CarouselView<?> carousel = getCarousel();
        if (carousel == null) {
            return;
        }
        final int delay = getResources().getInteger(R.integer.carousel_fragment_1d_fade_in_delay);
        final int duration = getResources().getInteger(R.integer.carousel_fragment_1d_fade_in_duration);
        carousel.setExternalAnimation(true);
        carousel.setAlpha(0.0f);
        carousel.animate().alpha(1.0f).setStartDelay(delay).setDuration(duration)
                .setInterpolator(DefaultInterpolator.getInstance())
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        transitionAnimationComplete();
                    }
                });
        if (extraView != null) {
            extraView.setAlpha(0.0f);
            extraView.animate().alpha(1.0f).setStartDelay(delay).setDuration(duration)
                    .setInterpolator(DefaultInterpolator.getInstance());
        }
    }

    /**
     * Fades the page out; the caller adds what runs at the end.
     */
    protected ViewPropertyAnimator animateExit() {
        final int duration = getResources().getInteger(R.integer.carousel_fragment_2d_fade_out_duration);
        return getView().animate().alpha(0.0f).setDuration(duration)
                .setInterpolator(DefaultInterpolator.getInstance());
    }

    /**
     * The entrance is over: the carousel takes input again.
     */
    protected void transitionAnimationComplete() {
        final CarouselView<?> carousel = getCarousel();
        if (carousel != null) {
            carousel.setExternalAnimation(false);
        }
        final View view = getView();
        if (view != null) {
            view.setAlpha(1.0f);
        }
    }

    /**
     * The mini details of the carousel's items, or null when the page shows none.
     */
    protected MiniDetailsManager<?> getMiniDetailsManager() {
        return null;
    }
}
