package cn.com.beldenor.pro.ui.viewholders;

import android.support.annotation.am;
import android.support.annotation.i;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.e;

import cn.com.beldenor.pro.R;

public class LiveSubscribeListItemViewHolder_ViewBinding<T extends LiveSubscribeListItemViewHolder> implements Unbinder {
    protected T target;

    @am
    public LiveSubscribeListItemViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // The holder's fields are filled straight from the inflated view. Each quoted name matches
        // the field it assigns.
        target.mImage = e.b(source, R.id.image, "field 'mImage'", ImageView.class);
        target.mTitle = e.b(source, R.id.title, "field 'mTitle'", TextView.class);
        target.mSummary = e.b(source, R.id.summary, "field 'mSummary'", TextView.class);
        target.mBtnSubscribe = e.b(source, R.id.btn_subscribe, "field 'mBtnSubscribe'", TextView.class);
    }

    @Override
    @i
    public void unbind() {
        T target = this.target;
        // Unbinding is allowed once. A second call finds target null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mImage = null;
        target.mTitle = null;
        target.mSummary = null;
        target.mBtnSubscribe = null;

        // Clearing target drops the reference to the holder and marks these bindings as already
        // cleared.
        this.target = null;
    }
}
