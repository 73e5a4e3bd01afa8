/*
 * Looks up each view of a gift row inside the given source view and stores it in the matching
 * field of a GiftListAdapter.ViewHolder, then clears those fields again in unbind. The constructor
 * must run first. unbind works only once, because it nulls the stored target and a second call
 * throws IllegalStateException.
 */
package cn.com.beldenor.pro.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import cn.com.beldenor.pro.R;

public class GiftListAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Holds the holder whose fields were filled. It is null once unbind has run, which is how a
     * repeated unbind is detected.
     */
    private GiftListAdapter.ViewHolder target;

    @UiThread
     public GiftListAdapter$ViewHolder_ViewBinding(GiftListAdapter.ViewHolder target, View source) {
         this.target = target;
         // Each lookup finds the view by id and casts it to the given class. The quoted field name
         // only labels the failure if the id is absent or has another type.
         target.layout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.item_layout, "field 'layout'", ViewGroup.class);
         target.image = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.gift_image, "field 'image'", ImageView.class);
         target.name = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.gift_name, "field 'name'", TextView.class);
         target.price = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.gift_price, "field 'price'", TextView.class);
         target.exchange = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.gift_exchange, "field 'exchange'", TextView.class);
         target.btnGive = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.btn_give, "field 'btnGive'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
         GiftListAdapter.ViewHolder target = this.target;
         // The target is copied and its reference cleared before the fields are nulled, so the
         // check fires on any later call.
         if (target == null) throw new IllegalStateException("Bindings already cleared.");
         this.target = null;
         target.layout = null;
         target.image = null;
         target.name = null;
         target.price = null;
         target.exchange = null;
         target.btnGive = null;
    }
}
