/*
 * Immutable context value holding a wakeword string. Jackson reads and writes it under the
 * wakeword key, and it is identified by the SpeechRecognizer namespace.
 */
package com.amazon.superbowltypes.context;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Objects;

public class RecognizerStateContext implements IContext {
    public static final String NAME = "RecognizerState";
    public static final String NAMESPACE = "SpeechRecognizer";

    private static final String PROP_WAKEWORD = "wakeword";

    private final String mWakeword;

    public RecognizerStateContext(@JsonProperty(PROP_WAKEWORD) String wakeword) {
        // Stored unchecked, so null is kept. TextUtils.equals and Objects.hashCode both accept
        // null, so two null wakewords compare equal and hash alike.
        mWakeword = wakeword;
    }

    @Override
    public boolean equals(final Object object) {
        if (object == this) {
            return true;
        } else if (!(object instanceof RecognizerStateContext)) {
            return false;
        }

        return TextUtils.equals(mWakeword, ((RecognizerStateContext) object).mWakeword);
    }

    @JsonProperty(PROP_WAKEWORD)
    public String getWakeword() {
        return mWakeword;
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(mWakeword);
    }

    @Override
    public String provideName() {
        return NAME;
    }

    @Override
    public String provideNamespace() {
        return NAMESPACE;
    }
}
