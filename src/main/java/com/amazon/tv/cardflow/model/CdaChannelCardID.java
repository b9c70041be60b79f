package com.amazon.tv.cardflow.model;

import com.fasterxml.jackson.annotation.JsonValue;

/**
 * Card ids for cda channel cards
 */
public enum CdaChannelCardID {
    //Advertising card for Apps&Games section
    APPS_GAMES_AD_CARD_ID("apps @@ games @@ sponsored"),
    //Advertising card for Featured section of store
    APPS_FEATURED_AD_CARD_ID("apps @@ featured @@ sponsored"),
    //Sponsored card for Featured row in Apps & Games launcher
    APPS_FEATURED_KSO_SPONSORED_CARD_ID("apps @@ featured @@ sponsored-blackbird"),
    //Sponsored card for Featured row in Homescreen
    HOME_FEATURED_KSO_SPONSORED_CARD_ID("home @@ sponsored-blackbird"),
    /**
     * The entries below use the same "section @@ name" form as the commented ones above.
     */
    APPS_BADGED_CARD_ID("apps @@ featured @@ myAppsAndGames"),
    RECOMMENDATION_CARD_ID("apps @@ featured @@ recommendation"),
    ON_NOW_CARD_ID("live @@ onNow"),
    SCHEDULED_RECORDING_CARD_ID("live @@ scheduledRecording"),
    RECORDED_PROGRAM_CARD_ID("live @@ recordedProgram"),
    MY_RECORDINGS_CARD_ID("live @@ myRecordings"),
    UTILITY_CARD_ID("live @@ utility"),
    LIVE_AD_CARD_ID("live @@ sponsored"),
    MOCK_ON_NOW_CARD_ID("live @@ mockOnNow"),
    MOCK_DVR_LIBRARY_CARD_ID("live @@ mockDvrLibrary"),
    MOCK_MY_RECORDINGS_CARD_ID("live @@ mockMyRecordings"),
    MOCK_SCHEDULED_RECORDING_CARD_ID("live @@ mockScheduledRecording");

    private final String mStringValue;

    CdaChannelCardID(String stringValue) {
        mStringValue = stringValue;
    }

    /**
     * Jackson serializes a card id as this string, such as "live @@ onNow", not as the constant
     * name. Renaming a constant keeps the JSON the same, but editing a string changes what is
     * written.
     */
    @JsonValue
    @Override
    public String toString() {
        return mStringValue;
    }
}
