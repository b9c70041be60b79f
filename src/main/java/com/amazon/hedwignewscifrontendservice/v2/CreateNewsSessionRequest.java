/*
 * Value object for a news-session creation request, filled through setters and sent as JSON. The
 * request marshaller serializes it with Gson, which reads these fields by reflection, so the field
 * names become the JSON keys. equals and hashCode cover the same seven fields, so two requests
 * that compare equal always hash equal.
 */
package com.amazon.hedwignewscifrontendservice.v2;

import com.amazon.CoralAndroidClient.ClientBase.ClientInput;
import com.amazon.CoralAndroidClient.ClientBase.ClientOutput;
import com.amazon.CoralAndroidClient.ClientBase.Helper;

public class CreateNewsSessionRequest implements ClientOutput,
        ClientInput {
    /** Hash of the fully qualified class name, mixed into hashCode. */
    private static final int classNameHashCode = Helper
            .hash("com.amazon.hedwignewscifrontendservice.v2.CreateNewsSessionRequest");

    /**
     * Field names are the JSON property names; renaming any of them changes the payload the
     * service receives.
     */
    private String adsId;
    /**
     * Primitive boolean, so it defaults to false and is serialized as false when never set.
     */
    private boolean adTargeting;
    private String cor;
    private String experienceId;
    private String sessionId;
    private String triggerType;
    private String utteranceId;

    public CreateNewsSessionRequest() {}

    /**
     * Java-specific compare method
     *
     * @param obj
     *            The object to compare to
     *
     * @return True if objects are equal, false otherwise
     *
     **/
    @Override
    public boolean equals(Object obj) {
        // instanceof is false for null, so equals(null) returns false without a separate check.
        if (!(obj instanceof CreateNewsSessionRequest)) {
            return false;
        }
        CreateNewsSessionRequest temp = (CreateNewsSessionRequest) obj;

        // Boxes adTargeting so it can go through the same Helper.equals path as the nullable
        // String fields.
        return (Helper.equals(adsId, temp.adsId)

                && Helper.equals(Boolean.valueOf(adTargeting),
                        Boolean.valueOf(temp.adTargeting))

                && Helper.equals(cor, temp.cor)

                && Helper.equals(experienceId, temp.experienceId)

                && Helper.equals(sessionId, temp.sessionId)

                && Helper.equals(triggerType, temp.triggerType)

                && Helper.equals(utteranceId, temp.utteranceId));
    }

    /**
     * Java-specific hash method
     *
     *
     * @return generated hash code
     *
     **/
    @Override
    public int hashCode() {
        // Hashes exactly the fields that equals compares. Any field added to one method must be
        // added to the other, or equal objects may hash differently.
        return Helper.hash(classNameHashCode, adsId,

                adTargeting,

                cor,

                experienceId,

                sessionId,

                triggerType,

                utteranceId);
    }

    public void setAdTargeting(boolean param) {
        this.adTargeting = param;
    }

    public void setAdsId(String param) {
        this.adsId = param;
    }

    public void setExperienceId(String param) {
        this.experienceId = param;
    }

    public void setSessionId(String param) {
        this.sessionId = param;
    }

    public void setTriggerType(String param) {
        this.triggerType = param;
    }

    public void setUtteranceId(String param) {
        this.utteranceId = param;
    }
}
