package com.amazon.tv.launcher.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.amazon.tv.launcher.TestBuellerApplication;
import com.amazon.tv.mediabrowse.MBSystem;
import com.amazon.tv.mediabrowse.model.Movie;
import com.fasterxml.jackson.databind.ObjectMapper;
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

/**
 * J11.5: a details-page preload broadcast for a ref media browse holds (a movie) preloads that item's
 * image, so its poster is fetched before the page is opened.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(application = TestBuellerApplication.class)
public class PreloadReceiversTest {
    @Test
    public void detailsPreloadFetchesTheItemsImage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        List<String> asked = new CopyOnWriteArrayList<>();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            asked.add(exchange.getRequestMethod() + " " + exchange.getRequestURI());
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        server.start();
        try {
            Movie movie = new ObjectMapper().readValue("{\"type\":\"com.amazon.mediabrowse.movie@1\",\"ref\":\"amzn1.movie.preload\","
                    + "\"text\":\"A Movie\",\"image\":\"http://127.0.0.1:" + server.getAddress().getPort() + "/poster.jpg\","
                    + "\"ttl\":3600,\"expirationTime\":" + (System.currentTimeMillis() + 3600000L) + "}", Movie.class);
            MBSystem.getInstance().getMemoryCache().put(movie);

            app.sendBroadcast(new Intent("com.amazon.tv.launcher.action.DETAILS_PRELOAD_EXTRA")
                    .putExtra("detailsPageRef", "amzn1.movie.preload").setPackage(app.getPackageName()));
            for (int i = 0; i < 100 && asked.isEmpty(); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }
            assertEquals("[GET /poster.jpg]", asked.toString());
        } finally {
            server.stop(0);
        }
    }
}
