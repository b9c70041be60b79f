package com.amazon.tv.launcher.content;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import com.amazon.identity.auth.device.api.Callback;
import com.amazon.identity.auth.device.api.MAPAccountManager;
import com.amazon.identity.auth.device.api.RegistrationType;

import java.security.SecureRandom;

/**
 * Creates demo accounts on Panda and registers the device with the MAP service.
 */
public class DemoAccountManager {
    private static final String TAG = DemoAccountManager.class.getSimpleName();
    private static final String BASE_USER_NAME = "DemoUser_";
    private static final String BASE_USER_PASSWORD = "Pwd";
    private static final String EMAIL_DOMAIN = "@demo.example";

    /**
     *
     * @return returns a random non-negative number as a string
     */
    private static String generateRandomString() {
        SecureRandom random = new SecureRandom();
        int randomNum = Math.abs(random.nextInt());
        return Integer.toString(randomNum);
    }

    /**
     *
     * @return Returns a random generated user name based on an Integer randomly generated.
     */
    private static String generateDemoUserName() {
        String randomString = generateRandomString();
        return BASE_USER_NAME + randomString;
    }

    /**
     *
     * @return Returns a random generated password based on an Integer randomly generated.
     */
    private static String generateDemoUserPassword() {
        String randomString = generateRandomString();
        return BASE_USER_PASSWORD + randomString;
    }

    /**
     *
     * @param userName
     * @return Returns an email address used to register Demo accounts with Panda/MAP.
     */
    private static String generateDemoEmailAddress(final String userName) {
        return userName + EMAIL_DOMAIN;
    }

    /**
     * Static convenience method to create an account on Panda.
     */
    public static void createDemoAccount() {

        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                final PandaManager pandaMgr = new PandaManager();

                final String userName = generateDemoUserName();
                final String userPassword = generateDemoUserPassword();
                final String emailAddress = generateDemoEmailAddress(userName);

                pandaMgr.createAccount(userName, userPassword, emailAddress);
            }
        });

    }

    /**
     * Registers the device with the MAP service.  This method needs to be called after the account has
     * been created with Panda so that we can register the device with Identity/MAP service.
     * @param applicationContext the application context.
     * @param customerId the customer id associated with the user's account.
     * @param accessToken the access token associated with the user's account.
     */
    private static void registerDeviceWithAccessToken(final Context applicationContext, final String customerId, final String accessToken) {
        final MAPAccountManager accountManager = new MAPAccountManager(applicationContext);
        Bundle options = new Bundle();
        options.putString("com.amazon.dcp.sso.AddAccount.options.AccessToken", accessToken);
        options.putString("com.amazon.dcp.sso.property.account.acctId", customerId);

        accountManager.registerAccount(RegistrationType.FROM_ACCESS_TOKEN, options, new Callback() {

            @Override
            public void onSuccess(Bundle data) {
            }

            @Override
            public void onError(Bundle data) {
                Log.e(TAG, "Demo - MAP registerDeviceWithAccessToken() failed to register the device. Bundle contains:");
                Log.e(TAG, "Demo - " + data);
            }
        });

    }

    /**
     * Creates a demo account on Panda and, if it succeeds, registers the device with it.
     *
     * @param applicationContext the application context.
     */
    public static void createDemoAccountAndRegisterDevice(final Context applicationContext) {
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                final PandaManager pandaMgr = new PandaManager();

                final String userName = generateDemoUserName();
                final String userPassword = generateDemoUserPassword();
                final String emailAddress = generateDemoEmailAddress(userName);

                if (pandaMgr.createAccount(userName, userPassword, emailAddress)) {
                    String customerId = pandaMgr.getAccountCustomerId();
                    String accessToken = pandaMgr.getAccountAccessToken();

                    if (customerId != null && accessToken != null) {
                        registerDeviceWithAccessToken(applicationContext, customerId, accessToken);
                    }
                }
            }
        });
    }
}
