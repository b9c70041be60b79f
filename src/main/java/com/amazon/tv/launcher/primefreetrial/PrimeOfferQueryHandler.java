/*
 * Drives an asynchronous exchange with a content provider. An insert creates an offer, and a query
 * on the returned URI reads its options, texts, background image and state. An update accepts an
 * option, and its completion triggers another query on the same URI. Results build up in fields
 * that init() clears at the start of each create or accept. The listener hears about success or
 * failure once the query finishes, but only while mRunning is still set.
 */
package com.amazon.tv.launcher.primefreetrial;

import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;

import java.util.ArrayList;

import org.apache.commons.io.IOUtils;

public class PrimeOfferQueryHandler extends AsyncQueryHandler {

    private final static String TAG = PrimeOfferQueryHandler.class.getSimpleName();
    /**
     * Every operation shares this token, so cancelOperation(ACTION_TOKEN) cancels whatever is
     * pending.
     */
    private final static int ACTION_TOKEN = 0;

    /**
     * A row with this template key supplies the terms-of-use text instead of being added to the
     * messages.
     */
    private final static String TEMPLATE_KEY_TOU = "termsFooter";

    private PrimeFreeTrialOfferListener mListener;
    /**
     * Set when a create or accept starts. Cleared when a query finishes or operations are
     * cancelled, which stops late results from reaching the listener.
     */
    private volatile boolean mRunning;
    private ArrayList<PrimeAIVResponseObject.PrimeOption> mPrimeOptions;
    private ArrayList<String> mRemoteMessages;
    private String mRemoteTOU;
    private Bitmap mRemoteImage;
    /**
     * The URI returned by the insert. Later queries and accept updates both target it.
     */
    private Uri mCurrentOfferUri;
    private int mRemoteState;

    public PrimeOfferQueryHandler(ContentResolver cr) {
        super(cr);
    }
    /**
     * onQueryComplete only appends, so skipping this step would mix the options and messages of an
     * earlier query into the next one.
     */
    private void init() {
        mPrimeOptions = new ArrayList<>();
        mRemoteMessages = new ArrayList<>();
        mRemoteTOU = null;
        mRemoteImage = null;
        mCurrentOfferUri = null;
        mRemoteState = PrimeAIVResponseObject.STATE_UNKNOWN;
    }

    /*
     * Received prime offer buttons
     */
    public interface PrimeFreeTrialOfferListener {
        public void onRemoteResultsReady();
        public void onRemoteResultsFail();
    }
    public void setPrimeFreeTrialOfferListener(PrimeFreeTrialOfferListener listener) {
        mListener = listener;
    }
    public ArrayList<PrimeAIVResponseObject.PrimeOption> getOptions() {
        return mPrimeOptions;
    }
    public ArrayList<String> getMessages() {
        return mRemoteMessages;
    }
    public String getTOU() {
        return mRemoteTOU;
    }
    public Bitmap getBackgroundImage() {
        return mRemoteImage;
    }
    public int getOfferState() { return mRemoteState; }
    public boolean isRunning() {
        return mRunning;
    }
    /*
     * Requests an update of prime_status and forgets the current offer.
     */
    public void resetPrimeStatus() {
        // The update carries null values and goes to the status URI, not the offer URI.
        this.startUpdate(
                ACTION_TOKEN,
                null,
                Uri.parse("content://com.amazon.avod.prime/prime_status"),
                null,
                null,
                null);
        // Clearing the URI makes onUpdateComplete skip the re-query when the completion is handled
        // after this method returns. It also makes a later accept do nothing until a new offer is
        // created.
        mCurrentOfferUri = null;
    }
    @Override
    protected void onInsertComplete(int token, Object cookie, Uri uri) {
        // This is where create continues: the new offer URI is stored and queried straight away.
        mCurrentOfferUri = uri;
        this.startQuery(ACTION_TOKEN, null, mCurrentOfferUri, null, null, null, null);
    }
    @Override
    protected void onUpdateComplete(int token, Object cookie, int result) {
        // Only updates against an offer re-query. A status reset, whose URI is already cleared,
        // ends here.
        if (mCurrentOfferUri != null) {
            this.startQuery(ACTION_TOKEN, null, mCurrentOfferUri, null, null, null, null);
        }
    }
    @Override
    protected void onQueryComplete(int token, Object cookie, Cursor cursor) {
        try {
            if ((cursor != null) && (cursor.getCount() > 0)) {
                int column_button_action = cursor.getColumnIndex("button_action");
                int column_button_text = cursor.getColumnIndex("button_text");
                int column_button_asin = cursor.getColumnIndex("button_asin");
                int column_button_content = cursor.getColumnIndex("button_content");
                int column_button_offer_token = cursor.getColumnIndex("button_offer_token");
                int column_button_terms = cursor.getColumnIndex("button_terms");
                int column_template_key = cursor.getColumnIndex("template_key");
                int column_template_value = cursor.getColumnIndex("template_value");
                int column_image = cursor.getColumnIndex("image");
                int column_state = cursor.getColumnIndex("state");
                // A row with button_action becomes a button. Otherwise a row with template_key
                // becomes a text, and otherwise an image blob becomes the background. The state is
                // read from every row, so the last row's value wins.
                while (cursor.moveToNext()) {
                    String buttonAction = cursor.getString(column_button_action);
                    String buttonText = cursor.getString(column_button_text);
                    String buttonAsin = cursor.getString(column_button_asin);
                    String buttonContent = cursor.getString(column_button_content);
                    String buttonOfferToken = cursor.getString(column_button_offer_token);
                    String buttonTerms = cursor.getString(column_button_terms);
                    String templateKey = cursor.getString(column_template_key);
                    String templateValue = cursor.getString(column_template_value);
                    byte[] backgroundImage = cursor.getBlob(column_image);
                    mRemoteState = cursor.getInt(column_state);
                    if (buttonAction != null) {
                        mPrimeOptions.add(
                                new PrimeAIVResponseObject.PrimeOption(buttonAction,
                                        buttonText,
                                        buttonAsin,
                                        buttonContent,
                                        buttonOfferToken,
                                        buttonTerms)
                        );
                    } else if (templateKey != null) {
                        if (TEMPLATE_KEY_TOU.equals(templateKey)) {
                            mRemoteTOU = templateValue;
                        } else {
                            mRemoteMessages.add(templateValue);
                        }
                    } else if (backgroundImage != null) {
                        mRemoteImage = BitmapFactory.decodeByteArray(backgroundImage, 0, backgroundImage.length);
                    }
                }
            } else {
                // A null or empty cursor reports failure and returns early. The finally block
                // still runs, and closeQuietly tolerates null.
                Log.e(TAG, "onQueryComplete null or empty cursor!");
                if ((this.mListener != null) && (mRunning)) {
                    this.mListener.onRemoteResultsFail();
                }
                mRunning = false;
                return;
            }
        } finally {
            IOUtils.closeQuietly(cursor);
        }
        // The listener is told only after the cursor is closed, and only if cancelOperations has
        // not cleared the flag in the meantime.
        if ((this.mListener != null) && (mRunning)) {
            this.mListener.onRemoteResultsReady();
        }

        mRunning = false;
    }
    /*
     * Starts asynchronous get prime options action.
     * Action will be completed in onInsertComplete method, and content
     * will be visible with getOptions method.
     * */
    public void createPrimeFreeTrialOffer() {
        // init() runs first, so the results and URI of any earlier offer are dropped.
        init();
        mRunning = true;
        Uri uri = Uri.parse("content://com.amazon.avod.prime/free_trial_offer");
        // The insert carries empty values. The provider's returned URI arrives in
        // onInsertComplete, which then queries it.
        this.startInsert(ACTION_TOKEN, null, uri, new ContentValues());
    }

    public static final String ACTION_START_TRIAL = "acceptPrimeOffer";
    public void acceptPrimeFreeTrialOffer(PrimeAIVResponseObject.PrimeOption primeButton) {
        // Without an offer URI from a prior create, accept does nothing and the listener is never
        // called.
        if (mCurrentOfferUri != null) {
            mRunning = true;
            // The URI is saved because init() clears mCurrentOfferUri, and it is restored right
            // after.
            Uri storeUri = mCurrentOfferUri;
            init();
            mCurrentOfferUri = storeUri;
            ContentValues cv = new ContentValues();
            cv.put("button_action", primeButton.mAction);
            cv.put("asin", primeButton.mAsin);
            cv.put("offer_token", primeButton.mOfferToken);
            cv.put("accepted", Boolean.valueOf(true));
            // When this update completes, onUpdateComplete re-queries the same offer URI,
            // refilling the lists that init() just emptied.
            this.startUpdate(ACTION_TOKEN, null, mCurrentOfferUri, cv, null, null);
        }
    }

    public void cancelOperations() {
        // The flag is cleared before cancelling, so a query that still completes does not notify
        // the listener.
        mRunning = false;
        cancelOperation(ACTION_TOKEN);
    }
}
