package com.amazon.remoteiconselector;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.util.Log;

import com.amazon.accessoryconfig.AmazonAccessoryConfig;
import com.amazon.firetvremotemiciconlibrary.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Use the available Remote Information to select what icon to display in the Quicksettings
 * Panel
 */
public class RemoteIconSelector{
    public static final int GRAY_MIC_ICON;

    static {
        GRAY_MIC_ICON = R.drawable.ic_hint_mic_white_48x48;
        ALEXA_ICON = R.drawable.ic_hint_alexa_blue_48x48;
        BLUE_MIC_ICON = R.drawable.ic_hint_mic_blue_48x48;
    }
    public static final int ALEXA_ICON;
    public static final int BLUE_MIC_ICON;
    private AmazonAccessoryConfig mConfig;
    private final Context mContext;
    private boolean mConfigConnected = false;

    /**
     *
     * @param context: context the the asking app
     */
    public RemoteIconSelector(Context context) {
        // The public constructor probes the platform for the config. The package-private one
        // accepts any config, including null.
        this(context, getAccessoryConfig(context));
    }

    RemoteIconSelector(Context context, AmazonAccessoryConfig config) {
        mContext = context;
        mConfig = config;
        if (mConfig != null) {
            // When the config reports ready, the success flag is stored and the icon recomputed.
            mConfig.registerListener(new AmazonAccessoryConfig.AccessoryConfigListener() {
                @Override
                public void onAccessoryConfigReady(boolean success) {
                    Log.i("RemoteIconSelector", "onAccessoryConfigReady "+success);
                    synchronized (RemoteIconSelector.this) {
                        mConfigConnected = success;
                    }
                    refresh();
                }
            });
        }
    }

    /**
     * This method is used to get a reference to {@link AmazonAccessoryConfig}, or return null if it
     * is not supported.
     *
     * @param context: current application context.
     * @return an instance of the {@link AmazonAccessoryConfig}, or null.
     */
    private static AmazonAccessoryConfig getAccessoryConfig(Context context) {
        PackageManager pm = context.getApplicationContext().getPackageManager();
        // Either the system feature or the shared library makes the config available. Null is
        // returned when neither is present.
        if (!pm.hasSystemFeature("com.fireos.sdk.amazon_accessory_config")) {
            List<String> sharedLibraryNames = Arrays.asList(pm.getSystemSharedLibraryNames());
            if (!sharedLibraryNames.contains("com.fireos.sdk.amazon_accessory_config") ) {
                return null;
            }
        }
        return new AmazonAccessoryConfig(context);
    }

    /**
     * Gets a list of addresses of devices that are bonded to the fire tv
     *
     * @return list of the mac-addresses of connected and bonded devices
     */
    private List getConnectedAddresses() {
        // Lists every bonded device, whether or not it is connected.
        BluetoothManager bm = (BluetoothManager) mContext.getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter a = bm.getAdapter();
        List<String> list = new ArrayList<String>();
        for (BluetoothDevice b : a.getBondedDevices()) {
            list.add(b.getAddress());
        }
        return list;
    }

    /**
     * Recomputes the icon type at this moment
     */
    private void refresh() {
        getIcon();
        synchronized (this) {
        }
    }
    public Drawable getDrawable(Context context,IconType i){
        // BlueMic and Unknown both keep this default.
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
     * Defaults to Blue Mic when no connected remote gives a mapping and the accessory config exists
     * Defaults to Alexa Mic when the accessory config is not available
     */
    public IconType getIcon() {
        IconType mostAdvanced = IconType.GrayMic;
        // Bluetooth is queried outside the lock.
        List list = getConnectedAddresses();
        boolean enabled = false;
        Map accessories = null;
        synchronized (this) {
            // Accessories are looked up only when there is at least one bonded address and a
            // config that is ready. Otherwise the map stays null and the fallback below applies.
            if(!list.isEmpty() && mConfig!=null && (mConfigConnected)) {
                accessories = mConfig.getBluetoothAccessoryList(list);
            }
            enabled = mConfig!=null;
        }

        mostAdvanced = IconMapper.mapIcon(accessories);
        // The fallback is BlueMic when a config exists, even one not yet ready, and AlexaMic when
        // there is no config.
        if (mostAdvanced == IconType.Unknown) {
            // no remotes connected
            if(enabled) {
                mostAdvanced = IconType.BlueMic;
            } else {
                mostAdvanced = IconType.AlexaMic;
            }
        }
        Log.i("RemoteIconSelector","Returning "+mostAdvanced+" icon");
        return mostAdvanced;
    }

    /*
     * Enum of dependent Icon types
     */
    public enum IconType {
        GrayMic,
        AlexaMic,
        BlueMic,
        Unknown
    }

}
