package com.amazon.tv.sceneflow.scene;

import android.os.Handler;
import android.util.Log;

/**
 * The proxy runs the client runnable only while the observable is in RESUME. A timeout in another
 * state defers it until the next onResume, or drops it after DESTROY. Every entry point must run
 * on the handler's thread.
 */
public class ResumedStateDebouncer extends Debouncer implements ISceneNodeLifeCycleObserver{
    private static final String TAG = "ResumedStateDebouncer";

    private Runnable mClientRunnable;
    private Thread mHandlerThread;
    private boolean mCallOnlyInResumeState = false;
    private SceneNodeLifecycleObservable mSceneNodeLifecycleObservable;

    private RunnableState mRunnableState = RunnableState.NONE;

    private final Runnable mProxyRunnable = new Runnable() {
        @Override
        public void run() {
            // Captured before the state reset. The state is NONE while the client runnable runs,
            // so a call() made from inside it posts anew.
            Runnable runnableToRun = mClientRunnable;
            mRunnableState = RunnableState.NONE;

            SceneNodeLifecycleObservable.LifecycleEvent currentState = mSceneNodeLifecycleObservable.getCurrentState();
            // No lifecycle event yet is treated as CREATE.
            if (currentState == null) {
                currentState = SceneNodeLifecycleObservable.LifecycleEvent.CREATE;
            }
            switch (currentState) {
                case RESUME:
                    runnableToRun.run();
                    break;
                case DESTROY:
                    Log.w(TAG, "Timeout expired when runnable is in DESTROY state. Ignoring this runnable");
                    break;
                case CREATE:
                case START:
                case PAUSE:
                case STOP:
                    Log.w(TAG, "Timeout expired before Observable is in RESUME state; avoiding this situation is strongly suggested." +
                            " This debouncer's Runnable will be run when Observable enters RESUME state again.");
                    // Picked up by onResume, which posts the proxy again.
                    mRunnableState = RunnableState.DEFERRED;
                    break;
            }
        }
    };

    public ResumedStateDebouncer(int timeoutInMs, SceneNodeLifecycleObservable sceneNodeLifecycleObservable) {
        super(timeoutInMs);
        init(sceneNodeLifecycleObservable, null);
    }

    public ResumedStateDebouncer(int timeoutInMs, SceneNodeLifecycleObservable sceneNodeLifecycleObservable, Runnable runnable) {
        super(timeoutInMs, null);
        init(sceneNodeLifecycleObservable, runnable);
    }

    public ResumedStateDebouncer(int timeoutInMs, SceneNodeLifecycleObservable sceneNodeLifecycleObservable, Runnable runnable, Handler handler) {
        super(timeoutInMs, null, handler);
        init(sceneNodeLifecycleObservable, runnable);
    }

    /**
     * Shares the observable and client runnable of rsd, but registers as a separate observer and
     * starts in state NONE.
     */
    public ResumedStateDebouncer(ResumedStateDebouncer rsd, int timeoutInMs) {
        super(rsd, timeoutInMs);
        init(rsd.mSceneNodeLifecycleObservable, rsd.mClientRunnable);
    }


    private void init(SceneNodeLifecycleObservable sceneNodeLifecycleObservable, Runnable clientRunnable) {
        mClientRunnable = clientRunnable;
        // Recorded once, and every later thread check compares against it. This must run after the
        // superclass constructor because it needs getHandler().
        mHandlerThread = getHandler().getLooper().getThread() ;
        mSceneNodeLifecycleObservable = sceneNodeLifecycleObservable;
        // The observable keeps this object reachable until cleanup() or onDestroy() unregisters
        // it.
        mSceneNodeLifecycleObservable.registerObserver(this);
    }


    /**
     * Call this to run the proxying runnable after timeout, using the runnable
     * given in the constructor or in the last call.
     *
     * Must be called from the handler's thread.
     * call-->cancel-->call : will trigger, cancel-->call-->call : only last one will trigger.
     */
    @Override
    public void call() {
        // After the constructor without a runnable, this throws until call(Runnable) has stored
        // one.
        call(mClientRunnable);
    }

    /**
     * Enregister clientRunnable and call the proxying runnable after timeout.
     * @param clientRunnable (internal) runnable to be run after timeout.
     */
    @Override
    public void call(Runnable clientRunnable) {

        if (mHandlerThread != Thread.currentThread()) {
            // this class is not thread safe; throwing exception for calls from other threads
            throw new IllegalStateException("Debouncer was called from a thread different than handler's thread");
        }

        if (clientRunnable == null) {
            throw new IllegalStateException("use call with a runnable argument or specify a runnable in the constructor");
        }

        SceneNodeLifecycleObservable.LifecycleEvent currentState = mSceneNodeLifecycleObservable.getCurrentState();
        if (currentState == null) {
            currentState = SceneNodeLifecycleObservable.LifecycleEvent.CREATE;
        }

        switch (currentState) {
            case CREATE:
            case START:
                if (mCallOnlyInResumeState) {
                    throw new IllegalStateException("Call was made before Observable entered RESUME state.");
                }
                Log.w(TAG, "Call was made before Observable entered RESUME state; avoiding this situation is strongly suggested.");
                mClientRunnable = clientRunnable;
                // Posted even before RESUME. At timeout the proxy decides whether to run or defer.
                super.call(mProxyRunnable);
                mRunnableState = RunnableState.POSTED;
                break;
            case RESUME:
                mClientRunnable = clientRunnable;
                super.call(mProxyRunnable);
                mRunnableState = RunnableState.POSTED;
                break;
            case PAUSE:
            case STOP:
                if (mCallOnlyInResumeState) {
                    throw new IllegalStateException("Call was made after Observable entered " + currentState +  " state.");
                }
                Log.w(TAG, "Call was made after Observable entered " + currentState + " state; avoiding this situation" +
                        " is strongly suggested. Debouncer will defer this runnable until resume state is achieved.");
                // Nothing is posted here; onResume posts the proxy.
                mClientRunnable = clientRunnable;
                mRunnableState = RunnableState.DEFERRED;
                break;
            case DESTROY:
                if (mCallOnlyInResumeState) {
                    throw new IllegalStateException("call was made after Observable entered DESTROY state.");
                }
                Log.w(TAG, "Call was made after Observable entered DESTROY state; avoiding this situation is " +
                        "strongly suggested. Debouncer will ignore this runnable.");
                // The runnable is neither stored nor posted.
                break;
        }
    }

    /**
     * Cancels the runnable posted to the handler. Can be called to stop the countdown and
     * prevent the runnable from running.
     */
    @Override
    public void cancel() {
        if (mHandlerThread != Thread.currentThread()) {
            // we assume the users only have one thread, throwing exception for the rest
            throw new IllegalStateException("Debouncer was canceled from a thread different than handler's thread");
        }
        // A POSTED or DEFERRED proxy is cancelled through the handler, since onPause may leave a
        // DEFERRED proxy posted. Resetting the state keeps onResume from posting it.
        if (mRunnableState != RunnableState.NONE) {
            super.cancel();
        }
        mRunnableState = RunnableState.NONE;
    }


    private enum RunnableState {
        POSTED,     // call was made and later state was Resume
        DEFERRED,   // call was made and later state was not Resume or it changed
        NONE        // runnable didn't get posted or it's canceled
    }

    /**
     * allows callers to clean up all registered observers
     */
    public void cleanup() {
        // cancel() enforces the handler thread, so cleanup must be called from that thread too.
        cancel();
        mSceneNodeLifecycleObservable.unregisterObserver(this);
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onResume() {
        if (mHandlerThread != Thread.currentThread()) {
            throw new IllegalStateException("onResume() was called from a thread different than handler's thread");
        }
        if (mClientRunnable != null) {
            if (mRunnableState == RunnableState.DEFERRED) {
                // Only DEFERRED entries are posted again. A POSTED proxy keeps its pending
                // timeout.
                mRunnableState = RunnableState.POSTED;
                super.call(mProxyRunnable);
            }
        }
    }

    @Override
    public void onPause() {
        if (mHandlerThread != Thread.currentThread()) {
            throw new IllegalStateException("onPause() was called from a thread different than handler's thread");
        }
        if (mClientRunnable != null) {
            if (mRunnableState == RunnableState.POSTED) {
                Log.i(TAG, "Timeout might expire after Observer has entered PAUSE state; It's recommended" +
                        " that you call cancel() before this!");
                // The proxy stays posted. Marking it DEFERRED lets onResume post it again.
                mRunnableState = RunnableState.DEFERRED;
            }
        }
    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {
        // Cancels any pending run and unregisters from the observable.
        cleanup();
    }

    /**
     * call(), cancel() and the lifecycle callbacks throw an exception if called from a thread
     * other than the handler's thread.
     * <p>
     * POSTED     : call has been made, run will trigger. call-->cancel->call : will trigger, cancel->call-->cancel : won't trigger.
     * DEFERRED   : call was made but observer is not in RESUMED state. cancel->call : will trigger, call->cancel-> : won't trigger.
     * NONE       : runnable didn't get posted or it's canceled.
     *
     * @param callOnlyInResumeState an optional flag to avoid incorrect use of runnable:
     *                              call(): If true, will throw exception if the observable isn't in RESUMED state.
     */
    public void setCallOnlyInResumeState(boolean callOnlyInResumeState) {
        // Affects only later call()s. It turns the CREATE, START, PAUSE, STOP and DESTROY warnings
        // into IllegalStateException.
        mCallOnlyInResumeState = callOnlyInResumeState;
    }
}
