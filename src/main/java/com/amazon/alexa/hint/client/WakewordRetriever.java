package com.amazon.alexa.hint.client;

import android.content.Context;

/**
 * Supplies the wakeword sent with a hint request.
 */
public interface WakewordRetriever {
    /**
     * @return the current wakeword, or null when none is known
     */
    String getWakeword(Context context);
}
