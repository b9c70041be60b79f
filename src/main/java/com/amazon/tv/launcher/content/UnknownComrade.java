package com.amazon.tv.launcher.content;

import android.util.Log;

import com.amazon.tv.mediabrowse.model.ViewingOption;

import java.util.Collections;
import java.util.Set;

/**
 * State of a comrade for which no capabilities are known.
 */
public class UnknownComrade extends BaseThirdPartyComrade {
    private static final String TAG = UnknownComrade.class.getSimpleName();

    /**
     * Constructs the {@link UnknownComrade} instance.
     *
     * @param partnerId The partner id.
     */
    public UnknownComrade(String partnerId) {
        super(partnerId);
    }

    /**
     * INVALID is returned for every option type, including COMRADE.
     */
    @Override
    public Entitlement getEntitled(ViewingOption.OptionType optionType) {
        // Not enough information to determine entitlement, so automatically reject ourselves.
        return Entitlement.INVALID;
    }

    /**
     * Callers must handle a null package name for this state.
     */
    @Override
    public String getPackageName() {
        // Not enough information to determine the package name, so return no package name.
        return null;
    }

    @Override
    public Set<String> getSubscriptions(ViewingOption.OptionType optionType) {
        // No capabilities are known, so we are subscribed to nothing.
        return Collections.emptySet();
    }

    @Override
    public boolean isAutoPlayEnabled(String mediaSource) {
        // Not enough information to determine if auto play is playable or not, so report it is not
        // enabled.
        return false;
    }

    /**
     * Only logs, and no activity is started.
     */
    @Override
    public void playContent(PlaybackContext playbackContext) {
        // Not enough information to determine if content is playable.
        Log.e(TAG, "Attempting to play content that is not playable for partner ID: " + getPartnerId());
    }

    @Override
    BaseThirdPartyComrade processEvent(IComradeStateChangeEvent event) {
        // Passing this with its static type UnknownComrade selects the matching overload. Moving
        // this override into the base class would change which overload runs.
        return event.processTransition(this);
    }
}
