/*
 * Loads one user's live videos a page at a time for a cube PagedListDataModel, with a fixed page
 * size of twelve. doQueryData sends the user id, page and size with the cache turned off, so each
 * page is fetched from the network. The handler turns the JSON into a PageSlice, hands the items
 * and hasMore flag to the model, and posts the slice on the event bus.
 */
package cn.com.beldenor.pro.feed;

import cn.com.beldenor.pro.data.PersonalLiveInfo;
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

public class UserLiveListModel extends PagedListDataModel<PersonalLiveInfo> {
    /**
     * Sent as pageSize on every request; callers cannot change it because the sized constructor is
     * private.
     */
    private final static int defaultPageSize = 12;

    /**
     * Fixed by the constructor; it is sent with each request.
     */
    private long userId;

    public UserLiveListModel(long userId) {
        // The public entry point always uses the default page size.
        this(defaultPageSize, userId);
    }

    /**
     * Private, so the only way in is the user-id constructor.
     */
    private UserLiveListModel(int numPerPage, long userId) {
        super();
        // Replaces the base page info; doQueryData reads the page and size from it.
        mListPageInfo = new ListPageInfo<>(numPerPage);
        this.userId = userId;
    }

    @Override
    protected void doQueryData() {
        // The anonymous handler links parsing, delivery and failure back to this model.
        CacheableDataRequest<PageSlice<PersonalLiveInfo>> request = new CacheableDataRequest<PageSlice<PersonalLiveInfo>>(
                new CacheAbleRequestDefaultHandler<PageSlice<PersonalLiveInfo>>() {
                    @Override
                    public void onCacheAbleRequestFinish(
                            PageSlice<PersonalLiveInfo> pageSlice, CacheAbleRequest.ResultType type,
                            boolean outOfDate) {
                        deliverResult(pageSlice, type, outOfDate);
                    }

                    @Override
                    public PageSlice<PersonalLiveInfo> processOriginData(
                            JsonData jsonData) {
                        return parseResponse(jsonData);
                    }

                    @Override
                    public void onRequestFail(FailData failData) {
                        setRequestFail();
                    }

                    protected PageSlice<PersonalLiveInfo> parseResponse(
                            JsonData jsonData) {
                        Logger.info("HttpResponse", "request finished , response --"
                                + jsonData.toString());
                        BaseResponse rsp = JsonUtils.fromJson(
                                jsonData.toString(), BaseResponse.class);
                        // Both stay null for an unsuccessful reply, so the slice has null items
                        // and a total of 0.
                        List<PersonalLiveInfo> list = null;
                        PagedResponse page = null;
                        if (ResponseUtils.isSuccessful(rsp)) {
                            page = JsonUtils.fromJson(rsp.getData(),
                                    PagedResponse.class);
                            if (page != null) {
                                list = JsonUtils.fromJsonList(page.getList(),
                                        PersonalLiveInfo.class);
                            }
                        }
                        PageSlice<PersonalLiveInfo> pageSlice = new PageSlice<>();
                        pageSlice.setItems(list);
                        // A missing page object yields a total of 0.
                        pageSlice.setTotal(page != null ? page.getTotal() : 0);
                        return pageSlice;
                    }

                    protected void deliverResult(
                            PageSlice<PersonalLiveInfo> pageSlice, CacheAbleRequest.ResultType type,
                            boolean outOfDate) {
                        // The model gets the items and hasMore, and the slice is also posted to
                        // event bus listeners.
                        UserLiveListModel.this.setRequestResult(pageSlice.getItems(), pageSlice.hasMore());
                        EventBusProvider.getBus().post(pageSlice);
                    }
                });
        // The cache is disabled for all pages, so no cache key is needed.
        request.setCacheTime(3).setDisableCache(true);
        RequestData requestData = request.getRequestData();
        // pageIndex is the model's page plus one, so the first page is sent as 1.
        requestData.addQueryData("pageIndex", mListPageInfo.getPage() + 1);
        requestData.addQueryData("pageSize", mListPageInfo.getNumPerPage());
        requestData.addQueryData("userId", this.userId);
        requestData.setRequestUrl("http://base.example/common/liveVideo/getListByUserId");
        request.send();
        Logger.info("HttpRequestParams", requestData.toString());
    }

}
