/*
 * Debug screen where a user picks a card category from a spinner, asks the CdaController for the
 * matching launcher cards, and lists each card's id, target, type string and image. Picking an
 * entry sets mTarget and mCardType, clears the card lists and sends a request. The callback sorts
 * the returned cards into per-target lists and posts visibility events for their image URLs. On
 * the UI thread, fetchCardData copies the chosen list, ranked, into four parallel lists, and a new
 * adapter reads those lists by reference to draw rows. Spinner position 0 sends no request and
 * leaves the current rows on screen.
 */
package com.amazon.tv.launcher.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.amazon.firecard.card.CardType;
import com.amazon.firecard.consumer.GetCardsCallback;
import com.amazon.firecard.template.TvLivePreviewItemTemplate;
import com.amazon.firecard.template.TvMyRecordingsItemTemplate;
import com.amazon.tv.activity.ActivityBase;
import com.amazon.tv.caltrain.images.ImageLoaderUrlParams;
import com.amazon.tv.cardflow.controller.CdaController;
import com.amazon.tv.cardflow.model.ItemCard;
import com.amazon.tv.cardflow.model.LauncherCard;
import com.amazon.tv.launcher.Dependencies;
import com.amazon.tv.launcher.R;
import com.amazon.tv.launcher.util.RankComparator;
import com.amazon.tv.launcher.visibilityorchestration.VisibilityOrchestrationEvent;
import com.amazon.tv.launcher.visibilityorchestration.VisibilityOrchestrationEventFactory;
import com.amazon.tv.launcher.visibilityorchestration.VisibilityOrchestrator;

import dagger.android.AndroidInjection;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class CdaDataDisplayActivityDI extends ActivityBase {

    private ListView mCdaListView;

    /**
     * Parallel display lists read by the adapter. Index i of each one describes the same card,
     * because fetchCardData appends exactly one entry to all four for each card.
     */
    private final List                  mCardIdList    = new ArrayList();
    private final List                  mTargetIdList   = new ArrayList();
    private final List                  mGroupIdList    = new ArrayList();
    private final List                  mImageUrlList   = new ArrayList();

    /**
     * Raw cards from the last response. The lists below hold launcher cards split by target, and
     * mItemGroupCardList holds ITEM_GROUP cards whatever their target.
     */
    private final List                  mCardList                    = new ArrayList();
    /**
     * Not final because each response replaces it with the list the controller returns, so
     * clearAllList later clears that returned list object.
     */
    private       List                  mLauncherCardList            = new ArrayList();
    private final List                  mOnNowCardList               = new ArrayList();
    private final List                  mScheduledRecordingCardList  = new ArrayList();
    private final List                  mRecordedProgramCardList     = new ArrayList();
    private final List                  mMyRecordingsCardList        = new ArrayList();
    private final List                  mMyAppsGamesCardList         = new ArrayList();
    private final List                  mLivePreviewCardList         = new ArrayList();
    private final List                  mItemGroupCardList           = new ArrayList();

    /**
     * Request parameters set by selectTargetAndCardType and read when the request is sent.
     */
    private String                  mTarget;
    private CardType                mCardType;

    private CdaController   mCdaController;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection runs before the spinner listener is registered, so mCdaController is set
        // before any request can be sent.
        AndroidInjection.inject(this);

        setContentView(R.layout.view_cda_display);

        mCdaListView = (ListView) (findViewById(R.id.list));

        final Spinner cardSelection = (Spinner) findViewById(R.id.card_selection_spinner);
        // The positions of the spinner entries from card_selection_array must match the cases in
        // selectTargetAndCardType and fetchCardData. Positions 1 to 7 map to categories, and 0
        // sends nothing.
        final ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(
                this, R.array.card_selection_array, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        cardSelection.setAdapter(adapter);
        cardSelection.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @SuppressWarnings("unchecked")
            @Override
            public void onItemSelected(final AdapterView parent, final View view, final int position, final long id) {
                // Called even for position 0, whose default case leaves the previous target and
                // card type in place.
                selectTargetAndCardType(position);
                if (position != 0) {
                    final GetCardsCallback getCardsCallback = new GetCardsCallback() {
                        @Override
                        public void onCardsReceived(final List cards) {
                            mCardList.clear();
                            mCardList.addAll(cards);
                            mLauncherCardList = mCdaController.getLauncherCards(mCardList);
                            // Sorting into per-target lists happens here on the callback's thread;
                            // only the copy into the display lists and the adapter swap move to
                            // the UI thread.
                            addCardsToList(mLauncherCardList);
                            // fetchCardData refills the lists the shown adapter reads, and
                            // setAdapter touches the ListView, so both go through runOnUiThread,
                            // which runs at once on the UI thread and posts otherwise.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Uses the position captured when the item was selected to
                                    // choose which per-target list to show.
                                    fetchCardData(position);
                                    setCdaDataListAdapter();
                                }
                            });
                        }
                    };
                    // Cleared before the request: the answer fills the lists on the client's worker.
                    clearAllList();
                    mCdaController.requestLauncherCards(mTarget, mCardType, getCardsCallback);
                }
            }

            @Override
            public void onNothingSelected(final AdapterView parent) {
                // Do nothing...
            }
        });
    }

    @Inject
    void setCdaController(CdaController cdaController) {
        mCdaController = cdaController;
    }

    /**
     * Sorts each launcher card into a list. ITEM_GROUP cards go to mItemGroupCardList without any
     * target check, other cards go by exact target string, and cards whose target matches no case
     * are dropped. For ITEM cards it also gathers image URLs keyed by target, then posts one event
     * for each event the factory builds from that map. A null or empty list does nothing and posts
     * no events.
     */
    private void addCardsToList(final List cardList) {
        if (cardList != null && !cardList.isEmpty()) {
            final Map<String, List<String>> cardImageUrlMap = new HashMap<String, List<String>>(cardList.size());
            for (Iterator<LauncherCard> launcherCardIterator = cardList.iterator(); launcherCardIterator.hasNext(); ) {
                final LauncherCard launcherCard = launcherCardIterator.next();
                final List addList;
                if (launcherCard.getCardType() == CardType.ITEM_GROUP) {
                    addList = mItemGroupCardList;
                } else {
                    final String target = launcherCard.getCard().getTarget();
                    if (launcherCard.getCardType() == CardType.ITEM) {
                        // The cast is reached only when getCardType is ITEM.
                        final ItemCard itemCard = (ItemCard) (launcherCard);
                        // ITEM cards with the same target share one URL list; for example, two
                        // onNow cards give one map entry holding two URLs.
                        if (cardImageUrlMap.get(itemCard.getCard().getTarget()) == null) {
                            cardImageUrlMap.put(itemCard.getCard().getTarget(), new ArrayList<String>());
                        }
                        cardImageUrlMap.get(itemCard.getCard().getTarget()).add(itemCard.getImageUrl());
                    }
                    // A switch on a String throws NullPointerException when the value is null, so
                    // every non-group card needs a target.
                    switch (target) {
                        case "live @@ onNow":
                            addList = mOnNowCardList;
                            break;
                        case "live @@ scheduledRecording":
                            addList = mScheduledRecordingCardList;
                            break;
                        case "live @@ recordedProgram":
                            addList = mRecordedProgramCardList;
                            break;
                        case "home @@ myAppsAndGames":
                            addList = mMyAppsGamesCardList;
                            break;
                        case "live @@ myRecordings":
                            addList = mMyRecordingsCardList;
                            break;
                        case "live @@ livePreview":
                            addList = mLivePreviewCardList;
                            break;
                        default:
                            // Cards with an unknown target are ignored.
                            continue;
                    }
                }
                addList.add(launcherCard);
            }
            // Built once, after all cards are sorted. The events cover URLs from every ITEM card,
            // including cards whose target matched no list, because the URL is added to the map
            // before the switch.
            final Collection<? extends VisibilityOrchestrationEvent> visibilityOrchestrationEvents =
                    VisibilityOrchestrationEventFactory.resolved(cardImageUrlMap);
            for (Iterator<? extends VisibilityOrchestrationEvent> visibilityOrchestrationEventIterator =
                 visibilityOrchestrationEvents.iterator(); visibilityOrchestrationEventIterator.hasNext(); ) {
                VisibilityOrchestrator.INSTANCE.postEvent(visibilityOrchestrationEventIterator.next());
            }
        }
    }

    /**
     * Empties the raw and per-target card lists but not the four display lists, which
     * fetchCardData clears itself before refilling them.
     */
    private void clearAllList() {
        mCardList.clear();
        mLauncherCardList.clear();
        mOnNowCardList.clear();
        mScheduledRecordingCardList.clear();
        mRecordedProgramCardList.clear();
        mMyRecordingsCardList.clear();
        mMyAppsGamesCardList.clear();
        mLivePreviewCardList.clear();
        mItemGroupCardList.clear();
    }

    /**
     * Maps a spinner position to its per-target list, using the same numbering as
     * selectTargetAndCardType, and rebuilds the four display lists from that list. Any other
     * position uses a new empty list, so the display lists end up empty.
     */
    private void fetchCardData(final int position) {
        final List addList;
        switch (position) {
            case 1:
                addList = mOnNowCardList;
                break;
            case 2:
                addList = mScheduledRecordingCardList;
                break;
            case 3:
                addList = mRecordedProgramCardList;
                break;
            case 4:
                addList = mMyRecordingsCardList;
                break;
            case 5:
                addList = mLivePreviewCardList;
                break;
            case 6:
                addList = mMyAppsGamesCardList;
                break;
            case 7:
                addList = mItemGroupCardList;
                break;
            default:
                addList = new ArrayList();
        }
        // These are the same list objects the current adapter holds, so they are cleared in place
        // rather than replaced.
        mCardIdList.clear();
        mTargetIdList.clear();
        mGroupIdList.clear();
        mImageUrlList.clear();
        // Sorts the per-target list itself, in place, so that list stays in rank order afterwards.
        Collections.sort(addList, RankComparator.INSTANCE);
        for (Iterator<LauncherCard> addListIterator = addList.iterator(); addListIterator.hasNext(); ) {
            final LauncherCard launcherCard = addListIterator.next();
            mCardIdList.add(launcherCard.getCard().getCardId());
            mTargetIdList.add(launcherCard.getCard().getTarget());
            mGroupIdList.add(launcherCard.getCardType().getTypeString());
            // Template types are checked before the card type, so an ITEM card that carries a
            // TvLivePreviewItemTemplate takes the template's image URL rather than the ItemCard's.
            if (launcherCard.getTemplateData() instanceof TvMyRecordingsItemTemplate) {
                mImageUrlList.add(((TvMyRecordingsItemTemplate) (launcherCard.getTemplateData())).getImageUrl());
            } else if (launcherCard.getTemplateData() instanceof TvLivePreviewItemTemplate) {
                mImageUrlList.add(((TvLivePreviewItemTemplate) (launcherCard.getTemplateData())).getImageUrl());
            } else if (launcherCard.getCardType() == CardType.ITEM_GROUP) {
                // Groups have no image here; adding null keeps mImageUrlList the same length as
                // the other three lists.
                mImageUrlList.add(null);
            } else {
                // Every remaining card is cast to ItemCard, so a card of another class reaching
                // this branch would throw ClassCastException.
                mImageUrlList.add(((ItemCard) launcherCard).getImageUrl());
            }
        }
    }

    /**
     * Sets the request target and card type for a spinner position. Position 7 asks for ITEM_GROUP
     * cards under the broader target "live". Positions outside 1 to 7 leave both fields unchanged.
     */
    private void selectTargetAndCardType(final int sectionPosition) {
        switch (sectionPosition) {
            case 1:
                mTarget = "live @@ onNow";
                mCardType = CardType.ITEM;
                break;
            case 2:
                mTarget = "live @@ scheduledRecording";
                mCardType = CardType.ITEM;
                break;
            case 3:
                mTarget = "live @@ recordedProgram";
                mCardType = CardType.ITEM;
                break;
            case 4:
                mTarget = "live @@ myRecordings";
                mCardType = CardType.ITEM;
                break;
            case 5:
                mTarget = "live @@ livePreview";
                mCardType = CardType.ITEM;
                break;
            case 6:
                mTarget = "home @@ myAppsAndGames";
                mCardType = CardType.ITEM;
                break;
            case 7:
                mTarget = "live";
                mCardType = CardType.ITEM_GROUP;
                break;
            default:
                break;
        }
    }

    /**
     * A new adapter is set on each response. It holds the four display lists themselves, not
     * copies, so later in-place changes to those lists reach it.
     */
    private void setCdaDataListAdapter() {
        final CdaDataListAdapter cdaListAdapter =
                new CdaDataListAdapter(CdaDataDisplayActivityDI.this, mCardIdList, mTargetIdList, mGroupIdList, mImageUrlList);
        mCdaListView.setAdapter(cdaListAdapter);
    }

    /**
     * Keeps a row's views so that a recycled row skips findViewById.
     */
    private class CdaDataListViewHolder {
        private ImageView mMainImageView;
        private TextView mCardIdTextView;
        private TextView mTargetTextView;
        private TextView mGroupIdTextView;
    }

    /**
     * Reads rows straight from the activity's four parallel lists and takes the row count from the
     * card id list.
     */
    private final class CdaDataListAdapter extends BaseAdapter {

        private final Context mContext;
        private final List   mCardIds;
        private final List   mTargets;
        private final List   mGroupIds;
        private final List   mImageUrls;

        private CdaDataListAdapter(final Context context, final List cardIds, final List targets, final List groupIds, final List imageUrls) {
            mContext = context;
            mCardIds = cardIds;
            mTargets = targets;
            mGroupIds = groupIds;
            mImageUrls = imageUrls;
        }

        @Override
        public int getCount() {
            return mCardIds.size();
        }

        @Override
        public Object getItem(final int position) {
            // Not implemented...
            return null;
        }

        @Override
        public long getItemId(final int position) {
            // Not implemented...
            return 0;
        }

        @Override
        public View getView(final int position, final View convertView, final ViewGroup parent) {
            final View view;
            final CdaDataListViewHolder holder;
            // Only a new row is inflated and given a holder; a recycled row reuses the holder
            // stored in its tag.
            if (convertView == null) {
                final LayoutInflater viewInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = viewInflater.inflate(R.layout.card_data_info_template, null);

                holder = new CdaDataListViewHolder();
                holder.mCardIdTextView = (TextView) (view.findViewById(R.id.card_id));
                holder.mTargetTextView = (TextView) (view.findViewById(R.id.target_id));
                holder.mGroupIdTextView = (TextView) (view.findViewById(R.id.group_id));
                holder.mMainImageView = (ImageView) view.findViewById(R.id.main_image);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (CdaDataListViewHolder) view.getTag();
            }

            // The placeholder is passed as the error image, so a row whose URL fails to load shows
            // it.
            final Drawable placeHolder = getBaseContext().getDrawable(R.drawable.placeholder);
            // Every bind starts a fresh load into the row's ImageView, so a recycled row gets the
            // image for its new position.
            Dependencies.get().getImageLoader().with(getBaseContext()).load((String) mImageUrls.get(position), ImageLoaderUrlParams.FOR_CAROUSEL)
                    .error(placeHolder).usingLifecycleObservable(null).into(holder.mMainImageView);
            // The raw lists are cast to CharSequence here, so each entry must be a text value such
            // as a String.
            holder.mCardIdTextView.setText((CharSequence) mCardIds.get(position));
            holder.mTargetTextView.setText((CharSequence) mTargets.get(position));
            holder.mGroupIdTextView.setText((CharSequence) mGroupIds.get(position));

            return view;
        }
    }
}
