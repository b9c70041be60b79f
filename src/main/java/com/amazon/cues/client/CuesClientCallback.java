package com.amazon.cues.client;

import com.amazon.cues.commons.HintInfo;

import java.util.List;

/**
 * CuesClientCallback interface defines the callback methods to communicate the response/error to the consumer.
 */
public interface CuesClientCallback {
    /**
     * This will be called for every successful response from AVT.
     * @param requestId The request's id is used to identify the call back.
     * @param hintInfoList This is a list of HintInfo
     *                    {
     *                      HintId,
     *                      HintTextToHandlerMap
     *                      {
     *                          Locale: Caption,
     *                          Locale: CaptionToSpeech
     *                          ...........
     *                      }
     *                      ...........
     *                      confidence factor,
     *                      probability,
     *                      ......etc.
     *                    }
     */
    void onHintsResponse(final int requestId, final List<HintInfo> hintInfoList);

    /**
     * This will be called for any errors.
     * @param requestId The request's id is used to identify the call back.
     * @param errorMessage User friendly error message describing the failure
     */
    void onHintsError(final int requestId, final String errorMessage);
}
