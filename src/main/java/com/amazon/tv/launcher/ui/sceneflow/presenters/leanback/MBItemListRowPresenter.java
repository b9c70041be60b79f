/*
 * Presents a leanback list row of media browse items and picks a tile presenter for each item by
 * its class. The constructor builds a view data extractor for each item kind, wraps them in view
 * creators and compound presenters, and registers the presenters on one selector. createRowAdapter
 * gives that selector to each new row adapter. createDataSourceRequester ties an adapter to the
 * shared MediaBrowseItemDataSource so a list of refs can fill it. Row view holders get the
 * optional key listener, and item shadow and rounded-corner styles come from the scene node's
 * presenter styles.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.leanback;

import android.view.View;
import android.view.ViewGroup;

import com.amazon.tv.launcher.Dependencies;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.datasource.MediaBrowseItemDataSource;
import com.amazon.tv.launcher.ui.datarequesters.IDataSourceRequester;
import com.amazon.tv.launcher.ui.datarequesters.MBItemRefDataSourceRequester;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.viewcreator.CaltrainBadgedViewCreator;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.viewcreator.CaltrainPersonItemViewCreator;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.viewcreator.CaltrainViewCreator;
import com.amazon.tv.launcher.ui.viewdataextractor.AdvertisementViewDataExtractor;
import com.amazon.tv.launcher.ui.viewdataextractor.LiveAiringItemViewDataExtractor;
import com.amazon.tv.launcher.ui.viewdataextractor.LiveStationItemViewDataExtractor;
import com.amazon.tv.launcher.ui.viewdataextractor.MbItemViewDataExtractor;
import com.amazon.tv.launcher.util.TileUtils;
import com.amazon.tv.launcher.util.time.LocalTimeSource;
import com.amazon.tv.leanback.widget.ArrayObjectAdapter;
import com.amazon.tv.leanback.widget.ClassPresenterSelector;
import com.amazon.tv.leanback.widget.ItemKeyListener;
import com.amazon.tv.leanback.widget.ItemStyleFacet;
import com.amazon.tv.leanback.widget.ListRowPresenter;
import com.amazon.tv.leanback.widget.RowHeaderIconPresenter;
import com.amazon.tv.leanback.widget.RowPresenter;
import com.amazon.tv.mediabrowse.model.Advertisement;
import com.amazon.tv.mediabrowse.model.AppItem;
import com.amazon.tv.mediabrowse.model.BillboardChannel;
import com.amazon.tv.mediabrowse.model.DVRItem;
import com.amazon.tv.mediabrowse.model.LiveAiringItem;
import com.amazon.tv.mediabrowse.model.LiveStationItem;
import com.amazon.tv.mediabrowse.model.MusicObject;
import com.amazon.tv.mediabrowse.model.PersonItem;
import com.amazon.tv.mediabrowse.model.ReferenceItem;
import com.amazon.tv.mediabrowse.model.VideoItem;
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObservable;
import com.amazon.tv.sceneflow.scene.SceneNodePresenterStyles;

import java.util.List;

public class MBItemListRowPresenter extends ListRowPresenter {
    /**
     * Created once per presenter and shared by every requester that createDataSourceRequester
     * builds.
     */
    private final MediaBrowseItemDataSource mDataSource;
    /**
     * May be null; createRowViewHolder then leaves the row's key handling as the parent class set
     * it.
     */
    private final View.OnKeyListener mKeyListener;
    /**
     * Shared by every adapter from createRowAdapter, so all rows of this presenter map item
     * classes to the same presenter instances.
     */
    private final ClassPresenterSelector mPresenterSelector;
    private final RemoteSettings mRemoteSettings;
    private final SceneNodeLifecycleObservable mLifecycleObservable;

    public MBItemListRowPresenter(SceneNodeLifecycleObservable sceneNodeLifecycleObservable, SceneNodePresenterStyles sceneNodePresenterStyles, View.OnKeyListener keyListener, RemoteSettings remoteSettings, TileUtils tileUtils, ItemKeyListener itemKeyListener) {
        super(itemKeyListener, 0);
        this.mRemoteSettings = remoteSettings;
        // The same accessibility delegate is handed to every compound presenter built below.
        View.AccessibilityDelegate coverAccessibilityDelegate = Dependencies.get().getCoverAccessibilityDelegate();
        MbItemViewDataExtractor mbItemViewDataExtractor = new MbItemViewDataExtractor();
        AdvertisementViewDataExtractor advertisementViewDataExtractor = new AdvertisementViewDataExtractor();
        // Among the extractors here, only the live airing extractor is given a LocalTimeSource.
        LiveAiringItemViewDataExtractor liveAiringItemViewDataExtractor = new LiveAiringItemViewDataExtractor(new LocalTimeSource());
        LiveStationItemViewDataExtractor liveStationItemViewDataExtractor = new LiveStationItemViewDataExtractor();
        // One MbItemViewDataExtractor feeds both the general and the person view creator.
        // Advertisements reuse the CaltrainViewCreator class with their own extractor.
        CaltrainViewCreator caltrainViewCreator = new CaltrainViewCreator(mbItemViewDataExtractor, sceneNodeLifecycleObservable, remoteSettings);
        CaltrainPersonItemViewCreator caltrainPersonItemViewCreator = new CaltrainPersonItemViewCreator(mbItemViewDataExtractor, sceneNodeLifecycleObservable, remoteSettings);
        CaltrainViewCreator advertisementViewCreator = new CaltrainViewCreator(advertisementViewDataExtractor, sceneNodeLifecycleObservable, remoteSettings);
        // The live station and live airing creators take the same two resource ids, and the airing
        // creator is given one more.
        CaltrainBadgedViewCreator liveStationViewCreator = new CaltrainBadgedViewCreator(liveStationItemViewDataExtractor, 2131231105, 2131099965);
        CaltrainBadgedViewCreator liveAiringViewCreator = new CaltrainBadgedViewCreator(liveAiringItemViewDataExtractor, 2131231105, 2131099965, Integer.valueOf(2131231246));
        MbItemCompoundPresenter mbItemCompoundPresenter = new MbItemCompoundPresenter(sceneNodeLifecycleObservable, caltrainViewCreator, coverAccessibilityDelegate);
        MbItemCompoundPresenter personItemCompoundPresenter = new MbItemCompoundPresenter(sceneNodeLifecycleObservable, caltrainPersonItemViewCreator, coverAccessibilityDelegate);
        // Advertisements get a plain CompoundPresenter rather than an MbItemCompoundPresenter.
        CompoundPresenter compoundPresenter = new CompoundPresenter(sceneNodeLifecycleObservable, advertisementViewCreator, coverAccessibilityDelegate);
        MbItemCompoundPresenter liveStationCompoundPresenter = new MbItemCompoundPresenter(sceneNodeLifecycleObservable, liveStationViewCreator, coverAccessibilityDelegate);
        MbItemCompoundPresenter liveAiringCompoundPresenter = new MbItemCompoundPresenter(sceneNodeLifecycleObservable, liveAiringViewCreator, coverAccessibilityDelegate);
        // A TileAwarePresenterSelector is stored as the ClassPresenterSelector. The registrations
        // below map each item class to a presenter.
        this.mPresenterSelector = new TileAwarePresenterSelector(sceneNodeLifecycleObservable, remoteSettings, tileUtils);
        this.mPresenterSelector.addClassPresenter(VideoItem.class, new VideoItemPresenter(sceneNodeLifecycleObservable, remoteSettings));
        this.mPresenterSelector.addClassPresenter(BillboardChannel.class, new BillboardItemPresenter(sceneNodeLifecycleObservable, remoteSettings));
        // String entries in an adapter are drawn by RefItemPresenter.
        this.mPresenterSelector.addClassPresenter(String.class, new RefItemPresenter(sceneNodeLifecycleObservable, remoteSettings));
        this.mPresenterSelector.addClassPresenter(VideoItem.class, new VideoItemPresenter(sceneNodeLifecycleObservable, remoteSettings));
        this.mPresenterSelector.addClassPresenter(MusicObject.class, new MusicItemPresenter(sceneNodeLifecycleObservable, remoteSettings));
        this.mPresenterSelector.addClassPresenter(ReferenceItem.class, new ReferenceItemPresenter(sceneNodeLifecycleObservable, remoteSettings));
        this.mPresenterSelector.addClassPresenter(PersonItem.class, personItemCompoundPresenter);
        this.mPresenterSelector.addClassPresenter(AppItem.class, mbItemCompoundPresenter);
        this.mPresenterSelector.addClassPresenter(Advertisement.class, compoundPresenter);
        // DVR items and live airings share one presenter instance, so both get the badged live
        // airing tile.
        this.mPresenterSelector.addClassPresenter(DVRItem.class, liveAiringCompoundPresenter);
        this.mPresenterSelector.addClassPresenter(LiveAiringItem.class, liveAiringCompoundPresenter);
        this.mPresenterSelector.addClassPresenter(LiveStationItem.class, liveStationCompoundPresenter);
        this.mDataSource = new MediaBrowseItemDataSource();
        this.mKeyListener = keyListener;
        setHeaderPresenter(new RowHeaderIconPresenter());
        // Starts from the FIRETV_DEFAULT_STYLE values and lets the scene node's itemShadowEnabled
        // and itemRoundedCornersEnabled styles override them. The facet is then registered under
        // its class for this row.
        ItemStyleFacet itemStyleFacet = new ItemStyleFacet();
        ItemStyleFacet rowDefaultFacet = ItemStyleFacet.FIRETV_DEFAULT_STYLE;
        itemStyleFacet.setShadowEnabled(sceneNodePresenterStyles.getBoolean("itemShadowEnabled", rowDefaultFacet.getShadowEnabled()));
        itemStyleFacet.setRoundedCornersEnabled(sceneNodePresenterStyles.getBoolean("itemRoundedCornersEnabled", rowDefaultFacet.getRoundedCornersEnabled()));
        setFacet(ItemStyleFacet.class, itemStyleFacet);
        this.mLifecycleObservable = sceneNodeLifecycleObservable;
    }

    /**
     * Each call returns a new, empty adapter backed by the shared selector, and items added to it
     * are matched to presenters by their class.
     */
    public ArrayObjectAdapter createRowAdapter() {
        return new ArrayObjectAdapter(this.mPresenterSelector);
    }

    /**
     * Returns null for an empty ref list, so callers must check before starting a request.
     * Otherwise the requester gets the refs, the adapter to fill, this presenter's shared data
     * source and the lifecycle observable.
     */
    public IDataSourceRequester createDataSourceRequester(List<String> refs, ArrayObjectAdapter arrayObjectAdapter) {
        if (refs.isEmpty()) {
            return null;
        }
        return new MBItemRefDataSourceRequester(refs, arrayObjectAdapter, this.mDataSource, this.mLifecycleObservable);
    }

    @Override
    protected RowPresenter.ViewHolder createRowViewHolder(ViewGroup viewGroup) {
        // Builds the holder through the parent first, then attaches the key listener only when one
        // was given.
        RowPresenter.ViewHolder rowViewHolder = super.createRowViewHolder(viewGroup);
        if (this.mKeyListener != null) {
            rowViewHolder.setOnKeyListener(this.mKeyListener);
        }
        return rowViewHolder;
    }
}
