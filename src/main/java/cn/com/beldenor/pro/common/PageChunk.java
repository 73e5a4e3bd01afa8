package cn.com.beldenor.pro.common;

import java.util.List;

public class PageChunk<T> {

    private int total;
    private List<T> items;

    public int getTotal() {
        return total;
    }

    /**
     * The index parameter is stored as total.
     */
    public void setTotal(int index) {
        this.total = index;
    }

    public List<T> getItems() {
        return items;
    }

    public void setItems(List<T> dataList) {
        this.items = dataList;
    }
}
