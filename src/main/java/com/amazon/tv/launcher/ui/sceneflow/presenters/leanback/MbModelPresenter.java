/*
 * Abstract base for cover presenters that each bind one media-browse model class and track focus
 * dwelling per view holder through an MbDwellingState. Subclasses name that class in getModelClass
 * and do their binding in the typed onBindViewHolder. The final untyped bind first unbinds the
 * holder, runs the base bind and checks the item's type; only then does it store the item in the
 * dwelling state and call the subclass.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.leanback;

import android.view.View;
import android.view.ViewGroup;

import com.amazon.tv.UnhandledException;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.dwell.MbDwellingState;
import com.amazon.tv.leanback.widget.Presenter;
import com.amazon.tv.leanback.widget.VisibilityAwarePresenter;
import com.amazon.tv.mediabrowse.model.BaseMediaBrowseModel;
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObservable;

public abstract class MbModelPresenter extends DefaultCoverPresenter {

    private static final String TAG = "MbModelPresenter";

    protected final DwellStateFactory mDwellStateFactory;

    /**
     * This constructor is package-private and accepts another DwellStateFactory; the public
     * constructor uses the default one.
     */
    MbModelPresenter(DwellStateFactory dwellStateFactory, SceneNodeLifecycleObservable lifecycleObservable, RemoteSettings remoteSettings) {
        super(lifecycleObservable, remoteSettings);
        mDwellStateFactory = dwellStateFactory;
    }

    public MbModelPresenter(SceneNodeLifecycleObservable lifecycleObservable, RemoteSettings remoteSettings) {
        this(new DwellStateFactory(), lifecycleObservable, remoteSettings);
    }

    /**
     * The returned class must be BaseMediaBrowseModel or a subtype, because items that pass the
     * type check are cast to BaseMediaBrowseModel.
     */
    protected abstract Class getModelClass();

    protected int getSourceForDwellEvent() {
        return 1;
    }

    protected abstract void onBindViewHolder(Presenter.ViewHolder viewHolder, BaseMediaBrowseModel item);

    @Override
    public final void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
        final ItemViewHolder holder = (ItemViewHolder) viewHolder;
        // first clear the viewholder of any stored information
        onUnbindViewHolder(holder);
        // The base bind runs even when the type check below then fails, so a mismatched item still
        // reaches DefaultCoverPresenter.
        super.onBindViewHolder(viewHolder, item);
        final Class modelClass = getModelClass();
        // A null item passes this check, so the dwelling state's model stays null and the subclass
        // bind receives null. For example, if getModelClass returns VideoItem and a String
        // arrives, the else branch reports "Expecting to bind VideoItem but got String" and skips
        // the subclass bind.
        if (item == null || modelClass.isAssignableFrom(item.getClass())) {
            final BaseMediaBrowseModel storedModel = (BaseMediaBrowseModel) item;
            holder.getDwellingState().setMbModel(storedModel);
            onBindViewHolder(viewHolder, storedModel);
        } else {
            final IllegalStateException e = new IllegalStateException("Expecting to bind "
                    + modelClass.getSimpleName() + " but got " + item.getClass().getSimpleName());
            UnhandledException.onException(TAG, e);
        }
    }

    @Override
    public VisibilityAwarePresenter.ViewHolder onCreateViewHolder(ViewGroup parent) {
        final View itemView = createView(parent);

        // The source comes from getSourceForDwellEvent at creation time, so it is fixed for the
        // whole life of the holder.
        final ItemViewHolder vh = new ItemViewHolder(
                itemView, mDwellStateFactory.createMbDwellingState(getSourceForDwellEvent()), mLifecycleObservable);
        itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                vh.getDwellingState().onFocusChange(hasFocus);
            }
        });
        return vh;
    }

    @Override
    public void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {
        // The final bind calls this first, so clearing the model here is how stale state is
        // dropped before each rebind.
        super.onUnbindViewHolder(viewHolder);
        ((ItemViewHolder) viewHolder).getDwellingState().setMbModel(null);
    }

    public static class DwellStateFactory {
        public MbDwellingState createMbDwellingState(int source) {
            return new MbDwellingState(source);
        }
    }

    public static class ItemViewHolder extends LifecycleAwareViewHolder {

        private final MbDwellingState mDwellingState;

        public ItemViewHolder(View view, MbDwellingState state, SceneNodeLifecycleObservable lifecycleObservable) {
            super(view, lifecycleObservable);
            mDwellingState = state;
        }

        public MbDwellingState getDwellingState() {
            return mDwellingState;
        }

    }
}
