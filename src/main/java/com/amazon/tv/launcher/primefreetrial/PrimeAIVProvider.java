/*
 * Serves two cursors to other apps: a one-column status row found by a PrimeDetectionTask and
 * cached until a status update, and a multi-row offer built from PrimeAIVManager responses. A
 * client inserts into the offer table to create or reuse an Offer, whose constructor blocks until
 * the service answers. The client then queries the table to read mCommonCursor, and updates the
 * returned id to accept or decline. A Handler drops the current offer after its lifespan. Offer
 * state and both cursors are changed under the provider's own monitor, and each entry point first
 * waits for application creation.
 */
package com.amazon.tv.launcher.primefreetrial;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;

import com.amazon.android.amazonprofile.AmazonProfileManager;
import com.amazon.identity.auth.device.api.AuthenticationMethodFactory;
import com.amazon.identity.auth.device.api.MAPAccountManager;
import com.amazon.identity.auth.device.api.MultipleAccountManager;
import com.amazon.identity.auth.device.api.TokenManagement;
import com.amazon.tv.UnhandledException;
import com.amazon.tv.launcher.BuellerApplication;
import com.amazon.tv.launcher.util.NetworkMonitor;
import com.amazon.tv.util.ObjectCallback;
import com.amazon.tv.util.PrimeDetectionTask;
import com.amazon.tv.util.ResourceMgr;
import com.amazon.tv.util.Utils;
import com.amazon.tv.utils.AccountTypeMapper;
import com.amazon.tv.utils.AuthenticatedUrlConnectionFactory;
import com.amazon.tv.utils.identity.AuthUtil;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import dagger.Lazy;

import org.apache.commons.io.IOUtils;

/**
 * ContentProvider to retrieve information regarding the Prime status of a user
 * and to create a free trial offer for non-prime users.
 * See {@link OfferContract} for the cursors definition.
 *
 */
public class PrimeAIVProvider extends ContentProvider {
    private static final String TAG = PrimeAIVProvider.class.getSimpleName();

    /**
     * Authority shared by the UriMatcher patterns and by the public STATUS_URI and OFFER_URI
     * strings.
     */
    private static final String PROVIDER_NAME = "com.amazon.avod.prime";
    private static final String PROVIDER_OFFER_TABLE = "free_trial_offer";
    private static final String PROVIDER_STATUS_TABLE = "prime_status";
    /**
     * Vendor part of both MIME types built in getType.
     */
    private static final String MIME_NAME = "com.amazon.avod.prime.provider";

    /**
     * Format with two %s slots, filled with MIME_NAME and a table name; the item form is used for
     * the single-row status cursor, the dir form for the offer table.
     */
    private static final String ANDROID_PROVIDER_ITEM_MIME = "vnd.android.cursor.item/vnd.%s.%s";
    private static final String ANDROID_PROVIDER_OFFER_TABLE_MIME =
            "vnd.android.cursor.dir/vnd.%s.%s";

    /**
     * Schema of the status cursor: one column holding the Boolean from the detection callback, or
     * false after a timeout or interrupt.
     */
    private static final String[] CURSOR_STATUS_COLUMN_NAMES = {
        OfferContract.STATUS_COLUMN_STATUS
    };

    /**
     * Column order for offer rows; every addRow array in Offer lists its ten values in exactly
     * this order, so adding, removing or reordering a name here must be mirrored in each of those
     * arrays.
     */
    private static final String[] CURSOR_OFFER_COLUMN_NAMES = {
            OfferContract.OFFER_COLUMN_IMAGE,
            OfferContract.OFFER_COLUMN_BUTTON_TEXT,
            OfferContract.OFFER_COLUMN_BUTTON_ACTION,
            OfferContract.OFFER_COLUMN_BUTTON_ASIN,
            OfferContract.OFFER_COLUMN_BUTTON_CONTENT,
            OfferContract.OFFER_COLUMN_BUTTON_OFFER_TOKEN,
            OfferContract.OFFER_COLUMN_BUTTON_TERMS,
            OfferContract.OFFER_COLUMN_TEMPLATE_KEY,
            OfferContract.OFFER_COLUMN_TEMPLATE_VALUE,
            OfferContract.OFFER_COLUMN_STATE
    };

    /**
     * Id appended to the offer URI by insert and returned by a successful update; the OFFER_ID
     * pattern accepts any number, so the id is not checked on the way back in.
     */
    private static final int PROVIDER_ID = 0;

    /**
     * Match codes returned by sURIMatcher; UriMatcher.NO_MATCH (-1) falls to the default branches.
     */
    private static final int STATUS = 0;
    private static final int OFFERS = 1;
    private static final int OFFER_ID = 2;

    /**
     * Seconds each entry point waits in BuellerApplication.waitForOnCreate before giving up;
     * insert and query then return null and update returns -1.
     */
    private static final long APPLICATION_CREATE_TIMEOUT_S = 10L;

    /**
     * Used for every blocking wait in this class: status detection, offer creation, offer
     * acceptance and each image download.
     */
    private static final int RESPONSE_TIMEOUT = 60; // SECONDS

    // How many milliseconds Prime AIV offer last.
    private static final int PRIME_AIV_OFFER_LIFESPAN = 300000;

    /**
     * Maps the status table, the offer table, and the offer table followed by one numeric segment;
     * '#' matches digits only, so a path such as offer table plus /abc yields NO_MATCH.
     */
    private static final UriMatcher sURIMatcher = new UriMatcher(UriMatcher.NO_MATCH);
    static {
        sURIMatcher.addURI(PROVIDER_NAME, PROVIDER_STATUS_TABLE, STATUS);
        sURIMatcher.addURI(PROVIDER_NAME, PROVIDER_OFFER_TABLE, OFFERS);
        sURIMatcher.addURI(PROVIDER_NAME, PROVIDER_OFFER_TABLE + "/#", OFFER_ID);
    }

    // Cursor of the current offer, returned by offer queries.
    private MatrixCursor mCommonCursor;

    // Whether a title row was already added from the button options of the current response.
    private boolean mTitleAdded = false;

    /**
     * Created in onCreate and handed to each Offer, which calls createFreeTrialOffer and
     * acceptFreeTrialOffer on it.
     */
    private PrimeAIVManager mAPIManager;
    /**
     * Cached status result; null means the next status query contacts the service again.
     */
    private MatrixCursor mStatusCursor;
    /**
     * Bound to the Looper of the thread that constructs the provider; used to post and remove the
     * offer expiry task.
     */
    private final Handler mHandler;

    // The single offer currently served by this provider.
    private Offer mCurrentOffer;

    // Network and sign-in pieces the injector hands in (see the setters below).
    private Lazy<NetworkMonitor> mNetworkMonitor;
    private Lazy<MAPAccountManager> mAccountManager;
    private Lazy<TokenManagement> mTokenManagement;
    private Lazy<AuthUtil.TokenKeysShim> mTokenKeys;
    private Lazy<MultipleAccountManager> mMultipleAccountManager;
    private Lazy<AccountTypeMapper> mAccountTypeMapper;
    private Lazy<AuthenticatedUrlConnectionFactory> mAuthenticatedUrlConnectionFactory;
    private Lazy<AuthenticationMethodFactory> mAuthenticationMethodFactory;
    private Lazy<AuthUtil.ActorAccessTokenShim> mActorAccessTokenShim;
    private Lazy<AmazonProfileManager> mAmazonProfileManager;

    /**
     * <code>OfferContract</code> defines an contract between the Offer content provider and user
     * apps.
     */
    public static final class OfferContract {
        /**
         * Integer codes for offer state; the state column itself carries whatever int
         * PrimeAIVResponseObject.getState() returns.
         */
        public final static int OFFER_STATE_UNKNOWN = 0;
        public final static int OFFER_STATE_FREETRIAL_ELIGIBLE = 1;
        public final static int OFFER_STATE_FREETRIAL_FAIL = 2;
        public final static int OFFER_STATE_FREETRIAL_SUCESS = 3;

        /**
         * Cursor column names for offer rows, in the order CURSOR_OFFER_COLUMN_NAMES uses them.
         */
        public final static String OFFER_COLUMN_IMAGE = "image";
        public final static String OFFER_COLUMN_BUTTON_TEXT = "button_text";
        public final static String OFFER_COLUMN_BUTTON_ACTION = "button_action";
        public final static String OFFER_COLUMN_BUTTON_ASIN = "button_asin";
        public final static String OFFER_COLUMN_BUTTON_CONTENT = "button_content";
        public final static String OFFER_COLUMN_BUTTON_OFFER_TOKEN = "button_offer_token";
        public final static String OFFER_COLUMN_BUTTON_TERMS = "button_terms";
        public final static String OFFER_COLUMN_TEMPLATE_KEY = "template_key";
        public final static String OFFER_COLUMN_TEMPLATE_VALUE = "template_value";
        public final static String OFFER_COLUMN_STATE = "state";

        /**
         * Sole column of the status cursor.
         */
        public final static String STATUS_COLUMN_STATUS = "status";

        /**
         * Keys read from the ContentValues passed to update on an offer id, not columns of any
         * cursor; OFFER_COLUMN_BUTTON_ACTION is also read there, as the offer type.
         */
        public final static String OFFER_COLUMN_ACCEPTANCE = "accepted";
        public final static String OFFER_COLUMN_OFFER_TOKEN = "offer_token";
        public final static String OFFER_COLUMN_ASIN = "asin";

        /**
         * Client URIs built from the same authority and table names that sURIMatcher registers.
         */
        public final static String STATUS_URI =
                "content://" + PROVIDER_NAME + "/" + PROVIDER_STATUS_TABLE;
        public final static String OFFER_URI =
                "content://" + PROVIDER_NAME + "/" + PROVIDER_OFFER_TABLE;

        public final static String OFFER_USER_ALREADY_PRIME = "success";
    }

    public PrimeAIVProvider() {
        // The Handler is created here, so the delayed offer expiry runs on the thread that
        // instantiated the provider.
        this.mHandler = new Handler();
    }

    /**
     * Passed to String.split as a regex: newline, <br>, newline; it contains no regex
     * metacharacters, so it matches literally.
     */
    private static final String AIV_PRIME_API_MSG_SEPARATOR = "\n<br>\n";

    /**
     * Setters called by the injector; each stores a Lazy without resolving it.
     */
    @Inject
    void setNetworkMonitor(Lazy<NetworkMonitor> networkMonitor) {
        mNetworkMonitor = networkMonitor;
    }

    @Inject
    void setAccountManager(Lazy<MAPAccountManager> accountManager) {
        mAccountManager = accountManager;
    }

    @Inject
    void setTokenManagement(Lazy<TokenManagement> tokenManagement) {
        mTokenManagement = tokenManagement;
    }

    @Inject
    void setTokenKeys(Lazy<AuthUtil.TokenKeysShim> tokenKeys) {
        mTokenKeys = tokenKeys;
    }

    @Inject
    void setMultipleAccountManager(Lazy<MultipleAccountManager> multipleAccountManager) {
        mMultipleAccountManager = multipleAccountManager;
    }

    @Inject
    void setAccountTypeMapper(Lazy<AccountTypeMapper> accountTypeMapper) {
        mAccountTypeMapper = accountTypeMapper;
    }

    @Inject
    void setAuthenticatedUrlConnectionFactory(Lazy<AuthenticatedUrlConnectionFactory> authenticatedUrlConnectionFactory) {
        mAuthenticatedUrlConnectionFactory = authenticatedUrlConnectionFactory;
    }

    @Inject
    void setAuthenticationMethodFactory(Lazy<AuthenticationMethodFactory> authenticationMethodFactory) {
        mAuthenticationMethodFactory = authenticationMethodFactory;
    }

    @Inject
    void setActorAccessTokenShim(Lazy<AuthUtil.ActorAccessTokenShim> actorAccessTokenShim) {
        mActorAccessTokenShim = actorAccessTokenShim;
    }

    @Inject
    void setAmazonProfileManager(Lazy<AmazonProfileManager> amazonProfileManager) {
        mAmazonProfileManager = amazonProfileManager;
    }

    @Override
    public boolean onCreate() {
        // The manager receives the provider's Context; returning true reports that creation
        // succeeded.
        this.mAPIManager = new PrimeAIVManager(getContext());
        return true;
    }

    @Override
    public String getType(Uri uri) {
        // Both offer URI forms share the dir MIME type; unmatched URIs get null.
        switch (sURIMatcher.match(uri)) {
            case STATUS:
                return String.format(ANDROID_PROVIDER_ITEM_MIME, MIME_NAME, PROVIDER_STATUS_TABLE);
            case OFFERS:
            case OFFER_ID:
                return String.format(ANDROID_PROVIDER_OFFER_TABLE_MIME, MIME_NAME,
                        PROVIDER_OFFER_TABLE);
        }
        return null;
    }

    /**
     * Task created to invalidate the current offer in case the user doesn't fill it up in time.
     */
    private final Runnable mInvalidateOfferRunnable = new Runnable() {
        public void run() {
            // Runs on mHandler after the lifespan, or directly from invalidateCurrentOffer; it
            // only clears the reference, so mCommonCursor keeps serving the last cursor until
            // something replaces it.
            PrimeAIVProvider.this.mCurrentOffer = null;
        }
    };

    /**
     * Invalidates the current <code>Offer</code> and remove its action on the Handler queue.
     */
    private void invalidateCurrentOffer() {
        // The pending expiry is cancelled before clearing, so a stale timer cannot later null out
        // an offer created after this call.
        this.mHandler.removeCallbacks(this.mInvalidateOfferRunnable);
        this.mInvalidateOfferRunnable.run();
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        Uri ret = null;

        // Application setup and injection may still be running when a client calls in; if they do
        // not finish within ten seconds, the insert returns null.
        if (!BuellerApplication.waitForOnCreate(APPLICATION_CREATE_TIMEOUT_S, TimeUnit.SECONDS)) {
            Log.wtf(TAG, "Insert timed out waiting for Application creation. URI: " + uri);
            return ret;
        }

        try {
            switch (sURIMatcher.match(uri)) {
                case OFFERS:
                    // Serialize access to the current offer.
                    synchronized (this) {
                        // A new Offer is built when there is none or when the last one has no
                        // cursor; its constructor blocks the caller until the response arrives or
                        // sixty seconds pass.
                        if (this.mCurrentOffer == null || this.mCurrentOffer.getCursor() == null) {
                            // Do not reset the timer to remove the currentOffer automatically if
                            // there is a valid offer and it wasn't created anew.
                            this.mCurrentOffer = new Offer(this.mAPIManager);
                            // Expiry is scheduled only for a new offer, so repeated inserts within
                            // five minutes reuse the same offer and cursor.
                            this.mHandler.postDelayed(
                                    this.mInvalidateOfferRunnable, PRIME_AIV_OFFER_LIFESPAN);
                        }

                        // This is the cursor that query hands out for both offer URIs.
                        this.mCommonCursor = this.mCurrentOffer.getCursor();

                        if (this.mCommonCursor == null) {
                            // A failed offer is dropped at once and its timer removed, so the next
                            // insert asks the service again; until then query returns null.
                            invalidateCurrentOffer();
                        } else {
                            // Rewinds to before the first row, so a client reading a reused cursor
                            // starts at row 0.
                            this.mCommonCursor.moveToPosition(-1);
                        }
                    }

                    // Returns the offer URI plus /0, which matches OFFER_ID, so the client can
                    // pass it to update to accept or decline; this URI is returned even when the
                    // offer cursor is null.
                    ret = ContentUris.withAppendedId(uri, PROVIDER_ID);
                    break;

                default:
                    Log.e(TAG, "Invalid Uri: " + uri);
            }
        } catch (Throwable t) {
            // Any throwable, including one raised inside Offer, is reported here and leaves ret
            // null.
            UnhandledException.onException(TAG, t);
        }

        return ret;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // -1 is returned on timeout, on an unmatched URI and when required values are missing.
        int ret = -1;

        if (!BuellerApplication.waitForOnCreate(APPLICATION_CREATE_TIMEOUT_S, TimeUnit.SECONDS)) {
            Log.wtf(TAG, "Update timed out waiting for Application creation. URI: " + uri);
            return ret;
        }

        try {
            switch (sURIMatcher.match(uri)) {
                case STATUS:
                    // A status update clears the cached status and, only if a cache existed,
                    // fetches it again synchronously before replacing the current offer.
                    synchronized (this) {
                        if (this.mStatusCursor != null) {
                            this.mStatusCursor.close();

                            this.mStatusCursor = null;
                            // Holds the monitor during the whole detection wait, up to sixty
                            // seconds; getPrimeStatus is synchronized on the same object, which
                            // Java lets this thread re-enter.
                            getPrimeStatus();
                        }

                        // Request a fresh offer from the Prime API.
                        this.mCurrentOffer = new Offer(this.mAPIManager);

                        ret = PROVIDER_ID;
                    }

                    break;
                case OFFER_ID:
                    // getAsBoolean and getAsString return null for absent keys; asin and
                    // offerToken may stay null and are passed on unchanged.
                    Boolean accepted = values.getAsBoolean(OfferContract.OFFER_COLUMN_ACCEPTANCE);
                    String offerType = values.getAsString(OfferContract.OFFER_COLUMN_BUTTON_ACTION);
                    String asin = values.getAsString(OfferContract.OFFER_COLUMN_ASIN);
                    String offerToken = values.getAsString(OfferContract.OFFER_COLUMN_OFFER_TOKEN);

                    // Without the acceptance flag and the button action, the update changes
                    // nothing and returns -1.
                    if (offerType == null || accepted == null) {
                        Log.e(TAG, "Missing values: '" + OfferContract.OFFER_COLUMN_ACCEPTANCE + "' and '"
                                + OfferContract.OFFER_COLUMN_BUTTON_ACTION + "'");
                        break;
                    }

                    // Serialize access to the current offer.
                    synchronized (this) {
                        if (accepted == true) {
                            if (this.mCurrentOffer != null) {
                                // Acceptance blocks in acceptIt until the service answers. The
                                // offer is then retired: mCommonCursor keeps the response cursor
                                // for the next query, while mCurrentOffer is cleared so the next
                                // insert creates a fresh offer.
                                this.mCurrentOffer.acceptIt(offerType, asin, offerToken);
                                this.mCommonCursor = this.mCurrentOffer.getCursor();
                                invalidateCurrentOffer();
                            }
                        } else {
                            // Declining only retires the offer; mCommonCursor still points to its
                            // cursor until the next insert.
                            invalidateCurrentOffer();
                        }

                        // PROVIDER_ID is returned even when there was no current offer to accept.
                        ret = PROVIDER_ID;
                    }
                    break;
                default:
                    Log.e(TAG, "Invalid Uri: " + uri);
                    break;
            }
        } catch (Throwable t) {
            UnhandledException.onException(TAG, t);
        }

        return ret;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // This provider cannot delete anything
        if (!Utils.isUserBuild()) {
            throw new UnsupportedOperationException("Delete operation is not supported by PrimeAIVProvider");
        }
        Log.w(TAG, "Delete not supported, should never be called");
        return -1;
    }

    /**
     * Get the Prime status from the remote service.
     * @return a cursor that represents if a particular user registered to Amazon Prime or not.
     */
    private synchronized MatrixCursor getPrimeStatus() {
        // Synchronized on the provider, the same monitor insert and update lock, so only one
        // detection runs at a time and later callers get the cached cursor.
        MatrixCursor ret = null;

        // The cached cursor is returned as it is, positioned wherever its last reader left it.
        if (this.mStatusCursor != null) {
            return this.mStatusCursor;
        }

        try {
            // The cursor is stored in the field before the task starts because the callback writes
            // its row into this field.
            this.mStatusCursor = new MatrixCursor(CURSOR_STATUS_COLUMN_NAMES);

            // Released by the callback after its row is added; if addRow throws, the latch stays
            // closed and the wait below ends by timeout.
            CountDownLatch doneSignal = new CountDownLatch(1);
            final ObjectCallback<Boolean> baseCallback = new ObjectCallback<Boolean>() {
                public void onCallback(Boolean hasPrime) {
                    try {
                        PrimeAIVProvider.this.mStatusCursor.addRow(new Object[] {hasPrime});
                        doneSignal.countDown();
                    } catch (Exception e) {
                        Log.e(TAG, "Caught an unhandled exception during the callback of "
                                + "PrimeDetectionTask!", e);
                    }
                }
            };

            ResourceMgr resourceMgr = ResourceMgr.getInstance(getContext());
            String baseUrl = resourceMgr.getString(ResourceMgr.Resource.URI_PRIME_CHECK);
            // Without a configured URL the cache stays empty and null is returned, so the next
            // query tries again.
            if (baseUrl == null) {
                Log.w(TAG, "getPrimeStatus: base url not available", new Throwable());
                this.mStatusCursor = null;
                return ret;
            }

            final PrimeDetectionTask task =
                    new PrimeDetectionTask(baseUrl, resourceMgr.getPfm(), baseCallback);
            // Runs the detection in the background while this thread blocks on the latch.
            task.execute();

            try {
                // On timeout or interrupt the task is cancelled and false is stored, so a slow
                // service reads as no subscription and stays cached until a status update.
                if (!doneSignal.await(RESPONSE_TIMEOUT, TimeUnit.SECONDS)) {
                    Log.w(TAG, "Timeout to retrieve prime status.");
                    task.cancel(true);
                    this.mStatusCursor.addRow(new Object[] {false});
                }
            } catch (InterruptedException e) {
                Log.e(TAG, "Can't wait for PrimeDetectionTask to be done!", e);
                task.cancel(true);
                this.mStatusCursor.addRow(new Object[] {false});
            }
        } catch (Exception e) {
            Log.e(TAG, "Cought an unhandled exception during getPrimeStatus()!", e);
            // Any other failure leaves no cache, so null is returned and the next query retries.
            this.mStatusCursor = null;
        }

        ret = this.mStatusCursor;

        return ret;
    }

    /**
     * A <code>Offer</code> manages the creation of the MatrixCursor, the downloading of the
     * required data and interaction with the webservice.
     *
     */
    private class Offer implements PrimeAIVManagerListener {
        /**
         * Null until a response arrives and after any failure; each non-null response replaces it
         * with a new cursor.
         */
        private MatrixCursor mCursor;
        private final PrimeAIVManager mAPIManager;
        /**
         * Opened by responseReceived once the creation response is handled; the constructor waits
         * on it.
         */
        private final CountDownLatch mInsertTaskDone = new CountDownLatch(1);
        /**
         * Opened by the response to acceptFreeTrialOffer or by a failure, and awaited in acceptIt;
         * a latch opens only once, so later countDown calls do nothing.
         */
        private final CountDownLatch mUpdateTaskDone = new CountDownLatch(1);
        /**
         * Set once the acceptance response has rebuilt the cursor; blocks a second acceptance
         * request.
         */
        private boolean mOfferAccepted = false;

        /*
         * If any part of the communication to Prime API service failed, the offer won't be
         * tried again. The mCursor will be null and all operations on the mCursor will be
         * ignored.
         */
        private boolean mRemoteRetrieveFailed = false;

        public Offer(PrimeAIVManager apiManager) {
            super();
            this.mAPIManager = apiManager;
            // Starts the request with this object as the listener; responseReceived counts down
            // mInsertTaskDone after processing the answer.
            this.mAPIManager.createFreeTrialOffer(this);
            // Wait for the response from the Prime API to be received.
            try {
                // After a timeout or interrupt the offer is marked failed, so a response arriving
                // later is ignored and getCursor stays null.
                if (!this.mInsertTaskDone.await(RESPONSE_TIMEOUT, TimeUnit.SECONDS)) {
                    this.mRemoteRetrieveFailed = true;
                    this.mCursor = null;
                    Log.w(TAG,
                            "We couldn't get a new offer before the timeout of "
                                    + RESPONSE_TIMEOUT + "s");
                }
            } catch (InterruptedException e) {
                this.mRemoteRetrieveFailed = true;
                this.mCursor = null;
                Log.e(TAG, "new Offer(): Can't wait for Insertion task to be done!", e);
            }
        }

        /**
         * Accept the offer.
         * @param offerAction how the user is accepting the offer.
         * @param offerAsin the asin of the accepted offer.
         * @param offerToken token of the accepted offer.
         */
        public void acceptIt(String offerAction, String offerAsin,
                String offerToken) {
            // Acceptance is sent only for a live, not yet accepted offer; a failed offer logs and
            // returns, and an already accepted one returns quietly with its cursor unchanged.
            if (!this.mRemoteRetrieveFailed && this.mCursor != null && !this.mOfferAccepted) {
                this.mAPIManager.acceptFreeTrialOffer(offerAction, offerAsin, offerToken);
            } else if (this.mRemoteRetrieveFailed || this.mCursor == null) {
                Log.w(TAG, "Can't accept an offer that was never created!");
                return;
            } else {
                return;
            }

            // Wait for the webservice response to be processed.
            try {
                // The acceptance response replaces mCursor; on timeout or interrupt the offer is
                // marked failed and mCursor cleared, so update then stores null in mCommonCursor.
                if (!this.mUpdateTaskDone.await(RESPONSE_TIMEOUT, TimeUnit.SECONDS)) {
                    this.mRemoteRetrieveFailed = true;
                    this.mCursor = null;
                }
            } catch (InterruptedException e) {
                this.mRemoteRetrieveFailed = true;
                this.mCursor = null;
                Log.e(TAG, "Offer.acceptIt(): Can't wait for Update task to be done!", e);
            }
        }

        /**
         * @return this offer's cursor.
         */
        public MatrixCursor getCursor() {
            return this.mCursor;
        }

        /**
         * Add a new image row to the offer
         * @param backgroundURL the URL to which the Offer's image can be downloaded.
         * @param offerState state of the Offer.
         */
        private void addImageRow(String backgroundURL, final int offerState) {
            // Without a URL no image row is added, and the button and message rows come first.
            if (this.mCursor == null || backgroundURL == null) {
                if (this.mCursor == null) {
                    Log.w(TAG, "Trying to add a row to a cursor that does not exists.");
                }

                return;
            }

            // Lets this thread block until the background download adds its row or gives up.
            final CountDownLatch imageDone = new CountDownLatch(1);
            AsyncTask<URI, Void, Void> imageDownloadTask =
                    new AsyncTask<URI, Void, Void>() {
                        protected Void doInBackground(URI... urls) {
                            if (urls.length > 0) {
                                try {
                                    // Reads the whole resource into memory; the byte array goes
                                    // into the image column, where clients read it as a blob.
                                    byte[] image = IOUtils.toByteArray(urls[0]);

                                    // If the timeout has cancelled the task, the downloaded bytes
                                    // are discarded instead of added.
                                    if (isCancelled()) {
                                        Log.i(TAG, "Task was canceled before completed!");
                                    } else {
                                        // There is no button added to the result here.
                                        Offer.this.mCursor.addRow(new Object[] {
                                                image, // image
                                                null,  // button_text
                                                null,  // button_action
                                                null,  // button_asin
                                                null,  // button_content
                                                null,  // button_offer_token
                                                null,  // button_terms
                                                null,  // template_key
                                                null,  // template_value
                                                offerState // state
                                        });
                                    }
                                } catch (Exception e) {
                                    Log.e(TAG, "Couldn't read bytes from remote server", e);
                                }
                            } else {
                                Log.e(TAG, "Started an asynchronous task without parameters!");
                            }

                            // Counted down on every path out of the try, including errors, so the
                            // wait below ends as soon as the task is done.
                            imageDone.countDown();
                            return null;
                        }
                    };

            try {
                // The URL string is parsed before the task runs; a malformed one throws
                // URISyntaxException, and no image row is added.
                imageDownloadTask.execute(new URI(backgroundURL));
                // A download failure or timeout adds no image row; the offer keeps its other rows.
                if (!imageDone.await(RESPONSE_TIMEOUT, TimeUnit.SECONDS)) {
                    Log.w(TAG, "Timeout to retrieve remote image.");
                    imageDownloadTask.cancel(true);
                    imageDone.countDown();
                }
            } catch (URISyntaxException e) {
                Log.e(TAG, "Bad URL: " + backgroundURL, e);
            } catch (InterruptedException e) {
                Log.e(TAG, "Couldn't wait for the download of the image to be done!", e);
            } catch (Exception e) {
                Log.e(TAG, "Caught an unhandled exception during image download!", e);
            }
        }

        /**
         * Adds to the Offer several rows with the content of the templated messages present on the
         * webservice response. The title is only added if no button option already supplied one.
         * @param title the title of this request.
         * @param message the main message of this request. It can be a separator-delimited string.
         * @param offerState state of the Offer.
         */
        private void addMessageRows(String title, String message,
                int offerState) {
            if (this.mCursor == null) {
                Log.w(TAG, "Trying to add a row to a cursor that does not exists.");
                return;
            }

            // mTitleAdded is a provider field, reset in responseReceived before the buttons are
            // added, so a title split out of a button's content takes precedence over the title
            // template.
            if (title != null && !mTitleAdded) {
                this.mCursor.addRow(new Object[] {
                        null,  // image
                        null,  // button_text
                        null,  // button_action
                        null,  // button_asin
                        null,  // button_content
                        null,  // button_offer_token
                        null,  // button_terms
                        "title", // template_key
                        title,   // template_value
                        offerState // state
                });
            }

            if (message != null) {
                // Each separated part becomes its own message row; for example A, separator, B
                // gives two rows with values A and B in that order, and String.split drops
                // trailing empty parts.
                for (String msg : message.split(AIV_PRIME_API_MSG_SEPARATOR)) {
                    this.mCursor.addRow(new Object[] {
                            null,  // image
                            null,  // button_text
                            null,  // button_action
                            null,  // button_asin
                            null,  // button_content
                            null,  // button_offer_token
                            null,  // button_terms
                            "message", // template_key
                            msg,   // template_value
                            offerState // state
                    });
                }
            }
        }

        /**
         * Adds a variable number of rows to the Offer for each Option present on the response of
         * the webservice.
         * @param primeOptions the options available for the user.
         * @param offerState state of the Offer.
         */
        private void addButtonsRows(List<PrimeAIVResponseObject.PrimeOption> primeOptions,
                int offerState) {
            // A null option list adds no rows.
            if (this.mCursor == null || primeOptions == null) {
                Log.w(TAG, "Trying to add a row to a cursor that does not exists.");
                return;
            }

            int optionCount = primeOptions.size();
            for (int i = 0; i < optionCount; ++i) {
                PrimeAIVResponseObject.PrimeOption bt = primeOptions.get(i);

                if (bt.mContent != null) {
                    // For example, T plus the separator plus C splits into two parts, giving a
                    // title row T and a button row whose content is C; T plus the separator alone
                    // splits into one part because trailing empty strings are dropped, so the
                    // whole content goes into the button row.
                    String[] messages = bt.mContent.split(AIV_PRIME_API_MSG_SEPARATOR);

                    /*
                     * Content holding a title is expected as:
                     *
                     * "title" + "\n<br>\n" + "button content".
                     *
                     */
                    if (messages.length == 2) {
                        // Tells addMessageRows to skip the title template; each option with two
                        // parts adds its own title row, so several such options give several title
                        // rows.
                        mTitleAdded = true;
                        this.mCursor.addRow(new Object[] {
                                null,  // image
                                null,  // button_text
                                null,  // button_action
                                null,  // button_asin
                                null,  // button_content
                                null,  // button_offer_token
                                null,  // button_terms
                                "title", // template_key
                                messages[0],   // template_value
                                offerState // state
                        });

                        this.mCursor.addRow(new Object[] {
                                null,       // image
                                bt.mActionText, // button_text
                                bt.mAction, // button_action
                                bt.mAsin,   // button_asin
                                messages[1], // button_content
                                bt.mOfferToken,  // button_offer_token
                                bt.mTerms,  // button_terms
                                null,       // template_key
                                null,       // template_value
                                offerState // state
                        });
                    } else {
                        // Content with one part, or with more than two, is stored unchanged as the
                        // button content and adds no title row.
                        Log.e(TAG, "No title including in the first option! See ES-25361");
                        this.mCursor.addRow(new Object[] {
                                null,       // image
                                bt.mActionText, // button_text
                                bt.mAction, // button_action
                                bt.mAsin,   // button_asin
                                bt.mContent, // button_content
                                bt.mOfferToken,  // button_offer_token
                                bt.mTerms,  // button_terms
                                null,       // template_key
                                null,       // template_value
                                offerState // state
                        });
                    }
                } else {
                    // Options without content still produce a button row, with a null content
                    // column.
                    this.mCursor.addRow(new Object[] {
                            null,       // image
                            bt.mActionText, // button_text
                            bt.mAction, // button_action
                            bt.mAsin,   // button_asin
                            bt.mContent, // button_content
                            bt.mOfferToken,  // button_offer_token
                            bt.mTerms,  // button_terms
                            null,       // template_key
                            null,       // template_value
                            offerState // state
                    });
                }
            }
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public void responseReceived(PrimeAIVResponseObject aivApiResponse) {
            // Once the constructor or acceptIt has given up, a late answer only opens both
            // latches, so no waiter stays blocked.
            if (this.mRemoteRetrieveFailed) {
                // We already failed to retrieve the data from the remote server.
                // Lets just free the latches and return from here.
                this.mUpdateTaskDone.countDown();
                this.mInsertTaskDone.countDown();
                return;
            }

            try {
                if (aivApiResponse != null) {
                    // Distinguishes the two responses: the creation response finds mCursor null,
                    // while the acceptance response finds the cursor built earlier.
                    boolean existingCursor = this.mCursor != null;

                    HashMap<String, String> templateMap = aivApiResponse.getTemplates();
                    String mainText = templateMap.get("message");
                    String leftPanelText = templateMap.get("title");
                    int offerState = aivApiResponse.getState();

                    /*
                     * Create a new cursor here for the parsed response from the webservice.
                     */
                    this.mCursor = new MatrixCursor(CURSOR_OFFER_COLUMN_NAMES);

                    // Reset before the buttons are added, so the title check applies only to this
                    // response.
                    mTitleAdded = false;

                    // Rows come in this order: image, then buttons, then title and messages;
                    // addImageRow blocks this callback until the image is downloaded or times out.
                    addImageRow(templateMap.get("backgroundImage"), offerState);
                    addButtonsRows(aivApiResponse.getButtons(), offerState);
                    addMessageRows(leftPanelText, mainText, offerState);

                    /*
                     * An already existing cursor means this response answers the acceptance
                     * of the offer.
                     */
                    if (existingCursor) {
                        // Marks acceptance as done and releases acceptIt; mInsertTaskDone below is
                        // already open in this case, so counting it again has no effect.
                        this.mOfferAccepted = true;
                        this.mUpdateTaskDone.countDown();
                    }
                } else {
                    /*
                     * A null response after the offer was created drops the cursor and
                     * releases the pending update.
                     */
                    if (this.mCursor != null) {
                        // A null acceptance response leaves mOfferAccepted false and the cursor
                        // null.
                        this.mCursor = null;
                        this.mUpdateTaskDone.countDown();
                    }
                }

                // Opened on every path that gets here, which ends the constructor's wait; after a
                // null creation response mCursor stays null, and insert treats the offer as
                // failed.
                this.mInsertTaskDone.countDown();
            } catch (Exception e) {
                Log.e(TAG, "Caught an unhandled exception on the callback of PrimeAIVManager!", e);
                // On error both waiters are released with no cursor, while mRemoteRetrieveFailed
                // stays false.
                this.mCursor = null;
                this.mUpdateTaskDone.countDown();
                this.mInsertTaskDone.countDown();
            }
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        MatrixCursor ret = null;

        // Query returns null when application creation does not finish within ten seconds.
        if (!BuellerApplication.waitForOnCreate(APPLICATION_CREATE_TIMEOUT_S, TimeUnit.SECONDS)) {
            Log.wtf(TAG, "Query timed out waiting for Application creation. URI: " + uri);
            return ret;
        }

        try {
            switch (sURIMatcher.match(uri)) {
                case STATUS:
                    // Blocks up to sixty seconds on the first call or after a status update; later
                    // calls return the cached cursor.
                    ret = getPrimeStatus();
                    break;
                case OFFERS:
                case OFFER_ID:
                    // Returns whatever the last insert or accepting update stored, without
                    // touching the offer itself; it is null before any insert and after a failed
                    // one. Projection, selection and sort order are not applied, and unmatched
                    // URIs return null.
                    ret = this.mCommonCursor;
                    break;
            }
        } catch (Throwable t) {
            UnhandledException.onException(TAG, t);
        }

        return ret;
    }
}
