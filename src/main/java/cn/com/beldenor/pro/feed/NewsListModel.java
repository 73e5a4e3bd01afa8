/*
 * Fetches the news list page by page for a cube PagedListDataModel, which keeps the paging state
 * in mListPageInfo and calls doQueryData for each page. doQueryData builds a cacheable request
 * whose handler turns the JSON reply into a PageSlice. It then hands the slice's items and hasMore
 * flag back to this model and posts the same slice on the shared event bus. Only the first page
 * may be read from or written to the cache, under one fixed key.
 */
package cn.com.beldenor.pro.feed;

import cn.com.beldenor.pro.data.NewsListItem;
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

public class NewsListModel extends PagedListDataModel<NewsListItem> {
    /**
     * Page size for the no-argument constructor; it is sent as pageSize on each request.
     */
    private final static int defaultPageSize = 12;
    /**
     * One key for the whole list, so only a first-page reply can sit in the cache.
     */
    private final static String cacheKey = "api/news-list-first-page";

    public NewsListModel() {
        this(defaultPageSize);
    }

    public NewsListModel(int numPerPage) {
        super();
        // Replaces the base class's page info so that the chosen size is used; doQueryData reads
        // page, start offset and size from this object.
        mListPageInfo = new ListPageInfo<>(numPerPage);
    }

    @Override
    protected void doQueryData() {
        // processOriginData converts the raw JSON into the slice that onCacheAbleRequestFinish
        // later receives, and onRequestFail marks the model's request as failed.
        CacheableDataRequest<PageSlice<NewsListItem>> request = new CacheableDataRequest<PageSlice<NewsListItem>>(
                new CacheAbleRequestDefaultHandler<PageSlice<NewsListItem>>() {
                    @Override
                    public void onCacheAbleRequestFinish(
                            PageSlice<NewsListItem> pageSlice, CacheAbleRequest.ResultType type,
                            boolean outOfDate) {
                        deliverResult(pageSlice, type, outOfDate);
                    }

                    @Override
                    public PageSlice<NewsListItem> processOriginData(
                            JsonData jsonData) {
                        return parseResponse(jsonData);
                    }

                    @Override
                    public void onRequestFail(FailData failData) {
                        setRequestFail();
                    }

                    protected PageSlice<NewsListItem> parseResponse(
                            JsonData jsonData) {
                        Logger.info("HttpResponse", "request finished , response --"
                                + jsonData.toString());
                        BaseResponse rsp = JsonUtils.fromJson(
                                jsonData.toString(), BaseResponse.class);
                        // Both stay null unless the status check passes and the data parses, so an
                        // unsuccessful reply still yields a slice, with null items and a total of
                        // 0.
                        List<NewsListItem> list = null;
                        PagedResponse page = null;
                        if (ResponseUtils.isSuccessful(rsp)) {
                            page = JsonUtils.fromJson(rsp.getData(),
                                    PagedResponse.class);
                            if (page != null) {
                                list = JsonUtils.fromJsonList(page.getList(),
                                        NewsListItem.class);
                            }
                        }
                        PageSlice<NewsListItem> pageSlice = new PageSlice<>();
                        pageSlice.setItems(list);
                        pageSlice.setTotal(page != null ? page.getTotal() : 0);
                        return pageSlice;
                    }

                    protected void deliverResult(
                            PageSlice<NewsListItem> pageSlice, CacheAbleRequest.ResultType type,
                            boolean outOfDate) {
                        // Besides updating the paged model, the slice goes out on the event bus
                        // for other listeners.
                        NewsListModel.this.setRequestResult(pageSlice.getItems(), pageSlice.hasMore());
                        EventBusProvider.getBus().post(pageSlice);
                    }
                });
        // A start offset of 0 marks the first page, the only one allowed to use the cache key.
        boolean cacheEnable = mListPageInfo.getStart() == 0;
        request.setCacheTime(3).setCacheKey(cacheKey).setDisableCache(!cacheEnable);
        RequestData requestData = request.getRequestData();
        // pageIndex is the model's page plus one: model page 0 is sent as 1, page 3 as 4.
        requestData.addQueryData("pageIndex", mListPageInfo.getPage() + 1);
        requestData.addQueryData("pageSize", mListPageInfo.getNumPerPage());
        requestData.setRequestUrl("http://base.example/common/news/getAllNewsList");
        request.send();
        Logger.info("HttpRequestParams", requestData.toString());
    }
}
