/*
 * Connects to an agent service through an AIDL binder to report an application's capabilities and
 * to acknowledge execution statuses. Each public call starts a bind when the client is
 * disconnected, then runs its binder call through a retry wrapper. That wrapper waits with growing
 * delays until the service connection has delivered the router. The ServiceConnection callbacks
 * and the failure handlers share state through the volatile dataRouter and agentConnectionState
 * fields. The constructor chooses once whether work runs on a private HandlerThread, or on the
 * caller's thread with delayed retries posted to the main looper.
 */
package com.amazon.alexa.androidapplicationagent.spi;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.util.Log;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class ApplicationAgentClient {

    private static final String LOG_TAG = "ApplicationAgentClient";
    /**
     * A candidate service's package must be granted this permission for getBindIntent to accept
     * it.
     */
    private static final String REQUIRED_PERMISSION_FOR_BIND =
            "amazon.speech.permission.SEND_DATA_TO_ALEXA";

    /**
     * Fallback package and class, used only when no service resolves for SERVICE_ACTION.
     */
    private static final String AGENT_SERVICE_PACKAGE = "com.amazon.vizzini";
    private static final String AGENT_SERVICE_NAME =
            "com.amazon.alexa.androidapplicationagent.AlexaAndroidApplicationAgentService";
    private static final String SERVICE_ACTION = "com.amazon.alexa.device.application.action.BIND_AGENT";

    /**
     * Highest attempt index that createRetryRunnable allows, giving four attempts numbered 0 to 3.
     * It is also the base of the exponential delay.
     */
    private static final int TOTAL_RETRY_ATTEMPTS = 3;

    public enum State {
        Connected, Disconnected
    }

    /**
     * Last values passed to reportCapabilities. The posted addOrUpdate runnable reads these fields
     * when it runs, so a later report replaces what a still-pending retry sends.
     */
    private ApplicationMetadata applicationMetadata;
    private AuthenticationData authenticationData;
    private ApplicationCookie applicationCookie;
    private ApplicationCapability applicationCapability;
    /**
     * Connection created by the latest bind. onServiceDisconnected clears it.
     */
    private ServiceConnection service;
    /**
     * Connection and context of the latest bindService call, kept so the next bind can unbind the
     * earlier one first.
     */
    private ServiceConnection boundConnection;
    private Context boundContext;
    /**
     * Static, so all client instances share one receiver and the last call to
     * setDataReceiverCallback wins.
     */
    private static DataReceiver dataReceiver;

    /**
     * Set by onServiceConnected, and cleared on disconnect or after a failed binder call.
     * createRetryRunnable treats null as not yet bound.
     */
    private volatile IDataRouter dataRouter;

    private boolean useAsyncOperations = false;

    /**
     * Connected only between onServiceConnected and either onServiceDisconnected or a failed
     * binder call.
     */
    private volatile ApplicationAgentClient.State agentConnectionState = ApplicationAgentClient.State.Disconnected;

    /**
     * Async mode uses backgroundThread and backgroundHandler and leaves handler null. Sync mode
     * sets handler on the main looper and leaves the other two null. Every post therefore picks
     * the handler that matches useAsyncOperations.
     */
    private HandlerThread backgroundThread;
    private Handler backgroundHandler;
    private Handler handler;

    /**
     * Constructs an instance of an ApplicationAgentClient. If {@param asyncOperations} is true, the client
     * establishes connections and executes on a separate thread.
     * @param asyncOperations True to execute these operations on a separate thread, otherwise
     *                        execute on the main thread.
     */
    public ApplicationAgentClient(final boolean asyncOperations) {
        if (asyncOperations) {
            useAsyncOperations = true;
            initBackgroundThread();
        } else {
            handler = new Handler(Looper.getMainLooper());
            useAsyncOperations = false;
        }
    }

    private void initBackgroundThread() {
        backgroundThread = new HandlerThread("ApplicationAgentWorker");
        backgroundThread.start();
        backgroundHandler = new Handler(backgroundThread.getLooper());
    }

    @Override
    protected void finalize() throws Throwable {
        // make sure we stop the background thread if we finalize
        // do not assume that this method will be called.
        if (backgroundThread != null) {
            // quitSafely lets messages that are already due finish but drops pending delayed ones,
            // so outstanding retries are abandoned.
            backgroundThread.quitSafely();
        }
        super.finalize();
    }

    /**
     * Public API to report capabilities
     *
     * @param context
     *            The current initiating activity
     * @param applicationCapability
     *            ApplicationCapability information.
     * @param applicationMetadata
     *            ApplicationMetadata of the reported application
     * @param applicationCookie
     *            ApplicationCookie of the reported application
     * @param authenticationData
     *            The authentication data of the reported application
     */
    public void reportCapabilities(final Context context, final ApplicationCapability applicationCapability,
                                   final ApplicationMetadata applicationMetadata, final ApplicationCookie applicationCookie,
                                   final AuthenticationData authenticationData) {
        Log.d(LOG_TAG, "Start reportCapabilities.");

        // A fresh counter for each report, so each report gets its own full set of retry attempts.
        final AtomicInteger retryCountForAddOrUpdate = new AtomicInteger(0);

        if (applicationMetadata == null || authenticationData == null) {
            throw new IllegalArgumentException("ApplicationMetadata and AuthenticationData are required to report Capabilities.");
        }

        this.applicationMetadata = applicationMetadata;
        this.authenticationData = authenticationData;
        this.applicationCookie = applicationCookie;
        this.applicationCapability = applicationCapability;

        // A null capability is replaced with an empty list, so the binder call sends an empty list
        // rather than null.
        if (applicationCapability == null) {
            this.applicationCapability = new ApplicationCapability(new ArrayList<Capability>());
        }

        // The Disconnected case has no break and falls through into Connected. A bind is started
        // and the report is still scheduled, and addOrUpdate then waits for the connection.
        switch (agentConnectionState) {
            case Disconnected:
                bindRouteAgentService(context);
            case Connected:
                if (useAsyncOperations) {
                    backgroundHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            addOrUpdate(retryCountForAddOrUpdate);
                        }
                    });
                } else {
                    addOrUpdate(retryCountForAddOrUpdate);
                }

                break;
            default:
                break;
        }

    }



    /**
     * Wraps a binder call in self-rescheduling retries. Each run takes the next attempt index and
     * runs the call if dataRouter is set; otherwise it posts itself again after 3^attempt seconds.
     * Trace: attempt 0 waits 1 s, 1 waits 3 s, 2 waits 9 s, 3 waits 27 s, and attempt 4 logs
     * failure. A call that throws is not retried by this wrapper; the wrapped runnable's catch
     * only resets the connection state.
     */
    private Runnable createRetryRunnable(final Runnable apiRunnable, final AtomicInteger atomicRetryCount, final String apiName) {
        return new Runnable() {
            @Override
            public void run() {
                Log.d(LOG_TAG, String.format("Start %s", apiName));
                final int attempt = atomicRetryCount.getAndIncrement();
                if (attempt <= TOTAL_RETRY_ATTEMPTS) {
                    if (dataRouter != null) {
                        apiRunnable.run();
                    } else { // recursive retry.
                        final long delayMs = TimeUnit.SECONDS.toMillis((long) Math.pow(TOTAL_RETRY_ATTEMPTS, attempt));
                        Log.d(LOG_TAG, String.format("Bind to agent not established, retry in %s ms", delayMs));
                        (useAsyncOperations ? backgroundHandler : handler)
                                .postDelayed(this, delayMs);
                    }
                } else {
                    Log.e(LOG_TAG, String.format("%s failed", apiName));
                }
            }
        };
    }

    /**
     * Send acknowledgement to data router for the execution status
     *
     * @param ackId
     *            Identifier of a received payload in the LaunchApplication capability route.
     * @param executionStatus
     *            Enum ExecutionStatus to indicate the execution status of a received message.
     */

    public void sendAcknowledgementExecutionStatus(final Context context, final String ackId,
                                                   final ExecutionStatus executionStatus) {
        Log.d(LOG_TAG, "Send acknowledge of execution status.");

        final AtomicInteger retryCountForAcknowledge = new AtomicInteger(0);

        // Falls through from Disconnected in the same way as reportCapabilities: it starts a bind
        // and still schedules the acknowledgement.
        switch (agentConnectionState) {
            case Disconnected:
                bindRouteAgentService(context);
            case Connected:

                if (useAsyncOperations) {
                    backgroundHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            acknowledgeExecutionStatus(ackId, executionStatus, retryCountForAcknowledge);
                        }
                    });
                } else {
                    acknowledgeExecutionStatus(ackId, executionStatus, retryCountForAcknowledge);
                }
                break;

            default:
                break;
        }
    }

    /**
     * Set the data receiver callback.
     *
     * @param receiverCallback
     *            DataReceiver to be set for receiving data
     */
    public void setDataReceiverCallback(final DataReceiver receiverCallback, final Context context) {
        Log.d(LOG_TAG, "Set Data Receiver Callback.");
        synchronized (this) {
            dataReceiver = receiverCallback;
        }
    }

    public static DataReceiver getDataReceiver() {
        return dataReceiver;
    }

    /**
     * Bind the routing agent service
     *
     * @param context
     *            The current initiating activity
     */
    private void bindRouteAgentService(final Context context) {
        Log.d(LOG_TAG, "Start agent service connection.");
        // Releases any earlier connection before creating a new one, so repeated binds from
        // disconnected calls do not pile up. IllegalArgumentException means that connection was no
        // longer registered.
        if (boundConnection != null) {
            try {
                boundContext.unbindService(boundConnection);
            } catch (final IllegalArgumentException ex) {
                Log.w(LOG_TAG, "Previous agent service connection was not bound: " + ex);
            }
            boundConnection = null;
        }
        service = new ServiceConnection() {
            @Override
            public void onServiceConnected(final ComponentName className, final IBinder iService) {
                // asInterface turns the raw binder into the IDataRouter proxy that the retry
                // runnables use. Setting it here is what lets pending retries proceed.
                dataRouter = IDataRouter.Stub.asInterface(iService);
                Log.d(LOG_TAG, "Agent service connected.");
                agentConnectionState = ApplicationAgentClient.State.Connected;
            }

            @Override
            public void onServiceDisconnected(final ComponentName className) {
                agentConnectionState = ApplicationAgentClient.State.Disconnected;

                dataRouter = null;
                service = null; //We can now overwrite the member service.
            }
        };
        // Built before the bound fields are assigned, so if getBindIntent throws, boundConnection
        // stays null and nothing is bound.
        final Intent bindIntent = getBindIntent(context);
        // Recorded before bindService so that a later call can unbind this connection.
        boundContext = context;
        boundConnection = service;
        context.bindService(bindIntent, service, Context.BIND_AUTO_CREATE);
    }

    /**
     * Builds an explicit intent for the agent service. Resolved services are kept only if their
     * package holds the bind permission and is a system app, and none surviving throws. If nothing
     * resolves at all, it falls back to the fixed package and class names, which must pass the
     * same checks when that package is installed.
     */
    private Intent getBindIntent(final Context context) {
        final Intent bindIntent = new Intent(SERVICE_ACTION);
        final PackageManager pm = context.getPackageManager();

        final List<ResolveInfo> resolveInfos = pm.queryIntentServices(bindIntent, 0);
        final String packageName;
        final String name;
        if (resolveInfos != null && !resolveInfos.isEmpty()) {
            // An explicit iterator lets rejected entries be removed during the loop without a
            // ConcurrentModificationException.
            for (final Iterator<ResolveInfo> iterator = resolveInfos.iterator(); iterator.hasNext(); ) {
                final ResolveInfo info = iterator.next();
                String packageNameTmp = info.serviceInfo.packageName;
                boolean remove = false;
                if (pm
                        .checkPermission(REQUIRED_PERMISSION_FOR_BIND, packageNameTmp) !=
                        PackageManager.PERMISSION_GRANTED) {
                    Log.w(LOG_TAG, String
                            .format("Package (%s) has NOT declared support for (%s)", packageNameTmp, REQUIRED_PERMISSION_FOR_BIND));
                    remove = true;
                }

                try {
                    if ((context.getPackageManager()
                            .getApplicationInfo(packageNameTmp, 0).flags &
                            ApplicationInfo.FLAG_SYSTEM) == 0) {
                        Log.d(LOG_TAG, String
                                .format("%s is not a system app", packageNameTmp));
                        remove = true;
                    }
                } catch (final PackageManager.NameNotFoundException ex) {
                    Log.e(LOG_TAG, String
                            .format("Can't find applicationInfo for package: %s", packageNameTmp));
                    remove = true;
                }

                if (remove) {
                    iterator.remove();
                }
            }

            if (resolveInfos.isEmpty()) {
                throw new RuntimeException("No service exists with proper permission to handle intent: " + bindIntent.getAction());
            } else if (resolveInfos.size() > 1) {
                Log.wtf(LOG_TAG,
                        String.format("More than one service exists to handle intent. Service List: %s", resolveInfos.toString()));
            }

            // When several services survive, the first in the resolver's order is used after the
            // log.
            packageName = resolveInfos.get(0).serviceInfo.packageName;
            name = resolveInfos.get(0).serviceInfo.name;
        } else {
            Log.w(LOG_TAG,
                        String.format("Use the default package name (%s) because there is no resolve info returned.", AGENT_SERVICE_PACKAGE));
            packageName = AGENT_SERVICE_PACKAGE;
            name = AGENT_SERVICE_NAME;
            try {
                // The system-app flag is tested first, and the permission is checked only when the
                // package is a system app.
                if ((pm.getApplicationInfo(packageName, 0).flags & ApplicationInfo.FLAG_SYSTEM) == 0
                        || pm.checkPermission(REQUIRED_PERMISSION_FOR_BIND, packageName) != PackageManager.PERMISSION_GRANTED) {
                    throw new RuntimeException("Default package lacks the required permission or is not a system app: " + packageName);
                }
            } catch (final PackageManager.NameNotFoundException ex) {
                // A missing default package is only logged, and the intent is still returned with
                // the fixed names.
                Log.w(LOG_TAG, String.format("Can't find applicationInfo for package: %s", packageName));
            }
        }

        bindIntent.setClassName(packageName, name);

        return bindIntent;
    }

    /**
     * Builds the retry wrapper around addOrUpdate using the stored report fields. While still
     * disconnected, the first attempt is delayed 3 s to give the new bind time; otherwise it runs
     * at once on the current thread.
     */
    private void addOrUpdate(final AtomicInteger retryCount) {
        Runnable runnable = createRetryRunnable(new Runnable() {
            @Override
            public void run() {
                try {
                    if (dataRouter.addOrUpdate(
                            applicationMetadata,
                            applicationCapability,
                            applicationCookie,
                            authenticationData
                    )) {
                        Log.d(LOG_TAG, "Capabilities report successful.");

                    } else {
                        Log.e(LOG_TAG, "Capabilities report failed.");
                    }

                } catch (RemoteException | SecurityException | NullPointerException ex) {
                    // The NullPointerException case covers dataRouter being cleared by
                    // onServiceDisconnected after the wrapper's null check. Resetting state here
                    // makes the next public call start a new bind.
                    agentConnectionState = ApplicationAgentClient.State.Disconnected;

                    dataRouter = null;

                    Log.e(LOG_TAG, "Unable to report capabilities: " + ex);
                }
            }
        }, retryCount, "addOrUpdate");

        if (agentConnectionState == State.Disconnected) {
            (useAsyncOperations ? backgroundHandler : handler)
                    .postDelayed(runnable, TimeUnit.SECONDS.toMillis(3));
        } else {
            //Our service must now be connected
            runnable.run();
        }
    }

    /**
     * Same flow as addOrUpdate, but ackId and executionStatus are captured for each call rather
     * than stored in fields.
     */
    private void acknowledgeExecutionStatus(final String ackId, final ExecutionStatus executionStatus, final AtomicInteger retryCount) {
        Runnable runnable = createRetryRunnable(new Runnable() {
            @Override
            public void run() {
                try {
                    if (dataRouter.acknowledgeExecutionStatus(ackId, executionStatus)) {
                        Log.d(LOG_TAG, "Acknowledge execution executionStatus successful.");
                    } else {
                        Log.e(LOG_TAG, "Acknowledge execution executionStatus failed.");
                    }
                } catch (RemoteException | SecurityException | NullPointerException ex) {
                    agentConnectionState = ApplicationAgentClient.State.Disconnected;

                    dataRouter = null;

                    Log.e(LOG_TAG, "Unable to acknowledge execution executionStatus: " + ex);
                }
            }
        }, retryCount, "acknowledgeExecutionStatus");

        if (agentConnectionState == State.Disconnected) {
            (useAsyncOperations ? backgroundHandler : handler).postDelayed(runnable, TimeUnit.SECONDS.toMillis(3));
        } else {
            //Our service must now be connected
            runnable.run();
        }
    }

}
