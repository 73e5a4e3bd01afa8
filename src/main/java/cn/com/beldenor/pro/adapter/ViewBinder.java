/*
 * Contract for the view holders here, whose bind looks up child views from a freshly inflated row.
 */
package cn.com.beldenor.pro.adapter;

import android.view.View;

public interface ViewBinder {

    public void bind(View view);

}
