package com.amazon.firecard.utility.job;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.util.SparseBooleanArray;

import androidx.annotation.NonNull;
import androidx.collection.SimpleArrayMap;
import android.support.v4.app.JobIntentService;

import com.amazon.firecard.utility.FireLog;
import com.amazon.firecard.utility.RuntimeUtils;

import java.util.Collections;
import java.util.Objects;
import java.util.Set;

/**
 * Every job must belong to a JobSpace, which prevents the problem of different independent subsystems
 * registering overlapping IDs for their own use and ending up having each other's jobs mixed up.
 */
public abstract class JobSpace {

    private static final String TAG = FireLog.getTag(JobSpace.class);

    public interface JobIdFactory {
        // The marker interface for the JobId factory itself.
    }

    /**
     * Tracks the spaces that already were taken.
     */
    private static final SparseBooleanArray REGISTERED_SPACES = new SparseBooleanArray();

    /**
     * The id of this particular job space.
     */
    private final int spaceId;

    /**
     * All jobs registered for this specific space.
     */
    private final SparseArray registeredJobs = new SparseArray();

    /**
     * All job IDs registered for this specific space.
     */
    private final SimpleArrayMap registeredJobIds = new SimpleArrayMap();

    /**
     * The job ID factory.
     */
    private JobIdFactory jobIdFactory;

    public JobSpace(short spaceId, JobIdFactory jobIdFactory) {
        this.spaceId = spaceId & 0xFFFF;
        synchronized (REGISTERED_SPACES) {
            if (!REGISTERED_SPACES.get(this.spaceId, false)) {
                REGISTERED_SPACES.put(this.spaceId, true);
            } else {
                throw new IllegalArgumentException("Space ID is already in use: " + this.spaceId);
            }
        }
        this.jobIdFactory = jobIdFactory;
    }

    protected final JobIntentServiceId registerJob(short jobId, final Class<? extends JobIntentService> service) {
        final JobIdHolder jobIdHolder = new JobIdHolder(encodeId(jobId), service);
        registerJob(jobId, jobIdHolder);
        return jobIdHolder.jobIntentServiceId;
    }

    private void registerJob(short jobId, JobIdHolder jobIdHolder) {
        final int encodedJobId = encodeId(jobId);
        if (this.registeredJobs.indexOfKey(encodedJobId) >= 0) {
            throw new IllegalArgumentException(
                    String.format("Trying to re-register id %s for %s", jobId, jobIdHolder));
        }
        if (this.registeredJobIds.get(jobIdHolder) != null) {
            throw new IllegalArgumentException(
                    String.format("Trying to register new id %s for %s", jobId, jobIdHolder));
        }
        this.registeredJobs.put(encodedJobId, jobIdHolder);
        this.registeredJobIds.put(jobIdHolder, encodedJobId);
    }

    private Class serviceClassFromComponent(Context context, ComponentName component) {
        if (!Objects.equals(context.getPackageName(), component.getPackageName())) {
            if (FireLog.isLoggable(TAG, Log.ERROR)) {
                FireLog.e(TAG, String.format("Package from component (%s) and context (%s) don't match",
                        component.getPackageName(), context.getPackageName()));
            }
            return null;
        }

        try {
            Class cls = Class.forName(component.getClassName());
            return cls;
        } catch (ClassNotFoundException |ClassCastException ex) {
            if (FireLog.isLoggable(TAG, Log.ERROR)) {
                FireLog.e(TAG, String.format("Component %s not recognized as a JobIntentService class",
                        component.getClassName()));
            }
            return null;
        }
    }

    public int encodeId(short jobId) {
        return this.spaceId << (Short.SIZE) | (jobId & 0xFFFF);
    }

    /**
     * Enqueues work for the JobIntentService class named by the given component, which must
     * belong to the package of the given context and be registered in this space.
     *
     * @param context Context used to enqueue the work; its application context is used.
     * @param component The component of the JobIntentService to enqueue work for.
     * @param work The Intent of work to enqueue.
     */
    public void enqueueJobIntentServiceWork(@NonNull Context context,
                                            @NonNull ComponentName component,
                                            @NonNull Intent work) {
        context = context.getApplicationContext();
        final Class cls = serviceClassFromComponent(context, component);
        if (cls == null) {
            RuntimeUtils.warnOrDie(TAG, "Trying to enqueue work for unrecognized component " + component);
            return;
        }
        enqueueJobIntentServiceWork(context, cls, work);
    }

    /**
     * Version of {@link #enqueueJobIntentServiceWork(Context, ComponentName, Intent)} that uses
     * the component stored in the given {@link Intent}.
     */
    public void enqueueJobIntentServiceWork(@NonNull Context context, @NonNull Intent intent) {
        enqueueJobIntentServiceWork(context, intent.getComponent(), intent);
    }

    public void enqueueJobIntentServiceWork(@NonNull Context context,
                                            @NonNull Class<? extends JobIntentService> targetService,
                                            @NonNull Intent work) {
        final JobIdHolder jobIdHolder = new JobIdHolder(0, targetService);
        final Integer serviceJobId = (Integer) this.registeredJobIds.get(jobIdHolder);
        if (serviceJobId != null) {
            JobIntentService.enqueueWork(context.getApplicationContext(),
                    (Class)targetService, serviceJobId, work);
        } else {
            RuntimeUtils.warnOrDie(TAG, "Trying to enqueue work for an unregistered class: " +
                    targetService);
        }
    }

    /**
     * The action of jobs that handle JobIntentService work.
     */
    public enum JobIntentServiceAction {
        HANDLE_JOB_INTENT_SERVICE_WORK
    }

    /**
     * The reason of jobs that handle JobIntentService work.
     */
    public enum JobIntentServiceReason {
        JOB_INTENT_SERVICE_WORK_SCHEDULED
    }


    static public class JobIntentServiceId extends JobId {

        private final Class target;

        JobIntentServiceId(int serviceId, Class service) {
            super(serviceId, JobIntentServiceAction.HANDLE_JOB_INTENT_SERVICE_WORK,
                    JobIntentServiceReason.JOB_INTENT_SERVICE_WORK_SCHEDULED,
                    Collections.singleton(service));
            this.target = service;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || getClass() != o.getClass()) {
                return false;
            }
            if (!super.equals(o)) {
                return false;
            }
            JobIntentServiceId that = (JobIntentServiceId) o;
            return Objects.equals(this.target, that.target);
        }

        @Override
        public int hashCode() {
            return Objects.hash(super.hashCode(), target);
        }
    }


    private final class JobIdHolder
    {
        private final JobIntentServiceId jobIntentServiceId;
        private final JobId jobId = null;
        private final Object action = null;
        private final Object reason = null;
        private final Set targets = null;

        JobIdHolder(int id, Class service) {
            this.jobIntentServiceId = new JobIntentServiceId(id, service);
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            JobIdHolder that = (JobIdHolder) o;
            return Objects.equals(this.action, that.action) &&
                    Objects.equals(this.reason, that.reason) &&
                    Objects.equals(this.targets, that.targets) &&
                    Objects.equals(this.jobIntentServiceId, that.jobIntentServiceId);
        }

        @Override
        public int hashCode() {
            return Objects.hash(this.action, this.reason, this.targets, this.jobIntentServiceId);
        }

        @Override
        public String toString() {
            if (this.jobIntentServiceId != null) {
                return String.format("%s(%s)", JobIntentServiceId.class.getSimpleName(),
                        this.jobIntentServiceId.target);

            } else {
                return String.format("%s(%s,%s,[%s])", JobIdHolder.class.getSimpleName(), this.action,
                        this.reason, TextUtils.join(", ", this.targets));
            }
        }
    }

}
