/*
 * Provides the two profile managers from the stored Context; @Reusable lets Dagger reuse an
 * instance rather than call the method each time.
 */
package com.amazon.tv.launcher.profile;

import android.content.Context;

import com.amazon.android.amazonprofile.AmazonProfileManager;
import com.amazon.prism.management.ProfileManager;

import dagger.Provides;
import dagger.Reusable;

public class ProfilesModule {
    private Context mContext;

    /**
     * With this constructor mContext stays null, and both providers pass null on.
     */
    public ProfilesModule() {
        // Empty constructor
    }

    public ProfilesModule(Context context) {
        mContext = context;
    }

    @Provides
    @Reusable
    public AmazonProfileManager provideAmazonProfileManager() {
        return AmazonProfileManager.getAmazonProfileManager(mContext);
    }

    @Provides
    @Reusable
    public ProfileManager providePrismProfileManager() {
        return new ProfileManager(mContext);
    }
}
