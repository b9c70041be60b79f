// Stand-in for the sign-in library (MAP): switches the active profile (actor) of an account. The switch
// needs the sign-in service; the stand-in accepts it only for an account registered on the device.
package com.amazon.identity.auth.device.api;

import android.content.Context;
import android.os.Bundle;

public class MAPActorManager {
    private final Context mContext;

    public MAPActorManager(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public MAPFuture<Bundle> switchActor(ActorSwitchMode mode, ActorInfo actor, Bundle options, Callback callback) {
        if (actor == null || actor.getAccountDirectedId() == null
                || MapAccounts.find(mContext, actor.getAccountDirectedId()) == null) {
            return MapAccounts.answer(MapAccounts.error(3, "No account registered for the actor"), callback);
        }
        Bundle result = new Bundle();
        result.putInt("result_code", 1);
        return MapAccounts.answer(result, callback);
    }

    public enum ActorSwitchMode {
        Normal,
        Force
    }
}
