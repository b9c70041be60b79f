/*
 * Extends CompoundPresenter so that each view holder carries its own MbDwellingState, which
 * follows the bound media-browse model and the card's focus. Holders get that state through the
 * overridable createMbDwellingState. Focus changes are forwarded to it, binding stores the item as
 * its model, and unbinding resets the model to null.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.leanback;

import android.view.View;
import android.view.ViewGroup;

import com.amazon.tv.launcher.dwell.MbDwellingState;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.viewcreator.IViewCreator;
import com.amazon.tv.leanback.widget.Presenter;
import com.amazon.tv.mediabrowse.model.BaseMediaBrowseModel;
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObservable;

/**
 * Compound Presenter for a generic MB Item
 */
public class MbItemCompoundPresenter extends CompoundPresenter {

    private final DwellStateFactory mDwellStateFactory;

    public MbItemCompoundPresenter(SceneNodeLifecycleObservable lifecycleObservable,
                                   IViewCreator viewCreator,
                                   View.AccessibilityDelegate accessibilityDelegate) {
        // The public constructor always uses a default DwellStateFactory; the package-private one
        // below accepts another.
        this(lifecycleObservable, viewCreator, accessibilityDelegate, new DwellStateFactory());
    }

    MbItemCompoundPresenter(SceneNodeLifecycleObservable lifecycleObservable,
                            IViewCreator viewCreator,
                            View.AccessibilityDelegate accessibilityDelegate,
                            DwellStateFactory dwellStateFactory) {
        super(lifecycleObservable, viewCreator, accessibilityDelegate);
        this.mDwellStateFactory = dwellStateFactory;
    }

    protected MbDwellingState createMbDwellingState() {
        return mDwellStateFactory.createMbDwellingState(getSourceForDwellEvent());
    }

    /**
     * This is the source value given to each new MbDwellingState, and subclasses may override it.
     * It is read only when a holder is created, so a holder keeps the value it got at creation.
     */
    protected int getSourceForDwellEvent() {
        return 1;
    }

    /**
     * The holder must come from this presenter's onCreateViewHolder and the item must be a
     * BaseMediaBrowseModel; otherwise the casts throw ClassCastException. The base bind runs
     * before the model reaches the dwelling state.
     */
    @Override
    public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
        super.onBindViewHolder(viewHolder, item);

        ((ViewHolder) viewHolder).getDwellingState().setMbModel((BaseMediaBrowseModel) item);
    }

    @Override
    public MbItemCompoundPresenter.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View itemView = createView(parent);

        return new ViewHolder(itemView, createMbDwellingState(), getLifecycleObservable());
    }

    /**
     * Clearing the model after the base unbind keeps a recycled holder's dwelling state from still
     * holding the previous item.
     */
    @Override
    public void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {
        super.onUnbindViewHolder(viewHolder);
        ((ViewHolder) viewHolder).getDwellingState().setMbModel(null);
    }

    public static class DwellStateFactory {

        public MbDwellingState createMbDwellingState(int source) {
            return new MbDwellingState(source);
        }

    }

    protected class ViewHolder extends CompoundPresenter.ViewHolder {

        private final MbDwellingState mDwellingState;

        public ViewHolder(View view, MbDwellingState state, SceneNodeLifecycleObservable lifecycleObservable) {
            super(view, lifecycleObservable);
            mDwellingState = state;
            // A view keeps only one focus-change listener, so setting another on this view later
            // would stop these forwards to the dwelling state.
            setupFocusChangeListener();
        }

        private void setupFocusChangeListener() {
            view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean hasFocus) {
                    mDwellingState.onFocusChange(hasFocus);
                }
            });
        }

        public MbDwellingState getDwellingState() {
            return mDwellingState;
        }

    }
}
