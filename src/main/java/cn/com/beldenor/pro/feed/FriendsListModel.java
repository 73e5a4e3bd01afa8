/*
 * Fetches, for one user id, the user list that getMeAttentionOthersList returns, twelve entries at
 * a time by default. doQueryData builds a CacheableDataRequest whose handler parses the JSON reply
 * into a PageSlice of FriendsUserInfo. The handler passes the items and total to setRequestResult
 * and then posts the slice on the shared event bus; a failed request calls setRequestFail. The
 * user id set at construction goes into both the query and the first-page cache key, and the page
 * position is read from the inherited mListPageInfo on every query.
 */
package cn.com.beldenor.pro.feed;

import cn.com.beldenor.pro.data.FriendsUserInfo;
import cn.com.beldenor.pro.common.PageSlice;
import cn.com.beldenor.pro.api.BaseResponse;
import cn.com.beldenor.pro.api.PagedResponse;
import cn.com.beldenor.pro.api.ResponseUtils;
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

/**
 * Pages the list from getMeAttentionOthersList for userId. The first page is cached under
 * CACHE_KEY plus userId.
 */
public class FriendsListModel extends PagedListDataModel<FriendsUserInfo> {

    /**
     * This is the page size used by the single-argument constructor.
     */
    private static final int DEFAULT_NUM_PER_PAGE = 12;
    private static final String CACHE_KEY = "api/friends-list-first-page";

    private long userId;

    public FriendsListModel(long userId) {
        this(DEFAULT_NUM_PER_PAGE, userId);
    }

    public FriendsListModel(int numPerPage, long  userId) {
        // mListPageInfo has to be created here because doQueryData takes page number, start and
        // size from it.
        mListPageInfo = new ListPageInfo<>(numPerPage);
        this.userId = userId;
    }

    @Override
    protected void doQueryData() {
        // construct request
        CacheableDataRequest<PageSlice<FriendsUserInfo>> request = new CacheableDataRequest<>(new CacheAbleRequestDefaultHandler<PageSlice<FriendsUserInfo>>() {
            @Override
            public void onCacheAbleRequestFinish(PageSlice<FriendsUserInfo> data, CacheAbleRequest.ResultType resultType, boolean outOfDate) {
                handleResult(data, resultType, outOfDate);
            }
            @Override
            public PageSlice<FriendsUserInfo> processOriginData(JsonData jsonData) {
                return parseResponse(jsonData);
            }
            // An unsuccessful reply, or data that does not parse into a PagedResponse, gives a
            // slice with null items and a total of 0. That slice still reaches handleResult
            // instead of onRequestFail.
            private PageSlice<FriendsUserInfo> parseResponse(JsonData jsonData){
                Logger.info("HttpResponse", "request finished , response --" + jsonData.toString());
                BaseResponse baseResponse = JsonUtils.fromJson(jsonData.toString(), BaseResponse.class);
                PagedResponse listResponse = null;
                List<FriendsUserInfo> items = null;
                if(ResponseUtils.isSuccessful(baseResponse)){
                    listResponse  = JsonUtils.fromJson(baseResponse.getData(), PagedResponse.class);
                    if(listResponse != null){
                        items = JsonUtils.fromJsonList(listResponse.getItems(),FriendsUserInfo.class);
                    }
                }

                PageSlice<FriendsUserInfo> data = new PageSlice<>();
                data.setItems(items);
                data.setTotal(listResponse != null?listResponse.getDataCount():0);
                return data;
            }


            // setRequestResult comes before the bus post, so subscribers receiving the slice find
            // the model already holding that page.
            private void handleResult(PageSlice<FriendsUserInfo> data, CacheAbleRequest.ResultType type, boolean outOfDate) {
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
        // With user 7 the key is api/friends-list-first-page-7, so each user's first page is
        // cached separately.
        request.setCacheTime(3L).setCacheKey(CACHE_KEY + "-" + userId).setDisableCache(disableCache);

        // construct request data
        RequestData requestData = request.getRequestData();
        // The page goes out one-based, so a getPage() of 0 is sent as pageIndex 1, and pageSize is
        // the per-page count.
        requestData.addQueryData("pageIndex", mListPageInfo.getPage() + 1);
        requestData.addQueryData("pageSize", mListPageInfo.getNumPerPage());
        requestData.addQueryData("userId", userId);
        requestData.setRequestUrl("http://api.service.example/common/user/getMeAttentionOthersList");

        // send request
        request.send();

        Logger.info("HttpRequestParams", requestData.toString());

    }
}
