/*
 * Static helper that injects an AlexaClient into a FarFieldSeasonListActivityDI through its
 * package-private setter.
 */
package com.amazon.tv.launcher.deeplink.activity;

import com.amazon.tv.csm.AlexaClient;

import dagger.MembersInjector;

public abstract class FarFieldSeasonListActivityDI_MembersInjector implements MembersInjector<FarFieldSeasonListActivityDI> {

    public static void injectSetAlexaClient(FarFieldSeasonListActivityDI instance, AlexaClient alexaClient) {
        instance.setAlexaClient(alexaClient);
    }
}
