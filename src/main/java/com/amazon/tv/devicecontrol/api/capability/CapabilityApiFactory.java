package com.amazon.tv.devicecontrol.api.capability;

import android.content.Context;

import com.amazon.tv.devicecontrol.api.capability.helper.IntentHelper;
import com.amazon.tv.devicecontrol.api.capability.message.IntentMessageTransport;
import com.amazon.tv.devicecontrol.api.message.MessageTransport;
import com.amazon.tv.devicecontrol.api.utils.Serializer;
import com.amazon.tv.devicecontrol.commons.android.AndroidFactory;
import com.amazon.tv.devicecontrol.commons.android.AndroidFactoryImpl;

/**
 * This class creates an instance of {@link CapabilityApi}
 */
public class CapabilityApiFactory {

    /**
     * A new AndroidFactoryImpl is created on every call, so separate CapabilityApi instances do
     * not share one factory.
     */
    private AndroidFactory getAndroidFactory() {
        return new AndroidFactoryImpl();
    }

    /**
     * Builds a {@code CapabilityApi} that communicates through an {@link IntentMessageTransport}
     * and hands it to the callback.
     * @param applicationContext context used to build the {@link IntentMessageTransport}
     * @param connectedCallback  receives the created {@code CapabilityApi}
     */
    public void getCapabilityApiInstance(Context applicationContext,
                                         CapabilityApiConnectedCallback connectedCallback) {

        // Each call builds its own Serializer, transport and CapabilityApi, so repeated calls
        // return independent instances.
        Serializer serializer = new Serializer.SerializerBuilder().build();
        MessageTransport messageTransport = new IntentMessageTransport(applicationContext,
                new IntentHelper(getAndroidFactory()), serializer);
        CapabilityApi capabilityApi = new CapabilityApiImpl(messageTransport);
        // The callback runs synchronously, before this method returns, and no connection is
        // awaited first.
        connectedCallback.onConnected(capabilityApi);
    }

}
