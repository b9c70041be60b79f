/*
 * Chooses the quick settings mic icon for the bonded remotes off the main thread and reports
 * changes back on the main thread. createWithAsyncInit builds the instance on a new single-thread
 * executor and hands that same executor to it, so its icon lookups run one at a time. The
 * accessory config's ready callback sets a shared connected flag and triggers refresh, which
 * computes the icon through getIconAsync and posts the result to the main Handler. Until that flag
 * is true, getIconAsync completes immediately with Unknown.
 */
package com.amazon.remoteiconselector;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.amazon.accessoryconfig.AmazonAccessoryConfig;
import com.amazon.firetvremotemiciconlibrary.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Use the available Remote Information to select what icon to display in the Quicksettings
 * Panel
 */
public class RemoteIconSelectorV2{

    public static final int ALEXA_ICON;
    public static final int BLUE_MIC_ICON;
    public static final int GRAY_MIC_ICON;

    static {
        GRAY_MIC_ICON = R.drawable.ic_hint_mic_white_48x48;
        ALEXA_ICON = R.drawable.ic_hint_alexa_blue_48x48;
        BLUE_MIC_ICON = R.drawable.ic_hint_mic_blue_48x48;
    }

    /**
     * Holds the accessory config, null when the platform lacks it; read once per lookup so a
     * computation keeps the config it started with.
     */
    private final AtomicReference mConfig;
    private final ExecutorService mExecutorService;
    /**
     * Set only by the config ready callback; false until the config reports success, and false
     * again if it later reports failure.
     */
    private final AtomicBoolean mConfigConnected;
    private final Context mContext;
    private final Handler mMainHandler;
    private final AtomicReference mListener;

    RemoteIconSelectorV2(Context context, AmazonAccessoryConfig config, ExecutorService executorService, Handler mainHandler) {
        mConfig = new AtomicReference<>();
        mConfigConnected = new AtomicBoolean(false);
        mListener = new AtomicReference<>();
        mContext = context;
        mExecutorService = executorService;
        mMainHandler = mainHandler;
        mConfig.set(config);
        if (config != null) {
            initializeConfig();
        }

    }

    /**
     * Completes with the new selector once the config lookup, which queries the package manager,
     * has run on the new single-thread executor; that executor stays in the instance for later
     * icon work.
     */
    public static CompletableFuture createWithAsyncInit(Context context) {
        ExecutorService executorService = Executors.newSingleThreadExecutor();
        return CompletableFuture.supplyAsync(() -> {
            AmazonAccessoryConfig config = getAccessoryConfig(context);
            return new RemoteIconSelectorV2(context, config, executorService, new Handler(Looper.getMainLooper()));
        }, executorService);
    }

    private static AmazonAccessoryConfig getAccessoryConfig(Context context) {
        PackageManager pm = context.getApplicationContext().getPackageManager();
        // The accessory config is available either as a system feature or as a shared library.
        if (!pm.hasSystemFeature("com.fireos.sdk.amazon_accessory_config")) {
            List sharedLibraryNames = Arrays.asList(pm.getSystemSharedLibraryNames());
            if (!sharedLibraryNames.contains("com.fireos.sdk.amazon_accessory_config")) {
                return null;
            }
        }

        return new AmazonAccessoryConfig(context);
    }

    private List getConnectedAddresses() {
        BluetoothManager bm = (BluetoothManager) this.mContext.getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter a = bm.getAdapter();
        List<String> list = new ArrayList<String>();
        for (BluetoothDevice b : a.getBondedDevices()) {
            list.add(b.getAddress());
        }

        return list;
    }

    /**
     * Branches repeat getIconAsync's own checks: a null config gives AlexaMic, and BlueMic is
     * returned if the connected flag was cleared between submission and run. Otherwise no bonded
     * devices means a null map, which IconMapper turns into Unknown and this method then turns
     * into BlueMic.
     */
    private RemoteIconSelector.IconType getIconTypeInternal(AmazonAccessoryConfig config) {
        if (config == null) {
            Log.i("RemoteIconSelectorV2", "Config null, returning IconType.AlexaMic");
            return RemoteIconSelector.IconType.AlexaMic;
        } else if (!mConfigConnected.get()) {
            return RemoteIconSelector.IconType.BlueMic;
        } else {
            RemoteIconSelector.IconType mostAdvanced = RemoteIconSelector.IconType.GrayMic;
            List list = getConnectedAddresses();
            Map accessories = null;
            if (!list.isEmpty()) {
                accessories = config.getBluetoothAccessoryList(list);
            }

            mostAdvanced = IconMapper.mapIcon(accessories);
            if (mostAdvanced == RemoteIconSelector.IconType.Unknown) {
                mostAdvanced = RemoteIconSelector.IconType.BlueMic;
            }

            Log.i("RemoteIconSelectorV2", "Returning " + mostAdvanced + " icon");
            return mostAdvanced;
        }
    }

    private void initializeConfig() {
        AmazonAccessoryConfig config = (AmazonAccessoryConfig) mConfig.get();
        if (config != null) {
            config.registerListener(new AmazonAccessoryConfig.AccessoryConfigListener() {
                @Override
                public void onAccessoryConfigReady(boolean success) {
                    Log.i("RemoteIconSelectorV2", "onAccessoryConfigReady " + success);
                    // The flag is set before refresh so the following getIconAsync sees it; with
                    // success false, refresh completes with Unknown at once.
                    mConfigConnected.set(success);
                    // Skips the refresh when mConfig no longer holds the config this listener was
                    // registered on.
                    if (mConfig.get() == config) {
                        refresh();
                    }

                }
            });
        }

    }

    private void invokeOnChanged(RemoteIconSelector.IconType iconType) {
        // The listener type is not available here; a registered listener fails this cast check
        if (mListener.get() != null) {
            throw new ClassCastException();
        }
    }

    /**
     * Notify the listener with the icon type at this moment
     */
    private void refresh() {
        // When the config is not ready the future is already complete, so thenAccept runs on the
        // calling thread; otherwise it runs on the executor, and the post moves delivery to the
        // main thread.
        getIconAsync().thenAccept((iconType) -> {
            mMainHandler.post(() -> {
                invokeOnChanged(iconType);
            });
        });
    }
    /*
     * Maps an icon type to its drawable
     */
    public Drawable getDrawable(Context context, RemoteIconSelector.IconType i) {
        // BlueMic and Unknown both keep this default, so an unready selector's Unknown result
        // still draws the blue mic.
        int resourceId = BLUE_MIC_ICON;
        switch (i) {
            case GrayMic:
                resourceId = GRAY_MIC_ICON;
                break;
            case AlexaMic:
                resourceId = ALEXA_ICON;
                break;
            case BlueMic:
            case Unknown:
                break;
        }
        return context.getResources().getDrawable(resourceId);
    }

    /*
     * Calculates the ideal quicksetting icon from the current remote settings
     * Completes with Unknown while the accessory config is not ready
     * Defaults to Blue Mic when no connected remote gives a mapping
     */
    public CompletableFuture<RemoteIconSelector.IconType> getIconAsync() {
        AmazonAccessoryConfig config = (AmazonAccessoryConfig) mConfig.get();
        boolean isConnected = mConfigConnected.get();
        // Default result when the config is absent or not yet ready.
        CompletableFuture<RemoteIconSelector.IconType> result = CompletableFuture.completedFuture(RemoteIconSelector.IconType.Unknown);
        if (config != null && isConnected) {
            // Passes the snapshot taken above so the computation uses that config even if mConfig
            // is later replaced.
            result = CompletableFuture.supplyAsync(() -> {
                return getIconTypeInternal(config);
            }, mExecutorService);
        } else {
            Log.w("RemoteIconSelectorV2", "AmazonAccessoryConfig not initialized yet");
        }

        return result;
    }

}
