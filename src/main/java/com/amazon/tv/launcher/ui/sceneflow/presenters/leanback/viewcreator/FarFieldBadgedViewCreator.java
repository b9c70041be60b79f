/*
 * Builds badged far-field tiles. createView inflates the tile from the layout value given at
 * construction. createSubViewHolders attaches badge, title and position sub-holders and registers
 * a global focus listener, so the badge holder learns when focus enters or leaves the tile. Each
 * tile's root view (held weakly) and its listener are appended to two parallel lists at the same
 * index; onDestroy walks both lists to detach the listeners, then empties them. The other
 * lifecycle callbacks do nothing. Image URL parameters come from a lookup function, and the
 * shorter constructors build one that chooses by the item's wide-screen flag.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.viewcreator;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.amazon.cloverleaf.fos.R;
import com.amazon.tv.caltrain.images.ImageLoaderUrlParams;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.subviewholder.BadgedSubViewHolder;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.subviewholder.PositionSubViewHolder;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.subviewholder.TitleSubViewHolder;
import com.amazon.tv.launcher.ui.viewdataextractor.IBadgeViewDataExtractor;
import com.amazon.tv.launcher.ui.viewdataextractor.IImageInfoViewDataExtractor;
import com.amazon.tv.launcher.ui.viewdataextractor.ITitleViewDataExtractor;
import com.amazon.tv.leanback.widget.Presenter;
import com.amazon.tv.sceneflow.scene.ISceneNodeLifeCycleObserver;
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObservable;
import com.google.common.base.Function;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class FarFieldBadgedViewCreator implements IViewCreator, ISceneNodeLifeCycleObserver {
    private final int mLayoutResourceId;
    private final int mDefaultImageResourceId;
    private final Function<Object, ImageLoaderUrlParams> mUrlParamsLookup;
    private final int mImageBackgroundResource;
    private final Integer mProgressBarResourceId;
    private final IBadgeViewDataExtractor mViewDataExtractor;
    /**
     * Weak references let a tile's view be collected while it is still listed here.
     */
    private final List<WeakReference<View>> mRootViewRefs = new ArrayList<>();
    private final List<ViewTreeObserver.OnGlobalFocusChangeListener> mFocusListeners = new ArrayList<>();

    public FarFieldBadgedViewCreator(IBadgeViewDataExtractor viewDataExtractor) {
        // Passing null as the last argument selects the (extractor, int, int, Integer)
        // constructor, because null cannot be an int. That constructor then builds the default
        // lookup function.
        this(viewDataExtractor, 2131231375, 2131100009, null);
    }

    public FarFieldBadgedViewCreator(IBadgeViewDataExtractor viewDataExtractor, int farFieldTileBackgroundImage, int imageBackgroundResource) {
        this(viewDataExtractor, 2131624047, farFieldTileBackgroundImage, imageBackgroundResource, null, new Function<Object, ImageLoaderUrlParams>() {
            @Override
            public ImageLoaderUrlParams apply(Object openParams) {
                // Chosen per item: a wide-screen image gives FOR_FARFIELD_CAROUSEL, any other
                // gives FOR_FARFIELD_CAROUSEL_SCALED. The extractor must also implement
                // IImageInfoViewDataExtractor, or the cast throws ClassCastException each time the
                // lookup runs, not at construction.
                return ((IImageInfoViewDataExtractor) viewDataExtractor).getImageInfo(openParams).isWideScreen() ? ImageLoaderUrlParams.FOR_FARFIELD_CAROUSEL : ImageLoaderUrlParams.FOR_FARFIELD_CAROUSEL_SCALED;
            }
        });
    }

    /**
     * Only stores values. progressBarResourceId may be null and is handed to the badge sub-holder
     * as it is.
     */
    public FarFieldBadgedViewCreator(IBadgeViewDataExtractor viewDataExtractor, int layoutResourceId, int farFieldTileBackgroundImage, int imageBackgroundResource, Integer progressBarResourceId, Function<Object, ImageLoaderUrlParams> urlParamsLookupFunction) {
        this.mViewDataExtractor = viewDataExtractor;
        this.mLayoutResourceId = layoutResourceId;
        this.mDefaultImageResourceId = farFieldTileBackgroundImage;
        this.mProgressBarResourceId = progressBarResourceId;
        this.mImageBackgroundResource = imageBackgroundResource;
        this.mUrlParamsLookup = urlParamsLookupFunction;
    }

    public FarFieldBadgedViewCreator(IBadgeViewDataExtractor viewDataExtractor, int farFieldTileBackgroundImage, int imageBackgroundResource, Integer progressBarResourceId) {
        this(viewDataExtractor, 2131624047, farFieldTileBackgroundImage, imageBackgroundResource, progressBarResourceId, new Function<Object, ImageLoaderUrlParams>() {
            @Override
            public ImageLoaderUrlParams apply(Object openParams) {
                return ((IImageInfoViewDataExtractor) viewDataExtractor).getImageInfo(openParams).isWideScreen() ? ImageLoaderUrlParams.FOR_FARFIELD_CAROUSEL : ImageLoaderUrlParams.FOR_FARFIELD_CAROUSEL_SCALED;
            }
        });
    }

    @Override
    public void onCreate() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
        // A ViewTreeObserver that is no longer alive throws IllegalStateException on removal, so
        // removal is attempted only on a live one; a collected view is skipped.
        for (int i = 0; i < mRootViewRefs.size(); i++) {
            View trackedView = mRootViewRefs.get(i).get();
            if (trackedView != null && trackedView.getViewTreeObserver().isAlive()) {
                // Takes the listener at the same index as the view, relying on
                // createSubViewHolders having appended to both lists together.
                trackedView.getViewTreeObserver().removeOnGlobalFocusChangeListener(mFocusListeners.get(i));
            }
        }
        // Both lists are cleared together, so the pairing stays aligned and the next
        // createSubViewHolders call starts again at index 0.
        mRootViewRefs.clear();
        mFocusListeners.clear();
    }

    @Override
    public List createSubViewHolders(Presenter.ViewHolder viewHolder, SceneNodeLifecycleObservable owner) {
        // Receives the lifecycle owner, the default image, the background, the progress bar id and
        // the URL lookup. It is the only sub-holder the focus listener below talks to.
        final BadgedSubViewHolder badgedSubViewHolder = new BadgedSubViewHolder(owner, viewHolder, R.id
                .os_badge, mDefaultImageResourceId, mImageBackgroundResource, mProgressBarResourceId, mUrlParamsLookup, null,
                mViewDataExtractor, true, null);
        // Every root/listener pair is kept in the lists so onDestroy detaches the listeners of all
        // created tiles.
        final View rootView = viewHolder.view;
        // A global focus listener fires on every focus change anywhere in the tree, not only this
        // tile's, so it recomputes this tile's state each time.
        final ViewTreeObserver.OnGlobalFocusChangeListener focusListener = new ViewTreeObserver.OnGlobalFocusChangeListener() {
            @Override
            public void onGlobalFocusChanged(View oldFocus, View newFocus) {
                boolean focused;
                BadgedSubViewHolder subViewHolder = badgedSubViewHolder;
                // Focus counts when the root itself is focused or any descendant holds it. For
                // example, moving focus onto a child of this tile gives isFocused false but
                // hasFocus true, so focused is true.
                if (rootView.isFocused()) {
                    focused = true;
                } else {
                    focused = rootView.hasFocus();
                }
                subViewHolder.onFocusChanged(focused);
            }
        };
        rootView.getViewTreeObserver().addOnGlobalFocusChangeListener(focusListener);
        mRootViewRefs.add(new WeakReference<View>(rootView));
        mFocusListeners.add(focusListener);
        List subViewHolderList = new ArrayList(3);
        subViewHolderList.add(badgedSubViewHolder);
        // The extractor must also implement ITitleViewDataExtractor for this cast. The returned
        // order is badge, title, position.
        subViewHolderList.add(new TitleSubViewHolder(viewHolder, R.id.title, (ITitleViewDataExtractor) mViewDataExtractor));
        subViewHolderList.add(new PositionSubViewHolder(viewHolder, R.id.position));
        return subViewHolderList;
    }

    @Override
    public View createView(ViewGroup parent) {
        // With attachToRoot false, the parent only supplies the context and layout params, and the
        // view is returned unattached.
        return LayoutInflater.from(parent.getContext()).inflate(mLayoutResourceId, parent, false);
    }
}
