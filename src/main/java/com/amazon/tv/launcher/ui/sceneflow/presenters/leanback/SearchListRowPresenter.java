/*
 * Builds list rows whose items are drawn by presenters chosen by the item's class. The constructor
 * puts every item presenter into one TileAwarePresenterSelector. That selector is shared by every
 * adapter that createServerCategoryRowAdapter returns. createDataSourceRequester pairs such an
 * adapter with a category list and the single MediaBrowseItemDataSource, and the requester fills
 * the adapter from them. New row view holders get the optional key listener. In far-field mode,
 * row selection is not passed to the superclass.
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
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.viewcreator.CaltrainViewCreator;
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
import com.amazon.tv.leanback.widget.RowHeaderPresenter;
import com.amazon.tv.leanback.widget.RowPresenter;
import com.amazon.tv.mediabrowse.model.AppItem;
import com.amazon.tv.mediabrowse.model.DVRItem;
import com.amazon.tv.mediabrowse.model.LiveAiringItem;
import com.amazon.tv.mediabrowse.model.LiveStationItem;
import com.amazon.tv.mediabrowse.model.MusicVideoItem;
import com.amazon.tv.mediabrowse.model.ReferenceItem;
import com.amazon.tv.mediabrowse.model.SkillItem;
import com.amazon.tv.mediabrowse.model.VideoItem;
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObservable;
import com.amazon.tv.sceneflow.scene.SceneNodePresenterStyles;

import java.util.List;

public class SearchListRowPresenter extends ListRowPresenter {
    /**
     * Every adapter made by this presenter shares this selector, so all rows map the same item
     * classes to the same presenter instances.
     */
    private final ClassPresenterSelector mRowAdapterPresenterSelector;
    /**
     * Created once in the constructor and handed to every requester that createDataSourceRequester
     * builds.
     */
    private final MediaBrowseItemDataSource mMediaBrowseItemDataSource;
    private final SceneNodeLifecycleObservable mLifecycleObservable;
    private final View.OnKeyListener mKeyListener;
    /**
     * When true, onRowViewSelected drops both selection and deselection instead of forwarding
     * them.
     */
    private final boolean mIsFarfield;
    
    public SearchListRowPresenter(
    		SceneNodePresenterStyles styles,
    		RowHeaderPresenter headerPresenter,
    		View.OnKeyListener keyListener,
    		SceneNodeLifecycleObservable lifecycleObservable,
    		boolean isFarfield,
    		RemoteSettings remoteSettings,
    		TileUtils tileUtils,
    		ItemKeyListener rowKeyListener
    ) {
        super(rowKeyListener, 0);
        mLifecycleObservable = lifecycleObservable;
        
        // This single accessibility delegate is shared by the three compound presenters built
        // below.
        View.AccessibilityDelegate coverAccessibilityDelegate = Dependencies.get().getCoverAccessibilityDelegate();
        CaltrainViewCreator regularViewCreator = new CaltrainViewCreator(new MbItemViewDataExtractor(), lifecycleObservable, remoteSettings);
        MbItemCompoundPresenter mbItemPresenter = new MbItemCompoundPresenter(lifecycleObservable, regularViewCreator, coverAccessibilityDelegate);
        // Station and airing tiles use badged view creators with the same two resource ids; the
        // airing creator adds a third id, and that is the only difference between their creators.
        CaltrainBadgedViewCreator liveStationViewCreator = new CaltrainBadgedViewCreator(new LiveStationItemViewDataExtractor(), 2131231105, 2131099965);
        MbItemCompoundPresenter liveStationPresenter = new MbItemCompoundPresenter(lifecycleObservable, liveStationViewCreator, coverAccessibilityDelegate);
        // The airing extractor is given a LocalTimeSource, unlike the station and plain
        // extractors.
        CaltrainBadgedViewCreator liveAiringViewCreator = new CaltrainBadgedViewCreator(new LiveAiringItemViewDataExtractor(new LocalTimeSource()), 2131231105, 2131099965, Integer.valueOf(2131231246));
        MbItemCompoundPresenter liveAiringPresenter = new MbItemCompoundPresenter(lifecycleObservable, liveAiringViewCreator, coverAccessibilityDelegate);

        // Lookup works by the item's class, using the mappings registered below. Music video, app
        // and skill items all share mbItemPresenter.
        mRowAdapterPresenterSelector = new TileAwarePresenterSelector(lifecycleObservable, remoteSettings, tileUtils);
        mRowAdapterPresenterSelector.addClassPresenter(MusicVideoItem.class, mbItemPresenter);
        mRowAdapterPresenterSelector.addClassPresenter(AppItem.class, mbItemPresenter);
        mRowAdapterPresenterSelector.addClassPresenter(SkillItem.class, mbItemPresenter);
        mRowAdapterPresenterSelector.addClassPresenter(LiveStationItem.class, liveStationPresenter);
        mRowAdapterPresenterSelector.addClassPresenter(LiveAiringItem.class, liveAiringPresenter);
        // DVR items reuse the live-airing presenter, so they get the same badged view creator as
        // live airings.
        mRowAdapterPresenterSelector.addClassPresenter(DVRItem.class, liveAiringPresenter);
        // Raw String entries in an adapter are drawn by RefItemPresenter rather than treated as
        // text.
        mRowAdapterPresenterSelector.addClassPresenter(String.class, new RefItemPresenter(mLifecycleObservable, remoteSettings));
        mRowAdapterPresenterSelector.addClassPresenter(VideoItem.class, new VideoItemPresenter(mLifecycleObservable, remoteSettings));
        mRowAdapterPresenterSelector.addClassPresenter(ReferenceItem.class, new ReferenceItemPresenter(mLifecycleObservable, remoteSettings));
        mKeyListener = keyListener;

        setHeaderPresenter(headerPresenter);

        // Shadow and rounded corners are read from the scene styles, each falling back to the
        // default facet's value. For example, styles without "itemShadowEnabled" give the default
        // facet's shadow setting.
        ItemStyleFacet defaultStyleFacet = ItemStyleFacet.FIRETV_DEFAULT_STYLE;
        ItemStyleFacet facet = new ItemStyleFacet();
        facet.setShadowEnabled(styles.getBoolean("itemShadowEnabled", defaultStyleFacet.getShadowEnabled()));
        facet.setRoundedCornersEnabled(styles.getBoolean("itemRoundedCornersEnabled", defaultStyleFacet.getRoundedCornersEnabled()));
        setFacet(ItemStyleFacet.class, facet);
        
        mMediaBrowseItemDataSource = new MediaBrowseItemDataSource();
        mIsFarfield = isFarfield;
    }

    /**
     * Items placed in listRowAdapter only find presenters if the adapter was built with this
     * class's selector, as createServerCategoryRowAdapter does.
     */
    public IDataSourceRequester createDataSourceRequester(List categories, ArrayObjectAdapter listRowAdapter) {
        return new MBItemRefDataSourceRequester(categories, listRowAdapter, mMediaBrowseItemDataSource, mLifecycleObservable);
    }
    
    @Override
    protected RowPresenter.ViewHolder createRowViewHolder(ViewGroup parent) {
        final RowPresenter.ViewHolder viewHolder = super.createRowViewHolder(parent);
        // With no key listener, the holder keeps whatever listener the superclass gave it.
        if (mKeyListener != null) viewHolder.setOnKeyListener(mKeyListener);
        return viewHolder;
    }

    /**
     * Each call returns a new, empty adapter, but all of them resolve presenters through the same
     * shared selector.
     */
    public ArrayObjectAdapter createServerCategoryRowAdapter() {
        return new ArrayObjectAdapter(mRowAdapterPresenterSelector);
    }

    @Override
    protected void onRowViewSelected(RowPresenter.ViewHolder holder, boolean selected) {
        if (!mIsFarfield) super.onRowViewSelected(holder, selected);
    }
}
