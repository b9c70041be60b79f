/*
 * Static helper that injects an AlexaClient into a FarFieldListActivityDI by calling its
 * package-private setter, so it must sit in the same package.
 */
package com.amazon.tv.launcher.deeplink.activity;

import com.amazon.tv.csm.AlexaClient;

import dagger.MembersInjector;

public abstract class FarFieldListActivityDI_MembersInjector implements MembersInjector<FarFieldListActivityDI> {

    public static void injectSetAlexaClient(FarFieldListActivityDI instance, AlexaClient alexaClient) {
        instance.setAlexaClient(alexaClient);
    }
}
