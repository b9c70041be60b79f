/*
 * Answers treatment lookups for one weblab and records its triggers asynchronously. The
 * constructor checks every dependency up front, including that the executor is not shut down, so
 * later calls use the fields without null checks. recordTrigger submits recordTriggerImpl to the
 * executor. That method either returns an override result locally or forwards the trigger to the
 * service proxy. getTreatmentAndRecordTrigger pairs the current treatment with that pending
 * Future.
 */
package com.amazon.weblab.mobile;

import com.amazon.weblab.mobile.model.CustomerInfo;
import com.amazon.weblab.mobile.model.MobileWeblabException;
import com.amazon.weblab.mobile.model.MobileWeblabTriggerResult;
import com.amazon.weblab.mobile.model.SessionInfo;
import com.amazon.weblab.mobile.model.TreatmentAssignment;
import com.amazon.weblab.mobile.service.IServiceProxy;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

/**
 * see {@link IMobileWeblab}
 */
class WeblabBase implements IMobileWeblab {

    private TreatmentAssignment mTreatment;
    private SessionInfo mSessionInfo;
    private CustomerInfo mCustomerInfo;
    private ExecutorService mExecutor;
    private IServiceProxy mProxy;
    private String mClientIdentifier;

    WeblabBase(final TreatmentAssignment treatmentAssignment, final SessionInfo sessionInfo,
        final CustomerInfo customerInfo, final ExecutorService executor,
        final IServiceProxy proxy, final String clientIdentifier) {
        if (treatmentAssignment == null) {
            throw new IllegalArgumentException("treatment can't be null");
        }
        if (sessionInfo == null) {
            throw new IllegalArgumentException("session can't be null");
        }
        if (customerInfo == null) {
            throw new IllegalArgumentException("customer can't be null");
        }
        if (executor == null) {
            throw new IllegalArgumentException("executor can't be null");
        }
        // Checked only here: if the executor shuts down later, submit in recordTrigger throws
        // RejectedExecutionException.
        if (executor.isShutdown()) {
            throw new IllegalArgumentException("executor can't be shut down");
        }
        if (proxy == null) {
            throw new IllegalArgumentException("proxy can't be null");
        }
        if (clientIdentifier == null || clientIdentifier.isEmpty()) {
            throw new IllegalArgumentException("clientIdentifier can't be null nor empty");
        }
        mTreatment = treatmentAssignment;
        mSessionInfo = sessionInfo;
        mCustomerInfo = customerInfo;
        mExecutor = executor;
        mProxy = proxy;
        mClientIdentifier = clientIdentifier;
    }

    /**
     * Runs on an executor thread. A locked assignment is checked before canTrigger, so it returns
     * OVERRIDDEN_LOCALLY even when triggering is also disallowed. In both override cases the
     * service is not contacted.
     */
    private MobileWeblabTriggerResult recordTriggerImpl() throws MobileWeblabException {
        if (mTreatment.isLocked()) {
            return MobileWeblabTriggerResult.OVERRIDDEN_LOCALLY;
        } else if (!mTreatment.canTrigger()) {
            return MobileWeblabTriggerResult.OVERRIDDEN;
        } else {
            // only the directed id is passed along with the trigger
            CustomerInfo customerWithDirectedIdOnly =
                new CustomerInfo(mCustomerInfo.getDirectedId());

            // The proxy's result becomes the Future's value. A MobileWeblabException thrown here
            // reaches the caller as an ExecutionException from Future.get.
            return mProxy.recordTrigger(mTreatment,
                mSessionInfo,
                customerWithDirectedIdOnly);
        }
    }

    @Override
    public MobileWeblabTreatmentAndTriggerResult getTreatmentAndRecordTrigger() {
        // Arguments are evaluated left to right, so the trigger is already submitted when the
        // result constructor checks the treatment. A null treatment therefore throws
        // IllegalArgumentException while the trigger still runs.
        return new MobileWeblabTreatmentAndTriggerResult(mTreatment.getTreatment(), recordTrigger());
    }

    @Override
    public String getTreatmentAssignment() {
        // Reads the assignment without recording any trigger.
        return mTreatment.getTreatment();

    }

    @Override
    public Future recordTrigger() {
        // Each call submits a new task, so calling it twice records the trigger twice.
        return mExecutor.submit(new Callable<MobileWeblabTriggerResult>() {
            @Override
            public MobileWeblabTriggerResult call() throws MobileWeblabException {
                return recordTriggerImpl();
            }
        });
    }

}
