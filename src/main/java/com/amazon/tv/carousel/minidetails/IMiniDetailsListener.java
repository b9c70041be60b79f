package com.amazon.tv.carousel.minidetails;

import android.view.View;

/**
 * Receives the clicks and focus changes of a mini details view's buttons.
 */
public interface IMiniDetailsListener {

    void onMiniDetailsButtonClick(int buttonId, View buttonView);

    void onMiniDetailsFocusChange(int buttonId, View buttonView);
}
