package com.amazon.alexa.hint.client;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Object that wraps a hint's id, its localized contents and its capability id.
 */
public class Hint {

    private String mId;
    private Map mLocalizedContent;
    private String mCapabilityId;

    /**
     * A Hint requires both an id and its localized contents.
     *
     * @param id   The id of the returned hint.
     * @param localizedContent contains HintContent for all supported localizations.
     * @param capabilityId The capability ID provided by the server.
     */
    Hint(final String id, final Map localizedContent, final String capabilityId) {
        // id and localizedContent are required; capabilityId may be null.
        if (id == null || localizedContent == null) {
            throw new IllegalArgumentException("Arguments cannot be null");
        }

        mId = id;
        // For simplified lookup, convert the incoming Map<String, HintContent> to Map<String.toLowerCase(), HintContent>
        mLocalizedContent = new HashMap(localizedContent.size());
        // Keys are lowercased in the default locale, e.g. "en_US" becomes "en_us". Keys differing
        // only in case collapse to one entry, and which value survives depends on HashMap
        // iteration order.
        for (String localeKey : (Set<String>) localizedContent.keySet()) {
            mLocalizedContent.put(localeKey.toLowerCase(), localizedContent.get(localeKey));
        }

        mCapabilityId = capabilityId;
    }

    /**
     * Returns the HintContent associated with the request locale. A null object is returned if
     * no value is found or the request is null. The locale should normally come from the {@link HintRequest#getLocale()}.
     */
    public HintContent getHintContent(Locale localeFromRequest) {
        if (localeFromRequest == null) {
            return null;
        }
        // Locale.toString() yields e.g. "en_US", which is lowercased to match the stored keys.
        String localeKey = localeFromRequest.toString().toLowerCase();
        return (HintContent)mLocalizedContent.get(localeKey);
    }
}
