/*
 * Looks up the image, name, price and give-button views of a second-style gift row and stores them
 * in a GiftListAdapter2.ViewHolder. unbind clears them again and may run only once, because it
 * nulls the target and a repeated call throws IllegalStateException.
 */
package cn.com.beldenor.pro.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import cn.com.beldenor.pro.R;

public class GiftListAdapter2$ViewHolder_ViewBinding implements Unbinder {
    private GiftListAdapter2.ViewHolder target;

    @UiThread
     public GiftListAdapter2$ViewHolder_ViewBinding(GiftListAdapter2.ViewHolder target, View source) {
         this.target = target;
         // Each view is found by id and cast to the given class. The quoted field name labels the
         // failure when the id is missing or has another type.
         target.image = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.gift_image, "field 'image'", ImageView.class);
         target.name = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.gift_name, "field 'name'", TextView.class);
         target.price = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.gift_price, "field 'price'", TextView.class);
         target.btnGive = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.btn_give, "field 'btnGive'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
         GiftListAdapter2.ViewHolder target = this.target;
         // The reference is taken and cleared before the fields are nulled, which makes the check
         // catch any second call.
         if (target == null) throw new IllegalStateException("Bindings already cleared.");
         this.target = null;
         target.image = null;
         target.name = null;
         target.price = null;
         target.btnGive = null;
    }
}
