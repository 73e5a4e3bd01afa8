/*
 * Loads live videos page by page for a PagedListDataModel, filtered by a type and a status fixed
 * at construction. Each doQueryData call sends one cached request for the current page of
 * mListPageInfo and parses the paged reply into a PageSlice. It feeds the slice to
 * setRequestResult, then posts the slice on the event bus. Parsing always yields a non-null item
 * list. The cache key includes the type and status, so each filter pair caches its own first page.
 * A failed request calls setRequestFail.
 */
package cn.com.beldenor.pro.feed;

import cn.com.beldenor.pro.api.BaseResponse;
import cn.com.beldenor.pro.api.PagedResponse;
import cn.com.beldenor.pro.api.ResponseUtils;
import cn.com.beldenor.pro.common.PageSlice;
import cn.com.beldenor.pro.data.LiveListItem;
import cn.com.beldenor.pro.util.Logger;

import com.brivatec.bus.EventBusProvider;
import com.brivatec.request.CacheableDataRequest;
import com.brivatec.json.JsonUtils;

import in.srain.cube.request.CacheAbleRequest;
import in.srain.cube.request.CacheAbleRequestDefaultHandler;
import in.srain.cube.request.FailData;
import in.srain.cube.request.JsonData;
import in.srain.cube.request.RequestData;
import in.srain.cube.views.list.ListPageInfo;
import in.srain.cube.views.list.PagedListDataModel;

import java.util.ArrayList;
import java.util.List;

public class LiveListModel extends PagedListDataModel<LiveListItem> {

    /**
     * Twelve items per page, fixed by the public constructor.
     */
    private static final int DEFAULT_PAGE_SIZE = 12;
    /**
     * Base of the cache key. doQueryData appends the type and status to it.
     */
    private static final String CACHE_KEY = "api/live-list-first-page";

    /**
     * Both filters are sent with every page request and are part of the cache key, so they must
     * stay fixed for the model's lifetime.
     */
    private int liveType;
    private int liveStatus;

    public LiveListModel(int type, int status) {
        this(DEFAULT_PAGE_SIZE, type, status);
    }

    /**
     * Private, so outside callers always get DEFAULT_PAGE_SIZE.
     */
    private LiveListModel(int size, int type, int status) {
        mListPageInfo = new ListPageInfo<LiveListItem>(size);

        this.liveType = type;
        this.liveStatus = status;
    }

    @Override
    protected void doQueryData() {

        CacheableDataRequest<PageSlice<LiveListItem>> cacheableDataRequest = new CacheableDataRequest<PageSlice<LiveListItem>>(new CacheAbleRequestDefaultHandler() {
            @Override
            public void onCacheAbleRequestFinish(Object data, CacheAbleRequest.ResultType resultType, boolean b) {
                // The cast holds because processOriginData always returns a PageSlice.
                onResult((PageSlice<LiveListItem>) data, resultType, b);
            }

            @Override
            public Object processOriginData(JsonData jsonData) {
                return parseResponse(jsonData);
            }

            public PageSlice<LiveListItem> parseResponse(JsonData jsonData) {
                String response = jsonData.toString();
                Logger.info("HttpResponse", "request finished , response --" + response);
                BaseResponse baseResponse = JsonUtils.fromJson(response, BaseResponse.class);
                List<LiveListItem> list = null;
                PagedResponse pagedResponse = null;
                if (ResponseUtils.isSuccessful(baseResponse)) {
                    pagedResponse = JsonUtils.fromJson(baseResponse.getData(), PagedResponse.class);
                    if (pagedResponse != null) {
                        list = JsonUtils.fromJsonList(pagedResponse.getItems(), LiveListItem.class);
                    }
                }
                // Replacing null with an empty list means setRequestResult and bus subscribers
                // always get a non-null list, even from an unsuccessful envelope.
                if (list == null) {
                    list = new ArrayList<LiveListItem>();
                }
                PageSlice<LiveListItem> data = new PageSlice<LiveListItem>();
                data.setItems(list);
                // The total is 0 whenever there is no paged body, and also when the list was
                // replaced above.
                data.setTotal(pagedResponse != null ? pagedResponse.getDataCount() : 0);

                return data;

            }

            public void onResult(PageSlice<LiveListItem> data, CacheAbleRequest.ResultType resultType, boolean b) {
                // The model records the page before subscribers are notified.
                setRequestResult(data.getItems(), data.getTotal());
                EventBusProvider.getBus().post(data);
            }

            @Override
            public void onRequestFail(FailData failData) {
                setRequestFail();
            }
        });

        // only the first page is served from the cache
        boolean disableCache = mListPageInfo.getStart() != 0;
        // Caching is for the first page only, keyed per filter pair. For example, type 1 with
        // status 2 gives the key "api/live-list-first-page-1-2".
        cacheableDataRequest.setCacheTime(3).setCacheKey(CACHE_KEY + "-" + liveType + "-" + liveStatus).setDisableCache(disableCache);

        RequestData requestData = cacheableDataRequest.getRequestData();
        // The zero-based page counter plus one: page 0 is sent as pageIndex 1.
        requestData.addQueryData("pageIndex", mListPageInfo.getPage() + 1);
        requestData.addQueryData("pageSize", mListPageInfo.getNumPerPage());
        requestData.addQueryData("liveType", liveType);
        requestData.addQueryData("liveStatus", liveStatus);
        requestData.setRequestUrl("http://api.service.example/common/liveVideo/getLiveVideoPageList");

        cacheableDataRequest.send();
        Logger.info("HttpRequestParams", requestData.toString());
    }
}
