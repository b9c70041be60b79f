/*
 * Keeps an in-memory and persisted store of weblab treatment assignments for one session,
 * marketplace and customer, and refreshes it from a remote service. The constructor validates its
 * inputs, then builds an executor, a fair read-write lock, a cache policy, a repository and a
 * service proxy. It then seeds the repository from a backup or from the registered default
 * treatments. Updates can start directly, from the cache policy's listener or from the proxy's
 * mismatch listener; each fetches assignments for the current weblab set and pushes them only if
 * the session snapshot taken at the start still matches. Repository reads hold the read lock and
 * writes hold the write lock, and a session or marketplace change rebuilds the metric client and
 * resets the repository to defaults.
 */
package com.amazon.weblab.mobile;

import android.content.Context;
import android.util.Log;

import com.amazon.weblab.mobile.cache.CachePolicyFactory;
import com.amazon.weblab.mobile.cache.ICachePolicy;
import com.amazon.weblab.mobile.cache.ICacheRefresher;
import com.amazon.weblab.mobile.metrics.ApplicationContextHolder;
import com.amazon.weblab.mobile.metrics.IMobileWeblabMetricClient;
import com.amazon.weblab.mobile.metrics.Metrics;
import com.amazon.weblab.mobile.metrics.MobileWeblabMetric;
import com.amazon.weblab.mobile.metrics.MobileWeblabMetricClient;
import com.amazon.weblab.mobile.model.CustomerInfo;
import com.amazon.weblab.mobile.model.MobileWeblabException;
import com.amazon.weblab.mobile.model.SessionInfo;
import com.amazon.weblab.mobile.model.TreatmentAssignment;
import com.amazon.weblab.mobile.repository.IRepository;
import com.amazon.weblab.mobile.repository.RepositoryFactory;
import com.amazon.weblab.mobile.repository.RepositoryType;
import com.amazon.weblab.mobile.service.BasePathProvider;
import com.amazon.weblab.mobile.service.IServiceProxy;
import com.amazon.weblab.mobile.service.ITriggerRequestListener;
import com.amazon.weblab.mobile.service.ServiceProxyFactory;
import com.amazon.weblab.mobile.settings.ICacheConfiguration;
import com.amazon.weblab.mobile.settings.IMobileWeblabClientAttributes;
import com.amazon.weblab.mobile.settings.IMobileWeblabRuntimeConfiguration;
import com.amazon.weblab.mobile.utils.TestUtils;

import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * Base implementation of a weblab client for mobile.
 *
 */
class WeblabClientBase implements IMobileWeblabClient {

    /**
     * Listener for cache refresh.
     */
    private class CacheListener implements ICacheRefresher {
        @Override
        public void refresh() {
            // Called by the cache policy registered in initialize; going through updateAsync means
            // a refresh while an update is still running reuses that task instead of queuing
            // another.
            updateAsync();
        }
    }

    /**
     * Service listener.
     */
    private class ServiceListener implements ITriggerRequestListener {

        /**
         * Invoked by the service proxy when the server's allocations differ from what was sent;
         * pushAll drops them if the session changed since the request was built.
         */
        @Override
        public void notifyMismatchAllocation(final SessionInfo sessionInfo,
                                             final CustomerInfo customerInfo,
                                             final Map serverAllocations) {
            try {
                pushAll(sessionInfo, customerInfo, serverAllocations);
            } catch (final MobileWeblabException e) {
                // quietly ignore exceptions here. We are a background task.
            }
        }
    }

    private IServiceProxy mProxy;
    private IRepository mRepository;
    /**
     * Last task submitted by updateAsync; volatile so its done state is visible across threads,
     * and checked there so at most one update is queued at a time.
     */
    private volatile Future mUpdateTask;
    /**
     * Replaced only under the write lock in setSessionInfo, and compared against snapshots so
     * results for an older session are dropped.
     */
    private SessionInfo mSessionInfo;
    /**
     * Changed in place by setDirectedId, which is why updateImpl copies its directed id before
     * each service call.
     */
    private CustomerInfo mCustomerInfo;
    private IMobileWeblabClientAttributes mClientAttributes;
    private IMobileWeblabRuntimeConfiguration mConfiguration;
    /**
     * Built for the region of the current marketplace, so setSessionInfo replaces it when the
     * session or marketplace changes.
     */
    private IMobileWeblabMetricClient mMetricClient;

    /**
     * Map of the locked treatments.
     */
    private ConcurrentHashMap mLockedTreatments;

    /**
     * Runs update tasks and is also handed to each WeblabBase returned by getWeblab; it has no
     * core threads, so idle threads end after 5000 ms.
     */
    protected ExecutorService mExecutor;

    // a read write lock reentrant and fair
    private ReentrantReadWriteLock mReadWriteLock;

    /**
     * Constructor, initializing the weblab client.
     *
     * @param clientAttr  attributes
     * @param config      configuration knobs
     * @param sessionId   session ID
     * @param marketplace marketplace
     * @param subjectId   directed id of the customer (or null)
     * @param context     application Context
     */
    WeblabClientBase(final IMobileWeblabClientAttributes clientAttr,
                     final IMobileWeblabRuntimeConfiguration config,
                     final String sessionId,
                     final String marketplace,
                     final String subjectId,
                     final Context context) {

        // Start time for the WMCInitializationTime timer recorded at the end; only the elapsed
        // nanosecond difference is used.
        long initTime;
        initTime = System.nanoTime();

        // All arguments are checked before anything is built, so a bad argument throws before any
        // executor, repository or metric client exists.
        if (clientAttr == null) {
            throw new IllegalArgumentException("clientAttr can't be null");
        }
        if (config == null) {
            throw new IllegalArgumentException("config can't be null");
        }
        if ((sessionId == null) || (sessionId.isEmpty())) {
            throw new IllegalArgumentException(
                    "sessionId can't be null nor empty");
        }
        if (marketplace == null || marketplace.isEmpty()) {
            throw new IllegalArgumentException(
                    "marketplaceId can't be null nor empty");
        }
        if (context == null) {
            throw new IllegalArgumentException("context can't be null");
        }

        BasePathProvider pathProvider = new BasePathProvider();

        // The metric region is derived from the marketplace.
        this.mMetricClient = new MobileWeblabMetricClient(context, context.getPackageName(), pathProvider.getRegion(marketplace));

        // Set session and customer information
        mSessionInfo = new SessionInfo(sessionId, marketplace);
        mCustomerInfo = new CustomerInfo(subjectId);

        // These fields must be set before initialize and getRepositoryType, which both read them.
        mClientAttributes = clientAttr;
        mConfiguration = config;

        // Set the applicationContext for future use
        ApplicationContextHolder.setApplicationContext(context);

        // initialize must come first because initializeData works on the repository it creates.
        initialize();
        initializeData(getRepositoryType(config));

        // The optional first update is only submitted to the executor, so the timer below measures
        // setup without the network call.
        if (config.isUpdateAtInitEnabled()) {
            updateAsync();
        }

        this.mMetricClient.recordTimer(Metrics.WMCInitializationTime,
                System.nanoTime() - initTime, false);

    }

    /**
     * Creates a default treatment for a weblab name.
     *
     * @param weblabName weblab name
     * @param treatment  default treatment
     * @return the newly created treatment assignment.
     */
    private TreatmentAssignment createDefaultTreatment(final String weblabName,
                                                       final String treatment) {
        // Default assignments carry a fixed default version string, zero for both numeric
        // arguments, and the current wall-clock time; they are never locked.
        final TreatmentAssignment treatmentAssignment = new TreatmentAssignment(
                weblabName, treatment, "com.amazon.weblab.mobile.version.Default", 0L, 0L,
                false, System.currentTimeMillis());
        treatmentAssignment.setLocked(false);
        return treatmentAssignment;
    }

    /**
     * Compares the provided SessionInfo with mSessionInfo and indicates if it's
     * a different session.
     *
     * @param sessionInfo the session information and marketplace.
     * @return true if the session and/or marketplace changed, otherwise false.
     */
    private boolean hasSessionFlip(SessionInfo sessionInfo) {
        return !this.mSessionInfo.equals(sessionInfo);
    }

    private void initialize() {

        // Maximum pool size comes from the configuration; with zero core threads every worker can
        // time out when idle.
        mExecutor = new ExceptionLoggingThreadPoolExecutor(
                0,
                mConfiguration.getMaxDegreeOfParallelism(), 5000L,
                TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>(), mClientAttributes.getIdentifier());

        // we create a lock with fairness (no starvation)
        mReadWriteLock = new ReentrantReadWriteLock(true);
        // Checked by getWeblab before the repository; an entry here takes precedence over the
        // stored assignment.
        mLockedTreatments = new ConcurrentHashMap();

        // creating the refresh policy
        final ICachePolicy policy = CachePolicyFactory.createCachePolicy(
                mConfiguration.getCachePolicy(), mConfiguration.getTtl());

        // register the refresh policy with the cache
        policy.setListener(new CacheListener());

        // The repository owns the cache policy whose listener calls back into updateAsync.
        this.mRepository = RepositoryFactory.createRepository(
                getRepositoryType(mConfiguration),
                mConfiguration.getDirectory(),
                mClientAttributes.getIdentifier(),
                policy);

        // The proxy gets a ServiceListener, through which mismatched server allocations come back
        // into pushAll.
        this.mProxy = ServiceProxyFactory
                .createServiceProxy(new ServiceListener(),
                        mClientAttributes,
                        mConfiguration,
                        mMetricClient);
    }

    /**
     * Seeds the repository once at construction. A restored backup with an unchanged session keeps
     * validated assignments and clears only when clean-up at init is on; after a session flip the
     * repository is always cleared and rebuilt; without a usable backup it is seeded from
     * defaults.
     */
    private void initializeData(RepositoryType repositoryType) {

        // if backup is present load from there
        if (this.mRepository.hasBackup()) {
            try {
                // fill memory cache from repository
                loadCacheFromRepository(0);
                // check if session/marketplace are still the same
                if (hasSessionFlip(mRepository.getSessionInfo())) {
                    // repository not maintained, refresh it
                    refreshRepository(false,
                            mConfiguration.isUpdateAtInitEnabled(), repositoryType);
                } else {
                    // repository maintained, refresh it
                    refreshRepository(true,
                            mConfiguration.isCleanUpAtInitEnabled(), repositoryType);
                }
                // Returning skips the default seeding below; a restore failure instead falls
                // through to it.
                return;
            } catch (MobileWeblabException e) {
                // quietly ignoring the exception as repository creation is done on the next step
            }
        }
        // no backup pick default values
        refreshRepository(false, mConfiguration.isCleanUpAtInitEnabled(),
                repositoryType);
    }

    /**
     * Load the cache from the repository.
     *
     * @param attemptNumber attempt number
     * @throws MobileWeblabException in case of failure
     */
    private void loadCacheFromRepository(final int attemptNumber)
            throws MobileWeblabException {

        // Attempt 0 restores the original repository; if that fails the failsafe is restored as
        // attempt 1; if that fails too and another failsafe exists, the call reaches attempt 2 and
        // throws here.
        if (attemptNumber > 1) {
            throw new MobileWeblabException(
                    "Retried too many times in repository");
        }

        try {
            mRepository.restore();
        } catch (final MobileWeblabException e) {
            final IRepository failsafeRepository = mRepository
                    .getFailsafeRepository();

            if (failsafeRepository != null) {
                // The swap is kept even if the failsafe's restore also fails.
                mRepository = failsafeRepository;
                loadCacheFromRepository(attemptNumber + 1);
            } else {
                throw new MobileWeblabException(e);
            }
        }

    }

    /**
     * Two phases: the session check and in-memory push share one write-lock hold so no session
     * change can interleave, then save runs under the read lock so getWeblab readers are not
     * blocked while it runs.
     */
    private void pushAll(final SessionInfo sessionInfo,
                         final CustomerInfo customerInfo, final Map data) throws MobileWeblabException {

        boolean persist = false;

        // push the data only if the session did not change meanwhile
        mReadWriteLock.writeLock().lock();
        try {
            // The snapshot passed in is compared with the current session; a mismatch means the
            // data belongs to an older session and is neither pushed nor saved.
            persist = !hasSessionFlip(sessionInfo);
            if (persist) {
                mRepository.pushAll(data, customerInfo);
            }
        } finally {
            mReadWriteLock.writeLock().unlock();
        }

        // persist if data is still valid
        if (persist) {
            mReadWriteLock.readLock().lock();
            try {
                mRepository.save();
            } finally {
                mReadWriteLock.readLock().unlock();
            }
        }
    }

    /**
     * Builds a complete map for every registered weblab before touching the repository, so stored
     * assignments are read before clear can remove them.
     */
    private void refreshRepository(boolean isRepositoryMaintained,
                                   boolean cleanRepository) {

        // constructing weblab mappings
        final Map map = new HashMap();
        final Set set = mClientAttributes.getWeblabs().entrySet();
        for (final Map.Entry entry : (Set<Map.Entry>) set) {

            // Stored assignments are reused only when they are validated and the repository is
            // maintained. For example, with weblabs A and B, only A validated, and maintained
            // true, the map holds A's stored assignment and B's default.
            if (mRepository.containsValidatedWeblab((String) entry.getKey())
                    && isRepositoryMaintained) {
                TreatmentAssignment t = mRepository
                        .getTreatmentAssignment((String) entry.getKey());
                // Reusing an assignment resets its keep-in-cache time to now.
                t.setKeepInCacheDateInMillis(Calendar.getInstance()
                        .getTimeInMillis());
                map.put(entry.getKey(), t);
            } else {
                // populating map with default values;
                TreatmentAssignment treatmentAssignment = createDefaultTreatment(
                        (String) entry.getKey(), (String) entry.getValue());
                map.put(entry.getKey(), treatmentAssignment);
            }
        }

        // clear the repository if requested
        if (cleanRepository || !isRepositoryMaintained) {
            mRepository.clear();
        }
        // push weblabs key/mapping
        mRepository.setSessionInfo(mSessionInfo);
        mRepository.setApplicationVersion(mClientAttributes
                .getApplicationVersion());
        mRepository.pushAll(map, mCustomerInfo);
    }

    /**
     * Used for LAZY and FLATBUFFERS repositories: it only clears and stamps the session and
     * version, pushing no defaults, so getWeblab fills in defaults on demand.
     */
    private void refreshRepositoryLazy(boolean isRepositoryMaintained,
                                       boolean cleanRepository) {

        // clear the repository if requested
        if (cleanRepository || !isRepositoryMaintained) {
            mRepository.clear();
        }
        // push weblabs key/mapping
        mRepository.setSessionInfo(mSessionInfo);
        mRepository.setApplicationVersion(mClientAttributes
                .getApplicationVersion());
    }

    /**
     * Does nothing unless the session or marketplace actually changed. On a change it flushes
     * metrics recorded so far, builds a metric client for the new region, and resets the
     * repository to defaults, all within one write-lock hold so readers see either the old or the
     * new state.
     */
    private void setSessionInfo(SessionInfo sessionInfo) {


        mReadWriteLock.writeLock().lock();
        try {
            if (hasSessionFlip(sessionInfo)) {
                // set new session and session & marketplace dependent fields
                // from the repository
                this.mSessionInfo = sessionInfo;

                MobileWeblabMetric.flushMetrics();

                //Creating a new metricClient to go with the new region of the marketPlace
                BasePathProvider pathProvider = new BasePathProvider();
                // The constructor stored this context, since none is passed here.
                Context applicationContext = ApplicationContextHolder.getApplicationContext();
                this.mMetricClient = new MobileWeblabMetricClient(applicationContext,
                        applicationContext.getPackageName(),
                        pathProvider.getRegion(sessionInfo.getMarketplaceId()));

                // Calls the two-argument form directly, so every registered weblab gets its
                // default pushed whatever the repository type.
                refreshRepository(false, false);
            }

        } finally {
            mReadWriteLock.writeLock().unlock();
        }

    }

    private boolean updateImpl() throws MobileWeblabException {
        if (TestUtils.isUnderTest()) {
            TestUtils.logDebugForAutomation(String.format(Locale.US,
                    "updateImpl:start - parameters: directedId=%s, sessionId=%s, marketplaceId=%s ",
                    this.getDirectedId(), this.getSession(), this.getMarketplace()));
        }
        // take a snapshot of the current session info
        mReadWriteLock.readLock().lock();
        // Snapshot of the session used for the request; pushAll compares it again later to discard
        // stale results.
        final SessionInfo sessionInfo = mSessionInfo;
        mReadWriteLock.readLock().unlock();

        // needed to be consistent with sent customer info
        CustomerInfo customerInfo;
        int weblabCount = 0;

        // Repeats while the weblab count changed during a pass, so weblabs added by addWeblab
        // mid-fetch are requested next time. Example: 3 weblabs at the start and 4 after the push
        // runs the loop again with all 4.
        do {
            // we need to do operation as long as the size is mismatching (we have a weblab addition)
            weblabCount = mClientAttributes.getWeblabs().size();
            // we build a copy of the customer information as it can be changed during the service call (no synchronization available)
            customerInfo = new CustomerInfo(mCustomerInfo.getDirectedId());

            // An exception from the fetch or from pushAll leaves updateImpl and ends the loop.
            pushAll(sessionInfo, customerInfo, mProxy.getTreatmentAssignments(sessionInfo,
                    customerInfo,
                    mClientAttributes.getWeblabs().keySet()).getTreatmentAssignments());

    } while(weblabCount != mClientAttributes.getWeblabs().size());

		if (TestUtils.isUnderTest()) {
            TestUtils.logDebugForAutomation("updateImpl:end");
        }

        // A normal return is always true; failures surface only as exceptions.
        return true;
    }

    @Override
    public void addWeblab(final String weblabName, final String defaultTreatment) {

        // With clean-up at init on, the startup clear runs before a later-added weblab is known,
        // so its stored assignment is gone and its default is used.
        if (mConfiguration.isCleanUpAtInitEnabled()) {
            Log.e("MWAC",
                    "Using addWeblab for weblab name " + weblabName +
                            " with cleanupAtInit set on true could result in many default treatments being thrown. " +
                            "Turn the cleanupAtInit off or add all the weblabs in MobileWeblabClientAttributes " +
                            "before constructing this object");
        }

        // add weblabs to current client attributes for addition to repository
        mReadWriteLock.writeLock().lock();
        try {
            // The attribute change, default push and keep-in-cache update happen in one write-lock
            // hold so an update never sees the weblab half added.
            mClientAttributes.addWeblab(weblabName, defaultTreatment);

            if (!mRepository.containsValidatedWeblab(weblabName)) {
                // backup not containing valid weblabs, set default for them
                final TreatmentAssignment treatmentAssignment = createDefaultTreatment(
                        weblabName, defaultTreatment);
                final Map map = Collections.singletonMap(weblabName,
                        treatmentAssignment);
                mRepository.pushAll(map, mCustomerInfo);
            }
            // update the TTL of the weblab if it's already present in the repositosry
            mRepository.updateKeepInCacheDateInMillis(weblabName);

        } finally {
            mReadWriteLock.writeLock().unlock();
        }

    }

    public String getDirectedId() {
        return mCustomerInfo.getDirectedId();
    }

    public String getMarketplace() {
        return mSessionInfo.getMarketplaceId();
    }

    /**
     * Reads the field rather than its parameter, so mConfiguration must already be set;
     * configurations that are not ICacheConfiguration use FILE.
     */
    RepositoryType getRepositoryType(IMobileWeblabRuntimeConfiguration config) {
        return (mConfiguration instanceof ICacheConfiguration) ?
                ((ICacheConfiguration) mConfiguration).getRepositoryType() : RepositoryType.FILE;
    }

    public String getSession() {
        return mSessionInfo.getSessionId();
    }

    @Override
    public IMobileWeblab getWeblab(final String weblabName) {

        if (weblabName == null) {
            throw new IllegalArgumentException("weblabName can't be null");
        }
        if (weblabName.isEmpty()) {
            throw new IllegalArgumentException("weblabName can't be empty");
        }

        // Unregistered names throw IllegalStateException instead of getting a default.
        if (!mClientAttributes.getWeblabs().containsKey(weblabName)) {
            throw new IllegalStateException("No registered weblab for "
                    + weblabName);
        }

        // Check if the weblab has been put in the "lock" mode.
        final TreatmentAssignment lockedTreatmentAssignment = (TreatmentAssignment) mLockedTreatments
                .get(weblabName);
        if (lockedTreatmentAssignment != null) {
            return new WeblabBase(lockedTreatmentAssignment,
                    mSessionInfo,
                    mCustomerInfo,
                    mExecutor,
                    mProxy,
                    mClientAttributes.getIdentifier());
        }

        // A missing or unvalidated entry gets the registered default pushed first; this is how
        // LAZY and FLATBUFFERS repositories fill in entries.
        if (!mRepository.containsValidatedWeblab(weblabName)) {

            final Map treatmens = new HashMap();
            treatmens.put(weblabName, createDefaultTreatment(weblabName,
                    (String) mClientAttributes.getWeblabs().get(weblabName)));

            mReadWriteLock.writeLock().lock();
            try {
                mRepository.pushAll(treatmens, mCustomerInfo);
            } finally {
                mReadWriteLock.writeLock().unlock();
            }
        }

        // Pushing and reading use separate lock holds.
        mReadWriteLock.readLock().lock();
        try {
            final TreatmentAssignment treatmentAssignment = mRepository
                    .getTreatmentAssignment(weblabName);

            // The returned weblab shares the current session and customer objects, the executor
            // and the proxy.
            return new WeblabBase(treatmentAssignment,
                    mSessionInfo,
                    mCustomerInfo,
                    mExecutor,
                    mProxy,
                    mClientAttributes.getIdentifier());
        } finally {
            mReadWriteLock.readLock().unlock();
        }
    }

    /**
     * LAZY and FLATBUFFERS repositories only get their metadata reset; any other type gets the
     * full default map.
     */
    void refreshRepository(boolean isRepositoryMaintained, boolean cleanRepository, RepositoryType repositoryType) {
        if (repositoryType.equals(RepositoryType.LAZY) || repositoryType.equals(RepositoryType.FLATBUFFERS)) {
            refreshRepositoryLazy(isRepositoryMaintained, cleanRepository);
        } else {
            refreshRepository(isRepositoryMaintained, cleanRepository);
        }
    }

    @Override
    public void setDirectedId(final String subjectId) {
        mCustomerInfo.setDirectedId(subjectId);
    }

    @Override
    public void setMarketplaceId(final String marketplaceId) {
        // Only the marketplace changes; setSessionInfo ignores the call if the value is unchanged.
        setSessionInfo(new SessionInfo(mSessionInfo.getSessionId(), marketplaceId));
    }

    @Override
    public void setSessionId(final String sessionId) {
        setSessionInfo(new SessionInfo(sessionId, mSessionInfo.getMarketplaceId()));
    }

    @Override
    public boolean update() throws MobileWeblabException {


        return updateImpl();
    }

    /**
     * synchronized so two callers cannot both see no running task and submit twice; a caller may
     * get back a task that started before its call.
     */
    @Override
    public synchronized Future updateAsync() {

        // we check if an update task is already running
        if (mUpdateTask != null && !mUpdateTask.isDone()) {
            if (TestUtils.isUnderTest()) {
                TestUtils.logDebugForAutomation(String.format(Locale.US,
                        "updateAsync:already in flight - parameters: directedId=%s, sessionId=%s, marketplaceId=%s ",
                        this.getDirectedId(), this.getSession(), this.getMarketplace()));
            }
            return mUpdateTask;
        } else {
            if (TestUtils.isUnderTest()) {
                TestUtils.logDebugForAutomation(String.format(Locale.US,
                        "updateAsync:enqueued - parameters: directedId=%s, sessionId=%s, marketplaceId=%s ",
                        this.getDirectedId(), this.getSession(), this.getMarketplace()));
            }

            mUpdateTask = mExecutor.submit(new Callable<Boolean>() {

                @Override
                public Boolean call() throws MobileWeblabException {
                    return updateImpl();
                }
            });
            return mUpdateTask;
        }
    }


}
