/*
 * Fetches one user's lives for a single live status from the getList endpoint and posts the parsed
 * result on the event bus instead of returning it. loadLives builds a cacheable request whose
 * handler parses the JSON envelope into a PageQuery in parseResponse, then passes that object to
 * deliverResult, which posts it through EventBusHelper. The user token goes out twice: raw in a
 * header, and hashed inside the cache key, so cached results for different users and statuses stay
 * apart. Callers get results only by subscribing to the bus.
 */
package cn.com.beldenor.pro.feed;

import cn.com.beldenor.pro.BeldeNorApp;
import cn.com.beldenor.pro.api.BaseResponse;
import cn.com.beldenor.pro.api.PagedResponse;
import cn.com.beldenor.pro.api.ResponseUtils;
import cn.com.beldenor.pro.common.EventBusHelper;
import cn.com.beldenor.pro.common.PageQuery;
import cn.com.beldenor.pro.data.PersonalLiveInfo;
import cn.com.beldenor.pro.util.Logger;

import com.brivatec.json.JsonUtils;
import com.brivatec.request.CacheableDataRequest;

import in.srain.cube.request.CacheAbleRequest;
import in.srain.cube.request.CacheAbleRequestDefaultHandler;
import in.srain.cube.request.FailData;
import in.srain.cube.request.JsonData;
import in.srain.cube.request.RequestData;

import java.util.List;

/**
 * Loads up to one page of lives in a single request and caches the result per live status.
 * */
public class PersonalLiveRequest {

    /**
     * There is one key per liveStatus and user token: status 1 is stored under a key starting "api/user-live-list-1-".
     */
    private static final String LIVE_LIST_CACHE_KEY = "api/user-live-list";
    /**
     * Sent as pageSize on every call, so the server is asked for up to 100 lives at once.
     */
    private static final int PAGE_SIZE = 100;

    /**
     * pageIndex is not sent to the server; it is only copied into the posted PageQuery through
     * setIndex, while the query always names page 1.
     */
    public void loadLives(int liveStatus, int pageIndex) {
        CacheableDataRequest<PageQuery<PersonalLiveInfo>> request = new CacheableDataRequest<PageQuery<PersonalLiveInfo>>(new CacheAbleRequestDefaultHandler() {
            @Override
            public void onCacheAbleRequestFinish(Object data, CacheAbleRequest.ResultType resultType, boolean outOfDate) {
                // Unchecked cast of the PageQuery that parseResponse returned from
                // processOriginData.
                PageQuery<PersonalLiveInfo> needParsedData = (PageQuery<PersonalLiveInfo>) data;
                deliverResult(needParsedData, resultType, outOfDate);
            }

            @Override
            public Object processOriginData(JsonData jsonData) {
                return parseResponse(jsonData);
            }

            public PageQuery<PersonalLiveInfo> parseResponse(JsonData data) {
                Logger.info("HttpResponse", "request finished , response --" + data.toString());
                // Stays null when the envelope is not successful or carries no paged body, so
                // subscribers can receive a PageQuery whose items are null.
                List<PersonalLiveInfo> liveList = null;
                BaseResponse baseResponse = JsonUtils.fromJson(data.toString(), BaseResponse.class);
                if (ResponseUtils.isSuccessful(baseResponse)) {
                    PagedResponse pagedResponse = JsonUtils.fromJson(baseResponse.getData(), PagedResponse.class);
                    if (pagedResponse != null) {
                        liveList = JsonUtils.fromJsonList(pagedResponse.getItems(), PersonalLiveInfo.class);
                    }
                }
                PageQuery<PersonalLiveInfo> slice = new PageQuery<PersonalLiveInfo>();
                slice.setItems(liveList);
                // Copies the caller's pageIndex; the parsed response itself supplies no index.
                slice.setIndex(pageIndex);
                return slice;
            }


            public void deliverResult(PageQuery<PersonalLiveInfo> data, CacheAbleRequest.ResultType resultType, boolean outOfDate) {
                // resultType and outOfDate are ignored, so the slice is posted the same way
                // whatever resultType says.
                EventBusHelper.postPageQuery(data);
            }

            @Override
            public void onRequestFail(FailData failData) {
            }
        });

        // The cache stays on for every call, keyed by liveStatus and a hash of the user's
        // token.
        request.setCacheTime(3)
                .setCacheKey(LIVE_LIST_CACHE_KEY + "-" + liveStatus + "-" + String.valueOf(BeldeNorApp.getInstance().getUserToken()).hashCode())
                .setDisableCache(false);

        RequestData requestData = request.getRequestData();
        // The raw token travels in this header, while the cache key holds only its hash; a null
        // token still yields a key, from the text "null".
        requestData.addHeader("token", BeldeNorApp.getInstance().getUserToken());
        requestData.addQueryData("pageIndex", 1);
        requestData.addQueryData("pageSize", PAGE_SIZE);
        requestData.addQueryData("liveStatus", liveStatus);
        requestData.setRequestUrl("https://api.service.example/userManager/liveVideo/getList");

        request.send();
        Logger.info("HttpRequestParams", requestData.toString());
    }

}
