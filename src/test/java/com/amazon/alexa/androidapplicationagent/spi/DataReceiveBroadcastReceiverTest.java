/*
 * Robolectric tests that send broadcasts through the application and check what reaches a
 * recording DataReceiver. setUp registers the recorder through ApplicationAgentClient and tearDown
 * clears it. Each callback appends a tagged list of its arguments to mReceived, so each assertion
 * compares the whole sequence of calls in order. Broadcasts are delivered only once the main
 * looper is idled.
 */
package com.amazon.alexa.androidapplicationagent.spi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.amazon.alexa.router.directive.model.Directive;
import com.amazon.alexa.router.directive.model.DirectiveIntent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The broadcasts reach the manifest receiver, which hands them to the DataReceiver set on
 * ApplicationAgentClient. The program's own DataReceiver (AlexaApplicationAgentDataReceiver, set by
 * the start-up task) belongs to the app core, so these tests record what is handed over.
 */
@RunWith(RobolectricTestRunner.class)
public class DataReceiveBroadcastReceiverTest {
    private final List<List<Object>> mReceived = new ArrayList<>();
    private final Application mApp = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        new ApplicationAgentClient(false).setDataReceiverCallback(new DataReceiver() {
            @Override
            public void onReceiveData(String id, String data, Boolean shouldAcknowledge) {
                mReceived.add(Arrays.asList("data", id, data, shouldAcknowledge));
            }

            @Override
            public void onReceiveDirective(String namespace, String name, String payloadVersion, String endpointId,
                    String payload, String ackId, Boolean shouldAcknowledge, String hintId) {
                // hintId goes through String.valueOf, so a null hint is recorded as the text
                // "null", which the directive test expects.
                mReceived.add(Arrays.asList("directive", namespace, name, payloadVersion, endpointId, payload, ackId,
                        shouldAcknowledge, String.valueOf(hintId)));
            }
        }, mApp);
    }

    @After
    public void tearDown() {
        // Setting the callback back to null after each test stops this test's recorder from being
        // left in place.
        new ApplicationAgentClient(false).setDataReceiverCallback(null, mApp);
    }

    @Test
    public void sendDataBroadcastReachesTheDataReceiver() {
        mApp.sendBroadcast(new Intent("com.amazon.alexa.androidapplicationagent.SEND_DATA_INTENT_ACTION")
                .putExtra("APPLICATION_DATA_INTENT_EXTRA_KEY_ID", "id-1")
                .putExtra("APPLICATION_DATA_INTENT_EXTRA_KEY_DATA", "{\"q\":1}")
                .putExtra("APPLICATION_DATA_INTENT_EXTRA_KEY_SHOULD_ACKNOWLEDGE", true));
        // Robolectric queues broadcast delivery on the main looper, and idling it runs the
        // receiver before the assertion.
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList(Arrays.asList("data", "id-1", "{\"q\":1}", true)), mReceived);
    }

    @Test
    public void directiveWithoutPayloadExtraCarriesTheDirectiveJsonAndIncompleteOnesAreDropped() {
        // The route intent carries the directive JSON from DirectiveIntent but no payload extra.
        // The expected record shows that JSON as the payload, shouldAcknowledge as false since no
        // extra sets it, and hintId as null.
        Intent route = DirectiveIntent.toIntent(new Directive("uuid-1", "local-1", "{\"directive\":{}}"))
                .setAction("com.amazon.alexa.androidapplicationagent.ROUTE_DIRECTIVE_INTENT_ACTION")
                .putExtra("namespace", "Alexa.RemoteVideoPlayer")
                .putExtra("name", "SearchAndDisplayResults")
                .putExtra("payloadVersion", "3")
                .putExtra("endpointId", "endpoint-1")
                .putExtra("ackId", "ack-1");
        mApp.sendBroadcast(route);
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList(Arrays.asList("directive", "Alexa.RemoteVideoPlayer", "SearchAndDisplayResults",
                "3", "endpoint-1", "{\"directive\":{}}", "ack-1", false, "null")), mReceived);

        mReceived.clear();
        // Copying the route and removing only ackId shows that a missing ackId alone makes the
        // directive be dropped.
        Intent withoutAck = new Intent(route);
        withoutAck.removeExtra("ackId");
        mApp.sendBroadcast(withoutAck);
        // A data broadcast with an id but no data extra must also be dropped. Both broadcasts are
        // sent before a single idle, and the empty list shows that neither reached the receiver.
        mApp.sendBroadcast(new Intent("com.amazon.alexa.androidapplicationagent.SEND_DATA_INTENT_ACTION")
                .putExtra("APPLICATION_DATA_INTENT_EXTRA_KEY_ID", "id-2"));
        ShadowLooper.idleMainLooper();
        assertTrue(mReceived.isEmpty());
    }
}
