/*
 * Pages through one user's videos from the searchByUserId endpoint, for the cube list framework.
 * doQueryData sends one cacheable request per page; the handler parses the JSON envelope into a
 * PageSlice of items and server total, passes both to setRequestResult and posts the slice on the
 * event bus. The first page is cached under a key that includes the userId, so different users'
 * first pages stay apart, and later pages go to the network.
 */
package cn.com.beldenor.pro.feed;

import cn.com.beldenor.pro.api.BaseResponse;
import cn.com.beldenor.pro.api.PagedResponse;
import cn.com.beldenor.pro.api.ResponseUtils;
import cn.com.beldenor.pro.common.PageSlice;
import cn.com.beldenor.pro.data.VideoListItem;
import cn.com.beldenor.pro.util.Logger;

import com.brivatec.bus.EventBusProvider;
import com.brivatec.json.JsonUtils;
import com.brivatec.request.CacheableDataRequest;

import in.srain.cube.request.CacheAbleRequest;
import in.srain.cube.request.CacheAbleRequestDefaultHandler;
import in.srain.cube.request.FailData;
import in.srain.cube.request.JsonData;
import in.srain.cube.request.RequestData;
import in.srain.cube.views.list.ListPageInfo;
import in.srain.cube.views.list.PagedListDataModel;

import java.util.List;

public class VideoListModel extends PagedListDataModel<VideoListItem> {

    /**
     * Suffixed with a hyphen and the userId; userId 7, for example, gives
     * api/space-video-list-first-page-7.
     */
    private static final String FIRST_PAGE_CACHE_KEY = "api/space-video-list-first-page";

    /**
     * Feeds both the cache key and the userId query parameter, so it decides which cached first
     * page is read.
     */
    private long userId;
    private static final int DEFAULT_PAGE_SIZE = 8;

    public VideoListModel(long userId) {
        this(DEFAULT_PAGE_SIZE, userId);
    }

    /**
     * The one-argument constructor chains here, so mListPageInfo is set before doQueryData runs.
     */
    public VideoListModel(int pageSize, long userId) {
        mListPageInfo = new ListPageInfo<VideoListItem>(pageSize);
        this.userId = userId;
    }

    @Override
    protected void doQueryData() {
        CacheableDataRequest<PageSlice<VideoListItem>> request = new CacheableDataRequest<PageSlice<VideoListItem>>(new CacheAbleRequestDefaultHandler() {
            @Override
            public void onCacheAbleRequestFinish(Object data, CacheAbleRequest.ResultType resultType, boolean outOfDate) {
                // Unchecked cast of the PageSlice from parseResponse; resultType and outOfDate are
                // passed on but deliverResult does not read them.
                PageSlice<VideoListItem> needParsedData = (PageSlice<VideoListItem>) data;
                deliverResult(needParsedData, resultType, outOfDate);
            }

            @Override
            public Object processOriginData(JsonData jsonData) {
                return parseResponse(jsonData);
            }

            public PageSlice<VideoListItem> parseResponse(JsonData data) {
                Logger.info("HttpResponse", "request finished , response --" + data.toString());
                // Stays null on an unsuccessful envelope or a missing paged body.
                List<VideoListItem> videoList = null;
                BaseResponse baseResponse = JsonUtils.fromJson(data.toString(), BaseResponse.class);
                PagedResponse pagedResponse = null;
                if (ResponseUtils.isSuccessful(baseResponse)) {
                    pagedResponse = JsonUtils.fromJson(baseResponse.getData(), PagedResponse.class);
                    if (pagedResponse != null) {
                        videoList = JsonUtils.fromJsonList(pagedResponse.getItems(), VideoListItem.class);
                    }
                }
                PageSlice<VideoListItem> slice = new PageSlice<VideoListItem>();
                slice.setItems(videoList);
                // 0 both for no videos and for a reply that never parsed into a PagedResponse.
                slice.setTotal(pagedResponse != null ? pagedResponse.getDataCount() : 0);
                return slice;
            }


            public void deliverResult(PageSlice<VideoListItem> data, CacheAbleRequest.ResultType resultType, boolean outOfDate) {
                // The base model is updated with items and total before the slice is posted on the
                // bus.
                setRequestResult(data.getItems(), data.getTotal());
                EventBusProvider.getBus().post(data);
            }

            @Override
            public void onRequestFail(FailData failData) {
                // Failures reach only the base model; nothing is posted.
                setRequestFail();
            }
        });

        // getStart() is 0 only for the first page, so only that page reads and writes the cache.
        // With one key per user, caching later pages would overwrite the first.
        boolean disableCache = (mListPageInfo.getStart() != 0);
        request.setCacheTime(3)
                .setCacheKey(FIRST_PAGE_CACHE_KEY + "-" + this.userId)
                .setDisableCache(disableCache);

        RequestData requestData = request.getRequestData();
        // Page 0 of the list info goes out as pageIndex 1.
        requestData.addQueryData("pageIndex", mListPageInfo.getPage() + 1);
        // This endpoint names the page size pageItemCount.
        requestData.addQueryData("pageItemCount", mListPageInfo.getNumPerPage());
        requestData.addQueryData("userId", this.userId);
        requestData.setRequestUrl("http://api.service.example/video/searchByUserId");

        request.send();
        Logger.info("HttpRequestParams",requestData.toString());
    }

}
