// Stand-in for com.emoji.keyboard's EmojiPopup (not served): the emoji button switches between the soft keyboard and the emoji panel below the input; back or a touch on the content closes the panel.
package com.emoji.keyboard.util;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class EmojiPopup {

    private final InputMethodManager mInputManager;
    private View mEmojiView;
    private EditText mEditText;

    private EmojiPopup(Activity activity) {
        mInputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public static EmojiPopup with(Activity activity) {
        return new EmojiPopup(activity);
    }

    public EmojiPopup setEmojiView(View emojiView) {
        mEmojiView = emojiView;
        return this;
    }

    public EmojiPopup bindToContent(View contentView) {
        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    hideEmojiPanel();
                    mInputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
                return false;
            }
        });
        return this;
    }

    public EmojiPopup bindToEditText(EditText editText) {
        mEditText = editText;
        mEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP && isShowing()) {
                    hideEmojiPanel();
                    showSoftInput();
                }
                return false;
            }
        });
        return this;
    }

    public EmojiPopup bindToEmojiButton(View emojiButton) {
        emojiButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isShowing()) {
                    hideEmojiPanel();
                    showSoftInput();
                } else {
                    mInputManager.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
                    mEmojiView.setVisibility(View.VISIBLE);
                }
            }
        });
        return this;
    }

    public EmojiPopup build() {
        mEmojiView.setVisibility(View.GONE);
        return this;
    }

    private boolean isShowing() {
        return mEmojiView.getVisibility() == View.VISIBLE;
    }

    private void hideEmojiPanel() {
        mEmojiView.setVisibility(View.GONE);
    }

    private void showSoftInput() {
        mEditText.requestFocus();
        mInputManager.showSoftInput(mEditText, 0);
    }

    /**
     * True when the back press closed the emoji panel.
     */
    public boolean interceptBackPress() {
        if (isShowing()) {
            hideEmojiPanel();
            return true;
        }
        return false;
    }
}
