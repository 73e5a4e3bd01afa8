/*
 * An EditText that applies emoji images again whenever its text is set or refreshEmojis() is
 * called, by passing its editable text to EmojiHelper.showEmojis().
 */
package com.brivatec.emoji.widget;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.widget.EditText;

import com.brivatec.emoji.EmojiHelper;

/**
 * An EditText that shows the [em_N] codes of the text it is given as images. Typed codes become
 * images on refreshEmojis(); the text itself keeps the codes.
 */
public class EmojiEditText extends EditText {

    public EmojiEditText(Context context) {
        super(context);
    }

    public EmojiEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmojiEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
        // Runs after super.setText, so the spans go on the buffer the view now holds.
        refreshEmojis();
    }

    public void refreshEmojis() {
        // May be null, in which case nothing is drawn.
        Editable text = getEditableText();
        if (text != null) {
            EmojiHelper.showEmojis(this, text);
        }
    }
}
