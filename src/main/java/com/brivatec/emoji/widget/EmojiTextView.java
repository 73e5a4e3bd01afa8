/*
 * A TextView that copies each non-empty text into a SpannableString, lays emoji images over it
 * with EmojiHelper.showEmojis(), and stores it as spannable.
 */
package com.brivatec.emoji.widget;

import android.content.Context;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.widget.TextView;

import com.brivatec.emoji.EmojiHelper;

/**
 * A TextView that shows the [em_N] codes of its text as images; getText() still holds the codes.
 */
public class EmojiTextView extends TextView {

    public EmojiTextView(Context context) {
        super(context);
    }

    public EmojiTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmojiTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // Null or empty text needs no spans, so it passes through with the caller's buffer type.
        if (text == null || text.length() == 0) {
            super.setText(text, type);
            return;
        }
        SpannableString spannable = new SpannableString(text);
        EmojiHelper.showEmojis(this, spannable);
        // Forces SPANNABLE so the image spans are kept.
        super.setText(spannable, BufferType.SPANNABLE);
    }
}
