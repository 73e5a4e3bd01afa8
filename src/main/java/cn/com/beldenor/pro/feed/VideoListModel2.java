/*
 * Paged data model for a user's video list. Each query asks the server for one page and parses the
 * JSON into a PageSlice of VideoListItem. The items and total go to the base PagedListDataModel,
 * and the slice is then posted on the event bus. The useCache flag, fixed at construction, picks
 * between a cacheable request, which caches only the first page under a per-token key, and a plain
 * query request. Both paths send the token header and the same paging parameters and parse replies
 * the same way, and a failed request calls setRequestFail instead.
 */
package cn.com.beldenor.pro.feed;

import cn.com.beldenor.pro.api.BaseResponse;
import cn.com.beldenor.pro.api.PagedResponse;
import cn.com.beldenor.pro.api.ResponseUtils;
import cn.com.beldenor.pro.common.PageSlice;
import cn.com.beldenor.pro.data.VideoListItem;
import cn.com.beldenor.pro.util.Logger;

import com.brivatec.bus.EventBusProvider;
import com.brivatec.request.CacheableDataRequest;
import com.brivatec.request.QueryRequest;
import com.brivatec.json.JsonUtils;

import in.srain.cube.request.CacheAbleRequest;
import in.srain.cube.request.CacheAbleRequestDefaultHandler;
import in.srain.cube.request.FailData;
import in.srain.cube.request.JsonData;
import in.srain.cube.request.RequestData;
import in.srain.cube.request.RequestHandler;
import in.srain.cube.views.list.ListPageInfo;
import in.srain.cube.views.list.PagedListDataModel;

import java.util.List;

public class VideoListModel2 extends PagedListDataModel<VideoListItem> {

    /**
     * Chosen once in the constructor; doQueryData reads it on every query.
     */
    private boolean useCache;
    /**
     * Sent as the token header and hashed into the cache key.
     */
    private String token;

    /**
     * Items per page when a constructor is not given numPerPage.
     */
    private static final int DEFAULT_PAGE_SIZE = 8;

    /**
     * Base of the cache key; the token's hash is appended after a dash, and String.valueOf makes a
     * null token hash as the text null instead of throwing.
     */
    private static final String CACHE_KEY = "api/video-list-first-page";

    public VideoListModel2(String token) {
        this(DEFAULT_PAGE_SIZE, token, false);
    }

    public VideoListModel2(String token, boolean useCache) {
        this(DEFAULT_PAGE_SIZE, token, useCache);
    }

    public VideoListModel2(int numPerPage, String token, boolean useCache) {
        // mListPageInfo must be set here because both request paths read its start, page and page
        // size when building the request.
        this.mListPageInfo = new ListPageInfo<>(numPerPage);
        this.token = token;
        this.useCache = useCache;
    }

    /**
     * The flag does not change between pages, so every query of one model takes the same path.
     */
    @Override
    protected void doQueryData() {
        if (useCache) {
            loadFromCache();
        } else {
            loadFromNetwork();
        }
    }

    private void loadFromCache() {
        // processOriginData turns the JSON into a PageSlice, and onCacheAbleRequestFinish casts
        // its data back to that type; resultType and expired are passed on, but onCacheResult does
        // not read them.
        CacheableDataRequest<PageSlice<VideoListItem>> cacheRequest =  new CacheableDataRequest<>(new CacheAbleRequestDefaultHandler() {

            @Override
            public void onCacheAbleRequestFinish(Object data, CacheAbleRequest.ResultType resultType, boolean expired) {
                onCacheResult((PageSlice<VideoListItem>)data, resultType, expired);
            }

            @Override
            public Object processOriginData(JsonData jsonData) {
                return parseResponse(jsonData);
            }

            public PageSlice<VideoListItem> parseResponse(JsonData jsonData) {
                Logger.info("HttpResponse", "request finished , response --" + jsonData.toString());
                List<VideoListItem> data = null;
                PagedResponse pagedResponse = null;
                // The outer response is checked first; only on success is its data parsed as a
                // PagedResponse and its items as VideoListItem objects. On failure, or with no
                // paged body, the slice carries null items and a total of 0.
                BaseResponse baseResponse = JsonUtils.fromJson(jsonData.toString(), BaseResponse.class);
                if (ResponseUtils.isSuccessful(baseResponse)) {
                    pagedResponse = JsonUtils.fromJson(baseResponse.getData(), PagedResponse.class);
                    if (pagedResponse != null) {
                        data = JsonUtils.fromJsonList(pagedResponse.getItems(), VideoListItem.class);
                    }
                }
                PageSlice<VideoListItem> pageSlice = new PageSlice<>();
                pageSlice.setItems(data);
                pageSlice.setTotal(pagedResponse != null ? pagedResponse.getDataCount() : 0);
                return pageSlice;
            }

            public void onCacheResult(PageSlice<VideoListItem> pageSlice, CacheAbleRequest.ResultType resultType, boolean expired) {
                // The base model gets the page first, and then the same slice is posted on the bus
                // for other listeners.
                setRequestResult(pageSlice.getItems(), pageSlice.getTotal());
                EventBusProvider.getBus().post(pageSlice);
            }

            @Override
            public void onRequestFail(FailData failData) {
                // Failure is reported to the base model without any detail from failData.
                setRequestFail();
            }

        });
        // only the first page is served from the cache
        boolean disableCache = mListPageInfo.getStart() != 0;
        // Every page of a user would share one key, so keeping the cache for later pages would
        // store them under the first page's entry.
        cacheRequest.setCacheTime(3L).setCacheKey(CACHE_KEY + "-" + String.valueOf(token).hashCode()).setDisableCache(disableCache);

        // pageindex is sent one higher than getPage(), so a getPage() of 0 asks for page 1;
        // pageitemcount is the page size, 8 by default.
        RequestData data = cacheRequest.getRequestData();
        data.addHeader("token", token);
        data.addQueryData("pageindex", mListPageInfo.getPage() + 1);
        data.addQueryData("pageitemcount", mListPageInfo.getNumPerPage());
        data.setRequestUrl("https://api.videoapp.example/user/getVideoList");

        cacheRequest.send();
        // The header is logged with a placeholder in place of the token, followed by the request
        // parameters.
        Logger.info("HttpRequestHeader", "token: ***");
        Logger.info("HttpRequestParams", data.toString());
    }

    /**
     * Builds the same request as loadFromCache, but with no cache key or logging, so every page on
     * this path is fetched from the network.
     */
    private void loadFromNetwork() {
        QueryRequest<PageSlice<VideoListItem>> queryRequest = new QueryRequest<>(new RequestHandler() {

            @Override
            public void onRequestFinish(Object data) {
                onResult((PageSlice<VideoListItem>) data);
            }

            @Override
            public Object processOriginData(JsonData jsonData) {
                return parseResponse(jsonData);
            }

            public PageSlice<VideoListItem> parseResponse(JsonData jsonData) {
                List<VideoListItem> data = null;
                PagedResponse pagedResponse = null;
                BaseResponse baseResponse = JsonUtils.fromJson(jsonData.toString(), BaseResponse.class);
                if (ResponseUtils.isSuccessful(baseResponse)) {
                    pagedResponse = JsonUtils.fromJson(baseResponse.getData(), PagedResponse.class);
                    if (pagedResponse != null) {
                        data = JsonUtils.fromJsonList(pagedResponse.getItems(), VideoListItem.class);
                    }
                }
                PageSlice<VideoListItem> pageSlice = new PageSlice<>();
                pageSlice.setItems(data);
                pageSlice.setTotal(pagedResponse != null ? pagedResponse.getDataCount() : 0);
                return pageSlice;
            }

            public void onResult(PageSlice<VideoListItem> pageSlice) {
                // Same hand-off as the cache path: the base model first, then the bus.
                setRequestResult(pageSlice.getItems(), pageSlice.getTotal());
                EventBusProvider.getBus().post(pageSlice);
            }

            @Override
            public void onRequestFail(FailData failData) {
                setRequestFail();
            }

        });

        RequestData reqData = queryRequest.getRequestData();
        reqData.addHeader("token", token);
        reqData.addQueryData("pageindex", mListPageInfo.getPage() + 1);
        reqData.addQueryData("pageitemcount", mListPageInfo.getNumPerPage());
        reqData.setRequestUrl("https://api.videoapp.example/user/getVideoList");
        queryRequest.send();
    }
}
