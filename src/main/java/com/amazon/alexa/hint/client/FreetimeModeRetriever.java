package com.amazon.alexa.hint.client;

import android.content.Context;

/**
 * Supplies the Freetime (kids) mode the device is in, which is sent as contextual metadata.
 */
public interface FreetimeModeRetriever {
    FreetimeMode getFreetimeMode(Context context);
}
