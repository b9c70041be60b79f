package com.amazon.tv.launcher.profile;

import android.content.Context;
import android.os.UserManager;

import com.amazon.tv.launcher.util.MsaInstructionHelper;

import javax.inject.Inject;

/**
 * Contains common functionality between command profile and prime profile.
 */
public class ProfileUtil {
    /**
     * Shared helper whose builder chain produces the scaled avatar URI; only touched under $lock.
     */
    private final MsaInstructionHelper mMsaInstructionHelper;
    private final Object $lock = new Object[0];

    @Inject
    public ProfileUtil(MsaInstructionHelper msaInstructionHelper) {
        mMsaInstructionHelper = msaInstructionHelper;
    }

    /**
     * @return True if the user is not a system user and false otherwise
     */
    public static boolean isNotSystemUser(Context context) {
        UserManager userManager = (UserManager) context.getSystemService(Context.USER_SERVICE);
        // With no UserManager available, the user is reported as a system user.
        if (userManager == null) {
            return false;
        }
        return !userManager.isSystemUser();
    }

    /**
     * Scale avatar image uri.
     * The image is scaled up to the avatar dimensions and its format is overridden to png.
     * @param imageUri Avatar image uri.
     * @param context Launcher context.
     * @return Scaled avatar image uri.
     */
    String getScaledAvatarImageUri(String imageUri,Context context) {
        // The scaleUpX, scaleUpY, formatOverride and build calls run on one shared helper, so the
        // lock keeps concurrent callers from interleaving their chains.
        synchronized ($lock) {
            int width = context.getResources().getDimensionPixelOffset(2131165751);
            int height = context.getResources().getDimensionPixelOffset(2131165750);
            return mMsaInstructionHelper.scaleUpX(width).scaleUpY(height).formatOverride("png").build(imageUri);
        }
    }
}
