/*
 * Fetches the online live video list page by page for a cube PagedListDataModel, six items per
 * page by default. Each call to doQueryData sends a request that is filtered by a fixed liveStatus
 * value. The handler parses the reply into a PageSlice, passes its items and hasMore flag to the
 * paged model, and posts the slice on the event bus. The first page alone may come from the cache,
 * stored under a single fixed key.
 */
package cn.com.beldenor.pro.feed;

import cn.com.beldenor.pro.data.OnlineLiveListItem;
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

public class OnlineLiveListModel extends PagedListDataModel<OnlineLiveListItem> {
    /**
     * Smaller default page than the other lists; it is used only by the no-argument constructor.
     */
    private final static int defaultPageSize = 6;
    /**
     * Fixed key; since the liveStatus filter never changes, one cached first page fits every
     * caller.
     */
    private final static String cacheKey = "api/online-live-list-first-page";

    public OnlineLiveListModel() {
        this(defaultPageSize);
    }

    public OnlineLiveListModel(int numPerPage) {
        super();
        // Page info built here replaces the base class's own, and doQueryData reads its page,
        // start and size.
        mListPageInfo = new ListPageInfo<>(numPerPage);
    }

    @Override
    protected void doQueryData() {
        // The anonymous handler links parsing (processOriginData), delivery
        // (onCacheAbleRequestFinish) and failure (onRequestFail) back to this model.
        CacheableDataRequest<PageSlice<OnlineLiveListItem>> request = new CacheableDataRequest<PageSlice<OnlineLiveListItem>>(
                new CacheAbleRequestDefaultHandler<PageSlice<OnlineLiveListItem>>() {
                    @Override
                    public void onCacheAbleRequestFinish(
                            PageSlice<OnlineLiveListItem> pageSlice, CacheAbleRequest.ResultType type,
                            boolean outOfDate) {
                        deliverResult(pageSlice, type, outOfDate);
                    }

                    @Override
                    public PageSlice<OnlineLiveListItem> processOriginData(
                            JsonData jsonData) {
                        return parseResponse(jsonData);
                    }

                    @Override
                    public void onRequestFail(FailData failData) {
                        setRequestFail();
                    }

                    protected PageSlice<OnlineLiveListItem> parseResponse(
                            JsonData jsonData) {
                        Logger.info("HttpResponse", "request finished , response --"
                                + jsonData.toString());
                        BaseResponse rsp = JsonUtils.fromJson(
                                jsonData.toString(), BaseResponse.class);
                        // If the status check fails or the data has no page object, the slice
                        // keeps null items and a total of 0.
                        List<OnlineLiveListItem> list = null;
                        PagedResponse page = null;
                        if (ResponseUtils.isSuccessful(rsp)) {
                            page = JsonUtils.fromJson(rsp.getData(),
                                    PagedResponse.class);
                            if (page != null) {
                                list = JsonUtils.fromJsonList(page.getList(),
                                        OnlineLiveListItem.class);
                            }
                        }
                        PageSlice<OnlineLiveListItem> pageSlice = new PageSlice<>();
                        pageSlice.setItems(list);
                        // A missing page object gives a total of 0 instead of a null dereference.
                        pageSlice.setTotal(page != null ? page.getTotal() : 0);
                        return pageSlice;
                    }

                    protected void deliverResult(
                            PageSlice<OnlineLiveListItem> pageSlice, CacheAbleRequest.ResultType type,
                            boolean outOfDate) {
                        // The model receives the items and the hasMore flag; listeners on the
                        // event bus get the whole slice.
                        OnlineLiveListModel.this.setRequestResult(pageSlice.getItems(), pageSlice.hasMore());
                        EventBusProvider.getBus().post(pageSlice);
                    }
                });
        // Start offset 0 means the first page; any later page disables the cache and goes to the
        // network.
        boolean cacheEnable = mListPageInfo.getStart() == 0;
        request.setCacheTime(3).setCacheKey(cacheKey).setDisableCache(!cacheEnable);
        RequestData requestData = request.getRequestData();
        // The model's page plus one is sent, so page 0 goes out as pageIndex 1.
        requestData.addQueryData("pageIndex", mListPageInfo.getPage() + 1);
        requestData.addQueryData("pageSize", mListPageInfo.getNumPerPage());
        // The same liveStatus value is sent on every page request.
        requestData.addQueryData("liveStatus", 2);
        requestData.setRequestUrl("http://base.example/common/liveVideo/getLiveVideoPageList");
        request.send();
        Logger.info("HttpRequestParams", requestData.toString());
    }

}
