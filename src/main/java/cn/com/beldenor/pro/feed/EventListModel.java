/*
 * Pages the event list from gameCategory/search, either the recommended list or the normal one,
 * six items at a time by default. doQueryData builds a CacheableDataRequest whose handler turns
 * the JSON reply into a PageSlice. The handler stores the items and total with setRequestResult,
 * then posts the slice on the shared event bus; failures call setRequestFail. Only the first page
 * is cached, under a key that includes the type, so each type keeps a separate cached first page.
 */
package cn.com.beldenor.pro.feed;

import cn.com.beldenor.pro.data.EventListItem;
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

public class EventListModel extends PagedListDataModel<EventListItem> {

    /**
     * These are the type values for the constructors. Only TYPE_RECOMMEND is compared when the
     * request is built, so any other value behaves like the normal list.
     */
    public static final int TYPE_RECOMMEND = 0;
    public static final int TYPE_NORMAL = 1;

    private static final int DEFAULT_NUM_PER_PAGE = 6;
    /**
     * The type is appended to this prefix, so type 1 caches its first page under
     * api/event-list-first-page-1.
     */
    private static final String CACHE_KEY_PREFIX = "api/event-list-first-page-";

    private int type;

    public EventListModel(int type) {
        this(DEFAULT_NUM_PER_PAGE, type);
    }

    public EventListModel(int numPerPage, int type) {
        // mListPageInfo must exist before doQueryData runs, since the page number, start and size
        // are all read from it.
        mListPageInfo = new ListPageInfo<>(numPerPage);
        this.type = type;
    }

    @Override
    protected void doQueryData() {
        // construct request
        CacheableDataRequest<PageSlice<EventListItem>> request = new CacheableDataRequest<>(new CacheAbleRequestDefaultHandler<PageSlice<EventListItem>>() {
            @Override
            public void onCacheAbleRequestFinish(PageSlice<EventListItem> data, CacheAbleRequest.ResultType resultType, boolean outOfDate) {
                handleResult(data, resultType, outOfDate);
            }
            @Override
            public PageSlice<EventListItem> processOriginData(JsonData jsonData) {
                return parseResponse(jsonData);
            }
            // A failed status or missing data yields a slice with null items and a total of 0.
            // That slice is still delivered through the finish callback.
            private PageSlice<EventListItem> parseResponse(JsonData jsonData){
                Logger.info("HttpResponse", "request finished , response --" + jsonData.toString());
                BaseResponse baseResponse = JsonUtils.fromJson(jsonData.toString(), BaseResponse.class);
                PagedResponse listResponse = null;
                List<EventListItem> eventItems = null;
                if(ResponseUtils.isSuccessful(baseResponse)){
                    listResponse  = JsonUtils.fromJson(baseResponse.getData(), PagedResponse.class);
                    if(listResponse != null){
                        eventItems = JsonUtils.fromJsonList(listResponse.getItems(),EventListItem.class);
                    }
                }

                PageSlice<EventListItem> data = new PageSlice<>();
                data.setItems(eventItems);
                data.setTotal(listResponse!=null?listResponse.getDataCount():0);
                return data;
            }


            // setRequestResult runs before the bus post, so subscribers to the slice see the model
            // already updated.
            private void handleResult(PageSlice<EventListItem> data, CacheAbleRequest.ResultType type, boolean outOfDate) {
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
        request.setCacheTime(3L).setCacheKey(CACHE_KEY_PREFIX + type).setDisableCache(disableCache);

        // construct request data
        RequestData requestData = request.getRequestData();
        // This endpoint takes the lowercase names pageindex and pageitemcount. The page is sent
        // one-based, so a getPage() of 0 becomes 1.
        requestData.addQueryData("pageindex", mListPageInfo.getPage() + 1);
        requestData.addQueryData("pageitemcount", mListPageInfo.getNumPerPage());
        // This is sent as a boolean: true for type 0 and false for every other type, including
        // values other than TYPE_NORMAL.
        requestData.addQueryData("recommend", type == TYPE_RECOMMEND);
        requestData.setRequestUrl("http://api.service.example/gameCategory/search");

        // send request
        request.send();

        Logger.info("HttpRequestParams", requestData.toString());
    }
}
