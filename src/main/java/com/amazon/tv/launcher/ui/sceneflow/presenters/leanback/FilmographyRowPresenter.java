/*
 * Presents a filmography row. It builds a row adapter whose items are drawn by a tile-aware
 * selector holding presenters for VideoItem and String items. It also creates a requester that
 * loads the filmography's refs into that adapter through a media browse data source. Row view
 * holders get the key listener when one is supplied. Item shadow and rounded-corner styling come
 * from the scene presenter styles, falling back to the standard item style.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.leanback;

import android.view.View;
import android.view.ViewGroup;

import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.datasource.MediaBrowseItemDataSource;
import com.amazon.tv.launcher.ui.datarequesters.IDataSourceRequester;
import com.amazon.tv.launcher.ui.datarequesters.MBItemRefDataSourceRequester;
import com.amazon.tv.launcher.util.TileUtils;
import com.amazon.tv.leanback.widget.ArrayObjectAdapter;
import com.amazon.tv.leanback.widget.ClassPresenterSelector;
import com.amazon.tv.leanback.widget.ItemKeyListener;
import com.amazon.tv.leanback.widget.ItemStyleFacet;
import com.amazon.tv.leanback.widget.ListRowPresenter;
import com.amazon.tv.leanback.widget.RowHeaderPresenter;
import com.amazon.tv.leanback.widget.RowPresenter;
import com.amazon.tv.mediabrowse.model.Filmography;
import com.amazon.tv.mediabrowse.model.VideoItem;
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObservable;
import com.amazon.tv.sceneflow.scene.SceneNodePresenterStyles;

public class FilmographyRowPresenter extends ListRowPresenter {
    private final ClassPresenterSelector mPresenterSelector;
    private final View.OnKeyListener mKeyListener;
    private final MediaBrowseItemDataSource mDataSource;
    private final SceneNodeLifecycleObservable mLifeCycleObservable;

    public FilmographyRowPresenter(SceneNodePresenterStyles presenterStyles,
                                   RowHeaderPresenter headerPresenter,
                                   View.OnKeyListener keyListener,
                                   SceneNodeLifecycleObservable lifecycleObservable,
                                   RemoteSettings remoteSettings,
                                   TileUtils tileUtils,
                                   ItemKeyListener itemKeyListener) {
        super(itemKeyListener, 0);
        // Items are matched by class: VideoItem objects go to the video item presenter and String
        // objects to the ref item presenter. The tile-aware selector itself is built from the
        // lifecycle, settings and tile utilities.
        this.mPresenterSelector = new TileAwarePresenterSelector(lifecycleObservable, remoteSettings, tileUtils);
        this.mPresenterSelector.addClassPresenter(VideoItem.class, new VideoItemPresenter(lifecycleObservable, remoteSettings));
        this.mPresenterSelector.addClassPresenter(String.class, new RefItemPresenter(lifecycleObservable, remoteSettings));
        this.mKeyListener = keyListener;
        // One data source is created per presenter and shared by every requester that
        // createDataSourceRequester returns.
        this.mDataSource = new MediaBrowseItemDataSource();
        this.mLifeCycleObservable = lifecycleObservable;
        setHeaderPresenter(headerPresenter);
        ItemStyleFacet itemStyleFacet = new ItemStyleFacet();
        ItemStyleFacet defaultFacet = ItemStyleFacet.FIRETV_DEFAULT_STYLE;
        // Each style key falls back to the standard default style's value when the scene styles do
        // not set it.
        itemStyleFacet.setShadowEnabled(presenterStyles.getBoolean("itemShadowEnabled", defaultFacet.getShadowEnabled()));
        itemStyleFacet.setRoundedCornersEnabled(presenterStyles.getBoolean("itemRoundedCornersEnabled",
                defaultFacet.getRoundedCornersEnabled()));
        setFacet(ItemStyleFacet.class, itemStyleFacet);
    }

    /**
     * Returns null for a filmography with no refs, so callers must handle the absence of a
     * requester. Otherwise the requester fills the given adapter from the refs, using the shared
     * data source and lifecycle observable.
     */
    public IDataSourceRequester createDataSourceRequester(Filmography filmography, ArrayObjectAdapter arrayObjectAdapter) {
        if (filmography.getRefs().isEmpty()) {
            return null;
        }
        return new MBItemRefDataSourceRequester(filmography.getRefs(), arrayObjectAdapter, this.mDataSource, this.mLifeCycleObservable);
    }

    public ArrayObjectAdapter createRowAdapter() {
        // Every row adapter uses the same selector, so rows share the same presenter instances.
        return new ArrayObjectAdapter(this.mPresenterSelector);
    }

    protected RowPresenter.ViewHolder createRowViewHolder(ViewGroup parent) {
        RowPresenter.ViewHolder vh = super.createRowViewHolder(parent);
        // The key listener is optional; when it is null, the view holder keeps its default key
        // handling.
        if (this.mKeyListener != null) {
            vh.setOnKeyListener(this.mKeyListener);
        }
        return vh;
    }
}
