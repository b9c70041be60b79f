package com.amazon.tv.launcher.content;

import android.content.Intent;
import android.util.Log;

import com.amazon.tv.launcher.util.AppstoreIntentBuilder;
import com.amazon.tv.mediabrowse.model.ViewingOption;

import java.util.Collections;
import java.util.Set;

/**
 * State of a comrade whose capabilities are known but which is not allowed to play content.
 */
class UnsanctionedComrade extends BaseThirdPartyComrade {
    private static final String TAG = UnsanctionedComrade.class.getSimpleName();

    private final Capabilities mCapabilities;

    /**
     * Constructs the {@link UnsanctionedComrade} instance.
     * @param partnerId The partner id.
     * @param capabilities The capabilities for this partner.
     */
    UnsanctionedComrade(String partnerId, Capabilities capabilities) {
        super(partnerId);
        mCapabilities = capabilities;
    }

    /**
     * @return The capabilities the provider application supports for this partner id.
     */
    public Capabilities getCapabilities() {
        return mCapabilities;
    }

    @Override
    public Entitlement getEntitled(ViewingOption.OptionType optionType) {
        // Only support comrade viewing options.
        if (ViewingOption.OptionType.COMRADE.equals(optionType)) {
            return Entitlement.SIGNUP;
        } else {
            Log.w(TAG, "Don't know how to handled entitlement for option type \"" + optionType + "\" for 3P!");
            return Entitlement.INVALID;
        }
    }

    @Override
    public String getPackageName() {
        // The capabilities must be non-null, because the constructor stores them without a check.
        return mCapabilities.getPackageName();
    }

    @Override
    public Set<String> getSubscriptions(ViewingOption.OptionType optionType) {
        if (ViewingOption.OptionType.COMRADE.equals(optionType)) {
            // Returns the subscriptions set held by the capabilities object.
            return mCapabilities.getSubscriptions();
        } else {
            Log.w(TAG, "Don't know how to handled subscriptions for option type \"" + optionType + "\" for 3P!");
            return Collections.emptySet();
        }
    }

    @Override
    public boolean isAutoPlayEnabled(String mediaSource) {
        // Always false, whatever the media source, because playback is not allowed in this state.
        return false;
    }

    @Override
    public void playContent(PlaybackContext playbackContext) {
        // Playing content is not allowed in this state, so send the user to the app instead.
        Log.w(TAG, "Attempting to play content that is not allowed for partner ID: " + getPartnerId() + ", launching app");
        // The playback context must supply both an activity and a ref marker. The ref marker is
        // passed through to the store intent.
        Intent launchIntent = new AppstoreIntentBuilder()
                .withPackageName(mCapabilities.getPackageName())
                .withRefMarker(playbackContext.getRefMarker())
                .build();
        playbackContext.getActivity().startActivity(launchIntent);
    }

    @Override
    BaseThirdPartyComrade processEvent(IComradeStateChangeEvent event) {
        // Passes this as UnsanctionedComrade so the matching processTransition overload runs.
        return event.processTransition(this);
    }
}
