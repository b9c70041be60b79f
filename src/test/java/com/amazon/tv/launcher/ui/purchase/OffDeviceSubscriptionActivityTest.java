/*
 * Launches the off-device subscription activity three times in one test against an ExampleHost
 * that answers requests by path and records each request it gets. The first launch has no data URI
 * and must show a dialog. The second launch has a benefit-type URI, with both the offer and a PNG
 * answered with 200, and must show the offer. The third launch reuses that URI after the offer
 * path is switched to 500, and must show a new dialog. The host's recorded requests build up
 * across all three launches, so the expected count goes from 2 to 3.
 */
package com.amazon.tv.launcher.ui.purchase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.amazon.tv.launcher.ExampleHost;
import com.amazon.tv.launcher.TestBuellerApplication;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

/**
 * The off-device subscription screen (injected through the app's graph) opened without its benefit query shows
 * the error dialog. With a benefit type it asks the offer service (a loopback stand-in) and shows the offer's
 * background image and a button labelled with the offer's first action; when the service fails it shows the error
 * dialog.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(application = TestBuellerApplication.class)
public class OffDeviceSubscriptionActivityTest {
    /**
     * The first recorded request must start with POST followed by this path and then a
     * deviceTypeID query parameter.
     */
    private static final String OFFER_PATH =
            "/aiv/cdp/cdp/accountsetup/v1/workflow/offer-subscription-fallback/step/start";

    @Test
    public void showsTheOfferOrTheErrorDialog() throws Exception {
        // The try-with-resources block closes the host even when an assertion fails partway
        // through.
        try (ExampleHost host = new ExampleHost()) {
            Application app = RuntimeEnvironment.getApplication();
            Robolectric.buildActivity(OffDeviceSubscriptionActivity.class,
                    new Intent(app, OffDeviceSubscriptionActivity.class)).setup();
            // Kept as a baseline, because the failure case later is recognised only by the latest
            // dialog being a different object from this one.
            Dialog withoutQuery = ShadowDialog.getLatestDialog();
            assertTrue(withoutQuery.isShowing());

            ByteArrayOutputStream png = new ByteArrayOutputStream();
            // Encodes a 4x3 RGB image as PNG, so the width of 4 checked later ties the shown
            // bitmap to these exact bytes.
            ImageIO.write(new BufferedImage(4, 3, BufferedImage.TYPE_INT_RGB), "png", png);
            host.answer("/offer.png", 200, png.toByteArray());
            // The offer names its image by a URL whose path is /offer.png, and the host records
            // that fetch as GET /offer.png, served by the answer above.
            host.answer(OFFER_PATH, 200, "{\"backgroundImageUrl\":\"https://www.example.com/offer.png\","
                    + "\"actions\":[{\"label\":\"Start your free trial\"}]}");
            Intent offer = new Intent(app, OffDeviceSubscriptionActivity.class)
                    .setData(Uri.parse("amzn://com.amazon.tv.launcher/offer?benefitType=test_channel&refMarker=test"));
            // The URI carries benefitType and refMarker query parameters, and only benefitType is
            // checked in the request body below.
            Activity shown = Robolectric.buildActivity(OffDeviceSubscriptionActivity.class, offer).setup().get();
            TextView button = shown.findViewById(com.amazon.cloverleaf.fos.R.id.button);
            ImageView image = shown.findViewById(com.amazon.cloverleaf.fos.R.id.image);
            // The button text is read only after waitFor sees the button become VISIBLE, since the
            // offer is applied after setup returns.
            waitFor(() -> button.getVisibility() == View.VISIBLE);
            assertEquals("Start your free trial", button.getText().toString());
            assertEquals(View.VISIBLE, image.getVisibility());
            assertEquals(4, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
            // Exactly two requests, the offer POST and then the image GET, which also shows that
            // the launch without a query asked the host nothing.
            assertEquals(2, host.getAsked().size());
            assertTrue(host.getAsked().get(0),
                    host.getAsked().get(0).startsWith("POST " + OFFER_PATH + "?deviceTypeID="));
            // The recorded request ends with a space and its body, so this checks that the body
            // carries the URI's benefit type followed by the version and client fields.
            assertTrue(host.getAsked().get(0), host.getAsked().get(0).endsWith(
                    " benefitType=test_channel&version=v2&client=eleven"));
            assertEquals("GET /offer.png", host.getAsked().get(1));

            // From here on the offer path answers 500 with an empty body, so the third launch with
            // the same intent meets a server error.
            host.answer(OFFER_PATH, 500, "");
            Robolectric.buildActivity(OffDeviceSubscriptionActivity.class, offer).setup();
            // Compares by identity because the first launch's dialog can still be showing, so a
            // plain isShowing check would pass too early.
            waitFor(() -> ShadowDialog.getLatestDialog() != withoutQuery);
            assertNotSame(withoutQuery, ShadowDialog.getLatestDialog());
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            // One more request only, the failed offer POST, with no image fetch after it.
            assertEquals(3, host.getAsked().size());
        }
    }

    /** Runs the main looper until the controller's answer, from its pool thread, has reached the screen. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Polls at most 200 times with a 50 ms sleep each, about ten seconds, then returns without
        // failing, so the caller's next asserts report a timeout. Each sleep gives the pool thread
        // time to post its result, and each idle runs that posted work on the main looper.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
