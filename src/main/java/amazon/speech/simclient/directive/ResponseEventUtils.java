package amazon.speech.simclient.directive;

import amazon.speech.simclient.common.InvocationStatus;
import amazon.speech.simclient.event.AVSEventResult;
import amazon.speech.simclient.event.EventResult;
import amazon.speech.simclient.event.IEventCallback;

import android.os.Handler;
import android.os.RemoteException;
import android.util.Log;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * This class is used to wrap around the DirectiveClient to support differing degrees of
 * synchronicity to respond to Device AVS Response Directives.
 * Furthermore this class support retries for responding to the Directives. This wrapper should be
 * used instead of using the DirectiveClient directly.
 */
public class ResponseEventUtils {

    private static final String TAG = "SPCH-" + ResponseEventUtils.class.getSimpleName();
    /**
     * Base delay in milliseconds for exponential backoff; a retryable result on retry 1 waits 1000
     * ms, retry 2 waits 2000 ms, and so on.
     */
    private static final int EXP_CONSTANT = 1000;
    /**
     * Converts maxDurationSec to milliseconds so the backoff cap uses the same unit as the delay.
     */
    private static final int S_TO_MS = 1000;

    /**
     * Asynchronously sends response event to AVS. Supports automatically retrying response events
     * in cases where AVS specifically asks the client to retry.
     *
     * @param request                   the request to respond to an AVS Directive or deferred
     *                                  directive with an error response event
     *                                  e.g. SuccessRequest, ErrorRequest, or DeferredRequest
     *                                  instance
     * @param directiveClient           an instance of {@link DirectiveClient} used for
     *                                  responding to directives
     * @param finalCallback             the callback that will receive results form the event
     *                                  response
     * @param maxRetries                the maximum amount of retries to respond to the directive
     *                                  with this response
     * @param maxDurationSec            the maximum amount of time (in seconds) in between retries
     *                                  to respond to the request
     * @param backgroundThreadHandler   handler pointing to a thread other than the thread this
     *                                  method is called on. Results from the server will be posted
     *                                  to the thread associated with handler.
     */
    public static void sendEventWithCallbackAsync(
            final Object request,
            final DirectiveClient directiveClient,
            final IEventCallback finalCallback,
            final int maxRetries,
            final int maxDurationSec,
            final Handler backgroundThreadHandler) {
        // Arguments are checked before posting so bad input throws on the caller's thread rather
        // than on the handler thread.
        verifyArguments(request, directiveClient, maxRetries, maxDurationSec,
                backgroundThreadHandler);
        backgroundThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                // Attempts start at retry number 0; all later attempts are posted to this same
                // handler.
                sendRetryCallback(request, directiveClient, finalCallback, 0, maxRetries,
                        maxDurationSec, backgroundThreadHandler);
            }
        });
    }

    /**
     * Synchronously sends response event to AVS. Supports automatically retrying response events
     * in cases where AVS specifically asks the client to retry.
     *
     * @param request                   the request to respond to an AVS Directive or deferred
     *                                  directive with an error response event
     *                                  e.g. SuccessRequest, ErrorRequest, or DeferredRequest
     *                                  instance
     * @param directiveClient           an instance of {@link DirectiveClient} used for
     *                                  responding to directives
     * @param maxRetries                the maximum amount of retries to respond to the directive
     *                                  with this response
     * @param maxDurationSec            the maximum amount of time (in seconds) in between retries
     *                                  to respond to the request
     * @param awaitResultMs             the maximum amount of time (in milliseconds) to wait for a
     *                                  result
     * @param backgroundThreadHandler   handler pointing to a thread other than the thread this
     *                                  method is called on. Results from the server will be posted
     *                                  to the thread associated with handler.
     *
     * @return the result of the event response
     *
     * @throws IllegalArgumentException argument was supplied invalid
     */
    public static EventCallbackResult sendEventWithCallbackSync(
            final Object request,
            final DirectiveClient directiveClient,
            final int maxRetries,
            final int maxDurationSec,
            final long awaitResultMs,
            final Handler backgroundThreadHandler) {
        if (awaitResultMs < 0) {
            throw new IllegalArgumentException("awaitResultMs must be a non-negative value");
        }
        verifyArguments(request, directiveClient, maxRetries, maxDurationSec,
                backgroundThreadHandler);
        // If the handler ran on this thread, the posted send could not run while the latch blocks
        // it, so every call would end in a timeout.
        if (backgroundThreadHandler.getLooper().isCurrentThread()) {
            throw new IllegalArgumentException("Thread associated to Handler cannot be the same"
                    + " thread that this method was called on");
        }
        // A single final result releases the wait; retryable intermediate results are handled by
        // RetryableIEventCallback and never reach this latch.
        final CountDownLatch countDownLatch = new CountDownLatch(1);
        // Size 2, index 0 is EventResult, index 1 is AVSEventResult. Each must be a String name
        // of the enum.
        final String[] results = new String[2];

        final IEventCallback callback = new IEventCallback.Stub() {
            public void onResult(String eventResult, String avsEventResult) {
                results[0] = eventResult;
                results[1] = avsEventResult;
                countDownLatch.countDown();
            }

            public void onResultSuccessNoContent() {
                results[0] = EventResult.SUCCESS_NO_CONTENT.name();
                results[1] = AVSEventResult.SUCCESS_NO_CONTENT.name();
                countDownLatch.countDown();
            }
        };
        backgroundThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                sendRetryCallback(request, directiveClient, callback, 0, maxRetries, maxDurationSec,
                        backgroundThreadHandler);
            }
        });
        EventCallbackResult callbackResult;
        try {
            Log.d(TAG, "Awaiting to receive status of Sending ResponseEvent");
            // On timeout this returns, but the send and any scheduled retries keep running on the
            // handler thread.
            if (countDownLatch.await(awaitResultMs, TimeUnit.MILLISECONDS)) {
                try {
                    callbackResult = new EventCallbackResult(
                            EventResult.valueOf(results[0]),
                            AVSEventResult.valueOf(results[1]));
                } catch (IllegalArgumentException | NullPointerException e) {
                    // valueOf throws for null or unknown enum names
                    Log.e(TAG, String.format("Invalid Event Result %s Received", results[0]), e);
                    // Null or unknown names from the callback are reported as INVALID_EVENT /
                    // BAD_REQUEST rather than thrown to the caller.
                    callbackResult = new EventCallbackResult(
                            EventResult.INVALID_EVENT,
                            AVSEventResult.BAD_REQUEST);
                }
            } else {
                callbackResult = new EventCallbackResult(
                        EventResult.TIMEOUT,
                        AVSEventResult.TIMEDOUT);
            }
        } catch (InterruptedException e) {
            // Restores the interrupt flag and reports the interruption as a timeout.
            Log.wtf(TAG, "Failed to sleep awaiting for s", e);
            Thread.currentThread().interrupt();
            callbackResult = new EventCallbackResult(
                    EventResult.TIMEOUT,
                    AVSEventResult.TIMEDOUT);
        }
        return callbackResult;
    }

    /**
     * Sends the request through the DirectiveClient method that matches its type; any other type
     * throws, though verifyArguments already rejects those earlier.
     */
    private static InvocationStatus sendForValidRequest(
            Object request,
            IEventCallback callback,
            DirectiveClient directiveClient) {
        InvocationStatus status;
        if (request instanceof SuccessRequest) {
            Log.i(TAG, "Sending a successEvent");
            status =  directiveClient.sendSuccessEvent((SuccessRequest) request, callback);
        } else if (request instanceof ErrorRequest) {
            Log.i(TAG, "Sending an errorEvent");
            status =  directiveClient.sendErrorEvent((ErrorRequest) request, callback);
        } else if (request instanceof DeferredRequest) {
            Log.i(TAG, "Sending a deferredEvent");
            status =  directiveClient.sendDeferredEvent((DeferredRequest) request, callback);
        } else {
            throw new IllegalArgumentException("Given request is not a valid request type");
        }
        return status;
    }

    /**
     * Sends one attempt. Retry numbers run from 0 to maxRetries, so maxRetries 0 means a single
     * send and maxRetries 2 allows up to three sends.
     */
    private static void sendRetryCallback(
            Object request,
            DirectiveClient directiveClient,
            IEventCallback callback,
            int retryNum,
            int maxRetries,
            final int maxDurationSec,
            Handler backgroundThreadHandler) {
        if (retryNum < 0) {
            throw new IllegalArgumentException("retryNum must be a non-negative value");
        }
        Log.i(TAG, String.format("On retry num %d for sending response event", retryNum));
        // Equality is enough because retryNum starts at 0, grows by one, and maxRetries is
        // non-negative. The last attempt uses the caller's callback directly, so a retryable
        // result is passed through unchanged.
        if (maxRetries == retryNum) {
            verifyStatus(sendForValidRequest(request, callback, directiveClient), callback);
        } else {
            IEventCallback retryCallback = new RetryableIEventCallback(callback, request,
                    directiveClient, retryNum, maxRetries, maxDurationSec,
                    backgroundThreadHandler);
            verifyStatus(sendForValidRequest(request, retryCallback, directiveClient),
                    retryCallback);
        }
    }

    /**
     * Maps only the two failure statuses; any other status throws, and verifyStatus turns that
     * into INVALID_EVENT / BAD_REQUEST.
     */
    private static EventCallbackResult translateResult(InvocationStatus status) {
        if (InvocationStatus.REMOTE_EXCEPTION.equals(status)) {
            return new EventCallbackResult(
                    EventResult.INTERNAL_ERROR,
                    AVSEventResult.INTERNAL_ERROR);
        } else if (InvocationStatus.INVALID_INPUT.equals(status)) {
            return new EventCallbackResult(
                    EventResult.INVALID_EVENT,
                    AVSEventResult.BAD_REQUEST);
        } else {
            throw new IllegalArgumentException(
                    String.format("Status: %s is not supported", status.name()));
        }
    }

    private static void verifyArguments(
            Object request,
            DirectiveClient directiveClient,
            int maxRetries,
            int maxDurationSec,
            Handler backgroundThreadHandler) {
        if (!(request instanceof SuccessRequest
                || request instanceof ErrorRequest
                || request instanceof DeferredRequest)) {
            throw new IllegalArgumentException("Given request is not a valid request type");
        }
        if (directiveClient == null) {
            throw new IllegalArgumentException("Given directiveClient cannot be null");
        }
        if (backgroundThreadHandler == null) {
            throw new IllegalArgumentException("Given handler cannot be null");
        }
        if (maxRetries < 0) {
            throw new IllegalArgumentException("maxRetries must be a non-negative value");
        }
        if (maxDurationSec < 0) {
            throw new IllegalArgumentException("maxDurationSec must be a non-negative value");
        }
    }

    /**
     * On anything but SUCCESS, the failure is reported to the callback here, so the caller still
     * gets a result. In the sync path this is what releases the latch. When the callback is a
     * RetryableIEventCallback, the failure goes through its retry check.
     */
    private static void verifyStatus(InvocationStatus status, IEventCallback callback) {
        if (InvocationStatus.SUCCESS.equals(status)) {
            return;
        }
        EventResult eventResult;
        AVSEventResult avsEventResult;
        try {
            EventCallbackResult result = translateResult(status);
            eventResult = result.getEventResult();
            avsEventResult = result.getAVSEventResult();
        } catch (IllegalArgumentException e) {
            Log.e(TAG, String.format("Received invalid Invocation Status %s", status.name()), e);
            eventResult = EventResult.INVALID_EVENT;
            avsEventResult = AVSEventResult.BAD_REQUEST;
        }
        // The callback may be null in the async path, and then a failed send is not reported.
        if (callback != null) {
            try {
                callback.onResult(eventResult.name(), avsEventResult.name());
            } catch (RemoteException e) {
                // The RemoteException is logged and dropped so the handler thread keeps running.
                Log.e(TAG, "Received RemoteException while invoking onResult of callback", e);
            }
        }
    }

    /**
     * Callback for one non-final attempt. Non-retryable results are forwarded to the wrapped
     * callback, and retryable results schedule the next attempt on the same handler.
     */
    private static class RetryableIEventCallback extends IEventCallback.Stub {
        private final IEventCallback mCallback;
        private final Object mRequest;
        private final DirectiveClient mDirectiveClient;
        private final int mRetryNum;
        private final int mMaxRetries;
        private final int mMaxDurationSec;
        private final Handler mHandler;

        public RetryableIEventCallback(
                IEventCallback callback,
                Object request,
                DirectiveClient directiveClient,
                int retryNum,
                int maxRetries,
                int maxDurationSec,
                Handler handler) {
            mCallback = callback;
            mRequest = request;
            mDirectiveClient = directiveClient;
            mRetryNum = retryNum;
            mMaxRetries = maxRetries;
            mMaxDurationSec = maxDurationSec;
            mHandler = handler;
        }

        public void onResult(String eventResultName, String avsEventResultName)
                throws RemoteException {
            Log.i(TAG, String.format("Received eventResult %s and AVSEventResult %s",
                    eventResultName, avsEventResultName));
            EventResult result;
            try {
                result = EventResult.valueOf(eventResultName);
            } catch (IllegalArgumentException | NullPointerException e) {
                // valueOf throws for null or unknown enum names
                Log.e(TAG, String.format("Invalid Event Result %s Received", eventResultName), e);
                // mCallback may be null when the async caller passed no callback.
                if (mCallback != null) {
                    mCallback.onResult(EventResult.INVALID_EVENT.name(),
                            AVSEventResult.BAD_REQUEST.name());
                }
                return;
            }
            // Forwards both names as received, including the AVS result that this method never
            // validates.
            if (!result.isRetryable()) {
                if (mCallback != null) {
                    mCallback.onResult(eventResultName, avsEventResultName);
                }
            } else {
                // Exponential backoff, capped at mMaxDurationSec
                final long delayMs;
                // The delay is 2^(retryNum-1) seconds, capped at maxDurationSec. With
                // maxDurationSec 3: retry 1 waits 1000 ms, retry 2 waits 2000 ms, retry 3 waits
                // 3000 ms. Retry 0 re-sends at once, and maxDurationSec 0 makes every retry
                // immediate.
                if (mRetryNum > 0) {
                    delayMs = (long) Math.min(
                            (Math.pow(2, mRetryNum - 1) * EXP_CONSTANT),
                            (mMaxDurationSec * S_TO_MS));
                } else {
                    delayMs = 0;
                }
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        sendRetryCallback(
                                mRequest,
                                mDirectiveClient,
                                mCallback,
                                mRetryNum + 1,
                                mMaxRetries,
                                mMaxDurationSec,
                                mHandler);
                    }
                };
                // The next attempt runs on the handler thread, which keeps all sends for this
                // request on one thread.
                mHandler.postDelayed(runnable, delayMs);
            }
        }

        /**
         * Success is never retried and goes straight to the wrapped callback.
         */
        public void onResultSuccessNoContent() throws RemoteException {
            if (mCallback != null) {
                Log.i(TAG, "Received SUCCESS eventResult and AVSEventResult");
                mCallback.onResultSuccessNoContent();
            }
        }
    }

    /**
     * Container class for wrapping the Callback results with a little more specific data
     */
    public static class EventCallbackResult {
        private final EventResult mEventResult;
        private final AVSEventResult mAVSEventResult;

        /**
         * Both results are required so readers of getEventResult and getAVSEventResult never see
         * null.
         */
        public EventCallbackResult(
                EventResult eventResult,
                AVSEventResult avsEventResult) {
            if (eventResult == null) {
                throw new IllegalArgumentException("eventResult cannot be null");
            }
            if (avsEventResult == null) {
                throw new IllegalArgumentException("avsEventResult cannot be null");
            }
            mEventResult = eventResult;
            mAVSEventResult = avsEventResult;
        }

        public AVSEventResult getAVSEventResult() {
            return mAVSEventResult;
        }

        public EventResult getEventResult() {
            return mEventResult;
        }
    }
}
