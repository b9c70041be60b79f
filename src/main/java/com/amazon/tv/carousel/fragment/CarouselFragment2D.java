package com.amazon.tv.carousel.fragment;

import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.SoundEffectConstants;
import android.view.View;

import com.amazon.tv.uilibrary.R;
import com.amazon.tv.carousel.CarouselView;
import com.amazon.tv.carousel.adapter.CarouselAdapter;
import com.amazon.tv.carousel.adapter.CarouselAdapter1D;
import com.amazon.tv.carousel.adapter.CarouselAdapter2D;
import com.amazon.tv.carousel.adapter.CarouselRow2D;
import com.amazon.tv.carousel.RegionOfInterest;
import com.amazon.tv.util.DefaultInterpolator;
import com.amazon.tv.launcher.LauncherMenuActivity;
import com.amazon.tv.launcher.MenuState;

/**
 * Abstract local fragment class designed for defining 2D carousel views.
 */
public abstract class CarouselFragment2D extends CarouselFragment {
    private Finish1dTransitionRunnable mFinish1dTransitionRunnable;
    /**
     * Reused buffer for getLocationOnScreen, as {x, y}.
     */
    private int[] mCarouselScreenPosTmp;
    private int mFadeOutDuration;
    private float mTombstoneFadeOutScale;
    /**
     * True from start1dTransition until cancel1dTransition runs.
     */
    private boolean m1dTransitionActive;

    protected CarouselAdapter2D mCarouselAdapter;

    // BEGIN PUBLIC INSTANCE METHODS ******************************************

    /**
     * Constructs a new {@code CarouselFragment2D}.
     */
    public CarouselFragment2D() {
        super(R.layout.carousel_2d_list, R.id.carousel_2d_id, R.dimen.carousel_list_x_pos);
        mCarouselAdapter = new CarouselAdapter2D();
        mFinish1dTransitionRunnable = new Finish1dTransitionRunnable();
        mCarouselScreenPosTmp = new int[2];
    }

    /**
     * Overrides {@link CarouselFragment#onSavedInstanceState(Bundle)}.
     */
    @Override
    protected void onSavedInstanceState(Bundle outState) {
        super.onSavedInstanceState(outState);

        /* We save the tombstone data of the selected row to verify the
         * restored selection later. Generally a list won't handle changes in
         * data position from run to run, so our tombstone/restore
         * functionality may just fail suddenly in the lifetime of the parent
         * application. That's acceptable since it isn't a commonplace
         * occurrence. */
        @SuppressWarnings("unchecked")
        CarouselAdapter2D adapter = (CarouselAdapter2D)
                getCarousel().getAdapter();
        CarouselRow2D row = adapter.getItem(
                getCarousel().getSelectedItemPosition());
        // The tombstone data is stored as a String, and onRestoredInstanceState compares it with
        // the same row's data.
        outState.putString(SAVE_SELECTION_ITEM_ID, (String)
                row.getTombstoneData());
    }

    /**
     * Overrides {@link CarouselFragment#onRestoredInstanceState(Bundle)}
     */
    @Override
    protected void onRestoredInstanceState(Bundle savedInstanceState) {
        super.onRestoredInstanceState(savedInstanceState);

        @SuppressWarnings("unchecked")
        CarouselAdapter2D adapter = (CarouselAdapter2D)
                getCarousel().getAdapter();
        int adapterCount = adapter.getCount();

        /* We assume that the carousel data remains largely the same between
         * recreations, since we'll be checking the item with this index against
         * the item ID we saved in the bundle. If item IDs don't match, we could
         * have garbage, which is fine but we won't show it intentionally. */
        int indexChannel = savedInstanceState.getInt(
                SAVE_SELECTION_ITEM_INDEX, -1);
        // Only an index past the last row is rejected here. With 5 rows, index 5 logs a warning
        // and the restore stops.
        if (indexChannel > adapterCount - 1) {
            Log.w(TAG, "onRestoredInstanceState: unexpected index: "
                    + indexChannel);
            return;
        }
        CarouselRow2D row = adapter.getItem(indexChannel);
        /* There isn't much that we can do if we don't have what we saved,
         * except stall a restoration. */
        if (row == null || row.getTombstoneData() == null) {
            Log.w(TAG, "onRestoredInstanceState: null carousel row");
            return;
        } else {
            String rowTitle = savedInstanceState.getString(
                    SAVE_SELECTION_ITEM_ID);
            // The selection is restored only if the saved tombstone data matches the row now at
            // that index. Otherwise the data is treated as changed and the selection is left as it
            // is.
            if (rowTitle != null && rowTitle.equals(row.getTombstoneData())
                    == true) {
                // Passing false hands the nested data to the 1D fragment without switching to it.
                getCarousel().setSelection(indexChannel);
                /* Preselect the 1D fragment so the user sees
                 * results of back navigation the first time. */
                load1DCarousel(row, false);
            } else {
                Log.i(TAG, "restoreUiState: row selection name mismatch");
            }
        }
    }


    /**
     * Attempts to select the row at the given position of this 2D fragment's
     * carousel view.
     *
     * @param position a row position
     */
    public void setListSelection(int position) {
        getCarousel().setSelection(position);
    }

    /**
     * Overrides {@link CarouselFragment#onActivityCreated(Bundle)}.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Resources res = getResources();
        mFadeOutDuration = res.getInteger(
                R.integer.carousel_fragment_2d_fade_out_duration);
        // The resource holds a percentage, so a value of 90 gives a scale of 0.9f.
        mTombstoneFadeOutScale = res.getInteger(
                R.integer.carousel_2d_tombstone_fade_out_scale) / 100.0f;

        getCarousel().setAdapter(mCarouselAdapter);
    }

    /**
     * Overrides {@link CarouselFragment#onFragmentShow}.
     */
    @Override
    public void onFragmentShow() {
        /* The list may still be returning from a transitionary animation
         * when the user comes back to this fragment. In that case, make sure
         * that any animations are cancelled and that all rows are shown. */
        cancel1dTransition(false);
        // Passing false to cancel1dTransition leaves the menu state untouched when the fragment is
        // only shown.
        mCarouselAdapter.showAllRows();
        super.onFragmentShow();
    }

    /**
     * Needed for when we return from an nested fragment,
     * and need to make sure that the 2D carousel highlights
     * correctly.
     */
    @Override
    public void onFragmentEntered() {
        super.onFragmentEntered();
        // Reset the selection of the selected row's 1D carousel
        if (getLauncherMenuActivity() != null) {
            if (getCarousel() != null && getCarousel().getAdapter() != null) {
                @SuppressWarnings("unchecked")
                CarouselAdapter2D adapter = (CarouselAdapter2D) getCarousel().getAdapter();
                CarouselRow2D row = adapter.getItem(getCarousel().getSelectedItemPosition());
                if (row != null) {
                    String fragment1DId = row.getFragment1DId();
                    CarouselFragment carouselFragment = (CarouselFragment) getLauncherMenuActivity().findFragment(fragment1DId);
                    if (carouselFragment != null && carouselFragment.getCarousel() != null) {
                        // Each time this fragment is re-entered, the selected row's 1D carousel
                        // goes back to its first item.
                        carouselFragment.getCarousel().setSelection(0);
                    }
                }
            }
        }
    }

    /**
     * Overrides {@link CarouselFragment#onFragmentHide()}.
     */
    @Override
    public void onFragmentHide() {
        // Rows hidden here are shown again in onFragmentShow.
        mCarouselAdapter.hideAllRows();
        super.onFragmentHide();
    }

    /**
     * Overrides {@link CarouselFragment#onFragmentReset()}.
     */
    @Override
    public void onFragmentReset() {
        /* We stop all animations the list may be performing, thereby
         * restoring the list if it was in the process of entering
         * nested row mode. */
        mCarouselAdapter.stopAnimations();
        cancel1dTransition(true);
        super.onFragmentReset();
    }

    /**
     * Overrides {@link CarouselFragment#handleKeyDown(int, KeyEvent)}.
     */
    @Override
    public boolean handleKeyDown(int keyCode, KeyEvent event) {
        boolean handled = true;
        switch (keyCode) {
        case KeyEvent.KEYCODE_DPAD_CENTER:
        case KeyEvent.KEYCODE_ENTER:
            // Enter and centre act only on the first press, so a held key does not keep trying to
            // start the transition.
            if (event.getRepeatCount() == 0) {
                start1dTransition();
            }
            break;
        case KeyEvent.KEYCODE_DPAD_RIGHT:
            // No repeat check here; start1dTransition ignores further presses while a transition
            // is active.
            start1dTransition();
            break;
        case KeyEvent.KEYCODE_BACK:
        case KeyEvent.KEYCODE_DPAD_LEFT:
            // With no transition active, Back and Left fall through to the default branch and
            // reach the superclass handler.
            if (m1dTransitionActive) {
                cancel1dTransition(true);
                break;
            }
        default:
            handled = super.handleKeyDown(keyCode, event);
        }
        return handled;
    }

    // END PUBLIC INSTANCE METHODS ********************************************

    /**
     * Begins a transition out of the 2D fragment before the 1D fragment is
     * shown.
     */
    private void start1dTransition() {
        // Guards against starting twice. The flag stays set until cancel1dTransition clears it,
        // which load1DCarousel also calls.
        if (m1dTransitionActive == false) {
            m1dTransitionActive = true;
            LauncherMenuActivity activity = (LauncherMenuActivity) getActivity();
            activity.changeMenuState(MenuState.HIDDEN_WAS_MINIMIZED);
            CarouselView<?> carousel = getCarousel();
            /* We block touch events both in case the user is
             * quick enough to touch the 2D fragment before it
             * can transition out. Transitions must run
             * completely when running on a device with touch. */
            carousel.setExternalAnimation(true);
            /* Our CarouselAdapter handles which view gets
             * focused, so once focus is removed it remains
             * removed throughout this transition. */
            getView().playSoundEffect(SoundEffectConstants.CLICK);
            // Disabled for the whole transition. cancel1dTransition and requestFocus enable it
            // again.
            carousel.setEnabled(false);

            /* Fade out the tombstone of the selected 2D list row. This
             * will leave its bounds intact while its text and image
             * disappear, so we only scale the view slightly and fade
             * it out. This adds some visual feedback to the user so they
             * know their selection was accepted, even though the row
             * is hidden quickly after. */
            CarouselRow2D row = getSelectedRow();
            View tombstone = (row == null) ? null : row.getTombstoneView();
            if (tombstone != null) {
                // The pivot is the bottom-right corner, so the slight scale-down shrinks toward
                // that corner while the row keeps its bounds.
                tombstone.setPivotX(tombstone.getWidth());
                tombstone.setPivotY(tombstone.getHeight());
                tombstone.animate()
                        .alpha(0.0f)
                        .scaleX(mTombstoneFadeOutScale)
                        .scaleY(mTombstoneFadeOutScale)
                        .setDuration(mFadeOutDuration)
                        .setInterpolator(
                                DefaultInterpolator.getInstance());
            }

            /* Fade out the container views for all visible rows other than
             * the selected one. Just fading out full containers
             * will let us avoid implementing the tombstone scaling
             * on the containers as well.
             *
             * Note that we don't scale the container views here. The added
             * motion just makes these 2D rows look
             * too dynamic. Just a simple fade out looks better. */
            RegionOfInterest roi = carousel.getRegionOfInterest();
            View child;
            // roi.first is inclusive and roi.second is exclusive.
            for (int i = roi.first; i < roi.second; ++i) {
                child = carousel.getChildView(i);
                // The selected row is skipped because its tombstone has its own fade and scale
                // above.
                if (child != null && i != carousel.getSelectedItemPosition()) {
                    child.animate()
                            .alpha(0.0f)
                            .setDuration(mFadeOutDuration)
                            .setInterpolator(
                                    DefaultInterpolator.getInstance());
                }
            }

            // Delayed by the fade duration, so the 1D fragment loads only after the fades have
            // run. Cancelling this runnable in cancel1dTransition is what stops load1DCarousel
            // from running.
            mFinish1dTransitionRunnable.post(
                    carousel.getHandler(), mFadeOutDuration);
        }
    }

    /**
     * Undoes changes performed for a transition to a 1D fragment.
     * We restore mutated properties and cancel animations in this
     * method. Once the animations are cancelled, we guarantee that
     * the related fragment's setup method won't get called.
     *
     * @param cancelledByUser true restores the navigation bar if it was
     *          hidden for the transition
     */
    private void cancel1dTransition(boolean cancelledByUser) {
        if (cancelledByUser) {
            LauncherMenuActivity activity = (LauncherMenuActivity) getActivity();
            // The menu state is restored only if it is still the one start1dTransition set, so a
            // state changed by something else is left as it is.
            if (activity.getNavBarState() == MenuState.HIDDEN_WAS_MINIMIZED) {
                activity.changeMenuState(MenuState.MINIMIZED);
            }
        }
        CarouselView<?> carousel = getCarousel();
        m1dTransitionActive = false;
        // Drops a pending finish, so a cancelled transition never loads the 1D fragment.
        mFinish1dTransitionRunnable.cancel(carousel.getHandler());
        carousel.setExternalAnimation(false);

        @SuppressWarnings("unchecked")
        CarouselAdapter2D adapter = (CarouselAdapter2D)
                carousel.getAdapter();

        if (adapter != null) {
            RegionOfInterest roi = carousel.getRegionOfInterest();
            CarouselRow2D row;
            View view;
            for (int i = roi.first; i < roi.second; ++i) {
                row = adapter.getItem(i);
                if (row != null) {
                    view = row.getContainer();
                    if (view != null) {
                        view.animate().cancel();
                        view.setTranslationX(0.0f);
                        view.setAlpha(1.0f);
                    }

                    view = row.getTombstoneView();
                    if (view != null) {
                        view.animate().cancel();
                        view.setAlpha(1.0f);
                        view.setScaleX(1.0f);
                        view.setScaleY(1.0f);
                    }
                }
            }
        }

        carousel.animate().cancel();
        // Uses the same dimension passed to the superclass constructor, which returns the list to
        // its resting x offset.
        carousel.setTranslationX(getResources().getDimension(
                R.dimen.carousel_list_x_pos));
        carousel.setTranslationY(0.0f);
        carousel.setAlpha(1.0f);
        carousel.resetScroll();
        carousel.setEnabled(true);
    }

    /**
     * Hands the nested data of the given row to its 1D fragment.
     * Transitions to the fragment if switchFrag is true.
     *
     * @param row the 2D row to start the nested view with
     * @param switchFrag true indicates that we should transition to the 1D fragment
     */
    private void load1DCarousel(CarouselRow2D row, boolean switchFrag) {
        if (row == null) {
            Log.e(TAG, "load1DCarousel: null row");
            cancel1dTransition(false);
            return;
        }

        String title = (String) row.getTombstoneData();
        CarouselAdapter1D adapter = row.getAdapter();
        adapter.setEnableDimming(true);
        String fragment1DId = row.getFragment1DId();
        CarouselFragment1D childFragment = (CarouselFragment1D) getLauncherMenuActivity()
          .findFragment(fragment1DId);
        CarouselView<?> carousel1d = row.getCarousel();

        // Defaults used when the row has no 1D carousel: MAX_VALUE as the position and -1 for both
        // end coordinates.
        int posToRestore = Integer.MAX_VALUE;
        float endX = -1;
        float endY = -1;
        if (carousel1d != null) {
            posToRestore = carousel1d.getLastVisiblePosition();
            carousel1d.getLocationOnScreen(mCarouselScreenPosTmp);
            endX = mCarouselScreenPosTmp[0] + getResources()
              .getDimensionPixelOffset(R.dimen.item_carousel_view_spacing);
            // Vertical midpoint, accounting for the scale of the carousel and its parent
            endY = mCarouselScreenPosTmp[1] + ((View) carousel1d.getParent()).getScaleY()
              * (carousel1d.getScaleY() * carousel1d.getHeight()) / 2.0f;
        }
        CarouselFragment1D.NestedData data = new CarouselFragment1D.NestedData(getFragmentId(),
          adapter, title, endX, endY, posToRestore);
        childFragment.attachNestedData(data, this, getCarousel().getSelectedItemPosition());
        onFragment1DLoaded(row);
        // Puts the 2D list back to its resting state after the data is handed over, so it is
        // intact when the user navigates back. Passing false leaves the menu state alone, because
        // the switch below sets it anyway.
        cancel1dTransition(false);
        if (switchFrag) {
            getLauncherMenuActivity().changeMenuState(MenuState.HIDDEN_WAS_MINIMIZED);
            getLauncherMenuActivity().switchFragment(fragment1DId);
            getLauncherMenuActivity().findFragment(fragment1DId).onFragmentEntered();
        }
    }

    /**
     * The row's 1D fragment has its data.
     */
    protected void onFragment1DLoaded(CarouselRow2D row) {
    }

    /**
     * Tries to get the selected row from the carousel.
     *
     * @return the carousel's selected row
     */
    private CarouselRow2D getSelectedRow() {
        CarouselView<?> carousel = getCarousel();
        CarouselRow2D row = null;
        if (carousel != null) {
            CarouselAdapter adapter = carousel.getAdapter();
            if (adapter != null) {
                row = (CarouselRow2D) ((CarouselAdapter2D) adapter).
                        getItem(carousel.getSelectedItemPosition());
            }
        }
        return row;
    }

    /**
     * Runnable specialized for finishing a transition from a 2D to 1D fragment.
     */
    private class Finish1dTransitionRunnable extends TrackedRunnable {
        @Override
        public void run() {
            super.run();
            // The selected row is read again when the delay ends, not when the transition started.
            CarouselView<?> carousel = getCarousel();
            @SuppressWarnings("unchecked")
            CarouselRow2D row = (CarouselRow2D) ((CarouselAdapter2D)
                    carousel.getAdapter()).
                    getItem(carousel.getSelectedItemPosition());
            load1DCarousel(row, true);
        }
    }

    // BEGIN OVERRIDDEN INSTANCE METHODS **************************************

    /**
     * Requests focus and re-enables the carousel.
     */
    @Override
    public void requestFocus() {
        super.requestFocus();
        if (getCarousel() != null) {
            // Re-enables the carousel that start1dTransition disabled.
            getCarousel().setEnabled(true);
        }
    }

    // END OVERRIDDEN INSTANCE METHODS ****************************************
}
