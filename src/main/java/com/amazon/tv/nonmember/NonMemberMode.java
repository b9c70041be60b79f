package com.amazon.tv.nonmember;

import android.content.Context;

import com.amazon.identity.auth.device.api.CustomerAttributeStore;
import com.amazon.identity.auth.device.api.MultipleAccountManager;
import com.amazon.tahoe.ftv.api.contentprovider.utilities.UserInfoProvider;

/**
 * Whether the device runs without an Amazon membership (a TV used with an anonymous account), as
 * the primary account's attributes tell it.
 */
public class NonMemberMode {
    private final UserInfoProvider mUserInfoProvider;

    public NonMemberMode(final Context context) {
        mUserInfoProvider = new UserInfoProvider(context, CustomerAttributeStore.getInstance(context),
                new MultipleAccountManager(context));
    }

    public boolean isNonMemberMode() {
        return mUserInfoProvider.isNonMemberModeEnabled();
    }
}
