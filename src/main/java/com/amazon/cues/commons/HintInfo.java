package com.amazon.cues.commons;

import java.util.Map;

import lombok.Getter;

/**
 * Hint Info containing information on an individual HintEntity.
 */
public class HintInfo {
    @Getter
    private Map<String, HintContent> localizedHintContent;
    private String hintId;

    /**
     * Keeps the passed map itself, not a copy. Locales added through the getter land in it.
     */
    public HintInfo(String hintId, Map<String, HintContent> hintContent) {
        this.hintId = hintId;
        this.localizedHintContent = hintContent;
    }
}
