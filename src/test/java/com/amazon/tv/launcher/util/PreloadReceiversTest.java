/*
 * Both tests start a loopback HTTP server that records each request's method and URI. Each puts a
 * Movie into media browse's memory cache, so the item is found without fetching it. Each then
 * sends a launcher preload broadcast and polls the main looper until the expected request shows
 * up. In the first test the movie's image URL points at the server, so the poster request is the
 * only one seen. The second serves a one-suggestion JSON answer at /search/suggestion and 404
 * everywhere else, then checks that the suggestion request and the poster request come in that
 * order.
 */
package com.amazon.tv.launcher.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.amazon.tv.launcher.TestBuellerApplication;
import com.amazon.tv.mediabrowse.MBSystem;
import com.amazon.tv.mediabrowse.MediaBrowseRequestContext;
import com.amazon.tv.mediabrowse.model.Movie;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * A details-page preload broadcast for a ref media browse holds (a movie) preloads that item's
 * image, so its poster is fetched before the page is opened; a search-terms preload broadcast asks media
 * browse for each term's suggestions and preloads the first suggestion's item the same way.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(application = TestBuellerApplication.class)
public class PreloadReceiversTest {
    @Test
    public void detailsPreloadFetchesTheItemsImage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        List<String> asked = new CopyOnWriteArrayList<>();
        // Port 0 lets the system pick a free loopback port, which the movie's image URL reads back
        // through getAddress.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            asked.add(exchange.getRequestMethod() + " " + exchange.getRequestURI());
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        server.start();
        try {
            // The expirationTime is set one hour (3600000 ms) after now, matching the ttl of 3600.
            Movie movie = new ObjectMapper().readValue("{\"type\":\"com.amazon.mediabrowse.movie@1\",\"ref\":\"amzn1.movie.preload\","
                    + "\"text\":\"A Movie\",\"image\":\"http://127.0.0.1:" + server.getAddress().getPort() + "/poster.jpg\","
                    + "\"ttl\":3600,\"expirationTime\":" + (System.currentTimeMillis() + 3600000L) + "}", Movie.class);
            // Cached under ref amzn1.movie.preload, the same ref the broadcast carries as
            // detailsPageRef.
            MBSystem.getInstance().getMemoryCache().put(movie);

            app.sendBroadcast(new Intent("com.amazon.tv.launcher.action.DETAILS_PRELOAD_EXTRA")
                    .putExtra("detailsPageRef", "amzn1.movie.preload").setPackage(app.getPackageName()));
            // Polls for at most 100 rounds of 50 ms, stopping at the first recorded request.
            for (int i = 0; i < 100 && asked.isEmpty(); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }
            // The whole list must be one GET for the poster; any other request would also appear
            // here.
            assertEquals("[GET /poster.jpg]", asked.toString());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void searchTermsPreloadFetchesEachTermsSuggestionsAndTheFirstSuggestionsItem() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        List<String> asked = new CopyOnWriteArrayList<>();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            asked.add(exchange.getRequestMethod() + " " + exchange.getRequestURI());
            // Only paths ending in /search/suggestion get a JSON answer. Any other request, such
            // as the poster, is still recorded but answered 404 with no body.
            if (!exchange.getRequestURI().getPath().endsWith("/search/suggestion")) {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            // Media browse's answer: one suggestion, whose results ref is the movie.
            byte[] body = ("{\"type\":\"com.amazon.mediabrowse.response@1\",\"response\":[{\"type\":\"com.amazon.mediabrowse.suggestion@2\","
                    + "\"text\":\"comedy\",\"ref\":\"[reftype=suggestion,refid=s1]\",\"ttl\":3600,\"expirationTime\":"
                    + (System.currentTimeMillis() + 3600000L) + ",\"displayName\":\"A Movie\",\"rsltRef\":\"amzn1.movie.suggested\"}]}")
                    .getBytes(StandardCharsets.UTF_8);
            // The JSON content type and the exact body length are sent before the body is written;
            // the body is then written and the exchange closed.
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            // The start sets the request context more than once; let it finish first.
            for (int i = 0; i < 60; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }
            String base = "http://127.0.0.1:" + server.getAddress().getPort();
            // Set after the settling loop, so the base URL the start sets does not replace the
            // test server's.
            MBSystem.getInstance().setRequestContext(new MediaBrowseRequestContext("amzn1.account.test", base));
            // The cached movie's ref matches the suggestion's rsltRef, amzn1.movie.suggested; that
            // match links the first suggestion to this item and its poster.
            Movie movie = new ObjectMapper().readValue("{\"type\":\"com.amazon.mediabrowse.movie@1\",\"ref\":\"amzn1.movie.suggested\","
                    + "\"text\":\"A Movie\",\"image\":\"" + base + "/poster.jpg\","
                    + "\"ttl\":3600,\"expirationTime\":" + (System.currentTimeMillis() + 3600000L) + "}", Movie.class);
            MBSystem.getInstance().getMemoryCache().put(movie);

            app.sendBroadcast(new Intent("com.amazon.tv.launcher.action.PRELOAD_SEARCH_TERMS")
                    .putStringArrayListExtra("com.amazon.tv.launcher.extra.SEARCH_TERMS", new ArrayList<>(Arrays.asList("comedy")))
                    .setPackage(app.getPackageName()));
            app.sendBroadcast(new Intent("com.amazon.tv.networkmonitor.INTERNET_UP"));
            // Polling stops once the poster is requested, so the suggestion request is expected to
            // have come first.
            for (int i = 0; i < 100 && !asked.toString().contains("poster"); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }
            // Exactly two requests: one suggestion query for the single term "comedy", then the
            // poster.
            assertEquals(2, asked.size());
            // The regex removes everything from "?" on. For example, a URI with ?term=comedy
            // compares as just GET /mb/search/suggestion.
            assertEquals("GET /mb/search/suggestion", asked.get(0).replaceAll("\\?.*", ""));
            // substring(4) drops the four characters of "GET ", leaving the URI for Uri.parse to
            // read the term parameter from.
            assertEquals("comedy", Uri.parse(asked.get(0).substring(4)).getQueryParameter("term"));
            assertEquals("GET /poster.jpg", asked.get(1));
        } finally {
            // Stopped in finally, so the port is released even when an assertion fails.
            server.stop(0);
        }
    }
}
