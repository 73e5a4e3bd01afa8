/*
 * Abstract contract for a reorderable category list. It offers positional access, move, swap and
 * removal with one-step undo. Each item exposes an id, a view type, pin and swipe flags and extra
 * data, which adapters read while binding and dragging.
 */
package cn.com.beldenor.pro.category;

public abstract class CategoryDataProvider {
    public static abstract class Item {
        abstract public long getId();

        abstract public boolean isPinned();

        abstract public int getViewType();

        abstract public String getExtra();

        abstract public void setPinned(boolean pinned);

        abstract public boolean isSwipeable();
    }

    abstract public int getCount();

    abstract public Item getItem(int index);

    abstract public void moveItem(int fromPosition, int toPosition);

    abstract public void swapItems(int fromPosition, int toPosition);

    abstract public void removeItem(int position);

    abstract public int undoLastRemoval();
}
