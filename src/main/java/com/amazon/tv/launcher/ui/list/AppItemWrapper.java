/*
 * Wraps an app or game item, held either as a media-browse Item or as a CMS item, so the carousel
 * can fill its mini details panel and respond to clicks and panel buttons. Construction may start
 * a background GameCircle lookup whose result is stored in mGameMiniDetails and pushed into the
 * panel on arrival if the panel's tag still holds this game's asin. configureMiniDetailsImpl
 * queries the on-device CMS library for the app's location and package name and caches them in
 * mItemLocation and mPackageName. onItemClick reads those cached values to choose between
 * launching the installed app through the app store's launch activity and opening its detail page.
 * The remove button deletes the CMS item from the on-device database and from the Recent carousel
 * adapter.
 */
package com.amazon.tv.launcher.ui.list;

import android.app.Fragment;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.format.DateFormat;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.amazon.gamecircle.GameCircleContentProviderClient;
import com.amazon.kindle.cms.api.ItemLocation;
import com.amazon.kindle.cms.api.consumer.CMSContentProvider;
import com.amazon.kindle.cms.api.consumer.ContentException;
import com.amazon.kindle.cms.api.consumer.ContentItemParser;
import com.amazon.tv.activity.ActivityBase;
import com.amazon.tv.carousel.CarouselView;
import com.amazon.tv.carousel.adapter.CarouselAdapter;
import com.amazon.tv.carousel.minidetails.IMiniDetailsProvider;
import com.amazon.tv.concurrent.AsyncTaskManager;
import com.amazon.tv.concurrent.TaskType;
import com.amazon.tv.launcher.BuellerApplication;
import com.amazon.tv.launcher.LauncherMenuActivity;
import com.amazon.tv.launcher.R;
import com.amazon.tv.launcher.ads.AdRefreshController;
import com.amazon.tv.launcher.cms.CmsItemFactory;
import com.amazon.tv.launcher.cms.CmsProducer;
import com.amazon.tv.launcher.ui.carousel.adapter.ItemCarouselCallback;
import com.amazon.tv.launcher.ui.carousel.adapter.RecentItemCarouselAdapter;
import com.amazon.tv.launcher.ui.carousel.fragment.HomeFragment;
import com.amazon.tv.launcher.ui.cmsmodel.CmsAppItem;
import com.amazon.tv.launcher.ui.cmsmodel.CmsItem;
import com.amazon.tv.launcher.util.MgrFactory;
import com.amazon.tv.launcher.util.UIUtils;
import com.amazon.tv.launcher.util.Util;
import com.amazon.tv.mediabrowse.model.AppItem;
import com.amazon.tv.mediabrowse.model.Item;
import com.amazon.tv.util.AnimationUtils;
import com.amazon.tv.util.CustomTypefaceSpan;
import com.amazon.tv.util.FontUtils;
import com.amazon.tv.view.DynamicMiniDetailsView;
import com.amazon.tv.view.EllipsizedTextView;
import com.amazon.tv.view.ImageViewLTR;
import com.amazon.tv.view.MiniDescriptionTextView;

import java.util.Date;

/**
 * Custom ItemWrapper for handling details around App objects
 */
public class AppItemWrapper extends ItemWrapper implements MiniDescriptionTextView.ReadMoreTextGenerator {


    private static final String TAG = AppItemWrapper.class.getName();
    /**
     * Together with APP_STORE_PACKAGE this names the activity that onItemClick targets explicitly
     * with setClassName to launch an installed app.
     */
    private static final String APPSTORE_LAUNCH_APP_ACTIVITY =
            "com.amazon.venezia.pdi.AppLaunchActivity";
    private static final String APP_STORE_PACKAGE = "com.amazon.venezia";
    private static final String APPSTORE_LAUNCH_APP_INTENT_PARAM_ASIN = "asin";

    private static final String APPSTORE_LAUNCH_APP_INTENT_PARAM_PKG = "packageName";
    private static final String APPSTORE_LAUNCH_APP_INTENT_PARAM_TITLE = "title";
    /**
     * Filled from the air_date_format string resource the first time any instance shows a release
     * date, then reused by every instance because the field is static.
     */
    private static String DATE_FORMAT;

    /**
     * Set only by the CMS query in configureMiniDetailsImpl and null until then; onItemClick reads
     * it to decide whether the app counts as installed.
     */
    private ItemLocation mItemLocation;

    /**
     * Comes from the same CMS query and is reset to null at the start of each query, so an empty
     * or failed lookup leaves no package name from an earlier call.
     */
    private String mPackageName = null;
    /**
     * Written on the main thread when the background lookup returns non-null details; while it is
     * null the item uses the app layout and passes no game id to the detail page intent.
     */
    private GameCircleContentProviderClient.GameMiniDetails mGameMiniDetails = null;
    /**
     * Supplies ref markers, extra intent extras, the list name and whether the remove-from-list
     * button is offered.
     */
    private final ItemCarouselCallback mCarouselCallback;

    /**
     * {@inheritDoc}
     * @param item item to wrap
     * @param itemCarouselCallback callback for ad refs and user item removal
     * @param context context
     */
    public AppItemWrapper(CmsItem item, ItemCarouselCallback itemCarouselCallback, Context context) {
        super(item);

        // CMS items start the GameCircle lookup only when their type is the game type; the Item
        // constructor below starts it for every item.
        if (item.getType().equals(CmsItemFactory.CMS_TYPE_GAME))
        {
            // The lookup runs asynchronously, and its result handler only touches game details and
            // the panel, so assigning mCarouselCallback after this call does not affect it.
            getGameDetails(context, getAppAsin());
        }

        mCarouselCallback = itemCarouselCallback;
    }

    /**
     * {@inheritDoc}
     * @param item item to wrap
     * @param itemCarouselCallback callback for ad refs and user item removal
     * @param context context
     */
    public AppItemWrapper(Item item, ItemCarouselCallback itemCarouselCallback, Context context) {
        super(item);
        // If the lookup yields null for this asin, mGameMiniDetails stays null and the item keeps
        // the app layout.
        getGameDetails(context, getAppAsin());
        mCarouselCallback = itemCarouselCallback;
    }


    /**
     * Attempt to get GameCircle information asynchronously.
     */

    private void getGameDetails(Context context, final String asin) {
        // Only the resolver is captured by the background task, not the context itself.
        final ContentResolver resolver = context.getContentResolver();
        new AsyncTask<Void, Void, GameCircleContentProviderClient.GameMiniDetails>() {
            @Override
            protected GameCircleContentProviderClient.GameMiniDetails doInBackground(Void... params) {
                // Runs on the long-lived executor off the main thread; a null result means no
                // GameCircle data was returned and nothing is stored.
                return GameCircleContentProviderClient.getMiniDetailsForAsin(resolver, asin);
            }

            @Override
            protected void onPostExecute(GameCircleContentProviderClient.GameMiniDetails details) {
                if (details != null) {
                    // onPostExecute runs on the main thread, so the field write and the view
                    // updates below happen on the same thread as the panel configuration.
                    mGameMiniDetails = details;
                    // The panel may be showing another item by now, so it is refreshed only when
                    // its tag equals this game's asin, the tag configureMiniDetailsImpl sets when
                    // it shows basic details before game data has arrived.
                    if (mMiniDetails != null && mMiniDetails.getTag() != null &&
                            mMiniDetails.getTag().equals(mGameMiniDetails.asin)) {
                        setGameCircleInformation(mMiniDetails, mGameMiniDetails.totalAchievements,
                                mGameMiniDetails.unlockedAchievements, mGameMiniDetails.leaderboardRank,
                                mGameMiniDetails.hasLeaderboards, mGameMiniDetails.numFriends);
                    }
                }
            }
        }.executeOnExecutor(AsyncTaskManager.getExecutor(TaskType.LONG_LIVED));
    }

    /**
     * Helper function to get the asin of the app
     * @return the app asin if available or null otherwise
     */
    private String getAppAsin() {
        String asin = null;
        AppItem appItem = (AppItem) getItem();
        CmsAppItem cmsAppItem = (CmsAppItem)getCmsItem();
        // The media-browse Item takes precedence, then the asin part of the CMS item id; with
        // neither present the result is null and a warning is logged.
        if (appItem != null) {
            asin = appItem.getAsin();
        } else if (cmsAppItem != null) {
            asin = cmsAppItem.getId().getAsinId();
        } else {
            // Return no asin
            Log.w(TAG, "Clicked on app item but we can't handle the type!");
        }
        return asin;
    }

    /**
     * Helper function to get the title of the app
     */
    private String getAppTitle() {
        String appTitle = null;

        AppItem appItem = (AppItem)getItem();
        CmsAppItem cmsAppItem = (CmsAppItem) getCmsItem();
        // Same precedence as getAppAsin: the Item title first, then the CMS title, otherwise null.
        if (appItem != null) {
            appTitle = appItem.getTitle();
        } else if (cmsAppItem != null) {
            appTitle = cmsAppItem.getTitle();
        } else {
            // Return no title
            Log.w(TAG, "It is neither an app/game. So, We do not have a title for this.");
        }
        return appTitle;
    }

    @Override
    public boolean scaleSemiTransparentImageDown() {
        return true;
    }

    @Override
    public void onItemClick(final View view) {
        // A null asin matches neither branch below, so the click then opens nothing.
        String appAsin = getAppAsin();

        // An interaction has occurred on this item, so inform the ad controller.
        BuellerApplication.getApplication().getAdRefreshController().onUserInteraction(
                AdRefreshController.AdRefreshUserAction.LAUNCH_APP);

        // Launch directly only when the last CMS query found the app local and gave a package
        // name. These fields are filled only by configureMiniDetailsImpl, so before that runs for
        // this item the click opens the detail page. Example: local with asin and package, launch;
        // in the cloud, detail page; no asin, nothing.
        if ((mItemLocation != null) && mItemLocation.isLocal() && (appAsin != null) && (mPackageName != null)) {
            // The app is installed, and we're able to get an asin and package name, so launch it
            // by launching the Venezia launcher intent
            String contentId;
            // The content id for the ref marker and extras is the CMS asin for CMS items and the
            // wrapper id otherwise, chosen the same way as in getAppStoreDetailPageIntent.
            if (isCmsItem()) {
                contentId = getCmsItem().getId().getAsinId();
            } else {
                contentId = getId();
            }
            String refMarker = mCarouselCallback.generateRefMarker(contentId, isCmsItem());
            String appTitle = getAppTitle();
            Intent i = new Intent();
            i.setClassName(APP_STORE_PACKAGE, APPSTORE_LAUNCH_APP_ACTIVITY);
            i.putExtra(APPSTORE_LAUNCH_APP_INTENT_PARAM_ASIN, appAsin);
            i.putExtra("clickStreamReftag", refMarker);
            i.putExtra(APPSTORE_LAUNCH_APP_INTENT_PARAM_PKG, mPackageName);
            i.putExtra(APPSTORE_LAUNCH_APP_INTENT_PARAM_TITLE, appTitle);
            // This runs after the fixed extras are put, so any extra the callback sets under the
            // same key replaces the earlier value.
            mCarouselCallback.addIntentExtras(i, contentId);
            // Put this on a fresh stack
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The view's context must be an ActivityBase, since the launch animation casts it
            // after the activity starts.
            Context context = view.getContext();
            if (context != null) {
                context.startActivity(i);
                AnimationUtils.applyLaunchIntoContentAnimation((ActivityBase)context);
            }
        } else if (appAsin != null) {
            // Launch to the details page for the app so that it can be launched or purchased
            view.getContext().startActivity(getAppStoreDetailPageIntent());
        }
    }

    @Override
    protected DynamicMiniDetailsView.LayoutSpec getMiniDetailsLayoutSpec(DynamicMiniDetailsView miniDetails) {
        // A game is laid out as an app until its GameCircle details arrive, so the chosen spec can
        // change between configurations of the same item.
        return mGameMiniDetails != null ? LauncherMiniDetailsLayoutSpecs.getGameLayoutSpec()
                : LauncherMiniDetailsLayoutSpecs.getAppLayoutSpec();
    }

    @Override
    public IMiniDetailsProvider.ConfigureResult configureMiniDetailsImpl(DynamicMiniDetailsView miniDetails, boolean itemTagsMatch) {
        // Set when the app is installed, or when it is in the cloud or downloading but only a CMS
        // item is held; it selects the title-only panel below.
        boolean showBasicMiniDetails = false;
        String asin = null;
        String title = null;

        AppItem appItem = (AppItem)getItem();
        CmsAppItem cmsAppItem = (CmsAppItem) getCmsItem();

        if (appItem != null) {
            asin = appItem.getAsin();
            title = appItem.getTitle();
        } else if (cmsAppItem != null) {
            // CMS items query with their CMS key rather than the asin id; the query below matches
            // keys by prefix.
            asin = cmsAppItem.getCmsKey();
            title = cmsAppItem.getTitle();
        } else {
            Log.w(TAG, " UpdateMiniDetailsUi: We are getting neither an appItem or a cmsAppItem");
            // With neither item the panel is hidden and asin stays null, so only the remove-button
            // step below still runs.
            miniDetails.setVisibility(View.GONE);
        }


        if (asin != null) {
            // Refreshed on every configuration; this is what later clicks read through
            // mItemLocation and mPackageName.
            mItemLocation =
                    queryCMSForInstallationDetails(miniDetails.getContext(), asin);
            // Local shows the more-info button and the basic panel; cloud or downloading shows the
            // elaborate panel for Items and the basic one for CMS items; any other case, including
            // no CMS row, goes to showElaborateMiniDetails, which logs and returns when appItem is
            // null.
            if ((mItemLocation != null) && mItemLocation.isLocal()) {
                // Update mini details to show the fact that this app is installed
                miniDetails.setViewVisibility(miniDetails.getView(R.id.more_info_button), true);
                showBasicMiniDetails = true;
            } else if ((mItemLocation != null) &&
                    (mItemLocation.isInCloud() || mItemLocation.isDownloading())) {
                // Only app items carry the info and rating
                if (appItem != null) {
                    showElaborateMiniDetails(miniDetails.getContext(), appItem, miniDetails);
                } else {
                    showBasicMiniDetails = true;
                }
            } else {
                showElaborateMiniDetails(miniDetails.getContext(), appItem, miniDetails);
            }

            if (showBasicMiniDetails) {
                // Set just the title as text
                SpannableString ss = new SpannableString(title);
                // The bold span runs from index 0 to the title's length, so the whole title is
                // bold.
                ss.setSpan(CustomTypefaceSpan.getTypefaceSpan(FontUtils.FontType.HelveticaNeueBold), 0, title.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                miniDetails.setEllipsizedText(miniDetails.getDescriptionView(), ss);
                // Load GameCircle information if this is a game.
                if (mGameMiniDetails != null) {
                    // With game data already present it is shown now and the tag is cleared, so
                    // the background lookup's tag check will not match; otherwise the asin becomes
                    // the tag so that lookup can fill the panel later.
                    miniDetails.setTag(null);
                    setGameCircleInformation(miniDetails, mGameMiniDetails.totalAchievements,
                            mGameMiniDetails.unlockedAchievements, mGameMiniDetails.leaderboardRank,
                            mGameMiniDetails.hasLeaderboards, mGameMiniDetails.numFriends);
                } else {
                    // Set the tag for mini details so it can find this info later
                    miniDetails.setTag(getAppAsin());
                }
            }
        }
        // show X button to remove from list if supported
        if (mCarouselCallback.isUserRemovalSupported()){
            // The button text is the remove_from_list string formatted with the callback's list
            // name, then updateButtonForConfig is applied to the button.
            miniDetails.setViewVisibility(miniDetails.getView(R.id.remove_from_list_button), true);
            miniDetails.setText((TextView)miniDetails.getView(R.id.remove_from_list_button),
                    miniDetails.getContext().getString(R.string.remove_from_list, mCarouselCallback.getListName()));
            MgrFactory.getInstance().getSimpleConfigMgr().updateButtonForConfig(miniDetails, R.id.remove_from_list_button);
        }


        // SUCCESS is returned on every path, including when the panel was hidden for lack of an
        // item.
        return IMiniDetailsProvider.ConfigureResult.SUCCESS;
    }

    @Override
    public void onMiniDetailsButtonClick(DynamicMiniDetailsView view, int id, View buttonView) {
        // More info opens the detail page, remove calls handleRemoveFromList, and the description
        // text opens the full-text dialog for either text view type; other ids are ignored.
        switch (id) {
            case R.id.more_info_button:
                view.getContext().startActivity(getAppStoreDetailPageIntent());
                break;
            case R.id.remove_from_list_button:
                handleRemoveFromList(view.getContext());
                break;
            case R.id.ellipsized_description_text:
                if(buttonView instanceof EllipsizedTextView) {
                    ((EllipsizedTextView)buttonView).showReadDialog();
                } else if(buttonView instanceof MiniDescriptionTextView) {
                    ((MiniDescriptionTextView)buttonView).showReadDialog();
                }
                break;
            default:
                break;
        }
    }


    /**
     * Helper function to route to the App Store detail page
     */
    private Intent getAppStoreDetailPageIntent() {
        String contentId;
        if (isCmsItem()) {
            contentId = getCmsItem().getId().getAsinId();
        } else {
            contentId = getId();
        }

        String refMarker = mCarouselCallback.generateRefMarker(contentId, isCmsItem());
        // The GameCircle game id is passed only once game details have arrived; before that the
        // intent is built with null.
        Intent intent = Util.createAppStoreDetailPageIntent(getAppAsin(), refMarker,
                mGameMiniDetails != null ? mGameMiniDetails.gameId : null);
        mCarouselCallback.addIntentExtras(intent, contentId);
        return intent;
    }

    /**
     * Populate an app item's mini details using this item's description and rating
     * @param context context
     * @param item this item
     * @param miniDetails mini details view to populate
     */
    private void showElaborateMiniDetails(Context context, AppItem item,
                                             DynamicMiniDetailsView miniDetails) {
        // Each null input logs and returns without touching the panel; configureMiniDetailsImpl
        // relies on this when it passes a null appItem for CMS-only wrappers.
        if (context == null) {
            Log.w(TAG, "Null context for minidetails.  Escaping.");
        } else if (item == null) {
            Log.w(TAG, "Null item for minidetails.  Escaping.");
        } else if (miniDetails == null) {
            Log.w(TAG, "Null miniDetails for minidetails?  Escaping.");
        } else {
            Resources resources = context.getResources();

            String titleText = item.getText();
            String itemDescription = item.getDescription();
            Date releaseDateParsed = item.getReleaseDateParsed();
            String appRating = item.getContentRating();

            SpannableStringBuilder ss =
                    UIUtils.getDescriptionTextInCustomFont(context, titleText, itemDescription, false);
            // Passing this as the read-more generator lets the panel call getReadMoreText for the
            // longer description.
            miniDetails.setEllipsizedText(miniDetails.getDescriptionView(), ss, this);
            if (releaseDateParsed != null) {
                // The first date shown loads the format from resources; later calls in any
                // instance reuse the cached string.
                if (DATE_FORMAT == null) {
                    DATE_FORMAT = resources.getString(R.string.air_date_format);
                }
                CharSequence formattedDate = DateFormat.format(DATE_FORMAT,releaseDateParsed);
                // Passing null in the other branch clears the date text, and setAppReleaseDate
                // then sets the label to match the text view's visibility.
                setAppReleaseDate(miniDetails, formattedDate);
            } else {
                setAppReleaseDate(miniDetails, null);
            }
            setAppRating(miniDetails, appRating);
            // A null drawable from the USK rating hides the rating image through setRating.
            setRating(miniDetails, UIUtils.getDrawableForRating(item.getUskContentRating(), resources));
        }
    }

    /**
     * Provide the location of the app (local, cloud, downloading) for launching and installing
     * @param context context to determine location of app
     * @param itemID ID of the app in question
     * @return the Location of the App
     */
    private ItemLocation queryCMSForInstallationDetails(Context context, String itemID) {
        ItemLocation appLocation = null;
        // Cleared first so the field reflects only this query's result.
        mPackageName = null;    // Reset the package name each time we check install details
        Cursor mCursor = null;
        try {
            CMSContentProvider mCmsContentProvider = new CMSContentProvider(context);
            ContentItemParser parser = mCmsContentProvider.getContentParser();
            String mCollectionType = CMSContentProvider.APP_ITEM_TYPE;

            // The trailing percent sign turns the LIKE clause into a prefix match, so an id abc
            // matches keys abc and abc2.
            String selectionArgs[] = {itemID + "%"};

            String selectionClause = "key like ?";

            mCursor =
                    mCmsContentProvider.queryLibrary(mCollectionType, null, selectionClause,
                            selectionArgs, null, 0, 1);

            // Only the first returned row is read; its location code is turned into an
            // ItemLocation by the provider's parser.
            if (mCursor != null && mCursor.moveToNext()) {
                // Assume whetever first matches the asin is enough to get the location
                appLocation = parser.locationFromField(mCursor.getInt(mCursor
                        .getColumnIndex("location")));
                mPackageName = mCursor.getString(mCursor.getColumnIndex(
                        "package_name"));
            }
        } catch (ContentException e) {
            // On a ContentException both the location and the package name stay null, so the app
            // is treated as not installed.
            Log.e(TAG, "Error reading data from CMS", e);
        } finally {
            // The cursor is closed in finally whether the query returned rows, returned none or
            // threw.
            if (mCursor != null && !mCursor.isClosed()) {
                mCursor.close();
            }
        }

        return appLocation;
    }

    /**
     * Removes the given item from the Recent carousel and also removes it from on-device DB.
     *
     *  @param context The current Context.
     */
    private void handleRemoveFromList(Context context) {
        // Only CMS items can be removed; a wrapper holding just an Item goes straight to the error
        // log.
        CmsItem recentItem = getCmsItem();

        if (recentItem != null) {
            // Remove the item from on Device DB.
            CmsProducer.getInstance(context).removeCmsItem(recentItem);

            // Remove item from the carousel adapter
            if (context instanceof LauncherMenuActivity) {
                // The UI removal walks activity, fragment, carousel and adapter; a wrong type or
                // null at any step skips it and logs an error, after the database removal has
                // already happened.
                Fragment fragment = ((LauncherMenuActivity) context).getFragment();
                if (fragment instanceof HomeFragment) {
                    CarouselView<? extends CarouselAdapter> carousel =
                            (CarouselView<? extends CarouselAdapter>) ((HomeFragment) fragment).getCarousel();
                    if (carousel != null) {
                        CarouselAdapter adapter = carousel.getAdapter();
                        // We should always be able to get the Recent adapter but just to be safe.
                        if (adapter instanceof RecentItemCarouselAdapter) {
                            ((RecentItemCarouselAdapter) adapter).removeItemById(recentItem.getId());
                            // Returning here skips the error log below, which every other path
                            // reaches.
                            return;
                        }
                    }
                }
            }
        }

        Log.e(TAG, "Failed to remove item from Recent list.");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public CharSequence getReadMoreText(Context context) {
        // CMS-only wrappers have no Item, so they give null; otherwise the title and description
        // are formatted with the flag set to true, where the panel text uses getText and false.
        final AppItem item = (AppItem)getItem();

        return item == null ? null : UIUtils.getDescriptionTextInCustomFont(
                context, item.getTitle(), item.getDescription(), true);
    }

    public void setRating(DynamicMiniDetailsView miniDetails, Drawable drawable) {
        // A null ratingView is not given the drawable, but its visibility is still passed to
        // setViewVisibility.
        ImageViewLTR ratingView = (ImageViewLTR) miniDetails.getView(R.id.rating_image);
        if (drawable != null) {
            if (ratingView != null) {
                ratingView.setImageDrawable(drawable);
            }
            miniDetails.setViewVisibility(ratingView, true);
        } else {
            miniDetails.setViewVisibility(ratingView, false);
        }

        // The app rating label is updated twice; updatePreRatingPadding runs last, so its rule
        // decides the label's final visibility.
        updateAppRatingVisibility(miniDetails);
        updatePreRatingPadding(miniDetails);
    }

    public void setAppRating(DynamicMiniDetailsView miniDetails, CharSequence appRating) {
        // A null rating clears the text, and the label is then shown only if the text view is
        // visible.
        miniDetails.setText((TextView)miniDetails.getView(R.id.app_rating_text), appRating);
        updateAppRatingVisibility(miniDetails);
    }

    public void setAppReleaseDate(DynamicMiniDetailsView miniDetails, CharSequence appReleaseDate) {
        miniDetails.setText((TextView)miniDetails.getView(R.id.app_release_date_text), appReleaseDate);
        // The label copies the date text view's visibility, so it must be set after the text.
        miniDetails.setViewVisibility(miniDetails.getView(R.id.app_release_date_label),
                miniDetails.getViewIsVisible(miniDetails.getView(R.id.app_release_date_text)));
    }

    private void updatePreRatingPadding(DynamicMiniDetailsView miniDetails) {
        // Shows the app rating label when either the rating text or the subtitle view is visible,
        // and hides it otherwise.
        miniDetails.setViewVisibility(miniDetails.getView(R.id.app_rating_label), miniDetails.getViewIsVisible(miniDetails.getView(R.id.app_rating_text)) ||
                miniDetails.getViewIsVisible(miniDetails.getView(R.id.subtitle)));
    }

    private void updateAppRatingVisibility(DynamicMiniDetailsView miniDetails) {
        // Shows the app rating label only when the rating text view is visible.
        miniDetails.setViewVisibility(miniDetails.getView(R.id.app_rating_label),  miniDetails.getViewIsVisible(miniDetails.getView(R.id.app_rating_text)));
    }

    /**
     * Set the GameCircle information in mini details based on inputs.
     *
     * @param footer The child view to be modified.
     * @param totalAchievements The total achievements for the game.
     * @param unlockedAchievements The achievements the user has unlocked.
     * @param leaderboardRank The user's leaderboard rank, in percent.
     * @param hasLeaderboards Whether or not the game has leaderboards.
     * @param friendCount The number of friends for the game.
     */
    public void setGameCircleInformation(final DynamicMiniDetailsView footer, final int totalAchievements,
                                          final int unlockedAchievements, final int leaderboardRank,
                                          final boolean hasLeaderboards, final int friendCount) {
        // If the game has achievements, show the achievements icon and count
        if (totalAchievements > 0) {

            // The achievements section appears only for games with at least one achievement; this
            // method only makes views visible and does not hide sections shown earlier.
            footer.setViewVisibility(footer.getView(R.id.achievements_icon), true);
            footer.setViewVisibility(footer.getView(R.id.achievements_title), true);
            footer.setViewVisibility(footer.getView(R.id.achievements_text), true);

            // Example: 3 unlocked of 12 gives the text 3/12.
            final String achievements = Integer.toString(unlockedAchievements) + "/" + totalAchievements;
            final SpannableString span = new SpannableString(achievements);
            // The span runs from the slash to the end, so /12 is drawn at 40 percent of the size
            // of 3.
            span.setSpan(new RelativeSizeSpan(0.4f), achievements.indexOf("/"), achievements.length(), 0);
            ((TextView) footer.getView(R.id.achievements_text)).setText(span, TextView.BufferType.SPANNABLE);
        }

        // If the game has leaderboards, show the leaderboard icon and rank
        if (hasLeaderboards) {

            footer.setViewVisibility(footer.getView(R.id.leaderboards_icon), true);
            footer.setViewVisibility(footer.getView(R.id.leaderboards_title), true);
            footer.setViewVisibility(footer.getView(R.id.leaderboards_text), true);

            // A negative rank shows a placeholder; a rank of 15 becomes 15% with the percent sign
            // drawn at 40 percent size.
            if (leaderboardRank < 0) {
                // When the ranking is negative, we will just show "--"
                ((TextView) footer.getView(R.id.leaderboards_text)).setText("--");
            } else {
                final String leaderboards = Integer.toString(leaderboardRank) + "%";
                final SpannableString span = new SpannableString(leaderboards);
                span.setSpan(new RelativeSizeSpan(0.4f), leaderboards.indexOf("%"), leaderboards.length(), 0);
                ((TextView) footer.getView(R.id.leaderboards_text)).setText(span);
            }
        }

        // Friends are shown only when at least one of the other sections is shown and the count is
        // positive; 0 friends leaves the friends views untouched.
        if ((totalAchievements > 0 || hasLeaderboards) && friendCount > 0) {

            footer.setViewVisibility(footer.getView(R.id.friends_icon), true);
            footer.setViewVisibility(footer.getView(R.id.friends_title), true);
            footer.setViewVisibility(footer.getView(R.id.friends_text), true);

            ((TextView) footer.getView(R.id.friends_text)).setText(Integer.toString(friendCount));
        }
    }

}
