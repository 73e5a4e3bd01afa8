/*
 * Tests the emoji text widgets and the emoji grid's backspace cell on Robolectric activities. One
 * test sets text holding two codes on an EmojiTextView and expects only the known code to get an
 * ImageSpan while the raw text stays unchanged. The other wires a ComposeActivity, whose backspace
 * callback forwards to EmojiHelper.backspace on its edit field, to a grid adapter and clicks the
 * adapter's last cell.
 */
package com.brivatec.emoji;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.GridView;

import com.brivatec.emoji.adapter.EmojiGridAdapter;
import com.brivatec.emoji.widget.EmojiEditText;
import com.brivatec.emoji.widget.EmojiTextView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * [em_N] codes shown as images, and backspace over them. Needs the emoji drawables at EmojiR's ids.
 */
@RunWith(RobolectricTestRunner.class)
public class EmojiTest {

    /** A screen with an emoji panel, as the compose screens are. */
    public static class ComposeActivity extends Activity implements EmojiHelper.OnBackspaceClickListener {
        /**
         * Assigned by the test after setup, so it is null until then; the backspace callback
         * relies on it being set first.
         */
        EmojiEditText edit;

        @Override
        public void onEmojiBackspaceClicked(View v) {
            EmojiHelper.backspace(edit);
        }
    }

    @Test
    public void codesBecomeImageSpansAndStayInTheText() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        EmojiTextView view = new EmojiTextView(activity);
        // Only [em_3] is expected to become a span, while [em_99] stays plain text.
        view.setText("hi[em_3] [em_99]");

        Spanned text = (Spanned) view.getText();
        assertEquals("hi[em_3] [em_99]", text.toString());
        ImageSpan[] spans = text.getSpans(0, text.length(), ImageSpan.class);
        assertEquals(1, spans.length);
        // The span runs from 2 to 8, the six characters of [em_3] that follow hi.
        assertEquals(2, text.getSpanStart(spans[0]));
        assertEquals(8, text.getSpanEnd(spans[0]));
    }

    @Test
    public void backspaceCellDeletesAWholeEmojiThenOneCharacter() {
        ComposeActivity activity = Robolectric.buildActivity(ComposeActivity.class).setup().get();
        activity.edit = new EmojiEditText(activity);
        activity.edit.setText("a[em_1]b[em_2]");
        activity.edit.setSelection(activity.edit.length());
        // 14 is the whole length of a[em_1]b[em_2] (1 + 6 + 1 + 6), and both codes are expected to
        // be spans.
        assertEquals(2, activity.edit.getText().getSpans(0, 14, ImageSpan.class).length);

        GridView grid = new GridView(activity);
        EmojiGridAdapter adapter = new EmojiGridAdapter(activity, Arrays.asList("[em_1]", "[em_2]"), 30);
        grid.setAdapter(adapter);
        // The backspace cell is the adapter's last position, after the two emoji cells; its click
        // is expected to reach the activity's OnBackspaceClickListener.
        View backspace = adapter.getView(adapter.getCount() - 1, null, grid);

        // With the cursor at the end, the first click removes [em_2] whole and the second removes
        // only the b.
        backspace.performClick();
        assertEquals("a[em_1]b", activity.edit.getText().toString());
        backspace.performClick();
        assertEquals("a[em_1]", activity.edit.getText().toString());
        // Cursor 4 sits inside [em_1], just after a[em, so only the character before it, the m at
        // index 3, goes, leaving a[e_1].
        activity.edit.setSelection(4);
        backspace.performClick();
        assertEquals("a[e_1]", activity.edit.getText().toString());
    }
}
