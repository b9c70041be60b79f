/*
 * Builds the CDA grid node presenter's near-field presenter selector inside the Robolectric
 * application and asks it for the presenter of a row whose scene node carries the ad channel tag.
 * It then creates a view holder from that presenter and checks the row grid's vertical spacing.
 * The node is injected through the application's Android injector before
 * provideNearFieldPresenterSelector is called, so the selector is built from an injected node.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.model1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.FrameLayout;

import com.amazon.kso.blackbird.placementManager.presentation.launcher.AdListRowPresenter;
import com.amazon.tv.cardflow.model.CdaChannelType;
import com.amazon.tv.launcher.R;
import com.amazon.tv.launcher.TestBuellerApplication;
import com.amazon.tv.launcher.startup.BaseDaggerApplication;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.CdaInlineAdListRowPresenter;
import com.amazon.tv.leanback.widget.ArrayObjectAdapter;
import com.amazon.tv.leanback.widget.Presenter;
import com.amazon.tv.leanback.widget.PresenterSelector;
import com.amazon.tv.sceneflow.scene.SceneNode;
import com.amazon.tv.sceneflow.scene.SceneNodePresenterStyles;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * The CDA grid's row selector hands a row tagged cda_ad_channel to the inline-ad row presenter,
 * whose row view is an ad row spaced by the inline ad item height.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(application = TestBuellerApplication.class)
public class CdaAdRowPresenterTest {

    @Test
    public void adRowGetsInlineAdPresenter() {
        Application app = RuntimeEnvironment.getApplication();
        CdaGridNodePresenterDI node = new CdaGridNodePresenterDI();
        ((BaseDaggerApplication) app).androidInjector().inject(node);
        // Default SceneNodePresenterStyles are passed, so the check does not depend on any
        // particular style setting.
        PresenterSelector selector = node.provideNearFieldPresenterSelector(app, new SceneNodePresenterStyles());

        // The third argument is the tag that routes the row to the ad presenter, and the last
        // argument is left null.
        SceneNode adNode = new SceneNode("ad", "Ad", CdaChannelType.AD_CHANNEL_TAG.toString(), null);
        // An empty adapter is enough because the row's node picks the presenter, and no items are
        // bound here.
        DataListRow<SceneNode> row = new DataListRow<>(new ArrayObjectAdapter(), adNode);
        Presenter presenter = selector.getPresenter(row);
        assertTrue(presenter instanceof CdaInlineAdListRowPresenter);

        // A bare FrameLayout serves as the parent, and the holder is created but never bound to
        // the row.
        Presenter.ViewHolder holder = presenter.onCreateViewHolder(new FrameLayout(app));
        AdListRowPresenter.ViewHolder rowHolder =
                (AdListRowPresenter.ViewHolder) ((CdaInlineAdListRowPresenter) presenter).getRowViewHolder(holder);
        // getDimension returns a float in pixels, and the cast truncates it to compare with the
        // int spacing (for example, 210.5 becomes 210).
        assertEquals((int) app.getResources().getDimension(R.dimen.inline_ad_item_height),
                rowHolder.getGridView().getVerticalSpacing());
    }
}
