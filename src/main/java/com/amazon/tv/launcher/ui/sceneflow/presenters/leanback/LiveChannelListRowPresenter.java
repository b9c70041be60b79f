/*
 * Row presenter for live channel stations that gives every item in the row the same station
 * presenter. The data source and remote settings supplied at construction are kept here and passed
 * to that presenter and its view creator. The styles, header presenter, lifecycle observable,
 * event bus, key listeners and adult content manager go to the base row presenter.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.leanback;

import android.view.View;

import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.content.AdultContentManager;
import com.amazon.tv.launcher.datasource.IDataSource;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.viewcreator.CaltrainViewCreator;
import com.amazon.tv.launcher.ui.viewdataextractor.LiveProgramStationDataViewDataExtractor;
import com.amazon.tv.leanback.widget.ItemKeyListener;
import com.amazon.tv.leanback.widget.PresenterSelector;
import com.amazon.tv.leanback.widget.RowHeaderPresenter;
import com.amazon.tv.leanback.widget.SinglePresenterSelector;
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObservable;
import com.amazon.tv.sceneflow.scene.SceneNodePresenterStyles;

import org.greenrobot.eventbus.EventBus;

/**
 * Presenter for rows of live channel stations
 */
public class LiveChannelListRowPresenter extends BaseListRowPresenter {

    private final IDataSource mDataSource;
    private final RemoteSettings mRemoteSettings;

    public LiveChannelListRowPresenter(final SceneNodePresenterStyles styles,
                                       final IDataSource dataSource,
                                       final RowHeaderPresenter rowHeaderPresenter,
                                       final SceneNodeLifecycleObservable observable,
                                       final EventBus eventBus,
                                       final View.OnKeyListener onKeyListener,
                                       final AdultContentManager adultContentManager,
                                       final RemoteSettings remoteSettings,
                                       final ItemKeyListener itemKeyListener) {
        super(styles, rowHeaderPresenter, observable, eventBus, onKeyListener, adultContentManager, remoteSettings, itemKeyListener);
        mDataSource = dataSource;
        mRemoteSettings = remoteSettings;
    }

    @Override
    public PresenterSelector createRowAdapterPresenterSelector() {
        // Each call builds a new view creator from a station data extractor, the lifecycle
        // observable and the remote settings, so rows do not share creator instances.
        CaltrainViewCreator viewCreator = new CaltrainViewCreator(new LiveProgramStationDataViewDataExtractor(), mLifecycleObservable, mRemoteSettings);
        // SinglePresenterSelector returns this one presenter for every item, whatever its class.
        // The last constructor argument is passed as null.
        return new SinglePresenterSelector(new LiveProgramStationPresenter(mLifecycleObservable, viewCreator, mDataSource, null));
    }
}
