/*
 * Loads one user's events a page at a time for a cube PagedListDataModel, always twelve per page.
 * Each doQueryData call sends the user id and paging values with the cache disabled, so every page
 * comes from the network. The handler parses the reply into a PageSlice, gives its items and
 * hasMore flag to the model, and posts the slice on the event bus.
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

public class UserEventListModel extends PagedListDataModel<EventListItem> {
    /**
     * Page size sent on every request, since the public constructor always passes this value.
     */
    private final static int defaultPageSize = 12;

    /**
     * Set once by the constructor; it is the only filter sent with the query.
     */
    private long userId;

    public UserEventListModel(long userId) {
        // The only public way to build this model, so callers cannot change the page size.
        this(defaultPageSize, userId);
    }


    /**
     * Private, so it is reachable only through the one-argument constructor.
     */
    private UserEventListModel(int numPerPage, long userId) {
        super();
        // Swaps in page info with this size; doQueryData reads the page and size from it.
        mListPageInfo = new ListPageInfo<>(numPerPage);
        this.userId = userId;
    }

    @Override
    protected void doQueryData() {
        // Parsing, delivery and failure handling are tied to this model through the anonymous
        // handler.
        CacheableDataRequest<PageSlice<EventListItem>> request = new CacheableDataRequest<PageSlice<EventListItem>>(
                new CacheAbleRequestDefaultHandler<PageSlice<EventListItem>>() {
                    @Override
                    public void onCacheAbleRequestFinish(
                            PageSlice<EventListItem> pageSlice, CacheAbleRequest.ResultType type,
                            boolean outOfDate) {
                        deliverResult(pageSlice, type, outOfDate);
                    }

                    @Override
                    public PageSlice<EventListItem> processOriginData(
                            JsonData jsonData) {
                        return parseResponse(jsonData);
                    }

                    @Override
                    public void onRequestFail(FailData failData) {
                        setRequestFail();
                    }

                    protected PageSlice<EventListItem> parseResponse(
                            JsonData jsonData) {
                        Logger.info("HttpResponse", "request finished , response --"
                                + jsonData.toString());
                        BaseResponse rsp = JsonUtils.fromJson(
                                jsonData.toString(), BaseResponse.class);
                        // Left null when the reply is not successful or has no page object, giving
                        // a slice with null items and a total of 0.
                        List<EventListItem> list = null;
                        PagedResponse page = null;
                        if (ResponseUtils.isSuccessful(rsp)) {
                            page = JsonUtils.fromJson(rsp.getData(),
                                    PagedResponse.class);
                            if (page != null) {
                                list = JsonUtils.fromJsonList(page.getList(),
                                        EventListItem.class);
                            }
                        }
                        PageSlice<EventListItem> pageSlice = new PageSlice<>();
                        pageSlice.setItems(list);
                        pageSlice.setTotal(page != null ? page.getTotal() : 0);
                        return pageSlice;
                    }

                    protected void deliverResult(
                            PageSlice<EventListItem> pageSlice, CacheAbleRequest.ResultType type,
                            boolean outOfDate) {
                        // Passes the page to the model, then posts the same slice on the event
                        // bus.
                        UserEventListModel.this.setRequestResult(pageSlice.getItems(), pageSlice.hasMore());
                        EventBusProvider.getBus().post(pageSlice);
                    }
                });
        // The cache is disabled for every page, and no cache key is set.
        request.setCacheTime(3).setDisableCache(true);
        RequestData requestData = request.getRequestData();
        // The model's page plus one is sent: model page 0 goes out as pageIndex 1.
        requestData.addQueryData("pageIndex", mListPageInfo.getPage() + 1);
        // This endpoint takes the page size as pageItemCount, not pageSize.
        requestData.addQueryData("pageItemCount", mListPageInfo.getNumPerPage());
        requestData.addQueryData("userId", this.userId);
        requestData.setRequestUrl("http://base.example/gameCategory/getListByUserId");
        request.send();
        Logger.info("HttpRequestParams", requestData.toString());
    }

}
