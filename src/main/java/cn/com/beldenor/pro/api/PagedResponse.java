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
}
