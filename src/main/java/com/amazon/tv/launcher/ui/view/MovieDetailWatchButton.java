/*
 * Watch button for a movie detail screen whose label and visibility follow a WatchState and the
 * entitlement of one provider's viewing option. bind chooses the text for each state and switches
 * to a resume label when ViewingOptionsController reports the option is already being watched. For
 * the advertisement, third-party and Prime states it then passes the button to
 * SimpleConfigMgr.updateButtonForConfig. Each constructor stores the UserAccountManager instance
 * and then binds NONE with no option, which hides the button.
 */
package com.amazon.tv.launcher.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;

import com.amazon.tv.animation.ClickAnimation;
import com.amazon.tv.launcher.R;
import com.amazon.tv.launcher.content.Entitlement;
import com.amazon.tv.launcher.content.UserAccountManager;
import com.amazon.tv.launcher.content.ViewingOptionsController;
import com.amazon.tv.launcher.util.MgrFactory;
import com.amazon.tv.launcher.util.config.SimpleConfigMgr;
import com.amazon.tv.mediabrowse.model.ViewingOption;
import com.amazon.tv.view.FontableButton;

public class MovieDetailWatchButton extends FontableButton implements ClickAnimation.Listener {

    private static final String TAG = MovieDetailWatchButton.class.getSimpleName();
    /**
     * Set in every constructor before init() runs, because bind passes it to
     * ViewingOptionsController.currentlyWatching.
     */
    private final UserAccountManager mUserAccountManager;

    /**
     * Chosen by the caller; bind maps each value to a label, and NONE hides the button.
     */
    public enum WatchState {
        NONE, ADVERTISEMENT, MULTIPLE, OWNED, PRIME, THIRD_PARTY
    };

    public MovieDetailWatchButton(Context context) {
        super(context);
        mUserAccountManager = UserAccountManager.getInstance();
        init();
    }

    public MovieDetailWatchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        mUserAccountManager = UserAccountManager.getInstance();
        init();
    }

    public MovieDetailWatchButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mUserAccountManager = UserAccountManager.getInstance();
        init();
    }

    private void init() {
        bind(WatchState.NONE, null);
    }

    /**
     * Bind a MovieDetailWatchButton to a comrade's viewing option with a certain state
     * @param state The state that will define what is displayed in the button
     * @param comradeViewingOptionEntitlement The viewing option, comrade and entitlement to display
     */
    public void bind(WatchState state,
            final ViewingOptionsController.ComradeViewingOptionEntitlement comradeViewingOptionEntitlement) {
        // Fetched up front, although only the ADVERTISEMENT, THIRD_PARTY and PRIME paths use it.
        final SimpleConfigMgr configMgr = MgrFactory.getInstance().getSimpleConfigMgr();
        // A null entitlement hides the button. A non-null one whose ViewingOption is null leaves
        // the current text and visibility unchanged.
        if (comradeViewingOptionEntitlement != null) { 
            final ViewingOption viewingOption = comradeViewingOptionEntitlement.mViewingOption;
            final String comradeDisplayName = comradeViewingOptionEntitlement.mIComrade.getDisplayName(getContext(), viewingOption);
            if (viewingOption != null) {
                switch (state) {
                    // If the option is already in progress, the resume label takes priority over
                    // the free-movie label.
                    case ADVERTISEMENT:
                        if (ViewingOptionsController.currentlyWatching(viewingOption, false, mUserAccountManager)) {
                            showResume();
                        } else {
                            setVisibility(VISIBLE);
                            setText(getContext().getString(R.string.option_watch_free_movie));
                        }
                        configMgr.updateButtonForConfig(this);
                        break;
                    // Shows a generic multiple-options label and, unlike the advertisement,
                    // third-party and Prime cases, skips the config update.
                    case MULTIPLE:
                        setVisibility(VISIBLE);
                        setText(getContext().getString(R.string.option_watch_on_multiple));
                        break;
                    case THIRD_PARTY:
                        setVisibility(VISIBLE);
                        // AVAILABLE means the title can be watched on that provider now. Any other
                        // entitlement shows the provider as merely available. Both labels use the
                        // provider's display name.
                        if (comradeViewingOptionEntitlement.mEntitlement.equals(Entitlement.AVAILABLE)) {
                            setText(getContext().getString(R.string.option_watch_on_third_party, comradeDisplayName));
                        } else {
                            setText(getContext().getString(R.string.option_available, comradeDisplayName));
                        }
                        configMgr.updateButtonForConfig(this);
                        break;
                    // Owned titles skip the config update and show either resume or the plain
                    // watch label.
                    case OWNED:
                        if (ViewingOptionsController.currentlyWatching(viewingOption, false, mUserAccountManager)) {
                            showResume();
                        } else {
                            setVisibility(VISIBLE);
                            setText(R.string.option_watch);
                        }
                        break;
                    case PRIME:
                        // Three outcomes: AVAILABLE watches or resumes on Prime, SIGNUP asks the
                        // user to subscribe, and any other entitlement hides the button.
                        if (comradeViewingOptionEntitlement.mEntitlement.equals(Entitlement.AVAILABLE)) {
                            if (ViewingOptionsController.currentlyWatching(viewingOption, false, mUserAccountManager)) {
                                showResume();
                            } else {
                                setVisibility(VISIBLE);
                                setText(getContext().getString(R.string.option_watch_prime));
                            }
                        } else if (comradeViewingOptionEntitlement.mEntitlement.equals(Entitlement.SIGNUP)) {
                            setVisibility(VISIBLE);
                            // Trial-eligible users get the plain subscriber message; everyone else
                            // gets the variant that includes the option's price.
                            if (UserAccountManager.getInstance().isPrimeFreeTrialEligible()) {
                                setText(getContext().getString(R.string.option_prime_non_subscriber_message));      
                            } else {
                                setText(getContext().getString(R.string.option_prime_non_subscriber_message_non_eligible, comradeViewingOptionEntitlement.mViewingOption.getPrice()));
                            }
                        } else {
                            setVisibility(GONE);
                        }
                        configMgr.updateButtonForConfig(this);
                        break;
                    case NONE:
                        setVisibility(GONE);
                        break;
                    // Reached only for WatchState values that have no case here; the button is
                    // hidden and a warning is logged.
                    default:
                        setVisibility(GONE);
                        Log.w(TAG, "The state was not recognized!");
                }
            }
        } else {
            setVisibility(GONE);
        } 
    }
    
    /**
     * Sets the text before making the view visible; the ADVERTISEMENT, OWNED and PRIME paths use
     * it.
     */
    private void showResume() {
        setText(R.string.resume);
        setVisibility(VISIBLE);
    }

}
