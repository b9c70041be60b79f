/*
 * Shows a music stack carousel whose adapter comes from a static setter, not the intent. Each
 * resume passes the breadcrumb title and that adapter to the fragment, and each stop tells the
 * fragment it is being left.
 */
package com.amazon.tv.launcher.ui;

import com.amazon.tv.launcher.ui.carousel.adapter.MusicSearchCarouselAdapter;
import com.amazon.tv.launcher.ui.carousel.fragment.MusicStackFragment;

public class MusicStacksActivity extends CategoryScreenContainerActivity {

    /**
     * Static, so every instance shares one adapter; if setMusicStackAdapter was never called, null
     * is passed to the fragment.
     */
    private static MusicSearchCarouselAdapter sMusicStackAdapter;

    @Override
    protected void onPopulateFragments() {
        addFragment(getMenuId(), new MusicStackFragment());
    }

    @Override
    protected void onResume() {
        super.onResume();
        final MusicStackFragment fragment = (MusicStackFragment) getFragment();
        fragment.setUpCarousel(mBreadcrumbTitle, sMusicStackAdapter);
    }

    @Override
    public void onStop() {
        getFragment().onFragmentLeave();
        super.onStop();
    }

    public static void setMusicStackAdapter(final MusicSearchCarouselAdapter adapter) {
        sMusicStackAdapter = adapter;
    }
}
