/*
 * Wraps the letter picker carousel view found in the search view's layout, building its items from
 * a localized letter string followed by backspace and space. Focus, selection, visibility and
 * enter/leave calls are forwarded to that view. The text search controller reads the same char
 * array to match hardware keys, and reads the selected item when a letter is chosen.
 */
package com.amazon.tv.launcher.ui.search;

import android.content.Context;
import android.view.View;

import com.amazon.tv.carousel.view.CarouselView1D;
import com.amazon.tv.launcher.R;
import com.amazon.tv.util.ResourceMgr;

/**
 * Wrapped carousel, which lets the user select letters to key in the text search.
 */
public class LetterPickerCarousel {
    private final CarouselView1D mLetterPicker;
    private final LetterPickerAdapter mLetterPickerAdapter;
    private char[] mLettersArray;

    /**
     * The search view must already contain the letter_picker view, since it is looked up here
     * rather than created.
     */
    public LetterPickerCarousel(BaseSearchView searchView) {
        mLetterPicker = searchView.findViewById(R.id.letter_picker);
        Context context = mLetterPicker.getContext();
        String letters = ResourceMgr.getInstance(context).getString("text_search_letters");
        // Backspace and space are appended as control items
        String letterPickerItems = letters + "\b ";
        mLettersArray = letterPickerItems.toCharArray();
        mLetterPickerAdapter = new LetterPickerAdapter(searchView, mLettersArray);
        mLetterPicker.setAdapter(mLetterPickerAdapter);
    }

    void setOnKeyListener(View.OnKeyListener keyListener) {
        mLetterPicker.setOnKeyListener(keyListener);
    }

    char[] getLettersArray() {
        return mLettersArray;
    }

    boolean hasFocus() {
        return mLetterPicker.hasFocus();
    }

    boolean isFocused() {
        return mLetterPicker.isFocused();
    }

    boolean requestFocus() {
        return mLetterPicker.requestFocus();
    }

    /**
     * Position 0 is the first localized letter, never a control item unless the letter string is
     * empty.
     */
    void resetSelection() {
        mLetterPicker.setSelection(0);
    }

    Character getSelectedItem() {
        return (Character) mLetterPicker.getSelectedItem();
    }

    boolean isVisible() {
        return mLetterPicker.getVisibility() == View.VISIBLE;
    }

    void show() {
        mLetterPicker.setVisibility(View.VISIBLE);
        mLetterPicker.setEnabled(true);
        mLetterPicker.onShow();
    }

    void hide() {
        mLetterPicker.setVisibility(View.GONE);
    }

    /**
     * The carousel is told it is being entered before focus is requested; the return value reports
     * whether focus was obtained.
     */
    boolean enter() {
        mLetterPicker.onEnter();
        return requestFocus();
    }

    void leave() {
        mLetterPicker.onLeave();
    }
}
