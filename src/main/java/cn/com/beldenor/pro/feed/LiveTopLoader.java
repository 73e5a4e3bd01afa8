/*
 * Loads the top six live items for one type and status, once per call, and posts the result
 * through EventBusHelper.post. The parsed PageQuery carries the items together with the caller's
 * liveType and index, so subscribers can route each answer to the slot that asked for it. The
 * reply's total count is not kept. Nothing is posted on request failure. An unsuccessful envelope
 * still posts a PageQuery with null items.
 */
package cn.com.beldenor.pro.feed;

import cn.com.beldenor.pro.api.BaseResponse;
import cn.com.beldenor.pro.api.PagedResponse;
import cn.com.beldenor.pro.api.ResponseUtils;
import cn.com.beldenor.pro.common.EventBusHelper;
import cn.com.beldenor.pro.common.PageQuery;
import cn.com.beldenor.pro.data.LiveListItem;
import cn.com.beldenor.pro.util.Logger;

import com.brivatec.request.CacheableDataRequest;
import com.brivatec.json.JsonUtils;

import in.srain.cube.request.CacheAbleRequest;
import in.srain.cube.request.CacheAbleRequestDefaultHandler;
import in.srain.cube.request.FailData;
import in.srain.cube.request.JsonData;
import in.srain.cube.request.RequestData;

import java.util.List;

public class LiveTopLoader {


    /**
     * Fixed item count; callers cannot change it.
     */
    private static final int PAGE_SIZE = 6;
    private static final String CACHE_KEY = "api/live-list-top";

    /**
     * liveType and index are final because the handler reads them later. liveStatus is used only
     * while building the request.
     */
    public void loadLiveTop(final int liveType, int liveStatus, final int index) {

        CacheableDataRequest<PageQuery<LiveListItem>> cacheableDataRequest = new CacheableDataRequest<PageQuery<LiveListItem>>(new CacheAbleRequestDefaultHandler() {
            @Override
            public void onCacheAbleRequestFinish(Object data, CacheAbleRequest.ResultType resultType, boolean b) {
                onResult((PageQuery<LiveListItem>) data, resultType, b);
            }

            @Override
            public Object processOriginData(JsonData jsonData) {
                return parseResponse(jsonData);
            }

            public PageQuery<LiveListItem> parseResponse(JsonData jsonData) {
                String response = jsonData.toString();
                Logger.info("HttpResponse", "request finished , response --" + response);
                BaseResponse baseResponse = JsonUtils.fromJson(response, BaseResponse.class);
                List<LiveListItem> list = null;
                if (ResponseUtils.isSuccessful(baseResponse)) {
                    // The paged body is read only for its items; no total is recorded.
                    PagedResponse pagedResponse = JsonUtils.fromJson(baseResponse.getData(), PagedResponse.class);
                    if (pagedResponse != null) {
                        list = JsonUtils.fromJsonList(pagedResponse.getItems(), LiveListItem.class);
                    }
                }
                PageQuery<LiveListItem> data = new PageQuery<LiveListItem>();
                data.setItems(list);
                // Type and index are echoed into the result. Status is not, so two calls differing
                // only in status can be told apart only by index.
                data.setType(liveType);
                data.setIndex(index);

                return data;

            }

            public void onResult(PageQuery<LiveListItem> data, CacheAbleRequest.ResultType resultType, boolean b) {
                // The result is posted even when its items are null.
                EventBusHelper.post(data);
            }

            @Override
            public void onRequestFail(FailData failData) {
            }
        });

        boolean disableCache = false;
        // Each type/status pair has its own cache entry. For example, type 3 with status 0 gives
        // "api/live-list-top-3-0".
        cacheableDataRequest.setCacheTime(3).setCacheKey(CACHE_KEY + "-" + liveType + "-" + liveStatus).setDisableCache(disableCache);

        RequestData requestData = cacheableDataRequest.getRequestData();
        // Always the first page, sized by PAGE_SIZE.
        requestData.addQueryData("pageIndex", 1);
        requestData.addQueryData("pageSize", PAGE_SIZE);
        requestData.addQueryData("liveType", liveType);
        requestData.addQueryData("liveStatus", liveStatus);
        requestData.setRequestUrl("http://api.service.example/common/liveVideo/getLiveVideoPageList");

        cacheableDataRequest.send();
        Logger.info("HttpRequestParams", requestData.toString());
    }

}
