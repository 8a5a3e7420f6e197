/*
 * Converts between encoded mention tokens @[type|userId|Name] and the shown @Name text, and styles
 * shown mentions with clickable, typeface and colour spans. parseMentions fills foundMentions,
 * clearing it on each call, and appends every hit to mentions. highlightMentions, encodeMentions
 * and setMentionText then search text for each remembered @Name. Decoding callers reverse the
 * found list before replacing, so earlier offsets stay valid. The shared instance is created
 * lazily, without a lock.
 */
package app.support;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.EditText;
import android.widget.TextView;

import com.soltator.views.R;
import com.soltator.views.SpannableTextView;
import com.soltator.views.TouchTextView;
import com.soltator.views.UserNameClickableSpan;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

public class MentionHelper {
    /**
     * Every mention parsed so far. parseMentions appends to it and does not clear it, so the same
     * name may appear more than once.
     */
    public final List<Mention> mentions = new ArrayList<>(1);
    /**
     * parseMentions returns this same list, so a later call clears the list an earlier caller
     * still holds.
     */
    public final List<Mention> foundMentions = new ArrayList<>(1);
    /**
     * For "@[1|42|Name]", group 1 is the type 1, group 2 is the user id 42 and group 3 is Name.
     * Group 3 takes any characters except ']'.
     */
    public static final Pattern MENTION_PATTERN = Pattern.compile("@\\[([0-9]+)\\|([0-9]+)\\|([^]]+)]");

    public static MentionHelper instance = null;

    public static MentionHelper getInstance() {
        if (instance == null) {
            instance = new MentionHelper();
        }

        return instance;
    }

    public void highlightMentions(Context context, Editable editable) {
        final String stringBody = editable.toString();

        for (Mention mention : mentions) {
            // Only type 1 mentions are styled.
            if (mention.type == 1) {
                int startIdx = 0, astPos = 0;
                // Each search starts after the previous hit, so every occurrence is styled: "@Name
                // hi @Name" gets spans at 0 to 5 and 9 to 14.
                while (startIdx != -1) {
                    startIdx = stringBody.indexOf(mention.text, astPos);
                    if (startIdx != -1) {
                        astPos = startIdx + mention.text.length();
                        applyMentionSpans(context, editable, mention.userId, startIdx, astPos);
                    }
                }
            }
        }
   }

    /**
     * Remove spans from mentions if there was any.
     */
    public void removeMentionSpans(Editable editable) {
        // Only these four span types are removed, from anywhere in the text. Other spans stay.
        int end = editable.length();
        // Asking for Object.class returns every span in the text.
        final Object[] spans = editable.getSpans(0, end, Object.class);
        for (Object span : spans) {
            if (span instanceof ForegroundColorSpan
                    || span instanceof SpannableTextView.CustomTypefaceSpan
                    || span instanceof UserNameClickableSpan
                    || span instanceof BackgroundColorSpan) {
                editable.removeSpan(span);
            }
        }
    }

    /**
     * Find all mentions in the stringBody.
     */
    public List<Mention> parseMentions(String stringBody) {
        foundMentions.clear();

        if (!TextUtils.isEmpty(stringBody)) {
            Matcher m = MENTION_PATTERN.matcher(stringBody);

            while (m.find()) {
                Integer type = null;
                Long userId = null;

                try {
                    // The groups hold only digits, so parsing fails only on overflow, for example
                    // a type longer than an int allows. That match is then skipped.
                    type = Integer.parseInt(m.group(1));
                    userId = Long.parseLong(m.group(2));
                } catch (NumberFormatException e) {
                    // This (should not ever) happen.
                }

                if (type != null && userId != null) {
                    // start and end are offsets into the encoded string. text is the display form
                    // "@" plus the name.
                    final Mention mention = new Mention(m.start(), m.end(), type, userId, "@" + m.group(3));
                    foundMentions.add(mention);
                    mentions.add(mention);
                }
            }

            // Kept ordered by start offset. Because the list accumulates across calls, offsets
            // from different strings are mixed in one order.
            Collections.sort(mentions, (first, second) -> Integer.compare(first.start, second.start));
        }

        return foundMentions;
    }

    /**
     * Change the known mentions such as @Name to their encoded form @[type|userId|Name].
     */
    public String encodeMentions(String stringBody) {
        // Null or empty input is returned unchanged.
        if (!TextUtils.isEmpty(stringBody)) {
            for (Mention mention : mentions) {
                int startIdx = 0, astPos = 0;
                while (startIdx != -1) {
                    startIdx = stringBody.indexOf(mention.text, astPos);
                    if (startIdx != -1) {
                        // A mention with type 1, user id 42 and text "@Name" gives "@[1|42|Name]".
                        String replacement = new StringBuilder().append("@[").append(mention.type)
                                .append("|").append(mention.userId).append("|").append(
                                        mention.text.substring(1)).append("]").toString();
                        astPos = startIdx + replacement.length();
                        // replace swaps every occurrence at once, not only the one at startIdx.
                        // astPos then moves past the inserted token, so the next search does not
                        // find that same token again.
                        stringBody = stringBody.replace(mention.text, replacement);
                    }
                }
            }
        }

        return stringBody;
    }

    public void insertMention(final EditText input, final Integer max, final String name, boolean insertSpace) {
        // A null max means no limit. The check counts only the name, not the spaces added below,
        // and when it fails nothing is inserted.
        if (max != null) {
            final int currentChars = input.length();
            final int newChars = name.length();
            if (currentChars + newChars > max) {
                return;
            }
        }

        int astPos = input.getSelectionStart();

        // Insert a space before the name if the character before the '@' isn't a whitespace.
        if (insertSpace && astPos > 0) {
            // The astPos > 0 guard avoids reading before the start of the text.
            char chBefore = input.getText().charAt(astPos - 1);
            if (!Character.isSpaceChar(chBefore)) {
                input.getText().insert(astPos, " ");
                astPos++;
            }
        }

        input.getText().insert(astPos, name);
        int endPos = astPos + name.length();

        // Insert a space after the name if the name doesn't end with a whitespace.
        char chAfter = input.getText().charAt(endPos - 1);
        if (insertSpace && !Character.isSpaceChar(chAfter)) {
            input.getText().insert(endPos, " ");
            endPos++;
        }

        try {
            // Any exception from setSelection, such as an out-of-range index, is ignored and the
            // cursor stays where the edits left it.
            input.setSelection(endPos);
        } catch (Exception ignore) {
        }
    }

    /**
     * Convert mentions such as @[1|123|Name] to -> @Name
     * and apply spans to highlight them.
     */
    public final void convertMentionsToSpans(Context context, Editable editable) {
        String stringBody = editable.toString();

        // Find mentions.
        List<Mention> foundMentions = getInstance().parseMentions(stringBody);

        if (!foundMentions.isEmpty()) {
            // Reverse start and end, so that the end of the list will be first --
            // otherwise the start/end indexes are no longer accurate once we change
            // the string.
            Collections.reverse(foundMentions);

            for (Mention mention : foundMentions) {
                // Each replacement shortens the text: "@[1|42|Name]" (12 characters) becomes
                // "@Name" (5).
                editable.replace(mention.start, mention.end, mention.text);
            }

        }

        // Highlight mentions
        highlightMentions(context, editable);
    }

    public void convertMentionsIn(EditText input) {
        convertMentionsToSpans(input.getContext(), input.getEditableText());
    }

    /**
     * If there is a mention display the name as clickable (mention) text,
     * else send in the text as normal to the TextView.
     *
     * @param setToListener true to highlight the mentions and make them clickable.
     */
    public void setMentionText(TextView textView, boolean setToListener) {
        final String text = textView.getText().toString();

        // Find mentions.
        final List<MentionHelper.Mention> mentions = getInstance().parseMentions(text);

        // With no mentions, the text is set again as a plain String, which drops any spans the
        // TextView had.
        if (mentions.isEmpty()) {
            textView.setText(text);
            return;
        }

        // Reversing changes the shared foundMentions list in place. Working from the last mention
        // keeps the start and end offsets of earlier ones valid while newText shrinks.
        Collections.reverse(mentions);
        String newText = text;
        for (MentionHelper.Mention mention : mentions) {
            final String replacement = mention.text;
            final StringBuilder sb = new StringBuilder(newText);
            newText = sb.substring(0, mention.start)
                    + replacement
                    + sb.substring(mention.end);
        }

        if (setToListener) {
            Context context = textView.getContext();
            SpannableString spannable = new SpannableString(newText);
            // Searches for every remembered mention, not only those found in this text.
            for (Mention mention : this.mentions) {
                if (mention.type == 1) {
                    int startIdx = 0, astPos = 0;
                    while (startIdx != -1) {
                        startIdx = newText.indexOf(mention.text, astPos);
                        if (startIdx != -1) {
                            astPos = startIdx + mention.text.length();
                            applyMentionSpans(context, spannable, mention.userId, startIdx, astPos);
                        }
                    }
                }
            }
            // The touch listener is given the same spannable, so it sees the clickable spans.
            textView.setOnTouchListener(new TouchTextView(spannable));
            textView.setText(spannable);
        } else {
            textView.setText(newText);
        }
    }

    /**
     * Applies four spans over startIdx up to astPos; the end index is exclusive.
     * EXCLUSIVE_EXCLUSIVE keeps text typed at either edge out of the span. These are the span
     * types that removeMentionSpans strips.
     */
    public final void applyMentionSpans(Context context, Spannable spannable, long userId, int startIdx, int astPos) {
        // UserName Clickable Span
        spannable.setSpan(
               new UserNameClickableSpan(userId),
                startIdx,
                astPos,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Custom Typeface Span
        Typeface typeface = ResourcesCompat.getFont(context, R.font.graphik_medium);
        spannable.setSpan(
                new SpannableTextView.CustomTypefaceSpan(typeface),
                startIdx,
                astPos,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Foreground Color Span
        int rubyColor = ContextCompat.getColor(context, R.color.ruby_bold);
        spannable.setSpan(
                new ForegroundColorSpan(rubyColor),
                startIdx,
                astPos,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Background Color Span
        int brightColor = ContextCompat.getColor(context, R.color.glass_bright);
        spannable.setSpan(
                new BackgroundColorSpan(brightColor),
                startIdx,
                astPos,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    public interface MentionListener {
        void onCancel();
        void onMentionStateChanged(boolean showingSuggestions);
    }

    /**
     * One parsed mention. start and end point into the encoded string, and text holds the display
     * form.
     */
    public static class Mention {
        final public int start;
        final public int end;
        final public int type;
        final public long userId;
        final public String text;

        public Mention(int start, int end, int type, long userId, String text) {
            this.start = start;
            this.end = end;
            this.type = type;
            this.userId = userId;
            this.text = text;
        }
    }
}
