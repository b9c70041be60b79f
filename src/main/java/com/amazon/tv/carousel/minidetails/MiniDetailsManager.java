package com.amazon.tv.carousel.minidetails;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.amazon.tv.carousel.CarouselView;
import com.amazon.tv.carousel.adapter.CarouselAdapter;
import com.amazon.tv.carousel.adapter.CarouselListener;
import com.amazon.tv.view.DynamicMiniDetailsView;

/**
 * Shows the mini details of the carousel's selected item: as a listener of the carousel adapter it
 * hands the mini details view to the selected item ({@link IMiniDetailsProvider}) to fill, retries
 * on the next draw while the item reports NOT_READY, and passes the view's button clicks and focus
 * changes back to that item. Nothing shows while the manager is not visible.
 *
 * @param <V> the mini details view type
 */
public class MiniDetailsManager<V extends View> extends CarouselListener implements IMiniDetailsListener {

    private final V mView;
    private final boolean mFadeIn;
    private IMiniDetailsProvider<V> mProvider;
    private CarouselView<?> mCarousel;
    private boolean mIsVisible;
    private boolean mRetryPosted;

    private final ViewTreeObserver.OnPreDrawListener mRetry = new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
            mView.getViewTreeObserver().removeOnPreDrawListener(this);
            mRetryPosted = false;
            configure();
            return true;
        }
    };

    /**
     * @param container holds the view inflated from layoutId; null gives a manager that shows nothing
     * @param fadeIn    fade the view in each time it is shown
     */
    @SuppressWarnings("unchecked")
    public MiniDetailsManager(MiniDetailsContainer container, int layoutId, boolean fadeIn) {
        this(container == null ? null
                : (V) LayoutInflater.from(container.getContext()).inflate(layoutId, container, false),
                container, fadeIn);
    }

    private MiniDetailsManager(V view, ViewGroup container, boolean fadeIn) {
        mView = view;
        mFadeIn = fadeIn;
        if (mView != null) {
            mView.setVisibility(View.INVISIBLE);
            container.addView(mView);
        }
    }

    /**
     * A manager over a {@link DynamicMiniDetailsView} in the container; with preAttach the given
     * layouts are inflated and attached now, so the first items show without delay.
     */
    public static MiniDetailsManager<DynamicMiniDetailsView> createWithDynamicViews(ViewGroup container,
            DynamicMiniDetailsView.LayoutSpec[] specs, boolean fadeIn, boolean preAttach) {
        final DynamicMiniDetailsView view = container == null ? null : new DynamicMiniDetailsView(container.getContext());
        final MiniDetailsManager<DynamicMiniDetailsView> manager =
                new MiniDetailsManager<>(view, container, fadeIn);
        if (view != null) {
            view.setMiniDetailsListener(manager);
            if (preAttach) {
                for (DynamicMiniDetailsView.LayoutSpec spec : specs) {
                    view.attachLayout(spec);
                }
            }
        }
        return manager;
    }

    public void setStyle(String style) {
        if (mView instanceof DynamicMiniDetailsView) {
            ((DynamicMiniDetailsView) mView).setStyle(style);
        }
    }

    public void setIsVisible(boolean visible) {
        mIsVisible = visible;
        if (mView == null) {
            return;
        }
        if (!visible) {
            mView.setVisibility(View.INVISIBLE);
        } else if (mProvider != null) {
            configure();
        }
    }

    /** Tells the shown item its mini details are gone and hides the view. */
    public void clearMiniDetails() {
        setProvider(null);
        if (mView != null) {
            mView.setVisibility(View.INVISIBLE);
        }
    }

    /** The mini details look active while the carousel holds the focus. */
    public void onCarouselFocusChange(boolean hasFocus) {
        if (mView != null) {
            mView.setActivated(hasFocus);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onCarouselItemSelected(CarouselView<?> view, View itemView, int index) {
        mCarousel = view;
        final CarouselAdapter adapter = view.getAdapter();
        final Object item = adapter == null || index < 0 || index >= adapter.getCount() ? null : adapter.getItem(index);
        if (item != mProvider) {
            clearMiniDetails();
            if (item instanceof IMiniDetailsProvider) {
                setProvider((IMiniDetailsProvider<V>) item);
            }
        }
        configure();
    }

    @Override
    public void onCarouselItemsChanged(CarouselView<?> view) {
        configure();
    }

    @SuppressWarnings("unchecked")
    private void setProvider(IMiniDetailsProvider<V> provider) {
        if (mProvider != null) {
            mProvider.onMiniDetailsHidden();
        }
        mProvider = provider;
        if (mView instanceof DynamicMiniDetailsView) {
            ((DynamicMiniDetailsView) mView).setMiniDetailsProvider(
                    (IMiniDetailsProvider<DynamicMiniDetailsView>) provider);
        }
    }

    private void configure() {
        if (mView == null || mProvider == null || !mIsVisible) {
            return;
        }
        switch (mProvider.configureMiniDetails(mView)) {
            case SUCCESS:
                if (mView instanceof IMiniDetailsView) {
                    ((IMiniDetailsView) mView).onConfigured();
                }
                if (mView.getVisibility() != View.VISIBLE) {
                    mView.setVisibility(View.VISIBLE);
                    if (mFadeIn) {
                        mView.setAlpha(0f);
                        mView.animate().alpha(1f);
                    }
                }
                mProvider.onMiniDetailsShown(mView);
                break;
            case NOT_READY:
                if (!mRetryPosted) {
                    mRetryPosted = true;
                    mView.getViewTreeObserver().addOnPreDrawListener(mRetry);
                }
                break;
            default:
                mView.setVisibility(View.INVISIBLE);
                break;
        }
    }

    @Override
    public void onMiniDetailsButtonClick(int buttonId, View buttonView) {
        if (mProvider != null) {
            mProvider.onMiniDetailsButtonClick(mView, buttonId, buttonView);
        }
    }

    @Override
    public void onMiniDetailsFocusChange(int buttonId, View buttonView) {
        if (mProvider != null) {
            mProvider.onMiniDetailsFocusChange(mView, buttonId, buttonView, mCarousel);
        }
    }
}
