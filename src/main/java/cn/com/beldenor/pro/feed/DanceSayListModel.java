/*
 * Pages the list from weMediaTalk/getList for one season, six items at a time by default, and
 * caches only the first page of each season. doQueryData builds a CacheableDataRequest whose
 * handler parses the JSON reply into a PageResult. The handler passes the items and total to
 * setRequestResult and then posts the PageResult on the shared event bus; a failed request calls
 * setRequestFail. The season and page size are fixed once constructed, while the page position
 * comes from the inherited mListPageInfo at each query.
 */
package cn.com.beldenor.pro.feed;

import cn.com.beldenor.pro.data.DanceSayListItem;
import cn.com.beldenor.pro.common.PageResult;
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

public class DanceSayListModel extends PagedListDataModel<DanceSayListItem> {

    // Number of the item loaded each time
    private static final int DEFAULT_NUM_PER_PAGE = 6;
    /**
     * The season number is appended to this prefix, so each season keeps its own cached first
     * page; season 3 uses api/dance-say-list-first-page-season-3.
     */
    private static final String CACHE_KEY_PREFIX = "api/dance-say-list-first-page-season-";

    private int season = 0;

    /**
     * The no-argument form asks for season 0 with the default page size.
     */
    public  DanceSayListModel(){
        this(DEFAULT_NUM_PER_PAGE,0);
    }

    public  DanceSayListModel(int season){
        this(DEFAULT_NUM_PER_PAGE,season);
    }

    public DanceSayListModel(int numPerPage,int season) {
        // doQueryData reads page number, start and size from mListPageInfo, so every constructor
        // path has to create it here.
        mListPageInfo = new ListPageInfo<>(numPerPage);
        this.season = season;
    }

    @Override
    protected void doQueryData() {

        CacheableDataRequest<PageResult<DanceSayListItem>> request = new CacheableDataRequest<>(new CacheAbleRequestDefaultHandler<PageResult<DanceSayListItem>>() {
            @Override
            public void onCacheAbleRequestFinish(PageResult<DanceSayListItem> data, CacheAbleRequest.ResultType resultType, boolean outOfDate) {
                handleResult(data, resultType, outOfDate);
            }
            @Override
            public PageResult<DanceSayListItem> processOriginData(JsonData jsonData) {
                return  parseResponse(jsonData);
            }
            // An unsuccessful or unparseable reply becomes a PageResult with null items and a
            // total of 0. It still goes through the finish callback rather than onRequestFail.
            private PageResult<DanceSayListItem> parseResponse(JsonData jsonData){
                Logger.info("HttpResponse", "request finished , response --" + jsonData.toString());
                BaseResponse baseResponse = JsonUtils.fromJson(jsonData.toString(), BaseResponse.class);

                PagedResponse listResponse = null;
                List<DanceSayListItem> items = null;
                if(ResponseUtils.isSuccessful(baseResponse)){
                    listResponse  = JsonUtils.fromJson(baseResponse.getData(), PagedResponse.class);
                    if(listResponse != null){
                        items = JsonUtils.fromJsonList(listResponse.getItems(),DanceSayListItem.class);
                    }
                }

                PageResult<DanceSayListItem> data = new PageResult<>();
                data.setItems(items);
                data.setTotal(listResponse!=null?listResponse.getDataCount():0);
                return data;
            }

            // Model state is set before the bus post, so a subscriber to the PageResult sees the
            // model already holding the page. The result type and staleness flag play no part in
            // this.
            private void handleResult(PageResult<DanceSayListItem> data, CacheAbleRequest.ResultType type, boolean outOfDate) {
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
        request.setCacheTime(3L).setCacheKey(CACHE_KEY_PREFIX + season).setDisableCache(disableCache);

        // construct request data
        RequestData requestData = request.getRequestData();
        // pageIndex is the model page plus one, so a getPage() of 0 goes out as 1. pageSize
        // carries the per-page count given at construction.
        requestData.addQueryData("pageIndex", mListPageInfo.getPage() + 1);
        requestData.addQueryData("pageSize", mListPageInfo.getNumPerPage());
        requestData.addQueryData("season",season);
        requestData.setRequestUrl("http://api.service.example/common/weMediaTalk/getList");

        // Send Request
        request.send();

        Logger.info("HttpRequestParams", requestData.toString());
    }
}
