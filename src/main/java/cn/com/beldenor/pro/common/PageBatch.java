/*
 * Mutable pair of a total count and a list of items; setItems keeps the caller's list reference,
 * not a copy.
 */
package cn.com.beldenor.pro.common;

import java.util.List;

public class PageBatch<T> {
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
