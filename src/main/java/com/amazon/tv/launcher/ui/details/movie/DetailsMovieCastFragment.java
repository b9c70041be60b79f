/*
 * Shows a movie's cast as a vertical carousel: each row is one cast member's card (photo, name,
 * character or role, short bio, logo) followed by a horizontal list of that person's films. On
 * start, loadScreenData fetches the movie's contributor list through the ServiceController.
 * populateContributors then builds one row per contributor that has a ref and requests all those
 * person items in one batch. PersonItemCallback attaches each returned person to its row,
 * refreshes the card and fills the row's film adapter. handleKeyDown opens the filmography list on
 * right and person details on enter or center, saving the selected row in the activity so that
 * onStart can restore it.
 */
package com.amazon.tv.launcher.ui.details.movie;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.SoundEffectConstants;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.amazon.sics.IFileIdentifier;
import com.amazon.sics.ISicsImage;
import com.amazon.tv.audio.LauncherAudioManager;
import com.amazon.tv.carousel.adapter.CarouselAdapter2D;
import com.amazon.tv.carousel.adapter.CarouselRow2D;
import com.amazon.tv.carousel.view.CarouselView2D;
import com.amazon.tv.launcher.BuellerApplication;
import com.amazon.tv.launcher.R;
import com.amazon.tv.launcher.ui.MoviesCastFilmographyActivity;
import com.amazon.tv.launcher.ui.carousel.MediaBrowseMissingImageFactory;
import com.amazon.tv.launcher.ui.carousel.adapter.MediaItemCarouselAdapter;
import com.amazon.tv.launcher.ui.details.ItemDetailsFragment;
import com.amazon.tv.launcher.ui.details.people.PeopleDetailsActivity;
import com.amazon.tv.launcher.util.ItemImageUtil;
import com.amazon.tv.launcher.util.Util;
import com.amazon.tv.mediabrowse.MediaBrowseResultCode;
import com.amazon.tv.mediabrowse.callbacks.RedirectAwareCallback;
import com.amazon.tv.mediabrowse.controller.ServiceController;
import com.amazon.tv.mediabrowse.model.Bio;
import com.amazon.tv.mediabrowse.model.Contributor;
import com.amazon.tv.mediabrowse.model.ContributorList;
import com.amazon.tv.mediabrowse.model.Filmography;
import com.amazon.tv.mediabrowse.model.Item;
import com.amazon.tv.mediabrowse.model.Movie;
import com.amazon.tv.mediabrowse.model.PersonItem;
import com.amazon.tv.metrics.ClickStreamReporter;
import com.amazon.tv.sics.ImageManager;
import com.amazon.tv.util.SicsObserver;
import com.amazon.tv.util.Utils;
import com.amazon.tv.view.DimmingColorFilter;
import com.amazon.tv.view.DimmingHelper;
import com.amazon.tv.view.FontableTextView;
import com.amazon.tv.view.RelativeLayoutLTR;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

public class DetailsMovieCastFragment extends ItemDetailsFragment {
    /**
     * Sizes mRequestedCastPages: 13 contributors give ceil(13 / 6f) = 3 entries, and 12 give 2.
     */
    private static final int CAST_PAGE_SIZE = 6;
    /**
     * Passed only to adapters of rows built for contributors with a ref; handleNullIds uses the
     * adapter constructor without these two values.
     */
    private static final int CAROUSEL_NUM_MOVIES_PER_PAGE = 4;
    private static final int CAROUSEL_MOVIES_PAGE_PREFETCH_COUNT = 1;
    private static final String TAG = DetailsMovieCastFragment.class.getSimpleName();
    private static final int UNKNOWN_POSITION = -1;
    /**
     * Used as the page type of every row adapter and to build the click-stream ref markers passed
     * to launched activities.
     */
    static final String CS_CAST_PAGE_TYPE = "ktb_dp_mv_cast";
    /**
     * One flag per page of CAST_PAGE_SIZE contributors; it is allocated in the contributor
     * callback before populateContributors, which writes index 0.
     */
    private boolean[] mRequestedCastPages;
    /**
     * onStart reads this from the activity, and onStop stores the carousel selection in it.
     */
    private int mPreviousListPosition = UNKNOWN_POSITION;
    private CarouselView2D mCastList;
    private Movie mMovie;
    private ServiceController mController;
    private ImageManager mImageManager;
    private int mRowHeight;

    /**
     * One entry per contributor with a ref, in cast order; PersonItemCallback scans it to find the
     * rows that match a returned person.
     */
    private final ArrayList<ContributorData> mInternalCastList = new ArrayList<>();
    /**
     * Shared by every observer and created lazily by the first showMissingImage call, using that
     * call's context.
     */
    private static MediaBrowseMissingImageFactory sMissingImageFactory;

    /**
     * Per-row state: person stays null until its PersonItem arrives, and it is always null for
     * rows from handleNullIds; bio caches the flattened first biography.
     */
    private static class ContributorData {
        public PersonItem person;
        public Contributor contributor;
        public int indexPosition;
        public String bio;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view itself.
        return inflater.inflate(R.layout.details_movie_cast_fragment, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The host must be a MovieDetailsActivity; any other activity makes this cast throw.
        mMovie = ((MovieDetailsActivity) mBaseActivity).getMovie();
        mController = ((BuellerApplication) mBaseActivity.getApplicationContext()).getServiceController();
        mImageManager = ((BuellerApplication) mBaseActivity.getApplicationContext()).getImageManager();
        mCastList = (CarouselView2D) getView().findViewById(R.id.carousel_2d_cast_list);
        mRowHeight = getActivity().getResources().getDimensionPixelSize(R.dimen.cast_list_item_height);
    }

    @Override
    public void onStart() {
        super.onStart();

        // On a restart the adapter still holds rows, so loadScreenData returns at once and only
        // the selection saved in the activity is reapplied.
        loadScreenData();
        mPreviousListPosition = ((MovieDetailsActivity) getActivity()).getCastListPreviousSelectionPosition();
        if(mPreviousListPosition != UNKNOWN_POSITION) {
            mCastList.setSelection(mPreviousListPosition);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // The value kept here is replaced from the activity in the next onStart.
        mPreviousListPosition = mCastList.getSelectedItemPosition();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mPreviousListPosition = UNKNOWN_POSITION;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            mCastList.onHide();
        } else {
            mCastList.onShow();
        }
    }

    /**
     * Builds the carousel only when it has no adapter or an empty one, so repeated onStart calls
     * do not add duplicate rows. A null movie or a null contributors ref shows the failure
     * container instead.
     */
    private void loadScreenData() {
        if (mMovie != null) {
            if (mCastList.getAdapter() == null || mCastList.getAdapter().isEmpty()) {
                CarouselAdapter2D adapter2D = new CarouselAdapter2D();
                mCastList.setAdapter(adapter2D);
                adapter2D.showAllRows();

                mCastList.onShow();
                mCastList.onEnter();
                final String contributorsRef = mMovie.getContributorsRef();
                if (contributorsRef != null) {
                    mController.requestCacheableObject(contributorsRef,
                            new RedirectAwareCallback<ContributorList>(mController) {

                                @Override
                                protected void onReceiveSuccessResult(String originalRef,
                                        ContributorList resultObject) {

                                    // The reply is asynchronous, so it may arrive after the
                                    // activity is gone; it is then logged and dropped.
                                    if (!isAlive()) {
                                        Log.w(TAG, "Contributors loaded when activity is not alive");
                                    } else if (resultObject == null || resultObject.getItems() == null
                                            || resultObject.getItems().isEmpty()) {
                                        showFailureContainer();
                                    } else {
                                        List<Contributor> contributors = resultObject.getItems();
                                        // Float division makes the last partial page count: 7
                                        // contributors give ceil(1.1667) = 2 pages.
                                        int numPages = (int) Math.ceil(contributors.size() / (float) CAST_PAGE_SIZE);

                                        // Must exist before populateContributors, which sets the
                                        // first flag when it sends the person request.
                                        mRequestedCastPages = new boolean[numPages];
                                        populateContributors(contributors);
                                    }
                                }

                                @Override
                                protected void onReceiveFailureResult(MediaBrowseResultCode resultCode,
                                        String originalRef, String finalRef) {
                                    showFailureContainer();
                                }
                            });
                } else {
                    showFailureContainer();
                }
            }
        } else {
            showFailureContainer();
        }
    }

    /**
     * Swaps the carousel for the failure container; onItemReturned is the path that reverses this.
     */
    private void showFailureContainer() {
        setFailureVisibility(View.VISIBLE);
        mCastList.setVisibility(View.GONE);
    }

    @Override
    public void onItemReturned(Item returnedItem) {
        // A null item shows the failure view. Otherwise visibility is restored and the movie
        // replaced, but loadScreenData rebuilds only if the adapter is empty.
        if (returnedItem == null) {
            showFailureContainer();
        } else {
            setFailureVisibility(View.GONE);
            mCastList.setVisibility(View.VISIBLE);
            mMovie = (Movie) returnedItem;
            loadScreenData();
        }
    }

    /**
     * Order matters: each row is added to the carousel adapter at the same moment its
     * ContributorData is added, so for refs [A, null, B] row 0 is A and row 1 is B. The null-ref
     * contributor goes into castNullIds, which is used only when no contributor had a ref.
     */
    private void populateContributors(List<Contributor> castList) {
        ArrayList<String> requestableRefs = new ArrayList<>();
        List<Contributor> castNullIds = new ArrayList<>();
        for (int i = 0; i < castList.size(); i++) {
            Contributor contributor = castList.get(i);
            String ref = contributor.getRef();
            if (ref != null) {
                ContributorData contributorData = new ContributorData();
                contributorData.contributor = contributor;
                // Row index in the carousel adapter; only contributors with a ref get a row here
                contributorData.indexPosition = mInternalCastList.size();
                mInternalCastList.add(contributorData);
                requestableRefs.add(ref);
                // Each row gets its own adapter starting with an empty ref list;
                // PersonItemCallback fills it through resetList once the person's filmography
                // arrives.
                MediaItemCarouselAdapter adapter = new MediaItemCarouselAdapter(mBaseActivity, CS_CAST_PAGE_TYPE,
                        new ArrayList<String>(), mImageManager, null, null, null, null,
                        CAROUSEL_NUM_MOVIES_PER_PAGE, CAROUSEL_MOVIES_PAGE_PREFETCH_COUNT);

                CarouselRow2D<ContributorData> carouselRow2D = new CarouselRow2D<>(mBaseActivity, adapter,
                        new MovieCastTombstoneController(contributorData), mRowHeight);
                mCastList.getAdapter().add(carouselRow2D);
            } else {
                castNullIds.add(contributor);
            }
        }
        if (!requestableRefs.isEmpty()) {
            mRequestedCastPages[0] = true;
            // One batch request for all refs; PersonItemCallback matches each returned PersonItem
            // to its rows by ref.
            mController.requestCacheableObjects(requestableRefs, new PersonItemCallback(mController));
        } else if (castNullIds.size() > 0) {
            handleNullIds(castNullIds);
        }
    }

    /**
     * Adds rows whose person stays null, so their cards show the missing image, a blank bio and a
     * hidden logo, and their film lists stay empty. The selection is reset to the first row after
     * each addition.
     */
    private void handleNullIds(List<Contributor> castNullIds) {
        for (Contributor contributor : castNullIds) {
            ContributorData data = new ContributorData();
            data.contributor = contributor;
            data.person = null;
            MediaItemCarouselAdapter adapter = new MediaItemCarouselAdapter(mBaseActivity, CS_CAST_PAGE_TYPE,
                    new ArrayList<String>(), mImageManager, null, null, null, null);

            CarouselRow2D<ContributorData> carouselRow2D = new CarouselRow2D<>(mBaseActivity, adapter,
                    new MovieCastTombstoneController(data), mRowHeight);
            mCastList.getAdapter().add(carouselRow2D);
            mCastList.setSelection(0);
        }
    }

    /**
     * Root view of the cast card layout; updateTombstoneView and setTombstoneDimming cast the card
     * view to this type. onFinishInflate binds the child views and registers them for dimming.
     */
    public static class CastTombstoneView extends RelativeLayoutLTR {
        public ImageView imgPerson;
        public FontableTextView txtName;
        public FontableTextView txtTitle;
        public FontableTextView txtBiography;
        public ImageView imdbLogo;

        private DMCFSicsObserver mSicsObserver = null;
        private final DimmingColorFilter mDimmingColorFilter = new DimmingColorFilter();
        private final DimmingHelper mDimmingHelper = new DimmingHelper(mDimmingColorFilter);

        public CastTombstoneView(Context context) {
            super(context);
        }

        public CastTombstoneView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public CastTombstoneView(Context context, AttributeSet attrs, int defStyle) {
            super(context, attrs, defStyle);
        }

        @Override
        public void onFinishInflate() {
            imgPerson = (ImageView) findViewById(R.id.cast_image);
            txtName = (FontableTextView) findViewById(R.id.cast_name);
            txtTitle = (FontableTextView) findViewById(R.id.cast_title);
            txtBiography = (FontableTextView) findViewById(R.id.cast_biography);
            imdbLogo = (ImageView) findViewById(R.id.cast_imdb_logo);

            // Registering the five children and the background lets one setDimmedAmount call dim
            // the whole card.
            mDimmingHelper.addDimmingView(txtTitle);
            mDimmingHelper.addDimmingView(txtName);
            mDimmingHelper.addDimmingView(txtBiography);
            mDimmingHelper.addDimmingView(imdbLogo);
            mDimmingHelper.addDimmingView(imgPerson);

            mDimmingHelper.addDimmingBackgroundView(this);
        }

        /**
         * Creates one observer per card and reuses it when the card is rebound; the image manager
         * from the first call is kept.
         */
        public DMCFSicsObserver getSicsObserver (ImageManager imageManager) {
            if (mSicsObserver == null) {
                mSicsObserver = new DMCFSicsObserver(imageManager);
            }
            return mSicsObserver;
        }

        /**
         * Re-applies the filter only when its amount actually changed; the return value reports
         * whether it did.
         */
        public boolean setDimmedAmount(float amount) {
            boolean changed = false;
            if (mDimmingColorFilter.setDimmedAmount(amount)) {
                mDimmingHelper.update();
                changed = true;
            }
            return changed;
        }
    }

    /**
     * Routes a SICS image's state to one ImageView. mImageView is replaced on each updateImage or
     * showMissingImage call, so the observer always draws into the card's current photo view.
     */
    private static class DMCFSicsObserver extends SicsObserver {

        private ImageView mImageView;

        public DMCFSicsObserver(ImageManager imageManager) {
            super(imageManager);
        }

        @Override
        protected boolean showImage() {
            // When the drawable is not ready yet, nothing changes and false is returned.
            ISicsImage imageToShow = getObservingImage();
            Drawable newDrawable = imageToShow.getDrawable();
            if (newDrawable != null) {
                setImageDrawable(newDrawable);
            }
            return newDrawable != null;
        }

        @Override
        protected void hideImage() {
            // Hiding falls back to the static missing_image_cast resource, not to a cleared view.
            setImageDrawable(null);
        }

        /**
         * With a null person, or one whose image should not be downloaded, observation stops;
         * otherwise the person's image is loaded and observed, which replaces whatever image was
         * observed before.
         */
        public void updateImage(PersonItem item, ImageView imageView) {
            mImageView = imageView;
            if (item == null) {
                deregisterImageObservation();
            } else if (ItemImageUtil.shouldDownloadImageForItem(item)) {
                IFileIdentifier image = mImageManager.getImageId(item.getImageUrl());
                mImageManager.loadImage(image);
                observeImageState(image);
            } else {
                deregisterImageObservation();
            }
        }

        /**
         * A null view is ignored. A null drawable means the placeholder resource, and
         * requestLayout re-measures the view for the new image size.
         */
        private void setImageDrawable(Drawable drawable) {
            if (mImageView != null) {
                if (drawable != null) {
                    mImageView.setImageDrawable(drawable);
                } else {
                    mImageView.setImageResource(R.drawable.missing_image_cast);

                }
                mImageView.requestLayout();
            }
        }

        /**
         * Chooses a placeholder by the person's type, with "" when no person is loaded yet.
         * updateTombstoneView calls this before updateImage, so the placeholder is observed first
         * and the real photo can take over.
         */
        private void showMissingImage(PersonItem person, Context context, ImageView imageView) {
            mImageView = imageView;
            if (sMissingImageFactory == null) {
                sMissingImageFactory = new MediaBrowseMissingImageFactory(context, false, mImageManager);
            }
            IFileIdentifier image = sMissingImageFactory.getMissingImage(person == null ? "" : person.getType());
            mImageManager.loadImage(image);
            observeImageState(image);
        }
    }

    /**
     * Connects one ContributorData to its carousel row: it supplies the card layout, sizes it,
     * binds data to it and applies dimming.
     */
    private class MovieCastTombstoneController implements CarouselRow2D.ITombstoneController<ContributorData> {
        ContributorData mTombstoneData;

        public MovieCastTombstoneController(ContributorData tombstoneData) {
            mTombstoneData = tombstoneData;
        }

        @Override
        public ContributorData getTombstoneData() {
            return mTombstoneData;
        }

        @Override
        public String getDisplayTitle() {
            return null;
        }

        @Override
        public int getTombstoneLayoutId() {
            return R.layout.cast_hero;
        }

        @Override
        public void setupTombstoneLayout(View parent, View tombstoneView, int rowHeight) {
            // We know that this will be a container that will hold a person's cast
            // information

            int shadowMargin = (getResources().getDimensionPixelOffset(R.dimen.carousel_shadow_margin)) +
                    getResources().getDimensionPixelOffset(R.dimen.cast_tombstone_shadow_bottom_margin);

            int tombstoneHeight = getResources().getDimensionPixelSize(R.dimen.cast_list_tombstone_height);

            int width = getResources().getDimensionPixelSize(R.dimen.cast_list_item_width);

            parent.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    (tombstoneHeight + shadowMargin)));

            ViewGroup.LayoutParams stubParams = tombstoneView.getLayoutParams();
            stubParams.height = tombstoneHeight;
            stubParams.width = width;
            tombstoneView.setLayoutParams(stubParams);
        }

        @Override
        public void updateTombstoneView(View parent, View tombstoneView) {
            CastTombstoneView castTombstoneView = (CastTombstoneView) tombstoneView;

            PersonItem person = mTombstoneData.person;
            DMCFSicsObserver sicsObserver = castTombstoneView.getSicsObserver(mImageManager);
            sicsObserver.showMissingImage(person, getActivity(), castTombstoneView.imgPerson);
            sicsObserver.updateImage(person, castTombstoneView.imgPerson);
            castTombstoneView.txtName.setText(mTombstoneData.contributor.getName());
            if (mTombstoneData.contributor.getCharacterName() != null) {
                castTombstoneView.txtTitle.setText(mTombstoneData.contributor.getCharacterName());
            } else {
                castTombstoneView.txtTitle.setText(mTombstoneData.contributor.getRole().toString());
            }
            // The bio is computed once from the first Bio entry and cached. Newlines become
            // spaces, so "Born in X.\nRaised in Y." is shown as "Born in X. Raised in Y.".
            if (mTombstoneData.bio == null && person != null) {
                List<Bio> bio = person.getBio();
                if (bio != null && !bio.isEmpty()) {
                    Bio firstBio = bio.get(0);
                    String text = firstBio.getText();
                    mTombstoneData.bio = text.replaceAll("\n"," ");
                }
            }
            if (mTombstoneData.bio != null) {
                castTombstoneView.txtBiography.setText(mTombstoneData.bio);
            } else {
                // our view draws normally based on whether the Text has been populated or not
                castTombstoneView.txtBiography.setText(" ");
            }
            // INVISIBLE rather than GONE keeps the logo's space, so the card layout does not shift
            // when the person loads.
            if (mTombstoneData.person != null) {
                castTombstoneView.imdbLogo.setVisibility(View.VISIBLE);
            } else {
                castTombstoneView.imdbLogo.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public boolean setTombstoneData(ContributorData contributorData) {
            // Return value dictates whether tombstone display should be refreshed.
            // Basically if the Data (PersonItem) has changed
            return false;
        }

        @Override
        public void setTombstoneDimming(View tombstone, float amount) {
            CastTombstoneView castTombstoneView = (CastTombstoneView) tombstone;
            castTombstoneView.setDimmedAmount(amount);
        }
    }

    /**
     * Handles each PersonItem from the batch request. When the activity is alive and the
     * filmography is non-empty, it builds an ordered, duplicate-free list of film refs from the
     * valid categories. Every row whose contributor ref equals the item's ref then gets the
     * person, a fresh card and the film list. A null or empty filmography leaves the rows
     * untouched.
     */
    private class PersonItemCallback extends RedirectAwareCallback<PersonItem> {

        public PersonItemCallback(ServiceController controller) {
            super(controller);
        }

        @Override
        protected void onReceiveSuccessResult(String originalId, PersonItem item) {
            if (isAlive()) {
                List<Filmography> filmography = item.getFilmography();
                if (filmography != null && !filmography.isEmpty()) {
                    List<String> filmRefs = new ArrayList<>();
                    for (Filmography film: filmography) {
                        if (Util.isValidFilmographyCategory(film)) {
                            // A film listed under several valid categories is added only once,
                            // in first-seen order.
                            for (String ref : film.getRefs()) {
                                // Keeps first-seen order without repeats: categories [A, B] and
                                // [B, C] give [A, B, C].
                                if (!filmRefs.contains(ref)) {
                                    filmRefs.add(ref);
                                }
                            }
                        }
                    }
                    // The whole list is scanned, so a person credited in several cast rows has
                    // every matching row updated.
                    int internalCastListSize = mInternalCastList.size();
                    // Loop through our internal cast list we made earlier
                    for (int i = 0; i < internalCastListSize; i++) {

                        ContributorData candidate = mInternalCastList.get(i);
                        if (candidate.contributor.getRef() != null
                                && candidate.contributor.getRef().equals(item.getRef())) {

                            // indexPosition was set when the row was added, so it addresses this
                            // contributor's row in the carousel adapter.
                            CarouselRow2D<ContributorData> row = ((CarouselAdapter2D) mCastList.getAdapter())
                                    .getItem(candidate.indexPosition);
                            ContributorData memberData = row.getTombstoneController().getTombstoneData();
                            memberData.person = item;
                            // Re-runs the card sizing and then updateTombstoneView, which now sees
                            // the person and fills the photo, bio and logo.
                            row.setupTombstoneLayout();
                            row.refreshTombstone();
                            MediaItemCarouselAdapter filmAdapter = (MediaItemCarouselAdapter) row.getAdapter();
                            filmAdapter.resetList(filmRefs);
                        }
                    }
                }
            }
        }
    }

    /**
     * Right opens the selected person's filmography list, while enter or center opens their
     * details page. In both cases the selection is saved in the activity first, so onStart
     * reselects it on return. When neither launch happens, the key goes to the superclass.
     */
    @Override
    public boolean handleKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;

        if (mCastList != null) {
            MovieDetailsActivity movieDetailsActivity = (MovieDetailsActivity) getActivity();
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_RIGHT: {
                    // The click sound, saved position and launch happen only on the first press.
                    if (event.getRepeatCount() == 0) {
                        getView().playSoundEffect(SoundEffectConstants.CLICK);

                        movieDetailsActivity.setCastListPreviousSelectionPosition(mCastList.getSelectedItemPosition());
                        result = launchToIdList(mCastList.getSelectedItemPosition());
                    }

                    break;
                }
                case KeyEvent.KEYCODE_ENTER:
                case KeyEvent.KEYCODE_DPAD_CENTER: {
                    if (event.getRepeatCount() == 0) {
                        LauncherAudioManager audioManager = movieDetailsActivity.getAudioManager();
                        if (audioManager != null) {
                            audioManager.playNavSelectSound();
                        }
                        movieDetailsActivity.setCastListPreviousSelectionPosition(mCastList.getSelectedItemPosition());
                        result = launchToPeopleDetails(mCastList.getSelectedItemPosition());
                    }
                    break;
                }
            }
        }
        if (!result) {
            result = super.handleKeyDown(keyCode, event);
        }
        return result;
    }

    @SuppressWarnings("unchecked")
    private boolean launchToPeopleDetails(int index) {
        // Requires a valid row index and a loaded person with a ref; rows with no person, such as
        // those from handleNullIds, launch nothing. When the person is missing, both debug
        // messages are logged.
        if (mCastList.getCount() != 0 && index >= 0 && mCastList.getCount() > index) {
            @SuppressWarnings("rawtypes")
            CarouselRow2D<ContributorData> carouselRow2D = (CarouselRow2D) mCastList.getItemAtPosition(index);
            ContributorData contributorData = carouselRow2D.getTombstoneController().getTombstoneData();
            if (contributorData.person != null && contributorData.person.getRef() != null) {
                Intent intent = new Intent(mBaseActivity, PeopleDetailsActivity.class);
                intent.putExtra("UUID", contributorData.person.getRef());
                // The ref marker combines the cast page type with the row index, so the launched
                // page can report which cast position was used.
                String refMarker = ClickStreamReporter.generateRefMarker(CS_CAST_PAGE_TYPE, index);
                intent.putExtra("refMarker", refMarker);
                mBaseActivity.startActivity(intent);
                return true;
            } else {
                if(Utils.isSafeLoggable(TAG, Log.DEBUG)) {
                    Log.d(TAG, "Clicked on a person that doesn't have a details page...");
                }
            }
        }
        if(Utils.isSafeLoggable(TAG, Log.DEBUG)) {
            Log.d(TAG, "We don't have data to show here...");
        }
        return false;
    }

    @SuppressWarnings("unchecked")
    private boolean launchToIdList(int index) {
        // Requires a loaded person with a non-empty filmography. The LinkedHashSet removes
        // repeated refs across valid categories while keeping first-seen order, which gives the
        // same list as PersonItemCallback.
        if (mCastList.getCount() != 0 && index >= 0 && mCastList.getCount() > index) {
            @SuppressWarnings("rawtypes")
            CarouselRow2D<ContributorData> carouselRow2D = (CarouselRow2D) mCastList.getItemAtPosition(index);
            ContributorData contributorData = carouselRow2D.getTombstoneController().getTombstoneData();
            if (contributorData != null && contributorData.person != null &&
                    contributorData.person.getFilmography() != null &&
                    !contributorData.person.getFilmography().isEmpty()) {
                List<Filmography> filmography = contributorData.person.getFilmography();
                LinkedHashSet<String> uniqueFilmRefs = new LinkedHashSet<>();
                for (Filmography film: filmography) {
                    if (Util.isValidFilmographyCategory(film)) {
                        uniqueFilmRefs.addAll(film.getRefs());
                    }
                }
                ArrayList<String> filmId = new ArrayList<>();
                filmId.addAll(uniqueFilmRefs);

                Intent intent = new Intent(mBaseActivity, MoviesCastFilmographyActivity.class);
                intent.putStringArrayListExtra("ID_LIST", filmId);
                // The title string from the detail_titles_with resource is formatted with the
                // contributor's name.
                intent.putExtra("TITLE",
                        String.format(mBaseActivity.getString(R.string.detail_titles_with),
                                contributorData.contributor.getName()));
                String refMarker = ClickStreamReporter.generateRefMarker(CS_CAST_PAGE_TYPE, index);
                intent.putExtra("refMarker", refMarker);
                mBaseActivity.startActivity(intent);
                return true;
            } else {
                if(Utils.isSafeLoggable(TAG, Log.DEBUG)) {
                    Log.d(TAG, "Clicked on a person that doesn't have filmography...");
                }
            }
        }
        if(Utils.isSafeLoggable(TAG, Log.DEBUG)) {
            Log.d(TAG, "We don't have data to show here...");
        }
        return false;
    }
}
