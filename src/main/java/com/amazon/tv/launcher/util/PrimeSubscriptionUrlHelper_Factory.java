/*
 * Dagger Factory for PrimeSubscriptionUrlHelper that holds one provider for each of the ten
 * constructor dependencies. The constructor and create only store providers. get() resolves each
 * provider once per call and hands the results to newInstance, which calls the helper's
 * constructor, so each get() yields a new helper. Whether the dependencies are shared between
 * helpers depends on how each provider is scoped.
 */
package com.amazon.tv.launcher.util;

import com.amazon.android.amazonprofile.AmazonProfileManager;
import com.amazon.identity.auth.device.api.AuthenticationMethodFactory;
import com.amazon.identity.auth.device.api.MAPAccountManager;
import com.amazon.identity.auth.device.api.MultipleAccountManager;
import com.amazon.identity.auth.device.api.TokenManagement;
import com.amazon.tv.launcher.routing.IEndpointConfig;
import com.amazon.tv.utils.AccountTypeMapper;
import com.amazon.tv.utils.AuthenticatedUrlConnectionFactory;
import com.amazon.tv.utils.identity.AuthUtil;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PrimeSubscriptionUrlHelper_Factory implements Factory<PrimeSubscriptionUrlHelper> {
    /**
     * Field order differs from constructor order. The constructor, create, get and newInstance
     * must all keep the helper constructor's parameter order, from the endpoint config first to
     * the actor access token shim last.
     */
    private final Provider<AuthUtil.ActorAccessTokenShim> actorAccessTokenShimProvider;
    private final Provider<AuthenticatedUrlConnectionFactory> authenticatedUrlConnectionFactoryProvider;
    private final Provider<AuthenticationMethodFactory> authenticationMethodFactoryProvider;
    private final Provider<MAPAccountManager> accountManagerProvider;
    private final Provider<AccountTypeMapper> accountTypeMapperProvider;
    private final Provider<IEndpointConfig> endpointConfigProvider;
    private final Provider<AmazonProfileManager> profileManagerProvider;
    private final Provider<MultipleAccountManager> multipleAccountManagerProvider;
    private final Provider<AuthUtil.TokenKeysShim> tokenKeysProvider;
    private final Provider<TokenManagement> tokenManagementProvider;

    /**
     * Assigns each provider to its field by name; nothing is resolved here.
     */
    public PrimeSubscriptionUrlHelper_Factory(Provider<IEndpointConfig> endpointConfigProvider, Provider<MAPAccountManager> accountManagerProvider, Provider<TokenManagement> tokenManagementProvider, Provider<AuthUtil.TokenKeysShim> tokenKeysProvider, Provider<AmazonProfileManager> profileManagerProvider, Provider<MultipleAccountManager> multipleAccountManagerProvider, Provider<AccountTypeMapper> accountTypeMapperProvider, Provider<AuthenticatedUrlConnectionFactory> authenticatedUrlConnectionFactoryProvider, Provider<AuthenticationMethodFactory> authenticationMethodFactoryProvider, Provider<AuthUtil.ActorAccessTokenShim> actorAccessTokenShimProvider) {
        this.endpointConfigProvider = endpointConfigProvider;
        this.accountManagerProvider = accountManagerProvider;
        this.tokenManagementProvider = tokenManagementProvider;
        this.tokenKeysProvider = tokenKeysProvider;
        this.profileManagerProvider = profileManagerProvider;
        this.multipleAccountManagerProvider = multipleAccountManagerProvider;
        this.accountTypeMapperProvider = accountTypeMapperProvider;
        this.authenticatedUrlConnectionFactoryProvider = authenticatedUrlConnectionFactoryProvider;
        this.authenticationMethodFactoryProvider = authenticationMethodFactoryProvider;
        this.actorAccessTokenShimProvider = actorAccessTokenShimProvider;
    }

    /**
     * Reads providers in constructor order, endpointConfigProvider first and
     * actorAccessTokenShimProvider last; all ten are called on every get(), so any provider side
     * effect happens once per helper.
     */
    public PrimeSubscriptionUrlHelper get() {
        return newInstance(this.endpointConfigProvider.get(), this.accountManagerProvider.get(), this.tokenManagementProvider.get(), this.tokenKeysProvider.get(), this.profileManagerProvider.get(), this.multipleAccountManagerProvider.get(), this.accountTypeMapperProvider.get(), this.authenticatedUrlConnectionFactoryProvider.get(), this.authenticationMethodFactoryProvider.get(), this.actorAccessTokenShimProvider.get());
    }

    /**
     * Static wrapper around the constructor that takes the same parameters in the same order.
     */
    public static PrimeSubscriptionUrlHelper_Factory create(Provider<IEndpointConfig> endpointConfigProvider, Provider<MAPAccountManager> accountManagerProvider, Provider<TokenManagement> tokenManagementProvider, Provider<AuthUtil.TokenKeysShim> tokenKeysProvider, Provider<AmazonProfileManager> profileManagerProvider, Provider<MultipleAccountManager> multipleAccountManagerProvider, Provider<AccountTypeMapper> accountTypeMapperProvider, Provider<AuthenticatedUrlConnectionFactory> authenticatedUrlConnectionFactoryProvider, Provider<AuthenticationMethodFactory> authenticationMethodFactoryProvider, Provider<AuthUtil.ActorAccessTokenShim> actorAccessTokenShimProvider) {
        return new PrimeSubscriptionUrlHelper_Factory(endpointConfigProvider, accountManagerProvider, tokenManagementProvider, tokenKeysProvider, profileManagerProvider, multipleAccountManagerProvider, accountTypeMapperProvider, authenticatedUrlConnectionFactoryProvider, authenticationMethodFactoryProvider, actorAccessTokenShimProvider);
    }

    /**
     * Builds the helper from dependencies that are already resolved, bypassing the providers. The
     * helper's constructor only stores them, so no network or settings work happens at
     * construction.
     */
    public static PrimeSubscriptionUrlHelper newInstance(IEndpointConfig endpointConfig, MAPAccountManager accountManager, TokenManagement tokenManagement, AuthUtil.TokenKeysShim tokenKeys, AmazonProfileManager profileManager, MultipleAccountManager multipleAccountManager, AccountTypeMapper accountTypeMapper, AuthenticatedUrlConnectionFactory authenticatedUrlConnectionFactory, AuthenticationMethodFactory authenticationMethodFactory, AuthUtil.ActorAccessTokenShim actorAccessTokenShim) {
        return new PrimeSubscriptionUrlHelper(endpointConfig, accountManager, tokenManagement, tokenKeys, profileManager, multipleAccountManager, accountTypeMapper, authenticatedUrlConnectionFactory, authenticationMethodFactory, actorAccessTokenShim);
    }
}
