// Stand-in for the sign-in library (MAP): the profile (actor) a switch names.
package com.amazon.identity.auth.device.api;

public class ActorInfo {
    private final String mActorType;
    private final String mAccountDirectedId;
    private final String mActorId;
    private final String mPersonType;

    public ActorInfo(String actorType, String accountDirectedId, String actorId, String personType) {
        mActorType = actorType;
        mAccountDirectedId = accountDirectedId;
        mActorId = actorId;
        mPersonType = personType;
    }

    public String getActorType() {
        return mActorType;
    }

    public String getAccountDirectedId() {
        return mAccountDirectedId;
    }

    public String getActorId() {
        return mActorId;
    }

    public String getPersonType() {
        return mPersonType;
    }
}
