/*
 * Feeds one PersonItem's fields to the person details page. Text keys map to the name text, bio,
 * roles, quotes, trivia, known-for list and an attribution flag, and the "qualifiedImage" image
 * key maps to the image's base URL. Multi-entry fields are joined with a blank-line or comma
 * separator. The bio and known-for labels are blanked when their list is null or empty, so no
 * heading appears for an absent section. Keys not matched here fall through to
 * PersonDetailsDataProvider.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.model1.dataprovider.details.personlanding;

import android.content.Context;
import android.text.TextUtils;

import com.amazon.cloverleaf.scene.Node;
import com.amazon.cloverleafsupportlibrary.utils.DataProviderUtils;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.CloverleafPersonDetailsNodePresenterDI;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.dataprovider.details.view.PrimaryViewingOptionActionControllerFactory;
import com.amazon.tv.launcher.util.IHintFetcherFactory;
import com.amazon.tv.launcher.util.Util;
import com.amazon.tv.mediabrowse.model.Bio;
import com.amazon.tv.mediabrowse.model.Filmography;
import com.amazon.tv.mediabrowse.model.PersonItem;
import com.amazon.tv.mediabrowse.model.QualifiedImage;
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObservable;

import java.util.ArrayList;
import java.util.List;

public class PersonDetailsPersonItemDataProvider extends PersonDetailsDataProvider {
    /**
     * Two newlines put a blank line between entries.
     */
    private static final String LINE_BREAK = "\n\n";
    private static final String COMMA_BREAK = ", ";
    /**
     * Read on every call with nothing cached, so each result reflects the item's current contents.
     */
    private final PersonItem mPersonItem;

    public PersonDetailsPersonItemDataProvider(Context context, PersonItem personItem, CloverleafPersonDetailsNodePresenterDI.OnPersonTabChangedListener onPersonTabChangedListener, SceneNodeLifecycleObservable lifecycleObservable, IHintFetcherFactory hintFetcherFactory, IMetricsReporter metricsReporter, RemoteSettings remoteSettings, PrimaryViewingOptionActionControllerFactory primaryViewingOptionFactory) {
        super(context, onPersonTabChangedListener, lifecycleObservable, hintFetcherFactory, metricsReporter, remoteSettings, primaryViewingOptionFactory);
        mPersonItem = personItem;
    }

    /**
     * Variant that takes a ready view provider instead of building one.
     */
    public PersonDetailsPersonItemDataProvider(Context context, PersonItem item, PersonDetailsViewProvider viewProvider) {
        super(context, viewProvider);
        mPersonItem = item;
    }

    /**
     * Each entry's text is followed by a blank line, so the result ends with the separator:
     * entries "A" and "B" give "A\n\nB\n\n". A null or empty list gives "".
     */
    private String getBio() {
        StringBuilder bioTextBuilder = new StringBuilder();
        List<Bio> bioTextList = mPersonItem.getBio();
        if (bioTextList != null) {
            for (Bio bio : bioTextList) {
                bioTextBuilder.append(bio.getText());
                bioTextBuilder.append(LINE_BREAK);
            }

            return bioTextBuilder.toString();
        }
        return "";
    }

    @Override
    protected String getBioLabel() {
        // Same condition as the content checks, so the label appears only when there is at least
        // one bio entry.
        if (mPersonItem.getBio() != null && mPersonItem.getBio().size() > 0) {
            return super.getBioLabel();
        } else {
            return "";
        }
    }

    @Override
    public CharSequence getDescription(String key, int[] indexes, Node node) {
        switch (key) {
            case "text": {
                return getText();
            }
            case "roles": {
                return getRoles();
            }
        }

        return super.getDescription(key, indexes, node);
    }

    @Override
    public String getImageUrl(String key, int[] indexes) {
        // Any other key, or a person without a qualified image, yields null.
        switch (key) {
            case "qualifiedImage": {
                QualifiedImage qualifiedImage = mPersonItem.getQualifiedImage();
                if (qualifiedImage != null) {
                    return qualifiedImage.getBaseUrl();
                }
            }
        }
        return null;
    }

    @Override
    protected String getKnownForLabel() {
        if (mPersonItem.getKnownFor() != null && mPersonItem.getKnownFor().size() > 0) {
            return super.getKnownForLabel();
        } else {
            return "";
        }
    }

    /**
     * Entries are comma-joined with a trailing blank line: ["X", "Y"] gives "X, Y\n\n". A null or
     * empty list gives "".
     */
    private String getKnownFor() {
        StringBuilder stringBuilder = new StringBuilder();
        if (mPersonItem.getKnownFor() != null && mPersonItem.getKnownFor().size() > 0) {
            stringBuilder.append(TextUtils.join(COMMA_BREAK, mPersonItem.getKnownFor()));
            stringBuilder.append(LINE_BREAK);
        }
        return stringBuilder.toString();
    }

    public PersonItem getPersonItem() {
        return mPersonItem;
    }

    @Override
    public String getReadMoreText(String key, int[] indexes, Node node) {
        return DataProviderUtils.GetStyledSpannable(node, this).toString();
    }

    @Override
    public String getReadMoreTitle() {
        // The read-more title is the same person text returned for the "text" key.
        return mPersonItem.getText();
    }

    /**
     * Unlike the bio, the joined quotes have no trailing separator.
     */
    private String getQuotes() {
        return TextUtils.join(LINE_BREAK, mPersonItem.getQuotes());
    }

    /**
     * Order follows the filmography list and repeated categories are kept; the validity check
     * decides which entries appear.
     */
    private String getRoles() {
        List<String> roles = new ArrayList();
        for (Filmography filmography : mPersonItem.getFilmography()) {
            String category = filmography.getCategory();
            if (Util.isValidFilmographyCategory(filmography)) {
                // Only the first character is upper-cased and the rest is left unchanged: "actor"
                // becomes "Actor", so two valid entries give "Actor, Director".
                char[] chars = category.toCharArray();
                chars[0] = Character.toUpperCase(chars[0]);
                roles.add(new String(chars));
            }
        }
        return TextUtils.join(COMMA_BREAK, roles);
    }

    private String getShowAttributionBadge() {
        // Returned as the string "true" or "false" because it travels through the text span
        // channel.
        return Boolean.toString(mPersonItem.getQualifiedImage() != null);
    }

    private String getText() {
        return mPersonItem.getText();
    }

    @Override
    public CharSequence getTextSpan(String key, int[] indexes, Node node) {

        // These keys are resolved here first; "spannable", "bioIdentifier" and
        // "knownForIdentifier" reach the base switch, which calls the overridden label getters
        // above.
        switch (key) {
            case "showAttributionBadge": {
                return getShowAttributionBadge();
            }
            case "bio": {
                return getBio();
            }
            case "roles": {
                return getRoles();
            }
            case "text": {
                return getText();
            }
            case "quotes": {
                return getQuotes();
            }
            case "trivia": {
                return getTrivia();
            }
            case "knownFor": {
                return getKnownFor();
            }
            default:
                return super.getTextSpan(key, indexes, node);
        }
    }

    /**
     * Joined with blank lines and no trailing separator, like the quotes.
     */
    private String getTrivia() {
        return TextUtils.join(LINE_BREAK, mPersonItem.getTrivia());
    }
}
