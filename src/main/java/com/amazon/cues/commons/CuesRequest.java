/*
 * Holds a hint request as a mutable list of request contexts plus an optional UI elements string
 * and hint id. Jackson omits whichever of these is null when serializing, because of the NON_NULL
 * rule.
 */
package com.amazon.cues.commons;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.ArrayList;
import java.util.List;

/**
 * The request object for the Hints pipeline
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class CuesRequest {

    /** A list of Request Contexts */
    private List<CuesRequestContext> cuesRequestContextList = new ArrayList<>();

    /** UI elements of the request */
    private String uiElements = null;

    /** Hint id of the request */
    private String hintId = null;

    public void addCuesRequestContext(CuesRequestContext cuesRequestContext) {
        this.cuesRequestContextList.add(cuesRequestContext);
    }

    /**
     * Returns the backing list itself, so a caller's changes to it change this request.
     */
    public List<CuesRequestContext> getCuesRequestContext() {
        return this.cuesRequestContextList;
    }

    public String getHintId() {
        return hintId;
    }

    public String getUiElements() {
        return uiElements;
    }

    /**
     * Removes only the first entry equal to the argument and does nothing if there is none.
     */
    public void removeCuesRequestContext(CuesRequestContext cuesRequestContext) {
        this.cuesRequestContextList.remove(cuesRequestContext);
    }

    public void setHintId(String hintId) {
        this.hintId = hintId;
    }

    public void setUiElements(String uiElements) {
        this.uiElements = uiElements;
    }
}
