/*
 * Purchase button for a movie detail screen that shows itself only for a rent or buy viewing
 * option. bind picks the label from the option type and fills it with the option's quality and
 * price through formatBottomPrice. Every other case hides the button, and each constructor starts
 * it hidden through init.
 */
package com.amazon.tv.launcher.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import com.amazon.tv.animation.ClickAnimation;
import com.amazon.tv.launcher.R;
import com.amazon.tv.mediabrowse.model.ViewingOption;
import com.amazon.tv.view.FontableButton;

public class MovieDetailBuyButton extends FontableButton implements ClickAnimation.Listener {

    public MovieDetailBuyButton(final Context context) {
        super(context);
        init();
    }

    public MovieDetailBuyButton(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MovieDetailBuyButton(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Binding no option leaves the button GONE until a real ViewingOption is bound.
        bind(null);
    }

    /**
     * Bind a ViewingOption to a FontableButton
     * @param option The ViewingOption information used to populate the button
     */
    public void bind(final ViewingOption option) {
        if (option != null) {
            // Only RENT and PURCHASE make the button visible. Any other option type, like a null
            // option, hides it, so rebinding can turn a visible button off.
            switch (option.getOptionType()) {
                case RENT:
                    setVisibility(VISIBLE);
                    setText(getContext().getString(R.string.movie_option_rent,
                            formatBottomPrice(option.getQuality().toString(), option.getPrice())));
                    break;
                case PURCHASE:
                    setVisibility(VISIBLE);
                    setText(getContext().getString(R.string.movie_option_buy,
                            formatBottomPrice(option.getQuality().toString(), option.getPrice())));
                    break;
                default:
                    setVisibility(GONE);
            }
        } else {
            setVisibility(GONE);
        }
    }

    private String formatBottomPrice(final String quality, final String price) {
        // Inserts quality and price into the quality_price format; bind then places the result
        // inside the rent or buy string.
        return String.format(getContext().getString(R.string.quality_price), quality, price);
    }

}
