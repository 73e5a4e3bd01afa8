/*
 * Binds the back button, goods image and title, the grid, the amount edit box and the reward
 * button into the activity, and nulls them in unbind. There is no base binding, so every view,
 * including the back button, is looked up here.
 */
package cn.com.beldenor.pro.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.beldenor.pro.R;

public class PayActivity_ViewBinding implements Unbinder {
    private PayActivity target;

    @UiThread
    public PayActivity_ViewBinding(PayActivity target) {
        // The decor view is the window's root, so the lookups cover the whole layout, title area
        // included. The content view must be set before this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PayActivity_ViewBinding(PayActivity target, View source) {
        this.target = target;

        target.mBtnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'mBtnBack'", ImageButton.class);
        target.mGoodsImage = Utils.findRequiredViewAsType(source, R.id.goods_image, "field 'mGoodsImage'", ImageView.class);
        target.mGoodsTitle = Utils.findRequiredViewAsType(source, R.id.goods_title, "field 'mGoodsTitle'", TextView.class);
        target.mGridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'mGridView'", GridView.class);
        target.mEditAmount = Utils.findRequiredViewAsType(source, R.id.edit_amount, "field 'mEditAmount'", EditText.class);
        target.mBtnReward = Utils.findRequiredViewAsType(source, R.id.btn_reward, "field 'mBtnReward'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PayActivity target = this.target;
        // Guards against a second unbind: target is cleared before the fields, so this check fails
        // on every later call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBtnBack = null;
        target.mGoodsImage = null;
        target.mGoodsTitle = null;
        target.mGridView = null;
        target.mEditAmount = null;
        target.mBtnReward = null;
    }
}
