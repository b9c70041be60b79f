/*
 * Client base for the engagement service. It holds a Gson instance but declares no service
 * operations.
 */
package com.amazon.hedwignewsengagementservice.external.api;

import com.amazon.CoralAndroidClient.ClientBase.ClientBase;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class HedwigNewsEngagementServiceExternalClientImp extends ClientBase {
    private final Gson gson;

    /**
     * Uses a default Gson when the caller supplies none.
     */
    public HedwigNewsEngagementServiceExternalClientImp() {
        this(new GsonBuilder().create());
    }

    public HedwigNewsEngagementServiceExternalClientImp(Gson gson) {
        super();
        this.gson = gson;
    }
}
