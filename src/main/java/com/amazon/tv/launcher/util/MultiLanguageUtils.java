/*
 * Builds language text for a title from the audio languages of its best viewing option. Every
 * public method first resolves the language codes through getLanguageCodeList, which returns null
 * when there is no model or no usable option. Codes are turned into display names with Locale,
 * then put into string-array resource templates that are chosen by how many languages there are.
 * Each method returns null when too few languages are present.
 */
package com.amazon.tv.launcher.util;

import android.content.Context;
import android.content.res.Resources;

import com.amazon.tv.launcher.R;
import com.amazon.tv.launcher.content.UserAccountManager;
import com.amazon.tv.launcher.content.ViewingOptionViewModel;
import com.amazon.tv.launcher.content.ViewingOptionsController;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Utility class to hold multi-language methods.
 */
public class MultiLanguageUtils {

    /**
     * Null means "unknown" and is treated by callers the same as having too few languages.
     */
    private static List<String> getLanguageCodeList(ViewingOptionViewModel viewingOptionViewModel) {
        List<String> languageCodeList = null;
        if (viewingOptionViewModel != null) {
            ViewingOptionsController.ComradeViewingOptionEntitlement viewingOption =
                    ViewingOptionsController.getBestOption(
                            viewingOptionViewModel, UserAccountManager.getInstance());
            if (viewingOption != null && viewingOption.mViewingOption != null) {
                languageCodeList = viewingOption.mViewingOption.getAudioLanguages();
            }
        }
        return languageCodeList;
    }

    public static boolean hasGuillemet(ViewingOptionViewModel viewingOptionViewModel) {
        List<String> languageCodeList = getLanguageCodeList(viewingOptionViewModel);
        // True only when two or more audio languages are present; a single language does not
        // count.
        return languageCodeList != null && languageCodeList.size() >= 2;
    }

    public static String languageDescriptionText(String description, Context context,
            ViewingOptionViewModel viewingOptionViewModel) {
        List<String> languageCodeList = getLanguageCodeList(viewingOptionViewModel);
        String finalDescription = null;
        // A description is built only for two or more languages; otherwise null is returned rather
        // than the plain description.
        if (languageCodeList != null && languageCodeList.size() >= 2) {
            String languageList = languageList(context, languageCodeList);
            Resources res = context.getResources();
            // The full language list is wrapped in its own template first, and then placed on a
            // new line after the description.
            languageList = res.getString(R.string.languages_in_synopsis_modal, languageList);
            finalDescription = res.getString(
                    R.string.mini_details_description_in_new_line, description, languageList);
        }

        return finalDescription;
    }

    public static String getMultiLanguageBoxText(Context context,
            ViewingOptionViewModel viewingOptionViewModel) {
        String text = null;
        List<String> languageCodeList = getLanguageCodeList(viewingOptionViewModel);
        // The box text needs at least one language, unlike the other two methods, which need two.
        if (languageCodeList != null && !languageCodeList.isEmpty()) {
            text =  upTo3LanguageList(context, languageCodeList);
        }

        return text;
    }

    /**
     * Creates up to 3 language text message according to number of languages.
     *
     * @param context
     * @param languageCodeStringList - list of language codes, like "eng", "fra".
     * @return multi-language box text.
     */
    private static String upTo3LanguageList(Context context, List<String> languageCodeStringList) {
        ArrayList<String> languageStringList = new ArrayList<String>();
        int languageCount = languageCodeStringList.size();

        // Shows all names when there are 1 to 3 languages, and only the first two when there are
        // more; for example, 5 codes give 2 names.
        int languagesToDisplay = languageCount == 3 ? 3 : Math.min(2, languageCount);
        //beginning of string list
        for (int i = 0; i < languagesToDisplay; i++) {
            // The code is used as the Locale language, and the name is given in the device's
            // default locale.
            Locale localeInstance = new Locale(languageCodeStringList.get(i));
            String language = localeInstance.getDisplayLanguage();
            languageStringList.add(language);
        }

        // add the remainder message, when >3 languages
        if (languageCount > 3) {
            // The remaining count is total minus the two names shown, so 5 languages give "3".
            languageStringList.add(String.valueOf(languageCount-2));
        }

        String[] languageArray = context.getResources()
                .getStringArray(R.array.max_3_languages);

        // Picks template 0, 1 or 2 for 1 to 3 languages and template 3 for four or more, so
        // max_3_languages must hold at least four entries.
        int languageIndex = Math.min(4,languageCount) - 1;
        Object[] languageStringListArray = languageStringList.toArray(new Object[languageStringList.size()]);

        return String.format(languageArray[languageIndex], languageStringListArray);
    }

    /**
     * Takes a list of language codes and creates a text message of the full-size list.
     * It uses appropriate formatting.
     *
     * @param context
     * @param languageCodeList - list of language codes, like "eng", "fra".
     * @return a string representing the provided list.
     */
    private static String languageList(Context context, List<String> languageCodeList) {
        Resources res = context.getResources();
        List<String> languagePairList = new ArrayList<String>(languageCodeList.size());
        String languagePairFormat = res.getString(R.string.language_pair);

        for (int i = 0; i < languageCodeList.size(); i++) {
            String languageCode = languageCodeList.get(i);
            Locale localeInstance = new Locale(languageCode);

            String langLocal = localeInstance.getDisplayLanguage();
            // The first name is in the device language and the second in the language itself, for
            // example "French" and "français".
            String langLang = localeInstance.getDisplayLanguage(localeInstance);

            // When both names are the same, as with the device's own language, a single name is
            // used instead of a pair.
            if (langLocal.equals(langLang)) {
                languagePairList.add(langLocal);

            } else {
                languagePairList.add(String.format(languagePairFormat, langLocal, langLang));
            }
        }

        int languagesCount = languagePairList.size();
        String[] languagesListTemplates = context.getResources().getStringArray(R.array.item_list);

        // The count is clamped to the last template; with 3 templates and 5 languages, index 2 is
        // used. Callers only reach here with two or more codes, so the index is never negative.
        int listTemplateIndex = languagesCount > languagesListTemplates.length - 1 ?
                languagesListTemplates.length - 1 : languagesCount - 1;

        String languageListTemplate = languagesListTemplates[listTemplateIndex];

        // Each language string fills one slot of the chosen template, in the order of the codes.
        return String.format(languageListTemplate, languagePairList.toArray(new Object[languagesCount]));
    }
}
