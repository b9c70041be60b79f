/*
 * A LinearLayout that shows the text being typed in an ExtractEditText, colouring it as committed,
 * composing (uncommitted) and post-split regions, and places a split marker at the end of the
 * composing region. Below the text it draws as many candidate strings as fit on one line, plus a
 * guillemet "more" marker that opens an overflow carousel with the rest. Key events are routed by
 * the current Focus value, and the handlers move the selection or focus and report through
 * CompletionListener. A read-and-clear mChanged flag gates every redraw in update().
 * onFinishInflate must bind the child views and colours, and setKeyboardView must be called,
 * before the text, overflow and redraw methods are used.
 */
package com.amazon.tv.keyboardlibrary;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.inputmethodservice.ExtractEditText;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amazon.tv.carousel.CarouselView;
import com.amazon.tv.carousel.adapter.CarouselAdapter1D;
import com.amazon.tv.carousel.view.CarouselView1D;
import com.amazon.tv.carousel.view.SimpleTextItemView;

import java.util.Arrays;

public class CompletionView extends LinearLayout {
    private static final String[] EMPTY_STRING_ARRAY = new String[0];
    private static final int CANDIDATE_DIALOG_X_OFFSET = -24;

    private ExtractEditText mExtractedTextView;
    private ImageView mSplitView;
    private TextView mCandidatesView;
    private ImageView mGuillemetView;
    /**
     * Always equal to mCandidates.length; set together with it in onCandidateUpdated.
     */
    private int mCandidateCount;
    /**
     * Index into mCandidates, clamped by setSelectedCandidateIndex; when it equals
     * mFirstUndrawnCandidate while there is overflow, the guillemet "more" marker is the selection
     * rather than a candidate.
     */
    private int mSelectedCandidateIndex;
    /**
     * Index of the first candidate that did not fit in the last update(); 0 stands for "no
     * overflow", which hasOverflow relies on.
     */
    private int mFirstUndrawnCandidate;
    /**
     * When false, onKeyDown and onKeyUp return false at once, so none of the focus handlers run.
     */
    private boolean mShowsCandidateView;

    private int mCommittedTextBgColor;
    private int mCommittedTextFgColor;
    private int mUncommittedTextBgColor;
    private int mUncommittedTextFgColor;
    private int mPostSplitTextBgColor;
    private int mPostSplitTextFgColor;
    private int mSelectedCandidateFgColor;
    private int mUnselectedCandidateFgColor;

    private FrameLayout mOverflowView;
    /**
     * Never null: onCandidateUpdated substitutes the empty array for null.
     */
    private String[] mCandidates = EMPTY_STRING_ARRAY;
    private Focus mFocus = Focus.INPUT;
    /**
     * Starts true so that the first update() call draws even before any change is reported.
     */
    private boolean mChanged = true;

    private AmazonKeyboardView mKeyboardView;
    private ViewGroup mKeyboardParent;
    private CompletionListener mCompletionListener;

    /**
     * Picks the wide overflow layouts, truncates a long first candidate, and makes a committed
     * candidate return focus to INPUT instead of CANDIDATES.
     */
    private boolean mShowingEmails = false;

    /**
     * Callbacks to the owner of this view; every call except those in onKeyDownForSplit is guarded
     * by a null check.
     */
    interface CompletionListener {
        void commitText();

        void moveComposingRegionEnd(boolean right);

        void onCandidateSelected(int index);

        void onChanged();

        void showCandidateOverflowList();
    }

    /**
     * Decides which handler onKeyDown uses; any value other than INPUT means this view has taken
     * focus from the input field.
     */
    private enum Focus {
        INPUT,
        CANDIDATES,
        SPLIT,
        OVERFLOW
    }

    public CompletionView(Context context) {
        super(context);
    }

    public CompletionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CompletionView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * In email mode focus goes back to INPUT before the listener is told. Otherwise the selection
     * is reset to 0 explicitly, because setFocus(CANDIDATES) only resets it when focus actually
     * changes.
     */
    private void commitCandidate(int index) {
        if (mShowingEmails) {
            setFocus(Focus.INPUT);
            if (mCompletionListener != null) {
                mCompletionListener.onCandidateSelected(index);
            }
        } else {
            if (mCompletionListener != null) {
                mCompletionListener.onCandidateSelected(index);
            }

            setSelectedCandidateIndex(0);
            setFocus(Focus.CANDIDATES);
        }
    }

    /**
     * The composing span marks the uncommitted region; the first span whose flags include
     * SPAN_COMPOSING is returned, or null if there is none.
     */
    static Object getComposingSpan(Editable text) {
        for (Object span : text.getSpans(0, text.length(), Object.class)) {
            if ((text.getSpanFlags(span) & Spanned.SPAN_COMPOSING) != 0) {
                return span;
            }
        }
        return null;
    }

    /**
     * Highlight for the selected candidate: on devices with the profiles feature an underline span
     * in the unselected candidate colour, elsewhere a plain foreground span in the selected
     * colour.
     */
    private Object getSpanStyle(int start, int end) {
        if(DeviceCapability.isProfilesFeatureSupported()) {
            int candidateFgColor = getResources().getColor(R.color.unselected_candidate_fg);
            return new TextUnderlineSpan(candidateFgColor, start, end);
        }

        return new ForegroundColorSpan(mSelectedCandidateFgColor);
    }

    private int getUncommittedTextLength() {
        Editable text = mExtractedTextView.getText();
        Object span = getComposingSpan(text);
        // Returns 0 when there is no composing span.
        return span == null ? 0 : text.getSpanEnd(span) - text.getSpanStart(span);
    }

    private boolean hasOverflow() {
        return mFirstUndrawnCandidate != 0;
    }

    private boolean hasUncommittedText() {
        Editable text = mExtractedTextView.getText();
        Object span = getComposingSpan(text);
        int start = span != null ? text.getSpanStart(span) : 0;
        int end = span != null ? text.getSpanEnd(span) : 0;
        return end > start;
    }

    private void hideOverflow() {
        mKeyboardView.setKeysDimmed(false);
        if (mOverflowView != null) {
            mOverflowView.setVisibility(View.GONE);
        }
    }

    /**
     * Read-and-clear: a second update() with no change reported in between returns early.
     */
    private boolean isChanged() {
        boolean changed = mChanged;
        mChanged = false;
        return changed;
    }

    /**
     * True when the selection sits one past the last drawn candidate and the overflow list is not
     * showing. Example: five candidates of which three fit gives mFirstUndrawnCandidate 3, and
     * index 3 is the "more" control.
     */
    private boolean isMoreControlSelected() {
        return hasOverflow() && (mSelectedCandidateIndex == mFirstUndrawnCandidate)
                && (mOverflowView == null || mOverflowView.getVisibility() != View.VISIBLE);
    }

    private void notifyChanged() {
        // The flag is only set when a listener exists, so without a listener update() stays
        // skipped after the first draw.
        if (mCompletionListener != null) {
            setChanged(true);
            mCompletionListener.onChanged();
        }
    }

    /**
     * Repeats are consumed but ignored, so holding a key moves only one step;
     * setSelectedCandidateIndex clamps each move.
     */
    private boolean onKeyDownForCandidates(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_RIGHT:
            case KeyEvent.KEYCODE_SPACE:
            case KeyEvent.KEYCODE_MEDIA_FAST_FORWARD:
            case KeyEvent.KEYCODE_BUTTON_R1: {
                if (event.getRepeatCount() == 0) {
                    setSelectedCandidateIndex(mSelectedCandidateIndex + 1);
                }
                return true;
            }
            case KeyEvent.KEYCODE_DPAD_LEFT: {
                if (event.getRepeatCount() == 0) {
                    setSelectedCandidateIndex(mSelectedCandidateIndex - 1);
                }
                return true;
            }
            case KeyEvent.KEYCODE_DPAD_UP: {
                // Only allow focus to move up to the split when it's possible to split.
                if (event.getRepeatCount() == 0 && mSplitView.getVisibility() == View.VISIBLE) {
                    setFocus(Focus.SPLIT);
                }
                return true;
            }
            case KeyEvent.KEYCODE_DPAD_DOWN: {
                if (event.getRepeatCount() == 0) {
                    // isMoreControlSelected does not check focus, so the index is cleared here to
                    // stop the guillemet from staying highlighted after focus returns to the
                    // input.
                    if (mGuillemetView.isSelected()) {
                        setSelectedCandidateIndex(0);
                    }
                    setFocus(Focus.INPUT);
                }
                return true;
            }
            default: {
                // Select only counts when there are candidates; otherwise it falls through to
                // return false.
                if (KeyCodeUtils.isSelectCode(keyCode) && mCandidateCount > 0 ) {
                    if (event.getRepeatCount() == 0) {
                        if (isMoreControlSelected()) {
                            showCandidateOverflowList();
                        } else {
                            commitCandidate(mSelectedCandidateIndex);
                        }
                    }
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Input focus consumes nothing here, so keys fall through to the LinearLayout handling.
     */
    private boolean onKeyDownForInput(int keyCode, KeyEvent event) {
        return false;
    }

    /**
     * Right and left shift the end of the composing region through the listener, which must be set
     * because these calls are not null-checked. Up is consumed with no effect, select commits the
     * text, and other keys return false.
     */
    private boolean onKeyDownForSplit(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_RIGHT: {
                if (event.getRepeatCount() == 0) {
                    mCompletionListener.moveComposingRegionEnd(true);
                }
                break;
            }
            case KeyEvent.KEYCODE_DPAD_LEFT: {
                if (event.getRepeatCount() == 0) {
                    mCompletionListener.moveComposingRegionEnd(false);
                }
                return true;
            }
            case KeyEvent.KEYCODE_DPAD_DOWN: {
                if (event.getRepeatCount() == 0) {
                    setFocus(Focus.CANDIDATES);
                }
                break;
            }
            case KeyEvent.KEYCODE_DPAD_UP:
                break;
            default: {
                if (KeyCodeUtils.isSelectCode(keyCode)) {
                    if (event.getRepeatCount() == 0) {
                        mCompletionListener.commitText();
                    }
                    break;
                }
                return false;
            }
        }
        return true;
    }

    /**
     * Receives both down and up events, from onKeyDown and onKeyUp and from the list's key
     * listener.
     */
    private boolean onKeyEventForOverflow(int keyCode, KeyEvent event) {
        // Handle the back key first. This is a special case, we don't just send the event to the
        // CarouselView.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK: {
                if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
                    hideOverflow();
                    setFocus(Focus.CANDIDATES);
                    return true;
                }
            }
            break;
            // Left and B fall through to the closing code below: the down event is swallowed and
            // the overflow closes on the up event.
            case KeyEvent.KEYCODE_DPAD_LEFT:
            case KeyEvent.KEYCODE_BUTTON_B:
                break;
            default: {
                // Every other key is passed to the carousel by action, so navigation inside the
                // list works.
                CarouselView list = (CarouselView1D) mOverflowView.findViewById(R.id.list);
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    list.onKeyDown(keyCode, event);
                } else if (event.getAction() == KeyEvent.ACTION_UP) {
                    list.onKeyUp(keyCode, event);
                }
                return true;
            }
        }

        // Handle the remaining closing keys - close the overflow on key up.
        if (event.getAction() == KeyEvent.ACTION_UP && event.getRepeatCount() == 0) {
            hideOverflow();
            setFocus(Focus.CANDIDATES);
            return true;
        } else if (event.getAction() == KeyEvent.ACTION_DOWN) {
            return true;
        } else {
            return false;
        }
    }

    private void setCandidateOverflowItemBackground(SimpleTextItemView textItemView, int backgroundResId) {
        // The background is only applied on devices with the profiles feature; elsewhere items
        // keep their layout default.
        if(!DeviceCapability.isProfilesFeatureSupported()) {
            return;
        }

        textItemView.setBackgroundResource(backgroundResId);
    }

    private void setFocus(Focus focus) {
        update(focus);
    }

    /**
     * Upper bound is the "more" control when there is overflow, else the last candidate. Example:
     * four candidates that all fit give a max of 3, so 5 becomes 3. With no candidates maxIndex is
     * -1, and the clamp gives 0.
     */
    private void setSelectedCandidateIndex(int index) {
        int maxIndex = hasOverflow() ? mFirstUndrawnCandidate : mCandidateCount - 1;
        index = Math.max(0, Math.min(index, maxIndex));
        // Listeners are notified only on a real change.
        if (index != mSelectedCandidateIndex) {
            mSelectedCandidateIndex = index;
            notifyChanged();
        }
    }

    private boolean shouldResetFocusToCandidatesAfterItemClick() {
        // Emails should return to INPUT, the rest should return to the candidates view.
        return !mShowingEmails;
    }

    private void showCandidateOverflowList() {
        if (mCompletionListener != null) {
            mCompletionListener.showCandidateOverflowList();
        }
    }

    /**
     * first is tested before last, so a one-character composing region at the end of the text
     * still gets the "right" variant.
     */
    private int splitDrawable(boolean focused, boolean first, boolean last) {
        if (focused) {
            return first ? R.drawable.ic_text_selector_jp_focused_right :
                    last ? R.drawable.ic_text_selector_jp_focused_left :
                            R.drawable.ic_text_selector_jp_focused_center;
        } else {
            return first ? R.drawable.ic_text_selector_jp_normal_right :
                    last ? R.drawable.ic_text_selector_jp_normal_left :
                            R.drawable.ic_text_selector_jp_normal_center;
        }
    }

    private void update(Focus focus) {
        boolean changed = false;
        // A null or unchanged focus does nothing; entering CANDIDATES always starts at the first
        // candidate.
        if (focus != null && focus != mFocus) {
            changed = true;
            mFocus = focus;
            if (mFocus == Focus.CANDIDATES) {
                setSelectedCandidateIndex(0);
            }
        }
        if (changed) {
            notifyChanged();
        }
    }

    /**
     * Takes focus only when there are candidates; the caller keeps focus otherwise.
     */
    boolean acceptFocus() {
        if (mCandidates != null && mCandidates.length > 0) {
            setFocus(Focus.CANDIDATES);
            return true;
        } else {
            return false;
        }
    }

    boolean hasAcceptedFocus() {
        return mFocus != Focus.INPUT;
    }

    public boolean hasCandidates() {
        return mCandidateCount > 0;
    }

    /**
     * mFirstUndrawnCandidate is not recomputed here; that happens in the next update().
     */
    void onCandidateUpdated(String[] candidates) {
        mCandidates = candidates != null ? candidates : EMPTY_STRING_ARRAY;
        mCandidateCount = mCandidates.length;
        notifyChanged();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mExtractedTextView = (ExtractEditText) findViewById(android.R.id.inputExtractEditText);
        // Every edit sets the flag before calling update(), so the text is recoloured and the
        // split marker moved after each change.
        mExtractedTextView.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                setChanged(true);
                update();
            }

            @Override
            public void beforeTextChanged(CharSequence seq, int start, int count, int after) {
                // Do Nothing.
            }

            @Override
            public void onTextChanged(CharSequence seq, int start, int before, int count) {
                // Do Nothing.
            }
        });
        mSplitView = (ImageView) findViewById(R.id.split);
        mCandidatesView = (TextView) findViewById(R.id.candidates);
        mGuillemetView = (ImageView) findViewById(R.id.guillmet);
        Resources res = getResources();
        mCommittedTextBgColor = res.getColor(R.color.committed_text_bg);
        mCommittedTextFgColor = res.getColor(R.color.committed_text_fg);
        mUncommittedTextBgColor = res.getColor(R.color.uncommitted_text_bg);
        mUncommittedTextFgColor = res.getColor(R.color.uncommitted_text_fg);
        mPostSplitTextBgColor = res.getColor(R.color.post_split_text_bg);
        mPostSplitTextFgColor = res.getColor(R.color.post_split_text_fg);
        mSelectedCandidateFgColor = res.getColor(R.color.selected_candidate_fg);
        mUnselectedCandidateFgColor = res.getColor(R.color.unselected_candidate_fg);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Not visible as it's disabled depending on input type.
        if (!mShowsCandidateView) {
            return false;
        }

        boolean handled = false;
        switch (mFocus) {
            case CANDIDATES: {
                handled = onKeyDownForCandidates(keyCode, event);
                break;
            }
            case INPUT: {
                handled = onKeyDownForInput(keyCode, event);
                break;
            }
            case OVERFLOW: {
                handled = onKeyEventForOverflow(keyCode, event);
                break;
            }
            case SPLIT: {
                handled = onKeyDownForSplit(keyCode, event);
                break;
            }
        }
        // Keys no handler consumed go to the normal LinearLayout handling.
        return handled || super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Not visible as it's disabled depending on input type.
        if (!mShowsCandidateView) {
            return false;
        }

        // Only the overflow needs key-up events, to close on left or B up and to forward ups to
        // the carousel.
        boolean handled = false;
        switch (mFocus) {
            case OVERFLOW: {
                handled = onKeyEventForOverflow(keyCode, event);
                break;
            }
        }
        return handled || super.onKeyUp(keyCode, event);
    }

    public void reset() {
        if(mExtractedTextView != null) {
            // Clearing the text fires the TextWatcher, which redraws.
            mExtractedTextView.setText("");
        }

        // hideOverflow needs mKeyboardView, so setKeyboardView must have been called first.
        hideOverflow();
        // Switch back to input focus, otherwise focus will stick around.
        setFocus(Focus.INPUT);
    }

    void setChanged(boolean changed) {
        mChanged = changed;
    }

    void setHint(CharSequence hint) {
        mExtractedTextView.setHint(hint);
    }

    void setKeyboardView(AmazonKeyboardView view) {
        mKeyboardView = view;
        // The parent is kept as the container that the overflow dialog is inflated into; the view
        // must already have a parent.
        mKeyboardParent = (ViewGroup) view.getParent();
    }

    void setOnChangedListener(CompletionListener listener) {
        mCompletionListener = listener;
    }

    void setShowsCandidateView(boolean show) {
        mShowsCandidateView = show;
        // Hides the whole candidates area along with disabling key handling.
        findViewById(R.id.extras).setVisibility(show ? View.VISIBLE : View.GONE);
    }

    void setShowsSeparator(boolean show) {
        findViewById(R.id.separator).setVisibility(show ? View.VISIBLE : View.GONE);
    }

    void showCandidateOverflowDialog() {
        final LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflated only once; the wide or normal layout is chosen by mShowingEmails at the first
        // call and reused after that. Inflating with a root returns that root, hence the lookup of
        // R.id.overflow on it.
        if (mOverflowView == null && mShowingEmails) {
            ViewGroup view = (ViewGroup) layoutInflater.inflate(R.layout.candidate_overflow_dialog_wide, mKeyboardParent);
            mOverflowView = (FrameLayout) view.findViewById(R.id.overflow);
        } else if (mOverflowView == null) {
            ViewGroup view = (ViewGroup) layoutInflater.inflate(R.layout.candidate_overflow_dialog, mKeyboardParent);
            mOverflowView = (FrameLayout) view.findViewById(R.id.overflow);
        }

        final CarouselView1D list = (CarouselView1D) mOverflowView.findViewById(R.id.list);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list holds only the undrawn candidates, so the position is shifted back.
                // Example: with mFirstUndrawnCandidate 3, clicking position 1 commits index 4.
                commitCandidate(position + mFirstUndrawnCandidate);
                hideOverflow();
                if (shouldResetFocusToCandidatesAfterItemClick()) {
                    setFocus(Focus.CANDIDATES);
                }
            }
        });
        list.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                return onKeyEventForOverflow(keyCode, event);
            }
        });
        // A snapshot taken now, so later candidate updates do not change an open list; the
        // listeners and adapter are replaced on each call.
        final String[] candidates = Arrays.copyOfRange(mCandidates, mFirstUndrawnCandidate, mCandidates.length);
        list.setAdapter(new CarouselAdapter1D() {
            @Override
            public int getCount() {
                return candidates.length;
            }

            @Override
            public Object getItem(int position) {
                return candidates[position];
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    convertView = mShowingEmails ?
                            layoutInflater.inflate(R.layout.candidate_overflow_row_wide, parent, false) :
                            layoutInflater.inflate(R.layout.candidate_overflow_row, parent, false);
                }
                SimpleTextItemView view = (SimpleTextItemView) convertView;
                view.setText(getItem(position).toString());
                return view;
            }

            @Override
            public void onCarouselItemSetup(CarouselView carouselView, View view, int i, float selectedRatio, float offset) {
                super.onCarouselItemSetup(carouselView, view, i, selectedRatio, offset);

                SimpleTextItemView itemView = (SimpleTextItemView) view;
                int textColor;
                // Items at or near full selection count as the focused item for colour and
                // background.
                if (selectedRatio >= 0.99f) {
                    setCandidateOverflowItemBackground(itemView, R.drawable.candidate_overflow_list_focused_background);
                    textColor = mSelectedCandidateFgColor;
                } else {
                    setCandidateOverflowItemBackground(itemView, 0);
                    textColor = mUnselectedCandidateFgColor;
                }

                itemView.setTextColor(textColor);
            }
        });
        mOverflowView.setVisibility(View.VISIBLE);
        list.onShow();
        // Existing comment; this call comes after onShow so the list starts from its initial
        // position every time it opens.
        list.onEnter();  // reset overview list to initial state.
        // Dims the keyboard while the overflow covers it; hideOverflow undoes this.
        mKeyboardView.setKeysDimmed(true);
        setFocus(Focus.OVERFLOW);

        list.requestFocus();  // prevent focus from sticking on MoreControl
    }

    /**
     * Email mode always shows the candidates area and the separator together.
     */
    public void showEmails(boolean showEmails) {
        mShowingEmails = showEmails;
        setShowsCandidateView(showEmails);
        setShowsSeparator(showEmails);
    }

    void update() {
        if (!isChanged()) {
            return;
        }

        Editable text = mExtractedTextView.getText();
        Object span = getComposingSpan(text);
        // With no composing span both ends are the text length, so all text is coloured as
        // committed and the split marker is hidden.
        int start = span != null ? text.getSpanStart(span) : text.length();
        int end = span != null ? text.getSpanEnd(span) : start;
        int textLength = text.length();

        // Three ranges: 0..start committed, start..end uncommitted, end..length post-split.
        // Example: "abcdef" composing 2..4 gives "ab" committed, "cd" uncommitted and "ef"
        // post-split.
        if (start > 0) {
            text.setSpan(new BackgroundColorSpan(mCommittedTextBgColor), 0, start, 0);
            text.setSpan(new ForegroundColorSpan(mCommittedTextFgColor), 0, start, 0);
        }
        int uncommittedTextLength = end - start;
        if (uncommittedTextLength > 0) {
            mSplitView.setVisibility(VISIBLE);
            text.setSpan(new BackgroundColorSpan(mUncommittedTextBgColor), start, end, 0);
            text.setSpan(new ForegroundColorSpan(mUncommittedTextFgColor), start, end, 0);
        } else {
            mSplitView.setVisibility(INVISIBLE);
        }
        int postSplitTextLength = textLength - end;
        if (postSplitTextLength > 0) {
            text.setSpan(new BackgroundColorSpan(mPostSplitTextBgColor), end, textLength, 0);
            text.setSpan(new ForegroundColorSpan(mPostSplitTextFgColor), end, textLength, 0);
        }

        Focus focus = mFocus;

        if (TextUtils.isEmpty(text)) {
            mSplitView.setVisibility(INVISIBLE);
        } else {
            // first means the composing region holds at most one character; last means it reaches
            // the end of the text.
            boolean first = uncommittedTextLength <= 1;
            boolean last = end == text.length();
            mSplitView.setImageResource(splitDrawable(focus == Focus.SPLIT, first, last));
            Paint paint = mExtractedTextView.getPaint();
            float splitTextLength = paint.measureText(text, 0, end);
            float textFullLength = paint.measureText(text, 0, textLength);
            float maxWidth = mExtractedTextView.getWidth() - mExtractedTextView.getPaddingRight();
            // When the text is wider than the field, its end is taken to sit at maxWidth, so the
            // marker goes left of maxWidth by the width after the split. Example: maxWidth 500,
            // full 600, split 550 gives 450. Otherwise it sits at the split width, at least a
            // quarter of the marker width unless first.
            float absTranslationX = textFullLength > maxWidth ?
                    maxWidth - (textFullLength - splitTextLength) :
                    first ? splitTextLength : Math.max(mSplitView.getWidth() / 4, splitTextLength);
            // Subtracting half the marker width centres the marker on the computed x.
            mSplitView.setTranslationX(absTranslationX - mSplitView.getWidth() / 2);
        }

        SpannableStringBuilder candidates = new SpannableStringBuilder();
        String[] candidateStrings = mCandidates;
        // Uses mFirstUndrawnCandidate from the previous update, since it is recomputed only after
        // the loop.
        boolean moreControlSelected = isMoreControlSelected();
        int candidateCount = candidateStrings.length;
        int drawnCandidateCount = 0;
        int drawnCandidateLength = 0;
        if (candidateCount > 0) {
            int selection = mSelectedCandidateIndex;
            boolean selectionVisible = focus == Focus.CANDIDATES && !moreControlSelected;
            Paint candidatePaint = mCandidatesView.getPaint();
            for (drawnCandidateCount = 0; drawnCandidateCount < candidateCount; ++drawnCandidateCount) {
                String candidateString = candidateStrings[drawnCandidateCount];
                if (candidates.length() > 0) {
                    candidates.append("   ");
                }
                int candidateStart = candidates.length();

                // In email mode a first candidate longer than 35 characters is cut to 35 plus
                // "...".
                if(drawnCandidateCount == 0 && mShowingEmails && candidateStrings[drawnCandidateCount].length() > 35) {
                    candidateString = candidateStrings[drawnCandidateCount].substring(0, 35) + "...";
                }
                candidates.append(candidateString);

                // If we're going to overflow, stop drawing.
                if (candidatePaint.measureText(candidates, 0, candidates.length()) > mCandidatesView.getWidth()) {
                    break;
                }
                drawnCandidateLength = candidates.length();
                // Only the selected candidate is highlighted, only with CANDIDATES focus and the
                // "more" control not selected, and an empty string gets no span.
                if (drawnCandidateCount == selection && selectionVisible && candidates.length() - candidateStart > 0) {
                    candidates.setSpan(getSpanStyle(candidateStart, candidates.length()), candidateStart, candidates.length(), 0);
                }
            }
            // All candidates fit, so there is no overflow.
            if (drawnCandidateCount >= candidateCount) {
                // If even the first candidate is too wide, the loop breaks at 0 too, which also
                // reads as no overflow.
                drawnCandidateCount = 0;
            }
        }
        // setSelectedCandidateIndex, isMoreControlSelected and the overflow dialog all use this
        // value.
        mFirstUndrawnCandidate = drawnCandidateCount;
        mCandidatesView.setText(candidates.subSequence(0, drawnCandidateLength), TextView.BufferType.SPANNABLE);

        if (mFirstUndrawnCandidate != 0) {
            mGuillemetView.setVisibility(View.VISIBLE);
            mGuillemetView.setSelected(moreControlSelected);
        } else {
            mGuillemetView.setVisibility(View.INVISIBLE);
        }

        // Restore focus if the candidates dissappear. It would be nice if this
        // could skip the input field.
        if (mCandidateCount == 0) {
            // setFocus notifies the listener, which sets the changed flag, so the next update()
            // redraws in input style.
            setFocus(Focus.INPUT);
        }
    }
}
