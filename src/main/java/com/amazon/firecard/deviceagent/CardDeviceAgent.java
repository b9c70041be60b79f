package com.amazon.firecard.deviceagent;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.amazon.firecard.deviceagent.dagger.CdaAppComponentHolder;
import com.amazon.firecard.utility.FireLog;

/**
 * Service for the Card Device Agent(CDA).
 */
public class CardDeviceAgent extends Service {

    /**
     * Log tag.
     */
    private static final String TAG = FireLog.getTag(CardDeviceAgent.class);

    /**
     * CardDeviceAgentBinder responsible to connect to CDA.
     */
    private final CardDeviceAgentBinder cdaBinder;

    /**
     * Obtains the binder from the app component.
     */
    public CardDeviceAgent() {
        // Relies on CdaAppComponentHolder already holding a component; the application's onCreate
        // bootstraps it before this service is created.
        cdaBinder = CdaAppComponentHolder.getAppComponent().getCardDeviceAgentBinder();
    }

    /**
     * Return the communication channel to the service.
     * @param intent the intent.
     * @return CardDeviceAgentBinder for consumer binds, otherwise null.
     */
    @Override
    public IBinder onBind(final Intent intent) {
        // Only binds that use the consumer action get the card binder; any other action gets null,
        // so that bind receives no interface.
        if ("com.amazon.firecard.action.CONSUMER_BIND".equals(intent.getAction())) {
            return cdaBinder;
        }
        return null;
    }

    /**
     * Logs the start request; the service is not restarted if killed.
     * @param intent the intent.
     * @param flags the flags.
     * @param startId the starId.
     * @return START_NOT_STICKY.
     */
    @Override
    public int onStartCommand(final Intent intent, final int flags, final int startId) {
        super.onStartCommand(intent, flags, startId);
        if (FireLog.isLoggable(TAG, Log.INFO)) {
            FireLog.i(TAG, "onStartCommand() invoked.");
        }

        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (FireLog.isLoggable(TAG, Log.INFO)) {
            FireLog.i(TAG, "onDestroy() invoked.");
        }
    }
}
