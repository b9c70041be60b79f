/*
 * Reduces the Bluetooth accessory configs of connected remotes to one quick settings icon type,
 * reading each config's ALEXA feature icon and merging the per-remote results into a single
 * answer.
 */
package com.amazon.remoteiconselector;

import android.util.Log;

import com.amazon.accessoryconfig.AccessoryFeatureBase;
import com.amazon.accessoryconfig.AccessoryFeatures;
import com.amazon.accessoryconfig.BluetoothAccessoryBase;
import com.amazon.remoteiconselector.RemoteIconSelector.IconType;

import java.util.Collection;
import java.util.Map;

/**
 * This class maps the accessory config to quicksettings icon types
 */
public class IconMapper{

    /**
     * Returns Unknown for a null or empty map; callers then pick their own default.
     */
    public static IconType mapIcon(Map accessoryMap) {
        if(accessoryMap==null){
            return IconType.Unknown;
        }
        IconType iconType = IconType.Unknown;
        for (BluetoothAccessoryBase config : (Collection<BluetoothAccessoryBase>) accessoryMap.values()) {
            // A remote with no ALEXA feature, or with an icon outside the three mapped cases,
            // yields Unknown and so never changes the running result.
            IconType buttonType = IconType.Unknown;
            AccessoryFeatureBase feature = config.getFeature("ALEXA");
            if (feature instanceof AccessoryFeatures.ALEXA) {
                AccessoryFeatures.ALEXA.Icon icon = ((AccessoryFeatures.ALEXA) feature).getIcon();
                Log.i("IconMapper", "Got Icon "+icon+" for remote");
                switch (icon) {
                    case ALEXA:
                        buttonType = IconType.AlexaMic;
                        break;
                    case MIC:
                        buttonType = IconType.GrayMic;
                        break;
                    case ALEXAMIC:
                        buttonType = IconType.BlueMic;
                        break;
                    default:
                        buttonType = IconType.Unknown;
                }
            }

            // Merge rule: the first known type is kept, and any later known type that differs
            // forces BlueMic; for example AlexaMic then GrayMic gives BlueMic, and a further
            // AlexaMic remote still leaves BlueMic.
            if (iconType == IconType.Unknown) {
                iconType = buttonType;
            } else if (iconType != buttonType && buttonType != IconType.Unknown) {
                // We have 2 remotes connected that don't agree.
                // Default to Blue Mic
                iconType = IconType.BlueMic;
            }
        }
        return iconType;
    }
}
