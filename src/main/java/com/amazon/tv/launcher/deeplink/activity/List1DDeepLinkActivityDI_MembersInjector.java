/*
 * Static helper that injects an AlexaClient into a List1DDeepLinkActivityDI through its
 * package-private setter.
 */
package com.amazon.tv.launcher.deeplink.activity;

import com.amazon.tv.csm.AlexaClient;

import dagger.MembersInjector;

public abstract class List1DDeepLinkActivityDI_MembersInjector implements MembersInjector<List1DDeepLinkActivityDI> {

    public static void injectSetAlexaClient(List1DDeepLinkActivityDI instance, AlexaClient alexaClient) {
        instance.setAlexaClient(alexaClient);
    }
}
