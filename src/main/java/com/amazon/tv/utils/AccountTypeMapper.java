/*
 * Wraps the static MultipleAccountManager profile mapping factory in an instance method, passing
 * the profile id through unchanged.
 */
package com.amazon.tv.utils;

import com.amazon.identity.auth.device.api.MultipleAccountManager;

public class AccountTypeMapper {

    public MultipleAccountManager.PrimaryUserMappingType createPrimaryMappingForProfile(final int profileId) {
        return MultipleAccountManager.PrimaryUserMappingType.createPrimaryMappingForProfile(profileId);
    }
}
