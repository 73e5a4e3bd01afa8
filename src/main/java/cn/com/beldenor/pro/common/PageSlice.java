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
}
