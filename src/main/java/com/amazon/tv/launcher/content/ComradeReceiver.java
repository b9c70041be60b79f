package com.amazon.tv.launcher.content;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.amazon.tv.launcher.util.ServiceCompatUtil;
import com.amazon.tv.util.FreeTimeUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ComradeReceiver extends BroadcastReceiver {

    private static final String TAG = ComradeReceiver.class.getSimpleName();

    private static final String UNINSTALL_BROADCAST_ACTION = "android.intent.action.PACKAGE_REMOVED";

    private static final int INTENT_NO_FLAGS = -1;

    /**
     * URI permission grant flags, which are never taken over from broadcasted intent flags.
     */
    private static final int URI_GRANT_FLAGS = Intent.FLAG_GRANT_READ_URI_PERMISSION
            | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
            | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
            | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION;

    private final UserAccountManager mUserAccountManager;

    /**
     * The regex pattern used to blacklist certain packages.
     */
    private static final Pattern sPackageBlacklist = Pattern.compile("^com\\.amazon|^amazon|^android", Pattern.CASE_INSENSITIVE);

    /**
     * Set if we should alarm when we detect comrade broadcasts with a blacklisted package.
     */
    private final boolean mAlarmComradeFailures;

    /**
     * Default constructor for receiving comrade intents.
     */
    public ComradeReceiver() {
        this(UserAccountManager.getInstance(), true /*alarmComradeFailures*/);
    }

    ComradeReceiver(UserAccountManager userAccountManager, boolean alarmComradeFailures) {
        mUserAccountManager = userAccountManager;
        mAlarmComradeFailures = alarmComradeFailures;
    }

    /**
     * When an intent is received, capture the incoming extras and pass on the information to the
     * Comrade.
     *
     * @param context The context when the intent is received.
     * @param intent intent that is broadcasted with the display name, home intent extras, and the intent filter action.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        if (FreeTimeUtil.isInFreeTime(context) || FreeTimeUtil.isFreeTimeRebooted(context)) {
            Log.e(TAG, "onReceive: unexpected call while in KFT mode");
            return;
        }

        // The comrade manager that the app reads is kept by the comrade service.
        if (ComradeService.ACTION_CAPABILITIES.equals(intent.getAction())
                || Intent.ACTION_PACKAGE_FULLY_REMOVED.equals(intent.getAction())) {
            ServiceCompatUtil.startService(context, new Intent(intent).setClass(context, ComradeService.class));
            if (Intent.ACTION_PACKAGE_FULLY_REMOVED.equals(intent.getAction())) {
                return;
            }
        }

        if (UNINSTALL_BROADCAST_ACTION.equals(intent.getAction())) {
            if (!intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
                final String packageName = intent.getData().getSchemeSpecificPart();
                final IComrade comrade = UserAccountManager.getInstance().getComradeForPackageName(packageName);

                if (comrade != null) {
                    if (comrade instanceof ThirdPartyComrade) {
                        ((ThirdPartyComrade) comrade).updateOnPackageUninstall();
                    } else {
                        Log.w(TAG, "Received uninstall broadcast from non-third party comrade.");
                    }
                }
            }
            return;
        }

        if (intent.getExtras() == null) {
            Log.e(TAG, "Comrade Intent Extras were null");
            return;
        }

        final String partnerId = intent.getStringExtra("amazon.intent.extra.PARTNER_ID");
        final String displayName = intent.getStringExtra("amazon.intent.extra.DISPLAY_NAME");
        final String dataExtraName = intent.getStringExtra("amazon.intent.extra.DATA_EXTRA_NAME");

        final Entitlement entitlement;
        final String intentAction;
        final String packageName;
        final String className;
        final int flags;
        if (intent.getExtras().containsKey("amazon.intent.extra.PLAY_INTENT_ACTION")) {
            entitlement = Entitlement.AVAILABLE;
            intentAction = intent.getStringExtra("amazon.intent.extra.PLAY_INTENT_ACTION");
            packageName = intent.getStringExtra("amazon.intent.extra.PLAY_INTENT_PACKAGE");
            className = intent.getStringExtra("amazon.intent.extra.PLAY_INTENT_CLASS");
            flags = intent.getIntExtra("amazon.intent.extra.PLAY_INTENT_FLAGS", INTENT_NO_FLAGS);
        } else {
            entitlement = Entitlement.SIGNUP;
            intentAction = intent.getStringExtra("amazon.intent.extra.SIGNIN_INTENT_ACTION");
            packageName = intent.getStringExtra("amazon.intent.extra.SIGNIN_INTENT_PACKAGE");
            className = intent.getStringExtra("amazon.intent.extra.SIGNIN_INTENT_CLASS");
            flags = intent.getIntExtra("amazon.intent.extra.SIGNIN_INTENT_FLAGS", INTENT_NO_FLAGS);
        }

        // A missing package name is reported below together with the other mandatory extras
        if (packageName != null && !validatePackageName(packageName)) {
            if (mAlarmComradeFailures) {
                Log.wtf(TAG, "Encountered comrade broadcast with blacklisted package " + partnerId + " => " + packageName);
            }
            return;
        }

        final IntentFactory intentFactory = new IntentFactory(intentAction, packageName, className,
                dataExtraName, flags);

        if (intentAction == null || packageName == null || className == null) {
            Log.e(TAG, "Some Comrade Intent missing mandatory intent extras!");
        } else {
            // Update capabilities based on the intent
            ThirdPartyComrade comrade = (ThirdPartyComrade) mUserAccountManager.getComrade(partnerId);
            comrade.updateFromCapabilitiesReceiver(displayName, intentFactory, entitlement, packageName);
        }
    }

    private static boolean validatePackageName(final String packageName) {
        final Matcher m = sPackageBlacklist.matcher(packageName);
        return !m.find();
    }

    /**
     * Generates home intents from broadcasted extras.
     */
    static class IntentFactory {
        private final String mIntentAction;
        private final String mPackageName;
        private final String mClassName;
        private final String mDataExtraName;
        private final int mFlags;

        /**
         * @param action Action intent extra for intent.
         * @param packageName Package intent extra for intent.
         * @param className Class intent extra for intent.
         * @param dataExtraName Data extra name.
         * @param flags Additional intent flags, or -1 for none.
         */
        public IntentFactory(final String action, final String packageName, final String className, final String dataExtraName, final int flags) {
            mIntentAction = action;
            mPackageName = packageName;
            mClassName = className;
            mDataExtraName = dataExtraName;
            mFlags = flags;
        }

        /**
         * Generates a new home intent.
         * @param contentId ID of the content, put inside the data or extra portion of the home intent.
         *
         * @return home intent used to launch the comrade app.
         */
        public Intent getNewIntent(String contentId) {
            final Intent intent = new  Intent(mIntentAction);
            intent.setComponent(new ComponentName(mPackageName, mClassName));

            // Default launch flags; broadcasted flags, except URI permission grants, are added on top of these.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
                    | Intent.FLAG_INCLUDE_STOPPED_PACKAGES);

            if (mFlags != INTENT_NO_FLAGS) {
                intent.addFlags(mFlags & ~URI_GRANT_FLAGS);
            }

            if (!(mDataExtraName == null || mDataExtraName.isEmpty())) {
                intent.putExtra(mDataExtraName, contentId);
            } else {
                intent.setData(Uri.parse(contentId));
            }

            return intent;
        }
    }
}
