/*
 * Assembles a call to the capability API service from three parts. A bundle holds a directive
 * message plus a Messenger over a reply Handler. An explicit Intent names that service and carries
 * the bundle as extras. The Handler itself is built with a callback and has a timeout task posted
 * after the given delay in milliseconds. Replies then arrive on that Handler, and string fields
 * are read back from them.
 */
package com.amazon.tv.devicecontrol.api.capability.helper;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;

import com.amazon.tv.devicecontrol.commons.android.AndroidFactory;
import com.amazon.tv.devicecontrol.commons.capability.DirectiveMessage;

public class IntentHelper {
    private final AndroidFactory androidFactory;

    public IntentHelper(AndroidFactory androidFactory) {
        this.androidFactory = androidFactory;
    }

    public Bundle constructCapabilityApiDataBundle(Handler handler, DirectiveMessage message) {
        Messenger messenger = this.androidFactory.createMessenger(handler);
        return this.androidFactory.bundleBuilder()
                .putParcelable("directiveRequest", message)
                .putParcelable("intentHandlerMessenger", messenger)
                .build();
    }

    public Intent constructCapabilityApiIntent(Bundle bundle) {
        return this.androidFactory.intentBuilder("com.amazon.tv.devicecontrol.api.CAPABILITY_API")
                .setComponent("com.amazon.tv.devicecontrol", "com.amazon.tv.devicecontrol.api.CapabilityApiService")
                .putExtras(bundle)
                .build();
    }

    public Handler constructHandler(Handler.Callback callback, Long timeoutDuration, Runnable runnable) {
        Handler handler = this.androidFactory.createHandler(callback);
        handler.postDelayed(runnable, timeoutDuration);
        return handler;
    }

    public String retrieveStringFromResponseMessage(Message msg, String key) {
        Bundle bundle = msg.getData();
        String messageResponse = null;
        if (bundle != null) {
            // The class loader is set before reading so the bundle can unparcel values that use
            // this library's classes. A missing bundle or key yields null.
            bundle.setClassLoader(this.getClass().getClassLoader());
            messageResponse = bundle.getString(key);
        }
        return messageResponse;
    }
}
