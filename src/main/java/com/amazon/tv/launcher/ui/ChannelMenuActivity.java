/*
 * Base menu activity for a channel: subclasses pass string resource ids for the menu id and label
 * and supply the one-dimensional fragment through create1DFragment. The activity also exposes a
 * click-stream generator that, when primary data loads, builds a page-hit event from the current
 * fragment's click-stream id and the user's account.
 */
package com.amazon.tv.launcher.ui;

import com.amazon.client.metrics.ClickStreamMetricsEvent;
import com.amazon.tv.launcher.content.UserAccountManager;
import com.amazon.tv.launcher.ui.carousel.fragment.ChannelMenuFragment;
import com.amazon.tv.launcher.ui.carousel.fragment.MediaFragment1D;
import com.amazon.tv.metrics.ClickStreamReporter;
import com.amazon.tv.metrics.IClickStreamGenerator;

/**
 * Menu activity for a channel, providing ClickStreamMetrics.
 */
public abstract class ChannelMenuActivity extends MenuActivity {
    /**
     * These hold resource ids, not text; getMenuId and getMenuLabel resolve them with getString on
     * each call.
     */
    private final int mMenuIdResId;
    private final int mMenuLabelResId;

    private IClickStreamGenerator mClickStreamGenerator = new IClickStreamGenerator() {
        @Override
        public ReportMode getMode() {
            return ReportMode.ON_PRIMARY_DATA_LOAD;
        }

        @Override
        public ClickStreamMetricsEvent createEvent() {
            // The current fragment must be a ChannelMenuFragment for this cast to succeed.
            ChannelMenuFragment carouselFragment = (ChannelMenuFragment) getFragment();
            if (carouselFragment != null) {
                String csId = carouselFragment.getClickStreamId();
                if (csId != null) {
                    return ClickStreamReporter.getInstance().createUsageInfo(csId, ClickStreamReporter.HitType.PAGE,
                            UserAccountManager.getInstance().getAmazonAccount());
                }
            }
            // No event is produced while there is no fragment or the fragment has no click-stream
            // id.
            return null;
        }
    };

    public ChannelMenuActivity(int menuId, int menuLabel) {
        mMenuIdResId = menuId;
        mMenuLabelResId = menuLabel;
    }

    @Override
    protected String getMenuId() {
        return getString(mMenuIdResId);
    }

    @Override
    public String getMenuLabel() {
        return getString(mMenuLabelResId);
    }

    @Override
    protected void onPopulateFragments() {
        // The fragment is keyed by the same id that getMenuId returns.
        addFragment(getMenuId(), create1DFragment());
    }

    @Override
    protected boolean restartOnAccountChange() {
        // Every channel menu returns true unless a subclass overrides this.
        return true;
    }

    /**
     * Called from onPopulateFragments; whatever it returns becomes the menu's only added fragment.
     */
    protected abstract MediaFragment1D create1DFragment();

    @Override
    public IClickStreamGenerator getClickStreamGenerator() {
        return mClickStreamGenerator;
    }
}
