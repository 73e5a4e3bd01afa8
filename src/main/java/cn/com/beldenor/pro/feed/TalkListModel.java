/*
 * Loads, page by page for a PagedListDataModel, the talk posts of users that one user follows,
 * with the user id fixed at construction. Each doQueryData call sends one cached request for the
 * current page of mListPageInfo and parses the paged reply into a PageSlice. It passes items and
 * total to setRequestResult, then posts the slice on the event bus. Only the first page uses the
 * cache. A failed request calls setRequestFail.
 */
package cn.com.beldenor.pro.feed;

import cn.com.beldenor.pro.api.BaseResponse;
import cn.com.beldenor.pro.api.PagedResponse;
import cn.com.beldenor.pro.api.ResponseUtils;
import cn.com.beldenor.pro.common.PageSlice;
import cn.com.beldenor.pro.data.TalkInfo;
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

public class TalkListModel extends PagedListDataModel<TalkInfo> {

    /**
     * Page size used when only a user id is given.
     */
    private static final int DEFAULT_PAGE_SIZE = 8;
    /**
     * Base of the cache key. The user id is appended in doQueryData.
     */
    private static final String CACHE_KEY = "api/friends-talk-list-first-page";
    /**
     * Sent with every page request and part of the cache key, so one model serves one user for its
     * whole lifetime.
     */
    private long userId;

    public TalkListModel(long userId) {
        this(DEFAULT_PAGE_SIZE, userId);
    }

    /**
     * Lets callers choose the page size. mListPageInfo must be set before doQueryData runs.
     */
    public TalkListModel(int size, long userId) {
        mListPageInfo = new ListPageInfo<TalkInfo>(size);
        this.userId = userId;
    }

    @Override
    protected void doQueryData() {

        CacheableDataRequest<PageSlice<TalkInfo>> cacheableDataRequest = new CacheableDataRequest<PageSlice<TalkInfo>>(new CacheAbleRequestDefaultHandler() {
            @Override
            public void onCacheAbleRequestFinish(Object data, CacheAbleRequest.ResultType resultType, boolean b) {
                // The cast holds because processOriginData always returns a PageSlice.
                onResult((PageSlice<TalkInfo>) data, resultType, b);
            }

            @Override
            public Object processOriginData(JsonData jsonData) {
                return parseResponse(jsonData);
            }

            public PageSlice<TalkInfo> parseResponse(JsonData jsonData) {
                String response = jsonData.toString();
                Logger.info("HttpResponse", "request finished , response --" + response);
                BaseResponse baseResponse = JsonUtils.fromJson(response, BaseResponse.class);
                List<TalkInfo> list = null;
                PagedResponse pagedResponse = null;
                // An unsuccessful envelope, or data without a paged body, leaves the list null and
                // the total 0. The slice is still delivered.
                if (ResponseUtils.isSuccessful(baseResponse)) {
                    pagedResponse = JsonUtils.fromJson(baseResponse.getData(), PagedResponse.class);
                    if (pagedResponse != null) {
                        list = JsonUtils.fromJsonList(pagedResponse.getItems(), TalkInfo.class);
                    }
                }
                PageSlice<TalkInfo> data = new PageSlice<TalkInfo>();
                data.setItems(list);
                data.setTotal(pagedResponse != null ? pagedResponse.getDataCount() : 0);

                return data;

            }

            public void onResult(PageSlice<TalkInfo> data, CacheAbleRequest.ResultType resultType, boolean b) {
                // The model records the page first, then subscribers get the same slice, possibly
                // with null items.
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
        // Only the first page reads from or writes to the cache, and it uses one key per user.
        cacheableDataRequest.setCacheTime(3).setCacheKey(CACHE_KEY + "-" + userId).setDisableCache(disableCache);

        RequestData requestData = cacheableDataRequest.getRequestData();
        // The zero-based page counter plus one: page 0 is sent as pageIndex 1 and page 1 as
        // pageIndex 2.
        requestData.addQueryData("pageIndex", mListPageInfo.getPage() + 1);
        requestData.addQueryData("pageSize", mListPageInfo.getNumPerPage());
        // The same id that makes the cache key, so a cached first page always belongs to the user
        // in the query.
        requestData.addQueryData("userId", userId);
        requestData.setRequestUrl("http://api.service.example/talk/getAttentionOthersUserTalkByUserId");

        cacheableDataRequest.send();
        Logger.info("HttpRequestParams", requestData.toString());


    }
}
