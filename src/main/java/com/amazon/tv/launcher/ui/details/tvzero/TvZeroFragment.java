/*
 * Base fragment whose show runs the onShow hook, then reports its view to the details activity;
 * hide runs onHide.
 */
package com.amazon.tv.launcher.ui.details.tvzero;

import com.amazon.tv.fragment.FragmentBase;

public class TvZeroFragment extends FragmentBase {

    protected void show() {
        onShow();
        ((TvZeroDetailsActivity)getActivity()).onFragmentShown(getView());
    }

    protected void onShow() {}

    protected void hide() {
        onHide();
    }

    protected void onHide() {}
}
