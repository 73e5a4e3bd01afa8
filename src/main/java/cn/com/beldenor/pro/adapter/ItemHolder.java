/*
 * Lets BaseItemAdapter find a row's views once: initViews gets the freshly inflated row before it
 * is tagged.
 */
package cn.com.beldenor.pro.adapter;

import android.view.View;

/**
 * The views of one row of a BaseItemAdapter, looked up once when the row is inflated.
 */
public interface ItemHolder {

    void initViews(View view);
}
