/*
 * Shows GiftItem rows with a thumbnail, name, price and a give button, using the same
 * BaseItemAdapter hooks as GiftListAdapter. It has no exchange vote text and no alternating
 * background. Its callback also receives the whole GiftItem instead of only its id, so the
 * receiver needs no second lookup by id.
 */
package cn.com.beldenor.pro.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.beldenor.pro.R;
import cn.com.beldenor.pro.data.GiftItem;
import cn.com.beldenor.pro.image.ImageLoader2;
import cn.com.beldenor.pro.util.ScreenUtils;
import cn.com.beldenor.pro.util.CommonUtils;

import java.util.List;

public class GiftListAdapter2 extends BaseItemAdapter<GiftItem> {
    /**
     * Can be null; clicks are then ignored, since the null check runs at click time.
     */
    OnGiftGiveWithItemListener listener;

    public GiftListAdapter2(Context context, List<GiftItem> data, OnGiftGiveWithItemListener listener) {
        super(context, data);
        this.listener = listener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_gift_list_2;
    }

    @Override
    protected ItemHolder createViewHolder() {
        return new ViewHolder();
    }

    @Override
    protected void bindItem(ItemHolder holder, int position, GiftItem item) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // A null item leaves the holder's views untouched and adds no click listener.
        if(item==null)return;
        // The thumbnail suffix is derived from 46dp in device pixels and appended to the image
        // URL. The default category picture is passed alongside it.
        String imgSuffix = CommonUtils.getThumbnailSuffix(ScreenUtils.dp2px(46.0f));
        ImageLoader2.display(context, item.getImg() + imgSuffix, R.drawable.default_category_pic, viewHolder.image);
        viewHolder.name.setText(item.getName());
        viewHolder.price.setText(String.format(context.getString(R.string.text_price), item.getPrice()));

        // The lambda captures the position and item from this bind, so the callback gets the
        // values of the row's most recent bind.
        viewHolder.btnGive.setOnClickListener(v -> {
            if (listener != null)
                listener.onGive(position, item);
        });
    }

    /**
     * Its fields are bound by ButterKnife in initViews and later cleared by the binding's unbind.
     */
    class ViewHolder implements ItemHolder {
        @BindView(R.id.gift_image) ImageView image;
        @BindView(R.id.gift_name) TextView name;
        @BindView(R.id.gift_price) TextView price;
        @BindView(R.id.btn_give) TextView btnGive;

        @Override
        public void initViews(View view) {
            ButterKnife.bind(this, view);
        }
    }

    public interface OnGiftGiveWithItemListener {
        public void onGive(int position, GiftItem item);
    }
}
