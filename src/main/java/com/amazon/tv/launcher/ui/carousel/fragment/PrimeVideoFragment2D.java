/*
 * Sets up the Prime Video home screen as a 2D carousel of channel rows, loaded from the
 * prime_video_home media-browse screen reference. It shares PrimeVideoFragment's 1D id object and
 * turns off callbacks for viewing-option updates in its wrapper policy.
 */
package com.amazon.tv.launcher.ui.carousel.fragment;

import com.amazon.tv.launcher.R;
import com.amazon.tv.launcher.ui.ScreenType;
import com.amazon.tv.launcher.util.WrapperFactoryPolicy;

public class PrimeVideoFragment2D extends ChannelableObjectFragment2D {
    public PrimeVideoFragment2D() {
        super(PrimeVideoFragment.sFragId);
    }

    @Override
    protected ScreenType getScreenType() {
        return ScreenType.PRIME_VIDEO_FRAGMENT_2D;
    }

    @Override
    protected String getMediaBrowseRef() {
        return "[reftype=mb/screen,refid=prime_video_home]";
    }

    @Override
    public String getFragmentId() {
        return getString(R.string.menu_id_prime_video_2d);
    }

    @Override
    protected WrapperFactoryPolicy getWrapperFactoryPolicy() {
        return new WrapperFactoryPolicy.Builder().setInvokeCallbackForViewingOptionsUpdates(false).build();
    }
}
