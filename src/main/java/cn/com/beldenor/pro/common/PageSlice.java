package cn.com.beldenor.pro.common;

import java.util.List;

/**
 * total is set apart from items and is never checked against it.
 */
public class PageSlice<T> {
    private int total;
    private List<T> items;

    public int getTotal() {
        return total;
    }

    public void setTotal(int dataCount) {
        this.total = dataCount;
    }

    public List<T> getItems() {
        return items;
    }

    public void setItems(List<T> dataList) {
        this.items = dataList;
    }

    /**
     * Whether a page may follow this one. Only total and this page's items are known here, so a
     * page that already holds the whole total ends the list, as does an empty page.
     */
    public boolean hasMore() {
        return items != null && !items.isEmpty() && items.size() < total;
    }
}
