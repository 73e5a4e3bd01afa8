/*
 * Pages video search results from video/search in one of three modes chosen at construction: all
 * videos, one category, or a keyword search. doQueryData dispatches on requestType. The all-videos
 * mode goes through a CacheableDataRequest with a cached first page, while the category and
 * keyword modes use an uncached QueryRequest. Both paths parse the JSON reply into a PageSlice,
 * pass its items and total to setRequestResult and post the slice on the shared event bus, or call
 * setRequestFail on failure. The page position comes from the inherited mListPageInfo at each
 * query, and the keywords can be replaced between queries.
 */
package cn.com.beldenor.pro.feed;

import cn.com.beldenor.pro.data.VideoListItem;
import cn.com.beldenor.pro.common.PageSlice;
import cn.com.beldenor.pro.api.BaseResponse;
import cn.com.beldenor.pro.api.PagedResponse;
import cn.com.beldenor.pro.api.ResponseUtils;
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

public class VideoSearchModel extends PagedListDataModel<VideoListItem> {

    /**
     * This is the page size for the all-videos mode; the category and keyword constructors use
     * SEARCH_NUM_PER_PAGE instead.
     */
    private static final int DEFAULT_NUM_PER_PAGE = 5;
    private static final int SEARCH_NUM_PER_PAGE = 8;
    /**
     * This is a single fixed key that does not vary with category or keywords. Only the all-videos
     * path reads it.
     */
    private static final String FIRST_PAGE_CACHE_KEY = "api/video-search-first-page";

    /**
     * The mode constants are private, so outside callers of the four-argument constructor pass raw
     * ints: 0 for all, 1 for category, 2 for keywords.
     */
    private static final int TYPE_ALL = 0;
    private static final int TYPE_CATEGORY = 1;
    private static final int TYPE_KEYWORDS = 2;

    private int requestType = TYPE_ALL;
    private int categoryId;
    private String keywords;

    /**
     * Any requestType other than 0 takes the uncached path. A value outside 0 to 2 is sent with
     * only the page parameters, with neither a category nor a title filter.
     */
    public VideoSearchModel(int numPerPage, int requestType, int categoryId, String keywords) {
        mListPageInfo = new ListPageInfo<>(numPerPage);
        this.requestType = requestType;
        this.categoryId = categoryId;
        this.keywords = keywords;
    }

    /**
     * This is the all-videos mode with five per page. The -1 category and null keywords are not
     * read on this path.
     */
    public VideoSearchModel() {
        this(DEFAULT_NUM_PER_PAGE, TYPE_ALL, -1, null);
    }

    /**
     * This is category mode with eight per page; keywords stay null and are not sent.
     */
    public VideoSearchModel(int categoryId) {
        this(SEARCH_NUM_PER_PAGE, TYPE_CATEGORY, categoryId, null);
    }

    /**
     * This is keyword mode with eight per page; the -1 category is not sent in this mode.
     */
    public VideoSearchModel(String keywords) {
        this(SEARCH_NUM_PER_PAGE, TYPE_KEYWORDS, -1, keywords);
    }

    /**
     * This takes effect on the next doQueryData. It does not change requestType, so the new text
     * is sent only when the model is in keyword mode.
     */
    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    @Override
    protected void doQueryData() {
        // Only TYPE_ALL goes through the cacheable request; every other mode, including unknown
        // values, uses loadUncachedPage.
        if (requestType == TYPE_ALL) {
            loadCachedPage();
        } else {
            loadUncachedPage();
        }
    }

    private void loadCachedPage() {
        CacheableDataRequest<PageSlice<VideoListItem>> request = new CacheableDataRequest<>(new CacheAbleRequestDefaultHandler<PageSlice<VideoListItem>>() {
            @Override
            public void onCacheAbleRequestFinish(PageSlice<VideoListItem> data, CacheAbleRequest.ResultType resultType, boolean outOfDate) {
                handleResult(data, resultType, outOfDate);
            }
            @Override
            public PageSlice<VideoListItem> processOriginData(JsonData jsonData) {
                return parseResponse(jsonData);
            }
            // An unsuccessful or unparseable reply becomes a slice with null items and a total of
            // 0. It is reported through the finish callback rather than onRequestFail.
            private PageSlice<VideoListItem> parseResponse(JsonData jsonData){
                Logger.info("HttpResponse", "request finished , response --" + jsonData.toString());
                BaseResponse baseResponse = JsonUtils.fromJson(jsonData.toString(), BaseResponse.class);

                PagedResponse listResponse = null;
                List<VideoListItem> items = null;
                if(ResponseUtils.isSuccessful(baseResponse)){
                    listResponse  = JsonUtils.fromJson(baseResponse.getData(), PagedResponse.class);
                    if(listResponse != null){
                        items = JsonUtils.fromJsonList(listResponse.getItems(),VideoListItem.class);
                    }
                }

                PageSlice<VideoListItem> data = new PageSlice<>();
                data.setItems(items);
                data.setTotal(listResponse!=null?listResponse.getDataCount():0);
                return data;
            }

            // The model is updated before the slice is posted, so bus subscribers see the page
            // already applied.
            private void handleResult(PageSlice<VideoListItem> data, CacheAbleRequest.ResultType type, boolean outOfDate) {
                setRequestResult(data.getItems(), data.getTotal());
                EventBusProvider.getBus().post(data);
            }

            @Override
            public void onRequestFail(FailData failData) {
                setRequestFail();
            }

        });

        // cache
        boolean disableCache = mListPageInfo.getStart() != 0;
        request.setCacheTime(3L).setCacheKey(FIRST_PAGE_CACHE_KEY).setDisableCache(disableCache);

        // 这里设置了请求的基本参数。这里的 page 是从 1开始的
        RequestData requestData = request.getRequestData();
        // The endpoint counts pages from 1, so a model page of 0 goes out as pageindex 1.
        requestData.addQueryData("pageindex", mListPageInfo.getPage() + 1);
        requestData.addQueryData("pageitemcount", mListPageInfo.getNumPerPage());
        // This path always sends category 9, whatever the categoryId field holds.
        requestData.addQueryData("videocategory_id", 9);
        requestData.setRequestUrl("http://api.service.example/video/search");

        // 发送请求
        request.send();

        Logger.info("HttpRequestParams", requestData.toString());
    }

    private void loadUncachedPage() {
        // No cache key or cache time is set here, so category and keyword results are requested
        // fresh for every page.
        QueryRequest<PageSlice<VideoListItem>> request = new QueryRequest<>(new RequestHandler<PageSlice<VideoListItem>>() {
            @Override
            public void onRequestFinish(PageSlice<VideoListItem> data) {
                handleResult(data);
            }
            @Override
            public PageSlice<VideoListItem> processOriginData(JsonData jsonData) {
                return parseResponse(jsonData);
            }
            // The same fallback applies: a failed status or missing data gives null items and a
            // total of 0, delivered as a finished request.
            private PageSlice<VideoListItem> parseResponse(JsonData jsonData){
                Logger.info("HttpResponse", "request finished , response --" + jsonData.toString());
               BaseResponse baseResponse = JsonUtils.fromJson(jsonData.toString(), BaseResponse.class);

                PagedResponse listResponse = null;
                List<VideoListItem> items = null;
                if(ResponseUtils.isSuccessful(baseResponse)){
                    listResponse  = JsonUtils.fromJson(baseResponse.getData(), PagedResponse.class);
                    if(listResponse != null){
                        items = JsonUtils.fromJsonList(listResponse.getItems(),VideoListItem.class);
                    }
                }

                PageSlice<VideoListItem> data = new PageSlice<>();
                data.setItems(items);
                data.setTotal(listResponse!=null?listResponse.getDataCount():0);
                return data;
            }

            // setRequestResult runs before the post, matching the cached path, so subscribers see
            // the model already updated.
            private void handleResult(PageSlice<VideoListItem> data) {
                setRequestResult(data.getItems(), data.getTotal());
                EventBusProvider.getBus().post(data);
            }

            @Override
            public void onRequestFail(FailData failData) {
                setRequestFail();
            }

        });

        // 这里设置了请求的基本参数。这里的 page 是从 1开始的
        RequestData requestData = request.getRequestData();
        requestData.addQueryData("pageindex", mListPageInfo.getPage() + 1);
        requestData.addQueryData("pageitemcount", mListPageInfo.getNumPerPage());
        // Category mode adds only videocategory_id and keyword mode only title. The page
        // parameters above are sent in both.
        if (requestType == TYPE_CATEGORY) {
            requestData.addQueryData("videocategory_id", categoryId);
        } else if (requestType == TYPE_KEYWORDS) {
            requestData.addQueryData("title", keywords);
        }
        requestData.setRequestUrl("http://api.service.example/video/search");

        // 发送请求
        request.send();
    }

}
