/*
 * Receives broadcasts that carry either plain application data or a routed directive, checks that
 * the needed extras are present and hands them to the DataReceiver held by ApplicationAgentClient.
 * Every broadcast is first logged as a device event, and then the action string picks the branch.
 * An unknown action, missing extras or an absent receiver is only logged, so that broadcast is
 * dropped. For a directive without a payload extra, unpackPayload takes the payload from the
 * directive carried in the intent.
 */
package com.amazon.alexa.androidapplicationagent.spi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.amazon.alexa.router.directive.model.Directive;
import com.amazon.alexa.router.directive.model.DirectiveIntent;

public class DataReceiveBroadcastReceiver extends BroadcastReceiver {

    private static final String TAG = DataReceiveBroadcastReceiver.class.getSimpleName();

    @Override
    public void onReceive(final Context context, final Intent intent) {
        Log.d(TAG, "Data Received.");
        // Runs before the action is checked, so it fires for every broadcast, including
        // unsupported actions, with count 0 and no details.
        VizUplLogger.logDeviceEvent(VizUplLogger.Component.LAUNCHER_COMPONENT,
                VizUplLogger.EventType.SEARCH_RESULTS_DATA_RECEIVED,
                0, null);
        final String action = intent.getAction();
        Boolean shouldAcknowledge;
        String packageDirectiveUnpackPayload;
        String errorMessage;
        switch (action) {
            case "com.amazon.alexa.androidapplicationagent.SEND_DATA_INTENT_ACTION":
                final String id = intent.getStringExtra("APPLICATION_DATA_INTENT_EXTRA_KEY_ID");
                final String data = intent.getStringExtra("APPLICATION_DATA_INTENT_EXTRA_KEY_DATA");
                // getBooleanExtra returns false when the extra is absent, so a missing flag means
                // no acknowledgement is requested rather than the data being rejected.
                shouldAcknowledge = intent.getBooleanExtra("APPLICATION_DATA_INTENT_EXTRA_KEY_SHOULD_ACKNOWLEDGE", false);
                if (null != id && null != data && null != shouldAcknowledge) {
                    // The receiver is looked up on each broadcast, so a receiver registered after
                    // an earlier drop still gets later data.
                    final DataReceiver dataReceiver = ApplicationAgentClient.getDataReceiver();
                    if (null != dataReceiver) {
                        dataReceiver.onReceiveData(id, data, shouldAcknowledge);
                    } else {
                        errorMessage = "DataReceiver is null, dropping data";
                        Log.e(TAG, errorMessage);
                    }
                } else {
                    errorMessage = "Data of keys can't be retrieved from intent.";
                    Log.e(TAG, errorMessage);
                }
                break;
            case "com.amazon.alexa.androidapplicationagent.ROUTE_DIRECTIVE_INTENT_ACTION":
                final String namespace = intent.getStringExtra("namespace");
                final String name = intent.getStringExtra("name");
                final String payloadVersion = intent.getStringExtra("payloadVersion");
                final String endpointId = intent.getStringExtra("endpointId");
                final String payload = intent.getStringExtra("payload");
                final String ackId = intent.getStringExtra("ackId");
                final String hintId = intent.getStringExtra("hintId");
                shouldAcknowledge = intent.getBooleanExtra("APPLICATION_DATA_INTENT_EXTRA_KEY_SHOULD_ACKNOWLEDGE", false);
                // The payload extra is used as it is when present; only a null payload makes the
                // code read the whole directive from the intent.
                packageDirectiveUnpackPayload = payload;

                if (null == payload) {
                    // payload is always null here, so unpackPayload's result comes only from the
                    // intent.
                    packageDirectiveUnpackPayload = unpackPayload(payload, intent);
                }

                // hintId is the only extra not checked, so it may reach onReceiveDirective as
                // null.
                if (null != namespace && null != name && null != payloadVersion && null != endpointId
                        && null != packageDirectiveUnpackPayload && null != ackId && null != shouldAcknowledge) {
                    final DataReceiver dataReceiver = ApplicationAgentClient.getDataReceiver();
                    if (null != dataReceiver) {
                        // The unpacked payload goes to the receiver, not the raw extra, so
                        // directives packed with DirectiveIntent arrive as their directive JSON.
                        dataReceiver.onReceiveDirective(namespace, name, payloadVersion, endpointId, packageDirectiveUnpackPayload, ackId, shouldAcknowledge, hintId);
                    } else {
                        errorMessage = "DataReceiver is null, dropping directive";
                        Log.e(TAG, errorMessage);
                    }
                } else {
                    errorMessage = "Directive missing required keys.  Unable to route.";
                    Log.e(TAG, errorMessage);
                }
                break;
            default:
                errorMessage = String.format("Incompatible Intent: %s", action);
                Log.e(TAG, errorMessage);
                break;
        }
    }

    /**
     * Returns the directive's JSON when DirectiveIntent finds one and the empty string otherwise.
     * The empty string still passes the non-null check in onReceive, so that directive is routed
     * with an empty payload.
     */
    public String unpackPayload(final String payload, final Intent intent) {

        String payloadToReturn = payload;
        final Directive directive = DirectiveIntent.fromIntent(intent);
        if (null == directive) {
            Log.e(TAG, "No directive found in received intent.");
            payloadToReturn = "";
        } else {
            payloadToReturn = directive.getDirectiveJson();
        }
        return payloadToReturn;
    }

}
