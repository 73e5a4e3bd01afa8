/*
 * Shows a list of GiftItem rows, each with a thumbnail, name, price, exchange vote count and a
 * give button, on top of BaseItemAdapter. getLayoutId and createViewHolder supply the row layout
 * and an empty holder, whose initViews binds its views through ButterKnife. bindItem then fills
 * that holder for one item and passes clicks on the give button to the OnGiftGiveListener given to
 * the constructor.
 */
package cn.com.beldenor.pro.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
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

public class GiftListAdapter extends BaseItemAdapter<GiftItem> {
    /**
     * May be null; a click then does nothing, since the check is made when the click happens.
     */
    OnGiftGiveListener listener;

    public GiftListAdapter(Context context, List<GiftItem> data, OnGiftGiveListener listener) {
        super(context, data);
        this.listener = listener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_gift_list;
    }

    @Override
    protected ItemHolder createViewHolder() {
        return new ViewHolder();
    }

    /**
     * Fills a bound holder for one position. Even and odd positions get different backgrounds, for
     * example rows 0 and 2 share a color and row 1 differs.
     */
    @Override
    protected void bindItem(ItemHolder holder, int position, GiftItem item) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // A null item returns before any view is touched, so the row keeps whatever it showed
        // before.
        if(item==null)return;
        // The thumbnail suffix is derived from 46dp converted to pixels, so the requested image
        // size follows screen density. It is appended to the item's image URL, and the default
        // category picture is passed alongside it.
        String imgSuffix = CommonUtils.getThumbnailSuffix(ScreenUtils.dp2px(46.0f));
        ImageLoader2.display(context, item.getImg() + imgSuffix, R.drawable.default_category_pic, viewHolder.image);
        viewHolder.name.setText(item.getName());
        // The text_price and text_gift_exchange_vote strings are used as format patterns, with the
        // price and the vote count as their single arguments.
        viewHolder.price.setText(String.format(context.getString(R.string.text_price), item.getPrice()));
        viewHolder.exchange.setText(String.format(context.getString(R.string.text_gift_exchange_vote), item.getExchangeVotes()));

        // alternate row backgrounds
        viewHolder.layout.setBackgroundColor(position % 2 == 0 ? 0xff000000 : Color.parseColor("#33FFC122"));

        // The lambda captures this bind's position and item, so a click reports the position and
        // gift id from the latest bind of this row.
        viewHolder.btnGive.setOnClickListener(v -> {
            if (listener != null)
                listener.onGive(position, item.getId());
        });

    }

    /**
     * Its view fields are filled by ButterKnife.bind in initViews and cleared by the matching
     * binding's unbind.
     */
    class ViewHolder implements ItemHolder {
        @BindView(R.id.item_layout) ViewGroup layout;
        @BindView(R.id.gift_image) ImageView image;
        @BindView(R.id.gift_name) TextView name;
        @BindView(R.id.gift_price) TextView price;
        @BindView(R.id.gift_exchange) TextView exchange;
        @BindView(R.id.btn_give) TextView btnGive;

        @Override
        public void initViews(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Receives the row position and the id of the gift whose give button was clicked.
     */
    public interface OnGiftGiveListener {
        public void onGive(int position, long giftId);
    }
}
