/*
 * Dagger module that builds identity and authentication helpers, handing them the Context given at
 * construction where they take one. Every provider is @Reusable, so Dagger may cache and share an
 * instance but does not promise a single one. Only provideAuthenticationMethodFactory depends on
 * another binding: it takes the MAPAccountManager and passes in that manager's current account.
 */
package com.amazon.tv.launcher;

import android.content.Context;

import com.amazon.identity.auth.device.api.AuthenticationMethodFactory;
import com.amazon.identity.auth.device.api.MAPAccountManager;
import com.amazon.identity.auth.device.api.MultipleAccountManager;
import com.amazon.identity.auth.device.api.TokenManagement;
import com.amazon.tv.utils.AccountTypeMapper;
import com.amazon.tv.utils.AuthenticatedUrlConnectionFactory;
import com.amazon.tv.utils.identity.AuthUtil;

import dagger.Module;
import dagger.Provides;
import dagger.Reusable;

@Module
public class AuthModule {
    /**
     * Shared by the providers that construct context-bound objects.
     */
    private final Context mContext;

    public AuthModule(Context context) {
        this.mContext = context;
    }

    @Provides
    @Reusable
    public MAPAccountManager provideAccountManager() {
        return new MAPAccountManager(mContext);
    }

    @Provides
    @Reusable
    public AccountTypeMapper provideAccountTypeMapper() {
        return new AccountTypeMapper();
    }

    @Provides
    @Reusable
    public AuthUtil.ActorAccessTokenShim provideActorAccessToken() {
        return new AuthUtil.ActorAccessTokenShim();
    }

    @Provides
    @Reusable
    public AuthenticatedUrlConnectionFactory provideAuthenticatedUrlConnectionFactory() {
        return new AuthenticatedUrlConnectionFactory();
    }

    @Provides
    @Reusable
    public AuthenticationMethodFactory provideAuthenticationMethodFactory(MAPAccountManager accountManager) {
        // The account is read once when this provider runs, so a cached result keeps the account
        // current at that moment.
        return new AuthenticationMethodFactory(this.mContext, accountManager.getAccount());
    }

    @Provides
    @Reusable
    public MultipleAccountManager provideMultipleAccountManager() {
        return new MultipleAccountManager(this.mContext);
    }

    @Provides
    @Reusable
    public AuthUtil.TokenKeysShim provideTokenKeys() {
        return new AuthUtil.TokenKeysShim();
    }

    @Provides
    @Reusable
    public TokenManagement provideTokenManagement() {
        return new TokenManagement(this.mContext);
    }
}
