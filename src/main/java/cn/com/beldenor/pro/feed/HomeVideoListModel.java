/*
 * Loads a home video list one page at a time for a PagedListDataModel. Each doQueryData call
 * builds one cached request for the page that mListPageInfo points to and parses the paged JSON
 * reply into a PageSlice. It passes the slice's items and total to setRequestResult, then posts
 * the slice on the event bus. The constructor sets the page size, and mListPageInfo's start offset
 * decides whether this request may use the cache. A failed request calls setRequestFail instead
 * and posts nothing.
 */
package cn.com.beldenor.pro.feed;

import cn.com.beldenor.pro.api.BaseResponse;
import cn.com.beldenor.pro.api.PagedResponse;
import cn.com.beldenor.pro.api.ResponseUtils;
import cn.com.beldenor.pro.common.PageSlice;
import cn.com.beldenor.pro.data.SimpleVideoListItem;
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

import java.util.List;

public class HomeVideoListModel extends PagedListDataModel<SimpleVideoListItem> {

    /**
     * Number of items per page used by the no-argument constructor.
     */
    private static final int DEFAULT_PAGE_SIZE = 5;
    /**
     * There is one cache entry, for the first page only. Later pages skip the cache, so a single
     * fixed key is enough.
     */
    private static final String CACHE_KEY = "api/home-video-list-first-page";

    public HomeVideoListModel() {
        this(DEFAULT_PAGE_SIZE);
    }

    public HomeVideoListModel(int size) {
        // mListPageInfo is a base-class field. It must be set here because every doQueryData call
        // reads its page counter, start offset and page size.
        mListPageInfo = new ListPageInfo<SimpleVideoListItem>(size);
    }

    @Override
    protected void doQueryData() {

        CacheableDataRequest<PageSlice<SimpleVideoListItem>> cacheableDataRequest = new CacheableDataRequest<PageSlice<SimpleVideoListItem>>(new CacheAbleRequestDefaultHandler() {
            @Override
            public void onCacheAbleRequestFinish(Object data, CacheAbleRequest.ResultType resultType, boolean b) {
                // The cast holds because data is the object built by processOriginData, which
                // always returns a PageSlice.
                onResult((PageSlice<SimpleVideoListItem>) data, resultType, b);
            }

            @Override
            public Object processOriginData(JsonData jsonData) {
                return parseResponse(jsonData);
            }

            public PageSlice<SimpleVideoListItem> parseResponse(JsonData jsonData) {
                String response = jsonData.toString();
                Logger.info("HttpResponse", "request finished , response --" + response);
                BaseResponse baseResponse = JsonUtils.fromJson(response, BaseResponse.class);
                List<SimpleVideoListItem> list = null;
                PagedResponse pagedResponse = null;
                // If the envelope is not successful, or its data has no paged body, the list stays
                // null and the total falls to 0. A slice is still returned, so setRequestResult
                // and bus subscribers can receive null items.
                if (ResponseUtils.isSuccessful(baseResponse)) {
                    pagedResponse = JsonUtils.fromJson(baseResponse.getData(), PagedResponse.class);
                    if (pagedResponse != null) {
                        list = JsonUtils.fromJsonList(pagedResponse.getItems(), SimpleVideoListItem.class);
                    }
                }
                PageSlice<SimpleVideoListItem> data = new PageSlice<SimpleVideoListItem>();
                data.setItems(list);
                data.setTotal(pagedResponse != null ? pagedResponse.getDataCount() : 0);

                return data;

            }

            public void onResult(PageSlice<SimpleVideoListItem> data, CacheAbleRequest.ResultType resultType, boolean b) {
                // The base-class bookkeeping runs before the bus post, so subscribers see the
                // slice after the model has recorded the page and total.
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
        // Turning the cache off past the first page stops later pages from reading or overwriting
        // the single first-page entry.
        cacheableDataRequest.setCacheTime(3).setCacheKey(CACHE_KEY).setDisableCache(disableCache);

        RequestData requestData = cacheableDataRequest.getRequestData();
        // The zero-based page counter is sent one higher. For example, page 0 goes out as
        // pageindex 1 and page 2 as pageindex 3.
        requestData.addQueryData("pageindex", mListPageInfo.getPage() + 1);
        requestData.addQueryData("pageitemcount", mListPageInfo.getNumPerPage());
        requestData.addQueryData("appversion", "sampleapp.p");
        requestData.setRequestUrl("http://api.service.example/config/apphome");

        // The parameters are logged after send, so the log shows exactly what was sent.
        cacheableDataRequest.send();
        Logger.info("HttpRequestParams", requestData.toString());


    }
}
