package com.amazon.weblab.mobile;

import android.content.Context;

import com.amazon.weblab.mobile.experimental.PlatformWeblabs;
import com.amazon.weblab.mobile.settings.MobileWeblabClientAttributes;
import com.amazon.weblab.mobile.settings.MobileWeblabRuntimeConfiguration;

import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
 * Use the MobileWeblabClientFactory to create a new IMobileWeblabClient instance. An IMobileWeblabClient can be created
 * for each Weblab client. Using the IMobileWeblabClient you can access treatment assignments returned from the Weblab
 * Service.
 */
public class MobileWeblabClientFactory {

    /**
     * Maps client identifier to a WeakReference to the client, so this map does not keep clients
     * alive.
     */
    private static HashMap sClients = new HashMap();

    /**
     * Create an {@link IMobileWeblabClient}.
     * 
     * <p>
     * Weblab clients have to manually register weblabs through the {@link IMobileWeblabClient#addWeblab} interface in
     * order to receive a valid treatment response. Failure to do this may lead to failing to show correct user experience.
     * </p>
     * 
     * @param clientAttr Weblab client's instance of {@link MobileWeblabClientAttributes}. Its identifier must not be
     *        used by another live client.
     * @param runtimeConfig Weblab client's instance of {@link MobileWeblabRuntimeConfiguration}. It governs how Weblab
     *        client should be initialized and fetch treatments at runtime.
     * @param directedId Directed id for the session.
     * @param marketplaceId Marketplace id for the session.
     * @param sessionId Session id for the session.
     * @throws IllegalArgumentException if clientAttr is null, if a live client with the same identifier already exists,
     *         or if context is null.
     * @return IMobileWeblabClient instance registered under the identifier of {@code clientAttr}.
     */
    public static synchronized IMobileWeblabClient createMobileWeblabClient(final MobileWeblabClientAttributes clientAttr,
        final MobileWeblabRuntimeConfiguration runtimeConfig,
        final String directedId,
        final String marketplaceId,
        final String sessionId,
        final Context context){
        // The check for clientAttr runs before any use of its identifier.
        if (clientAttr == null) {
            throw new IllegalArgumentException("clientAttr has no registered weblabs");
        }

        // a client that has been garbage collected no longer holds its identifier
        if(sClients.containsKey(clientAttr.getIdentifier())){
            // The entry may outlive its client; a cleared reference lets the identifier be reused.
            WeakReference ref = (WeakReference) sClients.get(clientAttr.getIdentifier());
            Object client = ref.get();
            if(client != null){
                throw new IllegalArgumentException("attr must have a unique identifier");
            }
        }
        // Context is checked only after the identifier check, so a duplicate identifier reports
        // that error first.
        if(context == null){
            throw new IllegalArgumentException("application context cannot be null");
        }
        // Copy the attributes and configuration for the new client.
        MobileWeblabClientAttributes clientAttrCopy = new MobileWeblabClientAttributes(clientAttr,
            PlatformWeblabs.values());
        MobileWeblabRuntimeConfiguration runtimeConfigCopy = new MobileWeblabRuntimeConfiguration(runtimeConfig);
        // This is the object whose WeakReference is stored below, and which is returned to the
        // caller.
        WeblabClientWithNameValidation WeblabClient = new WeblabClientWithNameValidation(clientAttrCopy,
            runtimeConfigCopy,
            directedId,
            marketplaceId,
            sessionId,
            context);
        // Registered only after construction succeeds, so a failing constructor leaves no entry;
        // this method is synchronized, so checking and putting happen as one step.
        sClients.put(clientAttr.getIdentifier(), new WeakReference(WeblabClient));
        return WeblabClient;
    }
}
