/*
 * One shared click listener for every emoji grid. EmojiPagerAdapter's page fragments set
 * getInstance() on their GridViews, and the screen names the target field with attachToEditText().
 * A click on the last cell of an EmojiGridAdapter deletes; any other cell inserts its code at the
 * selection and redraws the images with EmojiHelper.showEmojis(). release() must be called when
 * the screen goes, or the static instance keeps its EditText.
 */
package com.brivatec.emoji.detector.viewpager;

import android.text.Editable;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.EditText;

import com.brivatec.emoji.EmojiHelper;
import com.brivatec.emoji.adapter.EmojiGridAdapter;

/**
 * Handles clicks on the pages of {@link EmojiPagerAdapter}: an emoji goes into the attached
 * EditText at the cursor, shown as an image, and the backspace cell deletes as
 * {@link EmojiHelper#deleteEmoji(EditText)} does. One instance serves the screen until release().
 */
public class EmojiClickManager implements AdapterView.OnItemClickListener {

    /**
     * Static, so it outlives the screen until release() is called.
     */
    private static EmojiClickManager instance;

    private EditText editText;

    public static synchronized EmojiClickManager getInstance() {
        if (instance == null) {
            instance = new EmojiClickManager();
        }
        return instance;
    }

    /** Drops the instance and with it the EditText of the screen that is going away. */
    public static synchronized void release() {
        if (instance != null) {
            instance.editText = null;
            instance = null;
        }
    }

    public void attachToEditText(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Adapter adapter = parent.getAdapter();
        // Clicks arriving before attachToEditText(), or from grids with another adapter, are
        // ignored.
        if (editText == null || !(adapter instanceof EmojiGridAdapter)) {
            return;
        }
        EmojiGridAdapter emojiAdapter = (EmojiGridAdapter) adapter;
        if (position == emojiAdapter.getCount() - 1) {
            EmojiHelper.deleteEmoji(editText);
            return;
        }
        String name = emojiAdapter.getEmojiName(position);
        Editable text = editText.getText();
        // A missing selection (-1) is clamped to 0, so the code then goes at the start.
        int start = Math.max(editText.getSelectionStart(), 0);
        int end = Math.max(editText.getSelectionEnd(), 0);
        // Replaces the selected range, or inserts at the cursor when the range is empty.
        text.replace(Math.min(start, end), Math.max(start, end), name);
        EmojiHelper.showEmojis(editText, text);
    }
}
