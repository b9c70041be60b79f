/*
 * Badged creator that keeps all behavior of CaltrainBadgedViewCreator: it hands the extractor to
 * the parent constructor, and createView returns the parent's view unchanged.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.viewcreator;

import android.view.View;
import android.view.ViewGroup;

import com.amazon.tv.launcher.ui.viewdataextractor.IBadgeViewDataExtractor;

public class YACBadgedViewCreator extends CaltrainBadgedViewCreator {
    public YACBadgedViewCreator(IBadgeViewDataExtractor viewDataExtractor) {
        super(viewDataExtractor);
    }

    @Override
    public View createView(ViewGroup parent) {
        return super.createView(parent);
    }
}
