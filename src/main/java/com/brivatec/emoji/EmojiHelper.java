/*
 * Makes the emoji codes in an EditText behave as single characters. deleteEmoji() backs over a
 * whole code at the cursor, after EmojiUtils confirms the code is known. showEmojis() lays the
 * image spans over the text again after every change, sized from the view's text size.
 * EmojiEditText, EmojiTextView and EmojiClickManager all draw through showEmojis().
 */
package com.brivatec.emoji;

import android.text.Editable;
import android.text.Spannable;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brivatec.emoji.widget.EmojiEditText;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Editing text that holds [em_N] codes: one backspace removes a whole code, and the codes are shown
 * as images of the view's text size.
 */
public final class EmojiHelper {

    /**
     * Matches a code only at the end of the text it is given, with one or two digits, such as
     * "[em_12]".
     */
    private static final Pattern EMOJI_AT_END = Pattern.compile("\\[em_\\d{1,2}\\]$");

    /**
     * Implemented by a screen that shows an emoji panel; the panel's backspace cell calls it.
     */
    public interface OnBackspaceClickListener {
        void onEmojiBackspaceClicked(View v);
    }

    /**
     * Same as deleteEmoji(); an EmojiEditText is an EditText.
     */
    public static void backspace(EmojiEditText editText) {
        deleteEmoji(editText);
    }

    /**
     * Deletes the selection, or else what stands before the cursor: a whole known emoji code, or
     * one character. Example: "a[em_3]" with the cursor at the end becomes "a".
     */
    public static void deleteEmoji(EditText editText) {
        Editable text = editText.getText();
        int start = editText.getSelectionStart();
        int end = editText.getSelectionEnd();
        // With no selection both ends are -1, so deletion then works at the end of the text.
        if (start < 0 || end < 0) {
            start = end = text.length();
        }
        if (start != end) {
            text.delete(Math.min(start, end), Math.max(start, end));
            return;
        }
        if (end == 0) {
            return;
        }
        int from = end - 1;
        // A ']' that closes no known code is deleted on its own: "[em_99]" with no image for 99
        // loses only its ']'.
        if (text.charAt(from) == ']') {
            // The text is cut at the cursor, so the $ anchor falls there rather than at the end of
            // the whole text.
            Matcher matcher = EMOJI_AT_END.matcher(text.subSequence(0, end));
            if (matcher.find() && EmojiUtils.getEmojiResource(matcher.group()) != -1) {
                from = matcher.start();
            }
        }
        text.delete(from, end);
    }

    /**
     * Puts an image span of the view's text size over every known code of the text, in place of
     * the spans an earlier call set.
     */
    public static void showEmojis(TextView view, Spannable text) {
        // Every ImageSpan is removed, whatever set it, so codes that were edited away lose their
        // image.
        for (ImageSpan span : text.getSpans(0, text.length(), ImageSpan.class)) {
            text.removeSpan(span);
        }
        // The text size in pixels, used as both width and height of each image.
        int size = (int) view.getTextSize();
        EmojiUtils.replaceEmoji(view.getContext(), text, size, size);
    }

    private EmojiHelper() {
    }
}
