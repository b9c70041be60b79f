/*
 * Dagger factory that builds a FindPageViewModel from six providers: a coroutine context provider,
 * a remote voice icon helper, the find page repository, a launch executor selector, a reference
 * item executor helper and the PvChannelDeeplinkFeature. The fields are declared alphabetically.
 * The constructor, create and newInstance all take the dependencies in one fixed order, and get
 * follows that order when it calls each provider and passes the results on.
 */
package com.amazon.tv.launcher.find.viewmodel;

import com.amazon.tv.launcher.action.MBItemLaunchExecutorSelector;
import com.amazon.tv.launcher.action.ReferenceItemExecutorHelper;
import com.amazon.tv.launcher.common.coroutine.CoroutineContextProvider;
import com.amazon.tv.launcher.find.domain.FindPageRepository;
import com.amazon.tv.launcher.util.RemoteVoiceIconHelper;
import com.amazon.tv.launcher.weblab.PvChannelDeeplinkFeature;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FindPageViewModel_Factory implements Factory<FindPageViewModel> {
    private final Provider<CoroutineContextProvider> coroutineContextProvider;
    private final Provider<FindPageRepository> findPageRepositoryProvider;
    private final Provider<MBItemLaunchExecutorSelector> mMBItemLaunchExecutorSelectorProvider;
    private final Provider<PvChannelDeeplinkFeature> mPvChannelDeeplinkFeatureProvider;
    private final Provider<ReferenceItemExecutorHelper> mReferenceItemExecutorHelperProvider;
    private final Provider<RemoteVoiceIconHelper> mRemoteVoiceIconHelperProvider;

    /**
     * Parameter order matches create; because every parameter has a distinct type, a reorder that
     * breaks this match fails to compile rather than silently swapping values.
     */
    public FindPageViewModel_Factory(Provider<CoroutineContextProvider> coroutineContextProvider, Provider<RemoteVoiceIconHelper> mRemoteVoiceIconHelperProvider, Provider<FindPageRepository> findPageRepositoryProvider, Provider<MBItemLaunchExecutorSelector> mMBItemLaunchExecutorSelectorProvider, Provider<ReferenceItemExecutorHelper> mReferenceItemExecutorHelperProvider, Provider<PvChannelDeeplinkFeature> mPvChannelDeeplinkFeatureProvider) {
        this.coroutineContextProvider = coroutineContextProvider;
        this.mRemoteVoiceIconHelperProvider = mRemoteVoiceIconHelperProvider;
        this.findPageRepositoryProvider = findPageRepositoryProvider;
        this.mMBItemLaunchExecutorSelectorProvider = mMBItemLaunchExecutorSelectorProvider;
        this.mReferenceItemExecutorHelperProvider = mReferenceItemExecutorHelperProvider;
        this.mPvChannelDeeplinkFeatureProvider = mPvChannelDeeplinkFeatureProvider;
    }

    @Override
    public FindPageViewModel get() {
        // Calls every provider on each get, so each view model receives whatever instances those
        // providers hand out at that moment; the provider calls run in constructor parameter
        // order.
        return newInstance(this.coroutineContextProvider.get(), this.mRemoteVoiceIconHelperProvider.get(), this.findPageRepositoryProvider.get(), this.mMBItemLaunchExecutorSelectorProvider.get(), this.mReferenceItemExecutorHelperProvider.get(), this.mPvChannelDeeplinkFeatureProvider.get());
    }

    /**
     * Only stores the six providers; none of them is called until get.
     */
    public static FindPageViewModel_Factory create(Provider<CoroutineContextProvider> coroutineContextProvider, Provider<RemoteVoiceIconHelper> mRemoteVoiceIconHelperProvider, Provider<FindPageRepository> findPageRepositoryProvider, Provider<MBItemLaunchExecutorSelector> mMBItemLaunchExecutorSelectorProvider, Provider<ReferenceItemExecutorHelper> mReferenceItemExecutorHelperProvider, Provider<PvChannelDeeplinkFeature> mPvChannelDeeplinkFeatureProvider) {
        return new FindPageViewModel_Factory(coroutineContextProvider, mRemoteVoiceIconHelperProvider, findPageRepositoryProvider, mMBItemLaunchExecutorSelectorProvider, mReferenceItemExecutorHelperProvider, mPvChannelDeeplinkFeatureProvider);
    }

    /**
     * Lets a caller that already holds all six dependencies build a view model without providers;
     * the arguments pass straight to the constructor in the same order.
     */
    public static FindPageViewModel newInstance(CoroutineContextProvider coroutineContextProvider, RemoteVoiceIconHelper mRemoteVoiceIconHelper, FindPageRepository findPageRepository, MBItemLaunchExecutorSelector mMBItemLaunchExecutorSelector, ReferenceItemExecutorHelper mReferenceItemExecutorHelper, PvChannelDeeplinkFeature mPvChannelDeeplinkFeature) {
        return new FindPageViewModel(coroutineContextProvider, mRemoteVoiceIconHelper, findPageRepository, mMBItemLaunchExecutorSelector, mReferenceItemExecutorHelper, mPvChannelDeeplinkFeature);
    }
}
