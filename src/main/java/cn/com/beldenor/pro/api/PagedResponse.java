package cn.com.beldenor.pro.api;

import com.google.gson.annotations.SerializedName;
import com.google.gson.l;

public class PagedResponse {
    @SerializedName("datacount")
    private int dataCount;
    @SerializedName("pagecount")
    private int pageCount;
    @SerializedName("pageindex")
    private int pageIndex;
    @SerializedName("items")
    private l items;

    public int getDataCount() {
        return dataCount;
    }

    public int getPageCount() {
        return pageCount;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public l getItems() {
        return items;
    }
}
