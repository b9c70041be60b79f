/*
 * Builds BrowseVMP objects for Dagger from five injected providers. The constructor stores the
 * providers and create wraps that constructor. get pulls one value from each provider and passes
 * them to newInstance, which calls the BrowseVMP constructor. The providers are raw types, so each
 * value is cast to its expected type only when get runs; a provider bound to the wrong type fails
 * there with a ClassCastException.
 */
package com.amazon.tv.launcher.browseV2;

import android.content.Context;

import com.amazon.tv.launcher.alexahint.util.AlexaHintViewInteractionChannel;
import com.amazon.tv.launcher.common.ClickActionHandler;
import com.amazon.tv.launcher.usermode.viewmodel.PageUnavailableModeViewModel;
import com.amazon.tv.launcher.util.RemoteVoiceIconHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BrowseVMP_Factory implements Factory {
    private final Provider alexaHintViewInteractionChannelProvider;

    private final Provider clickActionHandlerProvider;

    private final Provider contextProvider;

    private final Provider pageUnavailableModeVMProvider;

    private final Provider remoteVoiceIconHelperProvider;

    /**
     * The parameter order here, in create and in newInstance must stay aligned with each other,
     * because the fields are declared in alphabetical order, not in call order.
     */
    public BrowseVMP_Factory(Provider clickActionHandlerProvider, Provider pageUnavailableModeVMProvider, Provider remoteVoiceIconHelperProvider, Provider contextProvider, Provider alexaHintViewInteractionChannelProvider) {
        this.clickActionHandlerProvider = clickActionHandlerProvider;
        this.pageUnavailableModeVMProvider = pageUnavailableModeVMProvider;
        this.remoteVoiceIconHelperProvider = remoteVoiceIconHelperProvider;
        this.contextProvider = contextProvider;
        this.alexaHintViewInteractionChannelProvider = alexaHintViewInteractionChannelProvider;
    }

    public static BrowseVMP_Factory create(Provider clickActionHandlerProvider, Provider pageUnavailableModeVMProvider, Provider remoteVoiceIconHelperProvider, Provider contextProvider, Provider alexaHintViewInteractionChannelProvider) {
        return new BrowseVMP_Factory(clickActionHandlerProvider, pageUnavailableModeVMProvider, remoteVoiceIconHelperProvider, contextProvider, alexaHintViewInteractionChannelProvider);
    }

    public static BrowseVMP newInstance(ClickActionHandler handler, PageUnavailableModeViewModel model, RemoteVoiceIconHelper helper, Context context, AlexaHintViewInteractionChannel channel) {
        return new BrowseVMP(handler, model, helper, context, channel);
    }

    @Override
    public BrowseVMP get() {
        // Every call asks each of the five providers once and returns a new BrowseVMP. Whether the
        // handler, view model, helper, context or channel is shared between calls depends on how
        // those providers are bound.
        return newInstance((ClickActionHandler)this.clickActionHandlerProvider.get(), (PageUnavailableModeViewModel)this.pageUnavailableModeVMProvider.get(), (RemoteVoiceIconHelper)this.remoteVoiceIconHelperProvider.get(), (Context)this.contextProvider.get(), (AlexaHintViewInteractionChannel)this.alexaHintViewInteractionChannelProvider.get());
    }
}
