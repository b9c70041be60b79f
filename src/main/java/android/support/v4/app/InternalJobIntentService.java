package android.support.v4.app;

import android.os.Looper;

/*
 * JobIntentService:dequeueWork may throw SecurityException.
 *
 * To work around this, wrap dequeueWork with try/catch and generate new SecurityException with stack trace of the
 * main thread.
 */
public abstract class InternalJobIntentService extends JobIntentService {
    /**
     * Final so subclasses cannot override it and skip the rethrow below.
     */
    @Override
    final JobIntentService.GenericWorkItem dequeueWork() {
        try {
           // A SecurityException raised here carries the worker thread's stack; it is replaced
           // with one that shows the main thread.
           return super.dequeueWork();
        } catch (SecurityException e) {
            // Generate new exception with stack trace captured from the main thread.
            SecurityException securityException = new SecurityException(String.format(
                    "SecurityException in JobIntentService %s", getClass().getSimpleName()), e);

            // The original exception stays attached as the cause, so its own stack is still
            // reported.
            Thread mainThread = Looper.getMainLooper().getThread();
            StackTraceElement[] allStackTraces = mainThread.getStackTrace();
            securityException.setStackTrace(allStackTraces);

            throw securityException;
        }
    }
}
