/*
 * Starts the launcher application under Robolectric, points media browse at a local HTTP server
 * and sends the playback-start broadcast for an asin. It then checks that some request the server
 * saw carries that asin. The server records each request's method and URI and answers 404 with no
 * body, so only what was asked is tested, not how the answer is used. Idling the main looper
 * between short sleeps lets both main-thread and background work move forward.
 */
package com.amazon.tv.launcher.util;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.amazon.tv.launcher.TestBuellerApplication;
import com.amazon.tv.mediabrowse.MBSystem;
import com.amazon.tv.mediabrowse.MediaBrowseRequestContext;
import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

/** A playback start for an asin asks media browse for the item the asin names. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(application = TestBuellerApplication.class)
public class AivPlaybackReceiverTest {
    @Test
    public void playbackStartFetchesTheAsinsItem() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        List<String> asked = new CopyOnWriteArrayList<>();
        // Port 0 on the loopback address lets the system pick a free port, which getAddress reads
        // back when the base URL is built.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            asked.add(exchange.getRequestMethod() + " " + exchange.getRequestURI());
            // A length of -1 sends the 404 with no response body.
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        server.start();
        try {
            // The start sets the request context more than once; let it finish first.
            for (int i = 0; i < 60; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }
            // Set only after the settling loop, so the context updates made during start cannot
            // replace the test server's base URL.
            MBSystem.getInstance().setRequestContext(new MediaBrowseRequestContext("amzn1.account.test",
                    "http://127.0.0.1:" + server.getAddress().getPort()));
            app.sendBroadcast(new Intent("com.amazon.avod.event.START_PLAYBACK")
                    .putExtra("com.amazon.avod.EXTRA_ASIN", "B00TESTASIN").setPackage(app.getPackageName()));
            app.sendBroadcast(new Intent("com.amazon.tv.networkmonitor.INTERNET_UP"));
            // Polls for at most 100 rounds of 50 ms, about five seconds, and stops as soon as any
            // request is recorded.
            for (int i = 0; i < 100 && asked.isEmpty(); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }
            // The recorded list is also the failure message, so a failing run shows what was
            // actually asked.
            assertTrue(asked.toString(), asked.toString().contains("B00TESTASIN"));
        } finally {
            // Stopped in finally, so the port is released even when the assertion fails.
            server.stop(0);
        }
    }
}
