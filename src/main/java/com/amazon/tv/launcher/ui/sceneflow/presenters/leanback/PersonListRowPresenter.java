/*
 * Presents the row for a person: it loads the person's own item followed by the items of that
 * person's filmography by reference, and draws each result with a presenter chosen by its class.
 * The Object overload casts the row data to MediaBrowseItemData and delegates to the typed
 * overload. That overload builds the reference list and hands it to a requester that fills the row
 * adapter. The presenter selector maps video items, person items and plain reference strings to
 * their presenters.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.leanback;

import android.view.View;

import com.amazon.tv.launcher.Dependencies;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.content.AdultContentManager;
import com.amazon.tv.launcher.datasource.MediaBrowseItemDataSource;
import com.amazon.tv.launcher.ui.datarequesters.IDataSourceRequester;
import com.amazon.tv.launcher.ui.datarequesters.MBItemRefDataSourceRequester;
import com.amazon.tv.launcher.ui.sceneflow.data.MediaBrowseItemData;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.viewcreator.CaltrainPersonItemViewCreator;
import com.amazon.tv.launcher.ui.viewdataextractor.MbItemViewDataExtractor;
import com.amazon.tv.launcher.util.TileUtils;
import com.amazon.tv.launcher.util.Util;
import com.amazon.tv.leanback.widget.ArrayObjectAdapter;
import com.amazon.tv.leanback.widget.ClassPresenterSelector;
import com.amazon.tv.leanback.widget.ItemKeyListener;
import com.amazon.tv.leanback.widget.PresenterSelector;
import com.amazon.tv.leanback.widget.RowHeaderPresenter;
import com.amazon.tv.mediabrowse.model.Filmography;
import com.amazon.tv.mediabrowse.model.PersonItem;
import com.amazon.tv.mediabrowse.model.VideoItem;
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObservable;
import com.amazon.tv.sceneflow.scene.SceneNodePresenterStyles;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PersonListRowPresenter extends BaseListRowPresenter {

    private final TileUtils mTileUtils;
    private final RemoteSettings mRemoteSettings;

    public PersonListRowPresenter(
            SceneNodePresenterStyles presenterStyles,
            RowHeaderPresenter rowHeaderPresenter,
            SceneNodeLifecycleObservable lifecycleObservable,
            EventBus scenePresenterEventBus,
            View.OnKeyListener onDPadNavigationKeyListener,
            AdultContentManager adultContentManager,
            RemoteSettings remoteSettings,
            TileUtils tileUtils,
            ItemKeyListener itemKeyListener
    ) {
        super(presenterStyles, rowHeaderPresenter, lifecycleObservable, scenePresenterEventBus, onDPadNavigationKeyListener, adultContentManager, remoteSettings, itemKeyListener);
        mRemoteSettings = remoteSettings;
        mTileUtils = tileUtils;
    }

    /**
     * Throws when the row data holds no person. The person's own ref always comes first. Refs from
     * filmography categories that pass the validity check are gathered in order, and duplicates
     * among them are removed before they are appended. For example, categories with refs [a, b]
     * and [b, c] add a, b, c after the person's ref.
     */
    protected IDataSourceRequester createDataSourceRequester(MediaBrowseItemData mediaBrowseItemData, ArrayObjectAdapter rowAdapter) {
        PersonItem personItem = (PersonItem) mediaBrowseItemData.getData();
        if (personItem == null) {
            throw new RuntimeException("Person Item is null");
        }
        List<String> refs = new ArrayList<>();
        refs.add(personItem.getRef());
        List<Filmography> filmographies = personItem.getFilmography();
        // A person with no filmography list yields a request for the person's own ref alone.
        if (filmographies != null) {
            List<String> filmographyRefs = new ArrayList<>();
            for (Filmography filmography : filmographies) {
                if (Util.isValidFilmographyCategory(filmography)) {
                    filmographyRefs.addAll(filmography.getRefs());
                }
            }
            refs.addAll(Util.removeDuplicates(filmographyRefs));
        }
        MediaBrowseItemDataSource dataSource = new MediaBrowseItemDataSource();
        return new MBItemRefDataSourceRequester(refs, rowAdapter, dataSource, mLifecycleObservable);
    }

    @Override
    protected IDataSourceRequester createDataSourceRequester(Object data, ArrayObjectAdapter rowAdapter) {
        // Row data that is not a MediaBrowseItemData fails this cast with a ClassCastException.
        MediaBrowseItemData mediaBrowseItemData = (MediaBrowseItemData) data;
        return createDataSourceRequester(mediaBrowseItemData, rowAdapter);
    }

    @Override
    public PresenterSelector createRowAdapterPresenterSelector() {
        final View.AccessibilityDelegate compoundBtnAccessibilityDelegate = Dependencies.get().getCoverAccessibilityDelegate();

        // The selector is built on a tile-aware base, with the per-class presenters registered on
        // top of it.
        ClassPresenterSelector presenterSelector = new TileAwarePresenterSelector(mLifecycleObservable, mRemoteSettings, mTileUtils);
        presenterSelector.addClassPresenter(VideoItem.class,
                new VideoItemPresenter(
                        mLifecycleObservable,
                        mRemoteSettings
                )
        );

        presenterSelector.addClassPresenter(PersonItem.class,
                new MbItemCompoundPresenter(
                        mLifecycleObservable,
                        new CaltrainPersonItemViewCreator(
                                new MbItemViewDataExtractor(),
                                mLifecycleObservable,
                                mRemoteSettings
                        ),
                        compoundBtnAccessibilityDelegate
                )
        );

        // Plain String items, such as the refs passed to the requester, get their own presenter.
        presenterSelector.addClassPresenter(String.class,
                new RefItemPresenter(
                        mLifecycleObservable,
                        mRemoteSettings
                )
        );

        return presenterSelector;
    }

}
