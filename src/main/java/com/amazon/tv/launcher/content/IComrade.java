package com.amazon.tv.launcher.content;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.amazon.tv.launcher.ui.purchase.IPurchaseConfirmationHandler;
import com.amazon.tv.launcher.ui.purchase.PurchaseContext;
import com.amazon.tv.mediabrowse.model.ProviderItem;
import com.amazon.tv.mediabrowse.model.PlaybackAction.StreamingType;
import com.amazon.tv.mediabrowse.model.ViewingOption;

/**
 * An interface between the application layer communicating with comrade apps.
 */
public interface IComrade {
    /**
     * Ask the comrade to play content identified by playbackContext
     *
     * @param playbackContext All the metadata needed to define what to play.
     */
    void playContent(PlaybackContext playbackContext);

    /**
     * The entitlement status for the user to view this item represented by the provider id
     *
     * @param optionType type of option to play
     * @return If the content is available, signup, or unavailable
     */
    Entitlement getEntitled(ViewingOption.OptionType optionType);

    /**
     * Gets a view to show the viewing option action for a movie detail screen.  The action can
     * either be an actionable button or non-actionable text.  If the option is not entitled
     * an equivalent view with just text to display will be returned.  If there is some treatment
     * that this comrade does not support null can be returned.
     *
     * For example if you have a comrade for Vudu and that is the only viewing option for a movie,
     * one way this could be used is:
     * "Own for $X on Movie App"
     * or for entitled
     * "Available on Movie App"
     * or for signup
     * "Log into Movie App - Available on Movie App"
     *
     * @param context of the view
     * @param viewingOptionEntitlement the optional comrade class to represent this entitlement
     * @param parent parent of this view
     * @return view to display this option
     */
    default View getMovieBuyButton(Context context,
            ViewingOptionsController.ComradeViewingOptionEntitlement viewingOptionEntitlement, final ViewGroup parent) {
        return null;
    }

    /**
     * Similar to {@link #getMovieBuyButton(Context,
     * com.amazon.tv.launcher.content.ViewingOptionsController.ComradeViewingOptionEntitlement,
     * ViewGroup)} but instead of returning an actionable buttom will return a static text
     * representing the comrade.  For example on Amazon it could be
     * "Available on Amazon" or on Vudu "Own for $X on Movie app"
     * @param context the context to render in
     * @param viewingOption the viewing option that will be displayed
     * @param parent the parent of this view.
     * @return the viewing option comrade banner or null if this comrade does yet have a banner for
     * this viewing option
     */
    default View getMovieDetailBanner(Context context, ViewingOption viewingOption,
            final ViewGroup parent) {
        return null;
    }

    /**
     * For the given viewing option and provide a human readable name.  The state of the viewing
     * option can determine the message shown.
     * @param context the context used to grab localized strings
     * @param viewingOption the viewing option to display
     * @return The string for display.
     */
    default String getDisplayName(Context context, ViewingOption viewingOption) {
        return null;
    }

    /**
     * For the given viewing option return the display name of the button, is only called for
     * viewing options that do not have entitlements
     * @param context the context used to grab localized strings
     * @param viewingOption the viewing option to display
     * @return The string for display.  Return null if there is no button text to display for this
     * viewing option.
     */
    default String getAvailableButtonText(Context context, ViewingOption viewingOption) {
        return null;
    }

    /**
     * For the given viewing option return the the action (ex. Subscribe, Buy, etc.) for MWTW.
     * @param context the context used to grab localized strings
     * @param viewingOption the viewing option to display
     * @return The string for display.  Return null if there is no button text to display for this
     * viewing option.
     */
    default String getMwtwCallToActionText(Context context, ViewingOption viewingOption) {
        return null;
    }

    /**
     * Gets the text for a subscribe button for subscribing or signing onto subscription.  This is
     * shown in a button for actionable treatments, text if non-actionable, and null otherwise.
     * @param context the context to get localized strings from
     * @param viewingOption the viewing option to generate text from
     * @param actionable if the string will be used as a button ({@code true}) or as text
     */
    default String getSubscribeButtonText(Context context, ViewingOption viewingOption, boolean actionable) {
        return null;
    }

    /**
     * Provides simple text display for the two tv zero banner cases (unentitled and entitled).  The state of the viewing
     * option can determine the message shown.  This is not guaranteed to actually be displayed, so the implementor
     * can return null if inappropriate for the given viewing option.
     * @param context the context used to grab localized strings
     * @param viewingOption the viewing option to display
     * @return The string for display.  This may be null.
     */
    public default String getTvZeroBannerText(Context context, ViewingOption viewingOption) {
        return null;
    }

    /**
     * The name of the package for the comrade (used to determine which comrade holds a particular item
     * in the state store).
     *
     * @return Fully qualified package name.
     * @see #isThirdParty()
     */
    default String getPackageName() {
        return null;
    }

    /**
     * The partner Id of the comrade.
     *
     * @return Partner Id.
     */
    String getPartnerId();

    /**
     * Get the treatment that matches what is shown on the home screen.
     *
     * @return The comrade treatment.
     */
    default ProviderItem.Treatment getTreatment() {
        return null;
    }

    /**
     * Allow state for package and treatment to be updated via the home screen provider treatment.
     *
     * @param displayName The display name of the comrade.
     * @param treatment   Defines the treatment home screen panels should show for this comrade.
     * @param className   The third party comrade app's entry point class name
     */
    default void updateFromProviderScreen(final String displayName, final ProviderItem.Treatment treatment, final String className) {
    }

    /**
     * Is this comrade a third party developed app or a software primitive.
     */
    boolean isThirdParty();

    /**
     * Call this to cleanup and free up resources the comrade is using.
     */
    void destroy();

    /**
     * Initialize the purchase flow or initiate playback if already entitled.
     * @param purchaseContext parameters for the purchase
     * @param handler callback handler for result
     */
    default void executePurchase(PurchaseContext purchaseContext, IPurchaseConfirmationHandler handler) {
        android.util.Log.w("IComrade", "executePurchase not supported by " + getClass().getSimpleName());
    }

    /**
     * What starts the purchase of the context's item, or null where this comrade has no purchase flow.
     */
    PurchaseActivityInfo getPurchaseInformation(PurchaseContext purchaseContext);

    /**
     * Whether the option is both entitled for the user and playable.
     */
    boolean isComradeContentEntitled(ViewingOption viewingOption);

    /**
     * Whether this comrade's content may be cached ahead of playback.
     */
    boolean isCachingEnabled();

    /**
     * Loads the offer of the chosen option ahead of a signup, where the comrade has one.
     */
    void preloadOffer(ViewingOption chosenOption, Context context);

    /**
     * Whether the comrade plays the next item of the given kind on its own.
     */
    boolean isAutoPlayEnabled(String itemType);

    /**
     * Plays a piece of content straight from a playback action, with no item lookup first. Only
     * comrades that can do so override this.
     */
    default void playContentDirect(PlaybackDirectContext ctx) {
        android.util.Log.w("IComrade", "playContentDirect not supported by " + getClass().getSimpleName());
    }

    /** What a playback action names to play, with the caller's metrics context. */
    class PlaybackDirectContext {
        public final String provider;
        public final String contentId;
        public final String contentRating;
        public final StreamingType streamingType;
        public final String enforcementRating;
        public final String refMarker;
        public final VideoActionContext.ContentDiscoveryType contentDiscoveryType;
        public final Context context;

        public PlaybackDirectContext(String provider, String contentId, String contentRating,
                StreamingType streamingType, String enforcementRating, String refMarker,
                VideoActionContext.ContentDiscoveryType contentDiscoveryType, Context context) {
            this.provider = provider;
            this.contentId = contentId;
            this.contentRating = contentRating;
            this.streamingType = streamingType;
            this.enforcementRating = enforcementRating;
            this.refMarker = refMarker;
            this.contentDiscoveryType = contentDiscoveryType;
            this.context = context;
        }
    }
}
