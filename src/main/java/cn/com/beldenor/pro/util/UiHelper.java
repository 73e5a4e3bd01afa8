/*
 * Collects static UI helpers for Android screens. They build #AARRGGBB color strings, toggle
 * password visibility, and show small AlertDialogs for copying text, post-share navigation and
 * choosing a payment channel. Others size a GridView or ListView to its full content height and
 * pick default event images. The helpers share no state: each dialog method builds and shows its
 * dialog in one call and reports choices through click listeners, the payment one through
 * PayChannelCallback.
 */
package cn.com.beldenor.pro.util;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Toast;

import cn.com.beldenor.pro.R;
import cn.com.beldenor.pro.ui.activity.MainActivity;

public class UiHelper {
    /**
     * Expects opacity in 0..1 and color as six hex digits without '#'; for example 0.5 × 255 casts
     * to 127, hex "7f", so toHexColor(0.5) returns "#7fffffff".
     */
    public static String toHexColor(float opacity, String color) {
        String alpha = Integer.toHexString((int) (opacity * 255));
        // pad to two hex digits so the result stays #AARRGGBB
        if (alpha.length() < 2) {
            alpha = "0" + alpha;
        }
        return "#" + alpha + color;
    }

    public static String toHexColor(float opacity) {
        // White is the RGB part, so only the alpha varies.
        return toHexColor(opacity, "ffffff");
    }

    public static void bindPasswordToggle(CheckBox checkBox, final EditText editPwd) {
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The text class is combined with the visible or the hidden password variation, so
                // checking the box shows the text and unchecking it masks the text.
                int inputType = InputType.TYPE_CLASS_TEXT;
                if (isChecked) {
                    inputType |= InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD;
                } else {
                    inputType |= InputType.TYPE_TEXT_VARIATION_PASSWORD;
                }
                // The selection is read before setInputType and restored after it, since changing
                // the input type can move the cursor.
                int selectionStart = editPwd.getSelectionStart();
                int selectionEnd = editPwd.getSelectionEnd();
                editPwd.setInputType(inputType);
                editPwd.setSelection(selectionStart, selectionEnd);
            }
        });
    }

    public static void showCopyDialog(final Context context, final String text) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.CopyDialogStyle);
        String[] actions = {context.getString(R.string.title_copy)};

        builder.setItems(actions, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The dialog lists only the copy action, so index 0 is the only case; the text
                // goes to the clipboard as plain text with no label.
                switch (which) {
                    case 0: {
                        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                        cm.setPrimaryClip(ClipData.newPlainText(null, text));
                        Toast.makeText(context.getApplicationContext(), R.string.toast_copy_success, Toast.LENGTH_SHORT).show();
                        break;
                    }
                }
            }
        });

        builder.show();
    }

    public static void showShareSuccessDialog(final Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.ShareSuccessDialogStyle);
        builder.setTitle(R.string.title_share_success);
        String[] actions = {activity.getString(R.string.dialog_action_1), activity.getString(R.string.dialog_action_2)};

        builder.setItems(actions, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Item 0 opens MainActivity on tab 3 and closes the current activity; item 1 does
                // nothing beyond the dismissal that picking a list item already causes.
                switch (which) {
                    case 0: {
                        MainActivity.startAtTab(activity, 3);
                        activity.finish();
                        break;
                    }
                    case 1:
                        break;
                }
            }
        });

        builder.show();
    }

    public static void setGridViewHeight(GridView gridViewer, int vSpacing) {
        ListAdapter adapter = gridViewer.getAdapter();
        if (null != adapter) {
            int columnCount = gridViewer.getNumColumns();
            int rowCount = 0;
            int totalHeight = 0;
            // Steps by columnCount, so only the first item of each row is measured and each row is
            // taken to be as tall as that item; for example, 7 items in 3 columns measure items 0,
            // 3 and 6 for 3 rows.
            for (int i = 0; i < adapter.getCount(); i += columnCount) {
                View listItem = adapter.getView(i, null, gridViewer);
                listItem.measure(0, 0);
                ++rowCount;
                totalHeight += listItem.getMeasuredHeight();
            }
            // vSpacing is in dp and is counted rowCount + 1 times, so the 3 rows above get 4 gaps.
            totalHeight += (rowCount + 1) * ScreenUtils.dipToPx(vSpacing);
            ViewGroup.LayoutParams params = gridViewer.getLayoutParams();
            params.height = totalHeight;
        }
    }

    public static void setListViewHeight(ListView listViewer) {
        ListAdapter adapter = listViewer.getAdapter();
        if (null != adapter) {
            int totalHeight = 0;
            for (int i = 0; i < adapter.getCount(); ++i) {
                View listItem = adapter.getView(i, null, listViewer);
                // Each item is measured with an unspecified size in both directions, giving its
                // natural height.
                listItem.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                totalHeight += listItem.getMeasuredHeight();
            }
            ViewGroup.LayoutParams params = listViewer.getLayoutParams();
            // Dividers sit only between rows, so n rows add n - 1 divider heights, and an empty
            // adapter adds none through Math.max; for example, 4 rows of 50 px with a 2 px divider
            // give 206.
            params.height = totalHeight + (listViewer.getDividerHeight() * Math.max(0, adapter.getCount() - 1));
            listViewer.setLayoutParams(params);
            listViewer.requestLayout();
        }
    }

    public static int randomDefaultEventPic() {
        int[] pics = {
                R.drawable.default_event_pic_1,
                R.drawable.default_event_pic_2,
                R.drawable.default_event_pic_3,
                R.drawable.default_event_pic_4,
                R.drawable.default_event_pic_5
        };
        // Math.random() is below 1, so the index stays within 0 to 4.
        int randIndex = (int) (Math.random() * pics.length);
        return pics[randIndex];
    }

    public static int getDefaultEventPic(int randIndex) {
        int[] pics = {
                R.drawable.default_event_pic_1,
                R.drawable.default_event_pic_2,
                R.drawable.default_event_pic_3,
                R.drawable.default_event_pic_4,
                R.drawable.default_event_pic_5
        };
        // randIndex must be 0 to 4; any other value throws ArrayIndexOutOfBoundsException.
        return pics[randIndex];
    }

    /**
     * Receives the payment channel picked in the dialog: 1 for Alipay, 5 for WeChat Pay.
     */
    public interface PayChannelCallback {
        void onChannelSelected(int channel);
    }

    /**
     * The close button and, when cancelable, a touch outside dismiss the dialog without a choice.
     */
    public static void showPayChannelDialog(Activity activity, boolean cancelable, final PayChannelCallback callback) {
        View layout = LayoutInflater.from(activity).inflate(R.layout.dialog_pay_channel, null);
        final AlertDialog dialog = new AlertDialog.Builder(activity).create();
        // The dialog is shown before its window content is set, so the inflated layout replaces
        // the default alert layout that show() installs.
        dialog.show();
        dialog.setCanceledOnTouchOutside(cancelable);
        dialog.getWindow().setContentView(layout);

        layout.findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        bindPayChannel(layout.findViewById(R.id.btn_alipay), 1, dialog, callback);
        bindPayChannel(layout.findViewById(R.id.btn_wechat_pay), 5, dialog, callback);
    }

    private static void bindPayChannel(View button, final int channel, final AlertDialog dialog,
                                       final PayChannelCallback callback) {
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissal comes before the callback, so the callback runs after the dialog has
                // been told to close; a null callback throws here.
                dialog.dismiss();
                callback.onChannelSelected(channel);
            }
        });
    }
}
