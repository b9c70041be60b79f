package com.amazon.tv.launcher.content;

import android.content.Context;

import com.amazon.tv.launcher.R;
import com.amazon.tv.mediabrowse.model.ProviderItem;

public class MultipleComradeTreatment {

    /**
     * Gets the text for a subscribe/signin button.  This is shown in a button for
     * actionable treatments and text if non-actionable.
     * @param context the context to get localized strings from
     * @param treatment the treatment that has focus
     */
    public static String getSubscribeButtonText(Context context, ProviderItem.Treatment treatment) {
        String subscriptionText;
        switch (treatment) {
        case SIGNON:
            subscriptionText = context.getString(R.string.option_multiple_offdevice_actionable);
            break;
        case SUBSCRIBE:
            subscriptionText = context.getString(R.string.option_multiple_ondevice_actionable);
            break;
        default:
            subscriptionText = context.getString(R.string.tv_zero_item_available_on_provider_replacement);
            break;
        }
        return subscriptionText;
    }

    /**
     * Gets the subscribe/signin banner text for the given treatment.
     * @param context the context to get localized strings from
     * @param treatment the treatment that has focus
     */
    public static String getSubscriptionBannerText(Context context, ProviderItem.Treatment treatment) {
        String subscriptionText;
        switch (treatment) {
        case SIGNON:
            subscriptionText = context.getString(R.string.tv_zero_item_multiple_unentitled_3p_signon);
            break;
        case SUBSCRIBE:
            subscriptionText = context.getString(R.string.tv_zero_item_multiple_unentitled_3p_subscribe);
            break;
        default:
            subscriptionText = context.getString(R.string.tv_zero_item_available_on_provider_replacement);
            break;
        }
        return subscriptionText;
    }
}
