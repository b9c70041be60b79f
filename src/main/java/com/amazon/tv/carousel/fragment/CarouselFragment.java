package com.amazon.tv.carousel.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import com.amazon.tv.audio.LauncherAudioManager;
import com.amazon.tv.carousel.CarouselView;
import com.amazon.tv.launcher.LauncherMenuActivity;
import com.amazon.tv.launcher.LauncherMenuFragment;
import com.amazon.tv.sics.ImageManager;
import com.amazon.tv.uilibrary.R;

/**
 * A launcher menu page built around one carousel: the fragment's layout holds the carousel, which
 * is shown, hidden, entered and left with the fragment, and keeps its selection across a
 * recreation (subclasses save and check more through onSavedInstanceState and
 * onRestoredInstanceState).
 */
public abstract class CarouselFragment extends LauncherMenuFragment {
    protected static final String TAG = CarouselFragment.class.getSimpleName();
    protected static final String SAVE_SELECTION_ITEM_ID = "SAVE_SELECTION_ITEM_ID";
    protected static final String SAVE_SELECTION_ITEM_INDEX = "SAVE_SELECTION_ITEM_INDEX";

    private final int mLayoutId;
    private final int mCarouselId;
    /**
     * Dimension of the carousel's resting x offset, or 0 for none.
     */
    private final int mCarouselXPosId;
    private CarouselView<?> mCarousel;
    private boolean mPaused = true;
    private boolean mListLoadFailed;
    private View mEmptyContainer;
    private String mEmptyText;
    private String mEmptySubtext;

    protected CarouselFragment(final int layoutId, final int carouselId, final int carouselXPosId) {
        mLayoutId = layoutId;
        mCarouselId = carouselId;
        mCarouselXPosId = carouselXPosId;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View view = inflater.inflate(mLayoutId, container, false);
        mEmptyContainer = null;
        mCarousel = (CarouselView<?>) view.findViewById(mCarouselId);
        if (mCarousel != null && mCarouselXPosId != 0) {
            mCarousel.setTranslationX(getResources().getDimension(mCarouselXPosId));
        }
        return view;
    }

    @Override
    public void onViewStateRestored(final Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null && mCarousel != null && mCarousel.getAdapter() != null) {
            onRestoredInstanceState(savedInstanceState);
        }
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mCarousel != null && mCarousel.getAdapter() != null) {
            outState.putInt(SAVE_SELECTION_ITEM_INDEX, mCarousel.getSelectedItemPosition());
            onSavedInstanceState(outState);
        }
    }

    /**
     * Saves what the subclass needs to restore its selection.
     */
    protected void onSavedInstanceState(final Bundle outState) {
    }

    /**
     * Restores the selection saved by onSavedInstanceState, once the carousel has its adapter.
     */
    protected void onRestoredInstanceState(final Bundle savedInstanceState) {
    }

    @Override
    public void onResume() {
        super.onResume();
        mPaused = false;
        loadServiceData();
    }

    /**
     * Asks for the carousel's data. Runs on every resume, so an implementation skips what it
     * already holds.
     */
    protected void loadServiceData() {
    }

    /**
     * Key events the activity hands on whatever holds the focus; true when handled.
     */
    public boolean dispatchKeyEvent(final KeyEvent event) {
        return false;
    }

    /**
     * The view told when the list is empty: the layout's empty_stub, inflated on first use, or its
     * empty_carousel_container; null when the layout has neither.
     */
    public View getEmptyContainer() {
        if (mEmptyContainer == null && getView() != null) {
            final View stub = getView().findViewById(R.id.empty_stub);
            mEmptyContainer = stub instanceof ViewStub ? ((ViewStub) stub).inflate()
                    : getView().findViewById(R.id.empty_carousel_container);
            if (mEmptyContainer != null) {
                setEmptyContainerText(mEmptyText, mEmptySubtext);
            }
        }
        return mEmptyContainer;
    }

    public void setEmptyContainerVisibility(final int visibility) {
        final View container = getEmptyContainer();
        if (container != null) {
            container.setVisibility(visibility);
        }
    }

    /**
     * Text and subtext of the empty-list message, kept until the empty container is inflated.
     */
    public void setEmptyContainerText(final String text, final String subtext) {
        mEmptyText = text;
        mEmptySubtext = subtext;
        if (mEmptyContainer != null) {
            final View textView = mEmptyContainer.findViewById(R.id.empty_text);
            final View subtextView = mEmptyContainer.findViewById(R.id.empty_subtext);
            if (textView instanceof TextView) {
                ((TextView) textView).setText(text);
            }
            if (subtextView instanceof TextView) {
                ((TextView) subtextView).setText(subtext);
            }
        }
    }

    /**
     * Data for the carousel arrived: once it has an adapter, the empty message shows when the
     * list holds no items and hides otherwise.
     */
    protected void onDataReceived() {
        if (mCarousel != null && mCarousel.getAdapter() != null) {
            setEmptyContainerVisibility(mCarousel.getAdapter().isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Drops the state the fragment holds while shown (mini details, preloads) before it is left.
     */
    public void cleanup() {
        onFragmentReset();
    }

    /**
     * True when the list's last load failed and the failure state shows instead of the list.
     */
    protected boolean showListLoadFailed() {
        return mListLoadFailed;
    }

    @Override
    public void onPause() {
        mPaused = true;
        super.onPause();
    }

    public boolean isPaused() {
        return mPaused;
    }

    /**
     * True when the activity is gone or finishing, so loaded data has nowhere to go.
     */
    public boolean isFinishing() {
        final Activity activity = getActivity();
        return activity == null || activity.isFinishing();
    }

    /**
     * True while the fragment is resumed, not hidden and its activity stays.
     */
    public boolean isActive() {
        return isResumed() && !isHidden() && !isFinishing();
    }

    /**
     * True when this is the activity's current fragment.
     */
    public boolean hasControl() {
        final LauncherMenuActivity activity = getLauncherMenuActivity();
        return activity != null && activity.getFragment() == this;
    }

    public LauncherAudioManager getAudioManager() {
        final LauncherMenuActivity activity = getLauncherMenuActivity();
        return activity != null ? activity.getAudioManager() : null;
    }

    /**
     * The position selected when the list first loads.
     */
    protected int getDefaultSelectionIndex() {
        return 0;
    }

    public CarouselView<?> getCarousel() {
        return mCarousel;
    }

    public ImageManager getImageManager() {
        final LauncherMenuActivity activity = getLauncherMenuActivity();
        return activity != null ? activity.getImageManager() : null;
    }

    @Override
    public void onFragmentShow() {
        super.onFragmentShow();
        if (mCarousel != null) {
            mCarousel.onShow();
        }
    }

    @Override
    public void onFragmentHide() {
        if (mCarousel != null) {
            mCarousel.onHide();
        }
        super.onFragmentHide();
    }

    @Override
    public void onFragmentEntered() {
        super.onFragmentEntered();
        if (mCarousel != null) {
            mCarousel.onEnter();
        }
    }

    @Override
    public void onFragmentLeave() {
        if (mCarousel != null) {
            mCarousel.onLeave();
        }
        super.onFragmentLeave();
    }

    @Override
    public void requestFocus() {
        if (mCarousel != null) {
            mCarousel.requestFocus();
        } else {
            super.requestFocus();
        }
    }

    /**
     * The carousel's data started loading.
     */
    protected void onListLoadStarted() {
        mListLoadFailed = false;
    }

    /**
     * The carousel's data is loaded; text is the list's title, or null.
     */
    protected void onListLoaded(final String text) {
        mListLoadFailed = false;
    }

    /**
     * One list of several has loaded.
     */
    protected void onSingleListLoaded() {
    }

    protected void onListLoadFailed() {
        mListLoadFailed = true;
    }
}
