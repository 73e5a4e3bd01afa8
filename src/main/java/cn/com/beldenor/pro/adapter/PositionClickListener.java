/*
 * Click listener that reads a row position from the view's tag and passes it to the two-argument
 * onClick.
 */
package cn.com.beldenor.pro.adapter;

import android.view.View;

public abstract class PositionClickListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        // setPositionTag must run first, because a tag that is not an Integer throws
        // ClassCastException.
        int position = Integer.valueOf((Integer) v.getTag());
        onClick(v, position);
    }

    public abstract void onClick(View v, int position);

    public static void setPositionTag(View view, int position) {
        view.setTag(position);
    }

}
