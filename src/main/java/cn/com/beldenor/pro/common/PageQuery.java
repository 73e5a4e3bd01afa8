/*
 * Carries a type code, an index and a list of items; EventBusHelper.postPageQuery posts such an
 * object on the shared default EventBus, and setItems keeps the caller's list reference.
 */
package cn.com.beldenor.pro.common;

import java.util.List;

public class PageQuery<T> {
    private int type;
    private int index;
    private List<T> items;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getIndex() {
        return index;
    }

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
