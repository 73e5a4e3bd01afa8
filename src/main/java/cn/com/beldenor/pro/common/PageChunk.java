/*
 * Mutable pair of an int index and a list of items, with no total; setItems keeps the caller's
 * list reference rather than a copy.
 */
package cn.com.beldenor.pro.common;

import java.util.List;

public class PageChunk<T> {

    private int index;
    private List<T> items;

    public int getIndex() {
        return index;
    }

    /**
     * The grid slot this chunk fills.
     */
    public void setIndex(int index) {
        this.index = index;
    }

    public List<T> getItems() {
        return items;
    }

    public void setItems(List<T> dataList) {
        this.items = dataList;
    }
}
