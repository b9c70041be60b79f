/*
 * Works out which viewing option a title's viewing-options payload presents as primary, and
 * answers display questions about it: audio and subtitle languages, UHD and Dolby Vision, rental
 * expiry, watch progress and whether it can play. Most queries start from the presentation's
 * primary action. getPrimaryAction picks that action, replacing an inline dialog with an action
 * from the first group of its dialog. getViewingOption then maps an action to the option whose id
 * it carries. When no single primary option resolves, the action-group helpers flatten the primary
 * group's actions and combine the options those actions point to. hasNoValidPrimaryViewingOption
 * is the shared guard behind many of the null or false early returns, and every member is static,
 * with no state beyond constants.
 */
package com.amazon.tv.launcher.util;

import android.content.Context;
import android.text.format.DateUtils;
import android.util.Log;

import com.amazon.tv.caltrain.util.UIUtils;
import com.amazon.tv.launcher.R;
import com.amazon.tv.launcher.content.ComradeManager;
import com.amazon.tv.mediabrowse.cache.ICacheContext;
import com.amazon.tv.mediabrowse.model.Quality;
import com.amazon.tv.mediabrowse.model.RentalInfo;
import com.amazon.tv.mediabrowse.model.ViewingOption;
import com.amazon.tv.mediabrowse.model.ViewingOptions;
import com.amazon.tv.mediabrowse.model.presentation.Action;
import com.amazon.tv.mediabrowse.model.presentation.ActionGroup;
import com.amazon.tv.mediabrowse.model.presentation.PurchaseConfirmationInfo;
import com.amazon.tv.mediabrowse.model.presentation.Selection;
import com.amazon.tv.util.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.StringUtils;

public class ViewingOptionUtils {

    private static final String TAG = Utils.safeTag(ViewingOptionUtils.class.getSimpleName());

    /**
     * Cache reference types that clearViewingOptionRelatedCaches drops together; adding a type
     * here makes it cleared alongside the others.
     */
    private static final List<String> VIEWING_OPTION_RELATED_REF_TYPES =
            Arrays.asList("com.amazon.mediabrowse.viewingoptions@9",
                    "com.amazon.mediabrowse.tile@2",
                    "com.amazon.mediabrowse.minidetails@1",
                    "com.amazon.mediabrowse.contextMenu@1");

    /**
     * Removes every cached entry of each listed reference type, one type at a time; the cache
     * context must be non-null.
     */
    public static void clearViewingOptionRelatedCaches(ICacheContext cacheContext) {

        for (final String viewingOptionsRelatedRefType : VIEWING_OPTION_RELATED_REF_TYPES) {
            cacheContext.removeAllWithType(viewingOptionsRelatedRefType);
        }

    }

    /**
     * True only for a partial watch: the percentage must be present and strictly between 0 and
     * 100, and the completed flag must be false. For example 0 or 100 gives false, and 40 gives
     * false if the completed flag is already set.
     */
    public static boolean currentlyWatching(ViewingOption selectedOption) {
        Integer progressPercentage = selectedOption.getProgressPercentage();
        boolean watchCompleted = selectedOption.getHasCompletedWatching();
        return progressPercentage != null && progressPercentage > 0 && progressPercentage < 100 && !watchCompleted;
    }

    /**
     * Returns the primary option's audio languages when one resolves; otherwise returns the union
     * over the options reachable from the primary dialog group. A null payload or an empty option
     * list yields an empty list rather than null.
     */
    public static List getAudioFormats(ViewingOptions proposedViewingOptions) {
        if (proposedViewingOptions != null && !proposedViewingOptions.getOptions().isEmpty()) {
            ViewingOption primaryViewingOption = getPrimaryViewingOption(proposedViewingOptions);
            if (primaryViewingOption == null) {
                return getAudioFormatsForActionGroup(proposedViewingOptions);
            } else {
                return primaryViewingOption.getAudioLanguages();
            }
            
        } else {
            return Collections.emptyList();
        }
    }

    /**
     * Collects audio languages from each option that the flattened primary-group actions point to,
     * deduplicated in first-seen order by the LinkedHashSet: options with [en, de] and [de, fr]
     * give [en, de, fr]. Actions that map to no option are skipped, and a null or empty group
     * gives an empty list.
     */
    private static List getAudioFormatsForActionGroup(ViewingOptions viewingOptions) {
        List primaryGroupActions = getPrimaryGroupActions(viewingOptions);
        List flattenedPrimaryGroupActions = getFlattenedActionsInGroup(primaryGroupActions);
        List audioFormats;
        if (flattenedPrimaryGroupActions != null && !flattenedPrimaryGroupActions.isEmpty()) {
            Set audioFormatSet = new LinkedHashSet();
            for (Object primaryGroupActionObject : flattenedPrimaryGroupActions) {
                Action primaryGroupAction = (Action) primaryGroupActionObject;
                ViewingOption correspondingViewingOption = getViewingOption(viewingOptions, primaryGroupAction);
                if (correspondingViewingOption != null) {
                    audioFormatSet.addAll(correspondingViewingOption.getAudioLanguages());
                }
            }
            audioFormats = new ArrayList(audioFormatSet);
        } else {
            audioFormats = Collections.emptyList();
        }
        return audioFormats;
    }

    /**
     * Converts the option's duration from seconds to milliseconds and clamps negative durations to
     * 0; a null option also gives 0. For example 90 seconds becomes 90000.
     */
    private static long getDurationMillis(ViewingOption viewingOption) {
        return viewingOption != null
                ? TimeUnit.SECONDS.toMillis(Math.max(viewingOption.getDuration(), 0))
                : TimeUnit.SECONDS.toMillis(0);
    }

    /**
     * Concatenates the actions of every group in the action's dialog, in group order, without
     * expanding any dialogs found inside them. An action with no dialog or no groups gives an
     * empty list, and the action itself must be non-null.
     */
    public static List getFlattenedActionsInDialog(Action action) {
        List flattenedActions = new ArrayList();
        if (action.getDialog() != null && !action.getDialog().getGroups().isEmpty()) {
            for (ActionGroup actionGroup : action.getDialog().getGroups()) {
                for (Action flattenedAction : actionGroup.getActions()) {
                    flattenedActions.add(flattenedAction);
                }
            }
        }
        return flattenedActions;
    }

    /**
     * Expands each DIALOG action in place into its dialog's actions, one level deep, and keeps
     * every other entry as is, including null entries. Order is preserved: [A, D(B, C), E] becomes
     * [A, B, C, E]. A null or empty input returns null, not an empty list, which is why callers
     * check for null before iterating.
     */
    public static List getFlattenedActionsInGroup(List actions) {
        List inflatedActions = null;
        if (actions != null && !actions.isEmpty()) {
            inflatedActions = new ArrayList();
            for (int actionIndex = 0; actionIndex < actions.size(); actionIndex++) {
                Action action = (Action) actions.get(actionIndex);
                if (action != null && action.getActionType() == Action.ActionType.DIALOG) {
                    inflatedActions.addAll(getFlattenedActionsInDialog(action));
                } else {
                    inflatedActions.add(action);
                }
            }
        }
        return inflatedActions;
    }

    /**
     * Computes how far a live option has played, as a percentage of its duration, using the wall
     * clock; a null action, option id or payload gives null.
     */
    public static Integer getLiveProgress(Action action, ViewingOptions viewingOptions) {
        Integer progress = null;
        if (action == null) {
            return null;
        }
        Integer selectedViewingOptionId = action.getOptionId();
        if (selectedViewingOptionId == null) {
            return null;
        }
        if (viewingOptions == null) {
            return null;
        }
        // An option whose id matches but which lacks a start time is skipped, so a later option
        // with the same id can still supply the result; if nothing matches, progress stays null.
        for (ViewingOption vo : viewingOptions.getOptions()) {
            if (selectedViewingOptionId.intValue() == vo.getOptionId()) {
                Date voStartTime = vo.getStartTime();
                if (voStartTime == null) {
                    continue;
                }
                long currentTime = System.currentTimeMillis();
                long duration = getDurationMillis(vo);
                long voStartTimeMillis = voStartTime.getTime();
                // A start time still in the future means nothing has aired yet, so no progress is
                // reported.
                if (voStartTimeMillis > currentTime) {
                    return null;
                }
                // Uses float division and then truncates to int. Started 30 minutes ago with a
                // 3600-second duration gives 1800000 * 100 / 3600000 = 50. After the end time the
                // value grows past 100, as it is not clamped.
                progress = (int) ((currentTime - voStartTimeMillis) * 100.0f / duration);
                break;
            }
        }
        return progress;
    }

    /**
     * Resolves the option id an action refers to, with -1 meaning none. OPTION actions use their
     * own id. PURCHASE actions with confirmation info use the id of the confirmation's nested
     * action, which must be non-null. Any other type, a null action or a missing id gives -1.
     */
    public static int getOptionIdForViewingOption(Action action) {
        if (action == null) {
            return -1;
        } else if (action.getActionType() != Action.ActionType.OPTION) {
            if (action.getActionType() == Action.ActionType.PURCHASE && action.getPurchase() != null) {
                PurchaseConfirmationInfo pci = action.getPurchase();
                if (pci.getAction().getOptionId() == null) {
                    return -1;
                } else {
                    action = pci.getAction();
                }
            } else {
                return -1;
            }
        }

        return action.getOptionId() == null ? -1 : action.getOptionId();
    }

    /**
     * Returns the presentation's primary action unchanged unless it is an INLINE_DIALOG. In that
     * case it is replaced by an action from the primary dialog group: the first one, or, with
     * isSingleOffer, that action only when the group holds exactly one. Returns null when the
     * payload lacks options, presentation or primary action, or when the inline dialog yields no
     * action.
     */
    public static Action getPrimaryAction(ViewingOptions proposedViewingOptions, boolean isSingleOffer) {
        if (hasNoValidPrimaryViewingOption(proposedViewingOptions)) {
            return null;
        } else {
            if (Action.ActionType.INLINE_DIALOG == proposedViewingOptions.getPresentation().getPrimaryAction()
                    .getActionType()) {
                return isSingleOffer
                        ? getPrimaryViewingOptionActionForBuyboxV2SingleOffer(proposedViewingOptions)
                        : getPrimaryViewingOptionActionForBuyboxV2(proposedViewingOptions);
            }
            return proposedViewingOptions.getPresentation().getPrimaryAction();
        }
    }

    /**
     * Returns the action list of the first group in the primary action's dialog, but only when
     * that action is a DIALOG or an INLINE_DIALOG. Any other action type, a missing dialog, or a
     * group list that is empty or starts with null gives null.
     */
    public static List getPrimaryGroupActions(ViewingOptions
                                                                                   proposedViewingOptions) {

        if (hasNoValidPrimaryViewingOption(proposedViewingOptions)) {
            return null;
        }

        final List nestedDialogActionTypes =
                new ArrayList<>(Arrays.asList(Action.ActionType.DIALOG,
                        Action.ActionType.INLINE_DIALOG));

        Action primaryAction = proposedViewingOptions.getPresentation()
                .getPrimaryAction();

        if (primaryAction.getActionType() != null &&
                nestedDialogActionTypes.contains(primaryAction.getActionType())) {

            if (primaryAction.getDialog() != null) {
                Selection dialog = primaryAction.getDialog();
                if (dialog.getGroups() != null && !dialog.getGroups().isEmpty()
                        && dialog.getGroups().get(0) != null) { //take first group
                    return dialog.getGroups().get(0).getActions();
                }
            }
        }

        return null;
    }

    /**
     * Uses single-offer resolution, so an inline dialog with several offers yields no primary
     * option and callers fall back to the group helpers. The chosen action is then mapped to the
     * option with the same id, or to null if none matches.
     */
    public static ViewingOption getPrimaryViewingOption(ViewingOptions proposedViewingOptions) {
        Action primaryAction;

        if (hasNoValidPrimaryViewingOption(proposedViewingOptions)) {
            return null;
        } else {
            primaryAction = getPrimaryAction(proposedViewingOptions, true);
            return getViewingOption(proposedViewingOptions, primaryAction);
        }
    }

    /**
     * Takes the first action of the primary group, whatever its type; returns null when the group
     * is missing or empty.
     */
    public static Action getPrimaryViewingOptionActionForBuyboxV2(ViewingOptions
                                                                                                   proposedViewingOptions) {

        if (hasNoValidPrimaryViewingOption(proposedViewingOptions)) {
            return null;
        }

        List primaryGroupActions = getPrimaryGroupActions(proposedViewingOptions);
        if (primaryGroupActions == null || primaryGroupActions.isEmpty()) {
            return null;
        }

        return (Action) primaryGroupActions.get(0);
    }

    /**
     * Same as the multi-offer variant but requires the primary group to hold exactly one action;
     * two or more offers give null, so no option is treated as primary.
     */
    public static Action getPrimaryViewingOptionActionForBuyboxV2SingleOffer(ViewingOptions
                                                                                                           proposedViewingOptions) {
        if (hasNoValidPrimaryViewingOption(proposedViewingOptions)) {
            return null;
        }
        List primaryGroupActions = getPrimaryGroupActions(proposedViewingOptions);
        if (primaryGroupActions == null || primaryGroupActions.size() != 1) {
            return null;
        }
        return (Action) primaryGroupActions.get(0);
    }

    /**
     * Returns the rental's expiration date only while it lies in the future. A missing rental, a
     * missing date, or a date at or before now gives null, so callers can treat null as nothing to
     * show.
     */
    public static Date getRentalExpirationDate(RentalInfo rentalInfo) {
        if (rentalInfo == null) {
            return null;
        } else {
            Date bindexpDate = rentalInfo.getExpirationDate();
            if (bindexpDate == null) {
                return null;
            } else if (bindexpDate.getTime() - System.currentTimeMillis() <= 0) {
                return null;
            } else {
                return bindexpDate;
            }
        }
    }

    /**
     * Based on Expiration Date and Context the respective string
     * values are selected from the plurals resources and are combined together.
     *
     * @param expirationDate
     * @param context
     * @param plurals        The number used to get the correct string for the current language's plural
     *                       rules.
     * @return string interpreting the rental expiration.
     */
    public static CharSequence getRentalExpirationText(Date expirationDate, Context context, int plurals) {
        if (expirationDate != null) {

            // The date is shown as an abbreviated month and day without the year, and the time is
            // abbreviated, both following the context's locale settings.
            String date = DateUtils.formatDateTime(context, expirationDate.getTime(),
                    DateUtils.FORMAT_ABBREV_MONTH | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_NO_YEAR);
            String time = DateUtils.formatDateTime(context, expirationDate.getTime(),
                    DateUtils.FORMAT_ABBREV_TIME | DateUtils.FORMAT_SHOW_TIME);

            // plurals is passed twice: once to pick the plural form and again as the first format
            // argument, followed by the date and time strings.
            return context.getResources().getQuantityString(R.plurals.tv_rental_expiring, plurals, plurals, date, time);
        }
        return null;
    }

    /**
     * Returns the rental info of the resolved primary option, or null when no primary option
     * resolves or it carries no rental info.
     */
    public static RentalInfo getRentalInfo(ViewingOptions proposedViewingOptions) {
        if (proposedViewingOptions != null) {
            ViewingOption vopt = getPrimaryViewingOption(proposedViewingOptions);
            if (vopt != null) {
                RentalInfo rentalInfo = vopt.getRentalInfo();
                if (rentalInfo != null) {
                    return rentalInfo;
                }
            }
        }
        return null;
    }

    /**
     * Only a plain DIALOG primary action supplies a label; INLINE_DIALOG and other types give
     * null, as does any missing link in the chain. The primary text goes through the styled text
     * processor, which must be non-null.
     */
    public static CharSequence getSelectionPrimaryLabel(ViewingOptions viewingOptions, StyledTextProcessor
            styledTextProcessor) {
        if (viewingOptions != null
                && viewingOptions.getPresentation() != null
                && viewingOptions.getPresentation().getPrimaryAction() != null
                && Action.ActionType.DIALOG.equals(viewingOptions.getPresentation().getPrimaryAction()
                .getActionType())) {
            return styledTextProcessor.getText(viewingOptions.getPresentation().getPrimaryAction()
                    .getPrimaryText());
        } else {
            return null;
        }
    }

    /**
     * Mirrors getAudioFormats for subtitle languages: the primary option's list when one resolves,
     * otherwise the deduplicated union across the primary group. A null payload or empty options
     * give an empty list.
     */
    public static List getSubtitles(ViewingOptions proposedViewingOptions) {
        if (proposedViewingOptions != null && !proposedViewingOptions.getOptions().isEmpty()) {
            ViewingOption primaryViewingOption = getPrimaryViewingOption(proposedViewingOptions);
            if (primaryViewingOption == null) {
                return getSubtitlesForActionGroup(proposedViewingOptions);
            } else {
                return primaryViewingOption.getSubtitleLanguages();
            }
        } else {
            return Collections.emptyList();
        }
    }

    /**
     * Builds the same first-seen, duplicate-free union as the audio helper, but skips options
     * whose subtitle list is null instead of adding from them.
     */
    private static List getSubtitlesForActionGroup(ViewingOptions viewingOptions) {
        List primaryGroupActions = getPrimaryGroupActions(viewingOptions);
        List flattenedPrimaryGroupActions = getFlattenedActionsInGroup(primaryGroupActions);
        List subtitles;
        if (flattenedPrimaryGroupActions != null && !flattenedPrimaryGroupActions.isEmpty()) {
            Set audioFormatSet = new LinkedHashSet();
            for (Object primaryGroupActionObject : flattenedPrimaryGroupActions) {
                Action primaryGroupAction = (Action) primaryGroupActionObject;
                ViewingOption correspondingViewingOption = getViewingOption(viewingOptions, primaryGroupAction);
                if (correspondingViewingOption != null && correspondingViewingOption.getSubtitleLanguages() != null) {
                    audioFormatSet.addAll(correspondingViewingOption.getSubtitleLanguages());
                }
            }
            subtitles = new ArrayList(audioFormatSet);
        } else {
            subtitles = Collections.emptyList();
        }
        return subtitles;
    }

    /**
     * Finds the option whose id equals the one the action refers to and returns the first match.
     * The payload must be non-null. A null option list, an action that resolves to -1, or no
     * matching id all give null.
     */
    public static ViewingOption getViewingOption(ViewingOptions proposedViewingOptions, Action selectedAction) {
        if (proposedViewingOptions.getOptions() != null) {
            int selectedViewingOptionId = getOptionIdForViewingOption(selectedAction);
            if (selectedViewingOptionId == -1) {
                return null;
            }
            List options = proposedViewingOptions.getOptions();
            int size = options.size();
            for (int index = 0; index < size; index++) {
                ViewingOption vo = (ViewingOption) options.get(index);
                if (vo.getOptionId() == selectedViewingOptionId) {
                    return vo;
                }
            }
        }
        return null;
    }

    /**
     * Returns the first option whose provider equals providerId, or null if there is none; the
     * payload must be non-null. StringUtils.equals treats two nulls as equal, so a null providerId
     * matches the first option that has no provider.
     */
    public static ViewingOption getViewingOptionForPartner(ViewingOptions proposedViewingOptions, String providerId) {

        ViewingOption settingsViewingOption = null;
        if (proposedViewingOptions.getOptions() != null) {
            List viewingOptions = proposedViewingOptions.getOptions();
            for (Object o : viewingOptions) {
                ViewingOption vo = (ViewingOption) o;
                if (StringUtils.equals(vo.getProvider(), providerId)) {
                    settingsViewingOption = vo;
                    break;
                }
            }
        }
        return settingsViewingOption;
    }

    /**
     * Returns the progress percentage of the single-offer primary option; null when no option
     * resolves or it has no progress.
     */
    public static Integer getViewingProgress(ViewingOptions viewingOptions) {
        ViewingOption primaryViewingOption = getPrimaryViewingOption(viewingOptions);
        if (primaryViewingOption == null) {
            return null;
        }
        return primaryViewingOption.getProgressPercentage();
    }

    /**
     * True if any option reachable from the flattened primary group is Dolby Vision; the scan
     * stops at the first hit.
     */
    private static boolean hasAnyPrimaryGroupActionDoblyVision(ViewingOptions
                                                                                        viewingOptions) {
        List primaryGroupActions = getPrimaryGroupActions(viewingOptions);
        List flattenedPrimaryGroupActions = getFlattenedActionsInGroup(primaryGroupActions);
        if (flattenedPrimaryGroupActions != null && !flattenedPrimaryGroupActions.isEmpty()) {
            for (Object primaryGroupActionObject : flattenedPrimaryGroupActions) {
                Action primaryGroupAction = (Action) primaryGroupActionObject;
                ViewingOption correspondingViewingOption = getViewingOption(viewingOptions, primaryGroupAction);
                if (correspondingViewingOption != null && correspondingViewingOption.getIsDolbyVision()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Same scan as the Dolby Vision check, asking UIUtils whether an option's non-null subtitle
     * list counts as subtitle support.
     */
    private static boolean hasAnyPrimaryGroupActionSubtitleSupport(ViewingOptions
                                                                                            viewingOptions) {
        List primaryGroupActions = getPrimaryGroupActions(viewingOptions);
        List flattenedPrimaryGroupActions = getFlattenedActionsInGroup(primaryGroupActions);
        if (flattenedPrimaryGroupActions != null && !flattenedPrimaryGroupActions.isEmpty()) {
            for (Object primaryGroupActionObject : flattenedPrimaryGroupActions) {
                Action primaryGroupAction = (Action) primaryGroupActionObject;
                ViewingOption correspondingViewingOption = getViewingOption(viewingOptions, primaryGroupAction);
                if (correspondingViewingOption != null &&
                        correspondingViewingOption.getSubtitleLanguages() != null &&
                        UIUtils.hasSubtitleSupport(correspondingViewingOption.getSubtitleLanguages())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Same scan, true for the first option whose quality equals UHD; calling equals on Quality.UHD
     * keeps a null quality from throwing.
     */
    private static boolean hasAnyPrimaryGroupActionUhdSupport(ViewingOptions
                                                                                       viewingOptions) {
        List primaryGroupActions = getPrimaryGroupActions(viewingOptions);
        List flattenedPrimaryGroupActions = getFlattenedActionsInGroup(primaryGroupActions);
        if (flattenedPrimaryGroupActions != null && !flattenedPrimaryGroupActions.isEmpty()) {
            for (Object primaryGroupActionObject : flattenedPrimaryGroupActions) {
                Action primaryGroupAction = (Action) primaryGroupActionObject;
                ViewingOption correspondingViewingOption = getViewingOption(viewingOptions, primaryGroupAction);
                if (correspondingViewingOption != null && Quality.UHD.equals(correspondingViewingOption.getQuality())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The primary option is checked first. The group's options are scanned only if it is missing
     * or not Dolby Vision, so a multi-offer inline dialog can still report support.
     */
    public static boolean hasDolbyVision(ViewingOptions proposedViewingOptions) {
        if (proposedViewingOptions == null) {
            return false;
        } else {
            ViewingOption primaryViewingOption = getPrimaryViewingOption(proposedViewingOptions);

            if (primaryViewingOption != null && primaryViewingOption.getIsDolbyVision()) {
                return true;
            } else {
                return hasAnyPrimaryGroupActionDoblyVision(proposedViewingOptions);
            }
        }
    }

    /**
     * Shared guard: true when the payload, its option list, its presentation or the presentation's
     * primary action is null. An empty option list still counts as valid.
     */
    public static boolean hasNoValidPrimaryViewingOption(ViewingOptions proposedViewingOptions) {

        if (proposedViewingOptions == null ||
                proposedViewingOptions.getOptions() == null ||
                proposedViewingOptions.getPresentation() == null ||
                proposedViewingOptions.getPresentation().getPrimaryAction() == null) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Checks the primary option first and then the primary group's options, in the same order the
     * Dolby Vision and UHD checks use.
     */
    public static boolean hasSubtitleSupport(ViewingOptions proposedViewingOptions) {
        if (proposedViewingOptions == null) {
            return false;
        } else {
            ViewingOption primaryViewingOption = getPrimaryViewingOption(proposedViewingOptions);

            if (primaryViewingOption != null
                    && primaryViewingOption.getSubtitleLanguages() != null
                    && UIUtils.hasSubtitleSupport(primaryViewingOption.getSubtitleLanguages())) {
                return true;
            } else {
                return hasAnyPrimaryGroupActionSubtitleSupport(proposedViewingOptions);
            }
        }
    }

    public static boolean hasUhdSupport(ViewingOptions proposedViewingOptions) {
        if (proposedViewingOptions == null) {
            return false;
        } else {
            ViewingOption primaryViewingOption = getPrimaryViewingOption(proposedViewingOptions);

            if (primaryViewingOption != null && Quality.UHD.equals(primaryViewingOption.getQuality())) {
                return true;
            } else {
                return hasAnyPrimaryGroupActionUhdSupport(proposedViewingOptions);
            }
        }
    }

    /**
     * An action of type NONE counts as disabled; a null action does not.
     */
    public static boolean isActionDisabled(Action action) {
        return action != null && action.getActionType() == Action.ActionType.NONE;
    }

    public static boolean isContentOwned(ViewingOptions proposedViewingOptions) {
        if (proposedViewingOptions == null) {
            return false;
        } else {
            // Content counts as owned only when a single primary option resolves and reports
            // ownership, so a multi-offer inline dialog gives false.
            ViewingOption primaryViewingOption = getPrimaryViewingOption(proposedViewingOptions);
            return primaryViewingOption != null && primaryViewingOption.getIsOwned();

        }
    }

    /**
     * Entitled options are always playable; live and comrade options are playable when the
     * comrade reports the content as entitled.
     *
     * @param viewingOption viewing option with option type
     * @return true if the option's content is playable, false otherwise
     */
    public static boolean isContentPlayable(ViewingOption viewingOption, ComradeManager comradeManager) {
        if (viewingOption == null) {
            return false;
        }
        ViewingOption.OptionType optionType = viewingOption.getOptionType();
        // The option type must be non-null, because switching on a null enum throws
        // NullPointerException.
        switch (optionType) {
            case ENTITLED:
                return true;
            case LIVE:
            case COMRADE:
                // LIVE and COMRADE options defer to the comrade the manager returns for this
                // option; the manager must be non-null.
                return comradeManager.getComrade(viewingOption).isComradeContentEntitled(viewingOption);
            default:
                return false;
        }
    }

    /**
     * Determine if content is playable based on instant live playback or regular entitled playback
     *
     * @param viewingOptions viewing option with option type
     * @return true if comrade/live is playable, false otherwise
     */
    public static boolean isContentPlayable(ViewingOptions viewingOptions, ComradeManager
            comradeManager) {
        // A primary option that is null or does not resolve makes the single-option overload
        // return false.
        ViewingOption viewingOption = getPrimaryViewingOption(viewingOptions);
        return isContentPlayable(viewingOption, comradeManager);
    }

    public static boolean isIntentOptionType(ViewingOptions proposedViewingOptions) {
        if (proposedViewingOptions == null
                || proposedViewingOptions.getPresentation() == null
                || proposedViewingOptions.getPresentation().getPrimaryAction() == null
                || proposedViewingOptions.getPresentation().getPrimaryAction().getOptionId() == null) {
            return false;
        }
        // The option id is used as a list position, so this check relies on ids matching
        // positions. An id outside the list, negative ones included, is logged and treated as not
        // an intent option.
        Integer optionIndex = proposedViewingOptions.getPresentation().getPrimaryAction().getOptionId();
        boolean isIntentOptionType = false;
        try {
            isIntentOptionType = proposedViewingOptions.getOptions().get(optionIndex).getOptionType()
                    == ViewingOption.OptionType.INTENT_URI;
        } catch (IndexOutOfBoundsException iob) {
            Log.e(TAG, "Index out of bounds when extracting ViewingOption from ViewingOptions");
        }
        return isIntentOptionType;
    }

    public static boolean isMBActionPlayable(Action mbPrimaryAction, ViewingOptions viewingOptions, ComradeManager comradeManager) {

        // Resolves the action to its option by id and applies the same playability rules; the
        // payload must be non-null, and an action that resolves to no option gives false.
        ViewingOption viewingOption = getViewingOption(viewingOptions, mbPrimaryAction);
        if (viewingOption != null) {
            return isContentPlayable(viewingOption, comradeManager);
        } else {
            return false;
        }
    }

    public static boolean isOptionActionType(ViewingOptions proposedViewingOptions) {
        // True only when the primary action itself is an OPTION; no dialog expansion is done.
        return proposedViewingOptions != null
                && proposedViewingOptions.getPresentation() != null
                && proposedViewingOptions.getPresentation().getPrimaryAction() != null
                && proposedViewingOptions.getPresentation().getPrimaryAction().getActionType()
                == Action.ActionType.OPTION;
    }

    public static boolean isPlayable(ViewingOptions proposedViewingOptions) {
        if (proposedViewingOptions == null) {
            return false;
        } else {
            ViewingOption primaryViewingOption = getPrimaryViewingOption(proposedViewingOptions);
            if (primaryViewingOption != null && primaryViewingOption.getIsPlayable()) {
                return true;
            } else {
                // Unlike the has-checks, this group is not flattened, so a DIALOG entry inside the
                // group maps to no option and is skipped.
                List primaryGroupActions = getPrimaryGroupActions(proposedViewingOptions);
                if (primaryGroupActions == null || primaryGroupActions.size() == 0) {
                    return false;
                }
                for (Object primaryGroupActionObject : primaryGroupActions) {
                    Action primaryGroupAction = (Action) primaryGroupActionObject;
                    primaryViewingOption = getViewingOption(proposedViewingOptions, primaryGroupAction);
                    if (primaryViewingOption != null && primaryViewingOption.getIsPlayable()) {
                        return true;
                    }
                }
                return false;
            }
        }
    }

    /**
     * @param viewingOptionsToEvaluate ViewingOptions
     * @return whether the primary action asks for playback to start.
     */
    public static boolean shouldStartPlayback(ViewingOptions viewingOptionsToEvaluate) {

        if (hasNoValidPrimaryViewingOption(viewingOptionsToEvaluate)) {
            return false;
        } else {

            // Uses multi-offer resolution, so for an inline dialog the first action of the primary
            // group decides; a null startPlay flag counts as false.
            Action primaryViewingOptionAction = getPrimaryAction(viewingOptionsToEvaluate, false);

            return primaryViewingOptionAction != null
                    && primaryViewingOptionAction.getStartPlay() != null
                    && primaryViewingOptionAction.getStartPlay();
        }
    }

    /**
     * Only an exact 100 counts. The completed flag that currentlyWatching reads is not consulted,
     * and a null option or percentage gives false.
     */
    public static boolean watchCompleted(ViewingOption viewingOption) {
        Integer progressPercentage;
        return viewingOption != null
                && (progressPercentage = viewingOption.getProgressPercentage()) != null
                && progressPercentage == 100;
    }
}
