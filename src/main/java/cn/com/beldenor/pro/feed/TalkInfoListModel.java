/*
 * Pages talks to the cube list framework from one of three sources: recommended talks, one user's
 * talks, or the talks of a token's owner. doQueryData sends one request per page, parses the JSON
 * envelope into a PageSlice of items and server total, passes both to setRequestResult and posts
 * the slice on the event bus. The constructor decides the rest: a token switches to getTalkList
 * with a token header and disables the cache, a nonzero userId picks a per-user first-page key,
 * and userId 0 uses the shared recommended key. Only first pages are ever cached.
 */
package cn.com.beldenor.pro.feed;

import cn.com.beldenor.pro.BeldeNorApp;
import cn.com.beldenor.pro.api.BaseResponse;
import cn.com.beldenor.pro.api.PagedResponse;
import cn.com.beldenor.pro.api.ResponseUtils;
import cn.com.beldenor.pro.common.PageSlice;
import cn.com.beldenor.pro.data.TalkInfo;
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

public class TalkInfoListModel extends PagedListDataModel<TalkInfo> {

    private static final String USER_TALK_CACHE_KEY = "api/user-talk-list-first-page";
    private static final String RECOMMEND_TALK_CACHE_KEY = "api/recommend-talk-list-first-page";

    /**
     * 0 means no particular user: it selects the recommended cache key and is still sent as
     * userid.
     */
    private long userId;
    /**
     * Non-null only after the String constructor; whether it is null alone decides the endpoint,
     * the header and the cache bypass.
     */
    private String token;
    private static final int DEFAULT_PAGE_SIZE = 8;

    public TalkInfoListModel() {
        this(DEFAULT_PAGE_SIZE, 0);
    }

    public TalkInfoListModel(int pageSize) {
        this(pageSize, 0);
    }

    public TalkInfoListModel(long userId) {
        this(DEFAULT_PAGE_SIZE, userId);
    }

    /**
     * The talks of the user that token belongs to, from /user/getTalkList; never cached.
     */
    public TalkInfoListModel(String token) {
        // userId stays 0 here, so the cache key would be the recommended one, but the non-null
        // token disables the cache anyway.
        this(DEFAULT_PAGE_SIZE, 0);
        this.token = token;
    }

    /**
     * @param pageSize number of talks per page
     * */
    public TalkInfoListModel(int pageSize, long userId) {
        // All other constructors chain here, so mListPageInfo is set before doQueryData reads it.
        mListPageInfo = new ListPageInfo<TalkInfo>(pageSize);
        this.userId = userId;
    }

    @Override
    protected void doQueryData() {
        CacheableDataRequest<PageSlice<TalkInfo>> request = new CacheableDataRequest<PageSlice<TalkInfo>>(new CacheAbleRequestDefaultHandler() {
            @Override
            public void onCacheAbleRequestFinish(Object data, CacheAbleRequest.ResultType resultType, boolean outOfDate) {
                // Unchecked cast of the PageSlice returned by parseResponse.
                PageSlice<TalkInfo> needParsedData = (PageSlice<TalkInfo>) data;
                deliverResult(needParsedData, resultType, outOfDate);
            }

            @Override
            public Object processOriginData(JsonData jsonData) {
                return parseResponse(jsonData);
            }

            public PageSlice<TalkInfo> parseResponse(JsonData data) {
                Logger.info("HttpResponse","request finished , response --" + data.toString());
                // Stays null on an unsuccessful envelope or a missing paged body.
                List<TalkInfo> talkList = null;
                BaseResponse baseResponse = JsonUtils.fromJson(data.toString(), BaseResponse.class);
                PagedResponse pagedResponse = null;
                if (ResponseUtils.isSuccessful(baseResponse)) {
                    pagedResponse = JsonUtils.fromJson(baseResponse.getData(), PagedResponse.class);
                    if (pagedResponse != null) {
                        talkList = JsonUtils.fromJsonList(pagedResponse.getItems(), TalkInfo.class);
                    }
                }
                PageSlice<TalkInfo> slice = new PageSlice<TalkInfo>();
                slice.setItems(talkList);
                // 0 both for an empty list and for a reply that never parsed into a PagedResponse.
                slice.setTotal(pagedResponse != null ? pagedResponse.getDataCount() : 0);
                return slice;
            }


            public void deliverResult(PageSlice<TalkInfo> data, CacheAbleRequest.ResultType resultType, boolean outOfDate) {
                // Updates the base model with items and total, then posts the slice for other
                // subscribers.
                setRequestResult(data.getItems(), data.getTotal());
                EventBusProvider.getBus().post(data);
            }

            @Override
            public void onRequestFail(FailData failData) {
                // Failures are reported only to the base model; nothing reaches the bus.
                setRequestFail();
            }
        });

        // True for any page past offset 0 and for every token request, so a token request for the
        // first page still skips the cache.
        boolean disableCache = (mListPageInfo.getStart() != 0) || token != null;
        // userId 42 uses api/user-talk-list-first-page-42; userId 0 shares the recommended key.
        request.setCacheTime(3)
                .setCacheKey(userId != 0 ? (USER_TALK_CACHE_KEY + "-" + userId) : RECOMMEND_TALK_CACHE_KEY)
                .setDisableCache(disableCache);

        RequestData requestData = request.getRequestData();
        // This endpoint takes lowercase names, pageindex and pageitemcount; page 0 of the list
        // info goes out as pageindex 1.
        requestData.addQueryData("pageindex", mListPageInfo.getPage() + 1);
        requestData.addQueryData("pageitemcount", mListPageInfo.getNumPerPage());
        requestData.addQueryData("userid", this.userId);
        // Taken from the app's saved user, apart from the userId this model lists.
        requestData.addQueryData("loginUserId", BeldeNorApp.getInstance().getSavedUserId());
        // Set first as the default and replaced below when a token is present, so both endpoints
        // share the query parameters already added.
        requestData.setRequestUrl("http://api.service.example/talk/search");
        if (token != null) {
            requestData.addHeader("token", token);
            requestData.setRequestUrl("http://api.service.example/user/getTalkList");
        }

        request.send();
        Logger.info("HttpRequestParams",requestData.toString());
    }

}
