/*
 * Supplies the ten dependencies of PrimeAIVProvider from a connectivity module, an auth module and
 * a profiles module. Builder collects the modules, and build checks them and creates the
 * component. The component's constructor runs initialize once to set up one provider per
 * dependency. Each inject call then hands PrimeAIVProvider every dependency as its own Lazy, so
 * nothing is created until that dependency is first read.
 */
package com.amazon.tv.launcher.ui;

import com.amazon.tv.launcher.AuthModule;
import com.amazon.tv.launcher.AuthModule_ProvideAccountManagerFactory;
import com.amazon.tv.launcher.AuthModule_ProvideAccountTypeMapperFactory;
import com.amazon.tv.launcher.AuthModule_ProvideActorAccessTokenFactory;
import com.amazon.tv.launcher.AuthModule_ProvideAuthenticatedUrlConnectionFactoryFactory;
import com.amazon.tv.launcher.AuthModule_ProvideAuthenticationMethodFactoryFactory;
import com.amazon.tv.launcher.AuthModule_ProvideMultipleAccountManagerFactory;
import com.amazon.tv.launcher.AuthModule_ProvideTokenKeysFactory;
import com.amazon.tv.launcher.AuthModule_ProvideTokenManagementFactory;
import com.amazon.tv.launcher.ConnectivityModule;
import com.amazon.tv.launcher.ConnectivityModule_ProvideNetworkMonitorFactory;
import com.amazon.tv.launcher.primefreetrial.PrimeAIVProvider;
import com.amazon.tv.launcher.primefreetrial.PrimeAIVProvider_MembersInjector;
import com.amazon.tv.launcher.profile.ProfilesModule;
import com.amazon.tv.launcher.profile.ProfilesModule_ProvideAmazonProfileManagerFactory;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import dagger.internal.SingleCheck;

import javax.inject.Provider;

public final class DaggerPrimeAIVProviderDependencies extends PrimeAIVProviderDependencies {

    private Provider provideNetworkMonitorProvider;

    private Provider provideAccountManagerProvider;

    private Provider provideTokenManagementProvider;

    private Provider provideTokenKeysProvider;

    private Provider provideMultipleAccountManagerProvider;

    private Provider provideAccountTypeMapperProvider;

    private Provider provideAuthenticatedUrlConnectionFactoryProvider;

    private Provider provideAuthenticationMethodFactoryProvider;

    private Provider provideActorAccessTokenProvider;

    private Provider provideAmazonProfileManagerProvider;

    /**
     * Private, so the component is made only through Builder.build, after the module checks.
     */
    private DaggerPrimeAIVProviderDependencies(Builder builder) {
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Every provider except the network monitor is wrapped in SingleCheck, which keeps the first
     * value it produces, so those module methods serve one instance for the life of this
     * component. The network monitor provider has no such wrapper, so each new Lazy resolves it
     * through the module again.
     */
    private void initialize(final Builder builder) {
        this.provideNetworkMonitorProvider = ConnectivityModule_ProvideNetworkMonitorFactory.create(builder.connectivityModule);
        this.provideAccountManagerProvider = SingleCheck.provider(AuthModule_ProvideAccountManagerFactory.create(builder.authModule));
        this.provideTokenManagementProvider = SingleCheck.provider(AuthModule_ProvideTokenManagementFactory.create(builder.authModule));
        this.provideTokenKeysProvider = SingleCheck.provider(AuthModule_ProvideTokenKeysFactory.create(builder.authModule));
        this.provideMultipleAccountManagerProvider =
                SingleCheck.provider(AuthModule_ProvideMultipleAccountManagerFactory.create(builder.authModule));
        this.provideAccountTypeMapperProvider = SingleCheck.provider(AuthModule_ProvideAccountTypeMapperFactory.create(builder.authModule));
        this.provideAuthenticatedUrlConnectionFactoryProvider =
                SingleCheck.provider(AuthModule_ProvideAuthenticatedUrlConnectionFactoryFactory.create(builder.authModule));
        this.provideAuthenticationMethodFactoryProvider =
                SingleCheck.provider(AuthModule_ProvideAuthenticationMethodFactoryFactory.create(builder.authModule, provideAccountManagerProvider));
        this.provideActorAccessTokenProvider = SingleCheck.provider(AuthModule_ProvideActorAccessTokenFactory.create(builder.authModule));
        this.provideAmazonProfileManagerProvider =
                SingleCheck.provider(ProfilesModule_ProvideAmazonProfileManagerFactory.create(builder.profilesModule));
    }

    @Override
    public void inject(final PrimeAIVProvider primeAIVProvider) {
        injectPrimeAIVProvider(primeAIVProvider);
    }

    private PrimeAIVProvider injectPrimeAIVProvider(final PrimeAIVProvider instance) {
        // Each call makes new DoubleCheck wrappers, so a Lazy caches its value only for this
        // injected instance; any sharing across instances comes from the SingleCheck providers
        // underneath.
        PrimeAIVProvider_MembersInjector.injectSetNetworkMonitor(instance, DoubleCheck.lazy(provideNetworkMonitorProvider));
        PrimeAIVProvider_MembersInjector.injectSetAccountManager(instance, DoubleCheck.lazy(provideAccountManagerProvider));
        PrimeAIVProvider_MembersInjector.injectSetTokenManagement(instance, DoubleCheck.lazy(provideTokenManagementProvider));
        PrimeAIVProvider_MembersInjector.injectSetTokenKeys(instance, DoubleCheck.lazy(provideTokenKeysProvider));
        PrimeAIVProvider_MembersInjector.injectSetMultipleAccountManager(instance, DoubleCheck.lazy(provideMultipleAccountManagerProvider));
        PrimeAIVProvider_MembersInjector.injectSetAccountTypeMapper(instance, DoubleCheck.lazy(provideAccountTypeMapperProvider));
        PrimeAIVProvider_MembersInjector.injectSetAuthenticatedUrlConnectionFactory(instance,
                DoubleCheck.lazy(provideAuthenticatedUrlConnectionFactoryProvider));
        PrimeAIVProvider_MembersInjector.injectSetAuthenticationMethodFactory(instance,
                DoubleCheck.lazy(provideAuthenticationMethodFactoryProvider));
        PrimeAIVProvider_MembersInjector.injectSetActorAccessTokenShim(instance, DoubleCheck.lazy(provideActorAccessTokenProvider));
        PrimeAIVProvider_MembersInjector.injectSetAmazonProfileManager(instance, DoubleCheck.lazy(provideAmazonProfileManagerProvider));
        return instance;
    }

    /**
     * The setters may be called in any order, and each returns the builder for chaining.
     */
    public static final class Builder {

        private ConnectivityModule connectivityModule;

        private ProfilesModule profilesModule;

        private AuthModule authModule;

        private Builder() {
        }

        public Builder profilesModule(final ProfilesModule profilesModule) {
            // checkNotNull rejects null when the module is set, so a null module fails here rather
            // than in build; the other two setters behave the same way.
            this.profilesModule = Preconditions.checkNotNull(profilesModule);
            return this;
        }

        /**
         * The connectivity and auth modules are required, and checkBuilderRequirement throws
         * IllegalStateException when either one is missing. A missing profiles module falls back
         * to a new default instance.
         */
        public PrimeAIVProviderDependencies build() {
            Preconditions.checkBuilderRequirement(connectivityModule, ConnectivityModule.class);
            if (profilesModule == null) {
                this.profilesModule = new ProfilesModule();
            }
            Preconditions.checkBuilderRequirement(authModule, AuthModule.class);
            return new DaggerPrimeAIVProviderDependencies(this);
        }

        public Builder connectivityModule(final ConnectivityModule connectivityModule) {
            this.connectivityModule = Preconditions.checkNotNull(connectivityModule);
            return this;
        }

        public Builder authModule(final AuthModule authModule) {
            this.authModule = Preconditions.checkNotNull(authModule);
            return this;
        }
    }
}
