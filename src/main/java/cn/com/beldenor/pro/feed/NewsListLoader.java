/*
 * Fetches the first page of the news list once per call, with a caller-chosen page size, and
 * reports only through EventBusHelper. The reply is parsed into a PageBatch holding the items and
 * the total count, and the batch is posted when the request finishes. A failed request posts a
 * RequestCode instead of a batch. Each call builds and sends a new cached request, and the class
 * keeps no state.
 */
package cn.com.beldenor.pro.feed;

import cn.com.beldenor.pro.api.BaseResponse;
import cn.com.beldenor.pro.api.PagedResponse;
import cn.com.beldenor.pro.api.ResponseUtils;
import cn.com.beldenor.pro.common.EventBusHelper;
import cn.com.beldenor.pro.common.PageBatch;
import cn.com.beldenor.pro.common.RequestCode;
import cn.com.beldenor.pro.data.NewsListItem;
import cn.com.beldenor.pro.util.Logger;

import com.brivatec.request.CacheableDataRequest;
import com.brivatec.json.JsonUtils;

import in.srain.cube.request.CacheAbleRequest;
import in.srain.cube.request.CacheAbleRequestDefaultHandler;
import in.srain.cube.request.FailData;
import in.srain.cube.request.JsonData;
import in.srain.cube.request.RequestData;

import java.util.List;

public class NewsListLoader {

    /**
     * A single key for every page size, so loads with different sizes share one cache entry.
     */
    private static final String CACHE_KEY = "api/home-news-list";

    public void loadNewsList(int pageSize) {

        CacheableDataRequest<PageBatch<NewsListItem>> cacheableDataRequest = new CacheableDataRequest<PageBatch<NewsListItem>>(new CacheAbleRequestDefaultHandler() {
            @Override
            public void onCacheAbleRequestFinish(Object data, CacheAbleRequest.ResultType resultType, boolean b) {
                // The cast holds because processOriginData always returns a PageBatch.
                onResult((PageBatch<NewsListItem>) data, resultType, b);
            }

            @Override
            public Object processOriginData(JsonData jsonData) {
                return parseResponse(jsonData);
            }

            public PageBatch<NewsListItem> parseResponse(JsonData jsonData) {
                String response = jsonData.toString();
                Logger.info("HttpResponse", "request finished , response --" + response);
                BaseResponse baseResponse = JsonUtils.fromJson(response, BaseResponse.class);
                List<NewsListItem> list = null;
                PagedResponse pagedResponse = null;
                // An unsuccessful envelope, or data without a paged body, gives a null item list
                // and a total of 0.
                if (ResponseUtils.isSuccessful(baseResponse)) {
                    pagedResponse = JsonUtils.fromJson(baseResponse.getData(), PagedResponse.class);
                    if (pagedResponse != null) {
                        list = JsonUtils.fromJsonList(pagedResponse.getItems(), NewsListItem.class);
                    }
                }
                PageBatch<NewsListItem> data = new PageBatch<NewsListItem>();
                data.setItems(list);
                data.setTotal(pagedResponse != null ? pagedResponse.getDataCount() : 0);

                return data;

            }

            public void onResult(PageBatch<NewsListItem> data, CacheAbleRequest.ResultType resultType, boolean b) {
                // The batch is posted even when its items are null, so subscribers must handle
                // that case.
                EventBusHelper.post(data);
            }

            @Override
            public void onRequestFail(FailData failData) {
                // Failure is reported as a RequestCode whose value lets subscribers tell it apart
                // from other loaders' codes.
                EventBusHelper.post(new RequestCode(62));
            }
        });

        // The cache is always enabled because only page 1 is requested.
        boolean disableCache = false;
        cacheableDataRequest.setCacheTime(3).setCacheKey(CACHE_KEY).setDisableCache(disableCache);

        RequestData requestData = cacheableDataRequest.getRequestData();
        // Always page 1. pageSize controls how many news items the first page holds.
        requestData.addQueryData("pageIndex", 1);
        requestData.addQueryData("pageSize", pageSize);
        requestData.setRequestUrl("http://api.service.example/common/news/getAllNewsList");

        cacheableDataRequest.send();
        Logger.info("HttpRequestParams", requestData.toString());

    }

}
