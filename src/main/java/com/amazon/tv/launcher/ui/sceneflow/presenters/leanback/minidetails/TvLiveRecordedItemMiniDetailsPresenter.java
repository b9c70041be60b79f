/*
 * Fills a live mini details view for recording and on-now cards, choosing a branch by the
 * ItemCard's template type. The four types are my-recordings entries, recorded programs, recording
 * instructions and TvMockOnNowItemTemplate. Each branch fetches the LiveMiniDetailsDataProvider,
 * stops if it is missing, and sets title and description. It then adds whatever that template
 * offers, such as new-recording count, airing time, episode and season, up-next and content
 * badges. playShow is reached only after one of the four branches completes, while other templates
 * and non-ItemCard objects leave the view reset. A ClassCastException during the bind is caught
 * and reported through UnhandledException.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.minidetails;

import android.view.ViewGroup;

import com.amazon.firecard.template.TvItemTemplate;
import com.amazon.firecard.template.TvMyRecordingsItemTemplate;
import com.amazon.firecard.template.TvRecordedProgramItemTemplate;
import com.amazon.firecard.template.TvRecordingInstructionItemTemplate;
import com.amazon.tv.UnhandledException;
import com.amazon.tv.caltrain.cloverleaf.minidetails.dataprovider.LiveMiniDetailsDataProvider;
import com.amazon.tv.caltrain.cloverleaf.minidetails.presenters.LiveMiniDetailsPresenter;
import com.amazon.tv.caltrain.model.VideoItemContentRating;
import com.amazon.tv.cardflow.model.ItemCard;
import com.amazon.tv.launcher.Dependencies;
import com.amazon.tv.launcher.ui.TvMockOnNowItemTemplate;
import com.amazon.tv.leanback.widget.Presenter;
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObservable;
import com.amazon.tv.util.Utils;

import java.util.Date;

public class TvLiveRecordedItemMiniDetailsPresenter extends LiveMiniDetailsPresenter {

    private static final String TAG =
            Utils.safeTag(TvLiveRecordedItemMiniDetailsPresenter.class.getSimpleName());

    public TvLiveRecordedItemMiniDetailsPresenter(SceneNodeLifecycleObservable sceneNodeLifecycleObservable) {
        super(sceneNodeLifecycleObservable);
    }

    /**
     * valueOf throws IllegalArgumentException for an unknown rating string, which is treated as no
     * rating.
     */
    private VideoItemContentRating getRecordItemRating(String videoItemRating) {
        // Enum.valueOf would throw NullPointerException on null rather than the
        // IllegalArgumentException caught below, so null is answered before the try.
        if (videoItemRating == null) {
            return null;
        }
        try {
            return VideoItemContentRating.valueOf(videoItemRating);
        } catch (IllegalArgumentException ex) {
            return null;
        }
    }

    @Override
    public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object o) {
        final TvItemTemplate itemTemplate;

        // Resetting first means that every early return below leaves the view cleared instead of
        // showing the previous item.
        resetView(viewHolder);

        try {
            if (o instanceof ItemCard) {
                itemTemplate = ((ItemCard) o).getTemplateData();
                // The instanceof chain is tried in order and the first match wins. Each branch
                // does its own provider lookup, so an unmatched template returns without touching
                // the provider.
                if (itemTemplate instanceof TvMyRecordingsItemTemplate) {
                    TvMyRecordingsItemTemplate tvMyRecordingsItemTemplate = (TvMyRecordingsItemTemplate) itemTemplate;

                    final LiveMiniDetailsDataProvider liveProvider = getDataProvider(viewHolder);
                    if (liveProvider == null) {
                        return;
                    }

                    liveProvider.setTitle(tvMyRecordingsItemTemplate.getProgramTitle());
                    liveProvider.setDescription(tvMyRecordingsItemTemplate.getProgramDescription());

                    final Integer newRecordings = tvMyRecordingsItemTemplate.getNumOfNewRecordings();
                    // Only a positive count is shown, so null, 0 or a negative number leaves the
                    // header unset. For example, 3 stores 3, and the description header is then
                    // taken from the provider's getNumOfNewRecordings.
                    if (newRecordings != null && newRecordings > 0) {
                        liveProvider.setNewRecordingNumber(newRecordings);
                        liveProvider.setDescriptionHeader(liveProvider.getNumOfNewRecordings());
                    }

                    TvMyRecordingsItemTemplate.HdType hd = tvMyRecordingsItemTemplate.getHdType();
                    // A null HdType, or any value other than HD, gives false. Recordings have no
                    // UHD flag here.
                    boolean isHD = hd != null && hd.equals(TvMyRecordingsItemTemplate.HdType.HD);

                    // Only the rating, closed captions and HD vary for recordings. The fourth
                    // slot, which the live program presenter uses for UHD, and the remaining flags
                    // are fixed at false.
                    liveProvider
                            .setContentBadgeValues(getRecordItemRating(tvMyRecordingsItemTemplate.getTvRating()),
                                                   false,
                                                   tvMyRecordingsItemTemplate.hasClosedCaptions(),
                                                   false,
                                                   isHD,
                                                   false,
                                                   false,
                                                   false);

                } else if (itemTemplate instanceof TvRecordedProgramItemTemplate) {
                    TvRecordedProgramItemTemplate tvRecordedProgramItemTemplate =
                            (TvRecordedProgramItemTemplate) itemTemplate;

                    final LiveMiniDetailsDataProvider liveProvider = getDataProvider(viewHolder);
                    if (liveProvider == null) {
                        return;
                    }

                    liveProvider.setTitle(tvRecordedProgramItemTemplate.getProgramTitle());
                    liveProvider.setDescription(tvRecordedProgramItemTemplate.getProgramDescription());

                    final Integer newRecordings = tvRecordedProgramItemTemplate.getNumOfNewRecordings();
                    // Same rule as the my-recordings branch: a positive count such as 2 is stored
                    // and shown as the header, while null or 0 leaves it untouched.
                    if (newRecordings != null && newRecordings > 0) {
                        liveProvider.setNewRecordingNumber(newRecordings);
                        liveProvider.setDescriptionHeader(liveProvider.getNumOfNewRecordings());
                    }

                    // The airing time needs both ends. This branch sets no air date and does not
                    // compare start with end.
                    if (tvRecordedProgramItemTemplate.getStartTime() != null &&
                        tvRecordedProgramItemTemplate.getEndTime() != null) {
                        // set airTime if we have both start time and end time set
                        Date programStartTime = new Date(tvRecordedProgramItemTemplate.getStartTime());
                        Date programEndTime = new Date(tvRecordedProgramItemTemplate.getEndTime());
                        liveProvider.setAiringTime(programStartTime, programEndTime);
                    }

                    TvRecordedProgramItemTemplate.HdType hd = tvRecordedProgramItemTemplate.getHdtype();
                    // Note the getter here is getHdtype. As above, only an exact HD value lights
                    // the HD badge.
                    boolean isHD = hd != null && hd.equals(TvRecordedProgramItemTemplate.HdType.HD);

                    liveProvider
                            .setContentBadgeValues(getRecordItemRating(tvRecordedProgramItemTemplate.getTvRating()),
                                                   false,
                                                   tvRecordedProgramItemTemplate.hasClosedCaptions(),
                                                   false,
                                                   isHD,
                                                   false,
                                                   false,
                                                   false);

                } else if (itemTemplate instanceof TvRecordingInstructionItemTemplate) {
                    TvRecordingInstructionItemTemplate tvRecordingInstructionItemTemplate =
                            (TvRecordingInstructionItemTemplate) itemTemplate;

                    final LiveMiniDetailsDataProvider liveProvider = getDataProvider(viewHolder);
                    if (liveProvider == null) {
                        return;
                    }

                    // Instruction templates supply the title through getProgramName, not
                    // getProgramTitle as in the two recording branches.
                    liveProvider.setTitle(tvRecordingInstructionItemTemplate.getProgramName());
                    liveProvider.setDescription(tvRecordingInstructionItemTemplate.getProgramDescription());

                    //set the airtime
                    Date programStartTime = new Date(tvRecordingInstructionItemTemplate.getStartTime());
                    Date programEndTime = new Date(tvRecordingInstructionItemTemplate.getEndTime());
                    liveProvider.setAiringTime(programStartTime, programEndTime);

                    // This call uses the six-argument form of setContentBadgeValues, in which only
                    // the rating varies and every flag is false.
                    liveProvider
                            .setContentBadgeValues(getRecordItemRating(tvRecordingInstructionItemTemplate.getTvRating()),
                                                   false,
                                                   false,
                                                   false,
                                                   false,
                                                   false);
                } else if (itemTemplate instanceof TvMockOnNowItemTemplate) {
                    final TvMockOnNowItemTemplate onNowItemTemplate = (TvMockOnNowItemTemplate) itemTemplate;

                    final LiveMiniDetailsDataProvider liveProvider = getDataProvider(viewHolder);
                    if (liveProvider == null) {
                        return;
                    }
                    // A value of -1 marks a missing season or episode number.
                    int seasonNumber = onNowItemTemplate.getSeasonNumber();
                    int episodeNumber = onNowItemTemplate.getEpisodeNumber();
                    String subTitle = onNowItemTemplate.getSubtitle();

                    liveProvider.setTitle(onNowItemTemplate.getTitle());

                    liveProvider.setDescription(onNowItemTemplate.getProgramDescription());

                    // Both numbers must be 0 or more to show them. For example, season 2 with
                    // episode 5 sets both, while season 2 with episode -1 falls back to the
                    // subtitle as the description header, and nothing is set if the subtitle is
                    // null too.
                    if (seasonNumber > -1 && episodeNumber > -1) {
                        liveProvider.setEpisodeAndSeasonNumber(episodeNumber, seasonNumber);
                    } else if (subTitle != null) {
                        liveProvider.setDescriptionHeader(subTitle);
                    }

                    //set the airtime
                    Date programStartTime = new Date(onNowItemTemplate.getStartTime());
                    Date programEndTime = new Date(onNowItemTemplate.getEndTime());
                    liveProvider.setAiringTime(programStartTime, programEndTime);

                    // The up-next value is passed on as is, and whether it is non-null also sets
                    // the last badge flag below.
                    liveProvider.setUpNext(onNowItemTemplate.getUpNext());

                    // This is the six-argument form again. Closed captions and HD come from the
                    // template, and the last flag is true only when an up-next value exists.
                    liveProvider
                            .setContentBadgeValues(getRecordItemRating(onNowItemTemplate.getContentRating()),
                                                   false,
                                                   onNowItemTemplate.isHasCC(),
                                                   false,
                                                   onNowItemTemplate.isHD(),
                                                   onNowItemTemplate.getUpNext() != null);
                } else {
                    // Any other template type returns here, so playShow is skipped.
                    return;
                }

                // Reached only by the four matching branches, each of which has already confirmed
                // a provider.
                playShow(viewHolder);
            }
        } catch (ClassCastException ex) {
            // Only cast failures are caught here. Other runtime exceptions from the template
            // getters propagate to the caller.
            UnhandledException.onException(TAG, ex);
        }
    }

    @Override
    public Presenter.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        return new Presenter.ViewHolder(onCreateView(viewGroup.getContext(),
                Dependencies.get().getImageLoader()));
    }
}
