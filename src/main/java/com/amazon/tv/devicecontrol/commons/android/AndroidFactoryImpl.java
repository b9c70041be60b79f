package com.amazon.tv.devicecontrol.commons.android;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Messenger;

public class AndroidFactoryImpl implements AndroidFactory {

    private static final String HANDLER_THREAD_TAG = "DCS-COM-";

    /**
     * Holds one HandlerThread for the whole process, shared by every Handler from createHandler.
     * It starts lazily on first use, and quit clears it so the next getInstance starts a new
     * thread.
     */
    private static class LoopingThread {

        private static volatile HandlerThread thread = null;

        public static HandlerThread getInstance() {
            if (thread == null) {
                synchronized (LoopingThread.class) {
                    // The second check inside the lock stops two callers that arrive together from
                    // each starting a thread.
                    if (thread == null) {
                        HandlerThread newThread = new HandlerThread(HANDLER_THREAD_TAG + "HandlerThread");
                        newThread.start();
                        thread = newThread;
                    }
                }
            }

            return thread;
        }

        public static void quit() {
            if (thread != null) {
                synchronized (LoopingThread.class) {
                    if (thread != null) {
                        // Handlers already bound to the quit looper stop processing messages. Only
                        // Handlers created after the next getInstance run on the new thread.
                        thread.quit();
                        thread = null;
                    }
                }
            }
        }
    }


    @Override
    public BundleBuilder bundleBuilder() {
        return BundleBuilderImpl.instance();
    }

    /**
     * Create a Handler in a singleton thread for all Handlers
     *
     * @return the created android Handler
     */
    @Override
    public Handler createHandler() {
        // All Handlers from this factory share one looper, so a slow message on one delays
        // messages for every other.
        HandlerThread thread = LoopingThread.getInstance();
        return new Handler(thread.getLooper());
    }

    /**
     * Create a Handler in a singleton thread for all Handlers
     *
     * @param callback A Handler.Callback callback interface to use when dispatching messages.
     * @return the created android Handler
     */
    @Override
    public Handler createHandler(Handler.Callback callback) {
        HandlerThread thread = LoopingThread.getInstance();
        return new Handler(thread.getLooper(), callback);
    }

    /**
     * Creates the Handler on the UI thread.
     *
     * @return the created Android Handler
     */
    @Override
    public Handler createHandlerOnMainThread() {
        // Main-looper Handlers run on the UI thread and are not affected by destroy.
        return new Handler(Looper.getMainLooper());
    }

    /**
     * Creates the Handler on the UI thread.
     *
     * @param callback A Handler.Callback callback interface to use when dispatching messages.
     * @return the created Android Handler
     */
    @Override
    public Handler createHandlerOnMainThread(Handler.Callback callback) {
        return new Handler(Looper.getMainLooper(), callback);
    }

    /**
     * Create a Messenger from existing Handler
     *
     * @param handler the Handler to use for the new Messenger
     * @return the created android Messenger
     */
    @Override
    public Messenger createMessenger(final Handler handler) {
        return new Messenger(handler);
    }

    /**
     * Destroy the thread
     */
    @Override
    public void destroy() {
        // Stops the shared background thread. A later createHandler call starts a new one.
        LoopingThread.quit();
    }

    /**
     * Creates an empty {@link IntentBuilder} instance.
     *
     * @return An Intent builder instance.
     */
    @Override
    public IntentBuilder intentBuilder() {
        return IntentBuilderImpl.empty();
    }

    /**
     * Creates an {@link IntentBuilder} instance with specific action.
     *
     * @param action The intent action.
     * @return An Intent builder instance.
     */
    @Override
    public IntentBuilder intentBuilder(final String action) {
        return IntentBuilderImpl.from(action);
    }
}
