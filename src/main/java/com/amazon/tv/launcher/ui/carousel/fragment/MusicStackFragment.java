/*
 * Shows a music stack in a 1D carousel whose adapter is passed in through setUpCarousel rather
 * than loaded here, since loadServiceData is empty. onActivityCreated builds a mini-details
 * manager over the view's container. Entering the fragment subscribes that manager to the carousel
 * adapter and replays the current selection so details appear, while leaving and resetting hide
 * and clear it.
 */
package com.amazon.tv.launcher.ui.carousel.fragment;

import android.os.Bundle;

import com.amazon.tv.carousel.CarouselView;
import com.amazon.tv.carousel.adapter.CarouselAdapter;
import com.amazon.tv.carousel.fragment.CarouselFragment1D;
import com.amazon.tv.carousel.minidetails.MiniDetailsContainer;
import com.amazon.tv.carousel.minidetails.MiniDetailsManager;
import com.amazon.tv.launcher.R;
import com.amazon.tv.launcher.ui.carousel.adapter.MusicSearchCarouselAdapter;
import com.amazon.tv.launcher.ui.list.LauncherMiniDetailsLayoutSpecs;
import com.amazon.tv.view.DynamicMiniDetailsView;

public class MusicStackFragment extends CarouselFragment1D {
    private static final DynamicMiniDetailsView.LayoutSpec[] sLayoutSpecs;
    private static final String TAG = MusicStackFragment.class.getSimpleName();
    /**
     * Null until onActivityCreated has run.
     */
    protected MiniDetailsManager<DynamicMiniDetailsView> mMiniDetailsManager;

    static {
        sLayoutSpecs = new DynamicMiniDetailsView.LayoutSpec[1];
        sLayoutSpecs[0] = LauncherMiniDetailsLayoutSpecs.getMusicLayoutSpec();
    }

    public MusicStackFragment() {
        super(R.id.title_ribbon_layout, R.layout.carousel_music_stack_fragment, R.id.carousel_id);
    }

    public String getFragmentId() {
        // Returns the decimal text of the resource id integer itself, not the text of the string
        // resource.
        return String.valueOf(R.string.menu_id_music);
    }

    /**
     * Order matters: the adapter is installed before onFragmentEntered, which subscribes the
     * mini-details manager to whatever adapter the carousel holds and replays the selection; the
     * last call reapplies the current position after the breadcrumb update.
     */
    public void setUpCarousel(String breadCrumbTitle, MusicSearchCarouselAdapter stackAdapter) {
        CarouselView<?> carousel = getCarousel();
        requestFocus();
        carousel.setAdapter(stackAdapter);
        onListLoaded(breadCrumbTitle);
        onFragmentEntered();
        transitionAnimationComplete();
        updateBreadcrumb();
        carousel.setSelection(carousel.getSelectedItemPosition());
    }

    public void onResume() {
        super.onResume();
        // Reapplies the current selection on resume so selection-driven views refresh; skipped
        // when hidden or before the carousel exists.
        if (!isHidden() && getCarousel() != null) {
            getCarousel().setSelection(getCarousel().getSelectedItemPosition());
        }
    }

    private void hideMiniDetails() {
        if (this.mMiniDetailsManager != null) {
            this.mMiniDetailsManager.setIsVisible(false);
            this.mMiniDetailsManager.clearMiniDetails();
        }
    }

    public void onActivityCreated(Bundle savedState) {
        super.onActivityCreated(savedState);
        this.mMiniDetailsManager = MiniDetailsManager.createWithDynamicViews(
                (MiniDetailsContainer) getView().findViewById(R.id.mini_details_container), getLayoutSpecs(), true,
                true);
    }

    private DynamicMiniDetailsView.LayoutSpec[] getLayoutSpecs() {
        return sLayoutSpecs;
    }

    public void onFragmentEntered() {
        super.onFragmentEntered();
        if (this.mMiniDetailsManager != null) {
            this.mMiniDetailsManager.setIsVisible(true);
        }
        CarouselAdapter adapter = getCarousel().getAdapter();
        if (adapter != null) {
            adapter.addListener(this.mMiniDetailsManager);
            // Replays a selection event for the current position so the newly subscribed manager
            // shows details at once; skipped for an empty adapter, where no item can be selected.
            if (adapter.getCount() > 0) {
                CarouselView<?> view = getCarousel();
                int pos = view.getSelectedItemPosition();
                adapter.onCarouselItemSelected(view, view.getChildView(pos), pos);
            }
        }
    }

    /**
     * Hides details, unsubscribes the manager from the adapter, and only then lets the superclass
     * leave.
     */
    public void onFragmentLeave() {
        hideMiniDetails();
        CarouselAdapter adapter = getCarousel().getAdapter();
        if (adapter != null) {
            adapter.removeListener(this.mMiniDetailsManager);
            this.mMiniDetailsManager.clearMiniDetails();
        }
        super.onFragmentLeave();
    }

    public void onFragmentReset() {
        super.onFragmentReset();
        hideMiniDetails();
    }

    protected void loadServiceData() {
    }
}
