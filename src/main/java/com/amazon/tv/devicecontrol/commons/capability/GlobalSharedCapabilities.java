/*
 * Shares a list of device capabilities between processes through one Settings.Global key holding
 * JSON. Updater serializes the list with Gson and writes the string. Observer reads and parses it
 * back, and it can register a ContentObserver on the key's URI so that a consumer receives a
 * freshly read list after each change. Writer and readers agree only through the key constant and
 * the JSON shape of DeviceCapability, so both sides must change together.
 */
package com.amazon.tv.devicecontrol.commons.capability;

import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.provider.Settings;

import com.amazon.tv.devicecontrol.commons.DeviceControlApi;
import com.amazon.tv.devicecontrol.util.function.Consumer;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Class to manage operations with global shared capabilities.
 */
public class GlobalSharedCapabilities {

    private static final String DCS_SHARED_CAPABILITIES = "com.amazon.tv.devicecontrol.DCS_SHARED_CAPABILITIES";

    private GlobalSharedCapabilities() {
    }

    public static class Updater {

        private final Context context;

        /**
         * Create a new {@link Updater}.
         *
         * @param context Context
         */
        public Updater(Context context) {
            this.context = context;
        }

        /**
         * Sets the capabilities into a global key/value store.
         *
         * @param capabilities Capabilities to be set.
         */
        public void putCapabilities(List<DeviceControlApi.DeviceCapabilitiesApi.DeviceCapability> capabilities) {
            // A null list serializes to the JSON text null, which getCapabilities turns back into
            // an empty list.
            String capabilitiesJson = new Gson().toJson(capabilities);
            Settings.Global.putString(context.getContentResolver(), DCS_SHARED_CAPABILITIES, capabilitiesJson);
        }
    }

    public static class Observer {

        private final Context context;

        /**
         * Create a new {@link Observer}.
         *
         * @param context Context
         */
        public Observer(Context context) {
            this.context = context;
        }

        /**
         * Get a list of {@link DeviceControlApi.DeviceCapabilitiesApi.DeviceCapability} from the global key/value store.
         *
         * @return Currently set {@link DeviceControlApi.DeviceCapabilitiesApi.DeviceCapability}.
         */
        public List<DeviceControlApi.DeviceCapabilitiesApi.DeviceCapability> getCapabilities() {
            // This returns null when the key has never been written, which falls through to the
            // empty list below.
            String sharedExtraList = Settings.Global.getString(context.getContentResolver(), DCS_SHARED_CAPABILITIES);
            if (null != sharedExtraList) {
                // The List<DeviceCapability> type is built at runtime so that Gson creates
                // DeviceCapability elements instead of generic maps.
                Type type = TypeToken.getParameterized(
                        List.class,
                        DeviceControlApi.DeviceCapabilitiesApi.DeviceCapability.class
                ).getType();
                List<DeviceControlApi.DeviceCapabilitiesApi.DeviceCapability> sharedExtras
                        = new Gson().fromJson(sharedExtraList, type);
                if (null != sharedExtras) {
                    return sharedExtras;
                }
            }
            return new ArrayList<>();
        }

        /**
         * Observe capability changes from the global key/value store.
         *
         * @param capabilityConsumer The code to run once the capability changes.
         */
        public void observeCapabilityChange(Consumer<List<DeviceControlApi.DeviceCapabilitiesApi.DeviceCapability>> capabilityConsumer) {
            ContentObserver observer = new CapabilitiesObserver(capabilityConsumer);
            // notifyForDescendants is false, so only changes to this exact key URI trigger the
            // observer. Each call registers a new observer, and each one fires separately.
            context.getContentResolver().registerContentObserver(
                    Settings.Global.getUriFor(DCS_SHARED_CAPABILITIES),
                    false,
                    observer
            );
        }

        private class CapabilitiesObserver extends ContentObserver {
            private final Consumer<List<DeviceControlApi.DeviceCapabilitiesApi.DeviceCapability>> capabilityConsumer;

            CapabilitiesObserver(Consumer<List<DeviceControlApi.DeviceCapabilitiesApi.DeviceCapability>> capabilityConsumer) {
                // With a null Handler, onChange runs on the thread that delivers the notification
                // rather than being posted to a looper, so the consumer must handle being called
                // on that thread.
                super(null);
                this.capabilityConsumer = capabilityConsumer;
            }

            @Override
            public void onChange(boolean selfChange, Uri uri) {
                // This ignores selfChange and the URI and re-reads the whole list, so the consumer
                // gets the current state rather than a diff.
                capabilityConsumer.accept(getCapabilities());
            }
        }
    }
}
