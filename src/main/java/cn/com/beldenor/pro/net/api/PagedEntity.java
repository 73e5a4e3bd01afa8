/*
 * Gson fills this class from the data of a paged reply.
 */
package cn.com.beldenor.pro.net.api;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One page of a list reply, as api.PagedResponse reads it: items is this page, datacount the
 * number of items in the whole list.
 */
public class PagedEntity<T> {
    @SerializedName("datacount")
    private int total;
    /**
     * list is null when the reply has no items key, and total stays 0 when datacount is missing.
     */
    @SerializedName("items")
    private List<T> list;

    public List<T> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }
}
