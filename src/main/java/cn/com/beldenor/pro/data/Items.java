/*
 * Generic wrapper that Gson fills from the items key of a JSON object, with E as the payload type.
 */
package cn.com.beldenor.pro.data;

import com.google.gson.annotations.SerializedName;

/**
 * 数据列表对象
 */
public class Items<E> {

    @SerializedName("items")
    private E items;

    public E getItems() {
        return items;
    }

    public void setItems(E items) {
        this.items = items;
    }
}
