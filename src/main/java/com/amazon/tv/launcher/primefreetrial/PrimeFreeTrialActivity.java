/*
 * Runs a full-screen Prime free-trial offer flow. If the account already has Prime, it finishes at
 * once. Otherwise it builds four hidden pages (error, fallback, remote offer, timeout) and asks a
 * PrimeOfferQueryHandler for an offer. QueryListener receives the handler's results and decides
 * which page slides in. Accepting an option may first require a parental-controls password, then
 * asks the handler to accept that option; when the handler reports offer state 3,
 * WaitStatusCallback polls the account until Prime appears or ten seconds pass. finish() cancels
 * pending queries, sets the activity result and sends a local broadcast that carries whether Prime
 * was obtained.
 */
package com.amazon.tv.launcher.primefreetrial;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.amazon.client.metrics.ClickStreamMetricsEvent;
import com.amazon.tv.UnhandledException;
import com.amazon.tv.activity.ActivityBase;
import com.amazon.tv.audio.LauncherAudioManager;
import com.amazon.tv.launcher.R;
import com.amazon.tv.launcher.content.AivContentCachingManager;
import com.amazon.tv.launcher.content.UserAccountManager;
import com.amazon.tv.launcher.parentalcontrols.ParentalControlsManager;
import com.amazon.tv.mediabrowse.model.Item;
import com.amazon.tv.mediabrowse.model.VideoItem;
import com.amazon.tv.metrics.ClickStreamReporter;
import com.amazon.tv.metrics.EventBasedAttributionReporter;
import com.amazon.tv.metrics.IClickStreamGenerator;
import com.amazon.tv.util.DefaultInterpolator;
import com.amazon.tv.util.FreeTimeUtil;
import com.amazon.tv.util.ObjectCallback;
import com.amazon.tv.util.ResourceMgr;
import com.amazon.tv.view.FontableButton;
import com.amazon.tv.view.FontableTextView;
import com.amazon.tv.view.ShimmerTextView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class PrimeFreeTrialActivity extends ActivityBase
         implements View.OnFocusChangeListener {

    private static final String TAG = PrimeFreeTrialActivity.class.getSimpleName();

    public static final String PRIME_FREE_TRIAL_OFFER_ACTION = "com.amazon.tv.launcher.primefreetrial.FREETRIAL";
    /**
     * Action of the local broadcast sent from returnPrimeFreeTrialResult every time this activity
     * finishes through the overridden finish().
     */
    public static final String PRIME_FREE_TRIAL_OFFER_ENDED = "com.amazon.tv.launcher.primefreetrial.FREETRIAL_DONE";
    /**
     * Boolean extra on that broadcast: true only when mActivityResultCode is RESULT_OK.
     */
    public static final String PRIME_FREE_TRIAL_PRIME_STATUS = "com.amazon.tv.launcher.primefreetrial.USER_GOT_PRIME";

    /**
     * Optional Parcelable Item extra; when it is a VideoItem, preloadAndFinish caches it before
     * closing.
     */
    public static final String EXTRA_ITEM = "mbItem";

    /**
     * Positions in mPrimeOptions; the first two line up with REMOTE_BUTTON_ACCEPT and
     * REMOTE_BUTTON_ACCEPT_ALTERNATE, so a button index can be used directly as an option index.
     */
    private static final int INDEX_FIRST_OPTION = 0;
    private static final int INDEX_SECOND_OPTION = 1;
    private static final int INDEX_THIRD_OPTION = 2;

    /**
     * With more options than this, or none, showRemotePage hides both accept buttons.
     */
    private static final int MAX_OPTIONS_COUNT = 3;

    /**
     * Slots in mContentError.mButtons.
     */
    private static final int ERROR_BUTTON_RETRY = 0;
    private static final int ERROR_BUTTON_SKIP = 1;

    private static final int FALLBACK_BUTTON_CONTINUE = 0;

    private static final int TIMEOUT_BUTTON_CONTINUE = 0;

    /**
     * Slots in mContentRemote.mButtons. The two accept values also serve as startActivityForResult
     * request codes, so onActivityResult can tell which option was chosen.
     */
    private static final int REMOTE_BUTTON_ACCEPT = 0;
    private static final int REMOTE_BUTTON_ACCEPT_ALTERNATE = 1;
    private static final int REMOTE_BUTTON_DECLINE = 2;

    /**
     * Slots in mContentRemote.mTexts; showRemotePage fills slot i with server message i.
     */
    private static final int REMOTE_TEXT_FIRST = 0;
    private static final int REMOTE_TEXT_SECOND = 1;
    private static final int REMOTE_TEXT_THIRD = 2;

    /**
     * Pages slide in from 240 px to the right and slide out to 240 px on the left, ending or
     * starting at translation 0.
     */
    private static final float TRANSLATION_OFFSET_POSITION = 240f;
    private static final float TRANSLATION_END_POSITION = 0f;

    /**
     * Duration in milliseconds shared by every fade and slide in this class.
     */
    private static final long FADE_DURATION = 200L;

    private static final float ALPHA_OPAQUE = 1.0f;
    private static final float ALPHA_TRANSPARENT = 0.0f;

    /**
     * A single option with this action makes showRemotePage close the activity instead of showing
     * the offer.
     */
    private static final String PRIME_CHECK_STATUS_ACTION = "checkForPrime";
    /**
     * Total polling window of 10 000 ms, measured from mStatusPropagationStartTime, for the Prime
     * status to appear after acceptance.
     */
    private static final long PRIME_PROPAGATION_TIMEOUT_MS = 10 * 1000;
    /**
     * Clickstream page type; also passed as the page type in both attribution reports.
     */
    private static final String CS_PAGE_TYPE = "ktb_pft";
    private static final String CS_PRIME_FREE_TRIAL_ACCEPT_ACTION = "PrimeFreeTrial";
    /**
     * Ref marker passed with the signup attribution report.
     */
    private static final String CS_PRIME_ACCEPT_OFFER_REF = "offer_accept";

    private ShimmerTextView     mMessage;
    private View                mMessageBackground;
    private ImageView           mBackgroundImage;

    private PageContent mContentError;
    private PageContent mContentFallback;
    private PageContent mContentRemote;
    private PageContent mContentTimeout;

    /**
     * Created once in onCreate; stays null when the account already had Prime.
     */
    private PrimeOfferQueryHandler          mPrimeOfferQueryHandler;
    /**
     * Options from the latest offer, set in showRemotePage and read by the click and accept paths
     * by button index.
     */
    private ArrayList< PrimeAIVResponseObject.PrimeOption > mPrimeOptions;

    /**
     * Wall-clock time when Prime polling began; 0 means no poll is running. While it is non-zero,
     * Back and Escape are swallowed.
     */
    private long mStatusPropagationStartTime;

    /**
     * Passed to setResult on finish; becomes RESULT_OK only when WaitStatusCallback sees a Prime
     * account.
     */
    private int     mActivityResultCode = RESULT_CANCELED;

    /**
     * True once the remote page has been rendered. On a query failure it picks the error page
     * (with retry) instead of the fallback page.
     */
    private boolean mFirstServerQueryWorked = false;
    private LauncherAudioManager mAudioManager;
    private Item                 mItem;
    /**
     * Created lazily the first time an accept button is pressed.
     */
    private ParentalControlsManager mPCONManager = null;

    /**
     * Shared by every continue, skip and decline button; onCreate also calls it with a null view,
     * which it ignores.
     */
    private final View.OnClickListener mFinishListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };

    private final View.OnClickListener mRetryOfferListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The new offer request is issued only after the error page has fully slid out, so the
            // loading message never overlaps it.
            hidePageContent(mContentError.mRootContainer, new Runnable() {
                @Override
                public void run() {
                    showMessage(getString(R.string.prime_loading_text));
                    mPrimeOfferQueryHandler.createPrimeFreeTrialOffer();
                }
            });
        }
    };

    /**
     * When parental controls are on and purchases are locked, it launches the password check with
     * the button index as the request code and resumes in onActivityResult. Otherwise it registers
     * straight away.
     */
    private void registerForPrimeWithPCON(final int acceptButtonIndex) {
        if (null == mPCONManager ) {
            mPCONManager = new ParentalControlsManager(this);
        }
        if (mPCONManager.isParentalControlsOn() && mPCONManager.isPurchaseLocked()) {
            Intent confirmPasswordIntent = new Intent("com.amazon.settings.CHECK_PARENTAL_PASSWORD")
                    .setPackage("com.amazon.parentalcontrols");
            startActivityForResult(confirmPasswordIntent, acceptButtonIndex);
        } else {
            registerForPrime(acceptButtonIndex);
        }
    }

    /**
     * Only a successful password check for one of the two accept codes continues. A cancelled
     * check leaves the remote page as it was.
     */
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        if (resultCode == RESULT_OK) {
            if (requestCode == REMOTE_BUTTON_ACCEPT || requestCode == REMOTE_BUTTON_ACCEPT_ALTERNATE) {
                registerForPrime(requestCode);
            }
        }
    }

    /**
     * Logs the accept action, slides the remote page out, then shows the registering text and asks
     * the handler to accept mPrimeOptions at acceptButtonIndex. Index 0 or 1 selects the first or
     * second option, matching the button pressed.
     */
    private void registerForPrime(final int acceptButtonIndex) {
        final ClickStreamMetricsEvent userEvent = ClickStreamReporter.getInstance().createUsageInfo(CS_PAGE_TYPE, ClickStreamReporter.HitType.ACTION, null, CS_PRIME_FREE_TRIAL_ACCEPT_ACTION, UserAccountManager.getInstance().getAmazonAccount());
        recordClickStreamEvent(userEvent);
        hidePageContent(mContentRemote.mRootContainer, new Runnable() {
            @Override
            public void run() {
                showMessage(getString(R.string.prime_registering_text));
                mPrimeOfferQueryHandler
                        .acceptPrimeFreeTrialOffer(mPrimeOptions
                                .get(acceptButtonIndex));
            }
        });
    }

    /**
     * An accept button registers only when its matching option's action is "acceptPrimeOffer". Any
     * other combination, including an accept button whose option carries a different action,
     * closes the activity.
     */
    private final View.OnClickListener mRemoteActionListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.equals(mContentRemote.mButtons[REMOTE_BUTTON_ACCEPT])
                    && "acceptPrimeOffer".equals(mPrimeOptions.get(INDEX_FIRST_OPTION).mAction)) {
                registerForPrimeWithPCON(REMOTE_BUTTON_ACCEPT);
            } else if (v.equals(mContentRemote.mButtons[REMOTE_BUTTON_ACCEPT_ALTERNATE])
                    && "acceptPrimeOffer".equals(mPrimeOptions.get(INDEX_SECOND_OPTION).mAction)) {
                registerForPrimeWithPCON(REMOTE_BUTTON_ACCEPT_ALTERNATE);
            } else {
                // Decline on any other case
                finish();
            }
        }
    };

    /**
     * Plan name sent with both attribution reports, read from ResourceMgr.
     */
    private String getPrimePlan() {
        final ResourceMgr resMgr = ResourceMgr.getInstance(this);
        return resMgr.getString(ResourceMgr.Resource.EBA_PRIME_PLAN);
    }

    /**
     * Wraps the container with this id in a PageContent, or returns null when the layout has no
     * such view.
     */
    private PageContent getBasePageFromId(final int baseId) {
        PageContent pageContent = null;

        ViewGroup rootContainer = (ViewGroup) findViewById(baseId);
        if (rootContainer != null) {
            pageContent = new PageContent(rootContainer);
        }

        return pageContent;
    }

    /**
     * The error page offers Retry (re-query) and Skip (finish). Its subtext is the message
     * resource formatted with the Prime URL.
     */
    private void initializeErrorPage() {
        mContentError = getBasePageFromId(R.id.prime_error_content);

        if (mContentError != null) {
            ViewGroup rootContainer = mContentError.mRootContainer;

            mContentError.mButtons[ERROR_BUTTON_RETRY] = (FontableButton) rootContainer.findViewById(R.id.prime_error_retry_button);
            mContentError.mButtons[ERROR_BUTTON_RETRY].setOnClickListener(mRetryOfferListener);

            mContentError.mButtons[ERROR_BUTTON_SKIP] = (FontableButton) rootContainer.findViewById(R.id.prime_error_skip_button);
            mContentError.mButtons[ERROR_BUTTON_SKIP].setOnClickListener(mFinishListener);

            setMessageUrlText(rootContainer, R.id.prime_error_message_subtext,
                    R.string.prime_server_error_message_subtext, ResourceMgr.Resource.URI_FIRE_TV_PRIME);
        }
    }

    /**
     * The fallback page has only a Continue button that finishes. Its two messages come from
     * ResourceMgr by string key.
     */
    private void initializeFallbackPage() {
        mContentFallback = getBasePageFromId(R.id.prime_fallback_content);

        if (mContentFallback != null) {
            ViewGroup rootContainer = mContentFallback.mRootContainer;

            mContentFallback.mButtons[FALLBACK_BUTTON_CONTINUE] = (FontableButton) rootContainer.findViewById(R.id.prime_fallback_main_button);
            mContentFallback.mButtons[FALLBACK_BUTTON_CONTINUE].setOnClickListener(mFinishListener);

            setTextWithPFM(rootContainer, R.id.prime_fallback_main_message,
                    getResources().getString(R.string.uri_fire_tv_prime_fall_back_main_key));

            setTextWithPFM(rootContainer, R.id.prime_fallback_second_message,
                    getResources().getString(R.string.uri_fire_tv_prime_complete_key));
        }
    }

    /**
     * The timeout page has only a Continue button that finishes. Its second message is formatted
     * with the support URL.
     */
    private void initializeTimeoutPage() {
        mContentTimeout = getBasePageFromId(R.id.prime_timeout_content);

        if (mContentTimeout != null) {
            ViewGroup rootContainer = mContentTimeout.mRootContainer;

            mContentTimeout.mButtons[TIMEOUT_BUTTON_CONTINUE] = (FontableButton) rootContainer.findViewById(R.id.prime_timeout_main_button);
            mContentTimeout.mButtons[TIMEOUT_BUTTON_CONTINUE].setOnClickListener(mFinishListener);

            setMessageUrlText(rootContainer, R.id.prime_timeout_second_message,
                    R.string.prime_timeout_second_message_text, ResourceMgr.Resource.URI_FIRE_TV_SUPPORT);
        }
    }


    /**
     * Binds three buttons, three text slots and the terms footer. Both accept buttons route to
     * mRemoteActionListener, while decline finishes directly. All three buttons report focus to
     * onFocusChange.
     */
    private void initializeRemotePage() {
        mContentRemote = getBasePageFromId(R.id.prime_remote_content);

        if (mContentRemote != null) {
            mContentRemote.mButtons[REMOTE_BUTTON_ACCEPT] = (FontableButton) mContentRemote.mRootContainer.findViewById(R.id.prime_remote_main_button);
            mContentRemote.mButtons[REMOTE_BUTTON_ACCEPT].setOnClickListener(mRemoteActionListener);
            mContentRemote.mButtons[REMOTE_BUTTON_ACCEPT].setOnFocusChangeListener(this);

            mContentRemote.mButtons[REMOTE_BUTTON_ACCEPT_ALTERNATE] = (FontableButton) mContentRemote.mRootContainer.findViewById(R.id.prime_remote_secondary_button);
            mContentRemote.mButtons[REMOTE_BUTTON_ACCEPT_ALTERNATE].setOnClickListener(mRemoteActionListener);
            mContentRemote.mButtons[REMOTE_BUTTON_ACCEPT_ALTERNATE].setOnFocusChangeListener(this);

            mContentRemote.mButtons[REMOTE_BUTTON_DECLINE] = (FontableButton) mContentRemote.mRootContainer.findViewById(R.id.prime_remote_third_button);
            mContentRemote.mButtons[REMOTE_BUTTON_DECLINE].setOnClickListener(mFinishListener);
            mContentRemote.mButtons[REMOTE_BUTTON_DECLINE].setOnFocusChangeListener(this);

            mContentRemote.mTexts[REMOTE_TEXT_FIRST] = (FontableTextView) mContentRemote.mRootContainer.findViewById(R.id.prime_remote_welcome_message);
            mContentRemote.mTexts[REMOTE_TEXT_SECOND] = (FontableTextView) mContentRemote.mRootContainer.findViewById(R.id.prime_remote_welcome_subtext);
            mContentRemote.mTexts[REMOTE_TEXT_THIRD] = (FontableTextView) mContentRemote.mRootContainer.findViewById(R.id.prime_remote_offer_url);

            mContentRemote.mFooter = (FontableTextView) mContentRemote.mRootContainer.findViewById(R.id.prime_remote_tou_text);
        }
    }

    /**
     * getString(fullMessageId, url) substitutes the URL into the format resource. The result is
     * parsed as HTML so links and markup survive, then set as spannable text.
     */
    private void setMessageUrlText(final ViewGroup rootContainer, final int textId,
                                   final int fullMessageId,
                                   final ResourceMgr.Resource urlResource) {
        final FontableTextView textView = (FontableTextView) rootContainer
                .findViewById(textId);

        final ResourceMgr resMgr = ResourceMgr.getInstance(this);

        final String url = resMgr.getString(urlResource);
        final Spanned htmlMessage = Html.fromHtml(getString(fullMessageId, url));

        textView.setDelimitedText(
                htmlMessage,
                TextView.BufferType.SPANNABLE
        );
    }

    /**
     * Unlike setMessageUrlText, the whole text is fetched from ResourceMgr by key with nothing
     * substituted, then parsed as HTML.
     */
    private void setTextWithPFM(final ViewGroup rootContainer, final int textId, String textKey) {
        final FontableTextView textView = (FontableTextView) rootContainer.findViewById(textId);

        final ResourceMgr resMgr = ResourceMgr.getInstance(this);

        final String text = resMgr.getString(textKey);
        final Spanned htmlMessage = Html.fromHtml(text);

        textView.setDelimitedText(htmlMessage, TextView.BufferType.SPANNABLE);
    }

    /**
     * Releases the audio context on stop. onResume recreates it, so the manager exists only
     * between resume and stop.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (null != mAudioManager) {
            mAudioManager.cleanupAudioContext();
            mAudioManager = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (null == mAudioManager) {
            mAudioManager = new LauncherAudioManager(this);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // super.finish() bypasses this class's finish(), so in this case no result is set and no
        // broadcast is sent.
        if (FreeTimeUtil.isInFreeTime(this) || FreeTimeUtil.isFreeTimeRebooted(this)) {
            Log.e(TAG, "onCreate: unexpected call while in KFT mode");
            super.finish();
            return;
        }

        if (getIntent().getExtras().containsKey(EXTRA_ITEM)) {
            mItem = (Item) getIntent().getExtras().getParcelable(EXTRA_ITEM);
        }
        // 0 marks "not polling"; see onKeyDown.
        mStatusPropagationStartTime = 0;

        boolean isPrime = UserAccountManager.getInstance().hasPrimeAccount();

        if (isPrime) {
            // Goes through the overridden finish(). mActivityResultCode is still RESULT_CANCELED,
            // so the broadcast carries false here.
            mFinishListener.onClick(null);
        } else {
            setContentView(R.layout.activity_primefreetrial);

            mBackgroundImage = (ImageView) findViewById(R.id.prime_background);

            mMessageBackground = findViewById(R.id.prime_message_background);
            mMessage = (ShimmerTextView) findViewById(R.id.prime_loading_text);

            initializeErrorPage();
            initializeFallbackPage();
            initializeRemotePage();
            initializeTimeoutPage();

            // Every page starts hidden; each show*Page slides exactly one in.
            mContentError.mRootContainer.setVisibility(View.GONE);
            mContentFallback.mRootContainer.setVisibility(View.GONE);
            mContentRemote.mRootContainer.setVisibility(View.GONE);
            mContentTimeout.mRootContainer.setVisibility(View.GONE);

            if (mPrimeOfferQueryHandler == null) {
                mPrimeOfferQueryHandler = new PrimeOfferQueryHandler(getContentResolver());
            }

            // The listener holds the activity weakly, so a pending query does not keep it alive
            // after it is destroyed.
            mPrimeOfferQueryHandler.setPrimeFreeTrialOfferListener(new QueryListener(this));
            // Starts the first offer query. Its outcome arrives in QueryListener.
            mPrimeOfferQueryHandler.createPrimeFreeTrialOffer();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // The handler is not created when the user already has Prime
        if (mPrimeOfferQueryHandler != null) {
            mPrimeOfferQueryHandler.cancelOperations();
        }
        returnPrimeFreeTrialResult();
    }

    /**
     * Reports signup attribution only when Prime was obtained. It then broadcasts locally, so
     * in-process listeners learn the outcome even without an activity result.
     */
    private void returnPrimeFreeTrialResult() {
        setResult(mActivityResultCode);
        Intent primeFreeTrialResponse = new Intent(PRIME_FREE_TRIAL_OFFER_ENDED);
        final boolean gotPrime = (mActivityResultCode == RESULT_OK);
        if (gotPrime) {
            EventBasedAttributionReporter.getInstance().reportPrimeFreeTrialSignup(
                    getPrimePlan(),
                    CS_PAGE_TYPE,
                    CS_PRIME_ACCEPT_OFFER_REF
            );
        }
        primeFreeTrialResponse.putExtra(PRIME_FREE_TRIAL_PRIME_STATUS, gotPrime);
        LocalBroadcastManager.getInstance(this).sendBroadcast(primeFreeTrialResponse);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Repeated key events from a held key are consumed without action.
        if (event.getRepeatCount() > 0) {
            return true;
        }
        switch (keyCode) {
            case KeyEvent.KEYCODE_ESCAPE:
            case KeyEvent.KEYCODE_BACK: {
                // Back and Escape are ignored while a query runs or Prime polling is in progress,
                // so the user cannot leave mid-registration.
                if (mPrimeOfferQueryHandler.isRunning() || mStatusPropagationStartTime != 0) {
                    return true;
                }
            }
        }
        // Other keys, and Back when idle, fall through to the default handling.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Reported once on create. Building the page event also sends the discovery attribution with
     * this activity's ref marker.
     */
    @Override
    public IClickStreamGenerator getClickStreamGenerator() {
        return new IClickStreamGenerator() {
            @Override
            public ReportMode getMode() {
                return ReportMode.ON_CREATE;
            }

            @Override
            public ClickStreamMetricsEvent createEvent() {
                EventBasedAttributionReporter.getInstance().reportPrimeFreeTrialDiscovery(
                        getPrimePlan(),
                        CS_PAGE_TYPE,
                        getRefMarker()
                );
                return ClickStreamReporter.getInstance().createUsageInfo(
                        CS_PAGE_TYPE, ClickStreamReporter.HitType.PAGE,
                        UserAccountManager.getInstance().getAmazonAccount());
            }
        };
    }

    /**
     * The text changes immediately; only the background behind it fades in. Animation errors go to
     * UnhandledException instead of crashing.
     */
    private void showMessage(final String message) {
        try {
            mMessage.setText(message);
            mMessageBackground.animate().setDuration(FADE_DURATION).alpha(ALPHA_OPAQUE);
        } catch (final Throwable ex) {
            UnhandledException.onException(TAG, ex);
        }
    }

    private void hideMessage() {
        try {
            mMessageBackground.animate().setDuration(FADE_DURATION).alpha(ALPHA_TRANSPARENT);
        } catch (final Throwable ex) {
            UnhandledException.onException(TAG, ex);
        }
    }

    /**
     * withEndAction(null) keeps an end action left on the animator by an earlier hide from firing
     * after this fade-in.
     */
    private void animateBackgroundIn() {
        try {
            mBackgroundImage.animate()
                    .withEndAction(null)
                    .setDuration(FADE_DURATION)
                    .alpha(ALPHA_OPAQUE);
        } catch (final Throwable ex) {
            UnhandledException.onException(TAG, ex);
        }
    }

    /**
     * If an image is already visible, it fades out first and the new bitmap is swapped in from the
     * end action, then faded in. At alpha 0 the swap is immediate.
     */
    private void showBackgroundImage(final Bitmap bitmap) {
        if (mBackgroundImage.getAlpha() != ALPHA_TRANSPARENT) {
            hideBackgroundImageWithEndAction(new Runnable() {
                @Override
                public void run() {
                    mBackgroundImage.setImageBitmap(bitmap);
                    animateBackgroundIn();
                }
            });
        } else {
            mBackgroundImage.setImageBitmap(bitmap);
            animateBackgroundIn();
        }
    }

    /**
     * Swaps the drawable immediately with no fade-out, then fades in.
     */
    private void showBackgroundImage(final int resourceId) {
        mBackgroundImage.setImageDrawable(getResources().getDrawable(resourceId));
        animateBackgroundIn();
    }

    private void hideBackgroundImage() {
        hideBackgroundImageWithEndAction(null);
    }

    /**
     * Fades the background to transparent and runs endAction, which may be null, when the fade
     * completes.
     */
    private void hideBackgroundImageWithEndAction(final Runnable endAction) {
        try {
            mBackgroundImage.animate()
                    .withEndAction(endAction)
                    .setDuration(FADE_DURATION)
                    .alpha(ALPHA_TRANSPARENT);
        } catch (final Throwable ex) {
            UnhandledException.onException(TAG, ex);
        }
    }

    /**
     * Places the page 240 px to the right, makes it visible, then slides it to 0 while fading to
     * opaque. endAction runs at the end, which is where each caller moves focus.
     */
    private void showPageContent(final ViewGroup pageContainer, final Runnable endAction) {
        try {
            pageContainer.setTranslationX(TRANSLATION_OFFSET_POSITION);
            pageContainer.setVisibility(View.VISIBLE);
            pageContainer.animate()
                    .withEndAction(endAction)
                    .setDuration(FADE_DURATION)
                    .setInterpolator(new DefaultInterpolator())
                    .alpha(ALPHA_OPAQUE)
                    .translationX(TRANSLATION_END_POSITION);
        } catch (final Throwable ex) {
            UnhandledException.onException(TAG, ex);
        }
    }
    /**
     * Resets the page to x=0 and full opacity so the exit always starts from the same point. It
     * then slides to -240 px while fading out. At the end the page becomes GONE before endAction
     * runs, so the next page never shares the screen with it.
     */
    private void hidePageContent(final ViewGroup pageContainer, final Runnable endAction) {
        try {
            pageContainer.setTranslationX(TRANSLATION_END_POSITION);
            pageContainer.setAlpha(ALPHA_OPAQUE);
            pageContainer.animate()
                    .withEndAction(new Runnable() {
                        @Override
                        public void run() {
                            pageContainer.setVisibility(View.GONE);
                            if (endAction != null) {
                                endAction.run();
                            }
                        }
                    })
                    .setDuration(FADE_DURATION)
                    .setInterpolator(new DefaultInterpolator())
                    .alpha(ALPHA_TRANSPARENT)
                    .translationX(-TRANSLATION_OFFSET_POSITION);
        } catch (final Throwable ex) {
            UnhandledException.onException(TAG, ex);
        }
    }

    /**
     * Used when a query fails after the remote page has been shown once. It clears the message and
     * background and focuses Retry.
     */
    private void showErrorPage() {
        hideMessage();
        hideBackgroundImage();

        showPageContent(mContentError.mRootContainer, new Runnable() {
            @Override
            public void run() {
                mContentError.mButtons[ERROR_BUTTON_RETRY].requestFocus();
            }
        });
    }

    /**
     * Used when the first query fails. It shows the stock upsell image behind the page.
     */
    private void showFallbackPage() {
        hideMessage();
        showBackgroundImage(R.drawable.prime_upsell_full);

        showPageContent(mContentFallback.mRootContainer, new Runnable() {
            @Override
            public void run() {
                mContentFallback.mButtons[FALLBACK_BUTTON_CONTINUE].requestFocus();
            }
        });
    }

    /**
     * Reached when Prime did not appear within the polling window.
     */
    private void showTimeoutPage() {
        hideMessage();
        showPageContent(mContentTimeout.mRootContainer, new Runnable() {
            @Override
            public void run() {
                mContentTimeout.mButtons[TIMEOUT_BUTTON_CONTINUE].requestFocus();
            }
        });
    }

    /**
     * For a VideoItem, the activity closes only after caching reports back. Any other item, or
     * none, closes right away.
     */
    private void preloadAndFinish() {
        if (mItem instanceof VideoItem) {
            ObjectCallback<Boolean> onProcemachDone = new ObjectCallback<Boolean>() {
                @Override
                public void onCallback(Boolean object) {
                    finish();
                }
            };
            AivContentCachingManager.getInstance().startCachingItem((VideoItem) mItem, onProcemachDone);
        } else {
            finish();
        }
    }


    /**
     * Chooses between closing and rendering the offer. Messages exactly ["success"] close the
     * activity. So does a single option whose action is checkForPrime. Otherwise the server
     * messages, terms and options fill the remote page.
     */
    private void showRemotePage() {
        ArrayList<String> messages = mPrimeOfferQueryHandler.getMessages();
        final int messagesCount = messages.size();
        if (messagesCount == 1 && "success".equals(messages.get(0))) {
            preloadAndFinish();
        } else {
            mPrimeOptions = mPrimeOfferQueryHandler.getOptions();
            if (mPrimeOptions != null && mPrimeOptions.size() == 1 && PRIME_CHECK_STATUS_ACTION.equals(mPrimeOptions.get(0).mAction)) {
                preloadAndFinish();
            } else {
                hideMessage();

                // Prefers the server-supplied image and falls back to the bundled upsell image.
                if (mPrimeOfferQueryHandler.getBackgroundImage() != null) {
                    showBackgroundImage(mPrimeOfferQueryHandler.getBackgroundImage());
                } else {
                    showBackgroundImage(R.drawable.prime_upsell_full);
                }

                // With two messages, for example, slots 0 and 1 show them and slot 2 is hidden.
                // Newlines become <br> because HTML parsing would otherwise collapse them.
                for(int i=0; i < mContentRemote.mTexts.length; i++) {
                    if(i < messagesCount) {
                        mContentRemote.mTexts[i].setVisibility(View.VISIBLE);
                        mContentRemote.mTexts[i].setText(Html.fromHtml(messages.get(i).replace("\n", "<br>")));
                    }
                    else
                    {
                        mContentRemote.mTexts[i].setVisibility(View.GONE);
                    }
                }


                // The default footer holds the offer-wide terms. onFocusChange may later replace
                // it with per-option terms.
                if (mPrimeOfferQueryHandler.getTOU() != null) {
                    mContentRemote.mFooter.setVisibility(View.VISIBLE);
                    mContentRemote.mFooter.setText(Html.fromHtml(mPrimeOfferQueryHandler.getTOU().replace("\n", "<br>")));
                } else {
                    mContentRemote.mFooter.setVisibility(View.GONE);
                }

                mContentRemote.mButtons[REMOTE_BUTTON_ACCEPT].setVisibility(View.VISIBLE);
                // With zero or more than three options, both accept buttons end up hidden, leaving
                // only the decline button. Its visibility is not changed in this branch.
                if (mPrimeOptions.isEmpty() || mPrimeOptions.size() > MAX_OPTIONS_COUNT) {
                    if (mPrimeOptions.size() > MAX_OPTIONS_COUNT) {
                        Log.e(TAG, "Unexpected number of options:" + mPrimeOptions.size());
                    }

                    mContentRemote.mButtons[REMOTE_BUTTON_ACCEPT].setText(R.string.prime_fallback_main_button_text);
                    mContentRemote.mButtons[REMOTE_BUTTON_ACCEPT].setVisibility(View.GONE);

                    mContentRemote.mButtons[REMOTE_BUTTON_ACCEPT_ALTERNATE].setVisibility(View.GONE);
                } else {
                    // The first option always labels the main button.
                    mContentRemote.mButtons[REMOTE_BUTTON_ACCEPT].setText(mPrimeOptions.get(INDEX_FIRST_OPTION).mActionText);

                    // One option leaves only the main button visible. Two options put the second
                    // option's text on the decline button, which finishes. Three options fill the
                    // alternate and decline buttons. In cases 1 and 2 the alternate button's
                    // visibility is not changed here.
                    switch (mPrimeOptions.size()) {
                        case 1: {
                            mContentRemote.mButtons[REMOTE_BUTTON_DECLINE].setVisibility(View.GONE);
                            break;
                        }
                        case 2: {
                            mContentRemote.mButtons[REMOTE_BUTTON_DECLINE].setVisibility(View.VISIBLE);
                            mContentRemote.mButtons[REMOTE_BUTTON_DECLINE].setText(mPrimeOptions.get(INDEX_SECOND_OPTION).mActionText);
                            break;
                        }
                        case 3: {
                            mContentRemote.mButtons[REMOTE_BUTTON_ACCEPT_ALTERNATE].setVisibility(View.VISIBLE);
                            mContentRemote.mButtons[REMOTE_BUTTON_ACCEPT_ALTERNATE].setText(mPrimeOptions.get(INDEX_SECOND_OPTION).mActionText);

                            mContentRemote.mButtons[REMOTE_BUTTON_DECLINE].setVisibility(View.VISIBLE);
                            mContentRemote.mButtons[REMOTE_BUTTON_DECLINE].setText(mPrimeOptions.get(INDEX_THIRD_OPTION).mActionText);
                            break;
                        }
                    }
                }

                showPageContent(mContentRemote.mRootContainer, new Runnable() {
                    @Override
                    public void run() {
                        mContentRemote.mButtons[REMOTE_BUTTON_ACCEPT].requestFocus();
                    }
                });

                // Set only when the page is actually rendered, so a later failure shows the error
                // page.
                mFirstServerQueryWorked = true;
            }
        }
    }

    /**
     * When an accept button gains focus, the footer and second text show that option's terms and
     * content. Empty values leave the previous text in place. The button id maps to index 0 or 1,
     * matching the option order.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        final ArrayList< PrimeAIVResponseObject.PrimeOption > primeOptions
                = mPrimeOfferQueryHandler == null? null : mPrimeOfferQueryHandler.getOptions();
        if (hasFocus && v != null && primeOptions != null
                && (v.getId() == R.id.prime_remote_main_button || v.getId() == R.id.prime_remote_secondary_button)) {
            final int buttonIndex = (v.getId() == R.id.prime_remote_main_button)
                    ? REMOTE_BUTTON_ACCEPT
                    : REMOTE_BUTTON_ACCEPT_ALTERNATE;
            if (!primeOptions.get(buttonIndex).mTerms.isEmpty()) {
                mContentRemote.mFooter.setVisibility(View.VISIBLE);
                mContentRemote.mFooter.setText(Html.fromHtml(primeOptions.get(buttonIndex).mTerms.replace("\n", "<br>")));
            }
            if (!primeOptions.get(buttonIndex).mContent.isEmpty()) {
                mContentRemote.mTexts[REMOTE_TEXT_SECOND].setVisibility(View.VISIBLE);
                mContentRemote.mTexts[REMOTE_TEXT_SECOND].setText(Html.fromHtml(
                        primeOptions.get(buttonIndex).mContent.replace("\n", "<br>")));
            }

        }
    }

    /**
     * Holds the views of one page. Both arrays have three slots; slots a page does not use stay
     * null.
     */
    private static final class PageContent {
        public FontableButton[] mButtons;
        public final FontableTextView[] mTexts;
        public ViewGroup mRootContainer;
        public FontableTextView mFooter;

        public PageContent(final ViewGroup root) {
            mButtons = new FontableButton[3];
            mTexts = new FontableTextView[3];
            mFooter = null;
            mRootContainer = root;
        }
    }

    /**
     * Receives offer-query results. It posts UI work through runOnUiThread and rechecks
     * isFinishing inside, because the activity may start closing between the callback and the
     * posted run.
     */
    private static final class QueryListener
             implements PrimeOfferQueryHandler.PrimeFreeTrialOfferListener {
        private final WeakReference<PrimeFreeTrialActivity> mActivity;

        public QueryListener(final PrimeFreeTrialActivity activity) {
            mActivity = new WeakReference<PrimeFreeTrialActivity>(activity);
        }

        @Override
        public void onRemoteResultsReady() {
            final PrimeFreeTrialActivity activity = mActivity.get();
            if (activity == null || activity.isFinishing()) {
                return;
            }
            // Offer state 3: the offer was accepted, wait for the Prime status to propagate
            if (activity.mPrimeOfferQueryHandler.getOfferState() == 3) {
                // Starts the propagation clock before the first status check, so the timeout
                // covers all repeated checks.
                activity.mStatusPropagationStartTime = System.currentTimeMillis();
                UserAccountManager.getInstance().hasPrimeAccount(new WaitStatusCallback(activity));
            } else {
                // Reset so that, if showRemotePage closes instead of rendering, a later failure
                // picks the fallback page.
                activity.mFirstServerQueryWorked = false;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!activity.isFinishing()) {
                            activity.showRemotePage();
                        }
                    }
                });
            }

        }



        @Override
        public void onRemoteResultsFail() {
            final PrimeFreeTrialActivity activity = mActivity.get();
            if (activity == null || activity.isFinishing()) {
                return;
            }
            // No rendered offer yet gives the fallback page. After a rendered offer, the
            // retry-capable error page appears.
            if (!activity.mFirstServerQueryWorked) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!activity.isFinishing()) {
                            activity.showFallbackPage();
                        }
                    }
                });
            } else {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!activity.isFinishing()) {
                            activity.showErrorPage();
                        }
                    }
                });
            }
        }
    }

    /**
     * Polls the account's Prime status after acceptance. Each negative answer inside the window
     * issues a new check with a fresh callback. Example: a check answering false at 4 s polls
     * again; one answering false at 10.2 s shows the timeout page.
     */
    private static final class WaitStatusCallback
            implements ObjectCallback<Boolean> {
        private final WeakReference<PrimeFreeTrialActivity> mActivity;

        public WaitStatusCallback(final PrimeFreeTrialActivity activity) {
            mActivity = new WeakReference<PrimeFreeTrialActivity>(activity);
        }

        @Override
        public void onCallback(final Boolean hasPrime) {
            final PrimeFreeTrialActivity activity = mActivity.get();
            if (activity == null || activity.isFinishing()) {
                return;
            }
            // Measured from the first poll's start, not from this individual request.
            final long elapsedTime = System.currentTimeMillis() - activity.mStatusPropagationStartTime;
            if (hasPrime) {
                // Set before posting, so finish() reports success even if the page step closes the
                // activity.
                activity.mActivityResultCode = RESULT_OK;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!activity.isFinishing()) {
                            // Clearing the start time re-enables Back. showRemotePage then
                            // re-reads the handler's latest messages and options.
                            activity.mStatusPropagationStartTime = 0;
                            activity.showRemotePage();
                        }
                    }
                });
            } else if (elapsedTime >= PRIME_PROPAGATION_TIMEOUT_MS) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!activity.isFinishing()) {
                            activity.mStatusPropagationStartTime = 0;
                            activity.showTimeoutPage();
                        }
                    }
                });
            } else {
                // Still within the window, so it checks again; the start time is left unchanged.
                UserAccountManager.getInstance().hasPrimeAccount(new WaitStatusCallback(activity));
            }
        }
    }
}
