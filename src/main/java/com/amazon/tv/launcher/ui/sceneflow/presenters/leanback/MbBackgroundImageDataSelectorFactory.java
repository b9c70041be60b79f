/*
 * Builds an MbBackgroundImageDataSelector from a context, MSA transform instructions and live card
 * cache through an instance method, instead of calling the constructor directly.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.leanback;

import android.content.Context;

import com.amazon.tv.cardflow.model.LiveItemCardCache;

public class MbBackgroundImageDataSelectorFactory {
    public MbBackgroundImageDataSelector createMbBackgroundImageDataSelector(Context context,
            String msaTransformInstructions,
            LiveItemCardCache cache) {
        return new MbBackgroundImageDataSelector(context, msaTransformInstructions, cache);
    }
}
