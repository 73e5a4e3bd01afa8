/*
 * Adapts BaseItemAdapter for subclasses that bind by position, and gives them cover sizes worked
 * out from the screen width.
 */
package cn.com.beldenor.pro.adapter.space;

import android.content.Context;

import cn.com.beldenor.pro.adapter.BaseItemAdapter;
import cn.com.beldenor.pro.adapter.ItemHolder;
import cn.com.beldenor.pro.util.ScreenUtils;

import java.util.List;

/**
 * The rows of a space's sections. Their covers sit two to a row with 8dp around them, and a video
 * cover keeps 16:9.
 */
public abstract class BaseListAdapter<T> extends BaseItemAdapter<T> {
    private static final int MARGIN_DP = 8;

    public BaseListAdapter(Context context, List<T> list) {
        super(context, list);
    }

    /**
     * Reads its item from list at the position.
     */
    protected abstract void bindData(ItemHolder holder, int position);

    @Override
    protected void bindItem(ItemHolder holder, int position, T item) {
        bindData(holder, position);
    }

    protected int getImageWidth() {
        // Three margins (left, middle and right) come off the width before halving. Example: a
        // 1080 px screen with 8dp at 24 px gives (1080 - 72) / 2 = 504.
        return (ScreenUtils.getScreenWidth(context) - 3 * ScreenUtils.dpToPx(context, MARGIN_DP)) / 2;
    }

    protected int getImageHeight() {
        // Integer math with the multiply done first: 504 * 9 / 16 = 283, rounded down.
        return getImageWidth() * 9 / 16;
    }
}
