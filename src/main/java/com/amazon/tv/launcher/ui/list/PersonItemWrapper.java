/*
 * Wraps a person item for a carousel: it fills the cover banner and the mini-details panel from
 * the person item and an optional contributor, and opens the people details screen on click. When
 * a contributor is set, it decides the role line in both the banner and the mini-details. A
 * character name is shown through the cast_title_as string; otherwise the capitalized role is
 * shown. Without either, mini-details fall back to joining the person's valid filmography
 * categories. The "known for" line is built as a spanned string whose leading label is bold.
 */
package com.amazon.tv.launcher.ui.list;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.amazon.tv.carousel.decorations.BannerDecoration;
import com.amazon.tv.carousel.minidetails.IMiniDetailsProvider;
import com.amazon.tv.carousel.view.DecoratedCoverView;
import com.amazon.tv.launcher.R;
import com.amazon.tv.launcher.ui.carousel.adapter.ItemCarouselCallback;
import com.amazon.tv.launcher.ui.details.people.PeopleDetailsActivity;
import com.amazon.tv.launcher.util.Util;
import com.amazon.tv.mediabrowse.model.Bio;
import com.amazon.tv.mediabrowse.model.Contributor;
import com.amazon.tv.mediabrowse.model.Filmography;
import com.amazon.tv.mediabrowse.model.Item;
import com.amazon.tv.mediabrowse.model.PersonItem;
import com.amazon.tv.util.CustomTypefaceSpan;
import com.amazon.tv.util.FontUtils;
import com.amazon.tv.view.DynamicMiniDetailsView;
import com.amazon.tv.view.EllipsizedTextView;
import com.amazon.tv.view.FontableTextView;
import com.amazon.tv.view.MiniDescriptionTextView;

import java.util.LinkedList;
import java.util.List;

import org.apache.commons.lang.WordUtils;

public class PersonItemWrapper extends BanneredItemWrapper {
    private static final String TAG = PersonItemWrapper.class.getSimpleName();
    private final ItemCarouselCallback mCarouselCallback;
    /**
     * Optional and null until setContributor is called. The banner and mini-details read it each
     * time they are configured, so a later change only shows on the next update.
     */
    private Contributor mContributor;

    public PersonItemWrapper(Item item, ItemCarouselCallback carouselCallback) {
        super(item);
        mCarouselCallback = carouselCallback;
    }

    /**
     * A character name takes precedence over the role. If a character name exists but the context
     * is null, the subtitle stays null and the role is not tried. For example, a role "director"
     * becomes "Director" through WordUtils.capitalize.
     */
    protected void updateBannerDecoration(BannerDecoration decoration, DecoratedCoverView decoratedCoverView) {
        Context appContext = decoratedCoverView.getContext();
        PersonItem pitem = (PersonItem) getItem();
        String contribDetailsText = null;
        if (mContributor != null) {
            if (mContributor.getCharacterName() != null) {
                if (appContext != null) {
                    contribDetailsText = appContext.getString(R.string.cast_title_as, new Object[]{mContributor.getCharacterName()});
                }
            } else if (mContributor.getRole() != null) {
                contribDetailsText = WordUtils.capitalize(mContributor.getRole().toString());
            }
        }
        decoration.setupBanner(pitem.getTitle(), contribDetailsText, false, false);
        decoration.setFadeOutSelected(true);
    }

    public void onItemClick(View v) {
        Intent intent = null;
        // Only this exact type string produces an intent. Any other type just logs a warning and
        // the click does nothing.
        if (getItem().getType().equals("com.amazon.mediabrowse.personitem@2")) {
            intent = new Intent(v.getContext(), PeopleDetailsActivity.class);
        } else {
            Log.w(TAG, "Clicked on a person view, but don't know what details activity to launch! itemId=" + getItem().getRef());
        }
        if (intent != null) {
            // The details screen receives the item ref under "UUID". The refMarker and the
            // callback's extra intent extras are added only when a carousel callback was given.
            intent.putExtra("UUID", getItem().getRef());
            if (this.mCarouselCallback != null) {
                intent.putExtra("refMarker", this.mCarouselCallback.generateRefMarker(getItem().getRef(), false));
                this.mCarouselCallback.addIntentExtras(intent, getItem().getRef());
            }
            v.getContext().startActivity(intent);
        }
    }

    protected DynamicMiniDetailsView.LayoutSpec getMiniDetailsLayoutSpec(DynamicMiniDetailsView miniDetails) {
        return LauncherMiniDetailsLayoutSpecs.getTvDetailsCastLayoutSpec();
    }

    /**
     * Always reports SUCCESS. If the wrapped item is null, only the contributor's name is filled
     * in, and only when a contributor is set.
     */
    public IMiniDetailsProvider.ConfigureResult configureMiniDetailsImpl(DynamicMiniDetailsView miniDetails, boolean recycled) {
        Context appContext = miniDetails.getContext();
        PersonItem pitem = (PersonItem) getItem();
        if (pitem != null) {
            miniDetails.setViewVisibility(miniDetails.getView(R.id.imdb_logo), true);
            miniDetails.setText((FontableTextView) miniDetails.getView(R.id.person_name_text), pitem.getText());
            // The role line and the known-for line are set only when the filmography list is
            // non-null.
            if (pitem.getFilmography() != null) {
                String contribDetailsText = null;
                if (mContributor != null) {
                    if (mContributor.getCharacterName() != null) {
                        contribDetailsText = appContext.getString(R.string.cast_title_as, new Object[]{mContributor.getCharacterName()});
                    } else if (mContributor.getRole() != null) {
                        contribDetailsText = WordUtils.capitalize(mContributor.getRole().toString());
                    }
                }
                if (contribDetailsText != null) {
                    miniDetails.setText((FontableTextView) miniDetails.getView(R.id.person_role_text), contribDetailsText);
                } else {
                    // Example: valid categories "actor" and "producer" give "Actor" and
                    // "Producer", joined with the name separator. If no category is valid, the
                    // joined text is empty.
                    List<String> roles = new LinkedList<>();
                    for (int i = 0; i < pitem.getFilmography().size(); i++) {
                        Filmography filmography = (Filmography) pitem.getFilmography().get(i);
                        if (Util.isValidFilmographyCategory(filmography)) {
                            roles.add(WordUtils.capitalize(filmography.getCategory()));
                        }
                    }
                    miniDetails.setText((FontableTextView) miniDetails.getView(R.id.person_role_text), TextUtils.join(appContext.getText(R.string.name_seperator), roles));
                }
                List<String> knownFor = pitem.getKnownFor();
                // When knownFor is null, the known-for view is left as it was.
                if (knownFor != null) {
                    setKnownForText(miniDetails, TextUtils.join(appContext.getText(R.string.name_seperator), knownFor));
                }
            }
            if (pitem.getBio() != null && !pitem.getBio().isEmpty()) {
                // Only the first bio entry is shown. Its newlines become spaces so the ellipsized
                // text reads as one paragraph.
                miniDetails.setEllipsizedText(miniDetails.getDescriptionView(), ((Bio) pitem.getBio().get(0)).getText().replaceAll("\n", " "));
            }
        } else if (this.mContributor != null) {
            miniDetails.setText((FontableTextView) miniDetails.getView(R.id.person_name_text), this.mContributor.getName());
        }
        return IMiniDetailsProvider.ConfigureResult.SUCCESS;
    }

    public void setContributor(Contributor contributor) {
        this.mContributor = contributor;
    }

    /**
     * Only the ellipsized description id reacts, opening the read dialog for either text view
     * type. Every other id is ignored.
     */
    public void onMiniDetailsButtonClick(DynamicMiniDetailsView miniDetails, int detailsId, View view) {
        switch (detailsId) {
            case R.id.ellipsized_description_text:
                if (view instanceof EllipsizedTextView) {
                    ((EllipsizedTextView) view).showReadDialog();
                    return;
                } else if (view instanceof MiniDescriptionTextView) {
                    ((MiniDescriptionTextView) view).showReadDialog();
                    return;
                } else {
                    return;
                }
            default:
                return;
        }
    }

    private void setKnownForText(DynamicMiniDetailsView miniDetails, String ellipsizedShowList) {
        // Passing a null list hides the view instead of formatting it.
        MiniDescriptionTextView knownForView = (MiniDescriptionTextView) miniDetails.getView(R.id.known_for_text);
        if (ellipsizedShowList == null) {
            miniDetails.setViewVisibility(knownForView, false);
            return;
        }
        String formatted = miniDetails.getContext().getString(R.string.mini_detail_known_for, new Object[]{ellipsizedShowList});
        // The bold span covers everything before the list, assuming the list ends the formatted
        // string. Example: a formatted length of 20 with a list length of 8 bolds characters 0 to
        // 12. Flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE.
        SpannableString knownForLabel = new SpannableString(formatted);
        // Bold only the label part that precedes the show list
        knownForLabel.setSpan(CustomTypefaceSpan.getTypefaceSpan(FontUtils.FontType.HelveticaNeueBold), 0, formatted.length() - ellipsizedShowList.length(), 33);
        if (knownForView != null) {
            knownForView.setText(knownForLabel);
            knownForView.setUseGuillemet(false);
        }
        miniDetails.setViewVisibility(knownForView, true);
    }
}
