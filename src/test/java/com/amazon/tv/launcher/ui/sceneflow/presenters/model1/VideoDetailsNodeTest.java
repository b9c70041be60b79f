package com.amazon.tv.launcher.ui.sceneflow.presenters.model1;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.net.Uri;

import com.amazon.cloverleaf.scene.AttachNode;
import com.amazon.cloverleaf.scene.TextNode;
import com.amazon.cloverleaf.view.SceneView;
import com.amazon.tv.launcher.TestBuellerApplication;
import com.amazon.tv.launcher.deeplink.activity.DetailsPageDeepLinkActivityDI;
import com.amazon.tv.mediabrowse.model.Movie;
import com.amazon.tv.mediabrowse.model.ViewingOptions;
import com.amazon.tv.sceneflow.scene.SceneFlowActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * The details link for an item MediaBrowse holds loads its details data provider and puts up the
 * Cloverleaf video details node, which shows the item's title and a button per action its viewing options offer.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(application = TestBuellerApplication.class, qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class VideoDetailsNodeTest {

    @Test
    public void detailsLinkShowsTheItemsTitle() throws Exception {
        // The movie and its viewing options, as MediaBrowse holds them.
        SceneTestSupport.cache(Movie.class, "{\"type\":\"com.amazon.mediabrowse.movie@1\",\"ref\":\"amzn1.movie.one\",\"text\":\"First Movie\","
                + "\"vORef\":\"amzn1.vo.one\",\"availableOn\":[]}");
        SceneTestSupport.cache(ViewingOptions.class, "{\"type\":\"com.amazon.mediabrowse.viewingoptions@2\",\"ref\":\"amzn1.vo.one\",\"options\":[],"
                + "\"presentation\":{\"extraActions\":[{\"actionType\":\"option\",\"primaryText\":{\"textFallback\":\"Watch Now\"},\"optionId\":1}]}}");
        // The details link, routed by the manifest.
        Intent link = new Intent(Intent.ACTION_VIEW, DetailsPageDeepLinkActivityDI.getUri().buildUpon()
                .appendQueryParameter("ref", "amzn1.movie.one").appendQueryParameter("refMarker", "rm").build());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0);
        assertEquals(DetailsPageDeepLinkActivityDI.class.getName(), info.activityInfo.name);
        SceneFlowActivity activity = Robolectric.buildActivity(DetailsPageDeepLinkActivityDI.class,
                link.setClassName(info.activityInfo.packageName, info.activityInfo.name)).setup().get();

        // Buy-box V2 is on for the device's feature set: the loader picks the V2 details scene.
        CloverleafVideoDetailsNodeV2PresenterDI details = SceneTestSupport.await(activity, CloverleafVideoDetailsNodeV2PresenterDI.class, p -> true);
        SceneView page = (SceneView) details.getView();
        assertEquals("First Movie", ((TextNode) page.findLayer("VideoDetailsContentTitleV2.contentTitle")).getText().toString());
        // The page's action row holds a button for the options' extra action.
        View actions = ((AttachNode) page.findLayer("VideoDetailsActionsV2.VideoDetailsPrimaryActionsV2.PrimaryActionsHolderV2")).getAttachedView();
        SceneTestSupport.awaitText(activity, actions, "Watch Now");
    }
}
