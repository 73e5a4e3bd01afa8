/*
 * Requests the first page of videos in a search category and posts the result on the event bus
 * instead of returning it. Each loadVideoList call sends one cacheable request for 24 items, keyed
 * in the cache by category id. The parsed PageChunk carries the caller's index, so a receiver can
 * tell which call a result belongs to. Nothing is stored between calls; each call builds its own
 * request and handler.
 */
package cn.com.beldenor.pro.feed;

import cn.com.beldenor.pro.data.VideoListItem;
import cn.com.beldenor.pro.common.EventBusHelper;
import cn.com.beldenor.pro.common.PageChunk;
import cn.com.beldenor.pro.api.BaseResponse;
import cn.com.beldenor.pro.api.PagedResponse;
import cn.com.beldenor.pro.api.ResponseUtils;
import cn.com.beldenor.pro.util.Logger;

import com.brivatec.request.CacheableDataRequest;
import com.brivatec.json.JsonUtils;

import in.srain.cube.request.CacheAbleRequest;
import in.srain.cube.request.CacheAbleRequestDefaultHandler;
import in.srain.cube.request.FailData;
import in.srain.cube.request.JsonData;
import in.srain.cube.request.RequestData;

import java.util.List;

public class VideoSearchLoader {
    /**
     * Number of videos asked for in each search, sent as pageItemCount.
     */
    private final static int defaultPageSize = 24;
    /**
     * The category id is appended, giving one cache entry per category.
     */
    private final static String cacheKeyPrefix = "api/video-search-first-page";

    /**
     * index is never sent to the server; it is copied into the returned chunk so that listeners
     * can match replies to calls.
     */
    public void loadVideoList(final int searchCategoryId, final int index) {
        // The handler's processOriginData builds the chunk and onCacheAbleRequestFinish posts it.
        CacheableDataRequest<PageChunk<VideoListItem>> request = new CacheableDataRequest<PageChunk<VideoListItem>>(new CacheAbleRequestDefaultHandler<PageChunk<VideoListItem>>() {
            @Override
            public void onCacheAbleRequestFinish(PageChunk<VideoListItem> pageSlice, CacheAbleRequest.ResultType type, boolean outOfDate) {
                deliverResult(pageSlice, type, outOfDate);
            }

            @Override
            public void onRequestFail(FailData failData) {

            }

            public PageChunk<VideoListItem> processOriginData(JsonData jsonData) {
                return parseResponse(jsonData);
            }

            protected PageChunk<VideoListItem> parseResponse(JsonData jsonData) {
                Logger.info("HttpResponse", "request finished , response --" + jsonData.toString());
                BaseResponse rsp = JsonUtils.fromJson(jsonData.toString(), BaseResponse.class);
                // Stays null if the reply is not successful or has no page object; the chunk is
                // still built and posted with the index.
                List<VideoListItem> list = null;
                if (ResponseUtils.isSuccessful(rsp)) {
                    PagedResponse page = JsonUtils.fromJson(rsp.getData(), PagedResponse.class);
                    if (page != null) {
                        list = JsonUtils.fromJsonList(page.getList(), VideoListItem.class);
                    }
                }

                PageChunk<VideoListItem> pageSlice = new PageChunk<>();
                pageSlice.setItems(list);
                // The index comes from the method argument captured by the anonymous class, which
                // is why it is final.
                pageSlice.setIndex(index);
                return pageSlice;
            }

            protected void deliverResult(PageChunk<VideoListItem> pageSlice, CacheAbleRequest.ResultType type, boolean outOfDate) {
                // The chunk reaches callers only through this post.
                EventBusHelper.post(pageSlice);
            }

        });
        // The cache is always enabled here; category 5 uses the key
        // "api/video-search-first-page-5".
        request.setCacheTime(3).setCacheKey(cacheKeyPrefix + "-" + searchCategoryId).setDisableCache(false);
        RequestData requestData = request.getRequestData();
        // Always page 1, so the single per-category cache key covers every call for that category.
        requestData.addQueryData("pageIndex", 1);
        requestData.addQueryData("pageItemCount", defaultPageSize);
        requestData.addQueryData("videoCategory_id", searchCategoryId);
        requestData.setRequestUrl("http://base.example/video/search");
        request.send();
        Logger.info("HttpRequestParams", requestData.toString());
    }
}
