package com.amazon.tv.launcher.util.csm;

import com.amazon.superbowltypes.directives.localvoiceui.items.LocalVoiceUiEntity;

/**
 * Arguments are typed Object so that one interface serves every model class a selector maps.
 */
public interface ISimClientDataExtractor<T> {

    /**
     * Extracts a human-friendly voice-interaction title for the given object.
     */
    String getVoiceFriendlyTitle(T object);

    /**
     * Returns the SimClient entity corresponding to the given object.
     */
    LocalVoiceUiEntity getSimClientEntity(T object);

    /**
     * @return true if the extracted SimClient entity of the given object is equal to the given SimClient entity.
     */
    boolean areEntitiesEqual(T object, LocalVoiceUiEntity localVoiceUiEntity);

}
