/*
 * Supplies the letter picker carousel with one item view per character of a char array, showing
 * backspace and space as icons and every other character as text. Positions index the array
 * directly and double as item IDs. getItemViewType splits the two kinds so a recycled view is
 * offered back for the same kind. getView reuses a passed view when it is the right class,
 * otherwise inflates the letter layout, and then switches text or icon visibility to suit the
 * character.
 */
package com.amazon.tv.launcher.ui.search;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.amazon.tv.carousel.adapter.CarouselAdapter1D;
import com.amazon.tv.launcher.R;
import com.amazon.tv.launcher.ui.list.LetterPickerCarouselItemView;

/**
 * Adapter for the Letter Picker Carousel.
 */
public class LetterPickerAdapter extends CarouselAdapter1D<LetterPickerCarouselItemView> {
    /**
     * View types are 0 for text letters and 1 for the backspace and space icons; the count is one
     * past the highest type, since the adapter expects types in the range 0 to count minus 1.
     */
    private static final int TYPE_LETTER = 0;
    private static final int TYPE_CONTROL = 1;
    private static final int TYPE_MAX_COUNT = TYPE_CONTROL + 1;
    /**
     * Held as passed in, not copied, so its length and order define the carousel's items.
     */
    private final char[] mCharacters;
    private final BaseSearchView mSearchView;

    public LetterPickerAdapter(BaseSearchView searchView, char[] characters) {
        mCharacters = characters;
        mSearchView = searchView;
    }

    @Override
    public int getViewTypeCount() {
        return TYPE_MAX_COUNT;
    }

    @Override
    public int getItemViewType(int position) {
        // getItem autoboxes the char, so the cast to Character holds.
        Character letter = (Character) getItem(position);
        return isControlCharacter(letter) ? TYPE_CONTROL : TYPE_LETTER;
    }

    /**
     * Only backspace and space count as control items; any other character, even another control
     * code, is drawn as text.
     */
    private boolean isControlCharacter(Character letter) {
        return ('\b' == letter.charValue()
                || ' ' == letter.charValue());
    }

    @Override
    public int getCount() {
        return mCharacters.length;
    }

    @Override
    public Object getItem(int position) {
        return mCharacters[position];
    }

    @Override
    public long getItemId(int position) {
        // Each position stands for one fixed array slot, so the position itself serves as a stable
        // ID.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Character letter = (Character) getItem(position);
        LetterPickerCarouselItemView itemView;
        // A view of another class cannot be filled in as a letter item, so a fresh one is
        // inflated; with a null parent, inflate returns the layout's root view itself.
        if(convertView == null  || !(convertView instanceof LetterPickerCarouselItemView)) {
            itemView = (LetterPickerCarouselItemView) LayoutInflater.from(mSearchView.getContext())
                    .inflate(R.layout.letter_item, null, false);
        } else {
            itemView = (LetterPickerCarouselItemView) convertView;
        }

        // Text and icon visibility are both set on every bind, because a recycled view may still
        // show the other kind.
        if (!isControlCharacter(letter)) {
            itemView.setTextVisibility(View.VISIBLE);
            itemView.setIconVisibility(View.GONE);
            itemView.setText(letter.toString());
        } else {
            itemView.setTextVisibility(View.GONE);
            itemView.setIconVisibility(View.VISIBLE);
            switch (letter.charValue()) {
                case '\b':
                    itemView.setIcon(mSearchView.getResources().getDrawable(R.drawable.search_icon_backspace));
                    itemView.setIconContentDescription(mSearchView.getResources().getString(
                            R.string.backspace_description));
                    break;
                case ' ':
                    itemView.setIcon(mSearchView.getResources().getDrawable(R.drawable.search_icon_space));
                    itemView.setIconContentDescription(mSearchView.getResources().getString(
                            R.string.space_description));
                    break;
                // Reached only if isControlCharacter admits a character not handled above; a
                // placeholder image is then shown with no content description.
                default:
                    itemView.setIcon(mSearchView.getResources().getDrawable(R.drawable.missing_image_unknown));
                    break;
            }
        }
        return itemView;
    }
}
