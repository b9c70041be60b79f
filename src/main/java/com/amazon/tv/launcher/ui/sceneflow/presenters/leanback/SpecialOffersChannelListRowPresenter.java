/*
 * Row presenter for a special-offers row that picks each item's presenter by the item's class.
 * Advertisement and FilledAdMBObject items both go through a CompoundPresenter built on a
 * CaltrainViewCreator; the two differ only in the view-data extractor. String items get a
 * RefItemPresenter. The constructor forwards everything to the base and keeps the remote settings,
 * which the selector builder later passes to each item presenter it makes.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.leanback;

import android.view.View;

import com.amazon.tv.launcher.Dependencies;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.content.AdultContentManager;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.viewcreator.CaltrainViewCreator;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.FilledAdMBObject;
import com.amazon.tv.launcher.ui.viewdataextractor.AdvertisementViewDataExtractor;
import com.amazon.tv.launcher.ui.viewdataextractor.FilledAdViewDataExtractor;
import com.amazon.tv.leanback.widget.ClassPresenterSelector;
import com.amazon.tv.leanback.widget.ItemKeyListener;
import com.amazon.tv.leanback.widget.Presenter;
import com.amazon.tv.leanback.widget.PresenterSelector;
import com.amazon.tv.leanback.widget.RowHeaderPresenter;
import com.amazon.tv.mediabrowse.model.Advertisement;
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObservable;
import com.amazon.tv.sceneflow.scene.SceneNodePresenterStyles;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

public class SpecialOffersChannelListRowPresenter extends BaseListRowPresenter
{
	private final RemoteSettings mRemoteSettings;

	@Inject
	public SpecialOffersChannelListRowPresenter(SceneNodePresenterStyles styles, RowHeaderPresenter foodGridListRowHeaderPresenter, SceneNodeLifecycleObservable lifecycleObservable,
												EventBus eventBus, View.OnKeyListener onScreensaverKeyListener,
												AdultContentManager adultContentManager, RemoteSettings remoteSettings,
												ItemKeyListener itemKeyListener)
	{
		super(styles, foodGridListRowHeaderPresenter, lifecycleObservable, eventBus, onScreensaverKeyListener, adultContentManager, remoteSettings, itemKeyListener);
		// Kept here because createRowAdapterPresenterSelector needs it for the view creators and
		// RefItemPresenter; the lifecycle observable it uses comes from the base class.
		mRemoteSettings = remoteSettings;
	}

	@Override
	public PresenterSelector createRowAdapterPresenterSelector()
	{
		// One delegate instance is fetched per selector and shared by both compound presenters.
		View.AccessibilityDelegate coverAccessibilityDelegate = Dependencies.get().getCoverAccessibilityDelegate();

		Presenter advertisementPresenter = new CompoundPresenter(mLifecycleObservable,
				new CaltrainViewCreator(new AdvertisementViewDataExtractor(), mLifecycleObservable, mRemoteSettings), coverAccessibilityDelegate);

		ClassPresenterSelector selector = new ClassPresenterSelector();

		selector.addClassPresenter(Advertisement.class, advertisementPresenter);
		selector.addClassPresenter(String.class, new RefItemPresenter(mLifecycleObservable, mRemoteSettings));

		// The filled-ad path gets its own extractor and view creator, so the two compound
		// presenters share no CaltrainViewCreator instance.
		Class<FilledAdMBObject> filledAdClass = FilledAdMBObject.class;
		FilledAdViewDataExtractor viewDataExtractor = new FilledAdViewDataExtractor();
		CaltrainViewCreator creator = new CaltrainViewCreator(viewDataExtractor, mLifecycleObservable, mRemoteSettings);
		selector.addClassPresenter(filledAdClass, new CompoundPresenter(mLifecycleObservable, creator, coverAccessibilityDelegate));

		return selector;
	}
}
