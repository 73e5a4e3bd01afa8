/*
 * A horizontal progress dialog counting from 0 to 100. The back key may cancel it, but a touch
 * outside may not. Each show starts again at 0, so a second save does not open at the last save's
 * value.
 */
package cn.com.beldenor.pro.ui.shortvideo.view;

import android.app.ProgressDialog;
import android.content.Context;

import cn.com.beldenor.pro.R;

/**
 * The progress, in percent, of joining the recorded sections into one video. Cancelling it (back
 * key) aborts the join through the cancel listener that the capture screen sets.
 */
public class SaveProgressDialog extends ProgressDialog {

    public SaveProgressDialog(Context context) {
        super(context);
        setProgressStyle(STYLE_HORIZONTAL);
        setMax(100);
        setMessage(context.getString(R.string.text_saving_video));
        setCancelable(true);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void show() {
        setProgress(0);
        super.show();
    }
}
