/*
 * Binds the Prime Video menu to ScreenMenuActivity. The constructor gives the resources for the 2D
 * menu id, its label and the 1D list id, and the two factories build the fragments added under
 * those ids.
 */
package com.amazon.tv.launcher.ui;

import com.amazon.tv.launcher.R;
import com.amazon.tv.launcher.ui.carousel.fragment.MediaFragment2D;
import com.amazon.tv.launcher.ui.carousel.fragment.NestedFragment;
import com.amazon.tv.launcher.ui.carousel.fragment.PrimeVideoFragment;
import com.amazon.tv.launcher.ui.carousel.fragment.PrimeVideoFragment2D;

public final class PrimeVideoActivity extends ScreenMenuActivity {

    public PrimeVideoActivity() {
        // Argument order follows the superclass constructor: menu id, label, then the 1D list id.
        super(R.string.menu_id_prime_video_2d, R.string.menu_prime_video_2d, R.string.menu_id_prime_video_1d);
    }


    @Override
    protected MediaFragment2D<?, ?> create2DFragment() {
        return new PrimeVideoFragment2D();
    }

    @Override
    protected NestedFragment createAnimator1DFragment() {
        return new PrimeVideoFragment();
    }

}
