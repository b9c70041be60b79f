/*
 * Sends a directive to a service by Intent and routes its reply, or a timeout, to the request's
 * MessageCallback. sendMessage builds a timeout task and a Handler.Callback that share that task.
 * It passes both, with the request's timeout, to intentHelper to make a Handler, puts that handler
 * and the request payload into the Intent's data bundle, and starts the service. The shared
 * FutureTask decides which outcome wins: the reply path or the timeout path, whichever claims the
 * task first, calls the callback, and the other does nothing.
 */
package com.amazon.tv.devicecontrol.api.capability.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.amazon.tv.devicecontrol.api.ErrorCode;
import com.amazon.tv.devicecontrol.api.capability.helper.IntentHelper;
import com.amazon.tv.devicecontrol.api.message.MessageCallback;
import com.amazon.tv.devicecontrol.api.message.MessageRequest;
import com.amazon.tv.devicecontrol.api.message.MessageTransport;
import com.amazon.tv.devicecontrol.api.utils.Constant;
import com.amazon.tv.devicecontrol.api.utils.Serializer;
import com.amazon.tv.devicecontrol.api.utils.StringUtils;
import com.amazon.tv.devicecontrol.commons.capability.DirectiveMessage;
import com.amazon.tv.devicecontrol.commons.capability.ErrorPayload;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.concurrent.FutureTask;

/**
 * The default implementation to send Directive and Event message through Intent
 */
public class IntentMessageTransport implements MessageTransport {
    private static final String TAG = Constant.LOG_TAG_PREFIX + "MessageTransport";

    private final IntentHelper intentHelper;
    private final Serializer serializer;
    private final Context context;

    public IntentMessageTransport(
            Context context,
            IntentHelper intentHelper,
            Serializer serializer) {
        this.context = context;
        this.intentHelper = intentHelper;
        this.serializer = serializer;
    }

    /**
     * Builds the reply handler, which reads the reply from the Message through intentHelper under
     * the keys "directiveEvent", "namespace" and "name". Once it has claimed the timeout task,
     * every path ends in exactly one call to onMessage or onError.
     */
    private Handler.Callback constructHandlerCallback(
            MessageCallback callback,
            Type responseType,
            Runnable timeoutRunnable) {
        return new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                // Removes any pending post of the timeout task from the handler that delivered
                // this reply; the cancel check below still covers a timeout that already ran.
                message.getTarget().removeCallbacks(timeoutRunnable);
                // If the timeout has already run (or a reply was already handled), drop this one.
                if (!((FutureTask<?>) timeoutRunnable).cancel(false)) {
                    return true;
                }
                Log.i(TAG, "Message Received for Capability API");
                com.amazon.tv.devicecontrol.api.Error error;
                String payload = intentHelper.retrieveStringFromResponseMessage(
                        message, "directiveEvent");
                if (StringUtils.isNotEmpty(payload)) {
                    String namespace = intentHelper.retrieveStringFromResponseMessage(
                            message,
                            "namespace");
                    String name = intentHelper.retrieveStringFromResponseMessage(
                            message,
                            "name");
                    // For example, namespace "Alexa" with name "ErrorResponse" goes here, while
                    // "Alexa" with "Response" skips to the normal parse below.
                    if (isErrorResponse(namespace, name)) {
                        DirectiveMessage<ErrorPayload> errorDirectiveMessage =
                                serializer.fromJson(payload, getErrorPayloadType());

                        // Serializer returns null on malformed JSON instead of throwing, so a null
                        // result is reported as INVALID_DATA_RECEIVED.
                        if (errorDirectiveMessage != null) {
                            ErrorPayload errorPayload = errorDirectiveMessage.getEvent().getPayload();
                            error = new com.amazon.tv.devicecontrol.api.Error(
                                    errorPayload.getType(),
                                    errorPayload.getMessage());
                        } else {
                            error = new com.amazon.tv.devicecontrol.api.Error(ErrorCode.INVALID_DATA_RECEIVED);
                        }
                        callback.onError(error);
                        return true;
                    }

                    // Every other namespace and name pair is parsed with the caller's response
                    // type; if parsing yields null, the error falls through to the onError call at
                    // the end.
                    DirectiveMessage directiveMessage = serializer.fromJson(payload, responseType);
                    if (directiveMessage != null) {
                        callback.onMessage(directiveMessage);
                        return true;
                    }
                    error = new com.amazon.tv.devicecontrol.api.Error(ErrorCode.INVALID_DATA_RECEIVED);
                } else {
                    // An absent or zero-length payload is reported as NO_DATA_RECEIVED, which
                    // keeps it apart from a payload that is present but cannot be parsed.
                    error = new com.amazon.tv.devicecontrol.api.Error(ErrorCode.NO_DATA_RECEIVED);
                }
                callback.onError(error);
                return true;
            }
        };
    }

    /**
     * Wraps the timeout report in a FutureTask with a null result so that the reply handler can
     * cancel it. Once it is cancelled, running the task does nothing, and once it has run,
     * cancel(false) returns false.
     */
    private Runnable constructTimeoutRunnable(MessageCallback callback) {
        return new FutureTask<Void>(new Runnable() {
            @Override
            public void run() {
                Log.w(TAG, "Timeout waiting for api response.");
                callback.onError(
                        new com.amazon.tv.devicecontrol.api.Error(ErrorCode.MESSENGER_TIMED_OUT));
            }
        }, null);
    }

    /**
     * The timeout task must exist before the handler callback is built, because both the callback
     * and the Handler hold the same instance.
     */
    private Intent createCapabilityApiIntent(MessageRequest messageRequest) {
        Runnable timeoutRunnable = constructTimeoutRunnable(messageRequest.getMessageCallback());
        Handler.Callback handlerCallback = constructHandlerCallback(
                messageRequest.getMessageCallback(),
                messageRequest.getResponseType(),
                timeoutRunnable);
        Handler handler = intentHelper.constructHandler(
                handlerCallback,
                messageRequest.getResponseTimeoutInMs(),
                timeoutRunnable);

        Bundle dataBundle = intentHelper.constructCapabilityApiDataBundle(
                handler,
                messageRequest.getRequestPayload());

        return intentHelper.constructCapabilityApiIntent(dataBundle);
    }

    /**
     * The anonymous TypeToken subclass keeps the ErrorPayload type argument, which erasure would
     * otherwise drop, so Gson builds ErrorPayload objects instead of generic maps.
     */
    private Type getErrorPayloadType() {
        return new TypeToken<DirectiveMessage<ErrorPayload>>() {}.getType();
    }

    private boolean isErrorResponse(String namespace, String name) {
        // The match is case-sensitive and needs both values, so a null namespace or name gives
        // false.
        return "Alexa".equals(namespace) && "ErrorResponse".equals(name);
    }

    @Override
    public void sendMessage(MessageRequest messageRequest) {
        Intent intent = createCapabilityApiIntent(messageRequest);

        // Returns once the service start is requested; the outcome arrives later on the handler
        // callback or the timeout task.
        context.startService(intent);
    }
}
