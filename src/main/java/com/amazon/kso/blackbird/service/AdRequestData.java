/*
 * Models the JSON body of an ad request: a list of role and placement pairs written under "ads",
 * with each entry written as "adRole" and "placementName". The list is stored exactly as it is
 * passed in.
 */
package com.amazon.kso.blackbird.service;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.util.List;

/**
 * Represents an ad request data object that wraps a list of AdRequest objects.
 */
public class AdRequestData {

    static final String ADS_FIELD = "ads";
    static final String ROLE_FIELD = "adRole";
    static final String PLACEMENT_FIELD = "placementName";

    private List<AdRequest> mRequests;

    public AdRequestData(final List<AdRequest> requests)
    {
        mRequests = requests;
    }

    /**
     * NON_EMPTY inclusion drops the "ads" key from the JSON when the list is null or empty.
     */
    @JsonProperty(ADS_FIELD)
    @JsonSerialize(include=JsonSerialize.Inclusion.NON_EMPTY)
    public List<AdRequest> getAds()
    {
        return mRequests;
    }

    /**
     * Each entry is one requested ad; the role is the string form of an AdRole, such as "backupAd"
     * from AdRole.BACKUP.toString().
     */
    public static class AdRequest {

        private String mAdRole;
        private String mPlacementName;

        public AdRequest(final String adRole, final String placementName)
        {
            mAdRole = adRole;
            mPlacementName = placementName;
        }
        @JsonProperty(PLACEMENT_FIELD)
        public String getPlacementName()
        {
            return mPlacementName;
        }

        @JsonProperty(ROLE_FIELD)
        public String getAdRole()
        {
            return mAdRole;
        }
    }
}
