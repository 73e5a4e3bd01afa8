/*
 * Loads the pictures in one user's space a page at a time for a cube PagedListDataModel.
 * doQueryData sends the user id and paging values to the album endpoint. Its handler parses the
 * JSON into a PageSlice, hands the items and hasMore flag to the model, and posts the slice on the
 * event bus. Only a request that starts at offset 0 uses the cache, under a key that ends with the
 * user id.
 */
package cn.com.beldenor.pro.feed;

import cn.com.beldenor.pro.data.PictureListItem;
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
 * Paged list of the pictures in a user's space.
 */
public class SpacePictureListModel extends PagedListDataModel<PictureListItem> {
    /**
     * Used when the caller passes only the user id.
     */
    private final static int defaultPageSize = 12;
    /**
     * Prefix that is completed with "-" and the user id for each request.
     */
    private final static String cacheKey = "api/space-picture-list-first-page";

    /**
     * Fixed at construction; it is sent as a query parameter and appended to the cache key.
     */
    private long userId;

    public SpacePictureListModel(long userId) {
        this(defaultPageSize, userId);
    }

    public SpacePictureListModel(int numPerPage, long userId) {
        super();
        // Page info built with the requested size replaces the base class's default.
        mListPageInfo = new ListPageInfo<>(numPerPage);
        this.userId = userId;
    }

    @Override
    protected void doQueryData() {
        // processOriginData builds the slice from JSON, onCacheAbleRequestFinish hands it on, and
        // onRequestFail marks the model's request as failed.
        CacheableDataRequest<PageSlice<PictureListItem>> request = new CacheableDataRequest<PageSlice<PictureListItem>>(
                new CacheAbleRequestDefaultHandler<PageSlice<PictureListItem>>() {
                    @Override
                    public void onCacheAbleRequestFinish(
                            PageSlice<PictureListItem> pageSlice, CacheAbleRequest.ResultType type,
                            boolean outOfDate) {
                        deliverResult(pageSlice, type, outOfDate);
                    }

                    @Override
                    public PageSlice<PictureListItem> processOriginData(
                            JsonData jsonData) {
                        return parseResponse(jsonData);
                    }

                    @Override
                    public void onRequestFail(FailData failData) {
                        setRequestFail();
                    }

                    protected PageSlice<PictureListItem> parseResponse(
                            JsonData jsonData) {
                        Logger.info("HttpResponse", "request finished , response --"
                                + jsonData.toString());
                        BaseResponse rsp = JsonUtils.fromJson(
                                jsonData.toString(), BaseResponse.class);
                        // A failed status or a missing data object leaves these null, so the slice
                        // ends up with null items and a total of 0.
                        List<PictureListItem> list = null;
                        PagedResponse page = null;
                        if (ResponseUtils.isSuccessful(rsp)) {
                            page = JsonUtils.fromJson(rsp.getData(),
                                    PagedResponse.class);
                            if (page != null) {
                                list = JsonUtils.fromJsonList(page.getList(),
                                        PictureListItem.class);
                            }
                        }
                        PageSlice<PictureListItem> pageSlice = new PageSlice<>();
                        pageSlice.setItems(list);
                        // Without a page object the total is 0.
                        pageSlice.setTotal(page != null ? page.getTotal() : 0);
                        return pageSlice;
                    }

                    protected void deliverResult(
                            PageSlice<PictureListItem> pageSlice, CacheAbleRequest.ResultType type,
                            boolean outOfDate) {
                        // Updates the paged model with this page, then posts the slice for event
                        // bus listeners.
                        SpacePictureListModel.this.setRequestResult(pageSlice.getItems(), pageSlice.hasMore());
                        EventBusProvider.getBus().post(pageSlice);
                    }
                });
        // The cache is used only when the start offset is 0, that is, for the first page.
        boolean cacheEnable = mListPageInfo.getStart() == 0;
        // For user 7 the key is "api/space-picture-list-first-page-7", so each user's first page
        // is cached on its own.
        request.setCacheTime(3).setCacheKey(cacheKey + "-" + this.userId).setDisableCache(!cacheEnable);
        RequestData requestData = request.getRequestData();
        // The page number sent is the model's page plus one.
        requestData.addQueryData("pageIndex", mListPageInfo.getPage() + 1);
        requestData.addQueryData("pageSize", mListPageInfo.getNumPerPage());
        requestData.addQueryData("userId", this.userId);
        requestData.setRequestUrl("http://base.example/common/spaceAlbums/getImgs");
        request.send();
        Logger.info("HttpRequestParams", requestData.toString());
    }
}
