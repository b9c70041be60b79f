/*
 * Adds a click-stream identifier that subclasses of the one-dimensional media fragment can store
 * and read back.
 */
package com.amazon.tv.launcher.ui.carousel.fragment;

public abstract class ChannelMenuFragment extends MediaFragment1D {

    private String mClickStreamId;

    public String getClickStreamId() {
        return mClickStreamId;
    }

    public void setClickStreamId(String clickStreamId) {
        mClickStreamId = clickStreamId;
    }

}
