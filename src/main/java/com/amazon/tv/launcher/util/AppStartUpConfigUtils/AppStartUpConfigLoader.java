/*
 * Fetches the app startup configuration over the network on a background thread and gives the
 * parsed result to a callback on the UI thread. The constructor only stores its collaborators;
 * calling execute() then runs doInBackground. It builds a device-specific URI from
 * getAffinityIdentifier, a base URL read from ResourceMgr and constructGetAppStartupConfigUri,
 * then issues a GET through a new HttpManager and parses the body with
 * AppStartupConfig.Deserializer. Every failure inside that fetch-and-parse block becomes a null
 * result. onPostExecute turns null into onFailure and anything else into onSuccess.
 */
package com.amazon.tv.launcher.util.AppStartUpConfigUtils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;

import com.amazon.android.amazonprofile.AmazonProfileManager;
import com.amazon.identity.auth.device.api.AuthenticationMethodFactory;
import com.amazon.identity.auth.device.api.MAPAccountManager;
import com.amazon.identity.auth.device.api.MultipleAccountManager;
import com.amazon.identity.auth.device.api.TokenManagement;
import com.amazon.tv.config.DeviceInfo;
import com.amazon.tv.http.HttpManager;
import com.amazon.tv.launcher.util.AppStartUpConfigUtils.Models.AppStartupConfig;
import com.amazon.tv.mediabrowse.json.JsonContext;
import com.amazon.tv.util.ResourceMgr;
import com.amazon.tv.utils.AccountTypeMapper;
import com.amazon.tv.utils.AuthenticatedUrlConnectionFactory;
import com.amazon.tv.utils.Utils;
import com.amazon.tv.utils.identity.AuthUtil;
import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonParser;

import java.io.IOException;
import java.lang.ref.WeakReference;

public class AppStartUpConfigLoader extends AsyncTask<Object, Void, AppStartupConfig> {
    private static final String TAG = AppStartUpConfigLoader.class.getSimpleName();
    private final AppStartupConfigFetcherCallback mAppStartupConfigFetcherCallback;
    private final ConfigBlock mConfigBlock;
    private final MAPAccountManager mAccountManager;
    private final TokenManagement mTokenManagement;
    private final AuthUtil.TokenKeysShim mTokenKeys;
    private final AmazonProfileManager mProfileManager;
    private final MultipleAccountManager mMultipleAccountManager;
    private final AccountTypeMapper mAccountTypeMapper;
    private final AuthenticatedUrlConnectionFactory mAuthenticatedUrlConnectionFactory;
    private final AuthenticationMethodFactory mAuthenticationMethodFactory;
    private final AuthUtil.ActorAccessTokenShim mActorAccessTokenShim;
    /**
     * Held weakly so a pending or running task does not keep the Context alive; doInBackground
     * returns null when it has already been collected, which leads to onFailure.
     */
    private WeakReference<Context> mContextRef;

    /**
     * Selects which extra query flag the request carries; TERRITORY, the only value, adds
     * territory=true.
     */
    public enum ConfigBlock {
        TERRITORY
    }

    /**
     * Nothing is fetched here. The account, token, profile and connection objects are kept only to
     * be passed unchanged to the HttpManager built on each doInBackground run.
     */
    public AppStartUpConfigLoader(
            ConfigBlock configBlock,
            Context context,
            AppStartupConfigFetcherCallback appStartupConfigFetcherCallback,
            MAPAccountManager accountManager,
            TokenManagement tokenManagement,
            AuthUtil.TokenKeysShim tokenKeys,
            AmazonProfileManager profileManager,
            MultipleAccountManager multipleAccountManager,
            AccountTypeMapper accountTypeMapper,
            AuthenticatedUrlConnectionFactory authenticatedUrlConnectionFactory,
            AuthenticationMethodFactory authenticationMethodFactory,
            AuthUtil.ActorAccessTokenShim actorAccessTokenShim) {
        mAppStartupConfigFetcherCallback = appStartupConfigFetcherCallback;
        mConfigBlock = configBlock;
        mContextRef = new WeakReference<>(context);
        mAccountManager = accountManager;
        mTokenManagement = tokenManagement;
        mTokenKeys = tokenKeys;
        mProfileManager = profileManager;
        mMultipleAccountManager = multipleAccountManager;
        mAccountTypeMapper = accountTypeMapper;
        mAuthenticatedUrlConnectionFactory = authenticatedUrlConnectionFactory;
        mAuthenticationMethodFactory = authenticationMethodFactory;
        mActorAccessTokenShim = actorAccessTokenShim;
    }

    private Uri constructGetAppStartupConfigUri(ConfigBlock configBlock,
                                                String affinityIdentifier,
                                                String getAppStartupConfigURL) {
        final String urlString = affinityIdentifier + "." + getAppStartupConfigURL;
        Log.d(TAG, "getAppStartupConfigUrl: " + urlString);
        Uri.Builder uriBuilder = Uri.parse(urlString).buildUpon();
        uriBuilder.appendQueryParameter("deviceTypeID", DeviceInfo.getInstance().getEncryptedDeviceTypeId());
        uriBuilder.appendQueryParameter("deviceId", Utils.getSerial());
        // The firmware parameter carries Build.DEVICE, not a firmware version string.
        uriBuilder.appendQueryParameter("firmware", Build.DEVICE);
        uriBuilder.appendQueryParameter("manufacturer", Build.MANUFACTURER);
        uriBuilder.appendQueryParameter("model", Build.MODEL);
        uriBuilder.appendQueryParameter("operatingSystem", "android");

        // Each ConfigBlock value adds its own flag here; a new enum value with no case adds
        // nothing.
        switch (configBlock) {
            case TERRITORY:
                uriBuilder.appendQueryParameter("territory", "true");
                break;
        }
        return uriBuilder.build();
    }

    private int getVersionCode(Context context) {
        // Starts at 1 so the affinity prefix is still formed when the package lookup fails.
        int versionCode = 1;
        try {
            versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "Error in getting version code : " + e);
        }
        return versionCode;
    }

    @Override
    protected AppStartupConfig doInBackground(Object... objects) {
        Log.d(TAG, "calling AppStartupConfigFetcher");
        long start = System.currentTimeMillis();
        JsonFactory jsonFactory = new JsonFactory();
        Context context = mContextRef.get();
        // The Context may be collected between construction and execution; returning null here
        // ends in onFailure.
        if (context == null) {
            Log.e(TAG, "Context was cleared before we ran!");
            return null;
        }
        String affinityIdentifier = getAffinityIdentifier(context);
        String getAppStartupConfigUrl = ResourceMgr.getInstance(context).getString("getappstartupconfig_base_url");
        Uri uri = constructGetAppStartupConfigUri(mConfigBlock, affinityIdentifier, getAppStartupConfigUrl);
        // The duration logged in finally covers only this block; the early return above logs no
        // duration.
        try {
            HttpManager httpManager = new HttpManager(context, mAccountManager, mTokenManagement, mTokenKeys, mProfileManager,
                    mMultipleAccountManager, mAccountTypeMapper, mAuthenticatedUrlConnectionFactory, mAuthenticationMethodFactory,
                    mActorAccessTokenShim);
            // The response returned by doGetAndGetResponse goes straight to Jackson, and the
            // deserializer pulls tokens from it.
            final JsonParser jsonParser = jsonFactory.createParser(httpManager.doGetAndGetResponse(uri));
            return (AppStartupConfig) AppStartupConfig.Deserializer
                    .getInstance()
                    .deserialize(jsonParser, JsonContext.getDeserializationContext());
        } catch (IOException e) {
            Log.e(TAG, "Network error occurred while fetching AppStartupConfig: " + e.getMessage());
        } catch (Exception e) {
            Log.e(TAG, "Unknown error occurred while fetching AppStartupConfig: " + e.getMessage());
        } finally {
            long timeTaken = System.currentTimeMillis() - start;
            Log.d(TAG, "AppStartupConfig fetch duration : " + timeTaken);
        }
        return null;
    }

    public String getAffinityIdentifier(Context context) {
        return "https://andr" +"-" + Build.VERSION.SDK_INT + "-" + Build.MODEL + "-" + getVersionCode(context);
    }

    /**
     * Runs on the UI thread after doInBackground, so callback methods may touch views.
     */
    protected void onPostExecute(AppStartupConfig appStartupConfig) {
        Log.d(TAG, "AppStartupConfigFetcher onPostExecute at : " + System.currentTimeMillis());
        if (appStartupConfig != null) {
            mAppStartupConfigFetcherCallback.onSuccess(appStartupConfig);
        } else {
            mAppStartupConfigFetcherCallback.onFailure();
        }
    }

    /**
     * Implementations get exactly one call per task: onSuccess with a non-null config, or
     * onFailure when the context was gone or the fetch or parse failed.
     */
    public interface AppStartupConfigFetcherCallback {
        void onSuccess(AppStartupConfig appStartupConfig);

        void onFailure();
    }
}
