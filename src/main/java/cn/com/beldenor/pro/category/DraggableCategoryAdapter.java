/*
 * Feeds category items from a CategoryDataProvider into a RecyclerView that the advrecyclerview
 * drag-and-drop manager can reorder. The manager's range, can-start, can-drop and move callbacks
 * are forwarded to local methods. Binding loads each item's title and scaled image and sets a
 * click that opens VideoGridListActivity; the holder's drag-state flags then pick the row
 * background. A move updates the provider first and is then reported to RecyclerView, so positions
 * stay in step with the data.
 */
package cn.com.beldenor.pro.category;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.beldenor.pro.R;
import cn.com.beldenor.pro.data.CategoryListItem;
import cn.com.beldenor.pro.model.CategoryItem;
import cn.com.beldenor.pro.ui.activity.VideoGridListActivity;
import cn.com.beldenor.pro.util.CommonUtils;
import cn.com.beldenor.pro.util.ScreenUtils;
import cn.com.beldenor.pro.image.ImageLoader2;

import com.h6ah4i.android.widget.advrecyclerview.draggable.DraggableItemConstants;
import com.h6ah4i.android.widget.advrecyclerview.draggable.ItemDraggableRange;

class DraggableCategoryAdapter
        extends RecyclerView.Adapter
        implements com.h6ah4i.android.widget.advrecyclerview.draggable.DraggableItemAdapter {
    private static final String TAG = "MyDraggableItemAdapter";

    private interface DraggableItemMarker extends DraggableItemConstants {
    }

    private CategoryDataProvider dataProvider;
    /**
     * 0 moves the dragged item to the drop position and shifts the items in between; any other
     * value swaps the two positions instead.
     */
    private int itemMoveMode = 0;

    @Override
    public ItemDraggableRange onGetItemDraggableRange(RecyclerView.ViewHolder holder, int position) {
        // The casts assume every holder came from createCategoryViewHolder, which only builds
        // CategoryViewHolder.
        return getDragItemInfo((CategoryViewHolder) holder, position);
    }

    @Override
    public boolean onCheckCanStartDrag(RecyclerView.ViewHolder holder, int position, int x, int y) {
        return canStartDrag((CategoryViewHolder) holder, position, x, y);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindCategoryViewHolder((CategoryViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createCategoryViewHolder(parent, viewType);
    }

    public DraggableCategoryAdapter(CategoryDataProvider dataProvider) {
        this.dataProvider = dataProvider;

        // Stable ids taken from the provider's items let RecyclerView and the drag manager follow
        // an item across moves.
        setHasStableIds(true);
    }

    public void setItemMoveMode(int itemMoveMode) {
        this.itemMoveMode = itemMoveMode;
    }

    @Override
    public long getItemId(int position) {
        // When the provider is DraggableCategoryProvider, an out-of-range position throws
        // IndexOutOfBoundsException through its bounds check.
        return dataProvider.getItem(position).getId();
    }

    @Override
    public int getItemViewType(int position) {
        return dataProvider.getItem(position).getViewType();
    }

    public CategoryViewHolder createCategoryViewHolder(ViewGroup parent, int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        final View v = inflater.inflate(R.layout.item_draggable_category_list, parent, false);
        return new CategoryViewHolder(v);
    }

    public void bindCategoryViewHolder(CategoryViewHolder holder, int position) {
        final CategoryDataProvider.Item item = dataProvider.getItem(position);
        // set listeners
        if (item instanceof CategoryItem) {
            final CategoryItem data = (CategoryItem) item;
            holder.titleView.setText(data.getTitle());
            // With no image URL the ImageView is left as it was, so a recycled holder can still
            // show the previous item's picture.
            if (!TextUtils.isEmpty(data.getImage())) {
                // The suffix is built from the holder's pixel width and appended to the image URL;
                // default_category_pic is passed to the loader as the fallback drawable.
                String scaleUrl = CommonUtils.getImageViewSuffix(holder.imageSize);
                ImageLoader2.display(holder.image.getContext(), data.getImage() + scaleUrl,
                        R.drawable.default_category_pic, holder.image);
            }
            holder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The long category id is cast to int here, so this relies on ids fitting in
                    // 32 bits.
                    CategoryListItem item = new CategoryListItem((int) data.getCategoryId(),
                            data.getTitle());
                    VideoGridListActivity.start(holder.image.getContext(), item);
                }
            });
        }

        // set background resource (target view ID: container)
        final int dragState = holder.getDragStateFlags();

        // The background is replaced only when the highest flag bit is set; otherwise the holder
        // keeps its current background. Bit value 2 is tested before bit value 1, so a state
        // carrying both picks the active-dragging drawable.
        if ((dragState & 0x80000000) != 0) {
            int bgResId;

            if ((dragState & 2) != 0) {
                bgResId = R.drawable.bg_item_dragging_active_state;

                // clear the foreground drawable state of the dragging item
                DrawableUtils.clearDrawableState(holder.container.getForeground());
            } else if ((dragState & 1) != 0) {
                bgResId = R.drawable.bg_item_dragging_state;
            } else {
                bgResId = R.drawable.bg_item_normal_state;
            }

            holder.container.setBackgroundResource(bgResId);
        }
    }

    @Override
    public int getItemCount() {
        return dataProvider.getCount();
    }

    @Override
    public void onMoveItem(int fromPosition, int toPosition) {
        Log.d(TAG, "onMoveItem(fromPosition = " + fromPosition + ", toPosition = " + toPosition + ")");

        // Dropping an item on its own position changes nothing and sends no notification.
        if (fromPosition == toPosition) {
            return;
        }

        // The provider is changed before RecyclerView is notified, so any rebind reads the new
        // order. Move mode reports a single moved item, while a swap touches two positions and
        // refreshes the whole list.
        if (itemMoveMode == 0) {
            dataProvider.moveItem(fromPosition, toPosition);
            notifyItemMoved(fromPosition, toPosition);
        } else {
            dataProvider.swapItems(fromPosition, toPosition);
            notifyDataSetChanged();
        }
    }

    public boolean canStartDrag(CategoryViewHolder holder, int position, int x, int y) {
        // Any row may start a drag from any touch point; whether a drag begins at all depends on
        // the manager's initiate settings made in DraggableCategoryFragment.
        return true;
    }

    public ItemDraggableRange getDragItemInfo(CategoryViewHolder holder, int position) {
        return null;
    }

    @Override
    public boolean onCheckCanDrop(int draggingPosition, int dropPosition) {
        return true;
    }

    /**
     * Holds the container that receives the drag-state background, the category image and its
     * title. The image size is fixed once, at construction, from the screen width.
     */
    public static class CategoryViewHolder extends com.h6ah4i.android.widget.advrecyclerview.utils.AbstractDraggableItemViewHolder {
        public FrameLayout container;
        public ImageView image;
        public TextView titleView;
        public int imageSize;

        public CategoryViewHolder(View v) {
            super(v);
            container = (FrameLayout) v.findViewById(R.id.container);
            image = (ImageView) v.findViewById(R.id.category_img);
            titleView = (TextView) v.findViewById(R.id.category_title);

            int screenWidth = ScreenUtils.getScreenWidth();
            // Two columns share the screen width minus 15dp. Example: on a 1080px screen where
            // 15dp is 45px, the image is (1080 - 45) / 2 = 517px wide and 516px tall, and 517 is
            // kept in imageSize for the URL suffix.
            int imageWidth = (screenWidth - ScreenUtils.dpToPx(15.0F)) / 2;
            FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(imageWidth, imageWidth - 1);
            image.setLayoutParams(flp);

            imageSize = imageWidth;
        }
    }
}
