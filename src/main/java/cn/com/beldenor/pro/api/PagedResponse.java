/*
 * Holds one page of a listed result as read by Gson. It keeps the total count, the page count, the
 * page index and the raw items array.
 */
package cn.com.beldenor.pro.api;

import com.google.gson.annotations.SerializedName;
import com.google.gson.JsonElement;

public class PagedResponse {
    @SerializedName("datacount")
    private int dataCount;
    @SerializedName("pagecount")
    private int pageCount;
    @SerializedName("pageindex")
    private int pageIndex;
    /**
     * Kept as an untyped JsonElement, so the element type is decided only when getList's text is
     * parsed.
     */
    @SerializedName("items")
    private JsonElement items;

    public int getDataCount() {
        return dataCount;
    }

    public int getPageCount() {
        return pageCount;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public JsonElement getItems() {
        return items;
    }

    /**
     * The items as JSON text, for JsonUtils.fromJsonList; null when the reply has none.
     */
    public String getList() {
        // toString renders the element back to JSON text, so an array becomes its bracketed JSON
        // form.
        return items != null ? items.toString() : null;
    }

    /**
     * The number of items in the whole list (datacount).
     */
    public int getTotal() {
        // Returns the same value as getDataCount.
        return dataCount;
    }
}
