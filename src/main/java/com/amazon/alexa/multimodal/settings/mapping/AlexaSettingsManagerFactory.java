package com.amazon.alexa.multimodal.settings.mapping;

import android.content.Context;

/**
 * Creates the {@link AlexaSettingsManager} that reads Alexa settings from their mapped stores.
 */
public class AlexaSettingsManagerFactory {

    public AlexaSettingsManager getAlexaSettingsManager(Context context) {
        return new AlexaSettingsManager(context, new SettingsMappingFactory(context).getSettingsStoreMapping());
    }
}
