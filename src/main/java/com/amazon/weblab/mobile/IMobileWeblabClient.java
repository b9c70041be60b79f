package com.amazon.weblab.mobile;

import com.amazon.weblab.mobile.model.MobileWeblabException;

import java.util.concurrent.Future;

/**
 * Provides access to treatment assignments for a single Weblab client.
 * <p>
 * See {@link MobileWeblabClientFactory} for instructions on how to instantiate this interface.
 * </p>
 * 
 */
public interface IMobileWeblabClient {
    /**
     * Weblab clients should call this {@code addWeblab()} method immediately after creating {@link IMobileWeblabClient}
     * to avoid the possibility of unrecognized treatment assignments which can lead to failing to show correct user experience. 
     * 
     * @param weblabName The name of the weblab.
     * @param defaultTreatment The default treatment if needs to be overridden
     */
    void addWeblab(final String weblabName, final String defaultTreatment);

    /**
     * Looks up a weblab by name for reading treatments and recording triggers.
     */
    IMobileWeblab getWeblab(final String weblabName);

    void setDirectedId(final String directedId);

    void setMarketplaceId(final String marketplaceId);

    void setSessionId(final String sessionId);

    /**
     * Fails with MobileWeblabException; updateAsync reports its outcome through the returned
     * Future instead.
     */
    boolean update() throws MobileWeblabException;

    Future updateAsync();
}
