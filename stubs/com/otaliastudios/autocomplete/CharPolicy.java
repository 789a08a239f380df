// Stand-in for otaliastudios' Autocomplete CharPolicy (not served; see Autocomplete): the popup
// shows while the word at the cursor starts with the trigger character, and the rest of that word is
// the query. The query's range is marked on the text with a span.
package com.otaliastudios.autocomplete;

import android.text.Spannable;
import android.text.Spanned;

public class CharPolicy implements AutocompletePolicy {
    /** Marks the query's range in the text. */
    private static final class QuerySpan {}

    private final char trigger;

    public CharPolicy(char trigger) {
        this.trigger = trigger;
    }

    /** Marks the query at the cursor, if the word there starts with the trigger; false if none. */
    private boolean markQuery(Spannable text, int cursorPos) {
        clear(text);
        if (cursorPos < 0 || cursorPos > text.length()) return false;
        int start = cursorPos;
        while (start > 0 && !Character.isWhitespace(text.charAt(start - 1))) start--;
        if (start == cursorPos || text.charAt(start) != trigger) return false;
        text.setSpan(new QuerySpan(), start + 1, cursorPos, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        return true;
    }

    private static void clear(Spannable text) {
        for (QuerySpan span : text.getSpans(0, text.length(), QuerySpan.class)) text.removeSpan(span);
    }

    @Override
    public boolean shouldShowPopup(Spannable text, int cursorPos) {
        return markQuery(text, cursorPos);
    }

    @Override
    public boolean shouldDismissPopup(Spannable text, int cursorPos) {
        return !markQuery(text, cursorPos);
    }

    @Override
    public CharSequence getQuery(Spannable text) {
        int[] range = getQueryRange(text);
        return range == null ? "" : text.subSequence(range[0], range[1]);
    }

    @Override
    public void onDismiss(Spannable text) {
        clear(text);
    }

    /** The start and end of the marked query in the text, or null when there is none. */
    public static int[] getQueryRange(Spannable text) {
        QuerySpan[] spans = text.getSpans(0, text.length(), QuerySpan.class);
        if (spans.length == 0) return null;
        return new int[] {text.getSpanStart(spans[0]), text.getSpanEnd(spans[0])};
    }
}
