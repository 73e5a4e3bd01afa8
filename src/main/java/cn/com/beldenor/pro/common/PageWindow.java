package cn.com.beldenor.pro.common;

import java.util.List;

public class PageWindow<T> {
    private int total;
    private List<T> items;

    public int getTotal() {
        return total;
    }

    /**
     * Whatever is passed here, under the name requestType, becomes total.
     */
    public void setTotal(int requestType) {
        this.total = requestType;
    }

    public List<T> getItems() {
        return items;
    }

    public void setItems(List<T> dataList) {
        this.items = dataList;
    }
}
