/*
 * Supplies the prices, star rating, friends, game-controller and trophy data that an app
 * mini-details scene binds by data name, on top of the shared mini-details provider. Each setter
 * stores its values and calls notifyDataChanged for every name that reads them, so the scene asks
 * again. getTextSpan, getDescription, getImageUrl and getView switch on the name and hand any name
 * they don't know to the superclass. Text getters turn null or empty fields into "", while the two
 * Integer fields use -1 (or null) to mean "no value".
 */
package com.amazon.tv.caltrain.cloverleaf.minidetails.dataprovider;

import android.content.Context;
import android.database.Observable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;
import android.view.View;

import com.amazon.cloverleaf.generated.scene.detailsview.AppMiniDetailsScene;
import com.amazon.cloverleaf.scene.Node;
import com.amazon.tv.caltrain.cloverleaf.R;
import com.amazon.tv.caltrain.images.ImageLoader;
import com.amazon.tv.caltrain.util.UIUtils;

import org.apache.commons.lang3.Validate;

public class AppMiniDetailsDataProvider extends MiniDetailsDataProvider {
    private String mFriendsCount;

    private String mFriendsImageUrl;

    private String mGameControllerImageUrl;

    private String mGameControllerText;

    private String mListPrice;

    private String mOurPrice;

    /**
     * Holds -1 after clearData. getStarRating reads both -1 and null as absent.
     */
    private Integer mStarRating;

    private Integer mStarRatingCount;

    private String mTrophiesCount;

    private String mTrophiesImageUrl;

    public AppMiniDetailsDataProvider(Context context, ImageLoader imageLoader, Observable observable) {
        super(context, AppMiniDetailsScene.FromContext(context).getView(), imageLoader, observable);
    }

    @Override
    public void clearData() {
        // -1 is the "no value" sentinel that getStarRating and getStarRatingCount check for, so
        // both render "" after a clear. super.clearData runs last so its notify-all covers these
        // reset fields.
        mStarRatingCount = -1;
        mStarRating = -1;
        mListPrice = "";
        mOurPrice = "";
        mGameControllerImageUrl = "";
        mGameControllerText = "";
        mTrophiesImageUrl = "";
        mTrophiesCount = "";
        mFriendsImageUrl = "";
        mFriendsCount = "";
        super.clearData();
    }

    @Override
    public CharSequence getDescription(String dataName, int[] context, Node node) {
        switch (dataName) {
            case "listPrice":
                // getString formats its arguments with %s, which calls toString, so the
                // strike-through span from getListPrice is dropped in this description string.
                return getContext().getString(
                        R.string.app_list_price_content_description, getListPrice());
            case "ourPrice":
                return getContext().getString(
                        R.string.app_our_price_content_description, getOurPrice());
            case "amazonRatingCount":
                // Passes the raw Integer fields, so the -1 sentinel or a null reaches the helper
                // unchanged instead of the "" that getStarRating would give.
                return UIUtils.getAmazonRatingContentDescription(
                        mStarRating, mStarRatingCount, getContext(),
                        "");
            case "friendsCount":
                return getContext().getString(
                        R.string.app_friends_count_content_description, getFriendsCount());
            case "gameControllerText":
                return getContext().getString(
                        R.string.app_game_controller_content_description, getGameControllerText());
            case "trophiesCount":
                return getContext().getString(
                        R.string.app_trophies_count_content_description, getTrophiesCount());
            default:
                return super.getDescription(dataName, context, node);
        }
    }

    protected String getFriendsCount() {
        if (!TextUtils.isEmpty(mFriendsCount)) {
            return mFriendsCount;
        }

        return "";
    }

    protected String getFriendsImageUrl() {
        return mFriendsImageUrl;
    }

    protected String getGameControllerImageUrl() {
        return mGameControllerImageUrl;
    }

    protected String getGameControllerText() {
        if (!TextUtils.isEmpty(mGameControllerText)) {
            return mGameControllerText;
        }

        return "";
    }

    @Override
    public String getImageUrl(String dataName, int[] context) {
        switch (dataName) {
            case "friendsIcon":
                return getFriendsImageUrl();
            case "gameControllerIcon":
                return getGameControllerImageUrl();
            case "trophiesIcon":
                return getTrophiesImageUrl();
            default:
                return super.getImageUrl(dataName, context);
        }
    }

    /**
     * Strikes through the whole list price. For "$9.99" the span covers characters 0 to 5.
     * EXCLUSIVE_EXCLUSIVE keeps text inserted at either end outside the span. An empty or null
     * price yields a plain "".
     */
    protected CharSequence getListPrice() {
        if (!TextUtils.isEmpty(mListPrice)) {
            SpannableStringBuilder spannable = new SpannableStringBuilder(mListPrice);
            spannable.setSpan(new StrikethroughSpan(), 0, mListPrice.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            return spannable;
        }
        return "";
    }

    protected String getOurPrice() {
        if (!TextUtils.isEmpty(mOurPrice)) {
            return mOurPrice;
        }

        return "";
    }

    protected String getStarRating() {
        // The != -1 test unboxes the Integer, so the null check must come first. A rating of 4
        // gives "4", and null or -1 gives "".
        if (mStarRating != null && mStarRating != -1) {
            return String.valueOf(mStarRating);
        }

        return "";
    }

    protected String getStarRatingCount() {
        if (mStarRatingCount != null && mStarRatingCount != -1) {
            // Inserts the count into the localized rating pattern. For a count of 120, that
            // pattern is filled with 120. The format uses the default locale.
            return String.format(getContext().getString(R.string.mini_detail_amazon_rating), mStarRatingCount);
        }
        return "";
    }

    @Override
    public CharSequence getTextSpan(String dataName, int[] context, Node node) {
        // A null name fails here with an exception. getDescription has no such check and fails at
        // its switch instead.
        Validate.notNull(dataName, "Cannot get text when data name is null");

        switch (dataName) {
            case "amazonRating":
                return getStarRating();
            case "amazonRatingCount":
                return getStarRatingCount();
            case "listPrice":
                return getListPrice();
            case "ourPrice":
                return getOurPrice();
            case "friendsCount":
                return getFriendsCount();
            case "gameControllerText":
                return getGameControllerText();
            case "trophiesCount":
                return getTrophiesCount();
            default:
                return super.getTextSpan(dataName, context, node);
        }
    }

    protected String getTrophiesCount() {
        if (!TextUtils.isEmpty(mTrophiesCount)) {
            return mTrophiesCount;
        }

        return "";
    }

    protected String getTrophiesImageUrl() {
        return mTrophiesImageUrl;
    }

    @Override
    public View getView(String dataName, int[] context, Node node) {
        Validate.notNull(dataName, "Cannot get view when data name is null");

        switch (dataName) {
            case "friendsIcon":
            case "gameControllerIcon":
            case "trophiesIcon":
                // The three icon names all ask the view provider for the same "icon" view kind.
                // Each icon's URL is served separately by getImageUrl under its own name.
                return getViewProvider().getView("icon", context, node);
            default:
                return super.getView(dataName, context, node);
        }
    }

    /**
     * Notifies the icon name and the count name, since the scene binds them separately. A null
     * count reads back as "", but a null URL is returned as it is.
     */
    public void setFriendsImageAndCount(String imageUrl, String count) {
        mFriendsImageUrl = imageUrl;
        mFriendsCount = count;
        notifyDataChanged("friendsIcon");
        notifyDataChanged("friendsCount");
    }

    public void setGameControllerImageAndText(String imageUrl, String text) {
        mGameControllerImageUrl = imageUrl;
        mGameControllerText = text;
        notifyDataChanged("gameControllerIcon");
        notifyDataChanged("gameControllerText");
    }

    /**
     * Both price names are refreshed together, because they are displayed side by side and one may
     * be empty.
     */
    public void setPriceTexts(String listPrice, String ourPrice) {
        mListPrice = listPrice;
        mOurPrice = ourPrice;
        notifyDataChanged("listPrice");
        notifyDataChanged("ourPrice");
    }

    /**
     * null is accepted and reads the same as -1, so the rating text becomes "".
     */
    public void setStarRating(Integer starRating) {
        mStarRating = starRating;
        notifyDataChanged("amazonRating");
    }

    public void setStarRatingCount(Integer count) {
        mStarRatingCount = count;
        notifyDataChanged("amazonRatingCount");
    }

    public void setTrophiesImageAndCount(String imageUrl, String count) {
        mTrophiesImageUrl = imageUrl;
        mTrophiesCount = count;
        notifyDataChanged("trophiesIcon");
        notifyDataChanged("trophiesCount");
    }

}
