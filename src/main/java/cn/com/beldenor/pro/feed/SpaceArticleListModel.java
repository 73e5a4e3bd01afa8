/*
 * Loads one user's space articles a page at a time for a cube PagedListDataModel. The user id
 * given at construction is sent with every request and is appended to the cache key. The request
 * handler parses the JSON into a PageSlice and passes its items and hasMore flag to the model. It
 * then posts the slice on the event bus. The cache is used only for the first page, and each user
 * has a separate cache entry.
 */
package cn.com.beldenor.pro.feed;

import cn.com.beldenor.pro.data.ArticleListItem;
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
 * Paged list of the articles in a user's space.
 */
public class SpaceArticleListModel extends PagedListDataModel<ArticleListItem> {
    /**
     * Default page size; the two-argument constructor lets a caller choose another.
     */
    private final static int defaultPageSize = 12;
    /**
     * Prefix only; doQueryData appends the user id to it.
     */
    private final static String cacheKey = "api/space-article-list-first-page";

    /**
     * Set once by the constructor and never changed; it filters the query and names the cache
     * entry.
     */
    private long userId;

    public SpaceArticleListModel(long userId) {
        this(defaultPageSize, userId);
    }

    public SpaceArticleListModel(int numPerPage, long userId) {
        super();
        // Replaces the base page info so that doQueryData sees the chosen page size.
        mListPageInfo = new ListPageInfo<>(numPerPage);
        this.userId = userId;
    }

    @Override
    protected void doQueryData() {
        // The handler parses in processOriginData, delivers in onCacheAbleRequestFinish, and
        // reports failure to the model in onRequestFail.
        CacheableDataRequest<PageSlice<ArticleListItem>> request = new CacheableDataRequest<PageSlice<ArticleListItem>>(
                new CacheAbleRequestDefaultHandler<PageSlice<ArticleListItem>>() {
                    @Override
                    public void onCacheAbleRequestFinish(
                            PageSlice<ArticleListItem> pageSlice, CacheAbleRequest.ResultType type,
                            boolean outOfDate) {
                        deliverResult(pageSlice, type, outOfDate);
                    }

                    @Override
                    public PageSlice<ArticleListItem> processOriginData(
                            JsonData jsonData) {
                        return parseResponse(jsonData);
                    }

                    @Override
                    public void onRequestFail(FailData failData) {
                        setRequestFail();
                    }

                    protected PageSlice<ArticleListItem> parseResponse(
                            JsonData jsonData) {
                        Logger.info("HttpResponse", "request finished , response --"
                                + jsonData.toString());
                        BaseResponse rsp = JsonUtils.fromJson(
                                jsonData.toString(), BaseResponse.class);
                        // These stay null when the reply is unsuccessful or has no data, which
                        // leaves the slice with null items and a total of 0.
                        List<ArticleListItem> list = null;
                        PagedResponse page = null;
                        if (ResponseUtils.isSuccessful(rsp)) {
                            page = JsonUtils.fromJson(rsp.getData(),
                                    PagedResponse.class);
                            if (page != null) {
                                list = JsonUtils.fromJsonList(page.getList(),
                                        ArticleListItem.class);
                            }
                        }
                        PageSlice<ArticleListItem> pageSlice = new PageSlice<>();
                        pageSlice.setItems(list);
                        pageSlice.setTotal(page != null ? page.getTotal() : 0);
                        return pageSlice;
                    }

                    protected void deliverResult(
                            PageSlice<ArticleListItem> pageSlice, CacheAbleRequest.ResultType type,
                            boolean outOfDate) {
                        // The model gets the items and hasMore first; then the same slice goes out
                        // on the event bus.
                        SpaceArticleListModel.this.setRequestResult(pageSlice.getItems(), pageSlice.hasMore());
                        EventBusProvider.getBus().post(pageSlice);
                    }
                });
        // Only a request starting at 0 may use the cache, because every page of a user uses one
        // key. Later pages go straight to the network.
        boolean cacheEnable = mListPageInfo.getStart() == 0;
        // The user id makes the key per user: user 42 gets "api/space-article-list-first-page-42",
        // so two users never share a cached first page.
        request.setCacheTime(3).setCacheKey(cacheKey + "-" + this.userId).setDisableCache(!cacheEnable);
        RequestData requestData = request.getRequestData();
        // pageIndex is one more than the model's page, so page 0 goes out as 1.
        requestData.addQueryData("pageIndex", mListPageInfo.getPage() + 1);
        requestData.addQueryData("pageSize", mListPageInfo.getNumPerPage());
        // The same user id that names the cache key also filters the server query.
        requestData.addQueryData("userId", this.userId);
        requestData.setRequestUrl("http://base.example/common/news/getNewsList");
        request.send();
        Logger.info("HttpRequestParams", requestData.toString());
    }
}
