/*
 * Fetches the first page of home videos once, with a page size the caller chooses, and reports
 * results only through the event bus. On success it posts a parsed PageSlice with items and total.
 * On failure it posts a RequestCode instead. No state is kept between calls: each loadHomeVideos
 * call builds, configures and sends a new cached request.
 */
package cn.com.beldenor.pro.feed;

import cn.com.beldenor.pro.api.BaseResponse;
import cn.com.beldenor.pro.api.PagedResponse;
import cn.com.beldenor.pro.api.ResponseUtils;
import cn.com.beldenor.pro.common.EventBusHelper;
import cn.com.beldenor.pro.common.PageSlice;
import cn.com.beldenor.pro.common.RequestCode;
import cn.com.beldenor.pro.data.SimpleVideoListItem;
import cn.com.beldenor.pro.util.Logger;

import com.brivatec.request.CacheableDataRequest;
import com.brivatec.json.JsonUtils;

import in.srain.cube.request.CacheAbleRequest;
import in.srain.cube.request.CacheAbleRequestDefaultHandler;
import in.srain.cube.request.FailData;
import in.srain.cube.request.JsonData;
import in.srain.cube.request.RequestData;

import java.util.List;

public class HomeVideoLoader {

    /**
     * The key does not include pageSize, so loads with different sizes read and write the same
     * cache entry.
     */
    public static final String CACHE_KEY = "api/home-video-list";

    public void loadHomeVideos(int pageSize) {

        CacheableDataRequest<PageSlice<SimpleVideoListItem>> cacheableDataRequest = new CacheableDataRequest<PageSlice<SimpleVideoListItem>>(new CacheAbleRequestDefaultHandler() {
            @Override
            public void onCacheAbleRequestFinish(Object data, CacheAbleRequest.ResultType resultType, boolean b) {
                // The cast holds because data is the PageSlice that processOriginData built.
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
                // An unsuccessful envelope, or data without a paged body, leaves the list null and
                // the total 0.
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
                // The slice is posted even when its item list is null, so subscribers must handle
                // null items.
                EventBusHelper.getBus().post(data);
            }

            @Override
            public void onRequestFail(FailData failData) {
                // Failure posts a RequestCode rather than a slice. Subscribers tell this failure
                // apart from others by the code's value.
                EventBusHelper.getBus().post(new RequestCode(3));
            }
        });

        // The cache is always enabled because only page 1 is ever requested.
        boolean disableCache = false;
        cacheableDataRequest.setCacheTime(3).setCacheKey(CACHE_KEY).setDisableCache(disableCache);

        RequestData requestData = cacheableDataRequest.getRequestData();
        // Always page 1. The parameter names here are camel case, while HomeVideoListModel sends
        // all-lowercase names to the same endpoint.
        requestData.addQueryData("pageIndex", 1);
        requestData.addQueryData("pageItemCount", pageSize);
        requestData.addQueryData("appVersion", "sampleapp.p");
        requestData.setRequestUrl("http://api.service.example/config/apphome");

        cacheableDataRequest.send();
        Logger.info("HttpRequestParams", requestData.toString());
    }
}
