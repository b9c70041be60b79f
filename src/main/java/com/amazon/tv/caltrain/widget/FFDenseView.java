/*
 * A DenseView whose item transforms come from a wrapping factory that remembers the current
 * command mode and every compound transform it has made. onCommandModeChanged on the view then
 * reaches all item transforms still alive, and transforms created later start in the same mode.
 * Page transforms are a PageSelectionDispatchingLayoutTransform on a plain LayoutState. The
 * overridden transform getters and setters all throw UnsupportedOperationException, so init
 * installs both transforms through the superclass setters directly.
 */
package com.amazon.tv.caltrain.widget;

import android.content.Context;

import com.amazon.tv.leanback.scrolling.ILayoutTransformFactory;
import com.amazon.tv.leanback.scrolling.LayoutState;
import com.amazon.tv.leanback.scrolling.LayoutTransform;
import com.amazon.tv.leanback.widget.DenseView;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public class FFDenseView extends DenseView implements ICommandModeChangedListener, IVisibleItemsChangeable {

    private static class LayoutTransfomFactoryWithCommandModeListener implements ILayoutTransformFactory, ICommandModeChangedListener {

        private final ILayoutTransformFactory mFactory;
        private final Set<CaltrainCompoundTransform> mLayoutTransformSet;
        private int mCommandMode;

        public LayoutTransfomFactoryWithCommandModeListener(ILayoutTransformFactory factory) {
            mFactory = factory;
            // Backed by a WeakHashMap, so a transform that nothing else references can be garbage
            // collected and drop out of the set instead of being kept alive by it.
            mLayoutTransformSet = Collections.newSetFromMap(new WeakHashMap<CaltrainCompoundTransform, Boolean>());
            mCommandMode = 1;
        }

        @Override
        public CaltrainCompoundTransform createLayoutTransform() {
            // The wrapped factory must return a CaltrainCompoundTransform, or this cast throws
            // ClassCastException.
            CaltrainCompoundTransform transform = (CaltrainCompoundTransform) mFactory.createLayoutTransform();
            // Applied before registering, so a transform created after a switch to mode 0 starts
            // in mode 0 rather than in its default of 1.
            transform.onCommandModeChanged(mCommandMode);
            mLayoutTransformSet.add(transform);
            return transform;
        }

        @Override
        public void onCommandModeChanged(int mode) {
            mCommandMode = mode;
            // Every transform still in the set gets the new mode, and each stores it in its own
            // shared state.
            for(CaltrainCompoundTransform transform : mLayoutTransformSet) {
                transform.onCommandModeChanged(mCommandMode);
            }
        }
    }


    private LayoutTransfomFactoryWithCommandModeListener mItemLayoutTransformFactory;

    public FFDenseView(Context context) {
        super(context);
        init(new CaltrainLayoutTransformFactory());
    }

    private void init(ILayoutTransformFactory transformFactory) {
        mItemLayoutTransformFactory = new LayoutTransfomFactoryWithCommandModeListener(transformFactory);
        super.setItemLayoutTransformFactory(mItemLayoutTransformFactory);

        // Goes through super because this class's own setPageLayoutTransform throws.
        super.setPageLayoutTransform(new PageSelectionDispatchingLayoutTransform(new LayoutState()));
    }

    @Override
    @Deprecated
    public LayoutTransform getItemLayoutTransform() {
        throw new UnsupportedOperationException();
    }

    @Override
    @Deprecated
    public LayoutTransform getLayoutTransform() {
        throw new UnsupportedOperationException();
    }

    @Override
    @Deprecated
    public LayoutTransform getPageLayoutTransform() {
        throw new UnsupportedOperationException();
    }

    @Override
    public void onCommandModeChanged(int mode) {
        mItemLayoutTransformFactory.onCommandModeChanged(mode);
    }

    @Override
    @Deprecated
    public void setItemLayoutTransform(LayoutTransform layoutTransform) {
        throw new UnsupportedOperationException();
    }

    @Override
    @Deprecated
    public void setLayoutTransform(LayoutTransform layoutTransform) {
        throw new UnsupportedOperationException();
    }

    @Override
    @Deprecated
    public void setPageLayoutTransform(LayoutTransform layoutTransform) {
        throw new UnsupportedOperationException();
    }
}
