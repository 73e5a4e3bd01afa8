/*
 * Keeps the video categories in memory for reordering; they are loaded once from DatabaseManager
 * in the constructor. moveItem marks the list dirty. saveChanges then rewrites the whole category
 * table in the current order, posts a BaseEntity event and shows a toast. Removal keeps one item
 * and its position so that undoLastRemoval can put it back.
 */
package cn.com.beldenor.pro.category;

import android.widget.Toast;

import cn.com.beldenor.pro.BeldeNorApp;
import cn.com.beldenor.pro.R;
import cn.com.beldenor.pro.common.BaseEntity;
import cn.com.beldenor.pro.common.EventBusHelper;
import cn.com.beldenor.pro.greendao.manager.DatabaseManager;
import cn.com.beldenor.pro.model.CategoryItem;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class DraggableCategoryProvider extends CategoryDataProvider {
    private List<CategoryItem> items;
    private CategoryItem removedItem;
    private int removedPosition = -1;
    /**
     * Set by moveItem and cleared by saveChanges, which writes only while this flag is true.
     */
    private boolean dirty = false;

    public DraggableCategoryProvider() {
        items = new LinkedList<>();
        DatabaseManager dbManager = DatabaseManager.getInstance(BeldeNorApp.getAppContext());
        List<CategoryItem> list = dbManager.getAllVideoCategories();
        items.addAll(list);
    }

    public void saveChanges() {
        if (dirty) {
            DatabaseManager dbManager = DatabaseManager.getInstance(BeldeNorApp.getAppContext());
            // The table is cleared and refilled rather than updated, and each saved item's id
            // becomes its list index. Example: after the third item is moved to the front, it is
            // saved with id 0 and the former first item with id 1.
            dbManager.clearVideoCategories();
            for (int i = 0; i < items.size(); i++) {
                CategoryItem item = items.get(i);
                dbManager.saveVideoCategory(new CategoryItem(i, item.getCategoryId(),
                        item.getTitle(), item.getImage()));
            }
            EventBusHelper.post(new BaseEntity());
            Toast.makeText(BeldeNorApp.getAppContext(), R.string.toast_save_success, Toast.LENGTH_SHORT)
                    .show();
            dirty = false;
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Item getItem(int index) {
        // The explicit bounds check puts the offending index in the exception message.
        if (index < 0 || index >= getCount()) {
            throw new IndexOutOfBoundsException("index = " + index);
        }
        return items.get(index);
    }

    @Override
    public void moveItem(int fromPosition, int toPosition) {
        if (fromPosition == toPosition) {
            return;
        }
        // Removing and then inserting shifts the items in between. Example: moving 0 to 2 in
        // [A,B,C,D] removes A to give [B,C,D], then inserts it at 2 for [B,C,A,D].
        final CategoryItem item = items.remove(fromPosition);
        items.add(toPosition, item);
        // A move clears the stored removal position, so a later undo appends the removed item at
        // the end.
        removedPosition = -1;
        dirty = true;
    }

    @Override
    public void swapItems(int fromPosition, int toPosition) {
        if (fromPosition == toPosition) {
            return;
        }
        Collections.swap(items, toPosition, fromPosition);
        removedPosition = -1;
    }

    @Override
    public void removeItem(int position) {
        //noinspection UnnecessaryLocalVariable
        final CategoryItem removedItem = items.remove(position);
        this.removedItem = removedItem;
        removedPosition = position;
    }

    @Override
    public int undoLastRemoval() {
        if (removedItem != null) {
            int insertedPosition;
            // A stored position that is no longer valid, including -1 after a move or swap, sends
            // the item to the end. Example: an item removed at 3 with 3 items left takes the else
            // branch and goes to index 3, the end.
            if (removedPosition >= 0 && removedPosition < items.size()) {
                insertedPosition = removedPosition;
            } else {
                insertedPosition = items.size();
            }

            items.add(insertedPosition, removedItem);

            removedPosition = -1;
            removedItem = null;

            return insertedPosition;
        } else {
            return -1;
        }
    }
}
